/*
 * Models extra profile data for a user. Gson fills the fields from JSON by their SerializedName
 * keys, and Parcelable lets the object travel between Android components. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. Each nullable non-string value
 * is preceded by an int flag, 0 for null and 1 for present, so null survives the round trip.
 * Helper predicates turn the nullable wallet and auto-transfer fields into plain Booleans,
 * treating null as false.
 */
package com.garrefen.library.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserExtra : Parcelable {

    @SerializedName("rank")
    var rank: String? = null

    /**
     * Defaults to 0, but a Parcel round trip keeps an explicit null, since the reader restores
     * null from a 0 flag.
     */
    @SerializedName("wootric_count")
    var wootricCount: Int? = 0

    @SerializedName("wootric_time")
    var wootricTime: Double? = 0.0

    @SerializedName("auto_transfer_cod")
    var autoTransferCOD: AutoTransferCOD? = null

    @SerializedName("is_auto_transfer_cod")
    var isAutoTransferCod: Boolean? = null

    @SerializedName("eWallet")
    var eWallet: EWallet? = null

    @SerializedName("online_store_url")
    var onlineStoreUrl: String? = null

    @SerializedName("business_tax_id")
    var businessTaxId: String? = null

    @SerializedName("store_image_url")
    var storeImageUrl: String? = null

    @SerializedName("business_license_front_image_url")
    var businessLicenseFrontImageUrl: String? = null

    @SerializedName("business_license_back_image_url")
    var businessLicenseBackImageUrl: String? = null

    @SerializedName("user_type")
    var userType: String? = null

    @SerializedName("documents")
    var documents: List<PhotoDocument>? = null

    @SerializedName("verify_documents_status")
    var verifyDocumentsStatus: String? = null

    @SerializedName("ekyc_by")
    var ekycBy: String? = null

    /**
     * Leaves each field at its declared default, such as wootricCount 0 and wootricTime 0.0.
     */
    constructor() {
        // empty constructor
    }

    constructor(
        rank: String?, wootricCount: Int?, wootricTime: Double?, autoTransferCOD: AutoTransferCOD?, isAutoTransferCod: Boolean?, eWallet: EWallet?,
        onlineStoreUrl: String?, businessTaxId: String?, storeImageUrl: String?, businessLicenseFrontImageUrl: String?,
        businessLicenseBackImageUrl: String?, userType: String?, documents: List<PhotoDocument>?, verifyDocumentsStatus: String?, ekycBy: String?
    ) {
        this.rank = rank
        this.wootricCount = wootricCount
        this.wootricTime = wootricTime
        this.autoTransferCOD = autoTransferCOD
        this.isAutoTransferCod = isAutoTransferCod
        this.eWallet = eWallet
        this.onlineStoreUrl = onlineStoreUrl
        this.businessTaxId = businessTaxId
        this.storeImageUrl = storeImageUrl
        this.businessLicenseFrontImageUrl = businessLicenseFrontImageUrl
        this.businessLicenseBackImageUrl = businessLicenseBackImageUrl
        this.userType = userType
        this.documents = documents
        this.verifyDocumentsStatus = verifyDocumentsStatus
        this.ekycBy = ekycBy
    }

    /**
     * Mirrors writeToParcel step by step. Reading one value too many or too few shifts every later
     * read and corrupts the rest of the object.
     */
    private constructor(`in`: Parcel) {
        rank = `in`.readString()
        wootricCount = if (`in`.readInt() == 0) {
            null
        } else `in`.readInt()
        wootricTime = if (`in`.readInt() == 0) {
            null
        } else `in`.readDouble()
        // The nested object is written through its own writeToParcel and read back here with the
        // creator that parcelableCreator resolves for AutoTransferCOD.
        autoTransferCOD = if (`in`.readInt() == 0) {
            null
        } else parcelableCreator<AutoTransferCOD>().createFromParcel(`in`)
        // The Boolean takes two ints: the presence flag, then 1 for true or 0 for false, so a
        // stored false reads back as false rather than null.
        val _isAutoTransferCod = `in`.readInt()
        isAutoTransferCod = if (_isAutoTransferCod == 0) {
            null
        } else `in`.readInt() != 0
        eWallet = if (`in`.readInt() == 0) {
            null
        } else EWallet.CREATOR.createFromParcel(`in`)
        onlineStoreUrl = `in`.readString()
        businessTaxId = `in`.readString()
        storeImageUrl = `in`.readString()
        businessLicenseFrontImageUrl = `in`.readString()
        businessLicenseBackImageUrl = `in`.readString()
        userType = `in`.readString()
        // The list is stored as a presence flag, a count, then each PhotoDocument in turn. A count
        // of 0 rebuilds an empty list, which stays distinct from null.
        if (`in`.readInt() == 0) {
            documents = null
        } else {
            val __documents_size = `in`.readInt()
            val documentsList = ArrayList<PhotoDocument>(__documents_size)
            for (_i in 0..<__documents_size) {
                documentsList.add(PhotoDocument.CREATOR.createFromParcel(`in`))
            }
            documents = documentsList
        }
        verifyDocumentsStatus = `in`.readString()
        ekycBy = `in`.readString()
    }

    /**
     * A null eWallet counts as not linked. The same null-as-false rule applies to the three wallet
     * checks below.
     */
    fun isLinkedShopeePay(): Boolean {
        return eWallet?.isLinkedShopeePay() == true
    }

    fun allowAutoChargeShopeePay(): Boolean {
        return eWallet?.allowAutoChargeShopeePay() == true
    }

    fun isLinkedZaloPay(): Boolean {
        return eWallet?.isLinkedZaloPay() == true
    }

    fun allowAutoChargeZaloPay(): Boolean {
        return eWallet?.allowAutoChargeZaloPay() == true
    }

    /**
     * True if either source says so. For example, isAutoTransferCod null with
     * autoTransferCOD.enable true still gives true, and both null gives false.
     */
    fun autoTransferCodEnabled(): Boolean {
        return isAutoTransferCod == true || autoTransferCOD?.enable == true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rank)
        if (wootricCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The let always runs here because the null case was handled above. It only unwraps
            // the mutable property for writeInt.
            wootricCount?.let { wootricCount -> dest.writeInt(wootricCount) }
        }
        if (wootricTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wootricTime?.let { wootricTime -> dest.writeDouble(wootricTime) }
        }
        if (autoTransferCOD == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            autoTransferCOD!!.writeToParcel(dest, flags)
        }
        if (isAutoTransferCod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt((if (isAutoTransferCod == true) 1 else 0))
        }
        if (eWallet == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            eWallet!!.writeToParcel(dest, flags)
        }
        dest.writeString(onlineStoreUrl)
        dest.writeString(businessTaxId)
        dest.writeString(storeImageUrl)
        dest.writeString(businessLicenseFrontImageUrl)
        dest.writeString(businessLicenseBackImageUrl)
        dest.writeString(userType)
        if (documents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Count first, then each element, matching the loop the Parcel constructor uses to
            // rebuild the list.
            dest.writeInt(documents!!.size)
            for (documentsElement in documents!!) {
                documentsElement.writeToParcel(dest, flags)
            }
        }
        dest.writeString(verifyDocumentsStatus)
        dest.writeString(ekycBy)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserExtra> = object : Parcelable.Creator<UserExtra> {
            override fun createFromParcel(`in`: Parcel): UserExtra {
                return UserExtra(`in`)
            }


            override fun newArray(size: Int): Array<UserExtra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
