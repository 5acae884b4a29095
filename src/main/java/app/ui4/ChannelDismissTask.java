/*
 * Cleanup result for a Compose disposable effect: on disposal it reads the current function out of
 * the State and calls it with the channel and null.
 */
package app.ui4;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function2;

public final class ChannelDismissTask implements DisposableEffectResult {
    public final int mode;
    public final State channelLazy;
    public final String channel;

    public ChannelDismissTask(State channelLazy, String channel, int mode) {
        this.mode = mode;
        this.channelLazy = channelLazy;
        this.channel = channel;
    }

    @Override
    public final void dispose() {
        int i = this.mode;
        String channel = this.channel;
        State channelLazy = this.channelLazy;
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
