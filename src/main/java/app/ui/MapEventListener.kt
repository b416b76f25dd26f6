package app.ui

import app.map.MapLocation

/**
 * Gestures on MyMapFragment's map: drags, camera moves, single and double taps, and the map
 * location under a tap.
 */
interface MapEventListener {
    fun onDragStart()

    fun onDragEnd()

    fun onCameraMoving()

    fun onSingleTap()

    fun onDoubleTap()

    fun onMapTapped(location: MapLocation)
}
