/*
 * Shows a list of partner services the supplier can turn on and sends the chosen set back through
 * the view model. onCreate sets up the list, subscribes to two LiveData streams and then asks for
 * the partners. The partners stream fills the adapter, and the result stream reports the outcome
 * of a request. Selection lives on the partner objects held by the adapter. confirmEnabled, which
 * checkbox callbacks set and a successful request clears, controls whether the confirm button
 * acts.
 */
package com.garrefen.supplier.partnerservices

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.Status
import app.util.ErrorDialogs
import app.util.ViewUtils
import app.util2.applyGreyButtonStyle
import app.util2.applyOrangeSelectorButtonStyle
import app.util2.setDefaultSafeClickListener
import app.util2.CountdownTimers
import com.garrefen.library.extension.orFalse
import com.garrefen.supplier.R

class PartnerServiceActivity : PartnerServiceHiltActivity() {

    private lateinit var adapter: PartnerServiceAdapter
    private val viewModel: PartnerServiceViewModel by viewModels()

    /**
     * Set from the most recent checkbox event only and cleared after a successful request; while
     * it is false, confirm taps are ignored and the button is styled grey.
     */
    private var confirmEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.SplashTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partner_service)
        // The adapter is lateinit and is used by the observers and click handlers, so it must be
        // created before they are wired.
        setupRecyclerView()
        observeViewModel()
        loadPartners()
    }

    private fun loadPartners() {
        viewModel.loadPartners()
    }

    private fun observeViewModel() {
        // Observe partner list
        viewModel.partners.observe(this) { resourcePartner ->
            when (resourcePartner.status) {
                Status.LOADING -> showLoading()
                Status.ERROR -> {
                    resourcePartner.message?.printStackTrace()
                    hideLoading()
                    ErrorDialogs.showError(this, resourcePartner.message, R.string.msg_updating_data_failed)
                }
                Status.SUCCESS -> {
                    resourcePartner.data?.let { partners ->
                        val filteredPartner = partners.filterNotNull()
                        // Null entries are dropped first, so a result made only of nulls counts as
                        // empty and shows the empty view with the list and footer hidden.
                        if (filteredPartner.isEmpty()) {
                            // Case 1: No available partners
                            ViewUtils.show(findViewById(R.id.vgEmpty))
                            ViewUtils.gone(findViewById(R.id.rvPartner))
                            ViewUtils.gone(findViewById(R.id.vgFooter))
                        } else {
                            // Case 2: Display partner list
                            filteredPartner.forEach { partner ->
                                partner.isChecked = partner.enabled.orFalse()
                            }
                            ViewUtils.gone(findViewById(R.id.vgEmpty))
                            ViewUtils.show(findViewById(R.id.rvPartner))
                            ViewUtils.show(findViewById(R.id.vgFooter))
                            // Each partner's checked flag was just seeded from its enabled value,
                            // so the list opens showing the current state; a null enabled counts
                            // as unchecked.
                            adapter.setPartners(filteredPartner)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    hideLoading()
                }

                else -> {
                    // do nothing
                }
            }
        }

        // Observe request/update result
        viewModel.result.observe(this) { resourceUpdate ->
            when (resourceUpdate.status) {
                Status.LOADING -> showLoading()
                Status.ERROR -> {
                    resourceUpdate.message?.printStackTrace()
                    hideLoading()
                    ErrorDialogs.showError(this, resourceUpdate.message, R.string.msg_updating_data_failed)
                }
                Status.SUCCESS -> {
                    // Only a non-null payload is treated as success. The status card is shown
                    // until the countdown ends, confirm is switched off, and the adapter commits
                    // the current checks before the whole list redraws.
                    resourceUpdate.data?.let {
                        ViewUtils.show(findViewById(R.id.vgUpdateStatus))
                        CountdownTimers.startCountdown(1234L) {
                            // The card is looked up again when the countdown ends, and the safe
                            // call makes the callback do nothing if it is not found.
                            findViewById<CardView>(R.id.vgUpdateStatus)?.let {
                                ViewUtils.gone(it)
                            }
                        }
                        confirmEnabled = false
                        updateConfirmButton()
                        adapter.commitCheckedState()
                        adapter.notifyDataSetChanged()
                    }
                    hideLoading()
                }

                else -> {
                    // do nothing
                }
            }
        }

        findViewById<AppCompatImageView>(R.id.icClose).setDefaultSafeClickListener { finish() }
        findViewById<AppCompatButton>(R.id.btConfirm).setDefaultSafeClickListener {
            if (confirmEnabled) {
                // Collects ids of checked partners in list order. Partners with a null id are
                // skipped, so an empty list is still sent if every checked partner lacks an id.
                val selectedPartnerIds: java.util.ArrayList<String> = java.util.ArrayList()
                adapter.getPartners().forEach { partner ->
                    if (partner.isChecked) {
                        partner.id?.let {
                            selectedPartnerIds.add(it)
                        }
                    }
                }
                viewModel.requestServices(selectedPartnerIds)
            }
        }

        // Tapping the title reloads the partner list.
        findViewById<AppCompatTextView>(R.id.tvTitle).setDefaultSafeClickListener {
            loadPartners()
        }

    }

    private fun setupRecyclerView() {
        adapter = PartnerServiceAdapter(this)
        findViewById<RecyclerView>(R.id.rvPartner).apply {
            layoutManager = LinearLayoutManager(this@PartnerServiceActivity)
            adapter = this@PartnerServiceActivity.adapter
        }
        // Starts with an empty list so the adapter has data before the first load arrives.
        adapter.setPartners(ArrayList())
        adapter.setOnItemCheckedListener(object : PartnerServiceAdapter.OnItemCheckedListener {
            override fun onItemChecked(position: Int, checked: Boolean) {
                // A check turns confirm on and an uncheck turns it off, whatever the other rows
                // hold: checking A, then B, then unchecking B leaves confirm off while A is still
                // checked.
                confirmEnabled = checked
                updateConfirmButton()
                adapter.notifyItemChanged(position)
            }
        })
    }

    /**
     * Styles the button to match confirmEnabled: the orange selector style when on, grey with the
     * whiteSmoke color when off.
     */
    private fun updateConfirmButton() {
        val btConfirm = findViewById<AppCompatButton>(R.id.btConfirm)
        if (confirmEnabled) {
            btConfirm.applyOrangeSelectorButtonStyle(this)
        } else {
            btConfirm.applyGreyButtonStyle(ContextCompat.getColor(this, R.color.whiteSmoke))
        }
    }

}
