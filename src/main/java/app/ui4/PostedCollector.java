package app.ui4;

import com.dallevio.mellatix.MellatixApp;
import com.dallevio.mellatix.data.Posted;
import java.util.ListIterator;

public final class PostedCollector implements vg.f_2 {
    public final s2.y_2 progressMap;
    public final s2.v_2 items;
    public final String currentKey;
    public final MellatixApp app;
    public final i2.f1_2 sendingState;
    public final i2.f1_2 stuckReason;

    public PostedCollector(s2.y_2 progressMap, s2.v_2 items, String currentKey, MellatixApp app, i2.f1_2 sendingState, i2.f1_2 stuckReason) {
        this.progressMap = progressMap;
        this.items = items;
        this.currentKey = currentKey;
        this.app = app;
        this.sendingState = sendingState;
        this.stuckReason = stuckReason;
    }

    @Override
    public final Object a(Object value, ag.e_2 continuation) {
        int idx;
        Posted it = (Posted) value;
        // Any event other than Moving first drops the message's progress entry, even when no
        // bubble matches its client message id.
        if (!(it instanceof Posted.Moving)) {
            this.progressMap.remove(it.getClientMessageId());
            ListIterator iterator = this.items.listIterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    idx = -1;
                    break;
                }
                Bubble bubble = (Bubble) iterator.next();
                if (xf.o_2.J(bubble.message.getClientMessageId(), it.getClientMessageId())) {
                    idx = index;
                    break;
                }
                index++;
            }
            // Only the first bubble with a matching client message id is touched; no match ends
            // here.
            if (idx < 0) {
                return wf.z_2.a;
            }
            if (it instanceof Posted.Gone) {
                Posted.Gone gone = (Posted.Gone) it;
                // A Gone event for another conversation leaves the bubble unchanged and skips the
                // refresh.
                if (xf.o_2.J(gone.getMessage().getConversationKey(), this.currentKey)) {
                    this.items.set(idx, new Bubble(gone.getMessage(), false, null, null, null, 126));
                    Object objRefresh = ChatOps.refresh(this.app, this.currentKey, this.items, this.sendingState, continuation);
                    // The suspension marker is returned as is so the coroutine can resume; any
                    // other result means the event is handled.
                    if (objRefresh == bg.a_2.COROUTINE_SUSPENDED) {
                        return objRefresh;
                    }
                }
            } else if (it instanceof Posted.Stuck) {
                this.items.set(idx, Bubble.copy$default((Bubble) this.items.get(idx), null, false, true, false, 121));
                String reason = ((Posted.Stuck) it).getReason();
                float spacing = ChatOps.spacing;
                this.stuckReason.setValue(reason);
            } else if (it instanceof Posted.Moving) {
            }
            return wf.z_2.a;
        }
        Posted.Moving moving = (Posted.Moving) it;
        // A total of zero or less leaves the map unchanged, avoiding a division by zero. Sent 3 of
        // total 4 passes 0.75 with bounds 0 and 1.
        if (moving.getTotal() > 0) {
            this.progressMap.put(it.getClientMessageId(), new Float(di.u_2.J((float) moving.getSent() / ((float) moving.getTotal()), 0.0f, 1.0f)));
        }
        return wf.z_2.a;
    }
}
