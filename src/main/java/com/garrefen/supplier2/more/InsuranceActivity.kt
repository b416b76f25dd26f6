/*
 * Shows the supplier's insurance plans in one list, with the current active plan on the first row
 * when there is one and every other plan after it. Two LiveData sources from DataController, the
 * plan catalogue and the current plan, write into activity fields. Each success builds a new
 * InsurancePlanAdapter, which reads those fields when binding and clicking. Tapping a row opens
 * InsurancePlanDetailActivity with the chosen plan, the active plan and an upgradeable flag. When
 * launched with open_active, the detail screen for the active plan opens once the current plan has
 * loaded.
 */
package com.garrefen.supplier2.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.DataController
import databinding.InsurancePlanBinding
import app.binding.ListBinding
import app.repository.Status
import app.util.MoneyFormat
import com.garrefen.library.model.supplier.ActivePlan
import com.garrefen.library.model.supplier.InsurancePlan
import com.garrefen.supplier.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Currency
import javax.inject.Inject
import kotlin.math.ceil

@AndroidEntryPoint
class InsuranceActivity : HiltInsuranceActivityBase() {

    @Inject
    lateinit var dataController: DataController

    companion object {
        const val GONE = 8
    }

    /**
     * Inflated in onCreate, before onResume runs observeData, which replaces its RecyclerView
     * adapter.
     */
    private lateinit var binding: ListBinding
    /**
     * Null until the catalogue loads, and getItemCount then counts no catalogue rows.
     */
    private var insurancePlans: List<InsurancePlan>? = null
    private var activePlan: ActivePlan? = null
    /**
     * Read from the open_active extra and cleared once the detail screen is started, so it fires
     * once per launch.
     */
    private var openActive = false
    /**
     * True only when a current plan was already held and the newly loaded one has a different plan
     * id; it shows the warning on the active plan's row.
     */
    private var planChanged = false

    private fun observeData() {
        dataController.getInsurancePlans().observe(this@InsuranceActivity) {
            when (it.status) {
                Status.LOADING -> {
                    this@InsuranceActivity.showLoading()
                }
                Status.SUCCESS -> {
                    this@InsuranceActivity.hideLoading()
                    insurancePlans = it.data
                    // A new adapter makes the list count and bind its rows again from the updated
                    // fields.
                    binding.recyclerView.adapter = InsurancePlanAdapter()
                }
                Status.ERROR -> {
                    this@InsuranceActivity.hideLoading()
                    // Without the catalogue the screen closes rather than showing a list.
                    finish()
                }
            }
        }

        dataController.getCurrentPlan().observe(this@InsuranceActivity) {
            when (it?.status) {
                Status.SUCCESS -> {
                    this@InsuranceActivity.hideLoading()
                    // On the first load activePlan is still null, so nothing counts as changed; a
                    // held plan id A and a loaded plan_info.plan_id B give true.
                    planChanged =
                        if (activePlan != null) it?.data?.plan_info?.plan_id != activePlan?.plan_id else false
                    activePlan = it?.data
                    binding.recyclerView.adapter = InsurancePlanAdapter()

                    // upgradeable is false because this opens the plan the user already holds.
                    if (openActive) {
                        val detailIntent =
                            Intent(this, InsurancePlanDetailActivity::class.java).apply {
                                activePlan?.also {
                                    putExtra("active_plan", it)
                                }
                                activePlan?.also {
                                    putExtra("plan", it.plan_info)
                                }
                                putExtra("upgradeable", false)
                            }
                        startActivity(detailIntent)
                        openActive = false
                    }
                }
                Status.ERROR -> {
                    this@InsuranceActivity.hideLoading()
                    // A failed lookup is treated as having no active plan, so every row comes from
                    // the catalogue under the all-plans header.
                    activePlan = null
                    binding.recyclerView.adapter = InsurancePlanAdapter()
                }
                else -> {}
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.let {
            openActive = it.getBooleanExtra("open_active", false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Observers are registered here rather than in onCreate, so observeData runs again each time
     * the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        observeData()
    }

    /**
     * With an active plan, row 0 is that plan and row n is index n - 1 of the other plans; without
     * one, row n is index n. For example, active plan B and catalogue [A, B, C] give rows B, A, C
     * and a count of 3.
     */
    inner class InsurancePlanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The position comes from the tag written in onBindViewHolder, so it must follow the same
         * row layout used there.
         */
        private fun onItemClick(v: View) {
            val active = if (activePlan != null) 1 else 0
            val plans = insurancePlans?.filter { it._id != activePlan?.plan_id }

            val position = v.tag as Int
            val detailIntent = Intent(this@InsuranceActivity, InsurancePlanDetailActivity::class.java).apply {
                activePlan?.also {
                    putExtra("active_plan", it)
                }

                if (position == 0 && activePlan != null) {
                    putExtra("plan", activePlan!!.plan_info)
                } else {
                    putExtra("plan", plans!![position - active])
                }

                // Short-circuiting keeps plans from being indexed for the active row, where
                // position - active is -1. For other rows the flag is true only when the plan
                // costs more per month than the active plan, which counts as 0 when none is held.
                putExtra(
                    "upgradeable",
                    (position - active >= 0) && (activePlan?.premium_per_month
                        ?: 0L) < plans!![position - active].premium_per_month
                )
            }
            startActivity(detailIntent)
        }

        override fun getItemCount(): Int {
            // The active plan is filtered out of the catalogue by id so it is not listed twice.
            return (if (activePlan != null) 1 else 0) + (insurancePlans?.filter { it._id != activePlan?.plan_id }?.size
                ?: 0)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding =
                InsurancePlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return InsurancePlanViewHolder(binding).also {
                // The listener is set once per holder and reads the row position from the view tag
                // at click time.
                it.itemView.setOnClickListener { view ->
                    onItemClick(view)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val active = if (activePlan != null) 1 else 0
            val plans = insurancePlans?.filter { it._id != activePlan?.plan_id }

            val plan: InsurancePlan
            (holder as InsurancePlanViewHolder).binding.apply {
                // The active plan's row shows its state and policy id and hides the premium.
                if (position == 0 && activePlan != null) {
                    titleTxt.visibility = View.VISIBLE
                    titleIcon.visibility = View.VISIBLE
                    titleTxt.text = getString(R.string.insurance_active_plan)

                    stateTxt.visibility = View.VISIBLE
                    stateTxt.text = activePlan?.state_text ?: ""

                    policyIdTxt.visibility = View.VISIBLE
                    policyIdTxt.text =
                        getString(R.string.policy_id_x, activePlan!!.policy_id)

                    premiumTxt.visibility = View.GONE

                    // The plan-change warning is set first, and the payment check below may then
                    // override it.
                    warningTxt.visibility =
                        if (planChanged) View.VISIBLE else View.GONE
                    // Premium payment is due within three days
                    if (activePlan!!.premium_payment_date - System.currentTimeMillis() < (3 * 24 * 60 * 60 * 1000)) {
                        // The limit is 259,200,000 ms, and an overdue date gives a negative
                        // difference, so it also shows the warning.
                        warningTxt.visibility = View.VISIBLE
                        warningTxt.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_warning_yellow,
                            0,
                            0,
                            0
                        )
                        warningTxt.setBackgroundResource(R.drawable.color_warning)
                        // Example: 1.5 days left is 129,600,000 / 86,400,000 = 1.5, which rounds
                        // up to 2; an overdue date is clamped to 0.
                        val daysLeft = ceil((activePlan!!.premium_payment_date -
                                System.currentTimeMillis()).toDouble() /
                                (24 * 60 * 60 * 1000)).toInt().run {
                            if (this < 0) {
                                0
                            } else {
                                this
                            }
                        }
                        warningTxt.text =
                            getString(R.string.premium_payment_warning, daysLeft.toString())
                    }

                    plan = activePlan!!.plan_info
                } else {
                    stateTxt.visibility = View.GONE
                    policyIdTxt.visibility = View.GONE
                    premiumTxt.visibility = View.VISIBLE

                    // Only the first non-active row carries the section header, which reads as
                    // upgrade plans when an active plan exists.
                    if (position == active) {
                        titleTxt.visibility = View.VISIBLE
                        titleIcon.visibility = View.VISIBLE

                        if (activePlan != null) {
                            titleTxt.text = getString(R.string.insurance_upgrade_plans)
                        } else {
                            titleTxt.text = getString(R.string.insurance_all_plans)
                        }
                    } else {
                        titleTxt.visibility = View.GONE
                        titleIcon.visibility = View.GONE
                    }

                    plan = plans!![position - active]
                }

                // onItemClick reads this tag back to find the row's plan.
                holder.itemView.tag = position

                planNameTxt.text = plan.plan_name
                // Premiums are always labelled with the VND symbol, whose text depends on the
                // default locale.
                val currency = Currency.getInstance("VND").symbol
                premiumTxt.text =
                    getString(
                        R.string.insurance_plan_premium,
                        currency,
                        MoneyFormat.formatAmount(plan.premium_per_month)
                    )
            }
        }

        inner class InsurancePlanViewHolder(val binding: InsurancePlanBinding) :
            RecyclerView.ViewHolder(binding.root) {
        }
    }
}
