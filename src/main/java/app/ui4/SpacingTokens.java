/*
 * Shared spacing numbers exposed as fields and static getters. All are compile-time constants, so
 * code reading the fields gets them inlined, while the getters return the same values at run time.
 */
package app.ui4;

public abstract class SpacingTokens {
    public static final float spaceMedium = 9;
    public static final float spaceSmall = 6;
    public static final float spaceTiny = 3;
    /**
     * Alias of spaceSmall (6), so changing spaceSmall changes both.
     */
    public static final float spaceSmallAlt = spaceSmall;
    public static final float spaceCompact = 8;
    public static final float spaceLarge = 14;
    public static final float spaceXLarge = 16;
    public static final float spaceModerate = 13;

    public static final float getSpaceSmallAlt() {
        return SpacingTokens.spaceSmallAlt;
    }

    public static final float getSpaceXLarge() {
        return SpacingTokens.spaceXLarge;
    }

    public static final float getSpaceModerate() {
        return SpacingTokens.spaceModerate;
    }

    public static final float getSpaceLarge() {
        return SpacingTokens.spaceLarge;
    }

    public static final float getSpaceCompact() {
        return SpacingTokens.spaceCompact;
    }

    public static final float getSpaceTiny() {
        return SpacingTokens.spaceTiny;
    }

    public static final float getSpaceMedium() {
        return SpacingTokens.spaceMedium;
    }
}
