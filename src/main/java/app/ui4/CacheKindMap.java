/*
 * Builds, once at class load, an int table indexed by CacheKind ordinal: Photos, Videos, Audio,
 * Files and Metadata get 1 to 5 in that order, and any other kind keeps 0.
 */
package app.ui4;

import com.dallevio.mellatix.data.CacheKind;

// Switch table mapping CacheKind ordinals to case numbers.
public abstract class CacheKindMap {
    public static final int[] $SwitchMap$com$msd96$mellatix$data$CacheKind;

    static {
        int[] ordinals = new int[CacheKind.values().length];
        // Each slot is set in its own try, so a constant missing at run time throws
        // NoSuchFieldError for that slot only and leaves it at 0.
        try {
            ordinals[CacheKind.Photos.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CacheKind.Videos.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CacheKind.Audio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CacheKind.Files.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CacheKind.Metadata.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$msd96$mellatix$data$CacheKind = ordinals;
    }
}
