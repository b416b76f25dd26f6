package location

import android.location.Location
import androidx.lifecycle.LiveData
import com.garrefen.library.model.GeoAddress

/**
 * Process-wide live position of the device, with the address last resolved for it (read by the
 * address search in debug builds).
 */
class LocationTracker private constructor() : LiveData<Location>() {
    private var lastLocation: GeoAddress? = null

    fun getLastLocation(): GeoAddress? = lastLocation

    companion object {
        private val instance = LocationTracker()

        @JvmStatic
        fun getInstance(): LocationTracker = instance
    }
}
