package app.call

import androidx.compose.animation.core.AnimationVector2D

/** The animation vector [OffsetPairConverter] gives for `Offset.Unspecified`: both components NaN. */
val UnspecifiedVector = AnimationVector2D(Float.NaN, Float.NaN)
