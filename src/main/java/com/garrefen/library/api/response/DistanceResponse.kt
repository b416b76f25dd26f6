package com.garrefen.library.api.response

/**
 * Total duration and distance of a distance-matrix answer, summed by DistanceResponseAdapter.
 */
class DistanceResponse {
    var duration: Int = 0
    var distance: Int = 0
}
