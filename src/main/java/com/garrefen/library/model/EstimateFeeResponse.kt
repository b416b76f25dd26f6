/*
 * Wraps a fee estimate response: a service id plus an optional EstimateFeeDetail read from the
 * "data" key. When parcelled, it writes the id, then a 0/1 presence flag, and embeds the detail's
 * own fields inline only when the flag is 1, so the reader can rebuild a null detail.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Represent the response of estimate fee request
 */

data class EstimateFeeResponse(
        @SerializedName("service_id")
        var serviceId: String? = null,
        @SerializedName("data")
        var feeDetail: EstimateFeeDetail? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The int flag has to come before the detail so createFromParcel knows whether any detail
     * fields follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(serviceId)
        if (feeDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            feeDetail!!.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<EstimateFeeResponse> {
        override fun createFromParcel(`in`: Parcel): EstimateFeeResponse {
            // Arguments are evaluated left to right, so the id is read first, then the flag, then
            // the detail fields when the flag is nonzero.
            return EstimateFeeResponse(
                    `in`.readString(), if (`in`.readInt() == 0) null else EstimateFeeDetail.CREATOR.createFromParcel(`in`))
        }

        override fun newArray(size: Int): Array<EstimateFeeResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Static CREATOR backed by the nested Creator, as Android's Parcelable contract requires.
         */
        @JvmField val CREATOR: Parcelable.Creator<EstimateFeeResponse> = Creator()
    }
}
