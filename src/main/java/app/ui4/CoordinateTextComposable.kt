/*
 * Composable that forwards a location's coordinates, title and click callback unchanged to
 * showLocationDialog.
 */
package app.ui4

import androidx.compose.runtime.Composable
import app.call.ui.showLocationDialog

@Composable
fun CoordinateTextComposable(
    latitude: Double,
    longitude: Double,
    title: String,
    onClick: () -> Unit,
) {
    showLocationDialog(latitude, longitude, title, onClick)
}
