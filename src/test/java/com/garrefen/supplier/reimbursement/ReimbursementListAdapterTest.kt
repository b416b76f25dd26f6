/*
 * Checks how the claim log adapter shows one fee. bind parses a Reimbursement from JSON, gives it
 * to a new adapter with the "đ" currency symbol and binds it into a fresh holder. The test then
 * reads that holder's views. A full fee and a bare fee show which sections stay visible.
 */
package com.garrefen.supplier.reimbursement

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.order.Reimbursement
import com.garrefen.supplier.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReimbursementListAdapterTest {

    /**
     * Each call uses a new adapter and a new holder, so nothing carries over from an earlier bind.
     */
    private fun bind(json: String): View {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val adapter = ReimbursementListAdapter(context)
        adapter.updateData(listOf(Gson().fromJson(json, Reimbursement::class.java)), "đ")
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        return holder.itemView
    }

    @Test
    fun aLogCardShowsTheFeeWithItsServicesAndTimesOnlyWhenGiven() {
        val full = bind(
            """{"amount":15000,"name_en_us":"Parking","name_vi_vn":"Parking","start_time":90,"end_time":3600,
               "types":[{"name_en_us":"Ride","name_vi_vn":"Ride"},{"name_en_us":"Food","name_vi_vn":"Food"}]}"""
        )
        assertEquals("Parking", full.findViewById<TextView>(R.id.tvFeeTitle).text.toString())
        // The amount 15000 is shown as "đ15,000", with the symbol in front and comma grouping.
        assertEquals("đ15,000", full.findViewById<TextView>(R.id.tvFeeValue).text.toString())
        // The fee's types are listed one per line, in their JSON order.
        assertEquals("Ride\nFood", full.findViewById<TextView>(R.id.tvServiceDetailValue).text.toString())
        // With both a start time and an end time, the time section and the divider are shown.
        assertEquals(View.VISIBLE, full.findViewById<View>(R.id.layoutTime).visibility)
        assertEquals(View.VISIBLE, full.findViewById<View>(R.id.divider).visibility)

        // One time alone is not enough for the time section; no types hides the services.
        val bare = bind("""{"name_en_us":"Toll","name_vi_vn":"Toll","start_time":90}""")
        // With no amount in the JSON, the fee shows as "đ0".
        assertEquals("đ0", bare.findViewById<TextView>(R.id.tvFeeValue).text.toString())
        assertEquals(View.GONE, bare.findViewById<View>(R.id.layoutTime).visibility)
        assertEquals(View.GONE, bare.findViewById<View>(R.id.layoutServiceDetail).visibility)
        // The divider is hidden along with the sections it separates.
        assertEquals(View.GONE, bare.findViewById<View>(R.id.divider).visibility)
    }
}
