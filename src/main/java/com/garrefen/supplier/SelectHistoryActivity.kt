/*
 * Hosts a records tab fragment and returns the order the user picks to whoever started this
 * screen. The fragment reports a choice through onOrderSelected. That method packs the order into
 * a result Intent under "order", sets RESULT_OK and closes the screen. Leaving with Up closes it
 * without setting a result, so the caller gets Activity.RESULT_CANCELED.
 */
package com.garrefen.supplier

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.garrefen.library.model.Order
import recordlist.RecordsFragCommon
import app.more.RecordsTabsFragment

class SelectHistoryActivity :
    SelectHistoryInjectedActivity(),
    RecordsFragCommon.OrderPickedCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sup_activity_order_records)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.lbl_order_history)
        }
        val mainFragment =
            RecordsTabsFragment.newInstance(1)
        // Runs on every onCreate, including recreation, so a fresh fragment always replaces
        // whatever containerFrame held.
        supportFragmentManager.beginTransaction()
            .replace(R.id.containerFrame, mainFragment).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // No result is set here, so the caller sees RESULT_CANCELED, and the item still goes
            // on to super.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onOrderSelected(order: Order) {
        val data = Intent()
        // Callers must read the order back with this same "order" key.
        data.putExtra("order", order)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object
}
