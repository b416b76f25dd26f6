/*
 * Carries an address, coordinates, a fromTime/toTime pair, an image URL, a note, a fee, a route
 * stop's address and coordinates, and a currentPosLocation int, and serializes them to an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel mirror each other field by field. Strings go
 * straight through writeString, while each nullable number is preceded by an int flag, so the
 * reader must consume fields in the identical order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

/**
 * With the defaults, lat, lng and inputFee are 0.0 and fromTime and toTime are 0, while the three
 * route stop fields and currentPosLocation start as null. A default instance therefore writes flag
 * 1 for the first five numbers and flag 0 for the last four.
 */
class ReportIssueData  (var address: String? = null,
                        var lat: Double? = 0.0,
                        var lng: Double? = 0.0,
                        var fromTime: Int? = 0,
                        var toTime: Int? = 0,
                        var imageUrl: String? = null,
                        var note: String? = null,
                        var inputFee: Double? = 0.0,
                        var routeStopAddress: String? = null,
                        var routeStopLat: Double? = null,
                        var routeStopLng: Double? = null,
                        var currentPosLocation: Int? = null
                        ) : Parcelable {

    // Nullable values are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings need no flag because Parcel.writeString records null itself.
        parcel.writeString(address)
        // Copying the mutable property into a local val lets Kotlin smart-cast it to non-null for
        // writeDouble, which it cannot do on the var directly.
        val lat = this.lat
        // For example, a null lat writes only the int 0 and no double, so the reader must skip its
        // readDouble.
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        val lng = this.lng
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
        val fromTime = this.fromTime
        if (fromTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fromTime)
        }
        val toTime = this.toTime
        if (toTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(toTime)
        }
        // imageUrl and note sit between toTime and inputFee here, and the reader expects them in
        // that same position.
        parcel.writeString(imageUrl)
        parcel.writeString(note)
        val inputFee = this.inputFee
        if (inputFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(inputFee)
        }
        parcel.writeString(routeStopAddress)
        val routeStopLat = this.routeStopLat
        if (routeStopLat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(routeStopLat)
        }
        val routeStopLng = this.routeStopLng
        if (routeStopLng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(routeStopLng)
        }
        val currentPosLocation = this.currentPosLocation
        if (currentPosLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentPosLocation)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportIssueData> {
        override fun createFromParcel(parcel: Parcel): ReportIssueData {
            // Kotlin evaluates the arguments left to right, so each flag readInt is consumed
            // before its value. If lat's flag is 0, lat becomes null and the next readInt is lng's
            // flag rather than a double.
            return ReportIssueData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<ReportIssueData?> {
            return arrayOfNulls(size)
        }
    }
}
