/*
 * Refreshes the fragment's vehicle row once the vehicle dialog reports completion.
 */
package app.more

import app.dialogs.VehicleDialog

class VehicleRefreshListener(private val fragment: MoreFragment) : VehicleDialog.VehicleChangeCallback {

    override fun onComplete() {
        fragment.updateVehicleUi()
    }
}
