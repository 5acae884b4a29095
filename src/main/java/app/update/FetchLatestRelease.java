package app.update;

import com.dallevio.mellatix.update.Release;

import java.io.IOException;

import jh.f0_2;
import jh.g0_2;
import jh.m0_2;
import jh.q0_2;

import sg.a0_2;

import wf.z_2;

// Fetches the latest release from the server; null when there is none.
public final class FetchLatestRelease extends cg.i_2 implements ig.e_2 {

    public final UpdateManager owner;

    public FetchLatestRelease(UpdateManager owner, ag.e_2 completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 completion) {
        return new FetchLatestRelease(owner, completion);
    }

    @Override
    public final Object k(Object p1, Object p2) {
        return ((FetchLatestRelease) u((a0_2) p1, (ag.e_2) p2)).x(z_2.a);
    }

    @Override
    public final Object x(Object value) {
        try {
            bg.a_2 suspendMarker = bg.a_2.COROUTINE_SUSPENDED;
            fa.l_2.A(value);
            int flags = UpdateManager.pendingIntentFlags;
            UpdateManager manager = owner;
            f0_2 builder = new f0_2();
            builder.h("https://updates.example/api/app/android/latest");
            g0_2 request = builder.b();
            m0_2 response = manager.httpClient.b(request).f();
            int code = response.b0;
            Release release = null;
            // 404: no release to offer
            if (code == 404) {
                xf.p_2.Q(response, null);
            } else {
                try {
                    if (!response.r()) {
                        throw new IOException("HTTP " + code);
                    }
                    wc.n_2 gson = new wc.n_2();
                    q0_2 body = response.e0;
                    xf.o_2.N(body);
                    Object parsed = gson.c(body.c(), new dd.a_2(Release.class));
                    release = (Release) l9.m_2.X(Release.class).cast(parsed);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        xf.p_2.Q(response, error);
                    }
                }
                xf.p_2.Q(response, null);
            }
            return release;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
