/*
 * Checked exception whose message is a sentence for the user; VerifyApkJob throws it.
 */
package app.update;

public final class ValidationException extends Exception {

    public ValidationException(String value) {
        super(value);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "message");
    }
}
