/*
 * Handles messages on the given looper whose obj is a session id byte array. It looks through the
 * owner's sessions for the first one whose id has equal content. If the message code is 2 and that
 * session's mode is 0 and its state is 4, it calls requestLicense(false) on that session.
 */
package app.profile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import core.PlatformUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class ResultHandler extends Handler {

    public final SessionManager owner;

    public ResultHandler(SessionManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        byte[] targetHandle = (byte[])message.obj;
        // A message without an id byte array is dropped before any session is touched.
        if(targetHandle == null) {
            return;
        }

        for(Session handle: (ArrayList<Session>) this.owner.sessions) {
            handle.verifyPlaybackThread();
            // Arrays.equals compares the bytes, so a different array holding the same id still
            // matches.
            if(!Arrays.equals(handle.sessionId, targetHandle)) {
                continue;
            }

            if(message.what == 2 && handle.mode == 0 && handle.state == 4) {
                int sdkVersion = PlatformUtils.sdkVersion;
                handle.requestLicense(false);
            }
            // The loop stops at the first matching id, even when the code, mode or state check
            // fails.
            break;
        }
    }
}
