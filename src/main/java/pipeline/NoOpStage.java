/*
 * Pipeline stage that ignores the flow, applier and transition and only resets the room. DEFAULT
 * is one shared instance built with 0, 0 and 3.
 */
package pipeline;

import app.ui.attach.AttachState;
import app.ui.attach.Applier;
import app.ui.attach.Room;

public final class NoOpStage extends BaseStage {
    public static final NoOpStage DEFAULT = new NoOpStage(0, 0, 3);

    @Override // pipeline.BaseStage
    public final void process(QueryFlow queryFlow, Applier applier, Room room, AttachState transition) {
        room.reset();
    }

    public NoOpStage(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
