/*
 * Holds a launcher assigned from outside and forwards results to it. deliverResult throws
 * IllegalStateException while no launcher is set, so results are never dropped silently.
 */
package app.lambda;

import lang.Unit;

import tasks.LaptopIcons;

public final class LauncherHolder {
    public LaptopIcons launcher;

    public final void deliverResult(Object result) {
        LaptopIcons launcherInstance = this.launcher;
        
        Unit responseBody = null;
        if (launcherInstance != null) {
            launcherInstance.launch(result);
            responseBody = Unit.INSTANCE;
        }
        
        if (responseBody == null) {
            throw new IllegalStateException("Launcher has not been initialized".toString());
        }
    }
}
