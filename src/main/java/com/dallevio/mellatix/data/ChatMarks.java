/*
 * Stores three sets of chat ids in a private preferences file and republishes them through a state
 * flow. After each write it reloads all three sets from storage, so the flow always matches what
 * was saved. A numeric code gates changes to the locked set, and only a salted, iterated hash of
 * it is kept, together with its salt. setSecret must run before updateLocked can succeed, and the
 * code is erased when the locked set empties or clear runs.
 */
package com.dallevio.mellatix.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Local chat marks: pinned, archived and locked chat IDs, each stored as a
 * separate set. Locked chats are guarded by a numeric code kept as a salted hash.
 */
public final class ChatMarks {
    public static final int $stable = 8;
    private static final String Archived = "archived";
    private static final String Locked = "locked";
    private static final String Pinned = "pinned";
    private static final String Salt = "salt";
    private static final String SecretHash = "secret";
    public static final int ShortestSecret = 6;
    public static final Companion Companion = new Companion();
    private final SharedPreferences prefs;
    private final MutableStateFlow<Marks> _state;
    private final StateFlow<Marks> state;

    public ChatMarks(Context context) {
        prefs = context.getSharedPreferences("chat-marks", Context.MODE_PRIVATE);
        // Seeds the flow from storage so subscribers see saved marks at once; state exposes the
        // same flow read-only.
        _state = StateFlowKt.MutableStateFlow(loadMarks());
        state = _state;
    }

    /** Salted SHA-256, re-hashed 50,000 times, as Base64. */
    public static String hashSecret(String code, byte[] salt) {
        try {
            // The first digest covers the salt, then the UTF-8 code. Each of the 50,000 rounds
            // then hashes the salt followed by the previous 32-byte digest, and the final 32 bytes
            // encode to 44 Base64 characters.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            byte[] value = digest.digest(code.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 50000; i++) {
                digest.reset();
                digest.update(salt);
                value = digest.digest(value);
            }
            return Base64.encodeToString(value, Base64.NO_WRAP);
        } catch (Throwable thrown) {
            // getInstance declares a checked exception, and sneakyThrow passes it on unchecked.
            throw sneakyThrow(thrown);
        }
    }

    public final void updateMarks(String key, List<String> ids, boolean add) {
        Set<String> empty = Collections.emptySet();
        Set<String> stored = prefs.getStringSet(key, empty);
        // Copies the stored set, because the instance getStringSet returns must not be modified; a
        // missing key starts from an empty set.
        Set<String> updated = new LinkedHashSet<>(stored != null ? stored : empty);
        if (add) {
            updated.addAll(ids);
        } else {
            updated.removeAll(new HashSet<>(ids));
        }
        prefs.edit().putStringSet(key, updated).apply();
        // apply updates the in-memory preferences at once, so loadMarks already sees the new set
        // while the disk write completes later.
        _state.setValue(loadMarks());

        // Clear the code when the last ID is unlocked.
        if (Locked.equals(key) && _state.getValue().getLocked().isEmpty()) {
            prefs.edit().remove(SecretHash).remove(Salt).apply();
        }
    }

    public final void setSecret(String code) {
        // Does nothing when a code already exists or the given code is invalid, and tells the
        // caller neither. Changing the code therefore needs the locked set emptied or clear called
        // first.
        if (!hasSecret() && Companion.isValidCode(code)) {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            prefs.edit()
                    .putString(Salt, Base64.encodeToString(salt, Base64.NO_WRAP))
                    .putString(SecretHash, hashSecret(code, salt))
                    .apply();
        }
    }

    public final void clear() {
        prefs.edit()
                .clear()
                .apply();
        _state.setValue(loadMarks());
    }

    public final boolean hasSecret() {
        return prefs.getString(SecretHash, null) != null;
    }

    public final StateFlow<Marks> getState() {
        return state;
    }

    public final boolean updateLocked(String code, List<String> ids, boolean add) {
        // Until setSecret has stored a code, checkSecret fails, so nothing can be locked or
        // unlocked through this method.
        if (!checkSecret(code)) {
            return false;
        }
        updateMarks(Locked, ids, add);
        return true;
    }

    public final boolean checkSecret(String code) {
        if (!Companion.isValidCode(code)) {
            return false;
        }
        String stored = prefs.getString(SecretHash, null);
        if (stored == null) {
            return false;
        }
        String encodedSalt = prefs.getString(Salt, null);
        byte[] salt = null;
        if (encodedSalt != null) {
            salt = Base64.decode(encodedSalt, Base64.NO_WRAP);
        }
        if (salt == null) {
            return false;
        }
        Charset charset = StandardCharsets.UTF_8;
        // Rehashes the code with the stored salt and compares the two Base64 texts with
        // MessageDigest.isEqual, whose running time does not depend on where they first differ.
        return MessageDigest.isEqual(
                stored.getBytes(charset),
                hashSecret(code, salt).getBytes(charset));
    }

    public final Marks loadMarks() {
        Set<String> empty = Collections.emptySet();
        Set<String> pinned = prefs.getStringSet(Pinned, empty);
        Set<String> archived = prefs.getStringSet(Archived, empty);
        Set<String> locked = prefs.getStringSet(Locked, empty);
        return new Marks(
                new LinkedHashSet<>(pinned != null ? pinned : empty),
                new LinkedHashSet<>(archived != null ? archived : empty),
                new LinkedHashSet<>(locked != null ? locked : empty));
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so no throws clause is needed. The method
        // never returns; its return type only lets callers write throw.
        throw (T) thrown;
    }

    /** The companion's check, reached on the class itself as Kotlin callers write it. */
    public static boolean isValidCode(String code) {
        return Companion.isValidCode(code);
    }

    public static final class Companion {
        /** A code is valid when it has at least {@link #ShortestSecret} characters, all digits. */
        public static boolean isValidCode(String code) {
            // Example: "123456" passes, "12345" is too short, and "12a456" fails on the letter;
            // Character.isDigit also accepts digits from other scripts.
            if (code.length() >= ShortestSecret) {
                for (int i = 0; i < code.length(); i++) {
                    if (!Character.isDigit(code.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    }
}
