/*
 * Demand-area record whose hexagonId must be non-null, while scores and the LatLng polyline may
 * still be null.
 */
package com.garrefen.library.model.supplier

import com.google.android.gms.maps.model.LatLng

data class DemandAreaValid(
    val hexagonId: String,
    val demandScore2h: Int?,
    val demandScore4h: Int?,
    val demandScoreAll: Int?,
    val demandScoreInstant: Int?,
    val polyline: List<LatLng>?
)
