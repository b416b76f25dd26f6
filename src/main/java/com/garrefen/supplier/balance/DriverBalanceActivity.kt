/*
 * Shows the balance layout with a close button, and forwards "withdraw" deep links to the
 * UserBalanceFragment in R.id.fragment, both at first creation and for later intents.
 */
package com.garrefen.supplier.balance

import android.content.Intent
import android.os.Bundle
import app.binding.FrameButtonBinding
import com.garrefen.supplier.R
import com.garrefen.supplier.fragment.UserBalanceFragment

open class DriverBalanceActivity : DriverBalanceInjectedActivity() {

    private lateinit var binding: FrameButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrameButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener {
            finish()
        }
        // Only on first creation, so recreation does not replay the link.
        if (savedInstanceState == null) handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        when (intent?.data?.host) {
            "withdraw" -> {
                // If the container holds no fragment, or one of another type, the link is dropped.
                val f = supportFragmentManager.findFragmentById(
                        R.id.fragment) as? UserBalanceFragment
                        ?: return
                // Passes the whole link URI, so the fragment can read any extra parameters.
                f.startDeposit(intent?.data)
            }
        }
    }

}
