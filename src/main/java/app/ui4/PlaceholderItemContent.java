/*
 * Holds a static key object wrapping the placeholder item's composable content lambda.
 */
package app.ui4;

public abstract class PlaceholderItemContent {
    public static final q2.b_2 key;

    static {
        ComposableContentLambda lambda = ComposableContentLambda.placeholderItem;
        key = new q2.b_2(lambda, false, -1398608627);
    }
}
