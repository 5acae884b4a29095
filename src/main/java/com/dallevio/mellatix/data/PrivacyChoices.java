/*
 * Keeps privacy settings in the "privacy" SharedPreferences file in two groups. The device-side
 * flags screen_guard and contact_card_rows are mirrored into an OwnPrivacy state flow, which is
 * rebuilt from the stored values after each write. The account switches are saved under account_*
 * keys behind an account_known marker and are read back as a Privacy on demand.
 */
package com.dallevio.mellatix.data;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class PrivacyChoices {
    
    private final SharedPreferences prefs;

    private final MutableStateFlow _state;

    private final StateFlow state;

    public PrivacyChoices(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("privacy", 0);
        SharedPreferences sp = this.prefs;
        // When the keys are absent, screen_guard starts false and contact_card_rows starts true.
        // The same defaults are used again in updatePreference.
        this._state = StateFlowKt.MutableStateFlow(new OwnPrivacy(sp.getBoolean("screen_guard", false), sp.getBoolean("contact_card_rows", true)));
        this.state = FlowKt.asStateFlow(this._state);
    }

    public final StateFlow getState() {
        return this.state;
    }

    public final OwnPrivacy getOwnPrivacy() {
        return (OwnPrivacy) this._state.getValue();
    }

    /**
     * apply updates the in-memory preferences at once, so the read-back on the next lines already
     * sees the new value. A key other than the two flags is stored, but it leaves the rebuilt
     * OwnPrivacy the same.
     */
    public final void updatePreference(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
        SharedPreferences sp = this.prefs;
        this._state.setValue(new OwnPrivacy(sp.getBoolean("screen_guard", false), sp.getBoolean("contact_card_rows", true)));
    }

    /**
     * The stored account privacy switches, or `null` until they have been saved.
     */
    public final Privacy getAccount() {
        SharedPreferences sp = this.prefs;
        // The account_known marker alone decides the result. Once it is set, any missing switch
        // reads as true.
        if (!sp.getBoolean("account_known", false)) {
            return null;
        }
        return new Privacy(sp.getBoolean("account_last_seen", true), sp.getBoolean("account_receipts", true), sp.getBoolean("account_typing", true), sp.getBoolean("account_find", true), sp.getBoolean("account_groups", true));
    }

    /**
     * Stores the account privacy switches.
     */
    public final void saveAccount(Privacy account) {
        this.prefs.edit().putBoolean("account_known", true).putBoolean("account_last_seen", account.isLastSeen()).putBoolean("account_receipts", account.isReadReceipts()).putBoolean("account_typing", account.isTyping()).putBoolean("account_find", account.isFindByPhone()).putBoolean("account_groups", account.isGroupsFromAnyone()).apply();
    }

    /**
     * Forgets the stored account privacy switches.
     */
    public final void clearAccount() {
        // Removing account_known along with the switches makes getAccount return null again.
        this.prefs.edit().remove("account_known").remove("account_last_seen").remove("account_receipts").remove("account_typing").remove("account_find").remove("account_groups").apply();
    }
}
