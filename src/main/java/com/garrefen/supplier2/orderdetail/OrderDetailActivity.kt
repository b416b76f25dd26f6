/*
 * Hosts the order detail screen. On creation it reads the order id, order number and open-chat
 * flag from the launching intent into OrderDetailViewModel and starts the load before inflating
 * its layout. Activity results, back presses and restarts are then passed to the fragment tagged
 * "OrderDetailFragment", but only when that fragment is found.
 */
package com.garrefen.supplier2.orderdetail

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.view.OrderDetailFragment
import com.garrefen.supplier2.orderdetail.viewmodel.OrderDetailViewModel
import request.ActivityRequestCodes

class OrderDetailActivity : HiltOrderDetailActivityBase() {
    /**
     * Activity-scoped, so it lives in this activity's ViewModelStore and survives configuration
     * changes with it.
     */
    private val viewModel by viewModels<OrderDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the view model is initialized before any view in the
        // layout is created.
        loadOrderFromIntent()
        setContentView(R.layout.order_detail_activity)
    }

    private fun loadOrderFromIntent() {
        val orderId = intent.getStringExtra("order_id")
        // Without an order id, nothing is initialized or loaded.
        orderId ?: return
        // Missing extras default to order number -1 and open_chat false.
        viewModel.initOrder(
            orderId,
            intent.getIntExtra("order_number", -1),
            intent.getBooleanExtra("open_chat", false)
        )
        viewModel.loadOrder()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code held by the ActivityRequestCodes singleton is forwarded; any other
        // code stops at the superclass.
        if (ActivityRequestCodes.getInstance().requestCode == requestCode) {
            (supportFragmentManager.findFragmentByTag("OrderDetailFragment") as? OrderDetailFragment)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentByTag("OrderDetailFragment")
        // The activity finishes unless the fragment exists and reports that it consumed the back
        // press.
        if (fragment == null || fragment !is com.garrefen.supplier2.orderdetail.view.OrderDetailFragment || !fragment.onBackPressedHandled()) {
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshes the order when the user returns to the stopped activity; any exception is
        // printed and swallowed, so a restart does not crash.
        try {
            (supportFragmentManager.findFragmentByTag("OrderDetailFragment")
                    as? com.garrefen.supplier2.orderdetail.view.OrderDetailFragment)?.onRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
