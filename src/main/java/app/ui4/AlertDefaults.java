/*
 * Exposes one static ComposableLambdaImpl, wrapping LockScreenLambda.sectionsLambda, as
 * defaultStatus for shared reuse.
 */
package app.ui4;

import q2.ComposableLambdaImpl;

public abstract class AlertDefaults {

    public static final ComposableLambdaImpl defaultStatus = new ComposableLambdaImpl(
            LockScreenLambda.sectionsLambda, false, 1856641601);
}
