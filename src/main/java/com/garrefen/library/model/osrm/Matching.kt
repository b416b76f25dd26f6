/*
 * Holds a matched route: confidence, duration, distance, legs that each hold steps, a last
 * location and a driver sub status. generateSteps flattens the maneuvers of every step in every
 * leg into one private list. If that list was never set, stepManeuvers builds it lazily the first
 * time it is read. The flattened list is parcelled alongside legs, so a restored object keeps its
 * maneuvers, including any waypoint location, without regenerating them.
 */
package com.garrefen.library.model.osrm

import android.os.Parcel
import android.os.Parcelable

import com.garrefen.library.model.GeoLocation

import java.util.ArrayList

class Matching : Parcelable {
    var confidence = 0f
    var duration = 0.0
    var distance = 0.0
    var legs: MutableList<RouteLeg>? = null
    private var mStepManeuvers: MutableList<StepManeuver>? = null
    var lastLocation: GeoLocation? = null

    var driverSubStatus: String?= null

    constructor() {}

    protected constructor(`in`: Parcel) {
        confidence = `in`.readFloat()
        duration = `in`.readDouble()
        distance = `in`.readDouble()
        legs = `in`.createTypedArrayList(RouteLeg.CREATOR)
        mStepManeuvers = `in`.createTypedArrayList(StepManeuver.CREATOR)
        lastLocation = `in`.readParcelable(GeoLocation::class.java.classLoader)
        driverSubStatus = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    fun generateSteps(waypoint: Waypoint?) {
        // Replaces any earlier list, so repeated calls do not pile up maneuvers; legs with null
        // steps and steps with null maneuvers are skipped.
        mStepManeuvers = ArrayList()
        if (legs != null) {
            for (leg in legs!!) {
                if (leg.steps != null) {
                    for (step in leg.steps!!) {
                        if (step.maneuver != null) {
                            mStepManeuvers!!.add(step.maneuver!!)
                        }
                    }
                }
            }
        }
        // For example, legs with maneuvers A, B and C give [A, B, C], and C takes the waypoint's
        // location; with no maneuvers, nothing is changed.
        if (waypoint != null && mStepManeuvers != null && !mStepManeuvers!!.isEmpty()) {
            mStepManeuvers!![mStepManeuvers!!.size - 1].location = waypoint.location
        }
    }

    val stepManeuvers: List<StepManeuver>?
        get() {
            // Built with no waypoint, so the last maneuver keeps its own location.
            if (mStepManeuvers == null) {
                generateSteps(null)
            }
            return mStepManeuvers
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(confidence)
        dest.writeDouble(duration)
        dest.writeDouble(distance)
        dest.writeTypedList(legs)
        // The Parcel constructor reads these fields back in this exact order.
        dest.writeTypedList(mStepManeuvers)
        dest.writeParcelable(lastLocation, flags)
        dest.writeString(driverSubStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Matching> = object : Parcelable.Creator<Matching> {
            override fun createFromParcel(source: Parcel): Matching {
                return Matching(source)
            }

            override fun newArray(size: Int): Array<Matching?> {
                return arrayOfNulls(size)
            }
        }
    }
}
