/*
 * Checks that SwitchOnlineDialog runs only the action that matches the button pressed. The open
 * helper shows the dialog with callbacks that record "confirm" and "dismiss", runs the main looper
 * so the fragment is added, and returns its view. The test opens it twice on the same fragment
 * manager, once for each button.
 */
package app.dialog2

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SwitchOnlineDialogTest {

    private fun open(manager: FragmentManager, events: MutableList<String>): View {
        SwitchOnlineDialog.show(manager, { events += "confirm" }, { events += "dismiss" })
        // show() commits the fragment asynchronously, so the main looper must run before the
        // fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        return (manager.findFragmentByTag("SwitchOnlineDialog") as SwitchOnlineDialog).requireView()
    }

    @Test
    fun confirmRunsOnlyTheConfirmActionAndCloseRunsOnlyTheDismissAction() {
        val manager = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val events = mutableListOf<String>()

        open(manager, events).findViewById<View>(R.id.btnConfirm).performClick()
        // Idling lets the dismissal and its callback run before the events are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("confirm"), events)

        // The second open uses the same events list, so it is cleared to keep only the close
        // button's result.
        events.clear()
        open(manager, events).findViewById<View>(R.id.btnClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("dismiss"), events)
    }
}
