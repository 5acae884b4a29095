/*
 * Releases a session reference by passing a TaggedTask tagged 8, which carries this handle, to
 * PlatformUtils.postOrRun along with the host's playback handler.
 */
package app.profile;

import android.os.Handler;

import core.PlatformUtils;

import exec.TaggedTask;

public final class ReleasableHandle implements SessionReference {

    public final SessionManager host;
    public final EventDispatcher callback;
    public SessionHandle installer;
    public boolean released;

    public ReleasableHandle(SessionManager host, EventDispatcher callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void release() {
        // Only schedules the task; release changes none of this handle's fields itself.
        Handler handler = this.host.playbackHandler;
        PlatformUtils.postOrRun(handler, new TaggedTask(8, this));
    }
}
