/*
 * Holds a static key object wrapping the rules item's composable content lambda.
 */
package app.ui4;

public abstract class RulesItemContent {
    public static final q2.b_2 key;

    static {
        ComposableContentLambda lambda = ComposableContentLambda.rulesItem;
        key = new q2.b_2(lambda, false, 1711808628);
    }
}
