/*
 * Map click callback that ignores every click it receives.
 */
package app.ui4

import org.osmdroid.views.MapView

object MapClickHandler : (MapView) -> Unit {
            override fun invoke(mapView: MapView) {
                // Intentionally does nothing.
            }
        }
