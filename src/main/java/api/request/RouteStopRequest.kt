/*
 * Holds one route stop's address, coordinates, contact, cash and item details, with each field
 * named for JSON by its @SerializedName key, and lets the object be flattened to an Android Parcel
 * and rebuilt from one. The constructor sets every field, and only four optional fields have
 * setters. writeToParcel and CREATOR.createFromParcel must handle the same field sequence in the
 * same order. Nullable numbers and the item list are stored as a 0/1 presence int followed by the
 * value. equals, hashCode and toString each cover all thirteen fields.
 */
package api.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The four detail fields default to null, but itemValue and addressLevel have no defaults and come
 * after them. A caller that leaves out any defaulted argument must therefore pass those last two
 * by name.
 */
class RouteStopRequest(
        @SerializedName("address")
        private var address: String?,

        @SerializedName("short_address")
        private var shortAddress: String?,

        @SerializedName("lat")
        private var lat: Double?,

        @SerializedName("lng")
        private var lng: Double?,

        @SerializedName("name")
        private var name: String?,

        @SerializedName("mobile")
        private var mobile: String?,

        @SerializedName("cod")
        private var cod: Int?,

        @SerializedName("apt_number")
        private var aptNumber: String? = null,

        @SerializedName("building")
        private var building: String? = null,

        @SerializedName("item_description")
        private var itemDescription: String? = null,

        @SerializedName("item_descriptions")
        private var itemDescriptions: List<ItemDescriptionsRequest>? = null,

        @SerializedName("item_value")
        private var itemValue: Long?,

        @SerializedName("address_level")
        private var addressLevel: String?

) : Parcelable {

    companion object {
        const val STABILITY = 8

        @JvmField
        val CREATOR: Parcelable.Creator<RouteStopRequest> = object : Parcelable.Creator<RouteStopRequest> {
            // A Parcel stores no field names, so values are read strictly in the order
            // writeToParcel wrote them. For example, lat = null and lng = 2.5 are written as 0,
            // then 1 and 2.5. Here the 0 yields null and skips the double, and the 1 leads to
            // reading 2.5. Changing the order or a flag on only one side shifts every later read.
            override fun createFromParcel(source: Parcel) = source.run {
                RouteStopRequest(readString(),
                        readString(),
                        if (readInt() == 0) null else readDouble(),
                        if (readInt() == 0) null else readDouble(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        readString(),
                        readString(),
                        readString(),
                        if (readInt() == 0) {
                            null
                        } else {
                            // Item count followed by each item's own parcel data
                            val size = readInt()
                            val list = ArrayList<ItemDescriptionsRequest>(size)
                            var index = 0
                            while (index != size) {
                                // Each item reads its own data from this same parcel. The
                                // itemValue flag that follows lines up only if
                                // ItemDescriptionsRequest's creator reads exactly what its
                                // writeToParcel writes.
                                list.add(ItemDescriptionsRequest.CREATOR.createFromParcel(this))
                                index++
                            }
                            list
                        },
                        if (readInt() == 0) null else readLong(),
                        readString())
            }

            // Parcelable.Creator requires this method; it returns an array of the requested size
            // with every slot null.
            override fun newArray(size: Int): Array<RouteStopRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Changing any of these four fields also changes equals and hashCode, which matters if the
     * object is already a key in a hash-based collection.
     */
    fun setAptNumber(aptNumber: String?) {
        this.aptNumber = aptNumber
    }

    fun setBuilding(building: String?) {
        this.building = building
    }

    fun setItemDescription(itemDescription: String?) {
        this.itemDescription = itemDescription
    }

    fun setItemDescriptions(itemDescriptions: List<ItemDescriptionsRequest>?) {
        this.itemDescriptions = itemDescriptions
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Double? fields are compared with boxed equals, so two NaN coordinates count as equal, which
     * matches Double.hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteStopRequest) return false

        if (address != other.address) return false
        if (shortAddress != other.shortAddress) return false
        if (lat != other.lat) return false
        if (lng != other.lng) return false
        if (name != other.name) return false
        if (mobile != other.mobile) return false
        if (cod != other.cod) return false
        if (aptNumber != other.aptNumber) return false
        if (building != other.building) return false
        if (itemDescription != other.itemDescription) return false
        if (itemDescriptions != other.itemDescriptions) return false
        if (itemValue != other.itemValue) return false
        if (addressLevel != other.addressLevel) return false

        return true
    }

    /**
     * Starts from 0 and folds in each field with multiplier 31, with null counting as 0. An object
     * whose fields are all null hashes to 0. The fields match those in equals, so equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (shortAddress?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lng?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + (cod?.hashCode() ?: 0)
        result = 31 * result + (aptNumber?.hashCode() ?: 0)
        result = 31 * result + (building?.hashCode() ?: 0)
        result = 31 * result + (itemDescription?.hashCode() ?: 0)
        result = 31 * result + (itemDescriptions?.hashCode() ?: 0)
        result = 31 * result + (itemValue?.hashCode() ?: 0)
        result = 31 * result + (addressLevel?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including name and mobile.
     */
    override fun toString(): String {
        return "RouteStopRequest(address=$address, shortAddress=$shortAddress, lat=$lat," +
                " lng=$lng, name=$name, mobile=$mobile, cod=$cod, aptNumber=$aptNumber," +
                " building=$building, itemDescription=$itemDescription, itemDescriptions=$itemDescriptions, " +
                "itemValue=$itemValue, addressLevel=$addressLevel)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(shortAddress)
        // Nullable values are written as a 0/1 presence flag followed by the value
        val lat = this.lat
        if (lat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lat)
        }
        val lng = this.lng
        if (lng == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lng)
        }
        out.writeString(name)
        out.writeString(mobile)
        val cod = this.cod
        if (cod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cod)
        }
        out.writeString(aptNumber)
        out.writeString(building)
        out.writeString(itemDescription)
        // A null list writes only 0. An empty list writes 1 and then a size of 0, so the reader
        // rebuilds it as an empty list rather than null. Each item is written with the same flags.
        val itemDescriptions = this.itemDescriptions
        if (itemDescriptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(itemDescriptions.size)
            for (item in itemDescriptions) {
                item.writeToParcel(out, flags)
            }
        }
        val itemValue = this.itemValue
        if (itemValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(itemValue)
        }
        // This is the last value written, and it matches the final readString in createFromParcel.
        out.writeString(addressLevel)
    }

}
