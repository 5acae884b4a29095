/*
 * Collects Boolean signals from a flow and, on each one, reads the current text and passes it to
 * ChatUi.loadMoreGifs together with the shared states, message list, app object and scope. The
 * emitted value is only unboxed and never changes what happens, so every emission makes the same
 * call with whatever text is current then.
 */
package app.ui4;

import app.ui.chat2.ChatUi;
import com.dallevio.mellatix.MellatixApp;

public final class SendDraftCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final androidx.compose.runtime.MutableState $text;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final androidx.compose.runtime.MutableState $canSend;
    public final androidx.compose.runtime.MutableState $toScrollTo;
    public final MellatixApp $app;
    public final androidx.compose.runtime.snapshots.SnapshotStateList $messages;
    public final androidx.compose.runtime.MutableState $error;

    public SendDraftCollector(androidx.compose.runtime.MutableState mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, MellatixApp mellatixApp, androidx.compose.runtime.snapshots.SnapshotStateList messages, androidx.compose.runtime.MutableState mutableState4) {
        this.$text = mutableState;
        this.$scope = coroutineScope;
        this.$canSend = mutableState2;
        this.$toScrollTo = mutableState3;
        this.$app = mellatixApp;
        this.$messages = messages;
        this.$error = mutableState4;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        ((Boolean) value).booleanValue();
        androidx.compose.runtime.snapshots.SnapshotStateList messages = this.$messages;
        MellatixApp mellatixApp = this.$app;
        androidx.compose.runtime.MutableState mutableState = this.$canSend;
        androidx.compose.runtime.MutableState mutableState2 = this.$error;
        // The text is read at emission time, so the latest draft is passed on, not the text
        // present when the collector was built.
        String str = (String) this.$text.getValue();
        ChatUi.loadMoreGifs(mutableState, this.$toScrollTo, mutableState2, messages, mellatixApp, str, this.$scope);
        return kotlin.Unit.INSTANCE;
    }
}
