/*
 * Keeps the signed-in session: tokens, session id and the user profile are written to an encrypted
 * preferences store and mirrored in one in-memory Kept snapshot that readers load lazily. The
 * constructor creates or reuses a keystore master key, opens the encrypted store, captures device
 * info, then seeds two state flows: signedIn from whether an access token is stored, setupPending
 * from the stored user's needsSetup flag. saveAuthResponse, updateUser and signOut write the store
 * first, then replace the snapshot, then push flow values, so a collector reacting to a flow
 * change already finds the new snapshot.
 */
package com.dallevio.mellatix.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.Gson;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the signed-in state. Auth data lives in the encrypted preferences file "mellatix_session"
 * and is cached in memory as one Kept snapshot.
 */
public final class Session {
    public static final int $stable = 8;
    /**
     * Null until loadKept first reads the store. Volatile so a snapshot assigned on one thread is
     * seen by readers on another; writers always replace the whole object, never change it in
     * place.
     */
    private volatile Kept kept;
    private final Gson gson;
    /**
     * Opened once in the constructor; every read and write of the keys access_token,
     * refresh_token, session_id and user goes through it.
     */
    private final SharedPreferences prefs;
    private final DeviceInfo deviceInfo;

    /**
     * Reads through the snapshot, so the first call may hit the store; returns null when no token
     * was saved or after signOut.
     */
    public final String getAccessToken() {
        return loadKept().getAccessToken();
    }

    /**
     * The mutable flows stay private and the public getters hand out the same objects typed as
     * read-only StateFlow, so only this class changes their values.
     */
    private final MutableStateFlow<Boolean> _signedIn;
    private final StateFlow<Boolean> signedIn;
    private final MutableStateFlow<Boolean> _setupPending;
    private final StateFlow<Boolean> setupPending;

    public Session(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            gson = new Gson();
            context.getApplicationContext();
            // Master key in the Android keystore, AES-256 GCM for encrypt and decrypt.
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                    .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
            if (spec == null) {
                throw new NullPointerException("KeyGenParameterSpec was null after build() check");
            }
            // The MasterKeys class object is the monitor below, so two constructors running at
            // once can't both find the alias missing and both generate a key.
            Object lock = MasterKeys.class;
            // Each check below refuses a spec that isn't AES-256 GCM with NoPadding for encrypt
            // and decrypt, failing before any key is created.
            if (spec.getKeySize() != 256) {
                String message = "invalid key size, want 256 bits got " + spec.getKeySize() + " bits";
                throw new IllegalArgumentException(message);
            }
            if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
                String message = "invalid block mode, want GCM got " + Arrays.toString(spec.getBlockModes());
                throw new IllegalArgumentException(message);
            }
            if (spec.getPurposes() != 3) {
                String message = "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.getPurposes();
                throw new IllegalArgumentException(message);
            }
            if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                String message = "invalid padding mode, want NoPadding got " + Arrays.toString(spec.getEncryptionPaddings());
                throw new IllegalArgumentException(message);
            }
            boolean userAuthenticationRequired = spec.isUserAuthenticationRequired();
            boolean pending = true;
            // A key that requires user authentication must allow a validity window of at least one
            // second; zero or negative is refused.
            if (userAuthenticationRequired && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
                throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
            }
            // Generate the master key once; later runs reuse the stored one.
            synchronized (lock) {
                String keystoreAlias = spec.getKeystoreAlias();
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The AndroidKeyStore must be loaded before it can be queried; it takes no stream
                // or password, so null is passed.
                keyStore.load(null);
                if (!keyStore.containsAlias(keystoreAlias)) {
                    try {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                        keyGenerator.init(spec);
                        keyGenerator.generateKey();
                    } catch (ProviderException e) {
                        String message = e.getMessage();
                        throw new GeneralSecurityException(message, e);
                    }
                }
            }
            String keystoreAlias = spec.getKeystoreAlias();
            // The same keystore alias is handed to EncryptedSharedPreferences as the master key
            // alias, so it uses the key created or found above.
            String masterKeyAlias = keystoreAlias;
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                throw new IllegalArgumentException("need an Android context");
            }
            // AES-SIV is deterministic, so the same preference name always encrypts to the same
            // stored name and can still be looked up. Values use randomized GCM instead.
            // Both keysets are wrapped by the same keystore master key.
            prefs = EncryptedSharedPreferences.create("mellatix_session", masterKeyAlias, applicationContext, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            // If secure settings return null, the Kotlin null check on the next line throws
            // instead of building DeviceInfo with a null id.
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            Intrinsics.checkNotNullExpressionValue(androidId, "getString(...)");
            // Joins manufacturer and model with one space.
            String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            deviceInfo = new DeviceInfo(androidId, deviceName);
            // Must run after prefs is assigned, since getAccessToken reads the store through
            // loadKept; this call also fills the cache, so loadKept on the next line reuses it.
            _signedIn = StateFlowKt.MutableStateFlow(getAccessToken() != null);
            signedIn = _signedIn;
            User user = loadKept().getUser();
            // Starts true only when a stored user parses and reports needsSetup; a missing or
            // unparseable user gives false.
            _setupPending = StateFlowKt.MutableStateFlow(user == null || !user.getNeedsSetup() ? false : pending);
            setupPending = _setupPending;
        } catch (Throwable throwable) {
            // Any throwable, including checked keystore and I/O exceptions, escapes unchanged, so
            // the constructor needs no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    public final void signOut() {
        // clear removes every key in the file, and apply writes in the background; the all-null
        // snapshot set next is what makes later reads in this process see the signed-out state at
        // once.
        prefs.edit().clear().apply();
        kept = new Kept(null, null, null, null);
        // Only signedIn is reset here; setupPending keeps its last value.
        _signedIn.setValue(Boolean.FALSE);
    }

    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    // Sign-up, Google and forgot-password callers ask for the device's info under this name.
    public final DeviceInfo deviceId() {
        return deviceInfo;
    }

    public final StateFlow<Boolean> getSetupPending() {
        return setupPending;
    }

    public final StateFlow<Boolean> getSignedIn() {
        return signedIn;
    }

    public final User getUser() {
        return loadKept().getUser();
    }

    /**
     * Null when no user is stored or the stored JSON failed to parse.
     */
    public final String getUserId() {
        User user = getUser();
        return user != null ? user.getId() : null;
    }

    /**
     * Returns the cached snapshot, building it from the store on first use. Two threads that both
     * see null both read the store and build equal snapshots from the same data.
     */
    public final Kept loadKept() {
        Kept kept = this.kept;
        if (kept == null) {
            SharedPreferences prefs = this.prefs;
            User user = null;
            Object parsed = null;
            // Each key defaults to null when absent, so a fresh install gives a snapshot with
            // every field null.
            String accessToken = prefs.getString("access_token", null);
            String refreshToken = this.prefs.getString("refresh_token", null);
            String sessionId = this.prefs.getString("session_id", null);
            String userJson = this.prefs.getString("user", null);
            if (userJson != null) {
                Object result;
                try {
                    // If Gson yields null, the user stays null as well.
                    result = (User) gson.fromJson(userJson, User.class);
                } catch (Throwable e) {
                    // A parse error becomes a Kotlin Result failure value instead of propagating
                    // out of loadKept.
                    result = ResultKt.createFailure(e);
                }
                // A user that fails to parse is treated as absent.
                if (!(result instanceof Result.Failure)) {
                    parsed = result;
                }
                user = (User) parsed;
                parsed = user;
            }
            // Sets both the local and the field, so this call and later ones return the same
            // snapshot.
            kept = this.kept = new Kept(user, accessToken, refreshToken, sessionId);
        }
        return kept;
    }

    /**
     * response.getUser() must be non-null, because getNeedsSetup is called on it after the store
     * has already been written. The store write is asynchronous through apply; readers in this
     * process rely on the snapshot replaced below.
     */
    public final void saveAuthResponse(AuthResponse response) {
        Intrinsics.checkNotNullParameter(response, "auth");
        // The user is stored as Gson JSON under the key user, which loadKept parses back.
        prefs.edit().putString("access_token", response.getAccessToken()).putString("refresh_token", response.getRefreshToken())
                .putString("session_id", response.getSessionId()).putString("user", gson.toJson(response.getUser())).apply();
        String accessToken = response.getAccessToken();
        String refreshToken = response.getRefreshToken();
        String sessionId = response.getSessionId();
        User user = response.getUser();
        kept = new Kept(user, accessToken, refreshToken, sessionId);
        // setupPending is set before signedIn, so an observer reacting to sign-in already sees the
        // new setup state.
        _setupPending.setValue(response.getUser().getNeedsSetup());
        _signedIn.setValue(Boolean.TRUE);
    }

    // Sign-up and phone verification save the session under this name.
    public final void save(AuthResponse response) {
        saveAuthResponse(response);
    }

    /**
     * Replaces only the stored user; tokens and session id are copied from the current snapshot,
     * which is loaded from the store first if it was never read.
     */
    public final void updateUser(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        prefs.edit().putString("user", gson.toJson(user)).apply();
        Kept kept = loadKept();
        this.kept = new Kept(user, kept.getAccessToken(), kept.getRefreshToken(), kept.getSessionId());
        _setupPending.setValue(user.getNeedsSetup());
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(e), though it never
        // returns.
        throw (T) thrown;
    }

    /**
     * Immutable snapshot of one session; any field may be null, and an all-null instance stands
     * for signed out.
     */
    public static final class Kept {
        private final String accessToken;
        private final String refreshToken;
        private final String sessionId;
        private final User user;

        public Kept(User user, String accessToken, String refreshToken, String sessionId) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.sessionId = sessionId;
            this.user = user;
        }

        public final String getAccessToken() {
            return accessToken;
        }

        public final String getRefreshToken() {
            return refreshToken;
        }

        public final String getSessionId() {
            return sessionId;
        }

        public final User getUser() {
            return user;
        }
    }
}
