/*
 * A zero-argument function object that runs one of many unrelated actions, chosen by `kind`.
 * invoke handles kinds 1–5, 7 and 8 itself and returns their values. It hands every other kind to
 * perform() and returns Unit. Many of those kinds only post a runnable onto an executor obtained
 * from `owner` or `value`. `owner` and `value` are untyped and are cast differently for each kind,
 * so the constructor arguments must match the kind.
 */
package app.ui2

import android.util.Log
import androidx.compose.ui.node.LayoutNode
import java.util.concurrent.Executor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class DispatchLambda(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
    @JvmField val value: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Reorders the arguments so the Ref lands in `owner`, which is where kinds 0, 12, 14, 21 and
     * 28 read it.
     */
    constructor(value: Any?, ref: Ref.ObjectRef<*>, kind: Int) : this(ref, kind, value)

    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                val function2Holder = owner as m1.f2
                val density = value as m1.d2
                p3.h_2.y(density).p0
                density.K0()
                val count = density.q0.g()
                // The result is scaled by the element count, e.g. `a` = 2 and `count` = 3 passes 6
                // to di.f_2.y.
                return di.f_2.y((function2Holder as m1.e2).a * count)
            }
            // Kinds 2, 3 and 4 share one shape: read the current value from `state`, build a
            // t1.w0_2 from a value inside `holder` plus that value, and wrap all three.
            2 -> {
                val state = owner as i2.n3_2<*>
                val condition = state.value as s1.m_2
                val holder = value as s1.q0_2
                return s1.q_2(
                    holder,
                    condition,
                    t1.w0_2(holder.a.e.value as ng.g_2, condition)
                )
            }
            3 -> {
                val state = owner as i2.n3_2<*>
                val mode = state.value as u1.e_2
                val holder = value as u1.i0_2
                return u1.i_2(
                    holder,
                    mode,
                    t1.w0_2(holder.a.h.value as ng.g_2, mode)
                )
            }
            4 -> {
                val state = owner as i2.n3_2<*>
                val condition = state.value as v1.s_2
                val holder = value as v1.i0_2
                return v1.u_2(
                    holder,
                    condition,
                    t1.w0_2(holder.e.f.value as ng.g_2, condition)
                )
            }
            5 -> {
                // A non-null captured rect is returned as it is; otherwise one is built from the
                // layout coordinates, or null is returned when there are none.
                val rect = owner as z2.d_2?
                if (rect == null) {
                    val layoutCoordinates = (value as w1.g_2).K0()
                    return if (layoutCoordinates != null) {
                        ai.a_2.j(
                            z2.c_2.b,
                            x3.n_2.G(layoutCoordinates.H())
                        )
                    } else {
                        null
                    }
                }
                return rect
            }
            7 -> {
                val holder2 = owner as z1.m2_2
                holder2.u.d(
                    c4.p_2(
                        (value as c4.q_2).e
                    )
                )
                // Kind 7 always reports true after handing the new value to `holder2.u`.
                return true
            }
            8 -> {
                val manager = owner as b2.t0_2
                // The magnifier size is a packed Long; only its high 32 bits are used below, as
                // the width that sets the distance limit.
                val magnifierSize = ((value as i2.f1_2<Any?>).value as i4.k_2).a
                // Every early exit in this branch returns the same fallback value, built from
                // z2.c_2.d.
                val position = manager.i() ?: return z2.c_2(z2.c_2.d)
                val input = manager.d?.a?.a ?: return z2.c_2(z2.c_2.d)

                if (input.X.length == 0) {
                    return z2.c_2(z2.c_2.d)
                }

                val mode = manager.o.value as z1.w0_2?
                // Branch number taken from the compiler's enum switch table
                val branch = if (mode == null) -1 else b2.w0_2.`$SwitchMap$z1$w0_2`[mode.ordinal]
                if (branch == -1) {
                    return z2.c_2(z2.c_2.d)
                }

                // Branches 1 and 2 take the high 32 bits of `k().b` and branch 3 the low 32 bits;
                // any other branch throws. For example, 0x0000000500000009 gives 5 or 9.
                val long = if (branch != 1 && branch != 2) {
                    if (branch != 3) {
                        throw x5.r_2(10)
                    }
                    manager.k().b and 0xffffffffL
                } else {
                    manager.k().b shr 32
                }

                val filter = manager.d?.d() ?: return z2.c_2(z2.c_2.d)
                val currentInput = manager.d?.a?.a ?: return z2.c_2(z2.c_2.d)

                // The mapped offset is clamped into [0, text length] so that `g(offset)` gets a
                // valid index.
                val offset = di.u_2.K(manager.b.b(long.toInt()), 0, currentInput.X.length)
                val contentPosition = z2.c_2.d(filter.d(position.a))

                val result = filter.a
                val line = result.g(offset)

                val start = result.i(line)
                val end = result.j(line)
                // The content x is clamped between the line's start and end, whichever of the two
                // is smaller.
                val point = di.u_2.J(contentPosition, Math.min(start, end), Math.max(start, end))

                val diff = Math.abs(contentPosition - point)
                // For example, a high half of 200 gives `half` = 100, so a `diff` of 150 falls
                // back to the default value.
                val half = (magnifierSize shr 32).toInt() / 2

                val finalOffset = if (diff > half) {
                    z2.c_2.d
                } else {
                    val top = result.l(line)
                    val bottom = result.e(line)
                    // Vertically the result is centred on the line, e.g. top 10 and bottom 30 give
                    // 20.
                    sg.b0_2.f(point, (bottom - top) / 2 + top)
                }

                return z2.c_2(finalOffset)
            }
            else -> {
                perform()
                return Unit
            }
        }
    }

    /**
     * invoke sends every kind except 1–5, 7 and 8 here, and perform returns nothing.
     */
    fun perform() {
        when (kind) {
            0 -> {
                val ref = owner as Ref.ObjectRef<Any?>
                ref.element = p3.h_2.p(value as m1.a1_2, n3.t0_2.a)
            }
            6 -> {
                val data = owner as c4.c0_2
                val state = value as i2.f1_2<Any?>
                // The state is written only when the new data differs in `b` (as judged by
                // w3.y_2.b) or in `c`, so an equal value causes no write.
                if (w3.y_2.b(data.b, (state.value as c4.c0_2).b) && data.c == (state.value as c4.c0_2).c) {
                    return
                }
                state.value = data
            }
            9 -> {
                val composer = owner as i2.r_2
                value as i2.b1_2
                i2.r_2.b(composer, null, null)
            }
            10 -> {
                val set = owner as k2.c_2
                val holder = value as i2.d0_2
                // Only the first `X` entries of `Y` are passed on; a null among them throws at
                // `!!`.
                val values = set.Y
                val size = set.X
                for (i in 0 until size) {
                    (holder as i2.x_2).z(values[i]!!)
                }
            }
            11 -> {
                val dispatchSet = owner as x2.d_2
                dispatchSet.n0.d(value as x2.e_2)
            }
            12 -> {
                val ref = owner as Ref.ObjectRef<Any?>
                ref.element = (value as y2.p_2).K0()
            }
            14 -> {
                val nodes = (value as LayoutNode).u0
                val ref = owner as Ref.ObjectRef<Any?>
                // 8 is the semantics node kind bit
                if ((nodes.e.b0 and 8) == 0) {
                    return
                }
                // The loop walks the chain from `d` through `c0`, and only nodes that carry bit 8
                // are searched.
                var current: u2.n_2? = nodes.d
                while (current != null) {
                    if ((current.Z and 8) != 0) {
                        var delegate: u2.n_2? = current
                        var targets: k2.h_2? = null
                        while (delegate != null) {
                            // A p3.t1_2 node may put a fresh config into the ref when `h0()` is
                            // true, may set `Y` on the current config when `i0()` is true, and
                            // then writes into that config through `z`.
                            if (delegate is p3.t1_2) {
                                if (delegate.h0()) {
                                    val config = u3.i_2()
                                    ref.element = config
                                    config.Z = true
                                }
                                if (delegate.i0()) {
                                    (ref.element as u3.i_2).Y = true
                                }
                                delegate.z(ref.element as u3.i_2)
                            } else if ((delegate.Z and 8) != 0 && delegate is p3.p_2) {
                                var delegateDelegate: u2.n_2? = delegate.m0
                                var delegateCount = 0
                                while (delegateDelegate != null) {
                                    if ((delegateDelegate.Z and 8) != 0) {
                                        delegateCount += 1
                                        if (delegateCount == 1) {
                                            delegate = delegateDelegate
                                        } else {
                                            if (targets == null) {
                                                targets = k2.h_2(arrayOfNulls<u2.n_2>(16))
                                            }
                                            if (delegate != null) {
                                                targets.c(delegate)
                                                delegate = null
                                            }
                                            targets.c(delegateDelegate)
                                        }
                                    }
                                    delegateDelegate = delegateDelegate.d0_3
                                }
                                if (delegateCount == 1) {
                                    continue
                                }
                            }
                            // The next node to visit comes from p3.h_2.f(targets); a null result
                            // ends the inner loop.
                            delegate = p3.h_2.f(targets)
                        }
                    }
                    current = current.c0
                }
            }
            15 -> {
                val holder = owner as p3.o0_2
                // The placement scope comes from the holder's own chain when there is one, and
                // otherwise from the host view's `placementScope`.
                val scope = holder.a().i0_3?.f0
                    ?: (p3.h_2.z(holder.a) as q3.y_2).placementScope
                val placement = value as p3.m0_2
                val layerBlock = placement.x0
                // Without a layer block the node is placed with `e`; with one it is placed with
                // `l`, which also receives the block.
                if (layerBlock == null) {
                    scope.e(holder.a(), placement.y0, placement.z0)
                } else {
                    scope.l(holder.a(), placement.y0, placement.z0, layerBlock)
                }
            }
            16 -> {
                (owner as p3.e1_2).I0(value as a3.r_2)
            }
            17 -> {
                val hostView = owner as q3.y_2
                val holder = value as k4.h_2
                hostView.androidViewsHandler.removeViewInLayout(holder)
                val map = hostView.androidViewsHandler.layoutNodeToHolder
                // The node must be taken from holderToLayoutNode first, because it is the key used
                // to clear the reverse map on the next line.
                val node = hostView.androidViewsHandler.holderToLayoutNode.remove(holder)
                map.remove(node)
                // 0 is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                holder.importantForAccessibility = 0
            }
            18 -> {
                val state = owner as q3.n2_2
                val horizontal = state.c0
                val vertical = state.d0
                val lastHorizontal = state.Z
                val lastVertical = state.b0

                // Each delta is the current value minus the last recorded one, e.g. 120 against
                // 100 gives 20; if either value is missing, the delta stays 0.
                var dx = 0f
                if (horizontal != null && lastHorizontal != null) {
                    dx = horizontal.a() as Float - lastHorizontal
                }
                var dy = 0f
                if (vertical != null && lastVertical != null) {
                    dy = vertical.a() as Float - lastVertical
                }
                if (dx != 0f || dy != 0f) {
                    val holder = value as q3.p0_2
                    val virtual = holder.G(state.X)
                    val rootWrapper = holder.t()[holder.k0] as q3.o2_2?

                    if (rootWrapper != null) {
                        // An IllegalStateException from setting the bounds is ignored, so the
                        // invalidate and the node update below still run.
                        try {
                            holder.l0?.setBoundsInScreen(holder.l(rootWrapper))
                        } catch (_: IllegalStateException) {
                        }
                    }
                    holder.b0.invalidate()

                    val target = holder.t()[virtual] as q3.o2_2?
                    if (target != null) {
                        val node = target.a
                        if (node != null) {
                            val layoutNode = node.c
                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    holder.n0[virtual] = horizontal
                                }
                                if (vertical != null) {
                                    holder.o0[virtual] = vertical
                                }
                                holder.C(layoutNode)
                            }
                        }
                    }
                }
                // The last values are refreshed even when nothing moved, so the next run measures
                // from these values.
                if (horizontal != null) {
                    state.Z = horizontal.a() as Float
                }
                if (vertical != null) {
                    state.b0 = vertical.a() as Float
                }
            }
            19 -> {
                // After logging, the follow-up work for `value` is posted onto the captured
                // executor rather than run inline.
                Log.i("PlayServicesImpl", "During clear credential, signed out successfully!")
                (owner as Executor).execute(
                    y4.n_2(
                        1,
                        value as e5.f_2
                    )
                )
            }
            20 -> {
                // Kinds 20–23 post onto `client.g()`. Kinds 20, 21 and 23 use t0.p0_2 with codes
                // 23, 24 and 25, and kind 21 passes the Ref instead of `value`.
                val client = owner as l5.e_2
                client.g().execute(
                    t0.p0_2(
                        client,
                        23,
                        value as e5.o_2
                    )
                )
            }
            21 -> {
                val client = value as l5.e_2
                client.g().execute(
                    t0.p0_2(
                        client,
                        24,
                        owner as Ref.ObjectRef<Any?>
                    )
                )
            }
            22 -> {
                val client = owner as l5.e_2
                client.g().execute(
                    l5.b_2(
                        client,
                        value as f5.h_2,
                        1
                    )
                )
            }
            23 -> {
                val client = owner as l5.e_2
                client.g().execute(
                    t0.p0_2(
                        client,
                        25,
                        value as f5.i_2
                    )
                )
            }
            // The "executor" property is never assigned, so these always throw.
            24 -> {
                // The casts run first, so a wrong `owner` type throws ClassCastException before
                // xf.o_2.a1 is reached.
                owner as m5.b_2
                xf.o_2.a1("executor")
                throw NullPointerException()
            }
            25 -> {
                owner as n5.b_2
                xf.o_2.a1("executor")
                throw NullPointerException()
            }
            26 -> {
                owner as n5.b_2
                xf.o_2.a1("executor")
                throw NullPointerException()
            }
            27 -> {
                // Kinds 27, 28 and the default post onto `host.h()`. Kinds 27 and 28 pass codes 0
                // and 1 to o5.c_2, and kind 28 passes the Ref.
                val host = owner as o5.f_2
                host.h().execute(
                    o5.c_2(
                        host,
                        0,
                        value as e5.o_2
                    )
                )
            }
            28 -> {
                val host = value as o5.f_2
                host.h().execute(
                    o5.c_2(
                        host,
                        1,
                        owner as Ref.ObjectRef<Any?>
                    )
                )
            }
            else -> {
                // The default covers every kind not listed in either method, such as 13 or
                // anything above 28.
                val host = owner as o5.f_2
                host.h().execute(
                    o5.b_2(
                        host,
                        value as f5.h_2,
                        1
                    )
                )
            }
        }
    }
}
