/*
 * Pipeline stage that binds the first value of the query flow to the room. Its name is "data" when
 * CheckIcons.hasFlag(i, 0) holds; otherwise the name comes from BaseStage.
 */
package pipeline;

import flags.CheckIcons;

import app.ui.attach.AttachState;
import app.ui.attach.Applier;
import app.ui.attach.Room;

public final class DataStage extends BaseStage {
    public static final DataStage DATA = new DataStage(0, 1, 1);

    @Override // pipeline.BaseStage
    public final void process(QueryFlow queryFlow, Applier applier, Room room, AttachState transition) {
        // Only position 0 of the flow is bound; any other positions are ignored here.
        room.bind(queryFlow.get(0));
    }

    @Override // pipeline.BaseStage
    public final String nameOf(int i) {
        return CheckIcons.hasFlag(i, 0) ? "data" : super.nameOf(i);
    }

    public DataStage(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
