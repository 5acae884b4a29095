/*
 * Holds a static key object wrapping the visibility fallback's composable content lambda.
 */
package app.ui4;

public abstract class VisibilityFallbackContent {
    public static final q2.b_2 key;

    static {
        ComposableContentLambda lambda = ComposableContentLambda.visibilityFallback;
        key = new q2.b_2(lambda, false, 856552632);
    }
}
