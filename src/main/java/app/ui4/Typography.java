/*
 * Defines eight text styles once at class load. textStyle builds each one from a font size, a
 * weight, a letter spacing and a line height, plus a mask that chooses defaults. Every style uses
 * the font family read from MaterialComponents at that moment.
 */
package app.ui4;

public final class Typography {
    public static final w3.z_2 BodyLarge;
    public static final w3.z_2 BodyMedium;
    public static final w3.z_2 DisplayLarge;
    public static final w3.z_2 DisplayMedium;
    public static final w3.z_2 LabelMedium;
    public static final w3.z_2 LabelSmall;
    public static final w3.z_2 TitleLarge;
    public static final w3.z_2 TitleMedium;

    static {
        Typography typography = new Typography();
        // Mask 8 keeps the given spacing and derives the height, so DisplayLarge gets spacing -1.0
        // and height 34 * 1.32 = 44.88.
        DisplayLarge = textStyle(typography, 34.0F, 800, -1.0F, 0.0F, 8);
        DisplayMedium = textStyle(typography, 28.0F, 800, -0.6F, 0.0F, 8);
        TitleLarge = textStyle(typography, 20.0F, 700, -0.3F, 0.0F, 8);
        TitleMedium = textStyle(typography, 16.5F, 700, -0.1F, 0.0F, 8);
        // Mask 4 keeps the given 21.0 height. Mask 12 on the next two lines defaults both values,
        // so BodyMedium gets spacing 0 and height 14 * 1.32 = 18.48.
        BodyLarge = textStyle(typography, 15.5F, 500, 0.0F, 21.0F, 4);
        BodyMedium = textStyle(typography, 14.0F, 500, 0.0F, 0.0F, 12);
        LabelMedium = textStyle(typography, 13.0F, 600, 0.0F, 0.0F, 12);
        LabelSmall = textStyle(typography, 11.5F, 600, 0.2F, 0.0F, 8);
    }

    public static w3.z_2 getBodyLarge() {
        return BodyLarge;
    }

    public static w3.z_2 getBodyMedium() {
        return BodyMedium;
    }

    public static w3.z_2 getLabelSmall() {
        return LabelSmall;
    }

    public static w3.z_2 getTitleLarge() {
        return TitleLarge;
    }

    public static w3.z_2 getLabelMedium() {
        return LabelMedium;
    }

    public static w3.z_2 getTitleMedium() {
        return TitleMedium;
    }

    public static w3.z_2 textStyle(Typography typography, float fontSize, int weight, float letterSpacing, float lineHeight, int mask) {
        // Bit 4 defaults the letter spacing to 0, bit 8 the line height to 1.32 times the font size.
        float spacing = (mask & 4) != 0 ? 0.0F : letterSpacing;
        float height = (mask & 8) != 0 ? 1.32F * fontSize : lineHeight;
        b4.w_2 fontFamily = MaterialComponents.fontFamily;
        long size = x3.n_2.A(fontSize, 4294967296L);
        b4.f0_2 fontWeight = new b4.f0_2(weight);
        long spacingUnit = x3.n_2.A(spacing, 4294967296L);
        long heightUnit = x3.n_2.A(height, 4294967296L);
        // Styles differ only in size, weight, spacing and height; the family, the 0L first
        // argument and the final int are the same for all of them.
        return new w3.z_2(0L, size, fontWeight, fontFamily, spacingUnit, heightUnit, 16645977);
    }
}
