package app.map

import android.content.Context
import android.graphics.Point
import android.view.View
import com.google.android.gms.maps.Projection

/**
 * Transparent layer above the map that keeps the map's current projection, so a point on the
 * screen can be turned into the map location under it.
 */
class MapOverlayView(context: Context?) : View(context) {
    private var projection: Projection? = null

    fun setProjection(projection: Projection?) {
        this.projection = projection
        invalidate()
    }

    /** The map location under the screen point (x, y), or null before the map has a projection. */
    fun getLocationAt(x: Float, y: Float): MapLocation? {
        val latLng = projection?.fromScreenLocation(Point(x.toInt(), y.toInt())) ?: return null
        return MapLocation(latLng.latitude, latLng.longitude)
    }
}
