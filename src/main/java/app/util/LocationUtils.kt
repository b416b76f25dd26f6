package app.util

import android.content.Context
import android.location.Location
import android.os.Build

object LocationUtils {
    /** Distance in metres into results[0] (and the bearings after it), as Location computes it. */
    @JvmStatic
    fun computeDistanceAndBearing(lat1: Double, lng1: Double, lat2: Double, lng2: Double, results: FloatArray) {
        Location.distanceBetween(lat1, lng1, lat2, lng2, results)
    }

    /** Whether the fix comes from a mock provider; false for no fix. */
    @JvmStatic
    fun isMockLocation(context: Context?, location: Location?): Boolean {
        if (location == null) return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock
        else @Suppress("DEPRECATION") location.isFromMockProvider
    }

    /** The names of the place types, in their order. */
    @JvmStatic
    fun placeTypesToNames(types: Collection<*>?): List<String> =
        types.orEmpty().map { (it as? Enum<*>)?.name ?: it.toString() }
}
