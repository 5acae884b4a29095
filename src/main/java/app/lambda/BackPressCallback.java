/*
 * Back-press handler that reads the current Func0 from its state holder on each press and invokes
 * it, so replacing the holder's value changes the action without re-registering.
 */
package app.lambda;

import backpress.BackCallback;

import functions.Func0;

import runtime.MutableStateHolder;
import runtime.StateHolder;

public final class BackPressCallback extends BackCallback {
    public final StateHolder lazyState;

    public BackPressCallback(boolean enabled, MutableStateHolder state) {
        super(enabled);
        this.lazyState = state;
    }

    @Override
    public final void handleBackPress() {
        Func0 action = (Func0) this.lazyState.getValue();
        action.invoke();
    }
}
