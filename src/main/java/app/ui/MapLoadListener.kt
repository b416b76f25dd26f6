package app.ui

/**
 * Told by MyMapFragment when no map has arrived within its five-second wait.
 */
interface MapLoadListener {
    fun onMapNotLoaded()
}
