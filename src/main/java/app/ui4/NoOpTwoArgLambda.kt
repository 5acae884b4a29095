/*
 * A shared two-argument callback, taking a String and a Rect, that does nothing.
 */
package app.ui4

object NoOpTwoArgLambda : Function2<String, androidx.compose.ui.geometry.Rect, Unit> {
    override fun invoke(p1: String, p2: androidx.compose.ui.geometry.Rect) {}
}
