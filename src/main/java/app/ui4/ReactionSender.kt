package app.ui4

/**
 * Records the bounds reported for a key; every mode except 0 stores them under a "reaction:" key.
 */
private class ReactionSender(
    private val registry: BoundsRegistry,
    private val action: Int
) : (String, androidx.compose.ui.geometry.Rect) -> Unit {
    override fun invoke(key: String, bounds: androidx.compose.ui.geometry.Rect) {
        // Only 0 records under the bare key; any other value, including negative ones, adds the
        // prefix.
        if (action == 0) {
            registry.record(key, bounds)
        } else {
            registry.record("reaction:$key", bounds)
        }
    }
}
