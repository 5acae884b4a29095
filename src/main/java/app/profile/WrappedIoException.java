/*
 * IOException that only wraps the cause given at construction.
 */
package app.profile;

import java.io.IOException;

public final class WrappedIoException extends IOException {

    public WrappedIoException(Throwable throwable) {
        super(throwable);
    }
}
