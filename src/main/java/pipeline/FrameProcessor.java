/*
 * Holds one QueryHolder and forwards each process call to it, passing applier, room and attach
 * state through unchanged.
 */
package pipeline;

import app.ui.attach.AttachState;
import app.ui.attach.Applier;
import app.ui.attach.Room;

public final class FrameProcessor {
    public final QueryHolder stage = new QueryHolder();

    public final void process(Applier committer, Room builder, AttachState state) {
        this.stage.process(committer, builder, state);
    }
}
