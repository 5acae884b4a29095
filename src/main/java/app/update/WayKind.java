package app.update;

// How a Way gets the APK: the whole universal APK, the per-ABI APK packed with zstd, or a zstd
// patch made against the installed APK.
public enum WayKind {
    Whole,
    Packed,
    Patch
}
