/*
 * Builds one shared ComposableLambdaImpl around LockScreenLambda.previewLambda when the class
 * first initialises.
 */
package app.ui4;

import q2.ComposableLambdaImpl;

public abstract class ChatKeys {
    public static final ComposableLambdaImpl chatKey;

    static {
        LockScreenLambda lockScreenLambda = LockScreenLambda.previewLambda;
        chatKey = new ComposableLambdaImpl(lockScreenLambda, false, -2046768361);
    }
}
