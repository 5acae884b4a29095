/*
 * Holds the two wallpaper identifier strings as constants, reached through one shared instance.
 */
package com.dallevio.mellatix.data;

public final class ChatWallpapers {
    public static final int $stable = 0;
    public static final String MellatixDoodles = "mellatix_doodles";
    public static final String None = "none";
    public static final ChatWallpapers INSTANCE = new ChatWallpapers();
}
