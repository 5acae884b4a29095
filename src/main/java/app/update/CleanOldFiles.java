package app.update;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sg.a0_2;

import wf.z_2;

// Deletes files in the update cache whose name doesn't start with a version code above 363.
public final class CleanOldFiles extends cg.i_2 implements ig.e_2 {

    public final UpdateManager owner;

    public CleanOldFiles(UpdateManager owner, ag.e_2 completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 completion) {
        return new CleanOldFiles(owner, completion);
    }

    @Override
    public final Object k(Object p1, Object p2) {
        CleanOldFiles job = (CleanOldFiles) u((a0_2) p1, (ag.e_2) p2);
        z_2 unit = z_2.a;
        job.x(unit);
        return unit;
    }

    @Override
    public final Object x(Object value) {
        bg.a_2 suspendMarker = bg.a_2.COROUTINE_SUSPENDED;
        fa.l_2.A(value);
        File[] files = owner.cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                Pattern compile = Pattern.compile("^[0-9]+");
                xf.o_2.P("compile(...)", compile);
                String name = file.getName();
                xf.o_2.P("getName(...)", name);
                Matcher m = compile.matcher(name);
                xf.o_2.P("matcher(...)", m);
                qg.g_2 find = xe.j_2.l(m, 0, name);
                Integer vc = null;
                if (find != null) {
                    String match = find.a.group();
                    xf.o_2.P("group(...)", match);
                    vc = qg.m_2.a1(match);
                }
                if (vc == null || vc.intValue() <= 363) {
                    file.delete();
                }
            }
        }
        return z_2.a;
    }
}
