/*
 * Holds order settings: the enabled group service and request strings, plus full ServiceProvider
 * and RequestInProfile lists. Gson maps them from JSON, and they are passed as a Parcel.
 * writeToParcel writes the two string lists, then each object list as a count followed by each
 * element's own parcel data. createFromParcel mirrors that sequence exactly, so any change to
 * field order or to an element's parcel format must be made on both sides.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.ServiceProvider
import com.google.gson.annotations.SerializedName

data class OrderSetting(
    @SerializedName("enabled_group_services") val enabledGroupServices: ArrayList<String>,
    @SerializedName("enabled_group_requests") val enabledGroupRequests: ArrayList<String>,
    @SerializedName("group_services") val groupServices: ArrayList<ServiceProvider>,
    @SerializedName("group_requests") val groupRequests: ArrayList<RequestInProfile>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeStringList stores the list with its length, which createStringArrayList reads back.
        dest.writeStringList(this.enabledGroupServices)
        dest.writeStringList(this.enabledGroupRequests)
        dest.writeInt(this.groupServices.size)
        for (provider in this.groupServices) {
            provider.writeToParcel(dest, flags)
        }
        dest.writeInt(this.groupRequests.size)
        for (request in this.groupRequests) {
            request.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OrderSetting> {
        override fun createFromParcel(source: Parcel?): OrderSetting {
            // With !!, a null source or a list parcelled as null throws NullPointerException
            // instead of giving an empty list.
            val enabledGroupServices = source!!.createStringArrayList()!!
            val enabledGroupRequests = source.createStringArrayList()!!
            // The size is read first to presize the list and bound the loop; a size of 0 gives an
            // empty list.
            val groupServicesSize = source.readInt()
            val groupServices = ArrayList<ServiceProvider>(groupServicesSize)
            for (i in 0 until groupServicesSize) {
                groupServices.add(ServiceProvider.CREATOR.createFromParcel(source))
            }
            val groupRequestsSize = source.readInt()
            val groupRequests = ArrayList<RequestInProfile>(groupRequestsSize)
            for (i in 0 until groupRequestsSize) {
                groupRequests.add(RequestInProfile.CREATOR.createFromParcel(source))
            }
            return OrderSetting(
                enabledGroupServices,
                enabledGroupRequests,
                groupServices,
                groupRequests
            )
        }

        override fun newArray(size: Int): Array<OrderSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSetting> = Creator()
    }
}
