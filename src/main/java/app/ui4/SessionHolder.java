/*
 * Mutable box for a single TextLayoutResult, null until it is assigned.
 */
package app.ui4;

import androidx.compose.ui.text.TextLayoutResult;

public final class SessionHolder {
    public TextLayoutResult session;
}
