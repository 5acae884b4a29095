/*
 * Static holder of theme values: each field is built once when the class loads, and each getter
 * reads one field through getValue(). The class is abstract and has only static members, so it is
 * used without instances.
 */
package app.ui4;

public abstract class ThemeColors {
    /**
     * primary is stored through i0.i_2.Y with its value wrapped in a3.t_2, while the other single
     * values go through a.c_2.e with the raw value. Even so, every getter except getGradient casts
     * the stored value to a3.t_2.
     */
    public static final i2.m1_2 primary$delegate = i0.i_2.Y(new a3.t_2(androidx.compose.ui.graphics.a_2.d(4278782220L)), i2.q3_2.a);
    public static final i2.m1_2 secondary$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4279440152L), i2.q3_2.a);
    public static final i2.m1_2 tertiary$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4280032292L), i2.q3_2.a);
    public static final i2.m1_2 surface$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4280690224L), i2.q3_2.a);
    /**
     * outline alone is built with a_2.c from an int argument, whereas the other single values call
     * a_2.d with a long.
     */
    public static final i2.m1_2 outline$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.c(402653183), i2.q3_2.a);
    public static final i2.m1_2 onSurface$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4294243575L), i2.q3_2.a);
    public static final i2.m1_2 error$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4287532700L), i2.q3_2.a);
    public static final i2.m1_2 warning$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4284177256L), i2.q3_2.a);
    public static final i2.m1_2 success$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4294955868L), i2.q3_2.a);
    public static final i2.m1_2 highlight$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4294942277L), i2.q3_2.a);
    public static final i2.m1_2 muted$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4284342952L), i2.q3_2.a);
    public static final i2.m1_2 danger$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4294926189L), i2.q3_2.a);
    public static final i2.m1_2 info$delegate = a.c_2.e(androidx.compose.ui.graphics.a_2.d(4279898888L), i2.q3_2.a);
    /**
     * The gradient's two entries repeat the numbers used for success and highlight instead of
     * reading those fields, so editing either of those fields leaves the gradient unchanged.
     */
    public static final i2.m1_2 gradient$delegate = i0.i_2.Y(new a3.c0_2(xf.p_2.w0(new a3.t_2[]{new a3.t_2(androidx.compose.ui.graphics.a_2.d(4294955868L)), new a3.t_2(androidx.compose.ui.graphics.a_2.d(4294942277L))}), null, sg.b0_2.f(0.0f, 0.0f), sg.b0_2.f(400.0f, 400.0f), 0), i2.q3_2.a);

    /**
     * Returns the whole stored gradient value cast to a3.p_2, not a long like the other getters.
     */
    public static a3.p_2 getGradient() {
        return (a3.p_2) gradient$delegate.getValue();
    }

    /**
     * Each long getter casts its field's value to a3.t_2 and returns that object's a_3 field, so
     * the cast fails if a field holds any other type.
     */
    public static long getHighlight() {
        return ((a3.t_2) highlight$delegate.getValue()).a_3;
    }

    public static long getPrimary() {
        return ((a3.t_2) primary$delegate.getValue()).a_3;
    }

    public static long getDanger() {
        return ((a3.t_2) danger$delegate.getValue()).a_3;
    }

    public static long getWarning() {
        return ((a3.t_2) warning$delegate.getValue()).a_3;
    }

    public static long getOutline() {
        return ((a3.t_2) outline$delegate.getValue()).a_3;
    }

    public static long getMuted() {
        return ((a3.t_2) muted$delegate.getValue()).a_3;
    }

    public static long getError() {
        return ((a3.t_2) error$delegate.getValue()).a_3;
    }

    public static long getInfo() {
        return ((a3.t_2) info$delegate.getValue()).a_3;
    }

    public static long getSuccess() {
        return ((a3.t_2) success$delegate.getValue()).a_3;
    }

    public static long getSecondary() {
        return ((a3.t_2) secondary$delegate.getValue()).a_3;
    }

    public static long getTertiary() {
        return ((a3.t_2) tertiary$delegate.getValue()).a_3;
    }

    public static long getSurface() {
        return ((a3.t_2) surface$delegate.getValue()).a_3;
    }

    public static long getOnSurface() {
        return ((a3.t_2) onSurface$delegate.getValue()).a_3;
    }
}
