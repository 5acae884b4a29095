/*
 * Mutable holder for a single Rect in pendingUpload, which stays null until set.
 */
package app.ui4;

public final class MediaHolder {
    public androidx.compose.ui.geometry.Rect pendingUpload;
}
