package app.ui4;

/**
 * Holds one q2.b_2 built once at class load from groupHeaderItem.
 */
public abstract class GroupHeaderItemContent {
    public static final q2.b_2 key;

    static {
        ComposableContentLambda lambda = ComposableContentLambda.groupHeaderItem;
        key = new q2.b_2(lambda, false, 45247018);
    }
}
