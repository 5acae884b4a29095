/*
 * Looks for a small display cutout at the top centre of the screen and publishes its bounding Rect
 * to notchRect, or null when none qualifies. It needs API 28 for DisplayCutout, root window insets
 * that are present, and a cutout on those insets; each missing piece leaves the result null.
 * invoke builds a fresh copy through create and runs it without suspending.
 */
package app.ui4;

import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import kotlin.coroutines.Continuation;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

public final class NotchRectFinder extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState notchRect;
    public final View view;

    public NotchRectFinder(View view, MutableState notchRect, Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.notchRect = notchRect;
    }

    @Override
    public final java.lang.Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        NotchRectFinder notchRectFinder = (NotchRectFinder) create((kotlinx.coroutines.CoroutineScope) obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        notchRectFinder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotchRectFinder(this.view, this.notchRect, continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Rect rect = null;
        if (Build.VERSION.SDK_INT >= 28) {
            View view = this.view;
            WindowInsets rootWindowInsets = view.getRootWindowInsets();
            // getRootWindowInsets returns null while the view is not attached to a window.
            if (rootWindowInsets != null) {
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    Integer num = view.getRootView().getWidth();
                    // A root width of 0 or less falls back to the display's pixel width.
                    if (num.intValue() <= 0) {
                        num = null;
                    }
                    int width = num != null ? num.intValue() : view.getResources().getDisplayMetrics().widthPixels;
                    Object obj2 = null;
                    // a small cutout at the top, close to the horizontal centre
                    for (Object obj3 : displayCutout.getBoundingRects()) {
                        Rect rect2 = (Rect) obj3;
                        // Example: a width of 1080 allows rects narrower than 270 pixels whose
                        // centre lies within 64.8 pixels of 540; the first matching rect wins.
                        if (rect2.top <= displayCutout.getSafeInsetTop() && rect2.width() < width / 4 && Math.abs(rect2.centerX() - (width / 2)) < width * 0.06f) {
                            obj2 = obj3;
                            break;
                        }
                    }
                    rect = (Rect) obj2;
                }
            }
        }
        // The value is set on every run, so a cutout that no longer qualifies is cleared to null.
        this.notchRect.setValue(rect);
        return kotlin.Unit.INSTANCE;
    }
}
