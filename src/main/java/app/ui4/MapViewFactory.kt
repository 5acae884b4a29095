/*
 * Builds an osmdroid map view for an AndroidView factory: it uses MAPNIK tiles, allows multi-touch
 * zoom, hides the zoom buttons, and centres on the given point at the given zoom. An optional
 * marker marks that point, onReady receives the configured map, and a map listener is added only
 * when a tap callback is given.
 */
package app.ui4

import android.content.Context
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * Creates the osmdroid [MapView] for an AndroidView factory, centred on the given
 * point and optionally showing a marker there.
 */
class MapViewFactory(
    private val zoom: Double,
    private val latitude: Double,
    private val longitude: Double,
    private val showMarker: Boolean,
    private val onReady: (MapView) -> Unit,
    private val onTap: ((Double, Double) -> Unit)?,
) : (Context) -> MapView {

    override fun invoke(ctx: Context): MapView {
        val map = MapView(ctx)
        map.setTileSource(TileSourceFactory.MAPNIK)
        map.setMultiTouchControls(true)
        map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER) // hide + / - buttons
        map.controller.setZoom(zoom)
        val center = GeoPoint(latitude, longitude)
        map.controller.setCenter(center)
        if (showMarker) {
            val overlays = map.overlays
            val marker = Marker(map)
            marker.position = center
            Configuration.getInstance()
            // Anchoring at bottom centre puts the pin's tip, not its middle, on the point.
            marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            overlays.add(marker)
        }
        // onReady runs before the listener is added, so it sees the map without it.
        onReady(map)
        val tap = onTap
        if (tap != null) {
            map.addMapListener(Min(map, tap))
        }
        return map
    }
}
