/*
 * Shows the supplier's referral code and how many people they have referred, and lets them copy,
 * share or edit the code, or open web pages about the programme. onCreate inflates the binding,
 * wires the click listeners and starts loadProfile. A successful profile load fills the code label
 * and then calls loadReferralStatus, which switches between the count view and the empty view.
 * Editing opens a dialog whose result comes back through onResult, is length-checked and sent to
 * the server. State shared across these paths is the nullable profile and the code label's text,
 * which copy and edit read directly.
 */
package com.garrefen.supplier.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import app.analytics.AnalyticsTracker
import api.DataController
import app.binding.DetailSummaryBinding
import app.binding.ToolbarContainerBinding
import config.AppConfig
import app.dialog.DialogUtils
import app.dialog.RemoteConfig
import api.error.ConflictException
import api.error.ForbiddenException
import api.error.NotAcceptableException
import app.network.ApiCallback
import app.util.MoneyFormat

import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.Profile
import com.garrefen.library.model.supplier.ReferralStatus
import com.garrefen.supplier.App
import com.garrefen.supplier.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class InviteFriendActivity : ReferralHiltActivity(), View.OnClickListener, DialogUtils.ResultCallback {

    @Inject
    lateinit var dataController: DataController
    /**
     * Null until getProfile succeeds with a non-null response; the share button only builds an
     * intent while this is set.
     */
    private var profile: Profile? = null
    private var referralValue = ""
    /**
     * Assigned in onCreate before any listener or request can use it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToolbarContainerBinding

    /**
     * Referral status is requested only from inside this success path, so a failed or null profile
     * load also means the status section is never filled.
     */
    private fun loadProfile() {
        showLoading()
        dataController.getProfile(object : ApiCallback<Profile?>() {
            override fun onStart() {
                hideLoading()
            }

            override fun onSuccess(response: Profile?) {
                profile = response

                // A null response leaves the code label unchanged and skips loadReferralStatus, so
                // the count and empty views keep their layout defaults.
                profile?.let {
                    binding.contentBinding.referralCodeText.text = it.supplier.referralCode
                    loadReferralStatus()
                }
            }

            // Base handling runs first; a ForbiddenException also shows a network-error toast
            // unless the activity is finishing. Both branches return true.
            override fun onError(throwable: Throwable): Boolean {
                super.onError(throwable)
                if (throwable is ForbiddenException) {
                    if (!isFinishing) {
                        Toast.makeText(
                            this@InviteFriendActivity,
                            R.string.msg_error_network,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return true
                }
                return true
            }
        })
    }

    /**
     * Only String results are acted on; anything else is ignored without logging.
     */
    override fun onResult(item: Any) {
        if (item is String) {
            AnalyticsTracker.logEvent(
                "Referral",
                "edit_referral_code_submit_btn",
                null
            )
            val referralCode = item.toString()
            // The length must be between 4 and 11 inclusive. For example, "ABCD" (4 characters) is
            // sent, while "ABC" (3) or a 12-character code gets only the local error toast and no
            // request.
            if (referralCode.length >= 4 && referralCode.length <= 11) {
                showLoading()
                dataController.sendVerificationCode(
                    item.toString(),
                    object : ApiCallback<Unit?>() {
                        override fun onStart() {
                            hideLoading()
                        }

                        // The label changes only after the server accepts the code, so later copy
                        // and edit actions read the accepted value.
                        override fun onSuccess(response: Unit?) {
                            binding.contentBinding.referralCodeText.text = item.toString()
                        }

                        // ConflictException shows the code-exists toast and NotAcceptableException
                        // the invalid-code toast. Other errors get only the base handling, and
                        // every path returns true.
                        override fun onError(throwable: Throwable): Boolean {
                            super.onError(throwable)
                            if (throwable is ConflictException) {
                                Toast.makeText(
                                    this@InviteFriendActivity,
                                    R.string.msg_referral_code_exist,
                                    Toast.LENGTH_LONG
                                ).show()
                            } else if (throwable is NotAcceptableException) {
                                Toast.makeText(
                                    this@InviteFriendActivity,
                                    R.string.msg_error_referral_code,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            return true
                        }
                    })
            } else {
                Toast.makeText(this, R.string.msg_error_referral_code, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Called from loadProfile once a non-null profile has arrived.
     */
    fun loadReferralStatus() {
        showLoading()
        dataController.getReferralStatus(object : ApiCallback<ReferralStatus?>() {
            override fun onStart() {
                hideLoading()
            }

            override fun onSuccess(data: ReferralStatus?) {
                val referralStatus = data ?: return
                // A positive count is shown zero-padded to two digits, so 7 becomes "07" and 123
                // stays "123", and the detail button is revealed. Zero or a negative count shows
                // the empty state instead.
                if (referralStatus.data.referalNumber > 0) {
                    binding.contentBinding.referralCountText.text =
                        String.format("%02d", referralStatus.data.referalNumber)
                    binding.contentBinding.referralCountText.visibility = View.VISIBLE
                    binding.contentBinding.emptyView.visibility = View.GONE
                    binding.contentBinding.detailButton.visibility = View.VISIBLE
                    binding.contentBinding.statusText.text =
                        getString(R.string.msg_referral_result)
                } else {
                    binding.contentBinding.referralCountText.visibility = View.GONE
                    binding.contentBinding.emptyView.visibility = View.VISIBLE
                    binding.contentBinding.detailButton.visibility = View.GONE
                    binding.contentBinding.statusText.text =
                        getString(R.string.msg_empty_invite_friend)
                }
            }

            // A failed request shows the same empty state as a zero count, then returns whatever
            // the base class decides.
            override fun onError(throwable: Throwable): Boolean {
                binding.contentBinding.referralCountText.visibility = View.GONE
                binding.contentBinding.emptyView.visibility = View.VISIBLE
                binding.contentBinding.statusText.text =
                    getString(R.string.msg_empty_invite_friend)
                binding.contentBinding.detailButton.visibility = View.GONE
                return super.onError(throwable)
            }
        })
    }

    override fun onClick(view: View?) {
        // A null view or an unlisted id matches no branch and does nothing.
        when (view?.id) {
            R.id.copyButton -> {
                // Copies the label's current text, which is either the profile code or the last
                // code the server accepted.
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText(
                    "Northwind Promotion",
                    binding.contentBinding.referralCodeText.text
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, R.string.msg_referral_copy_clipboard, Toast.LENGTH_LONG)
                    .show()
                AnalyticsTracker.logEvent("Referral", "copy_btn", null)
            }
            R.id.editButton -> {
                // The dialog is seeded with the current label text and reports back to this
                // activity's onResult.
                DialogUtils.showReferralCodeDialog(
                    this,
                    binding.contentBinding.referralCodeText.text.toString(), this
                )
                AnalyticsTracker.logEvent("Referral", "edit_code_btn", null)
            }
            R.id.shareButton -> {
                // The shared message takes the code from the loaded profile rather than from the
                // label. The share_btn event is logged even when profile is null and no chooser
                // opens.
                if (profile != null) {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_share_referral))
                    val shareMessage = getString(
                        R.string.referal_content, profile!!.supplier.referralCode,
                        "https://play.google.com/store/apps/details?id=com.garrefen.supplier"
                    )
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    startActivity(
                        Intent.createChooser(
                            share,
                            this.resources.getString(R.string.msg_referral_share)
                        )
                    )
                }
                AnalyticsTracker.logEvent("Referral", "share_btn", null)
            }
            R.id.learnMoreButton -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra(
                    "extra_url",
                    "https://company.example/driver-referral-policy-bike-truck"
                )
                intent.putExtra("extra_title", getString(R.string.text_learn_more))
                startActivity(intent)
                AnalyticsTracker.logEvent("Referral", "learn_more_btn", null)
            }
            R.id.detailButton -> {
                // The AppConfig value is used as a format template, with the session id as its
                // only argument.
                val url = String.format(
                    AppConfig.getInstance().getReferralDetailUrl(),
                    App.instance.sessionId
                )
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("extra_title", getString(R.string.text_referral_detail))
                intent.putExtra("extra_url", url)
                startActivity(intent)
                AnalyticsTracker.logEvent(
                    "Referral",
                    "referral_detail_click",
                    null
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the toolbar setup and listener wiring below, since they
        // all reach views through it.
        binding = ToolbarContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.merchant_invite_friend)
        }
        binding.contentBinding.copyButton.setOnClickListener(this)
        binding.contentBinding.editButton.setOnClickListener(this)
        binding.contentBinding.shareButton.setOnClickListener(this)
        binding.contentBinding.detailButton.setOnClickListener(this)
        binding.contentBinding.learnMoreButton.setOnClickListener(this)
        referralValue =
            MoneyFormat.formatAmount(RemoteConfig.instance.getDouble("driver_referral_value"))

        binding.contentBinding.titleText.text = getString(R.string.msg_invite_friend)
        // Called last, so listeners and static texts are in place before any response updates the
        // views.
        loadProfile()
    }

    /**
     * The up arrow finishes the activity. The super call still runs for every item, and its result
     * is what gets returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}

/**
 * Each of these getters calls findViewById on headerLayout's parent every time it is read, so
 * views are not cached. The cast throws if that parent is not a View, and an id missing from that
 * subtree fails when the null result is returned as a non-null type.
 */
private val DetailSummaryBinding.titleText: TextView get() = (headerLayout.parent as View).findViewById(R.id.titleText)
private val DetailSummaryBinding.referralCodeText: TextView get() = (headerLayout.parent as View).findViewById(R.id.referralCodeText)
private val DetailSummaryBinding.referralCountText: TextView get() = (headerLayout.parent as View).findViewById(R.id.referralCountText)
private val DetailSummaryBinding.statusText: TextView get() = (headerLayout.parent as View).findViewById(R.id.statusText)
private val DetailSummaryBinding.emptyView: View get() = (headerLayout.parent as View).findViewById(R.id.emptyView)
private val DetailSummaryBinding.copyButton: View get() = (headerLayout.parent as View).findViewById(R.id.copyButton)
private val DetailSummaryBinding.editButton: View get() = (headerLayout.parent as View).findViewById(R.id.editButton)
private val DetailSummaryBinding.shareButton: View get() = (headerLayout.parent as View).findViewById(R.id.shareButton)
private val DetailSummaryBinding.detailButton: View get() = (headerLayout.parent as View).findViewById(R.id.detailButton)
private val DetailSummaryBinding.learnMoreButton: View get() = (headerLayout.parent as View).findViewById(R.id.learnMoreButton)
