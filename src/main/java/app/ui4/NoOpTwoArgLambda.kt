package app.ui4

/**
 * Shared callback that ignores both arguments, for callers that need no action.
 */
object NoOpTwoArgLambda : Function2<String, z2.d_2, Unit> {
    override fun invoke(p1: String, p2: z2.d_2) {}
}
