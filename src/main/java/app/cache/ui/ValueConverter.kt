/*
 * A Function1 whose conversion is chosen by kind. The options are a boolean cast, a color to a
 * vector, a VectorConverter built for a color space, a packed pivot to a float pair and back, a
 * spec choice, a zero size, and a slide offset from a number. The companion holds shared
 * instances, and kind 2 builds its converter from TO_RECT, so these instances refer to one
 * another.
 */
package app.cache.ui

import app.chat.AnimationSpecs
import app.chat.TransitionSegment
import app.chat.Vector2
import app.chat.Vector4
import app.chat.VectorConverter
import app.chat.VectorConverters
import colorconvert.ColorSpaceLambda
import colorspace.ColorSpaceCatalog
import colorspace.ColorSpaceModel
import geometry.IntPairs
import graphics.Colors
import graphics.PivotPoint
import metrics.PackedSize

class ValueConverter(val kind: Int) : Function1<Any?, Any?> {

    /**
     * Kinds 6, 8, 9 and 11 give 0. Every other kind gives minus half the size, truncated, so 101
     * gives -50.
     */
    fun slideOffset(size: Int): Int = when (kind) {
        6, 8, 9, 11 -> 0
        12 -> -size / 2
        13 -> -size / 2
        14 -> -size / 2
        else -> -size / 2
    }

    /**
     * Each branch casts its input first, so a value of the wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> value as Boolean
        1 -> {
            val converted = Colors.convert((value as Colors).packed, ColorSpaceCatalog.animationSpace)
            val red = Colors.red(converted)
            val green = Colors.green(converted)
            val blue = Colors.blue(converted)
            val alpha = Colors.alpha(converted)
            // The color is converted into animationSpace before it is split into channels, and
            // alpha goes first in the vector.
            Vector4(alpha, red, green, blue)
        }
        2 -> {
            val space = value as ColorSpaceModel
            val toVector = TO_RECT
            val fromVector = ColorSpaceLambda(2, space)
            VectorConverters.defaultConverter
            VectorConverter(toVector, fromVector)
        }
        3 -> (value as PivotPoint).packed.let {
            // The high 32 bits become the first float and the low 32 bits the second, each read as
            // raw float bits.
            Vector2(Float.fromBits((it shr 32).toInt()), Float.fromBits((it and 0xffffffffL).toInt()))
        }
        4 -> {
            val vector = value as Vector2
            val packed = androidx.compose.ui.graphics.a_2.h(vector.first, vector.second)
            PivotPoint(packed)
        }
        5 -> {
            value as TransitionSegment
            // Here kind is always 5, so this yields the spring spec.
            when (kind) {
                5 -> AnimationSpecs.spring(0.0f, 0.0f, null, 7)
                else -> androidx.compose.animation.a_2.c
            }
        }
        6 -> slideOffset(zero(value))
        7 -> {
            (value as PackedSize).packed
            // The result is always a PackedSize of pack(0, 0), whatever size came in.
            PackedSize(
                when (kind) {
                    7 -> IntPairs.pack(0, 0)
                    else -> IntPairs.pack(0, 0)
                },
            )
        }
        8 -> slideOffset(zero(value))
        9 -> slideOffset(zero(value))
        10 -> {
            (value as PackedSize).packed
            PackedSize(
                when (kind) {
                    7 -> IntPairs.pack(0, 0)
                    else -> IntPairs.pack(0, 0)
                },
            )
        }
        11 -> slideOffset(zero(value))
        12 -> slideOffset(zero(value))
        13 -> slideOffset(zero(value))
        14 -> slideOffset(zero(value))
        15 -> slideOffset(zero(value))
        else -> {
            // This branch handles kind 16 and any kind outside 0 to 15. Since kind is not 5 here,
            // it returns androidx.compose.animation.a_2.c after the cast.
            value as TransitionSegment
            when (kind) {
                5 -> AnimationSpecs.spring(0.0f, 0.0f, null, 7)
                else -> androidx.compose.animation.a_2.c
            }
        }
    }

    /**
     * Converts a Number to an Int, dropping any fraction, so 7.9 becomes 7.
     */
    private fun zero(value: Any?): Int = (value as Number).toInt()

    companion object {
        val BOOLEAN = ValueConverter(0)
        val TO_RECT = ValueConverter(1)
        val MODIFIER = ValueConverter(2)
        val TO_OFFSET = ValueConverter(3)
        val TO_SIZE = ValueConverter(4)
        val TO_SIZE_FROM_OFFSET = ValueConverter(5)
        val ZERO_SIZE = ValueConverter(6)
        val TO_SIZE_F = ValueConverter(7)
        val TO_INT = ValueConverter(8)
        val TO_FLOAT = ValueConverter(9)
        val TO_DP = ValueConverter(10)
        val TO_TEXT = ValueConverter(11)
        val NEGATIVE_HALF = ValueConverter(16)
    }
}
