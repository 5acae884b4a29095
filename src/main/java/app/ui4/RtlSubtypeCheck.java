/*
 * Suspend lambda that reports whether the current input method subtype uses a right-to-left
 * language. It returns true for right-to-left, false for left-to-right, and null when there is no
 * subtype, no language can be found, or any step throws. invoke builds a fresh instance through
 * create and runs invokeSuspend, which finishes without suspending.
 */
package app.ui4;

import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import java.util.Locale;

public final class RtlSubtypeCheck extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final InputMethodManager inputMethod;

    public RtlSubtypeCheck(InputMethodManager inputMethodManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.inputMethod = inputMethodManager;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RtlSubtypeCheck) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; only the InputMethodManager is carried into the new
        // instance.
        return new RtlSubtypeCheck(this.inputMethod, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        InputMethodManager input = this.inputMethod;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(input, "$input");
        try {
            InputMethodSubtype currentSub = input.getCurrentInputMethodSubtype();
            if (currentSub != null) {
                String tag = currentSub.getLanguageTag();
                // A null language tag makes checkNotNull throw inside the try, so that case ends
                // as a null result rather than an uncaught exception.
                kotlin.jvm.internal.Intrinsics.checkNotNull(tag);
                // A blank tag is dropped in favour of the subtype's getLocale()
                // string.
                if (kotlin.text.StringsKt.isBlank(tag)) {
                    tag = null;
                }
                if (tag == null) {
                    String localeName = currentSub.getLocale();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localeName, "getLocale(...)");
                    // Locale strings use underscores, so "ar_EG" becomes "ar-EG" before it is
                    // parsed as a language tag.
                    tag = kotlin.text.StringsKt.replace(localeName, '_', '-', false);
                }
                Locale loc = Locale.forLanguageTag(tag);
                String language = loc.getLanguage();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
                // A tag that parses to no language, such as an empty locale string, gives null
                // instead of a direction.
                if (!kotlin.text.StringsKt.isBlank(language)) {
                    // TextUtils.getLayoutDirectionFromLocale returns 1, View.LAYOUT_DIRECTION_RTL,
                    // for right-to-left locales.
                    result = Boolean.valueOf(TextUtils.getLayoutDirectionFromLocale(loc) == 1);
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Throwable tt) {
            // A caught Throwable becomes a failed Result, which comes back as
            // null.
            result = kotlin.ResultKt.createFailure(tt);
        }
        return (Boolean) (result instanceof kotlin.Result.Failure ? null : result);
    }
}
