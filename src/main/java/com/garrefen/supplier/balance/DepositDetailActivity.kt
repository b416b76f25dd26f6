/*
 * Hosts DepositFragment for one balance in either deposit (mode 1) or withdraw (mode 2) form,
 * using the balance and mode from the launching intent. It closes immediately when the balance
 * extra is missing. It sets the action bar title from the mode, and adds the fragment only on
 * first creation.
 */
package com.garrefen.supplier.balance

import android.os.Bundle
import android.view.MenuItem
import com.garrefen.library.model.UserBalance
import com.garrefen.supplier.R
import deposit.DepositFragment

class DepositDetailActivity : DepositDetailInjectedActivity() {

    private var userBalance: UserBalance? = null
    /**
     * Defaults to deposit when the extra is absent.
     */
    private var mode: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.garrefen_activity_deposit_detail)
        intent?.run {
            userBalance = getParcelableExtra("extra_user_balance")
            mode = getIntExtra("extra_mode", 1)
            if (userBalance == null) {
                // User balance must not be null
                finish()
                // Because run is inline, this return exits onCreate itself, so no fragment is
                // added and no title is set.
                return
            }
        }

        // On recreation the fragment manager restores the existing fragment, so adding again would
        // duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(
                            R.id.container,
                            DepositFragment.newInstance(userBalance!!, mode)
                    )
                    .commit()
        }
        supportActionBar?.apply {
            // Any mode other than 1 or 2 keeps the default title.
            if (mode == 1) {
                title = getString(R.string.fund_deposit)
            } else if (mode == 2) {
                title = getString(R.string.request_withdrawal)
            }
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }


    companion object {
        const val MAX_ITEMS = 8
    }
}
