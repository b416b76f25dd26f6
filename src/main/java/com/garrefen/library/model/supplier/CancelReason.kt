/*
 * Holds a selected cancel or failure reason together with the extra data it may need: free text,
 * address, coordinates, a time window, notes and a photo. fromFailedStop rebuilds one from a
 * failed RouteStop and records in reason.requires each kind of data the stop actually carries. The
 * check methods then classify the reason type and test whether location or time data is filled in.
 */
package com.garrefen.library.model.supplier

import com.garrefen.library.model.RedeliveryNote
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.reason.ReasonRequireType
import com.garrefen.library.model.reason.ReasonType

data class CancelReason(
    val reason: Reason,
    var other: String? = null,
    var address: String? = null,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var from_time: Double = 0.0,
    var to_time: Double = 0.0,
    var bulkyNote: String? = null,
    var photoHint: String? = null,
    var imageUrl: String? = null
) {
    companion object {
        /**
         * Starts from a POF reason with an empty English title and the stop's fail comment (empty
         * when null); requires stays empty if the stop has neither pofInfo nor a redelivery note.
         */
        fun fromFailedStop(stop: RouteStop): CancelReason {
            val cancelReason = CancelReason(
                Reason(
                    reasonType = ReasonType.TYPE_POF.value,
                    titleEn = ""
                ).apply { comment = stop.failComment ?: "" }
            )
            val requires = ArrayList<String>()
            // The pofInfo value is used directly as the image URL and marks a photo requirement.
            stop.pofInfo?.let {
                requires.add(ReasonRequireType.TYPE_PHOTO.value)
                cancelReason.imageUrl = it
            }
            stop.redeliveryNote?.let { it: RedeliveryNote ->
                it.address?.let { address ->
                    requires.add(ReasonRequireType.TYPE_LOCATION.value)
                    cancelReason.address = address
                }
                it.note?.let { note ->
                    requires.add(ReasonRequireType.TYPE_INPUT_DESCRIPTION.value)
                    cancelReason.other = note
                }
                // Time counts only when both ends are non-zero, so from_time 9.0 with to_time 0.0
                // adds no time requirement and copies neither value.
                if (it.from_time != 0.0 && it.to_time != 0.0) {
                    requires.add(ReasonRequireType.TYPE_INPUT_TIME.value)
                    cancelReason.from_time = it.from_time
                    cancelReason.to_time = it.to_time
                }
            }
            // Set last so the list holds every requirement added above, in photo, location,
            // description, time order.
            cancelReason.reason.requires = requires
            return cancelReason
        }
    }

    fun isPoc() =
        reason.reasonType == ReasonType.TYPE_POC.value

    fun isPof() =
        reason.reasonType == ReasonType.TYPE_POF.value

    /**
     * Zero, the default, counts as unset, so a negative lat or lng also fails.
     */
    fun hasLocationData() =
        !address.isNullOrBlank() && lat > 0 && lng > 0

    /**
     * Both ends must be positive; unlike fromFailedStop, negative values fail here.
     */
    fun hasTimeData() =
        from_time > 0 && to_time > 0

}
