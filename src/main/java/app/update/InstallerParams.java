/*
 * Writes a fixed require-user-action value into the given install session parameters.
 */
package app.update;

import android.content.pm.PackageInstaller;

public abstract class InstallerParams {

    public static void disableUserAction(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(2);
    }
}
