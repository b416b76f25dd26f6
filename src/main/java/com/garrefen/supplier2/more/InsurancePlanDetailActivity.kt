/*
 * Shows one insurance plan as a list made of a header row, one row per benefit, one row per
 * coverage and a footer row, and runs buying, renewing, changing and claiming from its buttons.
 * Intent extras supply the plan, the current active plan and whether upgrading is allowed. When
 * the two plans have different ids, the screen runs in change-plan mode. Purchase-like actions
 * fetch the balance, show a plan confirmation and then a payment dialog that reports back through
 * ConfirmCallback. onConfirm then uses the renewPending and isChangingPlan flags, set by earlier
 * clicks and by header binding, to pick which request to observe and which result screen to open.
 */
package com.garrefen.supplier2.more

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import data.DataController
import app.dialogs.InsurancePlanDialog
import app.location.UrlBuilder
import app.more.ConfirmCallback
import app.network.ApiCallback
import app.repository.Status
import app.util.DateFormatter
import app.util.MoneyFormat

import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.library.model.supplier.ActivePlan
import com.garrefen.library.model.supplier.InsurancePlan
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.cod.CodPaymentDialog
import com.squareup.picasso.Picasso

import dagger.hilt.android.AndroidEntryPoint


import java.net.URLEncoder
import java.util.Currency

import javax.inject.Inject

/**
 * Hilt injects dataController during super.onCreate. The activity itself is the listener handed to
 * the payment dialog, so its onConfirm and onCancel close every payment flow started here.
 */
@AndroidEntryPoint
class InsurancePlanDetailActivity : HiltInsurancePlanDetailActivityBase(), ConfirmCallback {

    @Inject
    lateinit var dataController: DataController

    /**
     * Set by the header's renew button and cleared by buy, onCancel or onConfirm. While true, a
     * confirmed payment is routed to observeCancelResult instead of a plan request.
     */
    private var renewPending = false
    /**
     * Defaults to true when the extra is absent. It is only consulted in change-plan mode, where
     * false blocks the change with a toast.
     */
    private var upgradeable = false
    /**
     * True when the premium payment date is less than three days away or already past; it controls
     * the header's renew button.
     */
    private var payDue = false
    /**
     * Set while binding the header, not in onCreate, so buy and onConfirm see it only after the
     * header row has been bound.
     */
    private var isChangingPlan = false
    private var activePlan: ActivePlan? = null
    /**
     * Assigned in the balance callback just before the payment dialog reads it; reading it earlier
     * throws because it is lateinit.
     */
    private lateinit var balance: UserBalance
    private var plan: InsurancePlan? = null
    /**
     * Filled asynchronously after onCreate. While it is null or blank, the footer's claim button
     * stays disabled unless the active plan's state overrides it.
     */
    private var claimUrl: String? = null


    /**
     * Shows the loader up front and finishes the activity once the service list succeeds. An error
     * only hides the loader and keeps the screen open. Loading emissions fall into the empty
     * branch, so the loader stays visible until a final result arrives.
     */
    private fun observeCancelResult() {
        showLoading()
        dataController.getServiceList().observe(this, { result ->
            when (result?.status) {
                Status.SUCCESS -> {
                    finish()
                    hideLoading()
                }
                Status.ERROR -> hideLoading()
                else -> {}
            }
        })
    }

    /**
     * Runs after the cancel dialog is confirmed: observes dataController.getSettings() and
     * finishes the activity on success. The loader follows LOADING and is hidden on ERROR or
     * SUCCESS; a null result does nothing.
     */
    private fun cancelPlan(){
        dataController.getSettings().observe(this) { result ->
            when (result?.status) {
                Status.LOADING -> {
                    showLoading()
                }
                Status.SUCCESS -> {
                    finish()
                    hideLoading()
                }
                Status.ERROR -> hideLoading()
                else -> {}
            }
        }
    }

    /**
     * The listeners dismiss the instance returned by show, so the dialog is shown before they are
     * attached. Only cancelBtn continues to cancelPlan; backBtn just closes.
     */
    fun showCancelDialog() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.insurance_cancel_dialog, null, false)
        builder.setView(view)
        val dialog = builder.show()
        view.findViewById<View>(R.id.backBtn)?.setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.cancelBtn)?.setOnClickListener {
            dialog.dismiss()
            cancelPlan()
        }
    }

    /**
     * Common entry for buying, renewing and changing plans. The loader is shown, then hidden again
     * by onStart. On success the balance is stored and the plan confirmation dialog appears; its
     * confirm opens the payment dialog with the monthly premium, the VND main-account total and
     * this activity as listener. A null balance ends the flow with no dialog, and plan must be
     * non-null here.
     */
    private fun loadBalanceAndConfirm() {
        showLoading()
        dataController.getBalance(object : ApiCallback<UserBalance?>() {
            override fun onStart() {
                hideLoading()
            }

            override fun onSuccess(data: UserBalance?) {
                val result = data ?: return
                balance = result
                val plan = plan!!
                val dialog = InsurancePlanDialog(plan)
                dialog.setOnConfirmListener {
                    // The payment dialog reports its outcome to onConfirm or onCancel, which then
                    // tell renewal, plan change and new purchase apart.
                    CodPaymentDialog.newInstance(plan.premium_per_month.toDouble(), balance.getTotalMainAccount("VND"),
                        Currency.getInstance("VND").symbol, PaymentType.TYPE_INSURANCE.type,
                        "balance", listener = this@InsurancePlanDetailActivity)
                        .show(supportFragmentManager, "PaymentMethodsFragment")
                }
                dialog.show(supportFragmentManager, "InsurancePlanConfirmDialog")
            }
        })
    }

    /**
     * Reached only in change-plan mode with upgrading allowed. The message names the target plan.
     * In this layout cancelBtn is the button that proceeds to the balance and payment flow, while
     * backBtn just closes.
     */
    fun showChangePlanDialog() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.insurance_change_plan_dialog, null, false)
        builder.setView(view)
        val dialog = builder.show()
        view.findViewById<TextView>(R.id.msgTxt)?.let { messageTxt ->
            messageTxt.text = getString(R.string.insurance_change_plan_msg, plan!!.plan_name)
        }
        view.findViewById<View>(R.id.backBtn)?.setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.cancelBtn)?.setOnClickListener {
            dialog.dismiss()
            loadBalanceAndConfirm()
        }
    }

    /**
     * Dropping the renew flag here means a later payment confirmation is handled as a purchase or
     * plan change.
     */
    override fun onCancel() {
        renewPending = false
    }

    /**
     * A pending renewal goes to observeCancelResult and returns. Otherwise change-plan mode
     * observes getPlan and the default path observes getPlanById. On success each path opens
     * InsuranceResultActivity with either the plan plus changed=true or the returned active plan,
     * then finishes. On error it opens the result screen with only the plan name, or with no
     * extras, and keeps this screen.
     */
    override fun onConfirm(requestCode: Int, resultCode: Int) {
        if (renewPending) {
            // Cleared before observing so a later confirmation is not also treated as a renewal.
            renewPending = false
            observeCancelResult()
            return
        }

        if (isChangingPlan){
            dataController.getPlan(plan!!.plan_id).observe(this) { result ->
                when (result.status) {
                    Status.LOADING -> showLoading()

                    Status.ERROR -> {
                        hideLoading()
                        val intent = Intent(this, InsuranceResultActivity::class.java)
                        intent.putExtra("plan_name", plan!!.plan_name)
                        startActivity(intent)
                    }

                    Status.SUCCESS -> {
                        val intent = Intent(this, InsuranceResultActivity::class.java)
                        intent.putExtra("plan", plan)
                        intent.putExtra("changed", true)
                        startActivity(intent)
                        finish()
                        hideLoading()
                    }
                }
            }
        } else {
            dataController.getPlanById(plan!!.plan_id).observe(this) { result ->
                when (result.status) {
                    Status.LOADING -> showLoading()

                    Status.ERROR -> {
                        hideLoading()
                        val intent = Intent(this, InsuranceResultActivity::class.java)
                        startActivity(intent)
                    }

                    Status.SUCCESS -> {
                        val intent = Intent(this, InsuranceResultActivity::class.java)
                        intent.putExtra("active_plan", result.data)
                        startActivity(intent)
                        finish()
                        hideLoading()
                    }
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.insurance_plan_detail_activity)
        val intent = intent
        plan = intent?.getParcelableExtra("plan")
        activePlan = intent?.getParcelableExtra("active_plan")
        // A missing extra and a null intent both leave upgrades allowed.
        upgradeable = intent?.getBooleanExtra("upgradeable", true) ?: true
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // The fallback to the active plan's info sits inside the action-bar block, so it runs
            // only when the activity has a support action bar.
            if (plan == null) {
                plan = activePlan?.plan_info
            }
        }

        // Example: with the payment date two days ahead the difference is 172,800,000 ms, below 3
        // × 86,400,000 = 259,200,000, so payDue is true. A date in the past gives a negative
        // difference and is due as well.
        activePlan?.let { activePlan ->
            payDue = activePlan.premium_payment_date - System.currentTimeMillis() < 3 * 24 * 60 * 60 * 1000L
            // The claim URL arrives later, so the adapter is told to rebind and the footer
            // re-evaluates the claim button. Loading and errors leave claimUrl null.
            dataController.getClaimUrl(activePlan.id).observe(this) { result ->
                when (result.status) {
                    Status.LOADING -> {}
                    Status.ERROR -> {}
                    Status.SUCCESS -> {
                        claimUrl = result.data?.url
                        detailList?.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        // The adapter reads plan, activePlan and payDue at bind time, so it is attached after they
        // are set.
        detailList.adapter = PlanDetailAdapter()
    }

    /**
     * Rows run header at 0, benefits from 1, coverages after the benefits, and the footer last.
     * Every bind reads the activity's current fields, so notifyDataSetChanged is enough to show
     * new values.
     */
    inner class PlanDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // With no plan, only header and footer remain, giving a count of 2.
            var count = plan?.let { it.benefits.size + it.coverages.size } ?: 0
            return count + 2
        }

        // 3: header, 1: benefit rows, 2: coverage rows, 4: footer
        override fun getItemViewType(position: Int) = when (position) {
            0 -> 3
            // Example: 2 benefits and 3 coverages give 7 rows. Position 6 is the footer, positions
            // 1–2 are benefits because they are below 3, and positions 3–5 are coverages. Middle
            // rows exist only when plan is non-null, so the else branch can dereference it.
            itemCount - 1 -> 4
            else -> if (position < plan!!.benefits.size + 1) 1 else 2
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                1 -> {
                    val holder = holder as BenefitViewHolder
                    // The benefit index is the position minus the header. The section title shows
                    // only on the first benefit row, and is set back to GONE on the others because
                    // holders are recycled.
                    holder.itemView.findViewById<AppCompatTextView>(R.id.benefitTxt).let { benefitTxt ->
                        benefitTxt.text = plan!!.benefits[position - 1]
                        holder.itemView.findViewById<AppCompatTextView>(R.id.titleTxt).visibility =
                            if (position == 1) View.VISIBLE else View.GONE
                    }
                }

                2 -> {
                    val holder = holder as CoverageViewHolder
                    // The coverage index skips the header and all benefits: with 2 benefits,
                    // position 3 maps to coverage 0. The coverage title and divider appear only on
                    // that first coverage row.
                    val coverage = plan!!.coverages[position - plan!!.benefits.size - 1]
                    holder.itemView.findViewById<AppCompatTextView>(R.id.coverageNameTxt).let { coverageNameTxt ->
                        coverageNameTxt.text = coverage.coverage_name
                        holder.itemView.findViewById<AppCompatTextView>(R.id.coverageValueTxt).let { coverageValueTxt ->
                            val coverageValue = coverage.coverage_pay
                            // The amount is prefixed with the VND symbol taken from
                            // java.util.Currency.
                            coverageValueTxt.text = "${Currency.getInstance("VND").symbol}${MoneyFormat.formatAmount(coverageValue)}"
                            holder.itemView.findViewById<AppCompatTextView>(R.id.coverageTitleTxt).let{ benefitTitleTxt ->
                                benefitTitleTxt.visibility = if (position == plan!!.benefits.size + 1) View.VISIBLE else View.GONE
                                holder.itemView.findViewById<View>(R.id.divider).visibility = benefitTitleTxt.visibility
                            }
                        }
                    }
                }

                3 -> {
                    val holder = holder as HeaderViewHolder
                    // Reset to the non-active state first because holders are reused; the
                    // active-plan block below turns these back on.
                    holder.itemView.findViewById<LinearLayout>(R.id.activeLayout).visibility = View.GONE
                    holder.itemView.findViewById<AppCompatTextView>(R.id.renewBtn).let { renewBtn ->
                        renewBtn.visibility = if (payDue) View.VISIBLE else View.GONE
                    }

                    // The toolbar title is also set to the plan name on every header bind.
                    plan?.let { plan ->
                        supportActionBar?.title = plan.plan_name
                        holder.itemView.findViewById<AppCompatTextView>(R.id.packageNameTxt).text = plan.plan_name
                        holder.itemView.findViewById<HtmlTextView>(R.id.packagePriceTxt)
                            .setHtmlText(getString(
                            R.string.insurance_package_price, "${Currency.getInstance("VND").symbol}${MoneyFormat.formatAmount(plan.premium_per_month.toDouble())}"))
                        if (plan.banner_url.isNullOrBlank()) {
                            holder.itemView.findViewById<AppCompatImageView>(R.id.bannerImg).visibility = View.GONE
                        } else {
                            holder.itemView.findViewById<AppCompatImageView>(R.id.bannerImg).visibility = View.VISIBLE
                            Picasso.get().load(plan.banner_url).into(holder.itemView.findViewById<AppCompatImageView>(R.id.bannerImg))
                        }
                    }

                    // Change-plan mode means viewing a plan other than the active one. The title
                    // is replaced and binding stops, so active-plan details are never shown for
                    // the target plan. The buy button and onConfirm rely on the flag set here.
                    if (activePlan != null && plan?.plan_id != activePlan?.plan_id) {
                        supportActionBar?.title = getString(R.string.insurance_change_plan_title)
                        isChangingPlan = true
                        return
                    }

                    activePlan?.let { activePlan ->
                        holder.itemView.findViewById<HtmlTextView>(R.id.activeTxt).visibility = View.VISIBLE

                        holder.itemView.findViewById<HtmlTextView>(R.id.packagePriceTxt).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.activeLayout).visibility = View.VISIBLE
                        holder.itemView.findViewById<AppCompatTextView>(R.id.paidTxt).text = "${Currency.getInstance("VND").symbol}${MoneyFormat.formatAmount(activePlan.premium_per_month)}"
                        holder.itemView.findViewById<AppCompatTextView>(R.id.policyNumberTxt).text = activePlan.policy_id

                        // Start and expiry values are divided by 1000 before DateFormatter formats
                        // them into the coverage range.
                        val startDate = DateFormatter.formatDate(activePlan.start_date / 1000)
                        val endDate = DateFormatter.formatDate(activePlan.expire_date / 1000)
                        holder.itemView.findViewById<AppCompatTextView>(R.id.coverageTxt).text = "$startDate - $endDate"
                        holder.itemView.findViewById<HtmlTextView>(R.id.activeTxt).text = activePlan.state_text

                        // The pending note is shown only for state ISSUED.
                        holder.itemView.findViewById<AppCompatTextView>(R.id.pendingStatusTxt).visibility =
                            if (activePlan.state == "ISSUED") View.VISIBLE else View.GONE
                    }
                }

                else -> {
                    // Starts from the non-active layout, with claim enabled only when a claim URL
                    // has loaded. The branches below adjust this for change-plan mode and for the
                    // viewed active plan.
                    val holder = holder as FooterViewHolder
                    holder.itemView.findViewById<LinearLayout>(R.id.activeButtonLayout).visibility = View.GONE
                    holder.itemView.findViewById<LinearLayout>(R.id.normalLayout).visibility = View.VISIBLE
                    holder.itemView.findViewById<AppCompatButton>(R.id.claimBtn).isEnabled = !claimUrl.isNullOrBlank()

                    // Same condition as the header's change-plan check. Here only the buy button
                    // is relabelled and the normal layout is kept.
                    if (activePlan != null && plan?.plan_id != activePlan?.plan_id){
                        holder.itemView.findViewById<AppCompatButton>(R.id.buyBtn).text = getString(R.string.insurance_select_plan)
                        return
                    }

                    activePlan?.let { activePlan ->
                        holder.itemView.findViewById<LinearLayout>(R.id.activeButtonLayout).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.normalLayout).visibility = View.GONE
                        // For the viewed active plan, claim and cancel depend only on state
                        // ACTIVATED, replacing the claim-URL check above.
                        holder.itemView.findViewById<AppCompatButton>(R.id.claimBtn).isEnabled = activePlan.state == "ACTIVATED"
                        holder.itemView.findViewById<AppCompatButton>(R.id.cancelBtn).isEnabled = activePlan.state == "ACTIVATED"
                    }
                }
            }
        }

        /**
         * Click listeners are attached once per holder here, not on bind. They read the activity's
         * fields when clicked, so they act on the current plan and flags.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
            1 -> {
                BenefitViewHolder(layoutInflater.inflate(R.layout.insurance_detail_benefit_item, parent, false))
            }

            3 -> {
                val holder = HeaderViewHolder(layoutInflater.inflate(R.layout.insurance_detail_header, parent, false))
                holder.itemView.findViewById<AppCompatTextView>(R.id.renewBtn).let { renewBtn ->
                    renewBtn.setOnClickListener {
                        // Set before the flow starts so onConfirm routes the later payment to the
                        // renewal path.
                        renewPending = true
                        loadBalanceAndConfirm()
                    }
                }
                holder
            }

            4 -> {
                val holder = FooterViewHolder(layoutInflater.inflate(R.layout.insurance_detail_footer, parent, false))
                holder.itemView.findViewById<AppCompatTextView>(R.id.termTxt).let { conditionTxt ->
                    conditionTxt.setOnClickListener {
                        val title = holder.itemView.findViewById<AppCompatTextView>(R.id.termTxt).text.toString()
                        // This link opens the active plan's own terms and needs activePlan to be
                        // non-null. The next link uses the viewed plan's terms and needs plan to
                        // be non-null.
                        WebViewActivity.start(this@InsurancePlanDetailActivity, title,
                            encodeUrl(activePlan!!.plan_info.terms_condition_url), false)
                    }
                }
                holder.itemView.findViewById<HtmlTextView>(R.id.term1Txt).let { conditionTxt ->
                    conditionTxt.setOnClickListener {
                        val title = holder.itemView.findViewById<AppCompatTextView>(R.id.termTxt).text.toString()
                        WebViewActivity.start(this@InsurancePlanDetailActivity, title,
                            encodeUrl(plan?.terms_condition_url!!), false)
                    }
                }

                holder.itemView.findViewById<AppCompatTextView>(R.id.certificationTxt).let { certificationTxt ->
                    certificationTxt.setOnClickListener {
                        val title = holder.itemView.findViewById<AppCompatTextView>(R.id.certificationTxt).text.toString()
                        // Opens the active plan's coi_url, so it also needs activePlan to be
                        // non-null.
                        WebViewActivity.start(this@InsurancePlanDetailActivity, title, encodeUrl(activePlan!!.coi_url), false)
                    }
                }


                holder.itemView.findViewById<AppCompatButton>(R.id.cancelBtn).setOnClickListener {
                    showCancelDialog()
                }

                holder.itemView.findViewById<AppCompatButton>(R.id.buyBtn).setOnClickListener {
                    // A renewal left without paying no longer decides the next confirmation.
                    renewPending = false
                    // In change-plan mode, a non-upgradeable plan only shows the downgrade error;
                    // otherwise the change dialog runs. Outside change-plan mode, buy goes
                    // straight to the balance flow.
                    if (isChangingPlan){
                        if (!upgradeable)
                            Toast.makeText(this@InsurancePlanDetailActivity, R.string.downgrade_plan_error, Toast.LENGTH_LONG).show()
                        else
                            showChangePlanDialog()
                    } else
                        loadBalanceAndConfirm()
                }


                holder.itemView.findViewById<AppCompatButton>(R.id.claimBtn).setOnClickListener {
                    claimUrl?.let { url ->
                        val urlBuilder = UrlBuilder(url)
                        // Appends the supplier id from the App singleton as the supplier_id query
                        // before the claim page opens. Nothing happens while claimUrl is null.
                        urlBuilder.addQuery("supplier_id", App.instance.supplierId)
                        WebViewActivity.start(this@InsurancePlanDetailActivity,
                            holder.itemView.findViewById<AppCompatButton>(R.id.claimBtn).text.toString(),
                            urlBuilder.build(), false)
                    }
                }

                holder
            }
            else -> CoverageViewHolder(layoutInflater.inflate(R.layout.insurance_detail_coverage_item, parent, false))
        }

        private fun encodeUrl(url: String): String = URLEncoder.encode(url, "utf-8")

        /**
         * The holders carry no fields; every bind looks its views up by id on itemView.
         */
        inner class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view)
        inner class CoverageViewHolder(view: View) : RecyclerView.ViewHolder(view)
        inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
        inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean{
        // Home finishes the activity and still passes the item on to the superclass.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    companion object

}

/**
 * Looks the list up on every access rather than caching it, so it works only after setContentView
 * in onCreate.
 */
private val InsurancePlanDetailActivity.detailList: RecyclerView get() = findViewById(R.id.detailList)
