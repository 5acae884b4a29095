/*
 * Works out a size for a list of children and returns a result whose placement work is left to a
 * lambda. With no children the size comes from the constraints alone. With one child the result is
 * built inline. With several, children are measured in up to two passes, and
 * PermissionRequestLambda branch 0 later passes each placeable to p_2.b. Equality and hashing
 * depend only on the alignment and the propagateMinConstraints flag.
 */
package app.mellatix.ui

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref
import app.mellatix.ui.l_2
import app.mellatix.ui.n_2
import app.mellatix.ui.q_2

class BoxMeasurePolicy(alignment: u2.d_2, propagateMinConstraints: Boolean) : n3.h0_2 {

    val alignment: u2.d_2
    val propagateMinConstraints: Boolean

    init {
        this.alignment = alignment
        this.propagateMinConstraints = propagateMinConstraints
    }

    override fun n3.j0_2.e(
        list: List<n3.g0_2>,
        constraints: Long
    ): n3.i0_2 {
        val alignmentLines = xf.y_2.X
        // An empty list returns a result sized from the constraints, with n_2.Z as the last
        // argument, and measures nothing.
        if (list.isEmpty()) {
            return P(
                i4.a_2.j(constraints),
                i4.a_2.i(constraints),
                alignmentLines,
                n_2.Z
            )
        }

        val placeable: Placeable
        // When the flag is false, children get constraints rebuilt by i4.a_2.a with zero
        // arguments; when it is true, they get the parent's constraints unchanged.
        val childConstraints = if (propagateMinConstraints) {
            constraints
        } else {
            i4.a_2.a(constraints, 0, 0, 0, 0, 10)
        }

        val width: Int
        val height: Int
        if (list.size == 1) {
            val measurable = list[0]
            // A child whose b() is an l_2 with m0 set takes its size from the constraints. Any
            // other b() value, including null, is handled as an ordinary child.
            val band: l_2? = measurable.b() as? l_2
            if (band != null && band.m0) {
                width = i4.a_2.j(constraints)
                height = i4.a_2.i(constraints)
                placeable =
                    measurable.e(h4.o_2.d(i4.a_2.j(constraints), i4.a_2.i(constraints)))
            } else {
                placeable = measurable.e(childConstraints)
                // The box is never smaller than the constraint value: if i4.a_2.j gives 0 and the
                // child is 120 wide, the width is 120.
                width = maxOf(i4.a_2.j(constraints), placeable.width)
                height = maxOf(i4.a_2.i(constraints), placeable.height)
            }
            return P(
                width,
                height,
                alignmentLines,
                q_2(
                    placeable,
                    measurable,
                    this@e,
                    width,
                    height,
                    this@BoxMeasurePolicy
                )
            )
        }
        val array =
            arrayOfNulls<Placeable>(list.size)
        // IntRef holders pass these same objects to the placement lambda, which reads the final
        // maxima through them.
        val maxW = Ref.IntRef()
        maxW.element =
            i4.a_2.j(constraints)
        val maxH = Ref.IntRef()
        maxH.element =
            i4.a_2.i(constraints)
        var z = false
        for (index in list.indices) {
            val measurable2 = list[index]
            val band2 = measurable2.b() as? l_2
            if (band2 != null && band2.m0) {
                z = true
            } else {
                // Only unflagged children raise the maxima, so flagged children never enlarge the
                // box.
                val placeable2 = measurable2.e(childConstraints)
                array[index] = placeable2
                maxW.element =
                    maxOf(maxW.element, placeable2.width)
                maxH.element =
                    maxOf(maxH.element, placeable2.height)
            }
        }
        if (z) {
            // Children that match the parent size are measured against the size of the others
            val minW =
                if (maxW.element != Int.MAX_VALUE) maxW.element else 0
            val minH =
                if (maxH.element != Int.MAX_VALUE) maxH.element else 0
            // With zero constraint values and children of 100x50 and 80x120, the maxima are 100
            // and 120, and flagged children get zb.b_2.b(100, 100, 120, 120). An Int.MAX_VALUE
            // maximum gives a lower bound of 0.
            val constraints2 = zb.b_2.b(minW, maxW.element, minH, maxH.element)
            for (index in list.indices) {
                val measurable3 = list[index]
                val band3 = measurable3.b() as? l_2
                if (band3 != null && band3.m0) {
                    // Once this loop ends, every slot in array is filled, which branch 0 relies on
                    // when it casts each entry.
                    array[index] = measurable3.e(constraints2)
                }
            }
        }
        // Branch 0, selected by the last argument 0, reads the payloads in exactly this order.
        return P(
            maxW.element,
            maxH.element,
            alignmentLines,
            PermissionRequestLambda(
                array,
                list,
                this@e,
                maxW,
                maxH,
                this@BoxMeasurePolicy,
                0
            )
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BoxMeasurePolicy) {
            return false
        }
        if (!(alignment == other.alignment)) {
            return false
        }
        return propagateMinConstraints == other.propagateMinConstraints
    }

    override fun hashCode(): Int {
        val alignmentHash: Int = alignment.hashCode() * 31
        return propagateMinConstraints.hashCode() + alignmentHash
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=$alignment, propagateMinConstraints=$propagateMinConstraints)"
    }
}
