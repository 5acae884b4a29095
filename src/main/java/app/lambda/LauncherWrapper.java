/*
 * Launcher whose launch goes through its LauncherHolder, so launching fails with
 * IllegalStateException until the holder's launcher is set. unregister always throws
 * UnsupportedOperationException.
 */
package app.lambda;

import tasks.LaptopIcons;

public final class LauncherWrapper extends LaptopIcons {
    public final LauncherHolder owner;

    public LauncherWrapper(LauncherHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void launch(Object obj) {
        this.owner.deliverResult(obj);
    }

    @Override
    public final void unregister() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
