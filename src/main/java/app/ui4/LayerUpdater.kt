/*
 * Positions and fades a graphics layer against an anchor, sharing anchorTop and anchorHeight
 * through state holders: a kind 1 instance writes them from layout coordinates, and other kinds
 * read them in applyLayer to place or fade the layer.
 */
package app.ui4

// Kind 1 records the anchor's position and height; the other kinds update a graphics layer from them.
class LayerUpdater private constructor(
    val kind: Int,
    val scrollState: m1.f3_2,
    val progress: i2.c1_2,
    val anchorTop: i2.f1_2<Float>,
    val anchorHeight: i2.f1_2<Int>
) : Function1<Any?, Unit> {

    constructor(scrollState: m1.f3_2, progress: i2.c1_2, anchorTop: i2.f1_2<Float>, anchorHeight: i2.f1_2<Int>) :
        this(1, scrollState, progress, anchorTop, anchorHeight)

    constructor(scrollState: m1.f3_2, anchorTop: i2.f1_2<Float>, anchorHeight: i2.f1_2<Int>, progress: i2.c1_2, kind: Int) :
        this(kind, scrollState, progress, anchorTop, anchorHeight)

    /**
     * Kind 0 moves the layer to the anchor offsets, shifted back by 58 and 108 times q0.a(), and
     * makes it fully visible only while progress is not above 0, which also holds for NaN.
     */
    fun applyLayer(layer: a3.y_2) {
        when (kind) {
            0 -> {
                val offsets = anchorOffsets(layer, scrollState, anchorTop, anchorHeight)
                val x = (offsets.first as Number).toFloat()
                val y = (offsets.second as Number).toFloat()
                val scope = layer as a3.o0_2
                scope.t(x - scope.q0.a() * 58)
                scope.h(y - scope.q0.a() * 108)
                scope.i(scope.Y)
                scope.b(if (!((progress as i2.t2_2).g() > 0.0f)) 1.0f else 0.0f)
            }
            else -> {
                // Example: with q0.a() at 2, a distance of 40 gives 40/80 = 0.5, and progress 0.5
                // halves that to an alpha of 0.25; an anchorTop of exactly 0 skips the distance
                // factor.
                val distance = anchorTop.value - scrollState.a.g() - anchorHeight.value
                val alpha = (1.0f - (progress as i2.t2_2).g()) * (if (anchorTop.value != 0.0f)
                    (distance / ((layer as a3.o0_2).q0.a() * 40)).coerceIn(0.0f, 1.0f) else 1.0f)
                (layer as a3.o0_2).b(alpha)
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> applyLayer(p1 as a3.y_2)
            1 -> {
                val coordinates = p1 as n3.s_2
                // Values are stored only while progress is exactly 0, so they stay fixed once
                // progress moves off 0.
                if ((progress as i2.t2_2).g() == 0.0f) {
                    anchorTop.value = z2.c_2.e(androidx.compose.ui.layout.a_2.j(coordinates)) + scrollState.a.g()
                    // The height is held in the lower 32 bits of the packed size
                    anchorHeight.value = (coordinates.H() and 0xffffffffL).toInt()
                }
            }
            else -> applyLayer(p1 as a3.y_2)
        }
    }

}
