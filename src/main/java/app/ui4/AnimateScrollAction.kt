package app.ui4

// Springs the animatable to the given offset.
class AnimateScrollAction(private val animatable: l1.d_2<z2.c_2, *>, private val targetOffset: Long) {
    suspend operator fun invoke() {
        val target = z2.c_2(targetOffset)
        // The spring values are fixed; only the target offset differs between calls.
        val spec = l1.e_2.r(0.75f, 400.0f, null, 4)
        animatable.c(target, spec)
    }
}
