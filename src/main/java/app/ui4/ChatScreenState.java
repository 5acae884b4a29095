/*
 * Holds per-screen chat state: the scope and open-chat callback given at construction, plus two
 * snapshot states for the draft text and the draft attachments, both starting at null.
 */
package app.ui4;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.internal.Intrinsics;

public final class ChatScreenState {
    public final MutableState draftAttachments;
    public final MutableState draftText;
    public final Function1 onOpenChat;
    public final CoroutineScope scope;

    public ChatScreenState(CoroutineScope scope, Function1 onOpenChat) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(onOpenChat, "onOpenChat");
        this.scope = scope;
        this.onOpenChat = onOpenChat;
        // neverEqualPolicy makes every write count as a change even when the new value equals the
        // old one, so readers are invalidated on each set.
        final SnapshotMutationPolicy policy = SnapshotStateKt.neverEqualPolicy();
        this.draftText = SnapshotStateKt.mutableStateOf(null, policy);
        this.draftAttachments = SnapshotStateKt.mutableStateOf(null, policy);
    }
}
