package com.garrefen.supplier.camera

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The vehicle detection camera runs within the uniform check's time and closes when it is over. */
@RunWith(RobolectricTestRunner::class)
class DetectionVehicleCameraActivityTest {

    @Test
    fun theCameraClosesWhenTheVerificationTimeRunsOut() {
        val app = App.getInstance()
        // The camera device is not reached: the permission prompt stays open.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        // A driver with a minute left for the check, as the uniform screen leaves it (in milliseconds).
        app.supplier = Gson().fromJson("""{"account_status":"PENDING_UNIFORM_DETECTION",
            |"pending_verify_uniform_countdown":60000}""".trimMargin(), Supplier::class.java)
        val intent = Intent(app, DetectionVehicleCameraActivity::class.java).putExtra("mode", DetectionVehicleCameraActivity.DEFAULT_MODE)
        val activity = Robolectric.buildActivity(DetectionVehicleCameraActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.captureBtn).visibility)
        assertTrue(activity.findViewById<TextView>(R.id.tvVerifyUniformTimer).text.isNotEmpty())
        assertFalse(activity.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(activity.isFinishing)
    }
}
