package com.garrefen.library.model.supplier

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.DriverDocument
import com.garrefen.library.model.PhotoDocument
import com.garrefen.library.model.TruckDimensions
import com.google.gson.annotations.SerializedName

/**
 * Template class for Supplier Extra Data
 */
data class Extra(
    var updatedTime: Double = 0.0,
    var gender: String? = null,
    var dateOfBirth: String? = null,
    var vehicle: String? = null,
    var idAddress: String? = null,
    var cooperativeId: String? = null,
    var oldDeviceId: String? = null,
    var contractDate: Double = 0.0,
    var contractNumber: String? = null,
    var badgeId: String? = null,
    var transportCooperative: String? = null,
    var idNumber: String? = "",
    @SerializedName("id_number_12_digits") var idNumber12Digits: String? = null,
    var installedPackage: List<String>?,
    var cooperativeAddress: String? = null,
    var verified: Boolean = false,
    @SerializedName("vehicle_type") var vehicleType: String? = null,
    var idNativePlace: String? = null,
    var relatives: List<RelativesItem>?,
    var familyRegAddress: String? = null,
    var idIssuePlace: String? = null,
    var marriageStatus: String? = null,
    var contractSigningUrl: String? = null,
    var currentAddress: String? = null,
    var cooperativeLicense: String? = null,
    var drivingLicense: String? = null,
    var referralCode: String? = null,
    var name: String? = null,
    var isContracted: Boolean = false,
    var idIssueDate: String? = null,
    var cod: Double = 0.0,
    var plateNumber: String? = null,
    // test assessment step for supplier
    @SerializedName("passed_assessment") var passedAssessment: Boolean? = null,
    @SerializedName("require_new_contract") var requireNewContract: Boolean = false,
    @SerializedName("require_new_contract_before_date") var resignBeforeDate: Double = 0.0,
    var documents: List<PhotoDocument>? = null,
    @SerializedName("verify_documents_status") var verifyDocumentsStatus: String? = null,
    @SerializedName("supplier_rank") var supplierRank: String? = null,
    @SerializedName("icon_rank_url") var iconRankUrl: String? = null,
    @SerializedName("supplier_point") var supplierPoints: Int? = 0,
    @SerializedName("vehicle_registration_due") var vehicleRegistrationDue: String? = null,
    @SerializedName("vehicle_truck_dimensions") var vehicleTruckDimensions: TruckDimensions? = null,
    @SerializedName("vehicle_info") val vehicleInfo: VehicleInfo?,
    @SerializedName("loading_capacity") val loadingCapacity: String?,
    @SerializedName("covid_19") val vaccinationInfo: MutableList<VaccinationInfo>?,
    @SerializedName("number_of_supporter") var numOfSupporter: Int = -1
) : Parcelable {
    // Nullable values are read as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
            // The outer readInt consumed the presence flag and MutableList's argument reads the
            // size, so this lambda runs once per element, each call advancing the same parcel; two
            // relatives arrive as 1, 2, item, item.
            RelativesItem.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
            // Documents come back as a MutableList of PhotoDocument built from the same flag, size
            // and items layout written in writeToParcel.
            PhotoDocument.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else TruckDimensions.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else VehicleInfo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
            // parcelableCreator from kotlinx.parcelize finds VaccinationInfo's creator by its
            // reified type; each element must consume exactly what info.writeToParcel wrote, or
            // every later read shifts.
            parcelableCreator<VaccinationInfo>().createFromParcel(parcel)
        },
        parcel.readInt()
    ) {
    }

    // Every write here pairs with the constructor argument in the same position, so inserting a
    // field means inserting it at the same spot in both places, or all later values are read into
    // the wrong properties.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(updatedTime)
        parcel.writeString(gender)
        parcel.writeString(dateOfBirth)
        parcel.writeString(vehicle)
        parcel.writeString(idAddress)
        parcel.writeString(cooperativeId)
        parcel.writeString(oldDeviceId)
        parcel.writeDouble(contractDate)
        parcel.writeString(contractNumber)
        parcel.writeString(badgeId)
        parcel.writeString(transportCooperative)
        parcel.writeString(idNumber)
        parcel.writeString(idNumber12Digits)
        // The reader's createStringArrayList is the counterpart of writeStringList, so the list
        // keeps its null or element contents across the parcel.
        parcel.writeStringList(installedPackage)
        parcel.writeString(cooperativeAddress)
        // Booleans travel as int 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (verified) 1 else 0)
        parcel.writeString(vehicleType)
        parcel.writeString(idNativePlace)
        // A local copy lets Kotlin smart-cast the mutable property to non-null for the size and
        // loop below.
        val relatives = relatives
        if (relatives == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size follows the presence flag, so the reader can know how many items to create
            // before reading them.
            parcel.writeInt(relatives.size)
            for (item in relatives) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(familyRegAddress)
        parcel.writeString(idIssuePlace)
        parcel.writeString(marriageStatus)
        parcel.writeString(contractSigningUrl)
        parcel.writeString(currentAddress)
        parcel.writeString(cooperativeLicense)
        parcel.writeString(drivingLicense)
        parcel.writeString(referralCode)
        parcel.writeString(name)
        parcel.writeInt(if (isContracted) 1 else 0)
        parcel.writeString(idIssueDate)
        parcel.writeDouble(cod)
        parcel.writeString(plateNumber)
        // Three states map to distinct layouts: null writes 0, true writes 1 then 1, false writes
        // 1 then 0, matching the nested if in the constructor.
        val passedAssessment = passedAssessment
        if (passedAssessment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (passedAssessment) 1 else 0)
        }
        parcel.writeInt(if (requireNewContract) 1 else 0)
        parcel.writeDouble(resignBeforeDate)
        val documents = documents
        if (documents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(documents.size)
            for (document in documents) {
                document.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(verifyDocumentsStatus)
        parcel.writeString(supplierRank)
        parcel.writeString(iconRankUrl)
        // Null writes a single 0 while 7 writes 1 then 7; a stored 0 writes 1 then 0, so zero and
        // null stay distinct.
        val supplierPoints = supplierPoints
        if (supplierPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(supplierPoints)
        }
        parcel.writeString(vehicleRegistrationDue)
        // The flag precedes the dimensions' own fields so the reader only calls
        // TruckDimensions.CREATOR when they were written.
        val vehicleTruckDimensions = vehicleTruckDimensions
        if (vehicleTruckDimensions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicleTruckDimensions.writeToParcel(parcel, flags)
        }
        // vehicleInfo is a val, so the null check smart-casts it without a local copy.
        if (vehicleInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicleInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(loadingCapacity)
        // Vaccination entries use the same flag, size and items layout as relatives and documents.
        if (vaccinationInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vaccinationInfo.size)
            for (info in vaccinationInfo) {
                info.writeToParcel(parcel, flags)
            }
        }
        // numOfSupporter is non-null, so it is written without a presence flag, and its -1 default
        // survives the round trip unchanged.
        parcel.writeInt(numOfSupporter)
    }

    // Zero declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Inside this method, name, vehicle and plateNumber refer to the parameters, so the document
    // receives the caller's values, or empty strings by default, not this object's properties;
    // fields such as updatedTime, contractDate or documents are not copied.
    fun toDocument(name: String = "", vehicle: String ="", plateNumber: String = ""): DriverDocument {
        val document =  DriverDocument()
        document.gender = gender
        document.dob = dateOfBirth
        document.vehicle = vehicle
        document.idAddress = idAddress
        document.cooperativeId = cooperativeId
        document.contractNumber = contractNumber
        document.badgeId = badgeId
        document.transportCooperative = transportCooperative
        document.idNumber = idNumber
        document.idNumber12Digits = idNumber12Digits
        document.cooperativeAddress = cooperativeAddress
        document.nativePlace = idNativePlace

        // The list is always replaced with a fresh empty one, so null relatives yield an empty
        // driverRelative rather than null, and each relative is converted through
        // toDriverRelative.
        document.driverRelative = mutableListOf()
        relatives?.forEach {
            document.driverRelative?.add(it.toDriverRelative())
        }

        document.familyRegAddress = familyRegAddress
        document.idIssuePlace = idIssuePlace
        document.marriageStatus = marriageStatus
        document.contractUrl = contractSigningUrl
        document.currentAddress = currentAddress
        document.cooperativeLicense = cooperativeLicense
        document.drivingLicense = drivingLicense
        document.name = name
        document.isContracted = isContracted
        document.idIssueDate = idIssueDate
        document.vehiclePlate = plateNumber
        // An unknown assessment result (null) is recorded as false on the document.
        document.passedAssessment = passedAssessment ?: false
        document.isRequireNewContract = requireNewContract
        document.resignBeforeDate = resignBeforeDate
        document.vehicleTruckDimensions = vehicleTruckDimensions
        document.vehicleRegistrationDue = vehicleRegistrationDue
        document.vehicleInfo = vehicleInfo
        document.loadingCapacity = loadingCapacity
        return document
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field through which the
    // platform rebuilds Extra instances from a parcel.
    companion object CREATOR : Parcelable.Creator<Extra> {
        override fun createFromParcel(parcel: Parcel): Extra {
            return Extra(parcel)
        }

        /**
         * The platform fills this null array itself when unparcelling arrays of Extra.
         */
        override fun newArray(size: Int): Array<Extra?> {
            return arrayOfNulls(size)
        }
    }
}
