/*
 * Decides whether a driver document has every required field filled, returning false at the first
 * gap and true only when all checks pass. Text fields are tested with isNullOrEmpty, and the
 * relatives list must hold at least two entries. A non-empty badgeId adds a further group of
 * cooperative fields that must also be present.
 */
package app.dialog

import app.util.TextViewUtils.isNullOrEmpty
import com.garrefen.library.model.DriverDocument

object DriverDocumentValidator {
    @JvmStatic
    fun isDriverDocumentComplete(driverDocument: DriverDocument): Boolean {
        // step 1
        if (isNullOrEmpty(driverDocument.name)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.idNumber)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.vehiclePlate)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.drivingLicense)) {
            return false
        }
        // step 2
        if (driverDocument.driverRelative == null || driverDocument.driverRelative!!.size < 2) {
            return false
        }
        if (isNullOrEmpty(driverDocument.gender)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.marriageStatus)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.vehicle)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.idIssuePlace)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.nativePlace)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.idAddress)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.familyRegAddress)) {
            return false
        }
        if (isNullOrEmpty(driverDocument.currentAddress)) {
            return false
        }
        // With an empty badgeId none of the cooperative fields are checked, so a document can be
        // complete while they are all empty.
        if (!isNullOrEmpty(driverDocument.badgeId)) {
            if (isNullOrEmpty(driverDocument.transportCooperative)) {
                return false
            }
            if (isNullOrEmpty(driverDocument.cooperativeId)) {
                return false
            }
            if (isNullOrEmpty(driverDocument.cooperativeAddress)) {
                return false
            }
            if (isNullOrEmpty(driverDocument.cooperativeLicense)) {
                return false
            }
            if (isNullOrEmpty(driverDocument.idIssuePlace)) {
                return false
            }
        }
        // all is ok
        return true
    }
}
