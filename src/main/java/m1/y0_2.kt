/*
 * Builds one focus-aware node from five helper nodes, registering each with K0 in init and
 * forwarding coordinates and semantics to them. On a focus change c0 updates the helpers in a
 * fixed order, then records the new state in n0.
 */
package m1

import java.util.LinkedHashMap

class y0_2(source: p1.m_2?) : p3.p_2(), y2.c_2, p3.b0_2, p3.t1_2, p3.u_2 {
    /**
     * Last focus state handled; it starts null, so the first non-null state passed to c0 is always
     * processed.
     */
    var n0: y2.o_2? = null
    val o0: b1_2
    val p0: v0_2
    val q0: a1_2
    val r0: e1_2
    val s0: w1.f_2
    val t0: w1.g_2

    init {
        val semanticsNode = b1_2()
        LinkedHashMap<Any?, Any?>()
        K0(semanticsNode)
        o0 = semanticsNode
        val interactionNode = v0_2()
        interactionNode.l0 = source
        K0(interactionNode)
        p0 = interactionNode
        val pinNode = a1_2()
        K0(pinNode)
        q0 = pinNode
        val boundsNode = e1_2()
        K0(boundsNode)
        r0 = boundsNode
        s0 = w1.f_2()
        val requesterNode = w1.g_2(s0)
        K0(requesterNode)
        t0 = requesterNode
    }

    override fun H(coordinates: p3.e1_2) {
        r0.H(coordinates)
    }

    override fun Z(coordinates: p3.e1_2) {
        t0.m0 = coordinates
    }

    @Suppress("UNCHECKED_CAST")
    override fun c0(focusState: y2.o_2) {
        // A repeated equal state returns at once, so no events or pins are duplicated.
        if (n0 != focusState) {
            val focused = focusState.b()
            var pinned: t1.f0_2? = null
            if (focused) {
                cg.f_2.F(z0(), null, 0, x0_2(this, null), 3)
            }
            if (k0) {
                p3.h_2.u(this)
            }
            val interactionNode = p0
            val interactionSource = interactionNode.l0
            if (interactionSource != null) {
                if (focused) {
                    // m0 holds at most one outstanding focus interaction: gaining focus first ends
                    // any earlier one with p1.e_2, then emits and remembers a new p1.d_2; losing
                    // focus only ends it.
                    val previous = interactionNode.m0
                    if (previous != null) {
                        interactionNode.K0(interactionSource, p1.e_2(previous))
                        interactionNode.m0 = null
                    }
                    val focus = p1.d_2()
                    interactionNode.K0(interactionSource, focus)
                    interactionNode.m0 = focus
                } else {
                    val previous = interactionNode.m0
                    if (previous != null) {
                        interactionNode.K0(interactionSource, p1.e_2(previous))
                        interactionNode.m0 = null
                    }
                }
            }
            val boundsNode = r0
            // Runs only when focus differs from r0.l0; the observer, looked up only while k0 is
            // set, gets null on losing focus and r0.m0 on gaining it, the latter only if those
            // coordinates exist and z() is true.
            if (focused != boundsNode.l0) {
                if (!focused) {
                    val observer: ((Any?) -> Any?)? = if (boundsNode.k0) {
                        boundsNode.c(d1_2.a) as ((Any?) -> Any?)?
                    } else {
                        null
                    }
                    if (observer != null) {
                        observer(null)
                    }
                } else {
                    val coordinates = boundsNode.m0
                    if (coordinates != null && coordinates.z()) {
                        val observer: ((Any?) -> Any?)? = if (boundsNode.k0) {
                            boundsNode.c(d1_2.a) as ((Any?) -> Any?)?
                        } else {
                            null
                        }
                        if (observer != null) {
                            observer(boundsNode.m0)
                        }
                    }
                }
                boundsNode.l0 = focused
            }
            // Pins the surrounding container while focused and releases it otherwise.
            val pinNode = q0
            if (focused) {
                // The callback given to p3.h_2.w may fill containerRef.X; a found container gets
                // a() and is kept in l0, so losing focus calls b() on that same handle.
                val containerRef = kotlin.jvm.internal.w_2()
                p3.h_2.w(pinNode, z0_2(containerRef, 0, pinNode))
                val container = containerRef.X as t1.f0_2?
                if (container != null) {
                    container.a()
                    pinned = container
                }
                pinNode.l0 = pinned
            } else {
                val handle = pinNode.l0
                if (handle != null) {
                    handle.b()
                }
                pinNode.l0 = null
            }
            pinNode.m0 = focused
            o0.l0 = focused
            // Recorded last, so if an earlier step throws, n0 keeps the old state and the same
            // state is handled again next time.
            n0 = focusState
        }
    }

    override fun z(receiver: u3.i_2) {
        o0.z(receiver)
    }
}
