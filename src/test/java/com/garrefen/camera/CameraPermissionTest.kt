/*
 * Runs the camera screens with the camera permission denied. The ID photo screen requests the
 * camera with request code 10 and finishes when the answer is a denial, while the face screen
 * finishes during setup without waiting for a request. A third test starts the ID photo screen
 * with a language extra and checks that its resources use that locale, with one platform feature
 * flag switched off meanwhile so the activity gets its intent as it does before Android 15.
 */
package com.garrefen.camera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl
import com.android.sdksandbox.flags.FeatureFlags
import com.android.sdksandbox.flags.Flags
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CameraPermissionTest {

    @Test
    fun theIdPhotoCameraAsksForTheCameraAndClosesWhenRefused() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()

        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        // The denial below is delivered with the same code and permission the screen asked with.
        assertEquals(10, request.requestCode)

        // Refused: the capture screen cannot work and closes.
        activity.onRequestPermissionsResult(10, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
    }

    /** A caller that names a language gets the camera screen in it, whatever language the app runs in. */
    @Test
    fun theIdPhotoCameraFollowsTheLanguageItIsStartedWith() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .denyPermissions(Manifest.permission.CAMERA)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CameraActivity::class.java).putExtra("extra_language", "en")
        // As before Android 15, the activity gets its intent only after attachBaseContext.
        val platform = ReflectionHelpers.getStaticField<FeatureFlags>(Flags::class.java, "FEATURE_FLAGS")
        // The flag set is replaced by a fake copying the platform's values with this one flag off;
        // the finally block restores the original so later tests see unchanged flags.
        ReflectionHelpers.setStaticField(Flags::class.java, "FEATURE_FLAGS",
            FakeFeatureFlagsImpl(platform).apply { setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false) })
        try {
            val activity = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()

            // The activity's own configuration, not the app's, must have "en" as its first locale.
            assertEquals("en", activity.resources.configuration.locales[0].language)
        } finally {
            ReflectionHelpers.setStaticField(Flags::class.java, "FEATURE_FLAGS", platform)
        }
    }

    @Test
    fun theFaceScreenClosesAtOnceWithoutTheCamera() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(EKYCAwarenessActivity::class.java).setup().get()

        // Setup alone leaves this activity finishing; no permission answer is delivered.
        assertTrue(activity.isFinishing)
    }
}
