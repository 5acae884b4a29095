package app.cache.ui

import kotlin.jvm.internal.Lambda

// Variant 0 tests equality with the captured value; the others ignore their index and return it.
class CapturedValueLambda(
    private val variant: Int,
    private val v: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Variant 0 returns a Boolean. The other variants require a Number argument and always return
     * the captured value.
     */
    override fun invoke(t: Any?): Any? = when (variant) {
        0 -> t == v
        1 -> {
            (t as Number).toInt()
            v
        }
        2 -> {
            (t as Number).toInt()
            v
        }
        3 -> {
            (t as Number).toInt()
            v
        }
        else -> {
            (t as Number).toInt()
            v
        }
    }
}
