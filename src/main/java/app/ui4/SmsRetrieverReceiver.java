package app.ui4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import app.compat.IntentExtras;
import app.lambda.LauncherWrapper;
import app.util.AppUtils;
import com.google.android.gms.common.api.Status;

/**
 * Handles SMS Retriever broadcasts. It takes a digit code straight from the message, or launches
 * the consent intent when there is no message text.
 */
public final class SmsRetrieverReceiver extends BroadcastReceiver {
    public final i2.f1_2 codeState;
    public final i2.n3_2 callbacks;
    public final sg.a0_2 scope;
    public final LauncherWrapper launcher;

    public SmsRetrieverReceiver(i2.f1_2 mutableState, i2.n3_2 state, sg.a0_2 coroutineScope, LauncherWrapper launcherWrapper) {
        this.codeState = mutableState;
        this.callbacks = state;
        this.scope = coroutineScope;
        this.launcher = launcherWrapper;
    }

    public final void onReceive(Context context, Intent intent) {
        String intentAction;
        if (intent != null) {
            intentAction = intent.getAction();
        } else {
            intentAction = null;
        }
        // A null intent or any other action is ignored.
        if (!xf.o_2.J(intentAction, "com.google.android.gms.auth.api.phone.SMS_RETRIEVED")) {
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        Object statusExtra;
        // On API 34 and above the extra is read with the expected class. Below that, any extra
        // that is not a Status becomes null.
        if (sdk >= 34) {
            statusExtra = IntentExtras.getParcelable(intent, "com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status.class);
        } else {
            statusExtra = intent.getParcelableExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            if (!Status.class.isInstance(statusExtra)) {
                statusExtra = null;
            }
        }
        Status status = (Status) statusExtra;
        // Only a status whose X equals 0 goes on; any other status, or a missing one, ends
        // handling here.
        if (status != null && status.X == 0) {
            String s = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            i2.f1_2 codeState = this.codeState;
            if (s != null) {
                String s2 = AppUtils.extractDigitCode(s);
                // A message with no digit code returns without asking for consent.
                if (s2 != null) {
                    // codeState is set before the callback receives the code.
                    codeState.setValue(Boolean.TRUE);
                    ((ig.c_2) this.callbacks.getValue()).d(s2);
                }
                return;
            }
            // Without the message text, the user is asked for consent to read it.
            Object consentExtra;
            if (sdk >= 34) {
                consentExtra = IntentExtras.getParcelable(intent, "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", Intent.class);
            } else {
                consentExtra = intent.getParcelableExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
                if (!Intent.class.isInstance(consentExtra)) {
                    consentExtra = null;
                }
            }
            Intent consentIntent = (Intent) consentExtra;
            // Without a consent intent nothing happens. Otherwise DelayedIntentLaunch runs in the
            // receiver's scope.
            if (consentIntent != null) {
                DelayedIntentLaunch launch = new DelayedIntentLaunch(codeState, this.launcher, consentIntent, null);
                cg.f_2.F(this.scope, null, 0, launch, 3);
            }
        }
    }
}
