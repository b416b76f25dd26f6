/*
 * Shows the supplier's deposit balance and a tier description, and opens DepositDetailActivity in
 * deposit mode (1) or withdraw mode (2). The balance first comes from the launching intent and is
 * fetched again on every onResume, so returning from the detail screen redraws the text. A
 * "withdraw" deep link goes straight to withdraw mode, both at first creation and for later
 * intents. The tier text is built from two localized strings: the second part is underlined and,
 * when tapped, opens the tier's link in a web view.
 */
package com.garrefen.supplier.balance

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import api.DataController
import app.dialog.AppSettings
import app.network.ApiCallback
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.supplier.TierResponse
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.android.material.appbar.AppBarLayout
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

/**
 * Each of these getters calls findViewById on every access; nothing is cached.
 */
private val DepositActivity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
private val DepositActivity.appbar get() = findViewById<AppBarLayout>(R.id.appbar)
private val DepositActivity.framelayout_title get() = findViewById<FrameLayout>(R.id.framelayout_title)
private val DepositActivity.btnDeposit get() = findViewById<View>(R.id.btnDeposit)
private val DepositActivity.btnWithdraw get() = findViewById<View>(R.id.btnWithdraw)
private val DepositActivity.tvDepositDescription get() = findViewById<TextView>(R.id.tvDepositDescription)
private val DepositActivity.tvBalance get() = findViewById<TextView>(R.id.tvBalance)

class DepositActivity : DepositInjectedActivity(), View.OnClickListener {

    @Inject
    lateinit var dataController: DataController
    // Starts from the intent extra and is replaced by every balance fetch, even with null; the
    // current value is what the detail screen receives.
    private var userBalance: UserBalance? = null

    override fun getContentLayoutId(): Int = R.layout.garrefen_acitivity_deposit

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnDeposit -> {
                // Jump to deposit page
                val intent = Intent(this@DepositActivity, DepositDetailActivity::class.java)
                intent.putExtra("extra_user_balance", userBalance)
                // Mode 1 is deposit; openWithdraw sends 2 with the same extra keys.
                intent.putExtra("extra_mode", 1)
                startActivity(intent)
                AnalyticsTracker.logEvent("Balance", "fund_deposit_btn", null)
            }
            R.id.btnWithdraw -> {
                openWithdraw()
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read under "USER_BALANCE", but passed on to the detail screen under
        // "extra_user_balance".
        userBalance = intent.getParcelableExtra("USER_BALANCE")
        setupToolbar()
        loadTierDescription()
        btnDeposit.setOnClickListener(this)
        btnWithdraw.setOnClickListener(this)
        // Draws the intent's balance right away, before the onResume fetch replaces it.
        updateBalanceText()
        // Only on first creation, so recreating the screen after a configuration change does not
        // open withdraw again.
        if (savedInstanceState == null) handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Covers links that arrive while this activity is already running.
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        // Only the host "withdraw" acts; a missing intent, missing data or any other host does
        // nothing.
        when (intent?.data?.host) {
            "withdraw" -> openWithdraw()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
        // Empty, so the toolbar shows no title over the collapsing header.
        title = ""
        // Switch the back icon once the title area is fully collapsed
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == -framelayout_title.height && verticalOffset != 0) {
                // Reached only when the offset equals minus the title frame's height: with a 120
                // px frame, -120 gives the dark icon and -60 the light one. The non-zero check
                // stops a zero-height frame (0 == -0) from counting as collapsed.
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_dark)
            } else {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sets RESULT_CANCELED and finishes, then still returns the superclass result.
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Every exit through back or the home arrow reports a cancelled result to the caller.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun loadTierDescription() {
        // With no stored tier id, no request is made and the description view keeps its layout
        // text.
        App.userPreferences().getTierId()?.let { tierId ->
            dataController.getTier(tierId, object : ApiCallback<TierResponse>() {
                override fun onStart() {
                }

                override fun onSuccess(result: TierResponse?) {
                    // A null tier leaves the description unchanged.
                    result ?: return
                    val description = result.localeDes(AppSettings.defaultLanguage)
                    val titleSpan = result.localeNameHyperLink(AppSettings.defaultLanguage)
                    val finalText = SpannableStringBuilder(
                            "$description $titleSpan"
                    )
                    // The span starts after the separating space. For "Fee 5%" (6 chars) and
                    // "Learn more" (10 chars), it covers indices 7 to 17. The clickable span below
                    // uses the same range.
                    finalText.setSpan(
                            UnderlineSpan(),
                            description.length + 1,
                            description.length + 1 + titleSpan.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    finalText.setSpan(
                            LearnMoreSpan(this@DepositActivity, result),
                            description.length + 1,
                            description.length + 1 + titleSpan.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    with(tvDepositDescription) {
                        text = finalText
                        // ClickableSpan only receives taps with LinkMovementMethod, and the
                        // transparent highlight hides the press color.
                        movementMethod = LinkMovementMethod.getInstance()
                        highlightColor = Color.TRANSPARENT
                    }
                }

            })
        }

    }

    private fun loadUserBalance() {
        // The onStart override below hides this indicator.
        showLoading()
        dataController.getBalance(object : ApiCallback<UserBalance?>() {
            override fun onSuccess(result: UserBalance?) {
                // A null result clears the balance, and updateBalanceText then sets the text to
                // null.
                userBalance = result
                updateBalanceText()
            }

            override fun onStart() {
                hideLoading()
            }
        })
    }

    // Holds the activity for launching and coloring; the web view gets the tier's hyperLink and a
    // title from a string resource.
    class LearnMoreSpan(val activity: DepositActivity, val response: TierResponse) : ClickableSpan() {
        override fun onClick(widget: View) {
            activity.let {
                WebViewActivity.start(
                        activity,
                        activity.getString(R.string.download_your_invoice),
                        response.hyperLink
                )
            }
            AnalyticsTracker.logEvent("Balance", "deposit_learn_more_btn", null)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Runs after the superclass styling, so this color overrides the default link color
            // while the underline from the other span stays.
            ds.color = ContextCompat.getColor(activity, R.color.garrefen_dark_green)
        }

    }

    private fun openWithdraw() {
        // Jump to withdraw page
        val intent = Intent(this@DepositActivity, DepositDetailActivity::class.java)
        intent.putExtra("extra_user_balance", userBalance)
        intent.putExtra("extra_mode", 2)
        startActivity(intent)
        AnalyticsTracker.logEvent("Balance", "deposit_withdrawal_btn", null)

    }

    override fun onResume() {
        super.onResume()
        // Refetches each time the screen comes back to the foreground, including after the detail
        // screen closes.
        loadUserBalance()
    }

    private fun updateBalanceText() {
        val balance: String =
                Currency.getInstance(Locale("vi", "VN")).symbol + "0"
        tvBalance.text = userBalance?.getDepositAccountString(balance)
    }

    companion object {
        const val MAX_ITEMS = 8
    }


}
