package com.garrefen.library.model.supplier

import android.os.Parcelable
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import app.util.Logger2
import java.util.Calendar
import java.util.Locale

@Parcelize
data class Supplier(

        val fileVersion: FileVersion,
        val walletInfo: WalletInfo,
        val fleet: String = "",
        val activateTime: Double = 0.0,
        val language: String = "",
        val locationExtra: LocationExtra,
        val mode: String = "",
        val mainAccount: MainAccount,
        val password: String = "",
        val balance: Double = 0.0,
        val createTime: Double = 0.0,
        val devices: List<DevicesItem>?,
        val lastLogin: Double = 0.0,
        val bonusAccount: BonusAccount,
        val version: Double = 0.0,
        val push: String = "",
        val licenseNumber: String = "",
        val tags: List<String>?,
        val countryCode: String = "",
        val parentId: String = "",
        val name: String = "",
        var status: String = "",
        val matchingSettings: MatchingSettings? = null,
        val note: String = "",
        val numRating: Double = 0.0,
        val lastActivity: Double = 0.0,
        val favoriteList: List<String>?,
        val extra: Extra?,
        val tracker: Tracker,
        val depositAccount: DepositAccount,
        val accountKitToken: String = "",
        val address: String = "",
        var vehicleType: String? = "",
        val services: List<String>?,
        val firebaseToken: String = "",
        val partner: String = "",
        val prevLocation: PrevLocation,
        val referralId: String = "",
        val location: LocationCoordinate,
        val locationTime: Double = 0.0,
        @SerializedName("_id")
        var id: String = "",
        var referralCode: String? = null,
        @SerializedName("plate_number")
        var plateNumber: String? = null,
        var rating: Double = 0.0,
        var cityId: String? = null,
        @SerializedName("id_number")
        var idNumber: String? = null,
        var email: String? = null,
        @SerializedName("verified")
        var isVerified: Boolean? = null,
        @SerializedName("enabled_services")
        var enabledServices: List<String>? = null,
        @SerializedName("currency")
        var currency: String? = null,
        @SerializedName("role")
        var role: String? = null,
        @SerializedName("account_status")
        var accountStatus: String? = null,
        @SerializedName("suspended_until")
        var suspendedUntil: Double = 0.0,
        @SerializedName("suspended_comment")
        var suspendedComment: String? = null,
        @SerializedName("enabled_requests")
        var enabledRequests: List<String>? = null,
        @SerializedName("supplier_configs")
        var supplierConfig: SupplierConfig? = null,
        @SerializedName("delete_from_app")
        var deleteFromApp: String? = null,
        @SerializedName("pending_verify_uniform_until")
        var pendingVerifyUniformSchedule: Long? = 0,
        @SerializedName("pending_verify_uniform_countdown")
        var pendingVerifyUniformCountdown: Long? = null,
        var vehicleInfo: SupplierVehicle? = null,
        @SerializedName("pending_detection_type")
        var pendingDetectionType: List<String>? = arrayListOf(),
        @SerializedName("files")
        var files: File? = null
) : Parcelable {

    // Requires vehicleInfo.enabled to be true and at least two listed vehicles. A null vehicleInfo
    // or a null enabled gives false through orFalse.
    fun canSwitchVehicle() = vehicleInfo?.enabled.orFalse() && haveMoreThanTwoVehicle()

    fun finishVerifyUniformCountdown() {
        // Sets the countdown to 0 rather than null. willGetTimer then becomes false, and the
        // countdown clause of willGoToUniformVerification stops holding.
        pendingVerifyUniformCountdown = 0
    }

    // Returns the first vehicle flagged currentVehicle, or null if vehicleInfo, its list or a
    // flagged vehicle is missing. setUpCurrentVehicle is what sets that flag.
    fun getCurrentVehicleInfo() = this.vehicleInfo?.vehicles?.firstOrNull { it.currentVehicle }

    fun getPlateNumberFormatted(): String {
        val vehicle = this.getCurrentVehicleInfo()
        // Only the plate goes through orEmpty, so a missing plate number leaves the part after the
        // colon empty.
        return "${vehicle?.info?.brand} - BKS: ${vehicle?.plate_number.orEmpty()}"
    }

    fun getPlateNumberTempFormatted(): String {
        // Same text as getPlateNumberFormatted, but built from the vehicle flagged isSelected. It
        // names a different vehicle whenever isSelected and currentVehicle sit on different
        // entries.
        val vehicle = this.getVehicleSelected()
        return "${vehicle?.info?.brand} - BKS: ${vehicle?.plate_number.orEmpty()}"
    }

    // Milliseconds left until the schedule (given in seconds), or 0 when it has passed
    fun getUniformTimerBySchedule(): Long = if (pendingVerifyUniformSchedule == 0L || pendingVerifyUniformSchedule.orZero() * 1000 <= Calendar.getInstance().time.time) 0L else pendingVerifyUniformSchedule.orZero() * 1000 - Calendar.getInstance().time.time

    fun getVehicleSelected(): VehicleX? = this.vehicleInfo?.vehicles?.firstOrNull { it.isSelected }

    // The check is size > 1, so a list of exactly two vehicles already returns true. A null
    // vehicleInfo or list counts as size 0.
    fun haveMoreThanTwoVehicle() = this.vehicleInfo?.vehicles?.size.orZero() > 1

    // Excludes BUSY but accepts any other status, unlike needVerifyUniform, which requires ONLINE.
    fun isAccountInPendingUniformStatus() = accountStatus == ACCOUNT_STATUS_PENDING_UNIFORM_DETECTION && status != STATUS_BUSY

    fun isBusy() = STATUS_BUSY == status

    // Matching is case-insensitive: exact MOTORBIKE or EV-BIKE, or any type containing TRUCK or
    // VAN. For example, "Small-Van" becomes "SMALL-VAN", which contains VAN, so the result is
    // true; "car" gives false.
    fun isCurrentVehicleTypeSupportedHeatmap(): Boolean =
            if (vehicleType.isNotEmpty()) {
                vehicleType?.uppercase(Locale.ROOT).orEmpty() == "MOTORBIKE" ||
                        vehicleType?.uppercase(Locale.ROOT).orEmpty() == "EV-BIKE" ||
                        vehicleType?.uppercase(Locale.ROOT)?.contains("TRUCK", true).orFalse() ||
                        vehicleType?.uppercase(Locale.ROOT)?.contains("VAN", true).orFalse()
            } else {
                // Reached for a null or empty vehicleType.
                false
            }

    fun isOffline() = STATUS_OFFLINE == status

    // Defined only as the opposite of isOffline, so BUSY, empty and unknown statuses all count as
    // online.
    fun isOnline() = STATUS_OFFLINE != status

    fun isSuspended() = ACCOUNT_STATUS_SUSPENDED == accountStatus

    fun isTruckVehicle(): Boolean =
            if (vehicleType.isNotEmpty()) {
                // Uses the same TRUCK test as the heatmap check, without the other vehicle types.
                vehicleType?.uppercase(Locale.ROOT)?.contains("TRUCK", true).orFalse()
            } else {
                false
            }

    // The schedule holds seconds and is compared against epoch milliseconds, and values of 0 or 1
    // never expire. For example, a schedule of 100 expires once the current time exceeds 100000
    // ms.
    fun isUniformVerifyExpired(): Boolean =
            accountStatus == ACCOUNT_STATUS_PENDING_UNIFORM_DETECTION &&
                    pendingVerifyUniformSchedule.orZero() > 1L &&
                    Calendar.getInstance().time.time > pendingVerifyUniformSchedule.orZero() * 1000

    fun needVerifyUniform() = accountStatus == ACCOUNT_STATUS_PENDING_UNIFORM_DETECTION && STATUS_ONLINE == status

    // Sets both isSelected and currentVehicle on each vehicle whose plate_number equals
    // plateNumber, and clears both flags on every other vehicle. This is why the two getters agree
    // after this call.
    fun setUpCurrentVehicle() {
        this.vehicleInfo?.vehicles?.forEach {
            it.isSelected = it.plate_number == this.plateNumber
            it.currentVehicle = it.plate_number == this.plateNumber
        }
    }

    fun updateNameAndPlateNumber() {
        // Copies name and plate number into extra; the safe calls make both lines do nothing when
        // extra is null.
        this.extra?.name = this.name
        this.extra?.plateNumber = this.plateNumber
    }

    // True while detection is pending and no countdown value is set. Once
    // finishVerifyUniformCountdown stores 0, it returns false.
    fun willGetTimer() = accountStatus == ACCOUNT_STATUS_PENDING_UNIFORM_DETECTION && pendingVerifyUniformCountdown == null

    fun willGoToUniformVerification(): Boolean {
        Logger2.log("uniformCheck", "pendingVerifyUniformSchedule: ${pendingVerifyUniformSchedule.orZero() * 1000} : current:${Calendar.getInstance().time.time}")
        // Any one clause suffices: a schedule of exactly 0, a null countdown, or a schedule still
        // in the future. A null schedule fails the first clause and, through orZero, the third, so
        // the result then rests on the countdown alone. Example: schedule 100, countdown 5 and
        // current time 200000 ms give false.
        return (pendingVerifyUniformSchedule != null && pendingVerifyUniformSchedule == 0L) ||
                (pendingVerifyUniformCountdown == null) ||
                (Calendar.getInstance().time.time < pendingVerifyUniformSchedule.orZero() * 1000)
    }

    // Both conditions must hold: requireNewContract must be true and the contract URL must be
    // non-empty; a null extra fails both.
    fun willShowForceContract() =
            this.extra?.requireNewContract.orFalse() && this.extra?.contractSigningUrl.isNotEmpty()

    // Hidden while BUSY. Otherwise shown for two or more vehicles, the same threshold as
    // haveMoreThanTwoVehicle.
    fun willShowListVehicle() = !isBusy() && haveMoreThanTwoVehicle()

    companion object {

        // Values compared against the status field.
        val STATUS_ONLINE: String = "ONLINE"
        val STATUS_OFFLINE: String = "OFFLINE"
        val STATUS_BUSY: String = "BUSY"

        // Values compared against accountStatus.
        val ACCOUNT_STATUS_SUSPENDED: String = "SUSPENDED"
        val ACCOUNT_STATUS_PENDING_UNIFORM_DETECTION: String = "PENDING_UNIFORM_DETECTION"
        val ACCOUNT_STATUS_ACTIVATED: String = "ACTIVATED"
        val ACCOUNT_STATUS_ACTIVATING: String = "ACTIVATING"
        val ACCOUNT_STATUS_DEACTIVATED: String = "DEACTIVATED"
        // Not referenced by any method in this class.
        val ACCOUNT_SUB_STATUS_COMPLETING: String = "COMPLETING"
    }

}
