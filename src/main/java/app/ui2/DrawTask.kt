/*
 * Runs one of five jobs chosen by mode, all reading the shared fields offset, target, state and
 * extra. Mode 0 draws state's element with a rect's corner applied around the call. Mode 1 draws
 * an arc and a three-point path. Mode 2 writes per-character boxes from a text layout into a float
 * array. Mode 3 maps a point on a ring to a usage slice. Mode 4, or any other value, replaces a
 * job held in a reference. Mode 2 keeps state between calls through the IntRef and FloatRef, so
 * calls with successive layouts append after one another.
 */
package app.ui2

import android.graphics.Matrix
import android.graphics.Path
import android.text.Layout
import com.dallevio.mellatix.data.CacheUsage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class DrawTask private constructor(private val mode: Int, private val offset: Long, private val target: Any?, private val state: Any?, private val extra: Any?) : (Any?) -> Any {

    /**
     * The two general constructors differ only in where offset sits in the argument list, and the
     * caller picks the mode.
     */
    constructor(offset: Long, target: Any?, state: Any?, extra: Any?, mode: Int) :
        this(mode, offset, target, state, extra)

    constructor(target: Any?, state: Any?, offset: Long, extra: Any?, mode: Int) :
        this(mode, offset, target, state, extra)

    /**
     * This constructor always selects mode 4, which is handled by the else branch of invoke.
     */
    constructor(state: Ref.ObjectRef<Any?>, target: xg.e_2, offset: Long, extra: (Any?, Any?) -> Any?) :
        this(4, offset, target, state, extra)

    override fun invoke(p: Any?): Any {
        val unit = Unit
        var sum = 0.0f
        val extraValue = extra
        val targetValue = target
        val stateValue = state
        when (mode) {
            0 -> {
                val scope = p as p3.j0_2
                scope.b()
                // The rect's left and top go to transform.d before the draw and are negated after
                // it. The two calls must stay paired, or every later draw through drawContext
                // keeps the effect of the first call.
                val rect = targetValue as z2.d_2
                val left = rect.a
                val imageRef = stateValue as Ref.ObjectRef<Any?>
                val drawSize = offset
                val filter = extraValue as a3.l_2
                val drawContext = scope.X
                val transform = drawContext.Y.a
                val top = rect.b
                transform.d(left, top)
                c3.g_2.R(scope, imageRef.element as a3.a0_2, 0L, drawSize, 0L, 0L, 0.0f, filter, 0, 890)
                drawContext.Y.a.d(-left, -top)
                return unit
            }

            1 -> {
                val scope = p as c3.g_2
                val progressState = targetValue as g2.n_2
                // progress is a float division of a() by b(), so a zero b() yields infinity or NaN
                // instead of throwing.
                val progress = progressState.a() / progressState.b()
                val arcValue = g2.f_2.a
                // adjusted stays 0 up to progress 0.4 and rises linearly to 1 at progress 1. For
                // example, progress 0.7 gives 0.3 × 5/3 = 0.5. Values above 1 are capped first.
                val adjusted = Math.max(Math.min(1.0f, progress) - 0.4f, 0.0f) * 5 / 3
                val tension = di.u_2.J(Math.abs(progress) - 1.0f, 0.0f, 2.0f)
                // With adjusted 0.5 and tension 0, rotation is (0.2 − 0.25) × 0.5 = −0.025, so
                // startAngle is −9 degrees and endAngle is 135. The sweep passed below always
                // reduces to 0.8 × adjusted × 360, here 144.
                val rotation = (0.4f * adjusted + -0.25f + (tension - Math.pow(tension.toDouble(), 2.0).toFloat() / 4)) * 0.5f
                val degrees = 360f
                val endAngle = (0.8f * adjusted + rotation) * degrees
                val scale = Math.min(1.0f, adjusted)
                val alpha = ((stateValue as i2.n3_2<*>).value as Number).toFloat()
                val color = offset
                val path = extraValue as a3.h0_2
                val pivot = scope.S()
                val drawContext = scope.C()
                val startAngle = rotation * degrees
                // savedSize and the call on drawContext.a() open a block that closes at the very
                // end of this branch, after the nested block for the path.
                val savedSize = drawContext.b()
                drawContext.a().o()
                drawContext.a.b(rotation, pivot)
                val arcRadius = scope.A(g2.f_2.c)
                val strokeWidth = g2.f_2.d
                // The arc box extends by radius, which is half the stroke plus the arc radius, on
                // each side of the point i0.i_2.N(scope.d()).
                val radius = scope.A(strokeWidth) / 2.0f + arcRadius
                val left = z2.c_2.d(i0.i_2.N(scope.d())) - radius
                val top = z2.c_2.e(i0.i_2.N(scope.d())) - radius
                val arcRect = z2.d_2(
                    left,
                    top,
                    z2.c_2.d(i0.i_2.N(scope.d())) + radius,
                    z2.c_2.e(i0.i_2.N(scope.d())) + radius
                )
                c3.g_2.w0(
                    scope,
                    color,
                    startAngle,
                    endAngle - startAngle,
                    sg.b0_2.f(left, top),
                    i0.i_2.j(arcRect.d(), arcRect.b()),
                    alpha,
                    c3.j_2(scope.A(strokeWidth), 0.0f, 2, 0, 26),
                    768
                )
                val arrow = path as a3.i_2
                arrow.e()
                val arrowPath: Path = arrow.a
                arrowPath.moveTo(0.0f, 0.0f)
                val arrowWidth = g2.f_2.e
                // The path gets the points (0, 0), (w × scale, 0) and (w × scale / 2, f × scale),
                // with w and f from g2.f_2. scale is min(1, adjusted), so at adjusted 0 all three
                // points coincide.
                arrow.c(scope.A(arrowWidth) * scale, 0.0f)
                arrow.c(scope.A(arrowWidth) * scale / 2, scope.A(g2.f_2.f) * scale)
                val halfSide = Math.min(arcRect.d(), arcRect.b()) / 2.0f
                val halfArrow = scope.A(arrowWidth) * scale / 2.0f
                val arrowX = z2.c_2.d(arcRect.a()) + halfSide - halfArrow
                val centerY = z2.c_2.e(arcRect.a())
                val arrowOffset = sg.b0_2.f(arrowX, scope.A(strokeWidth) / 2.0f + centerY)
                // The matrix is created on first use and reset on later calls, so the same path
                // object is reused without allocating a new matrix.
                var matrix: Matrix? = arrow.d
                if (matrix == null) {
                    arrow.d = Matrix()
                } else {
                    matrix.reset()
                }
                val translation = arrow.d!!
                translation.setTranslate(z2.c_2.d(arrowOffset), z2.c_2.e(arrowOffset))
                val transformMatrix = arrow.d!!
                arrowPath.transform(transformMatrix)
                arrowPath.close()
                val arrowPivot = scope.S()
                val arrowContext = scope.C()
                val arrowSavedSize = arrowContext.b()
                arrowContext.a().o()
                // This nested block passes endAngle where the outer block passed rotation, and it
                // must close before the outer block does.
                arrowContext.a.b(endAngle, arrowPivot)
                c3.g_2.F(scope, arrow, color, alpha, 56)
                arrowContext.a().m()
                arrowContext.c(arrowSavedSize)
                drawContext.a().m()
                drawContext.c(savedSize)
                return unit
            }

            2 -> {
                val layoutResult = p as w3.m_2
                val bounds = targetValue as FloatArray
                val startRef = stateValue as Ref.IntRef
                val topRef = extraValue as Ref.FloatRef
                // The requested offset range is intersected with layoutResult.b through
                // layoutResult.c before both ends are converted through layoutResult.a.
                val rangeStart = (if (layoutResult.b > w3.y_2.f(offset)) layoutResult.b else w3.y_2.f(offset))
                val arr = (if (layoutResult.c >= w3.y_2.e(offset)) w3.y_2.e(offset) else layoutResult.c)
                val range = kotlin.jvm.internal.j_2.e(layoutResult.a(rangeStart), layoutResult.a(arr))
                var arrayIndex = startRef.element
                val paragraph = layoutResult.a as w3.b_2
                val startOffset = w3.y_2.f(range)
                val endOffset = w3.y_2.e(range)
                val layoutHelper = paragraph.d
                val layout: Layout = layoutHelper.d
                val length = layout.text.length
                // These checks reject an empty or out-of-bounds range, for example start 5 with
                // end 5, or an end past the layout's text length.
                if (startOffset < 0) {
                    throw IllegalArgumentException("startOffset must be > 0")
                }
                if (startOffset >= length) {
                    throw IllegalArgumentException("startOffset must be less than text length")
                }
                if (endOffset <= startOffset) {
                    throw IllegalArgumentException("endOffset must be greater than startOffset")
                }
                if (endOffset > length) {
                    throw IllegalArgumentException("endOffset must be smaller or equal to text length")
                }
                // Each character needs four floats from the start index, so characters 3 to 7
                // written from index 8 need a bounds size of at least 24.
                if (bounds.size - arrayIndex < (endOffset - startOffset) * 4) {
                    throw IllegalArgumentException("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 4")
                }
                var lineForOffset = layout.getLineForOffset(startOffset)
                val lastLine = layout.getLineForOffset(endOffset - 1)
                val horizontal = x3.d_2(layoutHelper)
                if (lineForOffset <= lastLine) {
                    while (true) {
                        val lineStart = layout.getLineStart(lineForOffset)
                        val lineEnd = layoutHelper.e(lineForOffset)
                        var max = Math.max(startOffset, lineStart)
                        val min = Math.min(endOffset, lineEnd)
                        val lineTop = layoutHelper.f(lineForOffset)
                        val lineBottom = layoutHelper.d(lineForOffset)
                        // getParagraphDirection returns 1 for a left-to-right paragraph, so
                        // exactly one of ltr and rtl is 1.
                        val ltr = if (layout.getParagraphDirection(lineForOffset) == 1) 1 else 0
                        val rtl = ltr xor 1
                        while (max < min) {
                            val rtlCharAt = layout.isRtlCharAt(max)
                            val left: Float
                            val right: Float
                            // A right-to-left character takes its left edge from max + 1 and its
                            // right edge from max; any other character takes them the other way
                            // round. The last argument is true only when the character's direction
                            // and the paragraph's direction agree.
                            if (ltr != 0 && !rtlCharAt) {
                                left = horizontal.a(max, false, false, true)
                                right = horizontal.a(max + 1, true, true, true)
                            } else if (ltr != 0 && rtlCharAt) {
                                right = horizontal.a(max, false, false, false)
                                left = horizontal.a(max + 1, true, true, false)
                            } else if (rtl != 0 && rtlCharAt) {
                                right = horizontal.a(max, false, false, true)
                                left = horizontal.a(max + 1, true, true, true)
                            } else {
                                left = horizontal.a(max, false, false, false)
                                right = horizontal.a(max + 1, true, true, false)
                            }
                            // Each box is stored as left, line top, right, line bottom, so all
                            // characters on one line share the same top and bottom.
                            bounds[arrayIndex] = left
                            bounds[arrayIndex + 1] = lineTop
                            bounds[arrayIndex + 2] = right
                            bounds[arrayIndex + 3] = lineBottom
                            arrayIndex += 4
                            max++
                        }
                        if (lineForOffset == lastLine) {
                            break
                        }
                        lineForOffset++
                    }
                }
                // Every box written in this call is offset by topRef, the height accumulated over
                // earlier calls, across w3.y_2.d(range) characters from the start index.
                val firstIndex = startRef.element
                val endIndex = w3.y_2.d(range) * 4 + firstIndex
                var index = startRef.element
                while (index < endIndex) {
                    val topIndex = index + 1
                    val top = bounds[topIndex]
                    val shift = topRef.element
                    bounds[topIndex] = top + shift
                    bounds[index + 3] += shift
                    index += 4
                }
                // Advancing startRef and adding paragraph.b() to topRef lets the next call, made
                // with another layout, append its boxes after these.
                startRef.element = endIndex
                val currentTop = topRef.element
                topRef.element = paragraph.b() + currentTop
                return unit
            }

            3 -> {
                val position = (p as z2.c_2).a
                // offset is the total that each usage's bytes are divided by, and a zero total
                // skips the hit test entirely.
                if (offset != 0L) {
                    val x = z2.c_2.d(position)
                    val node = targetValue as k3.o0_2
                    // dx and dy are measured from half of each 32-bit half of node.r0, with the
                    // high half for x and the low half for y.
                    val dx = x - (node.r0 shr 32).toInt() / 2.0f
                    val dy = z2.c_2.e(position) - (node.r0 and 0xffffffffL).toInt() / 2.0f
                    val distance = Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
                    val outerRadius = (node.r0 shr 32).toInt() / 2.0f
                    // Only points in the ring from outerRadius − node.a() × 32 out to outerRadius
                    // are accepted.
                    if (!(distance < outerRadius - node.a() * 32) && !(distance > outerRadius)) {
                        // Adding 450 and wrapping makes angles start at the top and grow
                        // clockwise. A point straight above the centre (atan2 −90) gives 0, and a
                        // point to its right gives 90.
                        val angle = ((Math.atan2(dy.toDouble(), dx.toDouble()).toFloat() * 180 / 3.141592653589793 + 450) % 360).toFloat()
                        val iterator = (stateValue as List<*>).iterator()
                        var usage: CacheUsage
                        do {
                            if (!iterator.hasNext()) {
                                return unit
                            }
                            usage = iterator.next() as CacheUsage
                            // Slices follow list order. With offset 1000 and usages of 250 and 750
                            // bytes, the slices end at 90 and 360 degrees, so angle 120 picks the
                            // second. If the angle lies past the last end, nothing is invoked.
                            sum += usage.getBytes().toFloat() / offset * 360.0f
                        } while (!(angle < sum))
                        ((extraValue as i2.n3_2<*>).value as (Any?) -> Any?).invoke(usage.getKind())
                    }
                }
                return unit
            }

            else -> {
                // Any element already held is passed c(null) before being replaced by the result
                // of cg.f_2.i. That result is built from the coroutine scope in target and an
                // xe.b_2 holding offset, the callback in extra and p.
                val jobRef = stateValue as Ref.ObjectRef<Any?>
                val job = jobRef.element
                if (job != null) {
                    (job as sg.l1_2).c(null)
                }
                jobRef.element = cg.f_2.i(
                    targetValue as CoroutineScope,
                    null,
                    0,
                    xe.b_2(offset, extraValue as (Any?, Any?) -> Any?, p, null),
                    3,
                )
                return unit
            }
        }
    }
}
