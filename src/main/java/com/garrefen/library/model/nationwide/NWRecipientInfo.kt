/*
 * Holds one recipient's address, location, contact, package weight, declared value and
 * cash-on-delivery amount, plus fee results whose Gson keys come from the SerializedName
 * annotations. The hasModified flag ties the update methods to fee estimation: fee-relevant
 * setters raise it, canEstimatedFee needs it along with complete recipient data, and estimatedFee
 * lowers it. Callers therefore check, estimate, then call estimatedFee. Parcelling is written by
 * hand and covers only the constructor properties.
 */
package com.garrefen.library.model.nationwide

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NWRecipientInfo(
    var address: String? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var districtId: Int? = 0,
    var wardCode: String? = null,
    var weight: Double = 0.0,
    var noteCode: String? = null,
    var name: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    var manualWeight: Boolean = false,
    var itemOrderId: String? = null,
    var itemName: String? = null,
    var provinceId: Int = 0,
    var cod: Long = 0,
    @SerializedName(value = "insurance_fee")
    var itemCost: Double = 0.0
) : Parcelable {
    /**
     * This field and the four fee fields below sit outside the constructor, so writeToParcel,
     * createFromParcel and toString skip them, and a recreated copy has them null.
     */
    @SerializedName("adr_source")
    var addressSource: String? = null

    @SerializedName("distance_fee")
    var distanceFee: Double? = null

    @SerializedName("total_fee")
    var totalFee: Double? = null

    @SerializedName("total_pay")
    var totalPay: Double? = null

    @SerializedName("discount")
    var discount: Double? = null

    // set when a fee-relevant value changes, cleared by estimatedFee()
    var hasModified: Boolean = true

    /**
     * Runs the same checks as canEstimatedFee without the hasModified gate. A null districtId
     * counts as 0 and fails; wardCode and noteCode only need to be non-null, so an empty string
     * passes.
     */
    fun hasFullRequiredInfo(): Boolean =
        weight > 0 && districtId.run { (this ?: 0) > 0 } && wardCode != null &&
            !this.name.isNullOrEmpty() && !mobile.isNullOrEmpty() && noteCode != null && !address.isNullOrEmpty()

    fun canEstimatedFee(): Boolean {
        // Returns false after estimatedFee until weight, district, ward, item cost or COD goes
        // through its update method. Assigning the public vars directly does not raise the flag.
        return hasModified && weight > 0 && districtId.run { (this ?: 0) > 0 } && wardCode != null &&
            !name.isNullOrEmpty() && !mobile.isNullOrEmpty() && noteCode != null && !address.isNullOrEmpty()
    }

    fun estimatedFee() {
        hasModified = false
    }

    fun updateWeight(newWeight: Double) {
        weight = newWeight
        hasModified = true
    }

    fun updateCurrentDistrict(newDistrictId: Int) {
        districtId = newDistrictId
        hasModified = true
    }

    fun updateCurrentWard(newWardCode: String?) {
        wardCode = newWardCode
        hasModified = true
    }

    /**
     * Changes to the note code, name, phone or address leave hasModified alone, so on their own
     * they never make canEstimatedFee true again.
     */
    fun updateNoteCode(code: String) {
        noteCode = code
    }

    fun updateName(newName: String?) {
        name = newName
    }

    fun updatePhone(newPhone: String?) {
        mobile = newPhone
    }

    fun updateAddress(newAddress: String?) {
        address = newAddress
    }

    fun updateItemCost(newItemCost: Double) {
        itemCost = newItemCost
        hasModified = true
    }

    /**
     * toLong truncates toward zero, so 12500.9 becomes 12500.
     */
    fun updateCOD(newCOD: Double) {
        cod = newCOD.toLong()
        hasModified = true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        // Nullable numbers get a presence int: a null lat writes just 0, and lat 10.5 writes 1
        // then 10.5. The reader checks that flag before reading a value.
        this.lat.apply {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(this)
            }
        }
        this.lng.apply {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(this)
            }
        }
        this.districtId.apply {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }
        parcel.writeString(wardCode)
        parcel.writeDouble(weight)
        parcel.writeString(noteCode)
        parcel.writeString(name)
        parcel.writeString(mobile)
        // The Boolean is stored as 1 or 0 and read back as != 0.
        parcel.writeInt(if (this.manualWeight) 1 else 0)
        parcel.writeString(itemOrderId)
        parcel.writeString(itemName)
        parcel.writeInt(provinceId)
        parcel.writeLong(cod)
        // hasModified is never written, so a recreated object starts with it true.
        parcel.writeDouble(itemCost)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists only the constructor properties; the fee results and hasModified are left out.
     */
    override fun toString(): String {
        return "NWRecipientInfo(address=$address, lat=$lat, lng=$lng, districtId=$districtId, " +
            "wardCode=$wardCode, weight=$weight, noteCode=$noteCode, name=$name, " +
            "mobile=$mobile, manualWeight=$manualWeight, itemOrderId=$itemOrderId, " +
            "itemName=$itemName, provinceId=$provinceId, cod=$cod, itemCost=$itemCost)"
    }

    companion object CREATOR : Parcelable.Creator<NWRecipientInfo> {
        const val NOTE_CODE_CHO_THU_HANG = "CHOTHUHANG"

        const val NOTE_CODE_CHO_XEM_HANG = "CHOXEMHANGKHONGTHU"

        const val NOTE_CODE_KHONG_CHO_XEM_HANG = "KHONGCHOXEMHANG"

        /**
         * Reads in the write order, which is also the constructor parameter order. Moving a field
         * in either place shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): NWRecipientInfo {
            return NWRecipientInfo(
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readDouble())
        }

        override fun newArray(size: Int): Array<NWRecipientInfo?> {
            return arrayOfNulls(size)
        }
    }
}
