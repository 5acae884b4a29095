/*
 * Holds four brand colors as Compose color values, each built once from a fixed packed number when
 * the class loads and then shared as a constant.
 */
package app.ui4;

import androidx.compose.ui.graphics.ColorKt;

public abstract class BrandColors {
    public static final long AccentColor;
    public static final long PrimaryColor;
    public static final long SecondaryColor;
    public static final long TertiaryColor;

    static {
        PrimaryColor = ColorKt.Color(4278782220L);
        SecondaryColor = ColorKt.Color(4280032292L);
        TertiaryColor = ColorKt.Color(4287532700L);
        AccentColor = ColorKt.Color(4284342952L);
    }
}
