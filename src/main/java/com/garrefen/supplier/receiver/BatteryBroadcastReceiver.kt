/*
 * Turns each battery-change broadcast into a charging flag, a plug type and a charge fraction, and
 * saves them in app settings.
 */
package com.garrefen.supplier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.dialog.AppSettings
import app.util.Logger2

class BatteryBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras read as -1, which counts as not charging and as no recognised plug.
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        val chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

        val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
        val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Charge as a fraction of the scale: level 45 with scale 100 gives 0.45. A level of zero
        // or a missing level is stored as -1.
        val batteryHealth = if (level > 0) {
            level / scale.toFloat()
        } else {
            -1f
        }
        // Plug types other than USB and AC, including a missing one, are saved as "none".
        AppSettings.saveChargingState(charging, if (usbCharge) "usb" else (if (acCharge) "ac" else "none"), batteryHealth)
        Logger2.log("Tuan", "OnBattery Changed")
    }
}
