/*
 * Binds rows of StopListAdapter by hand, calling onCreateViewHolder and onBindViewHolder with an
 * unattached FrameLayout as parent, so no RecyclerView or layout pass is involved. group builds
 * one order whose pickup is completed and whose drop-off is in process with a pending COD of
 * 50000, and the tests read the bound rows' views.
 */
package ui.orderstops

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stop list of a group of orders: one summary row, one row per stop, an optional select-all footer. */
@RunWith(RobolectricTestRunner::class)
class StopListAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val parent = FrameLayout(context)

    private fun group(): OrderGroup {
        val order = Order().apply {
            id = "A1"
            status = "IN PROCESS"
            path = arrayListOf(
                RouteStop(type = "PICK UP", address = "1 Pick street, D1", status = "COMPLETED", orderId = "A1"),
                RouteStop(type = "DROP OFF", address = "2 Drop street, D3", status = "IN PROCESS", orderId = "A1",
                    cod = 50000.0, codStatus = "PENDING"),
            )
        }
        return OrderGroup().apply { addOrder(order) }
    }

    /**
     * Creates the holder for the view type that the adapter gives this position, as RecyclerView
     * would, then binds it.
     */
    private fun bind(adapter: StopListAdapter, position: Int): RecyclerView.ViewHolder {
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    private fun RecyclerView.ViewHolder.text(id: Int) = itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun eachStopShowsItsStatusAndAPendingCodToCollect() {
        val adapter = StopListAdapter().apply { setOrderGroup(group()) }
        // One summary row plus the two stops gives 3.
        assertEquals(3, adapter.itemCount)

        // Position 1 is the first stop, the completed pickup, because position 0 is the summary;
        // the pickup has no COD, so its COD block is gone.
        val pickup = bind(adapter, 1)
        assertEquals(context.getString(R.string.completed), pickup.text(R.id.status))
        assertEquals(View.GONE, pickup.itemView.findViewById<View>(R.id.codLayout).visibility)

        val drop = bind(adapter, 2)
        assertEquals(context.getString(R.string.status_cod_pedding), drop.text(R.id.status))
        assertEquals(View.VISIBLE, drop.itemView.findViewById<View>(R.id.codLayout).visibility)
        // The 50000 COD is shown with a thousands separator; contains allows other text around the
        // amount.
        assertTrue(drop.text(R.id.codAmountTxt).contains("50,000"))
        // The short address is the part before the first comma, so "2 Drop street, D3" gives "2
        // Drop street".
        assertEquals("2 Drop street", drop.text(R.id.shortAddress))
    }

    @Test
    fun theFooterTogglesSelectAllAndReportsIt() {
        var reported: Boolean? = null
        val adapter = StopListAdapter().apply {
            setOrderGroup(group())
            setShowFooter(true)
            setSelectAll(true)
            setListener(object : StopListAdapter.OrderActionListener {
                override fun onStopClick(orderId: Int) {}
                override fun onSelectAllChanged(selectAll: Boolean) { reported = selectAll }
                override fun onOrdersClick(orders: ArrayList<Order>?) {}
            })
        }
        // The footer adds a fourth row after the summary and the two stops.
        assertEquals(4, adapter.itemCount)
        val footer = bind(adapter, 3)
        val box = footer.itemView.findViewById<CheckBox>(R.id.stopOrderCbx)
        assertTrue(box.isChecked)
        assertEquals(context.getString(R.string.deselect_all), footer.text(R.id.stopOrderDescTxt))
        // The click unchecks the box, and the listener must be told false; reported stays null and
        // !! throws if the listener was never called.
        box.performClick()
        assertFalse(reported!!)
    }
}
