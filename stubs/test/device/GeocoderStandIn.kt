// Stand-in for the phone's geocoding service behind android.location.Geocoder, which Robolectric
// answers only from a list set on each Geocoder object (the app makes its own). It keeps the places
// it is given with their coordinates and answers a reverse lookup with the nearest ones within
// 1 km, nearest first. Registered per test class with @Config(shadows = [GeocoderStandIn::class]).
package device

import android.location.Address
import android.location.Geocoder
import android.location.Location
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Geocoder::class)
class GeocoderStandIn {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        places.map { it to distance(latitude, longitude, it) }.filter { it.second <= 1_000f }
            .sortedBy { it.second }.take(maxResults).map { it.first }

    companion object {
        private val places = mutableListOf<Address>()

        /** A place the service knows, at the address's own latitude and longitude. */
        fun add(address: Address) {
            places.add(address)
        }

        @JvmStatic
        @Implementation
        fun isPresent(): Boolean = true

        private fun distance(latitude: Double, longitude: Double, address: Address): Float {
            val out = FloatArray(1)
            Location.distanceBetween(latitude, longitude, address.latitude, address.longitude, out)
            return out[0]
        }
    }
}
