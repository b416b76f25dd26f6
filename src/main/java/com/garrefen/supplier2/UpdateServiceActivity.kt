/*
 * Opens the update-service screen on top of UpdateServiceBaseActivity, giving its action bar an up
 * arrow, a box icon and the update-service title.
 */
package com.garrefen.supplier2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.garrefen.supplier.R

class UpdateServiceActivity : UpdateServiceBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_service)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setIcon(R.drawable.ic_box)
            supportActionBar!!.title = getString(R.string.title_update_service)
        }
    }

    //
    // Options Menu
    //
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow acts as back, and the item is still passed to the superclass
            // afterwards.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in needs to be an Activity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateServiceActivity::class.java))
        }
    }
}
