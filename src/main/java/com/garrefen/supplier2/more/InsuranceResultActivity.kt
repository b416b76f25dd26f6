/*
 * Shows the outcome of an insurance purchase from values passed in the launching intent.
 * bindResult chooses one of three layouts. A newly bought plan is shown when changed is set and a
 * plan was passed, and an already-held plan when only an active plan was passed. The failure
 * screen is shown in every other case. The main button only closes the screen, while the extra
 * action link reopens InsuranceActivity and asks it to open the active plan's details.
 */
package com.garrefen.supplier2.more

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.util.AndroidUtils
import app.util.DateFormatter
import com.garrefen.library.model.supplier.ActivePlan
import com.garrefen.library.model.supplier.InsurancePlan
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.LocalizedActivity
import com.garrefen.supplier.R

class InsuranceResultActivity : LocalizedActivity() {

    companion object {
        const val GONE = 8
    }

    /**
     * Used only in the failure title, where a missing name becomes an empty string.
     */
    private var planName: String? = null
    private var activePlan: ActivePlan? = null
    private var insurancePlan: InsurancePlan? = null
    /**
     * Together with a passed plan, this selects the purchase-success layout over the
     * already-purchased one.
     */
    private var changed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_result)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.let {
            activePlan = it.getParcelableExtra("active_plan")
            insurancePlan = it.getParcelableExtra("plan")
            planName = it.getStringExtra("plan_name")
            changed = it.getBooleanExtra("changed", false)
        }

        // Closes the screen in every outcome, including when the button is relabelled as retry on
        // failure.
        findViewById<AppCompatButton>(R.id.actionBtn).setOnClickListener {
            finish()
        }

        findViewById<AppCompatButton>(R.id.callBtn).setOnClickListener {
            AndroidUtils.callHotline(this@InsuranceResultActivity)
        }

        // InsuranceActivity reads open_active on creation and opens the active plan's details
        // after its current plan loads; CLEAR_TOP clears any activities above an existing instance
        // in the task.
        findViewById<HtmlTextView>(R.id.moreActionTxt).setOnClickListener {
            finish()
            val detailIntent = Intent(this, InsuranceActivity::class.java).apply {
                putExtra("open_active", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(detailIntent)
        }

        // Runs after the listeners are set, so bindResult only changes texts, images and
        // visibility.
        bindResult()
    }

    private fun bindResult() {
        val plan = insurancePlan
        val active = activePlan

        // The success check comes first, so a passed active plan is ignored when changed is set
        // and a plan exists.
        if (changed && plan != null) {
            findViewById<AppCompatImageView>(R.id.bannerImg)
                .setImageResource(R.drawable.insurance_purchased)

            findViewById<AppCompatTextView>(R.id.titleTxt).text =
                getString(R.string.insurance_step_header_success)

            findViewById<HtmlTextView>(R.id.subTitleTxt).setHtmlText(
                getString(R.string.insurance_step_success_subtitle, plan.plan_name)
            )

            findViewById<HtmlTextView>(R.id.moreActionTxt).setHtmlText(
                getString(R.string.insurance_result_success_action)
            )
            findViewById<HtmlTextView>(R.id.moreActionTxt).visibility = View.VISIBLE

            findViewById<AppCompatButton>(R.id.callBtn).visibility = View.GONE
        } else if (active != null) {
            findViewById<AppCompatImageView>(R.id.bannerImg)
                .setImageResource(R.drawable.insurance_success)

            findViewById<AppCompatTextView>(R.id.titleTxt).text =
                getString(R.string.insurance_already_purchased, active.plan_info.plan_name)

            // start_date is divided by 1000 before formatting, so 86,400,000 becomes 86,400.
            findViewById<HtmlTextView>(R.id.subTitleTxt).setHtmlText(
                getString(
                    R.string.insurance_already_purchased_start_date,
                    DateFormatter.formatDate(active.start_date / 1000)
                )
            )

            findViewById<HtmlTextView>(R.id.moreActionTxt).setHtmlText(
                getString(R.string.insurance_result_success_action)
            )
            findViewById<HtmlTextView>(R.id.moreActionTxt).visibility = View.VISIBLE

            findViewById<AppCompatButton>(R.id.callBtn).visibility = View.GONE
        } else {
            findViewById<AppCompatImageView>(R.id.bannerImg)
                .setImageResource(R.drawable.insurance_fail)

            findViewById<AppCompatTextView>(R.id.titleTxt).text =
                getString(R.string.insurance_step_header_fail, planName ?: "")

            findViewById<HtmlTextView>(R.id.subTitleTxt).setHtmlText(
                getString(R.string.insurance_result_failed_sub_title)
            )

            // On failure the link is hidden and the hotline button is shown, the reverse of both
            // success layouts.
            findViewById<HtmlTextView>(R.id.moreActionTxt).visibility = View.GONE

            findViewById<AppCompatButton>(R.id.actionBtn).text =
                getString(R.string.button_retry)

            findViewById<AppCompatButton>(R.id.callBtn).visibility = View.VISIBLE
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
}
