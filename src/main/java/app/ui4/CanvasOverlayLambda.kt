/*
 * Composable that forwards its map arguments, unchanged and in the same order, to OsmMap and adds
 * nothing of its own.
 */
package app.ui4

import app.call.ui.OsmMap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CanvasOverlayLambda(
    startX: Double,
    startY: Double,
    modifier: Modifier,
    offset: Double,
    enabled: Boolean,
    onChange: (Double, Double) -> Unit,
    onDismiss: (org.osmdroid.views.MapView) -> Unit,
) {
    OsmMap(
        startX,
        startY,
        modifier,
        offset,
        enabled,
        onChange,
        onDismiss,
    )
}
