/*
 * Keeps theme, mood, chat wallpaper, pure-black and glass-bar settings in a SharedPreferences file
 * named "look" and mirrors them as a Looks value held in _state. Each setter writes one
 * preference, rebuilds the whole Looks through loadLooks so the same defaults and wallpaper-id
 * mapping apply, then hands the changed key and value to onChosen when one is set.
 * applyRemoteLooks fills the preferences from an incoming map only while none of the stored keys
 * exist, and toMap builds the outgoing counterpart. Stored preferences name the wallpaper
 * "chat_wallpaper", while both maps use "wallpaper".
 */
package com.dallevio.mellatix.data;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.collections.MapsKt;

import kotlin.ResultKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;


public final class Look {
    public static final int $stable = 8;
    public static final Companion Companion = new Companion();
    public static final String ChatWallpaperKey = "chat_wallpaper";
    public static final String GlassBarKey = "glass_bar";
    public static final String MoodKey = "mood";
    public static final String PureBlackKey = "pure_black";
    public static final String ThemeKey = "theme";
    public static final String WallpaperKey = "wallpaper";
    /**
     * Lists the preference keys that are stored locally; WallpaperKey is absent because it only
     * names the wallpaper inside maps. applyRemoteLooks treats the presence of any one of these
     * five as existing local looks.
     */
    private static final List<String> Keys = CollectionsKt.listOf(new String[]{ThemeKey, MoodKey, ChatWallpaperKey, PureBlackKey, GlassBarKey});
    /**
     * _state and state are the same object, assigned in the constructor. Setters write through
     * _state, and readers get it through getState.
     */
    private final MutableStateFlow _state;
    /**
     * Stays null until setOnChosen is called. While it is null, setters still save and refresh
     * state but report nothing.
     */
    private Function1 onChosen;
    private final SharedPreferences prefs;
    private final StateFlow state;

    public static final class Companion {
    }

    public Look(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Opens the "look" file with mode 0, the private mode. prefs must be assigned here before
        // loadLooks runs on the next line, because loadLooks reads from it.
        this.prefs = context.getSharedPreferences("look", 0);
        // The initial state is read from the preferences at construction, so it starts with stored
        // values or defaults.
        MutableStateFlow flow = StateFlowKt.MutableStateFlow(loadLooks());
        this._state = flow;
        this.state = flow;
    }

    /**
     * Reads the current state rather than the preferences. It emits the mood by its enum name and
     * the wallpaper under WallpaperKey, the same form that applyRemoteLooks reads back.
     */
    public final Map toMap() {
        Looks looks = getLooks();
        return MapsKt.mapOf(new Pair[]{new Pair(ThemeKey, looks.getTheme()), new Pair(MoodKey, looks.getMood().name()), new Pair(WallpaperKey, looks.getChatWallpaper()), new Pair(PureBlackKey, Boolean.valueOf(looks.getPureBlack())), new Pair(GlassBarKey, Boolean.valueOf(looks.getGlassBar()))});
    }

    public final void setChatWallpaper(String wallpaper) {
        Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
        // apply() updates the in-memory preferences at once, so the following loadLooks already
        // sees the new value while the disk write happens later.
        this.prefs.edit().putString(ChatWallpaperKey, wallpaper).apply();
        // The argument is stored as given, but loadLooks maps it. Storing "romashka_doodles"
        // therefore yields "mellatix_doodles" in state.
        this._state.setValue(loadLooks());
        Function1 onChosen = this.onChosen;
        if (onChosen != null) {
            // Reported under WallpaperKey rather than the storage key, with the raw argument as
            // the value.
            onChosen.invoke(MapsKt.mapOf(new Pair(WallpaperKey, wallpaper)));
        }
    }

    /**
     * Applies remote looks only while nothing is stored locally yet; otherwise reports whether
     * the remote map is empty.
     */
    public final boolean applyRemoteLooks(Map map) {
        Object themeValue;
        Object moodValue;
        Mood matchedMood;
        Object wallpaperValue;
        Object pureBlackValue;
        Object glassBarValue;
        String wallpaper;
        Intrinsics.checkNotNullParameter(map, "latest");
        List<String> list = Keys;
        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
        Collection collection = list;
        // If even one local key exists, nothing is written. The result is then true only for an
        // empty incoming map: a stored theme with an empty map gives true, while a stored theme
        // with {"mood": "System"} gives false.
        if (!(collection instanceof Collection) || !collection.isEmpty()) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                if (sharedPreferences.contains((String) it.next())) {
                    return map.isEmpty();
                }
            }
        }
        // From here every key is optional. A missing key or a value of the wrong type is skipped
        // and the rest still apply; for example, pure_black sent as the string "true" is ignored.
        SharedPreferences.Editor edit = this.prefs.edit();
        Object rawTheme = map.get(ThemeKey);
        if (rawTheme instanceof String) {
            themeValue = rawTheme;
        } else {
            themeValue = null;
        }
        String theme = (String) themeValue;
        if (theme != null) {
            edit.putString(ThemeKey, theme);
        }
        Object rawMood = map.get(MoodKey);
        if (rawMood instanceof String) {
            moodValue = rawMood;
        } else {
            moodValue = null;
        }
        String moodName = (String) moodValue;
        // The name must equal a Mood constant's name exactly, found by a linear scan of
        // Mood.values(). "system" does not match System, so such a value is dropped rather than
        // stored.
        if (moodName != null) {
            Mood[] values = Mood.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    matchedMood = null;
                    break;
                }
                matchedMood = values[i];
                if (Intrinsics.areEqual(matchedMood.name(), moodName)) {
                    break;
                }
                i++;
            }
            Mood mood = matchedMood;
            if (mood != null) {
                edit.putString(MoodKey, moodName);
            }
        }
        Object rawWallpaper = map.get(WallpaperKey);
        if (rawWallpaper instanceof String) {
            wallpaperValue = rawWallpaper;
        } else {
            wallpaperValue = null;
        }
        String wallpaperName = (String) wallpaperValue;
        if (wallpaperName != null) {
            ChatWallpapers chatWallpapers = ChatWallpapers.INSTANCE;
            chatWallpapers.getClass();
            // The old wallpaper id maps to its replacement.
            if (Intrinsics.areEqual(wallpaperName, "romashka_doodles")) {
                wallpaper = "mellatix_doodles";
            } else {
                wallpaper = wallpaperName;
            }
            edit.putString(ChatWallpaperKey, wallpaper);
        }
        Object rawPureBlack = map.get(PureBlackKey);
        if (rawPureBlack instanceof Boolean) {
            pureBlackValue = rawPureBlack;
        } else {
            pureBlackValue = null;
        }
        Boolean pureBlack = (Boolean) pureBlackValue;
        if (pureBlack != null) {
            edit.putBoolean(PureBlackKey, pureBlack.booleanValue());
        }
        Object rawGlassBar = map.get(GlassBarKey);
        if (rawGlassBar instanceof Boolean) {
            glassBarValue = rawGlassBar;
        } else {
            glassBarValue = null;
        }
        Boolean glassBar = (Boolean) glassBarValue;
        if (glassBar != null) {
            edit.putBoolean(GlassBarKey, glassBar.booleanValue());
        }
        // All accepted values are committed in one apply, then state is rebuilt. onChosen is not
        // called on this path.
        edit.apply();
        this._state.setValue(loadLooks());
        // This path always returns false, even when the incoming map was empty and nothing was put
        // into the editor.
        return false;
    }

    public final Looks getLooks() {
        return (Looks) this._state.getValue();
    }

    public final StateFlow<Looks> getState() {
        return this.state;
    }

    /**
     * Follows the same write, reload and notify order as setChatWallpaper, with the boolean boxed
     * for onChosen.
     */
    public final void setGlassBar(boolean glassBar) {
        this.prefs.edit().putBoolean(GlassBarKey, glassBar).apply();
        this._state.setValue(loadLooks());
        Function1 onChosen = this.onChosen;
        if (onChosen != null) {
            Boolean value = glassBar;
            onChosen.invoke(MapsKt.mapOf(new Pair(GlassBarKey, value)));
        }
    }

    public final void setMood(Mood mood) {
        Intrinsics.checkNotNullParameter(mood, MoodKey);
        // The enum's name is stored, which is the form loadLooks parses back with Mood.valueOf.
        this.prefs.edit().putString(MoodKey, mood.name()).apply();
        this._state.setValue(loadLooks());
        Function1 onChosen = this.onChosen;
        if (onChosen != null) {
            String name = mood.name();
            onChosen.invoke(MapsKt.mapOf(new Pair(MoodKey, name)));
        }
    }

    public final void setPureBlack(boolean pureBlack) {
        this.prefs.edit().putBoolean(PureBlackKey, pureBlack).apply();
        this._state.setValue(loadLooks());
        Function1 onChosen = this.onChosen;
        if (onChosen != null) {
            Boolean value = pureBlack;
            onChosen.invoke(MapsKt.mapOf(new Pair(PureBlackKey, value)));
        }
    }

    public final void setTheme(String theme) {
        Intrinsics.checkNotNullParameter(theme, ThemeKey);
        // The theme string is not validated here; whatever is stored comes back unchanged from
        // loadLooks.
        this.prefs.edit().putString(ThemeKey, theme).apply();
        this._state.setValue(loadLooks());
        Function1 onChosen = this.onChosen;
        if (onChosen != null) {
            onChosen.invoke(MapsKt.mapOf(new Pair(ThemeKey, theme)));
        }
    }

    /**
     * Builds a fresh Looks solely from preferences and fills gaps with defaults. These are theme
     * "Chamomile", mood System, wallpaper "mellatix_doodles", and false for both pure black and
     * glass bar.
     */
    public final Looks loadLooks() {
        Object result;
        String wallpaperName;
        Object moodValue;
        String wallpaper;
        String theme = this.prefs.getString(ThemeKey, (String) null);
        if (theme == null) {
            theme = "Chamomile";
        }
        // An unknown stored mood falls back to System.
        try {
            String storedMood = this.prefs.getString(MoodKey, (String) null);
            if (storedMood == null) {
                storedMood = Mood.System.name();
            }
            // Mood.valueOf throws when no constant has this name. The catch passes the throwable
            // to ResultKt.createFailure, and a result that is a kotlin.Result.Failure is replaced
            // by System below.
            result = Mood.valueOf(storedMood);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof kotlin.Result.Failure) {
            moodValue = Mood.System;
        } else {
            moodValue = result;
        }
        Mood mood = (Mood) moodValue;
        ChatWallpapers chatWallpapers = ChatWallpapers.INSTANCE;
        String storedWallpaper = this.prefs.getString(ChatWallpaperKey, (String) null);
        if (storedWallpaper == null) {
            wallpaperName = "mellatix_doodles";
        } else {
            wallpaperName = storedWallpaper;
        }
        chatWallpapers.getClass();
        // The old-id mapping is also applied on read. A stored "romashka_doodles" is returned as
        // "mellatix_doodles" while the preference itself keeps the old string.
        if (Intrinsics.areEqual(wallpaperName, "romashka_doodles")) {
            wallpaper = "mellatix_doodles";
        } else {
            wallpaper = wallpaperName;
        }
        return new Looks(theme, mood, wallpaper, this.prefs.getBoolean(PureBlackKey, false), this.prefs.getBoolean(GlassBarKey, false));
    }

    /**
     * Replaces any earlier listener. A null argument is stored too, which turns reporting off.
     */
    public final void setOnChosen(Function1 onChosen) {
        this.onChosen = onChosen;
    }
}
