/*
 * Handles the SMS Retriever broadcast for one-time codes. It ignores other actions, reads the
 * status extra and goes on only when the status code is 0. If the broadcast carries message text,
 * a code parsed from it sets the Boolean state to true and is passed to the current callback. If
 * there is no text, the consent intent from the broadcast is handed to a coroutine on the given
 * scope together with the launcher.
 */
package app.ui4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.content.IntentCompat;
import com.google.android.gms.common.api.Status;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import otp.OtpParser;

public final class SmsRetrieverReceiver extends BroadcastReceiver {
    public final MutableState codeState;
    public final State callbacks;
    public final CoroutineScope scope;
    public final ActivityResultLauncher<Intent> launcher;

    public SmsRetrieverReceiver(MutableState mutableState, State state, CoroutineScope coroutineScope, ActivityResultLauncher<Intent> launcherWrapper) {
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
        // A null intent or any other action makes the receiver return without doing anything.
        if (!Intrinsics.areEqual(intentAction, "com.google.android.gms.auth.api.phone.SMS_RETRIEVED")) {
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        Object statusExtra;
        // From API 34 the typed getParcelableExtra overload is used; below it the untyped call is
        // followed by an instance check, so an extra of the wrong type counts as absent.
        if (sdk >= 34) {
            statusExtra = IntentCompat.getParcelableExtra(intent, "com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status.class);
        } else {
            statusExtra = intent.getParcelableExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            if (!Status.class.isInstance(statusExtra)) {
                statusExtra = null;
            }
        }
        Status status = (Status) statusExtra;
        // Status code 0 is the success code; a missing status or any other code ends handling with
        // no state change.
        if (status != null && status.getStatusCode() == 0) {
            String s = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            MutableState codeState = this.codeState;
            if (s != null) {
                String s2 = OtpParser.extractCode(s);
                if (s2 != null) {
                    // The state is set before the callback runs, so code inside the callback
                    // already sees it as true.
                    codeState.setValue(Boolean.TRUE);
                    ((Function1) this.callbacks.getValue()).invoke(s2);
                }
                // Returns even when no code is parsed, so message text without a code never
                // reaches the consent path.
                return;
            }
            // Without the message text, the user is asked for consent to read it.
            Object consentExtra;
            if (sdk >= 34) {
                consentExtra = IntentCompat.getParcelableExtra(intent, "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", Intent.class);
            } else {
                consentExtra = intent.getParcelableExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
                if (!Intent.class.isInstance(consentExtra)) {
                    consentExtra = null;
                }
            }
            Intent consentIntent = (Intent) consentExtra;
            if (consentIntent != null) {
                // The consent step runs in a coroutine on the stored scope rather than inline in
                // onReceive.
                DelayedIntentLaunch launch = new DelayedIntentLaunch(codeState, this.launcher, consentIntent);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> launch.run(completion));
            }
        }
    }
}
