package app.delivery

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.garrefen.supplier.R
import com.williamww.silkysignature.views.SignaturePad
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The pick-up proof by signature: the signed pad and the typed name are saved as one picture, whose path goes to the order screen. */
@RunWith(RobolectricTestRunner::class)
class SignatureFragmentTest {
    @Test
    fun theSignatureIsSavedWhereTheSharedStorageCannotBeWritten() {
        // As on Android 10 and later: the shared storage root takes no folder of the app's.
        val plainFile = File.createTempFile("storage", null)
        ShadowEnvironment.setExternalStorageDirectory(plainFile.toPath().resolve("emulated"))
        var saved: String? = null
        val fragment = SignatureFragment.newInstanceWithListener("A12", object : InputListener {
            override fun onInputSubmitted(key: String, value: String) {
                if (key == "signature") saved = value
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val view = fragment.requireView()

        val pad = view.findViewById<SignaturePad>(R.id.signaturePad)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20f + action * 30f, 40f, 0))
        }
        view.findViewById<EditText>(R.id.nameEdit).setText("Anna Tran")
        view.findViewById<View>(R.id.submitBtn).performClick()

        assertTrue(File(saved!!).length() > 0)
    }
}
