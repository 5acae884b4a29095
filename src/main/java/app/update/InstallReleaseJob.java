package app.update;

import com.dallevio.mellatix.update.Release;

import sg.a0_2;

import wf.z_2;

// Runs UpdateManager.chooseArtifact for a release; null when it fails.
public final class InstallReleaseJob extends cg.i_2 implements ig.e_2 {

    public Object scope;

    public final UpdateManager owner;

    public final Release release;

    public InstallReleaseJob(UpdateManager owner, Release release, ag.e_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.release = release;
    }

    @Override
    public final Object k(Object p1, Object p2) {
        return ((InstallReleaseJob) u((a0_2) p1, (ag.e_2) p2)).x(z_2.a);
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 completion) {
        InstallReleaseJob job = new InstallReleaseJob(owner, release, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object x(Object value) {
        bg.a_2 suspendMarker = bg.a_2.COROUTINE_SUSPENDED;
        fa.l_2.A(value);
        a0_2 scope = (a0_2) this.scope;
        UpdateManager manager = owner;
        Release release = this.release;
        Object bytes;
        try {
            int flags = UpdateManager.pendingIntentFlags;
            bytes = manager.chooseArtifact(release, true);
        } catch (Throwable error) {
            bytes = fa.l_2.q(error);
        }
        return bytes instanceof wf.l_2 ? null : bytes;
    }
}
