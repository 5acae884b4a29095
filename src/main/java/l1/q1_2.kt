/*
 * Single-argument callback whose kind X picks one of three behaviours: advancing a t1_2 with a
 * frame time, drawing a bitmap through a shader on a canvas, or setting values on a graphics
 * layer. Y is a float parameter and Z the source object for each kind. d() is the entry point and
 * always returns wf.z_2.a.
 */
package l1

import android.graphics.BitmapShader
import androidx.compose.ui.graphics.a_2
import app.ui.attach.t2_2
import kotlin.jvm.internal.Lambda

class q1_2 : Lambda<Any?>, ig.c_2 {
    @JvmField val X: Int
    @JvmField val Y: Float
    @JvmField val Z: Any?

    constructor(value: Float, source: Any?, kind: Int) : super(1) {
        X = kind
        Y = value
        Z = source
    }

    /**
     * Differs from the other constructor only in argument order; both set the same three fields.
     */
    constructor(source: Any?, value: Float, kind: Int) : super(1) {
        X = kind
        Z = source
        Y = value
    }

    fun a(layer: a3.y_2) {
        val scale = Y
        val source = Z
        when (X) {
            2 -> {
                // Kind 2: the layer receives Y times alpha's current value, or Y itself when there
                // is no alpha; for example, Y = 0.8 with alpha 0.5 gives 0.4.
                val alpha = source as ig.a_2?
                val value = scale * (if (alpha != null) (alpha.c() as Number).toFloat() else 1.0f)
                (layer as a3.o0_2).b(value)
            }
            else -> {
                // For example, g() = Y gives zoom 2 and inverse 0.5, so h and i get 0.5 and r gets
                // 0.5 × Y/2 = Y/4. When g() is 0, the inverse is 1 and r gets 0.
                val zoom = (source as t2_2).g() / scale + 1.0f
                val origin = a_2.h(0.0f, 1.0f)
                val graphics = layer as a3.o0_2
                graphics.p(origin)
                val inverse = 1.0f / zoom
                graphics.h(inverse)
                graphics.i(inverse)
                graphics.r((1.0f - inverse) * (scale / 2.0f))
            }
        }
    }

    override fun d(o: Any?): Any? {
        val done = wf.z_2.a
        val source = Z
        when (X) {
            0 -> {
                val frameTime = (o as Number).toLong()
                val transition = source as t1_2
                // Kind 0 calls e with Y and the frame time only while d() is false.
                if (!transition.d()) {
                    transition.e(Y, frameTime)
                }
            }
            1 -> {
                val canvas = o as c3.g_2
                val bitmap = source as a3.a0_2
                // Both tile directions use a_2.s(1), and Y is passed to x along with the shader.
                val shader = BitmapShader(a_2.j(bitmap), a_2.s(1), a_2.s(1))
                c3.g_2.x(canvas, a3.q_2(shader), 0L, 0L, Y, null, 0, 118)
            }
            else -> a(o as a3.y_2)
        }
        return done
    }
}
