package app.ui4;

import app.ui.attach.m0_2;
import app.ui.attach.n3_2;
import ig.Function2;

/**
 * Every mode value makes the same call: the function from channelLazy is invoked with the channel
 * and null.
 */
public final class ChannelDismissTask implements m0_2 {
    public final int mode;
    public final n3_2 channelLazy;
    public final String channel;

    public ChannelDismissTask(n3_2 channelLazy, String channel, int mode) {
        this.mode = mode;
        this.channelLazy = channelLazy;
        this.channel = channel;
    }

    @Override
    public final void a() {
        int i = this.mode;
        String channel = this.channel;
        n3_2 channelLazy = this.channelLazy;
        switch (i) {
            case 0:
                ((Function2) channelLazy.getValue()).invoke(channel, null);
                break;
            default:
                ((Function2) channelLazy.getValue()).invoke(channel, null);
                break;
        }
    }
}
