/*
 * Flow collector that reloads one conversation whenever a ConversationChanged event with its id
 * arrives, and ignores all other events. The reload goes through ChatScreenKt.loadConversation
 * with the app and the two shared states. If that call suspends, emit returns the suspension
 * marker, so the flow does not deliver the next event until the reload finishes.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;

import com.dallevio.mellatix.MellatixApp;
import com.dallevio.mellatix.data.ChatEvent;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ConversationChangeCollector implements FlowCollector {
    public final String conversationId;
    public final MellatixApp app;
    public final MutableState state;
    public final MutableState pending;

    public ConversationChangeCollector(String conversationId, MellatixApp app, MutableState state, MutableState pending) {
        this.conversationId = conversationId;
        this.app = app;
        this.state = state;
        this.pending = pending;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Every emitted value must be a ChatEvent; anything else throws ClassCastException.
        final ChatEvent event = (ChatEvent) value;
        if (!(event instanceof ChatEvent.ConversationChanged)) {
            return Unit.INSTANCE;
        }

        final ChatEvent.ConversationChanged changed = (ChatEvent.ConversationChanged) event;
        // areEqual accepts nulls, so a null id matches only a null id.
        if (Intrinsics.areEqual(changed.getConversationId(), this.conversationId)) {
            final Object pending = ChatScreenKt.loadConversation(this.app, this.conversationId, this.state, this.pending, continuation);
            if (pending == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return pending;
            }
        }
        return Unit.INSTANCE;
    }
}
