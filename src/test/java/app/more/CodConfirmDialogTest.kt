/*
 * Checks that `CodConfirmDialog` shows the balance left after COD and reports a confirm tap to its
 * callback without closing. The dismiss button is the one that removes it.
 */
package app.more

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.MoneyFormat
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CodConfirmDialogTest {

    @Test
    fun showsBalanceLeftAfterCodAndConfirmReportsTag100WithoutClosing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<Pair<Int, Int>>()
        // The text must show 300000, which is 500000 minus 200000, behind the currency code.
        val dialog = CodConfirmDialog.newInstance(200000.0, 500000.0, "VND", object : ConfirmCallback {
            override fun onConfirm(tag: Int, selectedCount: Int) { calls += tag to selectedCount }
            override fun onCancel() {}
        })
        dialog.show(activity.supportFragmentManager, "cod")
        // Runs the pending fragment transaction so the dialog's view exists before `requireView`.
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        val text = view.findViewById<TextView>(R.id.returnCODConfirmTxt).text.toString()
        assertTrue(text, text.contains("VND" + MoneyFormat.formatAmount(300000.0)))

        view.findViewById<TextView>(R.id.confirmBtn).performClick()
        // Confirm reports tag 100 with a selected count of 0, and the dialog stays on screen.
        assertEquals(listOf(100 to 0), calls)
        assertTrue(dialog.dialog!!.isShowing)

        view.findViewById<TextView>(R.id.dismissBtn).performClick()
        // Lets the dismissal's transaction finish before checking that the fragment is gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
