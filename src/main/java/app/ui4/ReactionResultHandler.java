/*
 * Applies reaction results from a flow to the on-screen message list. A Changed result whose
 * message's conversation id equals the id held in $messageId rewrites the matching bubble's
 * reactions in place. A Failed result for that id puts a readable error text into the error state.
 * Results for any other id are ignored.
 */
package app.ui4;

import com.dallevio.mellatix.data.Api;
import com.dallevio.mellatix.data.Message;
import com.dallevio.mellatix.data.ReactionResult;
import java.util.ListIterator;

public final class ReactionResultHandler implements kotlinx.coroutines.flow.FlowCollector {
    public final String $messageId;
    public final androidx.compose.runtime.snapshots.SnapshotStateList $messages;
    public final androidx.compose.runtime.MutableState $errorText;

    public ReactionResultHandler(String str, androidx.compose.runtime.snapshots.SnapshotStateList messages, androidx.compose.runtime.MutableState mutableState) {
        this.$messageId = str;
        this.$messages = messages;
        this.$errorText = mutableState;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        ReactionResult result = (ReactionResult) value;
        if (result instanceof ReactionResult.Changed) {
            Message updated = ((ReactionResult.Changed) result).getMessage();
            if (kotlin.jvm.internal.Intrinsics.areEqual(updated.getConversationId(), this.$messageId)) {
                androidx.compose.runtime.snapshots.SnapshotStateList list = this.$messages;
                // Linear scan for the first bubble whose message id equals the updated message's
                // id; index ends at -1 when none matches.
                ListIterator it = list.listIterator();
                int index = 0;
                while (true) {
                    if (it.hasNext()) {
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(((Bubble) it.next()).message.getId(), updated.getId())) {
                            index++;
                        } else {
                            break;
                        }
                    } else {
                        index = -1;
                        break;
                    }
                }
                // Deleted messages keep their old reactions, and only a live match is rewritten.
                // Example: with message ids a, b and c and an update for b, index is 1, so only
                // the second bubble changes.
                if (index >= 0 && !((Bubble) list.get(index)).message.isDeleted()) {
                    // Passes the update's reactions into a copy of the current message and wraps
                    // it in a copy of the current bubble, so the rest of the bubble comes from the
                    // list, not from the update.
                    list.set(index, Bubble.copy((Bubble) this.$messages.get(index), Message.copy(((Bubble) this.$messages.get(index)).message, updated.getReactions(), null, null, 0, 258047), false, false, false, 126));
                }
            }
        } else if (result instanceof ReactionResult.Failed) {
            ReactionResult.Failed failed = (ReactionResult.Failed) result;
            if (kotlin.jvm.internal.Intrinsics.areEqual(failed.getConversationId(), this.$messageId)) {
                Api.Companion companion = Api.Companion;
                Throwable cause = failed.getCause();
                companion.getClass();
                // The shown text is whatever Api.Companion.errorMessage makes of the failure
                // cause.
                String message = companion.errorMessage(cause);
                this.$errorText.setValue(message);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
