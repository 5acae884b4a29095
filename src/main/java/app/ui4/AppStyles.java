/*
 * Exposes one shared q2.b_2 built from ComposableContentLambda.INSTANCE.
 */
package app.ui4;

public abstract class AppStyles {
    public static final q2.b_2 defaultStyle = new q2.b_2(ComposableContentLambda.INSTANCE, false, -1446894574);
}
