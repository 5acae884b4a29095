/*
 * Holds a static key object wrapping the emoji credit item's composable content lambda.
 */
package app.ui4;

public abstract class EmojiCreditItemContent {
    public static final q2.b_2 key;

    static {
        ComposableContentLambda lambda = ComposableContentLambda.emojiCreditItem;
        key = new q2.b_2(lambda, false, 1343171102);
    }
}
