package app.ui4;

import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import java.util.Locale;

/**
 * Answers whether the current input method subtype is right-to-left: true, false, or null when
 * that cannot be told.
 */
public final class RtlSubtypeCheck extends cg.i_2 implements ig.e_2 {
    public final InputMethodManager inputMethod;

    public RtlSubtypeCheck(InputMethodManager inputMethodManager, ag.e_2 continuation) {
        super(2, continuation);
        this.inputMethod = inputMethodManager;
    }

    @Override
    public final Object k(Object p1, Object p2) {
        return ((RtlSubtypeCheck) u((sg.a0_2) p1, (ag.e_2) p2)).x(wf.z_2.a);
    }

    @Override
    public final ag.e_2 u(Object obj, ag.e_2 continuation) {
        return new RtlSubtypeCheck(this.inputMethod, continuation);
    }

    @Override
    public final Object x(Object obj) {
        Object result;
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        fa.l_2.A(obj);
        InputMethodManager input = this.inputMethod;
        xf.o_2.P("$input", input);
        try {
            InputMethodSubtype currentSub = input.getCurrentInputMethodSubtype();
            if (currentSub != null) {
                String tag = currentSub.getLanguageTag();
                xf.o_2.N(tag);
                // A tag that qg.n_2.o1 flags is dropped in favour of the subtype's getLocale()
                // string.
                if (qg.n_2.o1(tag)) {
                    tag = null;
                }
                if (tag == null) {
                    String localeName = currentSub.getLocale();
                    xf.o_2.P("getLocale(...)", localeName);
                    tag = qg.n_2.y1(localeName, '_', '-');
                }
                Locale loc = Locale.forLanguageTag(tag);
                String language = loc.getLanguage();
                xf.o_2.P("getLanguage(...)", language);
                // Locale.forLanguageTag yields an empty language for an ill-formed tag, which
                // gives null here rather than a guess. Direction 1 is View.LAYOUT_DIRECTION_RTL.
                if (!qg.n_2.o1(language)) {
                    result = Boolean.valueOf(TextUtils.getLayoutDirectionFromLocale(loc) == 1);
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Throwable tt) {
            // A caught Throwable is passed to fa.l_2.q; a result of type wf.l_2 comes back as
            // null.
            result = fa.l_2.q(tt);
        }
        return (Boolean) (result instanceof wf.l_2 ? null : result);
    }
}
