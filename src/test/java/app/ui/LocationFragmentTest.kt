package app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.fragment.app.FragmentActivity
import com.garrefen.supplier.App
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.AppServerTest

/** A screen's location request without the location permission: the system asks for it, and a denial reaches the screen as a failure. */
@RunWith(RobolectricTestRunner::class)
class LocationFragmentTest : AppServerTest() {
    private class Screen(val controller: ActivityController<FragmentActivity>, val fragment: LocationFragment) {
        var failures = 0

        /** The screen asks for a location, as the uniform check does before it sends its photos. */
        fun requestLocation() = fragment.requestLocation(object : LocationFragment.LocationListener2 {
            override fun onLocationReceived(location: Location) {}

            override fun getLocationFail(exception: Throwable?, location: Location?) {
                failures++
            }
        })

        /** The driver denies the system's request; its dialog closes and the screen resumes. */
        fun deny() {
            val asked = shadowOf(controller.get()).lastRequestedPermission
            controller.pause()
            controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            controller.resume()
        }
    }

    /** A screen with the headless location fragment, as the screens add it; the permission was denied once, so the system may ask again. */
    private fun openScreen(): Screen {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        for (permission in listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        }
        val fragment = LocationFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "LocationFragment").commitNow()
        return Screen(controller, fragment)
    }

    @Test
    fun aDenialIsNotAskedAgainWhenTheScreenResumes() {
        val screen = openScreen()
        screen.requestLocation()
        val asked = shadowOf(screen.controller.get()).lastRequestedPermission
        assertNotNull(asked)
        screen.deny()
        assertTrue(screen.failures > 0)
        assertSame(asked, shadowOf(screen.controller.get()).lastRequestedPermission)
    }

    @Test
    fun aDriverWithACityIsAskedAndTheDenialIsReported() {
        App.getInstance().cityId = "city-1"
        val screen = openScreen()
        screen.requestLocation()
        assertNotNull(shadowOf(screen.controller.get()).lastRequestedPermission)
        screen.deny()
        assertTrue(screen.failures > 0)
    }
}
