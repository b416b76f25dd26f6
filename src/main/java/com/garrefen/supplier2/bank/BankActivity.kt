/*
 * Hosts the bank-account navigation graph beneath a custom navigation bar whose title and back
 * icon follow the current destination. The bar's back button finishes the activity on
 * titleBankFragment and navigates up anywhere else.
 */
package com.garrefen.supplier2.bank

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.garrefen.supplier2.R
import app.binding.NavigationBarBinding

class BankActivity : BankActivityBase() {
    private lateinit var binding: NavigationBarBinding
    private lateinit var navHost: NavController

    private fun setupNavigation() {
        // Only these two destinations change the bar; any other keeps the last title and icon.
        navHost.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.titleBankFragment -> {
                    binding.navigationBar.setTitle(
                        resources.getString(R.string.text_add_bank))
                    // The close icon matches the back button finishing the activity on this
                    // destination.
                    binding.navigationBar.setBackDrawableButtonIcon(R.drawable.ic_close_round)
                }
                R.id.bankListFragment -> {
                    binding.navigationBar.setTitle(
                        binding.navigationBar.context.resources.getString(R.string.text_add_more_bank_account))
                    binding.navigationBar.setBackDrawableButtonIcon(R.drawable.ic_arrow_left)
                }
            }
        }

        binding.navigationBar.setOnBackButtonClickListener {
            if (navHost.currentDestination?.id == R.id.titleBankFragment) {
                finish()
            } else {
                navHost.navigateUp()
            }
        }
    }

    private fun initNavHost() {
        navHost = Navigation.findNavController(this, R.id.fragment_container_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Leaves the custom navigationBar as the only title bar.
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        binding = NavigationBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // navHost must be found before setupNavigation registers listeners on it, which needs the
        // layout set just above.
        initNavHost()
        setupNavigation()
    }
}
