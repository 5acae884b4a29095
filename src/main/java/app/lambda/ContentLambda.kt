/*
 * Packs up to five untyped captures into a one-argument function whose meaning for each slot
 * depends on kind. Kind 1 draws a vertical line at a layout rectangle, kind 3 slices a list up to
 * a given entry, kind 4 tracks a float per key, kind 5 fills a grid scope, and kind 6 seeks video.
 * The remaining kinds treat the argument as a DisposableEffectScope and go through buildContent,
 * which registers for a result, attaches a view, or registers an SMS receiver and starts two
 * clients. The constructor used must put each value in the slot that kind reads, or the casts
 * fail.
 */
package app.lambda

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui4.DeviceListContent
import app.ui4.DeviceListModel
import app.ui4.GridKeyLambda
import app.ui4.GridSpanLambda
import app.ui4.SmsRetrieverReceiver
import app.ui4.VideoControls
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** One-argument lambda whose behaviour is chosen by [kind]. */
class ContentLambda private constructor(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val quinary: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Slots become context, firstState, scope, launcher, secondState in order and kind is 7,
     * matching what buildContent's default branch reads back.
     */
    constructor(
        context: Context,
        firstState: MutableState<Boolean>,
        secondState: MutableState<Boolean>,
        scope: sg.a0_2,
        launcher: h.m_2
    ) : this(
        7, context, firstState, scope, launcher, secondState
    )

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) : this(
        kind, first, second, third, fourth, fifth
    )

    /**
     * Fixes kind 2; text goes to tertiary and options to quaternary, the order buildContent's
     * kind-2 branch expects.
     */
    constructor(view: l4.v_2, action: Function0<Any?>, options: l4.y_2, text: String, direction: i4.l_2) : this(
        2, view, action, text, options, direction
    )

    /**
     * Kinds other than 1, 3, 4, 5 and 6 return buildContent's DisposableEffectResult; kind 4
     * returns the computed k1.n0_2, and the rest return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return buildContent(p1 as DisposableEffectScope)
            1 -> {
                val drawScope = p1 as p3.j0_2
                drawScope.b()
                // The alpha is clamped to 0..1, and an alpha of exactly 0 skips drawing entirely.
                val alpha = ((primary as l1.d_2).d() as Number).toFloat().coerceIn(0.0f, 1.0f)
                if (alpha != 0.0f) {
                    val offsetMapping = secondary as c4.u_2
                    val selection = (tertiary as c4.c0_2).b
                    // The upper 32 bits of the packed value b, shifted down, give the offset that
                    // the mapping converts.
                    val cursorIndex = offsetMapping.b((selection shr 32).toInt())
                    val layoutProxy = (quaternary as z1.m2_2).d()
                    val layoutResult = layoutProxy?.a
                    // With no layout result the rectangle is all zeros, so the line sits at x =
                    // halfThickness with zero height.
                    val cursorRect: z2.d_2 =
                        if (layoutResult != null) layoutResult.c(cursorIndex)
                        else z2.d_2(0.0f, 0.0f, 0.0f, 0.0f)

                    val thickness = drawScope.A(z1.x1_2.b)
                    // Example: thickness 4 gives half 2, so a left edge of 99 in width 100 yields
                    // 101, capped to 98, and a left edge of -5 yields -3, raised to 2. When the
                    // width is under the thickness, the lower bound wins.
                    val halfThickness = thickness / 2
                    // Keep the whole line inside the drawing width.
                    val cursorX = (cursorRect.a + halfThickness)
                        .coerceAtMost(z2.f_2.d(drawScope.X.d()) - halfThickness)
                        .coerceAtLeast(halfThickness)
                    val start = sg.b0_2.f(cursorX, cursorRect.b)
                    // Both ends share cursorX, so the line runs vertically from the rectangle's b
                    // edge to its d edge.
                    val end = sg.b0_2.f(cursorX, cursorRect.d)
                    drawScope.e(quinary as a3.p_2, start, end, thickness, 0, alpha, null, 3)
                }
                return Unit
            }

            2 -> return buildContent(p1 as DisposableEffectScope)
            3 -> {
                val entry = p1 as a8.l_2
                (primary as Ref.BooleanRef).element = true
                val list = secondary as List<Any?>
                val indexOf = list.indexOf(entry)
                val entries: List<Any?>
                // indexOf returns the first equal element, so the earliest duplicate decides the
                // slice. Example: position 1 and entry at index 3 pass elements 1..3 and move
                // position to 4. An absent entry passes an empty list and leaves position
                // unchanged.
                if (indexOf != -1) {
                    val position = tertiary as Ref.IntRef
                    val from = position.element
                    val to = indexOf + 1
                    entries = list.subList(from, to)
                    position.element = to
                } else {
                    entries = emptyList()
                }
                (quaternary as a8.q_2).a(entry.Y, quinary as Bundle, entry, entries)
                return Unit
            }

            4 -> {
                val transition = p1 as k1.t_2
                val value = (quinary as State<List<Any?>>).value
                val scope = transition as k1.y_2
                val result: k1.n0_2 =
                    if (value.contains(scope.a())) {
                        val map = primary as MutableMap<Any?, Float>
                        var zIndex = 0.0f
                        // The float is read under scope.a()'s d0 key, and a missing key is seeded
                        // with 0.
                        val stored: Float? = map[(scope.a() as a8.l_2).d0]
                        if (stored != null) {
                            zIndex = stored
                        } else {
                            map[(scope.a() as a8.l_2).d0] = 0.0f
                        }
                        // When the two d0 keys differ, the float drops by 1 if the boolean in
                        // secondary is true and rises by 1 otherwise, then it is stored under
                        // scope.c()'s key. Example: stored 2, differing keys and a false flag
                        // store 3.
                        if ((scope.c() as a8.l_2).d0 != (scope.a() as a8.l_2).d0
                        ) if ((secondary as b8.i_2).c.value as Boolean) --zIndex else ++zIndex

                        val updated: Float = zIndex
                        map[(scope.c() as a8.l_2).d0] = updated
                        k1.n0_2(
                            (tertiary as (Any?) -> Any?)(scope) as k1.b1_2,
                            (quaternary as (Any?) -> Any?)(scope) as k1.c1_2,
                            zIndex,
                            8
                        )
                    } else {
                        d0.d_2.D(k1.b1_2.b, k1.c1_2.b)
                    }
                return result
            }

            5 -> {
                val gridScope = p1 as s1.g0_2
                val list = primary as List<Any?>
                val keys = GridKeyLambda.itemKey
                val spans = GridSpanLambda.itemSpan
                val model = secondary as DeviceListModel
                val callback = tertiary as (Any?) -> Any?
                val context = quaternary as Context
                val state = quinary as MutableState<Boolean>
                // The key, span and type lambdas are all built over the same list, so the item
                // count passed to P matches what they index.
                val size = list.size
                val keyLambda = c4.l_2(keys, 13, list)
                val spanLambda = n1.x0_2(spans, 15, list)
                val typeLambda = k1.z_2(13, list)
                val content = DeviceListContent(list, model, callback, context, state)
                val composable = q2.b_2(content, true, 1229287273)
                (gridScope as s1.m_2).P(size, keyLambda, spanLambda, typeLambda, composable)
                return Unit
            }

            6 -> {
                // The value from z2.c_2.d is divided by the upper 32 bits of r0 read as an Int,
                // and the ratio is passed to seekVideo; 150 over 300 gives 0.5.
                val position = (p1 as z2.c_2).a
                VideoControls.seekVideo(
                    tertiary as i2.d1_2,
                    quaternary as i2.d1_2,
                    quinary as MutableState<Float>,
                    z2.c_2.d(position) / ((primary as k3.o0_2).r0 shr 32).toInt()
                )
                return Unit
            }

            else -> return buildContent(p1 as DisposableEffectScope)
        }
    }

    fun buildContent(effectScope: DisposableEffectScope): DisposableEffectResult {
        // apiOptions is read once and shared by both clients created below.
        val apiOptions = da.b_2.d
        when (kind) {
            0 -> {
                val holder = primary as h.a_2
                val registry = secondary as j.e_2
                val key = tertiary as String
                val contract = quaternary as xf.o_2
                val currentOnResult = quinary as State<*>
                // The registration is stored in holder.a before returning the result built around
                // that holder.
                holder.a = registry.c(key, contract, h.b_2(0, currentOnResult))
                return h.c_2(0, holder)
            }

            2 -> {
                val view = primary as l4.v_2
                val params: WindowManager.LayoutParams = view.p0
                // The view is added to its window manager with its own params before j configures
                // it, and the returned result wraps the view.
                view.o0.addView(view, params)
                view.j(secondary as () -> Any?, quaternary as l4.y_2, tertiary as String, quinary as i4.l_2)
                return h.c_2(8, view)
            }

            else -> {
                val context = primary as Context
                val receiver = SmsRetrieverReceiver(
                    secondary as MutableState<Boolean>,
                    quinary as State<*>,
                    tertiary as sg.a0_2,
                    quaternary as h.m_2
                )
                val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                // From API 33 the receiver is registered through p4.f_2, and below that through
                // p4.d_2, both with the same filter and sender permission, so only broadcasts from
                // holders of that permission arrive.
                if (Build.VERSION.SDK_INT >= 33) {
                    p4.f_2.a(
                        context,
                        receiver,
                        filter,
                        "com.google.android.gms.auth.api.phone.permission.SEND",
                        null,
                        2
                    )
                } else {
                    p4.d_2.a(
                        context, receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2
                    )
                }
                // Each client call, tagged 1567 and 1568, has its own try block, so a failure in
                // the first goes to fa.l_2.q and does not stop the second.
                try {
                    val client: da.f_2 = ta.b_2(context, null, y9.a_2.k, apiOptions, da.e_2.c)
                    val builder = f0.o0_2.d()
                    builder.Z = o6.b_2(15, client)
                    builder.b0 = arrayOf<ca.c_2>(ta.c_2.a)
                    builder.X = 1567
                    client.b(1, builder.c())
                } catch (error: Throwable) {
                    fa.l_2.q(error)
                }
                try {
                    val client: da.f_2 = ta.b_2(context, null, y9.a_2.k, apiOptions, da.e_2.c)
                    val builder = f0.o0_2.d()
                    builder.Z = q6.c_2(client, 26, null)
                    builder.b0 = arrayOf<ca.c_2>(ta.c_2.b)
                    builder.X = 1568
                    client.b(1, builder.c())
                } catch (error: Throwable) {
                    fa.l_2.q(error)
                }
                // The returned result holds the context and receiver together with the effect
                // scope.
                return k1.l_2(3, effectScope, context, receiver)
            }
        }
    }
}
