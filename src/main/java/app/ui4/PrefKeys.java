/*
 * Builds three shared ComposableLambdaImpl wrappers at class initialisation, in this order: around
 * LockScreenLambda.warningLambda, LockScreenLambda.iconLambda and CallStateContent.DEFAULT, each
 * with false and its own fixed integer.
 */
package app.ui4;

import q2.ComposableLambdaImpl;

public abstract class PrefKeys {
    public static final ComposableLambdaImpl primaryKey;
    public static final ComposableLambdaImpl secondaryKey;
    public static final ComposableLambdaImpl tertiaryKey;

    static {
        LockScreenLambda lockScreenLambda = LockScreenLambda.warningLambda;
        primaryKey = new ComposableLambdaImpl(lockScreenLambda, false, 1854874366);
        LockScreenLambda lockScreenLambda2 = LockScreenLambda.iconLambda;
        secondaryKey = new ComposableLambdaImpl(lockScreenLambda2, false, 1503179113);
        CallStateContent callStateContent = CallStateContent.DEFAULT;
        tertiaryKey = new ComposableLambdaImpl(callStateContent, false, 717850818);
    }
}
