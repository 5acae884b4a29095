/*
 * Applies each Posted update from a flow to Compose snapshot state for one open conversation.
 * Progress updates fill progressMap, keyed by client message id. Every other update clears that
 * entry and then rewrites the matching Bubble in items, persisting the list after a Gone and
 * recording the reason after a Stuck.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;
import com.dallevio.mellatix.data.Posted;
import java.util.ListIterator;

public final class PostedCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final androidx.compose.runtime.snapshots.SnapshotStateMap progressMap;
    public final androidx.compose.runtime.snapshots.SnapshotStateList items;
    public final String currentKey;
    public final MellatixApp app;
    public final androidx.compose.runtime.MutableState sendingState;
    public final androidx.compose.runtime.MutableState stuckReason;

    public PostedCollector(androidx.compose.runtime.snapshots.SnapshotStateMap progressMap, androidx.compose.runtime.snapshots.SnapshotStateList items, String currentKey, MellatixApp app, androidx.compose.runtime.MutableState sendingState, androidx.compose.runtime.MutableState stuckReason) {
        this.progressMap = progressMap;
        this.items = items;
        this.currentKey = currentKey;
        this.app = app;
        this.sendingState = sendingState;
        this.stuckReason = stuckReason;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        int idx;
        Posted it = (Posted) value;
        // Every non-progress update removes its progress entry first, even when no bubble matches
        // below.
        if (!(it instanceof Posted.Moving)) {
            this.progressMap.remove(it.getClientMessageId());
            // A linear search finds the first bubble whose message has the same client message id;
            // if none exists, the update is dropped after the progress entry is removed.
            ListIterator iterator = this.items.listIterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    idx = -1;
                    break;
                }
                Bubble bubble = (Bubble) iterator.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(bubble.message.getClientMessageId(), it.getClientMessageId())) {
                    idx = index;
                    break;
                }
                index++;
            }
            if (idx < 0) {
                return kotlin.Unit.INSTANCE;
            }
            if (it instanceof Posted.Gone) {
                Posted.Gone gone = (Posted.Gone) it;
                // A Gone for another conversation leaves items untouched. For the current
                // conversation, the bubble is rebuilt from the returned message and the whole list
                // is saved through persistBubbles.
                if (kotlin.jvm.internal.Intrinsics.areEqual(gone.getMessage().getConversationId(), this.currentKey)) {
                    this.items.set(idx, new Bubble(gone.getMessage(), false, null, null, null, 126));
                    Object objRefresh = ChatOpsKt.persistBubbles(this.app, this.currentKey, this.items, this.sendingState, continuation);
                    // When persistBubbles suspends, its marker is returned upward so the coroutine
                    // can be resumed later instead of finishing now.
                    if (objRefresh == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return objRefresh;
                    }
                }
            } else if (it instanceof Posted.Stuck) {
                // A Stuck keeps the existing bubble, copies it with changed flags and then
                // publishes the reason through stuckReason.
                this.items.set(idx, Bubble.copy((Bubble) this.items.get(idx), null, false, true, false, 121));
                String reason = ((Posted.Stuck) it).getReason();
                this.stuckReason.setValue(reason);
            } else if (it instanceof Posted.Moving) {
            }
            return kotlin.Unit.INSTANCE;
        }
        Posted.Moving moving = (Posted.Moving) it;
        // Progress is sent / total clamped to [0, 1]: 3 of 4 gives 0.75, and 5 of 4 gives 1.0. A
        // total of 0 or below stores nothing, which avoids dividing by zero.
        if (moving.getTotal() > 0) {
            this.progressMap.put(it.getClientMessageId(), new Float(kotlin.ranges.RangesKt.coerceIn((float) moving.getSent() / ((float) moving.getTotal()), 0.0f, 1.0f)));
        }
        return kotlin.Unit.INSTANCE;
    }
}
