/*
 * Composable dialog for choosing how long to mute, built on a fixed list of five options. It
 * follows Compose's restart-group pattern. First it records in a bitmask which of its three inputs
 * changed. It skips the body when none did and the composer allows skipping. Otherwise it shows
 * CheckIcons with a MuteDialogContent built from the current index and callbacks. Finally it
 * registers a restart lambda that calls the function again with the same arguments.
 */
package app.ui4;

import app.ui.attach.Composer;
import app.ui.attach.ComposerImpl;
import app.ui.attach.ScopeUpdate;

import core.Pair2;

import coroutines.Errors;

import dialogs.CheckIcons;

import functions.Function0;
import functions.Function1;

import java.time.Duration;
import java.util.List;

import lang.Intrinsics;
import lang.StringHelper;

public abstract class MuteDurationPicker {
    public static final List durations;

    static {
        Pair2[] pairs2 = new Pair2[5];

        final Duration oneHour = Duration.ofHours(1L);

        pairs2[0] = new Pair2("For 1 hour", oneHour);

        final Duration eightHours = Duration.ofHours(8L);
        pairs2[1] = new Pair2("For 8 hours", eightHours);

        final Duration oneDay = Duration.ofDays(1L);
        pairs2[2] = new Pair2("For 1 day", oneDay);

        final Duration sevenDays = Duration.ofDays(7L);
        pairs2[3] = new Pair2("For 7 days", sevenDays);

        final Pair2 untilTurningOff = new Pair2("Until I turn it back on", null);
        pairs2[4] = untilTurningOff;

        durations = StringHelper.listOf(pairs2);
    }

    public static final void MuteDurationPicker(int indexPage, final Function0 onDismiss, final Function1 onPick, Composer composer, final int changed, final int defaults) {
        int chosen;

        int bitmask1;

        Intrinsics.checkNotNullParameter("onDismiss", onDismiss);
        Intrinsics.checkNotNullParameter("onPick", onPick);
        final ComposerImpl composerImpl = (ComposerImpl) composer;

        composerImpl.startRestartGroup(524525311);
        // Bit 0 of defaults means the index argument was left out. Its change bits are then forced
        // to 6 (static), and the index becomes 1 further down.
        int useDefaultIndex = defaults & 1;
        if (useDefaultIndex != 0) {
            chosen = changed | 6;
        } else {
            chosen = changed;
            if ((changed & 6) == 0) {
                // Each parameter has a 3-bit slot in which 4 marks it changed and 2 unchanged.
                // onDismiss's slot is shifted by 3, giving 32 or 16, and onPick's by 6, giving 256
                // or 128.
                if (composerImpl.changed(indexPage)) {
                    bitmask1 = 4;
                } else {
                    bitmask1 = 2;
                }
                chosen = changed | bitmask1;
            }
        }
        final int defaultDismiss = defaults & 2;
        if (defaultDismiss != 0) {
            chosen |= 48;
        } else if ((changed & 48) == 0) {
            chosen |= composerImpl.changedInstance(onDismiss) ? 32 : 16;
        }
        final int defaultPick = defaults & 4;
        if (defaultPick != 0) {
            chosen |= 384;
        } else if ((changed & 384) == 0) {
            chosen |= composerImpl.changedInstance(onPick) ? 256 : 128;
        }
        // 147 selects the force bit 1 plus the low state bit of each slot: 2, 16 and 128. For
        // example, chosen = 146 (2|16|128) means all three inputs are unchanged, so the body can
        // be skipped. If onPick changed, chosen holds 256 instead of 128, the masked value becomes
        // 18 and the body runs.
        if ((chosen & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (useDefaultIndex != 0) {
                indexPage = 1;
            }

            final Function1 function1 = onPick;

            // (chosen >> 3 & 14) moves onDismiss's change bits into the first parameter slot of
            // CheckIcons.show. 384 marks its third argument, the content lambda, as static.
            CheckIcons.show(onDismiss, null, Errors.composableLambda(composerImpl, -60390648, new MuteDialogContent(indexPage, function1, onDismiss)), composerImpl, (chosen >> 3 & 14) | 384, 2);
        }
        ScopeUpdate composerImpl2 = composerImpl.endRestartGroup();
        if (composerImpl2 != null) {
            // The restart lambda gets the original changed and defaults rather than the computed
            // bits, so a restart recomputes them from scratch.
            composerImpl2.block = new ComposableLambdaWithKey(indexPage, onDismiss, onPick, changed, defaults);
        }
    }
}
