package app.ui4;

/**
 * Mutable holder. pendingUpload stays null until it is assigned.
 */
public final class MediaHolder {
    public z2.d_2 pendingUpload;
}
