/*
 * Bundles several unrelated callback roles into one class, chosen by kind together with a single
 * untyped target. Every method casts target without checking, so kind, target and the method
 * called must match. One role is buffer callbacks: a kind 0 handler on a BufferPool stamps and
 * submits the acquired InputBuffer, then chains a kind 1 handler that wraps it to report later
 * failures. Other roles are key-to-EditCommand mapping, decay or spring fling animation,
 * single-thread checks, segment lookup over points, and completion of a latch or CompletionSource.
 * The class also measures view edges with margins and decoration insets, and releases MediaCodec
 * output buffers.
 */
package app.buffer;

import android.media.MediaCodec;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.chat.AnimatableFloat;
import animation.Decay;
import animation.Point;
import animation.Segment;
import animation.SegmentSource;
import animation.Spring;
import animation.SpringSpec;
import animation.Stroke;

import continuation.CompletionSource;

import fling.AnimationCallback;
import fling.AnimationResult;
import fling.AnimationState;
import fling.Animations;

import functions.Function1;

import futures.FutureCallback;
import futures.Futures;

import intrinsics.CoroutineSingletons;

import keys.KeyEventWrapper;
import keys.KeyMatcher;

import livekit.org.webrtc.i2_2;
import livekit.org.webrtc.j2_2;

import progressions.IntRange;
import progressions.ProgressionIterator;

import ranges.ChannelFactory;

import recycler.Callback;
import recycler.LayoutParams;

import result.ResultKt;

import scroll.Scope;

import tasks.OnCompleteListener;
import tasks.Task;

import text.EditCommand;
import text.KeyBindings;
import text.KeyHandler;

import time.Clock;

import util.CollectionsKt;
import util.IntIterator;
import util.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class DispatchHandler implements FutureCallback, OnCompleteListener, Callback, SegmentSource, i2_2, KeyHandler {

    // Selects which of the merged behaviours this instance performs.
    public final int kind;

    /**
     * Its meaning depends on the role. Examples are a BufferPool, a wrapped DispatchHandler, a
     * Function1, a KeyHandler, a Decay, a SpringSpec, a list of points, a latch, a MediaCodec or a
     * Thread. For assertThread, null means no thread has claimed the object yet.
     */
    public Object target;

    public DispatchHandler(int i) {
        this.kind = i;
    }

    public DispatchHandler(int i, Object obj) {

        this.kind = i;

        this.target = obj;
    }

    /**
     * In kind 0 the target is the BufferPool and the report uses code 0 with a fixed message. In
     * the other kinds the target is the kind 0 handler that onSuccess wrapped, so the pool is two
     * casts away. A MediaCodec.CodecException is reported with code 1; any other throwable is
     * reported with code 0.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (kind) {
            case 0:
                ((BufferPool) target).report(0, "Unable to acquire InputBuffer.", th);
                break;
            default:
                if (th instanceof MediaCodec.CodecException) {
                    BufferPool bufferPool = (BufferPool) ((DispatchHandler) target).target;
                    MediaCodec.CodecException e = (MediaCodec.CodecException) th;
                    bufferPool.report(1, e.getMessage(), e);
                } else {
                    ((BufferPool) ((DispatchHandler) target).target).report(0, th.getMessage(), th);
                }
                break;
        }
    }

    /**
     * Only kind 0 acts here. The buffer's released flag is checked before each write, so a buffer
     * already submitted or cancelled elsewhere throws instead of being stamped. The timestamp
     * comes from Clock.nanoTime and is required to be non-negative.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                InputBuffer inputBuffer = (InputBuffer) obj;
                BufferPool bufferPool = (BufferPool) target;
                long nanos = Clock.nanoTime();
                if (inputBuffer.released.get()) {
                    throw new IllegalStateException("The buffer is submitted or canceled.");
                }
                StringHelper.require(nanos >= 0);
                inputBuffer.timestamp = nanos;
                if (inputBuffer.released.get()) {
                    throw new IllegalStateException("The buffer is submitted or canceled.");
                }
                inputBuffer.submitted = true;
                inputBuffer.finish();
                // The buffer's data is passed through an already-completed future into a kind 1
                // handler that wraps this one, on the pool's executor. Kind 1 ignores success, so
                // only a failure, routed to onFailure's default branch, has an effect.
                Futures.addCallback(Futures.immediateFuture(inputBuffer.data), new DispatchHandler(1, this), bufferPool.executor);
                break;
            default:
                break;
        }
    }

    /**
     * In kind 0 the target is a Function1 predicate on the wrapped event, evaluated up to twice.
     * The order of checks matters: predicate with shift looks only at binding g (redo); the
     * predicate alone gives clipboard, select-all, redo and undo; ctrl without the predicate gives
     * null; shift gives selection; otherwise movement and editing. For a key that matches g with
     * the predicate true, shift gives REDO and no shift gives UNDO. The same binding q gives COPY
     * under the predicate and PASTE with shift.
     */
    @Override
    public EditCommand mapKey(KeyEvent keyEvent) {
        EditCommand editCommand;
        int i = this.kind;
        EditCommand deletePrevChar = EditCommand.DELETE_PREV_CHAR;
        Object obj = this.target;
        switch (i) {
            case 0:
                boolean booleanValue = ((Boolean) ((Function1) obj).invoke(new KeyEventWrapper(keyEvent))).booleanValue();
                EditCommand redo = EditCommand.REDO;
                if (booleanValue && keyEvent.isShiftPressed()) {
                    // Each branch converts the raw key code into the long value that KeyMatcher
                    // compares against the KeyBindings entries.
                    long redoKey = androidx.compose.ui.input.key.a_2.a(keyEvent.getKeyCode());
                    return KeyMatcher.matches(redoKey, KeyBindings.g) ? redo : null;
                }
                if (((Boolean) ((Function1) obj).invoke(new KeyEventWrapper(keyEvent))).booleanValue()) {
                    long shortcutKey = androidx.compose.ui.input.key.a_2.a(keyEvent.getKeyCode());
                    EditCommand cut = EditCommand.CUT;
                    EditCommand copy = EditCommand.COPY;
                    EditCommand paste = EditCommand.PASTE;
                    if (KeyMatcher.matches(shortcutKey, KeyBindings.b) || KeyMatcher.matches(shortcutKey, KeyBindings.q)) {
                        return copy;
                    }
                    if (KeyMatcher.matches(shortcutKey, KeyBindings.d)) {
                        return paste;
                    }
                    if (KeyMatcher.matches(shortcutKey, KeyBindings.f)) {
                        return cut;
                    }
                    if (KeyMatcher.matches(shortcutKey, KeyBindings.a)) {
                        return EditCommand.SELECT_ALL;
                    }
                    if (KeyMatcher.matches(shortcutKey, KeyBindings.e)) {
                        return redo;
                    }
                    return KeyMatcher.matches(shortcutKey, KeyBindings.g) ? EditCommand.UNDO : null;
                }
                // Ctrl without the predicate deliberately maps to nothing here, so the plain
                // movement table below never sees ctrl chords.
                if (keyEvent.isCtrlPressed()) {
                    return null;
                }
                if (keyEvent.isShiftPressed()) {
                    long selectKey = androidx.compose.ui.input.key.a_2.a(keyEvent.getKeyCode());
                    return KeyMatcher.matches(selectKey, KeyBindings.i) ? EditCommand.SELECT_LEFT_CHAR : KeyMatcher.matches(selectKey, KeyBindings.j) ? EditCommand.SELECT_RIGHT_CHAR : KeyMatcher.matches(selectKey, KeyBindings.k) ? EditCommand.SELECT_UP : KeyMatcher.matches(selectKey, KeyBindings.l) ? EditCommand.SELECT_DOWN : KeyMatcher.matches(selectKey, KeyBindings.m) ? EditCommand.SELECT_PAGE_UP : KeyMatcher.matches(selectKey, KeyBindings.n) ? EditCommand.SELECT_PAGE_DOWN : KeyMatcher.matches(selectKey, KeyBindings.o) ? EditCommand.SELECT_LINE_START : KeyMatcher.matches(selectKey, KeyBindings.p) ? EditCommand.SELECT_LINE_END : KeyMatcher.matches(selectKey, KeyBindings.q) ? EditCommand.PASTE : null;
                }
                long moveKey = androidx.compose.ui.input.key.a_2.a(keyEvent.getKeyCode());
                return KeyMatcher.matches(moveKey, KeyBindings.i) ? EditCommand.LEFT_CHAR : KeyMatcher.matches(moveKey, KeyBindings.j) ? EditCommand.RIGHT_CHAR : KeyMatcher.matches(moveKey, KeyBindings.k) ? EditCommand.UP : KeyMatcher.matches(moveKey, KeyBindings.l) ? EditCommand.DOWN : KeyMatcher.matches(moveKey, KeyBindings.m) ? EditCommand.PAGE_UP : KeyMatcher.matches(moveKey, KeyBindings.n) ? EditCommand.PAGE_DOWN : KeyMatcher.matches(moveKey, KeyBindings.o) ? EditCommand.LINE_START : KeyMatcher.matches(moveKey, KeyBindings.p) ? EditCommand.LINE_END : KeyMatcher.matches(moveKey, KeyBindings.r) ? EditCommand.NEW_LINE : KeyMatcher.matches(moveKey, KeyBindings.s) ? deletePrevChar : KeyMatcher.matches(moveKey, KeyBindings.t) ? EditCommand.DELETE_NEXT_CHAR : KeyMatcher.matches(moveKey, KeyBindings.u) ? EditCommand.PASTE : KeyMatcher.matches(moveKey, KeyBindings.v) ? EditCommand.CUT : KeyMatcher.matches(moveKey, KeyBindings.w) ? EditCommand.COPY : KeyMatcher.matches(moveKey, KeyBindings.x) ? EditCommand.TAB : null;
            default:
                // In the other kinds the target is a fallback KeyHandler. Shift+ctrl is tested
                // first, and when it matches none of its four keys the result is null. It does not
                // fall through to the ctrl-only table; the event goes to the fallback handler
                // instead.
                if (keyEvent.isShiftPressed() && keyEvent.isCtrlPressed()) {
                    long wordSelectKey = androidx.compose.ui.input.key.a_2.a(keyEvent.getKeyCode());
                    editCommand = KeyMatcher.matches(wordSelectKey, KeyBindings.i) ? EditCommand.SELECT_LEFT_WORD : KeyMatcher.matches(wordSelectKey, KeyBindings.j) ? EditCommand.SELECT_RIGHT_WORD : KeyMatcher.matches(wordSelectKey, KeyBindings.k) ? EditCommand.SELECT_PREV_PARAGRAPH : KeyMatcher.matches(wordSelectKey, KeyBindings.l) ? EditCommand.SELECT_NEXT_PARAGRAPH : null;
                } else if (keyEvent.isCtrlPressed()) {
                    long wordKey = androidx.compose.ui.input.key.a_2.a(keyEvent.getKeyCode());
                    // Binding c under ctrl maps to deletePrevChar, the same command as binding s
                    // in kind 0's plain table.
                    editCommand = KeyMatcher.matches(wordKey, KeyBindings.i) ? EditCommand.LEFT_WORD : KeyMatcher.matches(wordKey, KeyBindings.j) ? EditCommand.RIGHT_WORD : KeyMatcher.matches(wordKey, KeyBindings.k) ? EditCommand.PREV_PARAGRAPH : KeyMatcher.matches(wordKey, KeyBindings.l) ? EditCommand.NEXT_PARAGRAPH : KeyMatcher.matches(wordKey, KeyBindings.c) ? deletePrevChar : KeyMatcher.matches(wordKey, KeyBindings.t) ? EditCommand.DELETE_NEXT_WORD : KeyMatcher.matches(wordKey, KeyBindings.s) ? EditCommand.DELETE_PREV_WORD : KeyMatcher.matches(wordKey, KeyBindings.h) ? EditCommand.DESELECT : null;
                } else if (keyEvent.isShiftPressed()) {
                    long lineSelectKey = androidx.compose.ui.input.key.a_2.a(keyEvent.getKeyCode());
                    editCommand = KeyMatcher.matches(lineSelectKey, KeyBindings.o) ? EditCommand.SELECT_LINE_LEFT : KeyMatcher.matches(lineSelectKey, KeyBindings.p) ? EditCommand.SELECT_LINE_RIGHT : null;
                } else if (keyEvent.isAltPressed()) {
                    long lineDeleteKey = androidx.compose.ui.input.key.a_2.a(keyEvent.getKeyCode());
                    editCommand = KeyMatcher.matches(lineDeleteKey, KeyBindings.s) ? EditCommand.DELETE_FROM_LINE_START : KeyMatcher.matches(lineDeleteKey, KeyBindings.t) ? EditCommand.DELETE_TO_LINE_END : null;
                } else {
                    editCommand = null;
                }
                // Only events that none of the modifier tables match are passed to the wrapped
                // handler.
                return editCommand == null ? ((KeyHandler) obj).mapKey(keyEvent) : editCommand;
        }
    }

    /**
     * Both branches build the spring from (0, f2, 28). The animation's return value is passed back
     * unchanged if it is the suspension marker, and is otherwise cast to AnimationResult. In kind
     * 0 the target is the Decay that drives animateDecay, starting from f.
     */
    public Object animate(Scope scope, float f, float f2, AnimationCallback animationCallback, AnimationState animationState) {
        switch (kind) {
            case 0:
                Object decayResult = Animations.animateDecay(scope, f, AnimatableFloat.spring(0.0f, f2, 28), (Decay) target, animationCallback, animationState);
                return decayResult == CoroutineSingletons.COROUTINE_SUSPENDED ? decayResult : (AnimationResult) decayResult;
            default:
                SpringSpec springSpec = (SpringSpec) target;
                Spring spring = AnimatableFloat.spring(0.0f, f2, 28);
                float abs = Math.abs(f);
                // The first value takes its magnitude from f and its sign from f2. For example, f
                // = -3 and f2 = 5 give 3, while f itself is still passed as the next argument.
                Object springResult = Animations.animateSpring(scope, Math.signum(f2) * abs, f, spring, springSpec, animationCallback, animationState);
                return springResult == CoroutineSingletons.COROUTINE_SUSPENDED ? springResult : (AnimationResult) springResult;
        }
    }

    /**
     * The first call claims the current thread when target is null, and any later call from
     * another thread throws. This relies on target being null or a Thread, as in the no-argument
     * constructor.
     */
    public void assertThread() {
        if (this.target == null) {
            this.target = Thread.currentThread();
        }
        if (Thread.currentThread() != this.target) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    /**
     * Creates one Point per stroke index, from 0 up to but not including stroke.size(), each
     * sharing f and f2. An empty stroke yields an empty list. The list's initial capacity comes
     * from the range's size.
     */
    public DispatchHandler(float f, float f2, Stroke stroke) {
        this.kind = 0;
        IntRange range = ChannelFactory.until(0, stroke.size());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator<Integer> it = range.iterator();
        while (((ProgressionIterator) it).hasNext()) {
            arrayList.add(new Point(f, f2, stroke.get(((IntIterator) it).nextInt())));
        }
        this.target = arrayList;
    }

    /**
     * Kind 1 wraps a single Point whose third value is fixed at 0.01f, and getItem returns it for
     * every index.
     */
    public DispatchHandler(float f, float f2) {
        this.kind = 1;
        this.target = new Point(f, f2, 0.01f);
    }

    public DispatchHandler(Segment segment) {
        this.kind = 2;
        this.target = segment;
    }

    /**
     * In kind 0 the target is a latch, counted down once per completion whatever the outcome. In
     * the other kinds the exception is checked first, so a task that carries an exception is
     * reported as a failure even if it is also marked canceled. A canceled task without an
     * exception completes the source with null.
     */
    @Override // tasks.OnCompleteListener
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                ((CountDownLatch) this.target).countDown();
                break;
            default:
                Exception exception = task.getException();
                if (exception != null) {
                    ((CompletionSource) this.target).setException(ResultKt.createFailure(exception));
                    return;
                } else if (task.canceled) {
                    ((CompletionSource) this.target).setResult(null);
                    return;
                } else {
                    ((CompletionSource) this.target).setException(task.getResult());
                    return;
                }
        }
    }

    /**
     * Kind 9 claims the constructing thread at once, so assertThread passes only on that thread
     * from then on.
     */
    public DispatchHandler() {
        this.kind = 9;
        this.target = Thread.currentThread();
    }

    /**
     * Kind 0 indexes the point list built from a stroke, and an out-of-range index throws from
     * List.get. Kind 1 returns the single point and the other kinds return the wrapped segment,
     * whatever the index.
     */
    public Segment getItem(int i) {
        switch (this.kind) {
            case 0:
                return (Point) ((List) this.target).get(i);
            case 1:
                return (Point) this.target;
            default:
                return (Segment) this.target;
        }
    }

    /**
     * Kind 0 measures the horizontal end edge and the other kinds measure the bottom edge, each
     * extended by the decoration inset and margin on that side. For example, right 100, inset 4
     * and margin 8 give 112.
     */
    public int getEndWithMargin(View view) {
        switch (this.kind) {
            case 0:
                ViewGroup.MarginLayoutParams marginLayoutParams = (LayoutParams) view.getLayoutParams();
                return view.getRight() + ((LayoutParams) view.getLayoutParams()).decorInsets.right + marginLayoutParams.rightMargin;
            default:
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (LayoutParams) view.getLayoutParams();
                return view.getBottom() + ((LayoutParams) view.getLayoutParams()).decorInsets.bottom + marginLayoutParams2.bottomMargin;
        }
    }

    /**
     * This mirrors getEndWithMargin by subtracting the inset and margin from the left or top edge.
     * For example, left 20, inset 4 and margin 8 give 8.
     */
    public int getStartWithMargin(View view) {
        switch (this.kind) {
            case 0:
                ViewGroup.MarginLayoutParams marginLayoutParams = (LayoutParams) view.getLayoutParams();
                return view.getLeft() - ((LayoutParams) view.getLayoutParams()).decorInsets.left - marginLayoutParams.leftMargin;
            default:
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (LayoutParams) view.getLayoutParams();
                return view.getTop() - ((LayoutParams) view.getLayoutParams()).decorInsets.top - marginLayoutParams2.topMargin;
        }
    }

    /**
     * Kind 4 does nothing. The other kinds forward to the DispatchHandler held in the target's i0
     * field, so the call passes down a chain of handlers until it reaches a kind 4 one.
     */
    public void j() {
        switch (this.kind) {
            case 4:
                return;
            default:
                ((DispatchHandler) ((j2_2) this.target).i0).j();
                return;
        }
    }

    public void k() {
        switch (this.kind) {
            case 4:
                return;
            default:
                ((DispatchHandler) ((j2_2) this.target).i0).k();
                return;
        }
    }

    /**
     * The target must be a MediaCodec. The index and boolean go straight to releaseOutputBuffer,
     * where the boolean chooses whether the buffer is rendered.
     */
    public void releaseBuffer(int i, boolean z) {
        ((MediaCodec) this.target).releaseOutputBuffer(i, z);
    }
}
