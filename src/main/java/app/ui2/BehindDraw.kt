/*
 * Callback whose behaviour depends on mode: mode 1 returns field o or p of a list item by index,
 * mode 2 draws a color area whose alpha is read from source, and higher modes pass a value derived
 * from the layout coordinates to the source function only while enabled.
 */
package app.ui2

class BehindDraw(private val enabled: Boolean, private val source: Any?, private val mode: Int) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                a.c_2.s(p)
                throw NullPointerException()
            }

            1 -> {
                val index = (p as Number).toInt()
                val item = (source as List<*>)[index] as s1.d0_2
                return if (enabled) item.o else item.p
            }

            2 -> {
                val scope = p as c3.g_2
                // enabled adds 0.1 to the alpha from source, so 0.3 becomes 0.4; nothing is drawn
                // while the sum is zero or below.
                val boost = if (enabled) 0.1f else 0.0f
                val alpha = ((source as l1.d_2).d() as Number).toFloat() + boost
                if (alpha > 0.0f) {
                    val spreadX = scope.A(12f)
                    val spreadY = scope.A(1.5f)
                    val color = a3.t_2.c(sd.xe_2.j(), di.u_2.G(alpha, 1.0f))
                    // The area starts at minus the spread and adds twice the spread to each
                    // dimension, so it extends equally on both sides: width 100 with spreadX 12
                    // spans 124.
                    val topLeft = sg.b0_2.f(-spreadX, -spreadY)
                    val width = z2.f_2.d(scope.d())
                    val factor = 2f
                    c3.g_2.E(scope, color, topLeft, i0.i_2.j(spreadX * factor + width, spreadY * factor + z2.f_2.b(scope.d())), 0.0f, 120)
                }
                return Unit
            }

            else -> {
                val coordinates = p as n3.s_2
                if (enabled) {
                    (source as (Any?) -> Any?).invoke(androidx.compose.ui.layout.a_2.d(coordinates).m(coordinates, true))
                }
                return Unit
            }
        }
    }
}
