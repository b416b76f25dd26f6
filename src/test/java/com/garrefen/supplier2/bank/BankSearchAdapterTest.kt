/*
 * Checks the bank search adapter alone, with no server or RecyclerView. Two banks are parsed from
 * JSON by Gson and bound into view holders created on a bare FrameLayout parent. The first row
 * must show its Vietnamese name, and the second, which has no name_vi, must show empty text. A tap
 * on the second row must pass bank b2 alone to the click listener.
 */
package com.garrefen.supplier2.bank

import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.supplier.BankResponseData
import com.garrefen.library.model.supplier.BankResponseDataItem
import com.garrefen.supplier.R
import com.google.gson.Gson
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class BankSearchAdapterTest {

    @Test
    fun tappingABankInTheSearchListHandsOnThatBank() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The list as the banks endpoint sends it.
        val banks = Gson().fromJson(
            """[{"bank_id":"b1","short_name":"ACB","name_vi":"Ngân hàng Á Châu"},
                {"bank_id":"b2","short_name":"VCB"}]""",
            BankResponseData::class.java
        )
        val picked = mutableListOf<BankResponseDataItem>()
        val adapter = BankSearchAdapter(context)
        adapter.setData(banks)
        adapter.setOnBankClickListener(object : BankSearchAdapter.BankSearchClickListener {
            override fun onBankClick(item: BankResponseDataItem) { picked += item }
        })
        // With no RecyclerView to lay the rows out, one holder per position is created and bound
        // by hand; a view type of 0 is passed.
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, position) }
        }

        assertEquals("Ngân hàng Á Châu", rows[0].itemView.findViewById<TextView>(R.id.tvBankName).text.toString())
        // VCB's entry has no name_vi, so its row shows an empty name.
        assertEquals("", rows[1].itemView.findViewById<TextView>(R.id.tvBankName).text.toString())
        // The click guard drops taps within its interval of the last one; the test clock starts near zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        rows[1].itemView.performClick()
        // One tap was made, so exactly one bank, b2, must have been handed on.
        assertEquals(listOf("b2"), picked.map { it.bank_id })
    }
}
