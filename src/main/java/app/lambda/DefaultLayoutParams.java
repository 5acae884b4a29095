/*
 * Shared layout params; -2 for both sizes is WRAP_CONTENT.
 */
package app.lambda;

import android.view.ViewGroup;

public abstract class DefaultLayoutParams {
    public static final ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(-2, -2);
}
