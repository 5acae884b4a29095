/*
 * Implements one callable whose behaviour is picked by `kind`, with `first`, `second` and `third`
 * cast to whatever types that kind expects. `invoke` is the single entry point. It sends kinds 0,
 * 1, 13 and 19 to `disposableEffect`, 5 to 8 to `place`, 10 and 16 to `draw`, and 24 and 26 to
 * `onResult`, and handles every other kind inline. The instance keeps no state of its own beyond
 * the three captured values, but many kinds change objects reached through them. A captured value
 * of the wrong type for its kind fails with a ClassCastException at the first cast.
 */
package app.lambda

import a3.o0_2
import a3.q0_2
import a3.r_2
import a3.t_2
import a3.v0_2

import android.content.Context
import android.os.CancellationSignal
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.lifecycle.x_2

import app.call.p0_2

import app.room.connection.n_2

import app.ui.glue.c0_2
import app.ui.glue.j0_2
import app.ui.glue.u_2

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Marks

import g.e0_2

import app.lambda.c_2
import app.lambda.i_2

import app.ui.attach.f1_2
import app.ui.attach.m0_2
import app.ui.attach.n0_2
import app.ui.attach.n3_2

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import app.cache.ui.b1_2
import app.cache.ui.c1_2
import app.cache.ui.t0_2
import app.cache.ui.y_2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import app.ui2.z0_2

import app.ui.screens.d2
import app.ui.screens.s_2

import n3.g0_2
import n3.u0_2

import p3.v1_2
import p3.w1_2

import app.mellatix.ui.s0_2

import q3.t1_2

import s2.v_2

import sg.a0_2
import sg.b0_2

import app.compose.r0_2

import ui.ItemCallbacks
import ui.ItemContentLambda
import ui.ItemKeyLambda
import ui.ItemKeys
import ui.MessageItem
import ui.StartCallAction

import app.ui.editor.m2_2
import app.ui.editor.y0_2
import app.ui.editor.z1_2

/**
 * One-argument function whose behaviour is chosen by [kind]; [first], [second] and [third]
 * are the values it captured.
 */
@Suppress("UNCHECKED_CAST")
class SwitchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Runs for kinds 0, 1, 13 and 19 (19 falls into the else branch) and always returns an `m0_2`
     * built from the captured values; `scope` is never read.
     */
    fun disposableEffect(scope: n0_2): m0_2 {
        when (kind) {
            // Registers the captured callback with the dispatcher for the captured owner, then
            // returns a `c_2` tagged 1 that wraps that same callback object.
            0 -> {
                val dispatcher = first as e0_2
                val owner = second as x_2
                val callback = third as i_2
                dispatcher.a(owner, callback)
                return c_2(1, callback)
            }
            // Does not touch the list itself; it only hands the list, the raw `second` value and
            // the state to a new `k1.l_2` tagged 0.
            1 -> {
                val list = first as v_2<Any?>
                val state = third as y_2
                return k1.l_2(0, list, second, state)
            }
            // `registry.b` holds one holder per key, so a key already present is rejected before
            // anything changes. A failing call therefore leaves both maps as they were.
            13 -> {
                val registry = first as r2.j_2
                if (registry.b.containsKey(second)) {
                    throw IllegalArgumentException("Key $second was used multiple times ")
                }
                // The key is dropped from `registry.a` before its holder goes into `registry.b`,
                // so after this branch the key sits only in `b`.
                registry.a.remove(second)
                val holders = registry.b
                val holder = third as r2.i_2
                holders.put(second, holder)
                return k1.l_2(holder, registry, second)
            }
            else -> {
                // Kind 19 and any other unlisted kind reaching here: the entry is appended to the
                // list before the result object is built, so the list already holds it when the
                // result is returned.
                val list = first as v_2<Any?>
                val entry = second as a8.l_2
                list.add(entry)
                val navigator = third as n_2
                return k1.l_2(navigator, entry, list)
            }
        }
    }

    /**
     * Paints for kinds 10 and 16 (16 takes the else branch) onto the canvas taken from
     * `scope.C().a()`.
     */
    fun draw(scope: c3.g_2) {
        when (kind) {
            10 -> {
                val state = first as m2_2
                // When the state has no layout result yet, nothing is drawn at all, not even the
                // text.
                val layoutResult = state.d() ?: return
                val value = second as c0_2
                val offsetMapping = third as u_2
                val canvas = scope.C().a()
                // A collapsed selection skips the highlight path entirely and goes straight to the
                // text painting below.
                val collapsed = w3.y_2.c(value.b)
                val textLayout = layoutResult.a
                if (!collapsed) {
                    val selection = value.b
                    // Both ends of the selection are mapped through `offsetMapping.b` before use,
                    // so the bounds check below runs on the mapped offsets, not the raw ones.
                    val start = offsetMapping.b(w3.y_2.f(selection))
                    val end = offsetMapping.b(w3.y_2.e(selection))
                    if (start != end) {
                        val multiParagraph = textLayout.b
                        val intrinsics = multiParagraph.a_3
                        // The mapped range must satisfy 0 ≤ start ≤ end ≤ text length. For a
                        // 10-character text, start 4 and end 12 throws here instead of building a
                        // path.
                        if (start < 0 || start > end || end > intrinsics.a.X.length) {
                            throw IllegalArgumentException(
                                "Start($start) or End($end) is out of range [0..${intrinsics.a.X.length}), or start > end!"
                            )
                        }
                        val path: a3.i_2
                        if (start == end) {
                            path = androidx.compose.ui.graphics.a_2.g()
                        } else {
                            path = androidx.compose.ui.graphics.a_2.g()
                            i0.i_2.L(multiParagraph.h, kotlin.jvm.internal.j_2.e(start, end), y0_2(path, start, end))
                        }
                        // The path is built by `i0.i_2.L` over the range and painted with
                        // `state.v` before the text, so the text is drawn over the highlight.
                        canvas.b(path, state.v)
                    }
                }
                var clip = false
                val input = textLayout.a_3
                // Clipping is turned on only when `textLayout.d()` is true and `di.f_2.h(input.f,
                // 3)` is false; otherwise the text is painted unclipped.
                if (textLayout.d() && !di.f_2.h(input.f, 3)) {
                    clip = true
                }
                if (clip) {
                    val size = textLayout.c
                    // `textLayout.c` packs two ints in one long: the high 32 bits give the first
                    // dimension and the low 32 bits the second. A size of 0x0000006400000032
                    // splits into 100 and 50, which become the bounds passed to `r_2.r`.
                    val bounds = ai.a_2.j(z2.c_2.b, i0.i_2.j((size shr 32).toInt(), (size and 0xffffffffL).toInt()))
                    // `canvas.o()` runs before the clip is applied, and `canvas.m()` runs in the
                    // finally block under the same `clip` flag, so the two calls stay paired.
                    canvas.o()
                    r_2.r(canvas, bounds)
                }
                val spanStyle = input.b.a
                val foreground = spanStyle.a
                val decoration = spanStyle.m ?: h4.h_2.b
                val shadow = spanStyle.n ?: q0_2.d
                val drawStyle = spanStyle.o ?: c3.i_2.b
                // The try/finally makes sure the clip pairing above is undone even if painting the
                // text throws.
                try {
                    val brush = foreground.c()
                    val unspecified = h4.j_2.a
                    if (brush != null) {
                        // When the foreground has a brush, its own alpha is used unless the
                        // foreground is the very `h4.j_2.a` object (checked by identity); in that
                        // case alpha is 1.0.
                        val alpha = if (foreground !== unspecified) foreground.a() else 1.0f
                        w3.i_2.b(textLayout.b, canvas, brush, alpha, shadow, decoration, drawStyle)
                    } else {
                        // Without a brush the text is painted in a solid colour: the foreground's
                        // colour, or `t_2.b` when the foreground is the `h4.j_2.a` object.
                        val color = if (foreground !== unspecified) foreground.b() else t_2.b
                        w3.i_2.a(textLayout.b, canvas, color, shadow, decoration, drawStyle)
                    }
                } finally {
                    if (clip) {
                        canvas.m()
                    }
                }
            }
            else -> {
                // Kind 16: draws a held view onto the native canvas behind the current canvas.
                val holder = first as k4.h_2
                val layoutNode = second as androidx.compose.ui.node.a_2
                val view = third as k4.h_2
                val canvas = scope.C().a()
                // Visibility 8 is View.GONE, so a gone view is not drawn and `v0` is left
                // untouched.
                if (holder.view.visibility != 8) {
                    // `holder.v0` is true only while this block runs and is reset on the way out.
                    holder.v0 = true
                    // The view is drawn only when the layout node's `g0` is a `q3.y_2`. Otherwise
                    // the flag is set and cleared with no drawing in between.
                    val owner = layoutNode.g0 as? q3.y_2
                    if (owner != null) {
                        val nativeCanvas = a3.e_2.a(canvas)
                        owner.`getAndroidViewsHandler$ui_release`()
                        view.draw(nativeCanvas)
                    }
                    holder.v0 = false
                }
            }
        }
    }

    /**
     * Single entry point. It casts `arg` to what the kind expects, returns Unit for side-effect
     * kinds, and returns a computed value for kinds 3, 9, 14, 15, 18, 21 and the final else kind.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Kind 19 reaches the else branch of `disposableEffect`.
            0, 1, 13, 19 -> return disposableEffect(arg as n0_2)
            2 -> {
                // Each captured state is optional. A null state falls back to 1.0 for the numeric
                // setters and to `v0_2.b` for `p`.
                val layer = arg as o0_2
                val alphaState = first as n3_2<*>?
                layer.b(if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f)
                val scaleState = second as n3_2<*>?
                layer.h(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                // The value of `second` is applied twice, once through `h` and once through `i`,
                // so both always receive the same number.
                layer.i(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                val originState = third as n3_2<*>?
                layer.p(if (originState != null) (originState.value as v0_2).a else v0_2.b)
                return Unit
            }
            3 -> {
                // The enum ordinal decides which captured source wins. 0 tries `second` then
                // `third`, 2 tries `third` then `second`, 1 uses `first` directly, and any other
                // ordinal throws `x5.r_2(10)`.
                val origin: v0_2? = when ((arg as t0_2).ordinal) {
                    0 -> (second as b1_2).a.d?.let { v0_2(it.b) }
                        ?: (third as c1_2).a.d?.let { v0_2(it.b) }
                    1 -> first as v0_2?
                    2 -> (third as c1_2).a.d?.let { v0_2(it.b) }
                        ?: (second as b1_2).a.d?.let { v0_2(it.b) }
                    else -> throw x5.r_2(10)
                }
                // The result is always non-null: if every candidate source is null or has a null
                // `d`, `v0_2.b` is used.
                return v0_2(origin?.a ?: v0_2.b)
            }
            4 -> {
                // The requested delta is sign-flipped when `n0` is false, fed to `d2.a`, and the
                // answer is flipped back, so `consumed` is in the same direction as `delta`.
                val delta = (arg as Number).toFloat()
                var sign = 1.0f
                if (!(first as s_2).n0) {
                    sign = -1.0f
                }
                // Worked example: delta 10 with `n0` false sends -10 to `a`. If `a` returns -6,
                // consumed is 6, which is below 10, so the job below is cancelled.
                val consumed = (second as d2).a(sign * delta) * sign
                // The job is cancelled only when less than the full delta was taken. A full or
                // larger consumption leaves it running.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    val job = third as sg.c1_2
                    val e = CancellationException(
                        "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
                    )
                    // `initCause(null)` fixes the exception's cause as null, and a Throwable
                    // allows its cause to be set only once.
                    e.initCause(null)
                    job.c(e)
                }
                return Unit
            }
            5, 6, 7, 8 -> {
                place(arg as u0_2)
                return Unit
            }
            9 -> {
                // The item count comes from calling the captured provider function at this moment,
                // so the bounds check uses the current count, not one captured earlier.
                val index = (arg as Number).toInt()
                val itemProvider = (first as Function0<*>).invoke() as t1.x_2
                // Valid indices are 0 up to count minus one. With 5 items, index 5 or -1 throws
                // before anything is started.
                if (index < 0 || index >= itemProvider.a()) {
                    throw IllegalArgumentException(
                        "Can't scroll to index $index, it is out of bounds [0, ${itemProvider.a()})"
                    )
                }
                // Passes the scope in `second`, the `r0_2` block holding `third` and the index,
                // and the constants null, 0 and 3 to `cg.f_2.F`. This branch returns true for
                // every in-range index.
                cg.f_2.F(second as a0_2, null, 0, r0_2(third as t1.n0_2, index, null), 3)
                return true
            }
            10, 16 -> {
                draw(arg as c3.g_2)
                return Unit
            }
            11 -> {
                // Applies editing commands to a value and reports the new value.
                val commands = arg as List<Nothing>
                val processor = first as c4.m_2
                val onValueChange = second as (Any?) -> Any?
                val session = (third as Ref.ObjectRef<*>).element as j0_2?
                val newValue = processor.a(commands)
                // The session is read from the ObjectRef each time this runs, so whatever was
                // stored there last is used; if nothing is set, only the callback below is
                // notified.
                session?.a(null, newValue)
                onValueChange(newValue)
                return Unit
            }
            12 -> {
                // Kind 12: runs one editing action, chosen by the ordinal of `first`, against the
                // selection in `arg`, using the editor in `second`.
                val selection = arg as p0_2
                val editor = second as z1_2
                // Many ordinals come in pairs. Ordinals 26 to 41 repeat the moves of lower
                // ordinals and then call `selection.k()`, which also runs on empty text.
                when ((first as z1.c1_2).ordinal) {
                    // The pattern here recurs below: clear `selection.e.a`, do nothing on empty
                    // text, hand a collapsed selection to `onCollapsed.d`, and otherwise collapse
                    // to one end of the range chosen by `selection.e()`.
                    0 -> {
                        val onCollapsed = z1.p_2.c0
                        // The cached value in `selection.e.a` is cleared before any early return,
                        // so even on empty text the cache ends up null.
                        selection.e.a = null
                        if (selection.g.X.length > 0) {
                            // `w3.y_2.c` tests the packed range in `selection.f`, and `w3.y_2.f`
                            // and `w3.y_2.e` read its two ends.
                            if (w3.y_2.c(selection.f)) {
                                onCollapsed.d(selection)
                            } else if (selection.e()) {
                                val start = w3.y_2.f(selection.f)
                                selection.l(start, start)
                            } else {
                                val end = w3.y_2.e(selection.f)
                                selection.l(end, end)
                            }
                        }
                    }
                    // Mirror of ordinal 0: uses `z1.p_2.d0` for a collapsed range and swaps which
                    // end each value of `selection.e()` collapses to.
                    1 -> {
                        val onCollapsed = z1.p_2.d0
                        selection.e.a = null
                        if (selection.g.X.length > 0) {
                            if (w3.y_2.c(selection.f)) {
                                onCollapsed.d(selection)
                            } else if (selection.e()) {
                                val end = w3.y_2.e(selection.f)
                                selection.l(end, end)
                            } else {
                                val start = w3.y_2.f(selection.f)
                                selection.l(start, start)
                            }
                        }
                    }
                    // `selection.c()` and `selection.d()` can return null, and then the selection
                    // is left unchanged; otherwise the caret moves to the returned offset.
                    2 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val offset = selection.c()
                                    if (offset != null) {
                                        val position = offset.toInt()
                                        selection.l(position, position)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val offset = selection.d()
                                    if (offset != null) {
                                        val position = offset.toInt()
                                        selection.l(position, position)
                                    }
                                }
                            }
                        }
                    }
                    // Mirror of ordinal 2, with the `c()` and `d()` calls swapped between the two
                    // outcomes of `selection.e()`.
                    3 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val offset = selection.d()
                                    if (offset != null) {
                                        val position = offset.toInt()
                                        selection.l(position, position)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val offset = selection.c()
                                    if (offset != null) {
                                        val position = offset.toInt()
                                        selection.l(position, position)
                                    }
                                }
                            }
                        }
                    }
                    // Ordinals 4 to 7 each delegate to one selection method with no empty-text
                    // guard of their own.
                    4 -> selection.g()
                    5 -> selection.h()
                    6 -> selection.j()
                    7 -> selection.i()
                    // Calls `j()` or `i()`, picked by `selection.e()`, but only when the text is
                    // non-empty.
                    8 -> {
                        selection.e.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                selection.j()
                            } else {
                                selection.i()
                            }
                        }
                    }
                    9 -> {
                        selection.e.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                selection.i()
                            } else {
                                selection.j()
                            }
                        }
                    }
                    // These ordinals need a layout (`selection.c`) and step by -1; ordinal 11
                    // steps by +1. With no layout or empty text the caret stays put.
                    10 -> {
                        if (selection.g.X.length > 0) {
                            val layout = selection.c
                            if (layout != null) {
                                val position = selection.f(layout, -1)
                                selection.l(position, position)
                            }
                        }
                    }
                    11 -> {
                        if (selection.g.X.length > 0) {
                            val layout = selection.c
                            if (layout != null) {
                                val position = selection.f(layout, 1)
                                selection.l(position, position)
                            }
                        }
                    }
                    // Same stepping as ordinals 10 and 11, but through `selection.o` and the state
                    // in `selection.i`.
                    12 -> {
                        if (selection.g.X.length > 0) {
                            val layoutState = selection.i
                            if (layoutState != null) {
                                val position = selection.o(layoutState, -1)
                                selection.l(position, position)
                            }
                        }
                    }
                    13 -> {
                        if (selection.g.X.length > 0) {
                            val layoutState = selection.i
                            if (layoutState != null) {
                                val position = selection.o(layoutState, 1)
                                selection.l(position, position)
                            }
                        }
                    }
                    // Moves the caret to 0 only when there is text; the cache is cleared either
                    // way.
                    14 -> {
                        selection.e.a = null
                        if (selection.g.X.length > 0) {
                            selection.l(0, 0)
                        }
                    }
                    // Places the caret after the last character. For "abc" both ends become 3.
                    15 -> {
                        selection.e.a = null
                        val text = selection.g
                        if (text.X.length > 0) {
                            val length = text.X.length
                            selection.l(length, length)
                        }
                    }
                    // Ordinals 16 to 18 act on `editor.b` and ignore the selection entirely.
                    16 -> editor.b.d(false)
                    17 -> editor.b.m()
                    18 -> editor.b.f()
                    19 -> {
                        // Ordinals 19 to 24 ask the selection for a command list built from a
                        // `z1.p_2` constant and apply it through `editor.a` only when the list is
                        // non-null.
                        val commands = selection.n(z1.p_2.e0)
                        if (commands != null) {
                            editor.a(commands)
                        }
                    }
                    20 -> {
                        val commands = selection.n(z1.p_2.f0)
                        if (commands != null) {
                            editor.a(commands)
                        }
                    }
                    21 -> {
                        val commands = selection.n(z1.p_2.g0)
                        if (commands != null) {
                            editor.a(commands)
                        }
                    }
                    22 -> {
                        val commands = selection.n(z1.p_2.h0)
                        if (commands != null) {
                            editor.a(commands)
                        }
                    }
                    23 -> {
                        val commands = selection.n(z1.p_2.i0)
                        if (commands != null) {
                            editor.a(commands)
                        }
                    }
                    24 -> {
                        val commands = selection.n(z1.p_2.j0)
                        if (commands != null) {
                            editor.a(commands)
                        }
                    }
                    // Selects the whole text, from 0 to its length. For "hello" the range becomes
                    // 0 to 5; empty text leaves it unchanged.
                    25 -> {
                        selection.e.a = null
                        val text = selection.g
                        if (text.X.length > 0) {
                            selection.l(0, text.X.length)
                        }
                    }
                    // Looks for a position in the text starting from the low 32 bits of
                    // `selection.f`, using `j_2.l` or `j_2.k` as chosen by `selection.e()`. A
                    // result of -1 means nothing was found, and then no move is made.
                    26 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val text = selection.g.X
                                    // `(selection.f and 0xffffffffL).toInt()` keeps only the low
                                    // half of the packed range: for 0x0000000200000007 it yields
                                    // 7.
                                    val position = kotlin.jvm.internal.j_2.l((selection.f and 0xffffffffL).toInt(), text)
                                    if (position != -1) {
                                        selection.l(position, position)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val text = selection.g.X
                                    val position = kotlin.jvm.internal.j_2.k((selection.f and 0xffffffffL).toInt(), text)
                                    if (position != -1) {
                                        selection.l(position, position)
                                    }
                                }
                            }
                        }
                        // `k()` runs after the move whether or not one happened, including on
                        // empty text.
                        selection.k()
                    }
                    27 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val text = selection.g.X
                                    val position = kotlin.jvm.internal.j_2.k((selection.f and 0xffffffffL).toInt(), text)
                                    if (position != -1) {
                                        selection.l(position, position)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val text = selection.g.X
                                    val position = kotlin.jvm.internal.j_2.l((selection.f and 0xffffffffL).toInt(), text)
                                    if (position != -1) {
                                        selection.l(position, position)
                                    }
                                }
                            }
                        }
                        selection.k()
                    }
                    // Ordinals 28 to 33 match 10 to 15, and each adds a final `selection.k()`.
                    28 -> {
                        if (selection.g.X.length > 0) {
                            val layout = selection.c
                            if (layout != null) {
                                val position = selection.f(layout, -1)
                                selection.l(position, position)
                            }
                        }
                        selection.k()
                    }
                    29 -> {
                        if (selection.g.X.length > 0) {
                            val layout = selection.c
                            if (layout != null) {
                                val position = selection.f(layout, 1)
                                selection.l(position, position)
                            }
                        }
                        selection.k()
                    }
                    30 -> {
                        if (selection.g.X.length > 0) {
                            val layoutState = selection.i
                            if (layoutState != null) {
                                val position = selection.o(layoutState, -1)
                                selection.l(position, position)
                            }
                        }
                        selection.k()
                    }
                    31 -> {
                        if (selection.g.X.length > 0) {
                            val layoutState = selection.i
                            if (layoutState != null) {
                                val position = selection.o(layoutState, 1)
                                selection.l(position, position)
                            }
                        }
                        selection.k()
                    }
                    32 -> {
                        selection.e.a = null
                        if (selection.g.X.length > 0) {
                            selection.l(0, 0)
                        }
                        selection.k()
                    }
                    33 -> {
                        selection.e.a = null
                        val text = selection.g
                        if (text.X.length > 0) {
                            val length = text.X.length
                            selection.l(length, length)
                        }
                        selection.k()
                    }
                    // Ordinals 34 and 35 match ordinals 3 and 2 respectively, each followed by
                    // `selection.k()`.
                    34 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val offset = selection.d()
                                    if (offset != null) {
                                        val position = offset.toInt()
                                        selection.l(position, position)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val offset = selection.c()
                                    if (offset != null) {
                                        val position = offset.toInt()
                                        selection.l(position, position)
                                    }
                                }
                            }
                        }
                        selection.k()
                    }
                    35 -> {
                        val cache = selection.e
                        cache.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val offset = selection.c()
                                    if (offset != null) {
                                        val position = offset.toInt()
                                        selection.l(position, position)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (selection.g.X.length > 0) {
                                    val offset = selection.d()
                                    if (offset != null) {
                                        val position = offset.toInt()
                                        selection.l(position, position)
                                    }
                                }
                            }
                        }
                        selection.k()
                    }
                    // Ordinals 36 to 41 match 4 to 9, each followed by `selection.k()`.
                    36 -> {
                        selection.g()
                        selection.k()
                    }
                    37 -> {
                        selection.h()
                        selection.k()
                    }
                    38 -> {
                        selection.j()
                        selection.k()
                    }
                    39 -> {
                        selection.i()
                        selection.k()
                    }
                    40 -> {
                        selection.e.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                selection.j()
                            } else {
                                selection.i()
                            }
                        }
                        selection.k()
                    }
                    41 -> {
                        selection.e.a = null
                        if (selection.g.X.length > 0) {
                            if (selection.e()) {
                                selection.i()
                            } else {
                                selection.j()
                            }
                        }
                        selection.k()
                    }
                    42 -> {
                        selection.e.a = null
                        if (selection.g.X.length > 0) {
                            // Collapses the range onto its low-32-bit value. For a packed `f`
                            // whose low half is 9, both ends become 9.
                            val end = (selection.f and 0xffffffffL).toInt()
                            selection.l(end, end)
                        }
                    }
                    // When `editor.e` is false, inserts a line break as a command. Otherwise the
                    // text is not changed here; `editor.a.u.d` is called with a `c4.p_2` built
                    // from `editor.l`.
                    43 -> {
                        if (!editor.e) {
                            editor.a(listOf(c4.a_2("\n", 1)))
                        } else {
                            editor.a.u.d(c4.p_2(editor.l))
                        }
                    }
                    // When `editor.e` is false, a tab is inserted. Otherwise the BooleanRef in
                    // `third` is set to false, so `third` must be a BooleanRef for this ordinal to
                    // work.
                    44 -> {
                        if (!editor.e) {
                            editor.a(listOf(c4.a_2("\t", 1)))
                        } else {
                            (third as Ref.BooleanRef).element = false
                        }
                    }
                    // Undo. `history.b` is a linked stack of `q.s_2` nodes, where `Y` points to
                    // the node below and `Z` holds a `c0_2` value, and `history.c` is the redo
                    // stack.
                    45 -> {
                        val history = editor.h
                        if (history != null) {
                            // The current state is pushed first, so the value being left can be
                            // restored by redo.
                            history.a(c0_2.a(selection.h, selection.g, selection.f, 4))
                        }
                        val undoHistory = editor.h
                        if (undoHistory != null) {
                            var restored: c0_2? = null
                            val current = undoHistory.b
                            // Undo needs at least two entries: the top node must have a node below
                            // it. The bottom entry is never popped, and with one entry nothing
                            // changes.
                            if (current != null) {
                                val previous = current.Y as q.s_2?
                                if (previous != null) {
                                    undoHistory.b = previous
                                    // `history.d` tracks the total text length on the undo stack,
                                    // so the popped value's length is subtracted. Popping "hello"
                                    // from a stack totalling 12 leaves 7.
                                    undoHistory.d -= (current.Z as c0_2).a.X.length
                                    val undone = current.Z as c0_2
                                    val redoStack = undoHistory.c
                                    // The popped value is pushed onto the redo stack as a new
                                    // `q.s_2` node tagged 19.
                                    undoHistory.c = q.s_2(redoStack, 19, undone)
                                    restored = previous.Z as c0_2
                                }
                            }
                            if (restored != null) {
                                editor.k.d(restored)
                            }
                        }
                    }
                    // Redo. The top of `history.c` moves back onto `history.b`, its text length is
                    // added to `history.d`, and that value is handed to `editor.k.d`. Unlike undo,
                    // nothing is pushed first.
                    46 -> {
                        val history = editor.h
                        if (history != null) {
                            var restored: c0_2? = null
                            val redone = history.c
                            // An empty redo stack leaves `restored` null, so the editor is not
                            // touched.
                            if (redone != null) {
                                history.c = redone.Y as q.s_2?
                                val redoneValue = redone.Z as c0_2
                                val undoStack = history.b
                                history.b = q.s_2(undoStack, 19, redoneValue)
                                val size = history.d
                                history.d = redoneValue.a.X.length + size
                                restored = redone.Z as c0_2
                            }
                            if (restored != null) {
                                editor.k.d(restored)
                            }
                        }
                    }
                    else -> {}
                }
                return Unit
            }
            // Visits a drop target. Its acceptance is OR-ed into the shared flag and it is
            // recorded with the drag-and-drop manager.
            14 -> {
                val target = arg as w2.f_2
                val handled = first as Ref.BooleanRef
                val wasHandled = handled.element
                // `K0` is asked with the event in `second`, whether or not an earlier target
                // already accepted.
                val accepted = target.K0(second as w2.b_2)
                val node = third as w2.f_2
                if (accepted) {
                    ((p3.h_2.A(node) as q3.y_2).dragAndDropManager as t1_2).b.add(target)
                }
                // The shared flag only turns true, never back to false. Once any visited target
                // accepts, it stays true.
                handled.element = wasHandled or accepted
                // Always returns true, so every target gets visited.
                return true
            }
            // Searches for the node to receive the event and stops the traversal at the first
            // match.
            15 -> {
                val node = arg as w1_2
                // A node matches only if it is a `w2.d_2`, is in the manager's set filled by kind
                // 14, and `j0.g_2.k` passes for the event's x and y.
                if (node is w2.d_2) {
                    if (((p3.h_2.A(second as w2.f_2) as q3.y_2).dragAndDropManager as t1_2).b.contains(node)) {
                        val event = third as w2.b_2
                        if (j0.g_2.k(node, b0_2.f(event.a.x, event.a.y))) {
                            (first as Ref.ObjectRef<Any?>).element = node
                            return v1_2.CancelTraversal
                        }
                    }
                }
                // Nodes that fail any check let the traversal go on, and `first` is left as it
                // was.
                return v1_2.ContinueTraversal
            }
            // `callback.c()` runs only when `j5.c_2.a(signal)` is false; otherwise this kind does
            // nothing.
            17 -> {
                val signal = first as CancellationSignal
                val callback = z0_2(second as Executor, 19, third as e5.f_2<*, *>)
                if (!j5.c_2.a(signal)) {
                    callback.c()
                }
                return Unit
            }
            // Maps a back-stack entry to its entry after navigation. It returns null when the
            // entry's `Y` is not an `a8.x_2` or the navigator returns null.
            18 -> {
                val entry = arg as a8.l_2
                val destination = entry.Y as? a8.x_2
                var result: Any? = null
                if (destination != null) {
                    val navigator = first as a8.q0_2
                    entry.e()
                    a.c_2.s(third)
                    // The navigator is asked for a destination based on the entry's current one.
                    val navigated = navigator.c(destination)
                    if (navigated != null) {
                        // When the navigator returns the same destination object, the original
                        // entry is reused rather than rebuilt.
                        if (navigated == destination) {
                            result = entry
                        } else {
                            // A different destination gets a new entry from `lc.e_2.c0`, built
                            // from the navigator state's controller and the arguments
                            // `navigated.k` derives from the old entry's `e()`.
                            val navigatorState = navigator.b()
                            val args = navigated.k(entry.e())
                            val controller = navigatorState.h
                            result = lc.e_2.c0(controller.a_3, navigated, args, controller.f(), controller.p)
                        }
                    }
                }
                return result
            }
            // Sends the state to the optional callback that matches its subtype. A null callback
            // is skipped, and an `m8.e_2` state reaches none of them.
            20 -> {
                val state = arg as m8.i_2
                when (state) {
                    is m8.g_2 -> (first as ((Any?) -> Any?)?)?.invoke(state)
                    is m8.h_2 -> (second as ((Any?) -> Any?)?)?.invoke(state)
                    is m8.f_2 -> (third as ((Any?) -> Any?)?)?.invoke(state)
                    is m8.e_2 -> Unit
                }
                return Unit
            }
            // Swaps in a captured painter where one is set and returns the state. Other subtypes,
            // or a null painter, come back as the same object.
            21 -> {
                var state = arg as m8.i_2
                if (state is m8.g_2) {
                    val painter = first as d3.b_2?
                    if (painter != null) {
                        state = m8.g_2(painter)
                    }
                } else if (state is m8.f_2) {
                    val result = state.b
                    // A failed state's `result.c` chooses the painter: `second` when it is a
                    // `w8.n_2`, `third` otherwise. The result itself is kept in the new state.
                    if (result.c is w8.n_2) {
                        val painter = second as d3.b_2?
                        if (painter != null) {
                            state = m8.f_2(painter, result)
                        }
                    } else {
                        val painter = third as d3.b_2?
                        if (painter != null) {
                            state = m8.f_2(painter, result)
                        }
                    }
                }
                return state
            }
            // Detaches the pre-draw listener; `arg` and `first` are not read.
            22 -> {
                val observer = second as ViewTreeObserver
                val listener = third as x8.i_2
                // A dead observer throws before removal is attempted, so the listener is removed
                // only from a live observer.
                if (!observer.isAlive) {
                    throw NullPointerException()
                }
                observer.removeOnPreDrawListener(listener)
                return Unit
            }
            // Handles a permission result map and decides whether and how to start a call.
            23 -> {
                val granted = arg as Map<*, *>
                // `== true` treats a missing key or a null value as not granted, so the microphone
                // must be granted explicitly.
                if (granted["android.permission.RECORD_AUDIO"] == true) {
                    val onGranted = first as (Any?) -> Any?
                    val videoState = third as f1_2<*>
                    // Video is requested only when the captured state is true and the camera was
                    // granted as well. With the microphone granted and the camera denied, the
                    // callback gets false.
                    onGranted((videoState.value as Boolean) && granted["android.permission.CAMERA"] == true)
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT; the callback is not called on this path.
                    Toast.makeText(second as Context, "Calls need the microphone", 0).show()
                }
                return Unit
            }
            24, 26 -> {
                onResult(arg as Boolean)
                return Unit
            }
            // Updates the captured message with the new text.
            25 -> {
                val text = arg as String
                val targetId = second as String?
                val app = third as MellatixApp
                val message = (first as MessageItem).message
                // With a null target id, the text is dropped and nothing is stored.
                if (targetId != null) {
                    app.messages().update(message, targetId, text)
                }
                return Unit
            }
            // Forwards the argument and all three captured values unchanged to `ai.a_2.C0`.
            27 -> {
                ai.a_2.C0(arg as r1.a0_2, first as List<Nothing>, second as String, third as ItemCallbacks)
                return Unit
            }
            // Registers one grid block holding `items.size` entries, with a key from
            // `ItemKeyLambda`, a content type from `k1.z_2` and content from `ItemContentLambda`
            // over the same list.
            28 -> {
                val items = first as v_2<Any?>
                val keySelector = ItemKeys.DEFAULT
                val onItem = second as (Any?) -> Any?
                val imageLoader = third as l8.h_2
                // The count is read once here, so the registered block covers the list as it was
                // when this kind ran.
                val size = items.size
                val key = ItemKeyLambda(9, items, keySelector)
                val contentType = k1.z_2(12, items)
                val content = q2.b_2(ItemContentLambda(0, onItem, imageLoader, items), true, -886456479)
                val gridScope = arg as u1.e_2
                val block = u1.d_2(key, contentType, content)
                gridScope.j.a(size, block)
                return Unit
            }
            else -> {
                // Final else kind: redeems a code against the current marks and returns whether it
                // was accepted.
                val code = arg as String
                val marksState = second as n3_2<*>
                val accepted = (first as MellatixApp).codeService()
                    .redeem(code, xf.v_2.A1((marksState.value as Marks).items()), false)
                // The captured state is set to false only when `redeem` returns true; a rejected
                // code leaves it unchanged.
                if (accepted) {
                    (third as f1_2<Any?>).value = false
                }
                return accepted
            }
        }
    }

    /**
     * Placement step for kinds 5 to 8 (8 takes the else branch); positions come from captured
     * nodes converted through `density.O`.
     */
    fun place(scope: u0_2) {
        when (kind) {
            5 -> {
                val node = first as q1.m0_2
                val placeable = second as n3.v0_2
                val density = third as n3.j0_2
                // Kinds 5 and 7 share this shape. When the node's flag is true, placement goes
                // through `u0_2.g` with the scope; otherwise `u0_2.c` places directly at the same
                // coordinates with 0.0 as its last argument.
                if (node.n0) {
                    u0_2.g(scope, placeable, density.O(node.l0), density.O(node.m0))
                } else {
                    val x = density.O(node.l0)
                    val y = density.O(node.m0)
                    u0_2.c(placeable, x, y, 0.0f)
                }
            }
            6 -> {
                val node = first as q1.n0_2
                // The offset is one long packing two ints. The high 32 bits become the first
                // coordinate and the low 32 the second, so 0x0000000A00000014 places at 10 and 20.
                val offset = (node.l0.d(second as n3.j0_2) as i4.i_2).a
                if (node.m0) {
                    u0_2.h(scope, third as n3.v0_2, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                } else {
                    u0_2.k(scope, third as n3.v0_2, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                }
            }
            7 -> {
                val node = first as q1.p0_2
                val placeable = second as n3.v0_2
                val density = third as n3.j0_2
                if (node.p0) {
                    u0_2.g(scope, placeable, density.O(node.l0), density.O(node.m0))
                } else {
                    val x = density.O(node.l0)
                    val y = density.O(node.m0)
                    u0_2.c(placeable, x, y, 0.0f)
                }
            }
            else -> {
                // Kind 8: places each child in the range [`result.b`, `result.c`) along a main
                // axis and a cross axis.
                val measurePolicy = first as q1.u0_2
                val result = second as s0_2
                val layoutDirection = (third as n3.j0_2).layoutDirection
                // `result.b` is inclusive and `result.c` exclusive. With b=3 and c=6, children 3,
                // 4 and 5 are placed.
                for (index in result.b until result.c) {
                    // `!!` throws if no placeable was stored for an index in the range.
                    val placeable = measurePolicy.f[index]!!
                    val parentData = (measurePolicy.e[index] as g0_2).b() as? q1.v0_2
                    // A child's own parent data alignment wins, and `measurePolicy.d` is the
                    // fallback.
                    val alignment = parentData?.c ?: measurePolicy.d
                    val orientation = measurePolicy.a
                    // Orientation 1 measures the cross axis with `Y`, any other orientation with
                    // `X`. The main position then goes first or second in the call below.
                    val crossSize = if (orientation == 1) placeable.Y else placeable.X
                    // The alignment gets the free cross space. With `result.a` 100 and a cross
                    // size of 40 it receives 60, and orientation 1 always uses Ltr.
                    val crossPosition = alignment.I(
                        result.a - crossSize,
                        if (orientation == 1) i4.l_2.Ltr else layoutDirection
                    )
                    val firstIndex = result.b
                    // `result.d` is indexed from 0 for the first placed child, so the offset
                    // `index - firstIndex` is needed. With b=3, child 4 reads slot 1.
                    val mainPositions = result.d
                    if (orientation == 1) {
                        u0_2.c(placeable, mainPositions[index - firstIndex], crossPosition, 0.0f)
                    } else {
                        u0_2.c(placeable, crossPosition, mainPositions[index - firstIndex], 0.0f)
                    }
                }
            }
        }
    }

    /**
     * Starts a call with the chosen video flag. Kind 24 uses the captured conversation and action
     * tag 0, and kind 26 reads the conversation from a state and uses tag 1.
     */
    fun onResult(video: Boolean) {
        when (kind) {
            24 -> {
                (first as (Any?, Any?) -> Any?)(
                    "Starting the call",
                    StartCallAction(second as MellatixApp, third as Conversation, video, 0)
                )
            }
            else -> {
                // Kind 26 does nothing when the state holds no conversation.
                val conversation = (first as f1_2<*>).value as Conversation?
                if (conversation != null) {
                    val startCall = second as (Any?, Any?) -> Any?
                    val app = third as MellatixApp
                    startCall("Starting the call", StartCallAction(app, conversation, video, 1))
                }
            }
        }
    }
}
