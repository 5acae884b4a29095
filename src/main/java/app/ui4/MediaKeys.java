/*
 * Builds one shared ComposableLambdaImpl around LockScreenLambda.emptyLambda when the class first
 * initialises.
 */
package app.ui4;

import q2.ComposableLambdaImpl;

public abstract class MediaKeys {
    public static final ComposableLambdaImpl mediaKey;

    static {
        LockScreenLambda lockScreenLambda = LockScreenLambda.emptyLambda;
        mediaKey = new ComposableLambdaImpl(lockScreenLambda, false, -1150611945);
    }
}
