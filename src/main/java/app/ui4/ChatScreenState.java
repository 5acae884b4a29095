package app.ui4;

import app.ui.attach.NeverEqualPolicy;
import app.ui.attach.StateCell;

import coroutines.CoroutineScope;

import functions.Function1;

import helpers.SmsRetriever;

import lang.Intrinsics;

/**
 * Holds the chat screen's scope, open-chat callback and draft state.
 */
public final class ChatScreenState {
    public final StateCell draftAttachments;
    public final StateCell draftText;
    public final Function1 onOpenChat;
    public final CoroutineScope scope;

    public ChatScreenState(CoroutineScope scope, Function1 onOpenChat) {
        Intrinsics.checkNotNullParameter("scope", scope);
        Intrinsics.checkNotNullParameter("onOpenChat", onOpenChat);
        this.scope = scope;
        this.onOpenChat = onOpenChat;
        // With this policy every write notifies readers, even one equal to the old value. Both
        // drafts start as null.
        final NeverEqualPolicy policy = NeverEqualPolicy.INSTANCE;
        this.draftText = SmsRetriever.mutableStateOf(null, policy);
        this.draftAttachments = SmsRetriever.mutableStateOf(null, policy);
    }
}
