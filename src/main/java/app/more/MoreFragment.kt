/*
 * Builds a settings-and-tools menu screen for the signed-in supplier. onViewCreated fills the
 * header from App.instance and routes taps on every row to onClick. It then rebuilds the three
 * section layouts from a remote-config JSON array, so the config decides which rows appear and in
 * what order. ProfileViewModel2 pushes profile updates into profileObserver, which refreshes the
 * COD amount, contract row, auto-assign status, vehicle row and rank. Screens opened for a result,
 * the logout permission flow and one-shot flags read in onResume all feed back into this same
 * fragment.
 */
package app.more

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.Observer
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsManager
import app.api.DataController
import app.config.AppConfig
import app.dialog.DialogUtils
import app.dialog.NotificationHelper
import app.dialog.RemoteConfig
import app.dialogs.VehicleDialog
import app.location.UrlBuilder
import app.network.ApiCallback
import app.theme.AlertDialogBuilder
import app.util.Logger2
import app.util.MoneyFormat
import app.util.ToastHelper
import app.util.ViewUtils
import app.util2.setDefaultSafeClickListener
import api.error.NotAcceptableException
import api.error.NotFoundException
import api.error.UnauthorizedException
import com.garrefen.library.WebViewActivity
import com.garrefen.library.chat.ChatRepository
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.Profile
import com.garrefen.library.widget.CircleImageView
import com.garrefen.supplier.App
import com.garrefen.supplier.FragmentActivity
import com.garrefen.supplier.LoginActivity
import com.garrefen.supplier.ProgressView
import com.garrefen.supplier.R
import com.garrefen.supplier.SettingActivity
import com.garrefen.supplier.autoaccept.AutoAcceptFilterActivity
import com.garrefen.supplier.balance.DriverBalanceActivity
import com.garrefen.supplier.document.update.UpdateDocumentsActivity
import com.garrefen.supplier.flutter_driver.FlutterDriverActivity
import com.garrefen.supplier.help.FreshchatManager
import com.garrefen.supplier.help.ZendeskHelpActivity
import com.garrefen.supplier.profile.ProfileActivity
import com.garrefen.supplier.qrcode.QRCodeActivity
import com.garrefen.supplier.referral.InviteFriendActivity
import com.garrefen.supplier2.DeviceDiagnosticActivity
import com.garrefen.supplier2.UpdateServiceActivity
import com.garrefen.supplier2.more.InsuranceActivity
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import dialog2.ProgressDialog2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Calendar
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import profile2.ProfileViewModel2

/**
 * Serves as its own click listener for every menu row, as a ProgressView whose page methods are
 * answered locally, and as the DialogUtils.ResultCallback that receives values from the COD dialog
 * in onResult.
 */
@AndroidEntryPoint
class MoreFragment : HiltBaseFragment(), View.OnClickListener, ProgressView, DialogUtils.ResultCallback {


    companion object {
        /**
         * Request code for the settings screen; onActivityResult restarts the host activity when
         * that screen returns RESULT_OK.
         */
        private const val REQUEST_SETTINGS = 1000
        /**
         * Request code for the READ_PHONE_STATE request made before logout;
         * onRequestPermissionsResult retries performLogout when it is granted.
         */
        private const val REQUEST_PERMISSION = 99
    }

    /**
     * Used for the logout session call, the profile reload after the contract screen, and the
     * radius and JSON submissions in onResult.
     */
    @Inject
    lateinit var dataController: DataController

    /**
     * Supplies the unread-help LiveData and is reset on a successful logout.
     */
    @Inject
    lateinit var freshchat: FreshchatManager

    @Inject
    lateinit var settingsStore: AppConfig

    private var orderFilterView: View? = null
    private var profileView: View? = null
    private var versionTxt: TextView? = null
    private var settingView: View? = null
    private var aboutView: View? = null
    private var faqView: View? = null
    private var inviteView: TextView? = null
    private var pricingView: View? = null
    private var logoutView: View? = null
    private var avatarImg: ImageView? = null
    private var nameTxt: TextView? = null
    private var phoneTxt: TextView? = null
    private var codeTxt: TextView? = null
    private var loadingDialog: ProgressDialog2? = null
    private var progressView: View? = null
    private var contractView: View? = null
    private var contractTxt: TextView? = null
    /**
     * Latest value delivered to profileObserver; the COD and contract branches of onClick do
     * nothing while it is still null.
     */
    private var profile: Profile? = null
    private var codView: TextView? = null
    private var trainingView: View? = null
    /**
     * Only written by setCurrentPage.
     */
    private var lastRequest = -1
    /**
     * Filled in loadMoreConfig with every child of the profile, feature and info layouts before
     * those layouts are emptied. buildSection uses it to re-add rows by id, so a row whose config
     * item is missing or disabled stays detached from the screen.
     */
    private val viewsById = HashMap<Int, View>()
    /**
     * Set from the "community" config item; while it is empty, tapping the community row opens
     * nothing.
     */
    private var communityUrl = ""

    // Remote config item keys mapped to the views they show
    private val featureIds: Map<String, Int> = mapOf(
        "profile" to R.id.profileBtn,
        "qrcode" to R.id.barcodeLayout,
        "switch_vehicle" to R.id.layoutVehicleInfo,
        "ranking" to R.id.rankButton,
        "event_banner" to R.id.eventBtn,
        "community" to R.id.communityBtn,
        "aln" to R.id.alnBtn,
        "order_filter" to R.id.orderFilterBtn,
        "insurance" to R.id.insuranceBtn,
        "challenge" to R.id.challengesBtn,
        "balance" to R.id.balanceBtn,
        "help" to R.id.helpBtn,
        "invite" to R.id.invite_btn,
        "progress" to R.id.progressView,
        "contract" to R.id.contractView,
        "training" to R.id.trainingBtn,
        "survey" to R.id.inputCODBtn,
        "optimize_income" to R.id.optimizeEarningTxt,
        "pricing" to R.id.pricingBtn,
        "document_update" to R.id.updateDocBtn,
        "faq" to R.id.faqBtn,
        "about" to R.id.aboutBtn,
        "setting" to R.id.settingsBtn,
        "utilities" to R.id.utilitiesBtn,
        "device_diagnostic" to R.id.deviceDiagnosticBtn,
        "renting" to R.id.evRentalBtn
    )

    /**
     * The result is handled under REQUEST_SETTINGS in onActivityResult.
     */
    private fun openSettings() {
        startActivityForResult(Intent(activity, SettingActivity::class.java), REQUEST_SETTINGS)
    }

    /**
     * Reads the signing URL from the cached supplier, not from profile. Request code 100 makes
     * onActivityResult reload the profile through ProfileLoadCallback, so the contract row shows
     * the new state once the page closes.
     */
    private fun openContract() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(
            "extra_url", App.instance.supplier?.extra?.contractSigningUrl)
        intent.putExtra(
            "extra_title", getString(R.string.supplier_signing_contract_title))
        startActivityForResult(intent, 100)
    }

    /**
     * Uses requireView, so it must run only after the view exists; onViewCreated calls it before
     * loadMoreConfig.
     */
    private fun setupInAppFeatures() {
        requireView().findViewById<AppCompatTextView>(R.id.inAppFeaturesBtn).setOnClickListener(::launchInAppFeatures)
    }

    /**
     * Hands the current session token, refresh token, user id and name to the opened screen as
     * extras.
     */
    private fun launchInAppFeatures(v: View) {
        val intent = Intent(context, FlutterDriverActivity::class.java)
        intent.putExtra("extra_token", App.instance.sessionId)
        intent.putExtra("extra_refresh_token", App.instance.getRefreshToken())
        intent.putExtra("extra_user_id", App.instance.supplierId)
        intent.putExtra("extra_user_name", App.instance.userName)
        intent.putExtra("extra_in_app_features_app", "driver")
        intent.putExtra("extra_env", "prod")
        startActivity(intent)
    }

    /**
     * optString yields an empty string for a missing key, so each half is skipped independently.
     * Without banner_url no image is loaded; without url no click is wired. The whole JSON item is
     * stored as the view tag, which openDriverEvent reads later.
     */
    private fun bindEventBanner(item: JSONObject) {
        val imageUrl = item.optString("banner_url")
        if (!imageUrl.isNullOrBlank()) {
            Glide.with(requireView().findViewById<AppCompatImageView>(R.id.eventBtn)).load(imageUrl)
                .centerCrop()
                .into(requireView().findViewById<AppCompatImageView>(R.id.eventBtn))
        }
        val url = item.optString("url")
        if (!url.isNullOrBlank()) {
            requireView().findViewById<AppCompatImageView>(R.id.eventBtn).tag = item
            requireView().findViewById<AppCompatImageView>(R.id.eventBtn).setOnClickListener { v ->
                openEventUrl(url, item, v)
            }
        }
    }

    /**
     * Same extras as openDriverEvent, but the URL and title come from the config item captured
     * when the banner was bound.
     */
    private fun openEventUrl(url: String, obj: JSONObject, v: View) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("extra_url", url)
        intent.putExtra("extra_title", obj.optString("title"))
        intent.putExtra("extra_need_token", true)
        startActivity(intent)
    }

    /**
     * Appends rows to layout in the order of the section's "items". An item is shown only when
     * "enable" is true and the current supplierId is not in its "supplier" list. For example,
     * supplier ["42"] with supplierId "42" keeps that row hidden. "supplier" is required:
     * getJSONArray throws when it is absent, and the exception ends loadMoreConfig through its
     * catch, so later items and sections are not built.
     */
    @Throws(JSONException::class)
    private fun buildSection(item: JSONObject, layout: LinearLayout) {
        val jsonFunctions = item.getJSONArray("items")
        val count = jsonFunctions.length()
        for (i in 0 until count) {
            val jsonItem = jsonFunctions.getJSONObject(i)
            val key = jsonItem.optString("key")
            val enable = jsonItem.optBoolean("enable", false)
            val supplierIds = jsonItem.getJSONArray("supplier")
            val ids: MutableList<String> = ArrayList()
            val supplierCount = supplierIds.length()
            for (j in 0 until supplierCount) {
                ids.add(supplierIds.getString(j))
            }
            val supplierId = App.instance.supplierId
            // A null supplierId never hides an item.
            val isHide = supplierId != null && ids.contains(supplierId)
            if (enable && !isHide) {
                // Keys missing from featureIds, or whose view was not harvested into viewsById,
                // are skipped.
                val id = featureIds[key]
                if (id != null) {
                    val view = viewsById[id]
                    if (view != null) {
                        val visible = enable && !isHide
                        view.visibility = if (visible) View.VISIBLE else View.GONE
                        // Each view was detached by removeAllViews, so it can be added once. If a
                        // key repeats, the second addView gets a view that already has a parent
                        // and throws, which stops the build in loadMoreConfig's catch.
                        layout.addView(view)
                        if (key == "event_banner") {
                            bindEventBanner(jsonItem)
                        } else if (key == "ad-features") {
                            setupInAppFeatures()
                        }
                        if (key == "community") {
                            // getString throws when a community item has no "url", which also ends
                            // the build through the catch.
                            communityUrl = jsonItem.getString("url")
                        }
                    }
                }
            }
        }
        // Only the row that ended up last gets a white background. An empty section is left
        // untouched.
        layout.children.lastOrNull()?.setBackgroundColor(Color.WHITE)
    }

    /**
     * Harvests every row of the three section layouts into viewsById, clears the layouts, then
     * rebuilds each one from config sections of type "profile", "information" or "main_feature".
     * If the config string is not a JSON array, the JSONArray constructor throws before anything
     * is cleared, so the inflated layout stays as it is. A failure later can leave some sections
     * empty or partly built.
     */
    private fun loadMoreConfig() {
        try {
            val configJson =
                RemoteConfig.getString(with(RemoteConfig) { "supplier_config_more_feature".asKey() })
            val jConfig = JSONArray(configJson)
            val profileLayout = requireView().findViewById<LinearLayout>(R.id.profileLayout)
            // Guards against a missing layout; in that case no rows are harvested and
            // removeAllViews on the next line is skipped.
            if (profileLayout != null) {
                val count = profileLayout.childCount
                for (i in 0 until count) {
                    val childView = profileLayout.getChildAt(i)
                    viewsById[childView.id] = childView
                }
            }
            requireView().findViewById<LinearLayout>(R.id.profileLayout)?.removeAllViews()
            val featureLayout = requireView().findViewById<LinearLayout>(R.id.featureLayout)
            if (featureLayout != null) {
                val count = featureLayout.childCount
                for (i in 0 until count) {
                    val childView = featureLayout.getChildAt(i)
                    viewsById[childView.id] = childView
                }
            }
            requireView().findViewById<LinearLayout>(R.id.featureLayout)?.removeAllViews()
            val infoLayout = requireView().findViewById<LinearLayout>(R.id.infoLayout)
            if (infoLayout != null) {
                val count = infoLayout.childCount
                for (i in 0 until count) {
                    val childView = infoLayout.getChildAt(i)
                    viewsById[childView.id] = childView
                }
            }
            requireView().findViewById<LinearLayout>(R.id.infoLayout)?.removeAllViews()
            val count: Int = jConfig.length()
            for (i in 0 until count) {
                val item = jConfig.getJSONObject(i)
                val type: String? = item.optString("type")
                // optString never returns null here; unknown types are ignored. Several sections
                // of the same type keep appending to the same layout.
                if (type != null) when (type) {
                    "profile" -> {
                        buildSection(item, requireView().findViewById(R.id.profileLayout))
                    }
                    "information" -> {
                        buildSection(item, requireView().findViewById(R.id.infoLayout))
                    }
                    "main_feature" -> {
                        buildSection(item, requireView().findViewById(R.id.featureLayout))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the hour is reset, so minutes and seconds keep their current values. For example, at
     * 14:35:20 the start time becomes 00:35:20 today. Both bounds are epoch milliseconds sent as
     * Double. Any failure, such as no activity handling the action, is only printed.
     */
    private fun requestCallLog() {
        try {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            val intent = Intent("hub.action.CALL_LOG", Uri.parse("hub://call_log_service"))
            intent.putExtra("extra_from_time", calendar.time.time.toDouble())
            intent.putExtra("extra_to_time", System.currentTimeMillis().toDouble())
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the package lookup or versionTxt fails, the text is left unchanged.
     */
    private fun showVersion() {
        try {
            val pinfo = requireActivity().packageManager.getPackageInfo(
                requireActivity().packageName, 0)
            versionTxt!!.text = getString(R.string.version_name, pinfo.versionName)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts the request and
     * returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private fun checkPhonePermission(): Boolean {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PERMISSION)
            return false
        }
        return true
    }

    /**
     * A positive count shows the unread message; zero or less clears the text.
     */
    private fun observeUnreadHelp() {
        freshchat.getUnreadCount().observe(viewLifecycleOwner) { integer ->
            if (integer > 0) {
                requireView().findViewById<TextView>(R.id.unreadHelpTxt)?.text =
                    getString(R.string.unread_help_message, integer.toString())
            } else {
                requireView().findViewById<TextView>(R.id.unreadHelpTxt)?.text = ""
            }
        }
    }

    /**
     * Logs out only once phone-state permission is held. On success it clears the session and
     * preferences, flushes analytics, cancels the fixed notification, opens the login screen and
     * finishes the host. The chat and help resets happen even when the fragment is detached.
     */
    private fun performLogout() {
        if (checkPhonePermission()) {
            loadingDialog = DialogUtils.showDialogIfNeeded(this.activity, loadingDialog)
            dataController.refreshSession(object : ApiCallback<Unit>() {
                override fun onStart() {
                    DialogUtils.dismissSafely(loadingDialog)
                }

                override fun onSuccess(item: Unit?) {
                    App.instance.clearSession()
                    App.instance.resetPreferences()
                    if (activity != null) {
                        AnalyticsManager.getInstance(activity!!.applicationContext).flush()
                        NotificationHelper.cancelFixedNotification(activity)
                        val intent = Intent(activity, LoginActivity::class.java)
                        startActivity(intent)
                        activity?.finish()
                    }
                    ChatRepository.reset()
                    freshchat.resetUser()
                }

                // NotAcceptableException shows the server description, or a fallback text when the
                // description is empty, and keeps the user signed in. NotFoundException and
                // UnauthorizedException drop the token and go to login. Any other error only
                // closes the loading dialog after the base handling. Returning true marks the
                // error as handled.
                override fun onError(error: Throwable): Boolean {
                    super.onError(error)
                    DialogUtils.dismissSafely(loadingDialog)
                    if (activity != null) {
                        if (error is NotAcceptableException) {
                            val message =
                                if (error.description.isNotEmpty()) error.description else getString(
                                    R.string.supplier_can_not_logout)
                            DialogUtils.showTextDialog(
                                activity, null, message, -1, R.string.common_okay, null)
                        } else if (error is NotFoundException || error is UnauthorizedException) {
                            App.instance.token = null
                            startActivity(Intent(activity, LoginActivity::class.java))
                            activity?.finish()
                        }
                    }
                    return true
                }
            })
        }
    }

    /**
     * Request code 323 restarts the host activity in onActivityResult when the filter screen
     * returns RESULT_OK.
     */
    private fun openAutoAcceptFilter() {
        startActivityForResult(
            Intent(activity, AutoAcceptFilterActivity::class.java),
            323
        )
    }

    /**
     * Builds the activity URL with the session token and a "challenges" component query.
     */
    private fun openChallenges() {
        val urlBuilder = UrlBuilder(AppConfig.instance().activityUrl)
        urlBuilder.addQuery("token", App.instance.sessionId)
        urlBuilder.addQuery("component", "challenges")
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("extra_url", urlBuilder.build())
        intent.putExtra("extra_title", getString(R.string.challenge))
        intent.putExtra("extra_need_camera_permission", true)
        intent.putExtra("extra_need_camera_permission", true)
        intent.putExtra("extra_show_close_btn", true)
        startActivity(intent)
    }

    /**
     * Works only if bindEventBanner stored the config item as the banner tag. With no tag, or a
     * tag whose "enable" is not true, nothing opens.
     */
    private fun openDriverEvent() {
        val imageView = requireView().findViewById<AppCompatImageView>(R.id.eventBtn)
        val tag = imageView?.tag

        val obj = tag as? JSONObject
        if (obj != null && obj.optBoolean("enable", false)) {
            val url = obj.optString("url")
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("extra_url", url)
            intent.putExtra("extra_title", obj.optString("title"))
            intent.putExtra("extra_need_token", true)
            startActivity(intent)
        }
    }

    private fun openFaq() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("extra_url", "https://courier.example/pages/driver-faq")
        intent.putExtra("extra_title", getString(R.string.driver_faq))
        startActivity(intent)
    }

    /**
     * AppConfig.isAL selects the navigation host opened on the help destination; otherwise a
     * dedicated help activity is started.
     */
    private fun openHelp() {
        if (AppConfig.isAL()) {
            val intent = Intent(activity, FragmentActivity::class.java)
            intent.putExtra("id", R.id.nav_help)
            startActivity(intent)
        } else {
            startActivity(Intent(activity, ZendeskHelpActivity::class.java))
        }
    }

    /**
     * A remote-config flag chooses a web page opened with a token or the native InsuranceActivity.
     * Nothing happens when the fragment is detached.
     */
    private fun openInsurance() {
        val context = activity ?: return
        if (RemoteConfig.getBoolean(with(RemoteConfig) { "supplier_insurance_web_view".asKey() })) {
            WebViewActivity.start(
                context,
                "",
                "https://shipper.courier.example/care/",
                needToken = true
            )
        } else {
            startActivity(Intent(context, InsuranceActivity::class.java))
        }
    }

    private fun inviteFriend() {
        startActivity(Intent(activity, InviteFriendActivity::class.java))
    }

    private fun openTraining() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("extra_need_token", true)
        intent.putExtra("extra_show_close_btn", true)
        intent.putExtra("extra_url", AppConfig.instance().onlineTrainingUrl)
        intent.putExtra("extra_title", getString(R.string.online_training_title))
        startActivity(intent)
    }

    /**
     * Uses the same activity URL and token as openChallenges but adds no component query.
     */
    private fun openProgress() {
        val intent = Intent(activity, WebViewActivity::class.java)
        val progressPageUrl = UrlBuilder(AppConfig.instance().activityUrl)
        progressPageUrl.addQuery("token", App.instance.sessionId)
        intent.putExtra("extra_url", progressPageUrl.build())
        intent.putExtra("extra_need_camera_permission", true)
        intent.putExtra("extra_need_camera_permission", true)
        intent.putExtra("extra_show_close_btn", true)
        intent.putExtra("extra_title", getString(R.string.progress_label))
        startActivity(intent)
    }

    /**
     * Returns a string resource id, not a page index.
     */
    override fun getCurrentPage(): Int = R.string.calllog_more

    /**
     * Only records the value; no other code here reads it.
     */
    override fun setCurrentPage(currentPage: Int) {
        lastRequest = currentPage
    }

    override fun setPageCount(i: Int) {}

    /**
     * For settings and the auto-accept filter, RESULT_OK finishes the host and starts it again
     * with its own intent, which rebuilds the whole screen. Code 100 (contract) reloads the
     * profile whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                if (activity != null) {
                    activity!!.finish()
                    activity!!.startActivity(activity!!.intent)
                }
            }
        } else if (requestCode == 323) {
            if (resultCode == Activity.RESULT_OK) {
                if (activity != null) {
                    activity!!.finish()
                    activity!!.startActivity(activity!!.intent)
                }
            }
        } else if (requestCode == 100) {
            dataController.getProfile(ProfileLoadCallback())
        }
    }

    /**
     * Each branch acts and yields an analytics label or null. A non-null label is tracked as an
     * event; null falls back to a view event for the tapped view. For example, rankButton yields
     * null, so trackViewEvent("More", v) is called.
     */
    override fun onClick(v: View) {
        val event = when (v.id) {
            R.id.profileBtn -> {
                startActivity(Intent(activity, ProfileActivity::class.java))
                "profile_btn"
            }
            // Both COD rows open the same non-cancelable dialog, whose answer comes back through
            // onResult.
            R.id.inputCODBtn, R.id.codBtn -> {
                if (profile != null) {
                    DialogUtils.createSupporterDialog(
                        activity, profile!!.supplier, this, cancelable = false)
                }
                "cod_btn"
            }
            // Yields null, with no event label, when the fragment is detached.
            R.id.balanceBtn -> {
                if (activity != null) {
                    startActivity(Intent(activity, DriverBalanceActivity::class.java))
                    "balance_btn"
                } else null
            }
            R.id.faqBtn -> {
                openFaq()
                "fqa_btn"
            }
            R.id.aboutBtn -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("extra_title", getString(R.string.about_us))
                intent.putExtra("extra_url", "https://courier.example/pages/about-us")
                startActivity(intent)
                "about_btn"
            }
            R.id.pricingBtn -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("extra_url", pricingUrl)
                intent.putExtra("extra_title", getString(R.string.driver_pricing))
                startActivity(intent)
                "pricing_btn"
            }
            R.id.updateDocBtn -> {
                startActivity(Intent(activity, UpdateDocumentsActivity::class.java))
                "update_doc_btn"
            }
            R.id.invite_btn -> {
                inviteFriend()
                "invite_friend_btn"
            }
            // Logout runs only after the user confirms the dialog's positive button.
            R.id.logoutBtn -> {
                DialogUtils.showTextDialog(
                    activity,
                    null,
                    getString(R.string.supplier_are_you_sure_to_logout),
                    R.string.lbl_cancel,
                    R.string.supplier_logout_button,
                    object : AlertDialogBuilder.DialogListener() {
                        override fun onPositiveClick(builder: AlertDialogBuilder) {
                            super.onPositiveClick(builder)
                            performLogout()
                        }
                    }
                )
                "logout_btn"
            }
            R.id.helpBtn -> {
                openHelp()
                "help_btn"
            }
            R.id.settingsBtn -> {
                openSettings()
                "settings_btn"
            }
            R.id.rankButton -> {
                if (activity != null) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("extra_url", AppConfig.instance().rankPage)
                    intent.putExtra("extra_need_token", true)
                    startActivity(intent)
                }
                null
            }
            R.id.orderFilterBtn -> {
                openAutoAcceptFilter()
                "auto_accept_order_btn"
            }
            R.id.barcodeLayout -> {
                startActivity(Intent(activity, QRCodeActivity::class.java))
                "online_training_btn"
            }
            R.id.challengesBtn -> {
                openChallenges()
                "challenges_btn"
            }
            R.id.optimizeEarningTxt -> {
                if (activity != null) {
                    UpdateServiceActivity.start(activity!!)
                }
                "filter_service_btn"
            }
            R.id.communityBtn -> {
                // Opens the community link in an external viewer only when config supplied a URL.
                if (communityUrl.isNotEmpty()) startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(communityUrl)))
                null
            }
            R.id.testHubBtn -> {
                requestCallLog()
                null
            }
            R.id.deviceDiagnosticBtn -> {
                if (activity != null) {
                    val intent = Intent(activity, DeviceDiagnosticActivity::class.java)
                    startActivity(intent)
                }
                null
            }
            R.id.trainingBtn -> {
                openTraining()
                "online_training_btn"
            }
            R.id.insuranceBtn -> {
                openInsurance()
                null
            }
            R.id.progressView -> {
                openProgress()
                "progress_tracker_btn"
            }
            // Tracked only when a profile exists; otherwise nothing opens and the tap falls back
            // to a view event.
            R.id.contractView -> {
                if (profile != null) {
                    openContract()
                    "resign_contract_btn"
                } else null
            }
            R.id.alnBtn -> {
                // The base URL comes straight from remote config, with the session token and the
                // last known location's toString appended as queries.
                val urlBuilder = UrlBuilder(RemoteConfig.getString("supplier_url_aln"))
                urlBuilder.addQuery("token", App.instance.sessionId)
                urlBuilder.addQuery("location", App.instance.lastLocation.toString())
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("extra_url", urlBuilder.build())
                intent.putExtra("extra_title", getString(R.string.aln))
                intent.putExtra("extra_need_token", true)
                startActivity(intent)
                null
            }
            R.id.utilitiesBtn -> {
                if (activity != null) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra(
                        "extra_url", AppConfig.instance().utilitiesUrl)
                    // The page title is the button's current text.
                    val textEvBtn = requireView().findViewById<TextView>(R.id.utilitiesBtn);
                    intent.putExtra("extra_title", textEvBtn?.text)
                    intent.putExtra("extra_need_token", true)
                    startActivity(intent)
                }
                null
            }
            R.id.evRentalBtn -> {
                if (activity != null) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra(
                        "extra_url", AppConfig.instance().evRentalUrl)
                    val textEvBtn = requireView().findViewById<AppCompatTextView>(R.id.evRentalBtn);
                    intent.putExtra("extra_title", textEvBtn?.text)
                    intent.putExtra("extra_need_token", true)
                    startActivity(intent)
                }
                null
            }
            else -> null
        }
        if (event != null) {
            AnalyticsTracker.trackEventWithLabel("More", event, null)
        } else {
            AnalyticsTracker.trackViewEvent("More", v)
        }
    }

    /**
     * Read from AppConfig on every access rather than stored.
     */
    val pricingUrl: String
        get() = AppConfig.instance().driverPricingUrl

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    /**
     * Matches the registerReceiver call at the end of onViewCreated, so the receiver lives only as
     * long as the view.
     */
    override fun onDestroyView() {
        requireActivity().unregisterReceiver(vehicleChangeReceiver)
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is ever requested with this code, so only the first result is
        // checked.
        if (requestCode == REQUEST_PERMISSION && grantResults.size > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performLogout()
            }
        }
    }


    /**
     * The status flags are checked in a fixed order, and only the first one set is handled on this
     * resume. Any others stay set for a later resume. Each flag is cleared after it is acted on,
     * so it fires once.
     */
    override fun onResume() {
        super.onResume()
        observeUnreadHelp()
        if (App.instance.getStatusMap()["need_sign_contract"] == true) {
            openContract()
            App.instance.getStatusMap()["need_sign_contract"] = false
        } else if (App.instance.getStatusMap()["need_open_settings"] == true) {
            openSettings()
            App.instance.getStatusMap()["need_open_settings"] = false
        } else if (App.instance.getStatusMap()["need_open_driver_event"] == true) {
            openDriverEvent()
            App.instance.getStatusMap()["need_open_driver_event"] = false
        }
        Logger2.log("moreFragment", "onResume")
    }

    /**
     * Order matters here: views are bound and listeners attached first. loadMoreConfig then
     * re-parents these same view objects, so their listeners survive. The profile observer and
     * vehicle receiver are attached last, once everything they update exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileView = view.findViewById(R.id.profileBtn)
        settingView = view.findViewById(R.id.settingsBtn)
        versionTxt = view.findViewById(R.id.versionTxt)
        faqView = view.findViewById(R.id.faqBtn)
        aboutView = view.findViewById(R.id.aboutBtn)
        pricingView = view.findViewById(R.id.pricingBtn)
        logoutView = view.findViewById(R.id.logoutBtn)
        inviteView = view.findViewById(R.id.invite_btn)
        avatarImg = view.findViewById(R.id.avatarImg)
        nameTxt = view.findViewById(R.id.nameTxt)
        phoneTxt = view.findViewById(R.id.phoneTxt)
        codeTxt = view.findViewById(R.id.codeTxt)
        progressView = view.findViewById(R.id.progressView)
        contractView = view.findViewById(R.id.contractView)
        contractTxt = view.findViewById(R.id.contractTxt)
        codView = view.findViewById(R.id.codBtn)
        // Shows zero until profileObserver supplies a COD amount.
        requireView().findViewById<AppCompatTextView>(R.id.amountTxt).text = "0"
        trainingView = view.findViewById(R.id.trainingBtn)
        profileView!!.setOnClickListener(this)
        settingView!!.setOnClickListener(this)
        faqView!!.setOnClickListener(this)
        aboutView!!.setOnClickListener(this)
        pricingView!!.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.updateDocBtn).setOnClickListener(this)
        logoutView!!.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.helpBtn).setOnClickListener(this)
        inviteView!!.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.balanceBtn).setOnClickListener(this)
        progressView!!.setOnClickListener(this)
        codView!!.setOnClickListener(this)
        trainingView!!.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.rankButton).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.challengesBtn).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.barcodeLayout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.inputCODBtn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.testHubBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.communityBtn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.deviceDiagnosticBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.insuranceBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.alnBtn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.utilitiesBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.evRentalBtn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.testHubBtn).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.deviceDiagnosticBtn).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.optimizeEarningTxt)
            .setOnClickListener(this)
        inviteView!!.text = getString(R.string.invite_friend_and_receive_bonus)
        orderFilterView = view.findViewById(R.id.orderFilterBtn)
        if (orderFilterView != null) {
            orderFilterView!!.setOnClickListener(this)
        }
        showVersion()
        AnalyticsTracker.trackScreen("More")
        // The avatar comes from the cached supplier's 128 size, falling back to the default icon
        // on a load error. With no supplierId the default icon is set directly.
        if (App.instance.supplierId != null) {
            val avatarUrl = App.instance.supplier?.files?.avatar?.size128
            if (avatarUrl.isNotEmpty()) {
                val avatarView = avatarImg
                if (avatarView != null) {
                    Glide.with(requireContext()).load(avatarUrl).error(R.drawable.ic_driver_default)
                        .placeholder(R.drawable.ic_driver_default).into(avatarView)
                }
            }
        } else avatarImg!!.setImageResource(R.drawable.ic_driver_default)
        nameTxt!!.text = App.instance.supplierName
        phoneTxt!!.text =
            MoneyFormat.formatPhoneNumber(activity, App.instance.supplierId)
        codeTxt!!.text = App.instance.supplierEmail
        // These rows are hidden before loadMoreConfig runs. buildSection sets VISIBLE on every row
        // it re-adds, so a config item can show them again.
        if (!AppConfig.isAL()) {
            pricingView!!.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.balanceBtn).visibility = View.GONE
            faqView!!.visibility = View.GONE
            aboutView!!.visibility = View.GONE
            inviteView!!.visibility = View.GONE
        }
        setupInAppFeatures()
        loadMoreConfig()
        try {
            // The vehicle dialog opens only when the supplier is not busy; a null supplier counts
            // as not busy. After a change, VehicleRefreshListener refreshes the row.
            requireView().findViewById<ConstraintLayout>(R.id.layoutVehicleInfo)?.setDefaultSafeClickListener {
                val supplierId = App.instance.supplier
                if (!(supplierId?.isBusy()).orFalse()) {
                    VehicleDialog.show(childFragmentManager, VehicleRefreshListener(this@MoreFragment))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ProfileViewModel2.obtain().observe(viewLifecycleOwner, profileObserver)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(requireActivity(),
            vehicleChangeReceiver, IntentFilter("action_on_vehicle_change"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Refreshes the vehicle row on the vehicle-change broadcast, but only while tvVehicleNumber
     * can be found in the view.
     */
    private val vehicleChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            Logger2.log("moreFragment", "on vehicle change")
            if (intent.action == "action_on_vehicle_change") {
                if (requireView().findViewById<AppCompatTextView>(R.id.tvVehicleNumber) != null) {
                    updateVehicleUi()
                }
            }
        }
    }

    /**
     * The switch row is shown only for more than one vehicle; a null list counts as zero and hides
     * it. The icon skips the disk and memory caches, so a new icon at the same URL is fetched
     * again. The change label turns gray while the supplier is busy. Any failure is only printed.
     */
    fun updateVehicleUi() {
        Logger2.log("moreFragment", "onUpdateUIVehicle")
        try {
            if (App.instance.supplierVehicle?.vehicles?.size.orZero() > 1) {
                ViewUtils.show(requireView().findViewById<ConstraintLayout>(R.id.layoutVehicleInfo))
            } else {
                ViewUtils.hide(requireView().findViewById<ConstraintLayout>(R.id.layoutVehicleInfo))
            }
            val currentVehicle = App.instance.getCurrentVehicle()
            Glide.with(this)
                .load(currentVehicle?.icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_place_holder_vehicle)
                .into(requireView().findViewById<CircleImageView>(R.id.icVehicle))

            requireView().findViewById<AppCompatTextView>(R.id.tvVehicleNumber).text =
                App.instance.getCurrentVehicleDescription()

            requireView().findViewById<AppCompatTextView>(R.id.tvChange).setTextColor(
                if (App.instance.supplier?.isBusy().orFalse()) {
                    ContextCompat.getColor(requireContext(), R.color.gray)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                }

            )
            Logger2.log("moreFragment", "onUpdateUIVehicle - Success")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A Double is treated as a new radius; on success it is written into the cached profile as cod
     * and republished. The analytics event is sent right away, whatever the call's outcome. A
     * JSONObject with "cod" must also contain "number_of_supporter", or getInt throws. Other
     * result types are ignored.
     */
    override fun onResult(item: Any) {
        if (item is Double) {
            dataController.updateRadius(item, object : ApiCallback<Unit>() {
                override fun onStart() {}
                override fun onSuccess(result: Unit?) {
                    profile?.supplier?.extra?.cod = item
                    ProfileViewModel2.obtain().value = profile
                }
            })
            val bundle = bundleOf("amount" to item)
            AnalyticsTracker.trackEventWithBundle("More", "cod_input", null, bundle)
        } else if (item is JSONObject && item.has("cod")) {
            val cod = item.getDouble("cod")
            val numOfSupporters = item.getInt("number_of_supporter")
            dataController.submitJsonRequest(item, object : ApiCallback<Unit>() {
                override fun onStart() {}
                override fun onSuccess(item: Unit?) {
                    profile?.supplier?.extra?.cod = cod
                    profile?.supplier?.extra?.numOfSupporter = numOfSupporters
                    ProfileViewModel2.obtain().value = profile
                    ToastHelper.showToast(
                        requireContext(),
                        getString(R.string.update_document_success),
                        ContextCompat.getColor(requireContext(), R.color.new_color_green),
                        gravity = Gravity.BOTTOM
                    )
                }
            })
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        Logger2.log("onMF", "restored");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Runs on every publish, including the ones made from onResult, so each local update redraws
     * the whole screen state.
     */
    private val profileObserver: Observer<Profile> = Observer<Profile> { value ->
        profile = value
        // A null or non-positive cod shows "0".
        if (profile?.supplier?.extra?.cod.orZero() > 0.0) {
            requireView().findViewById<AppCompatTextView>(R.id.amountTxt)?.text =
                MoneyFormat.formatAmount(profile?.supplier?.extra?.cod.orZero())
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.amountTxt)?.text = "0"
        }
        // Only a visible contract row, one the config kept, is updated. A new contract with a
        // signing URL makes the row active and clickable. A contract number without a URL makes it
        // disabled and marked as re-signed. Any other case hides the row.
        if (contractView != null && contractView!!.visibility == View.VISIBLE) {
            val cod = value.supplier.extra
            if (cod != null && cod.requireNewContract) {
                if (cod.contractSigningUrl != null) {
                    contractView?.isEnabled = true
                    contractTxt?.setText(R.string.supplier_resign_contract_button)
                    contractTxt?.setTextColor(resources.getColor(R.color.new_color_green))
                    contractView?.setOnClickListener(this)
                } else if (cod.contractNumber != null) {
                    contractView?.isEnabled = false
                    contractTxt?.setText(R.string.supplier_resigned_contract_button)
                    contractTxt?.setTextColor(resources.getColor(R.color.gray_font_color))
                } else contractView?.visibility = View.GONE
            } else contractView?.visibility = View.GONE
        }
        // The status reads as active only when the supplier is online and auto-match is enabled.
        val autoActiveSettings = profile?.supplier?.isOnline() == true &&
            profile?.supplier?.matchingSettings?.autoMatch?.enable == true

        if(autoActiveSettings){
            val autoAssignStatusTxt = requireView().findViewById<AppCompatTextView>(R.id.autoAssignStatusTxt)
            autoAssignStatusTxt?.setText(R.string.supplier_activate)
        } else {
            val autoAssignStatusTxt = requireView().findViewById<AppCompatTextView>(R.id.autoAssignStatusTxt)
            autoAssignStatusTxt?.setText(R.string.order_inactivate)
        }
        updateVehicleUi()
        // The rank row is filled only while the config keeps it visible.
        val rankLayout = requireView().findViewById<LinearLayout>(R.id.rankButton)
        if (rankLayout != null && rankLayout.visibility == View.VISIBLE) {
            // Falls through to hiding the rank when there is no rank or no image view to show it
            profile?.supplier?.extra?.supplierRank?.let { rank ->
                requireView().findViewById<AppCompatTextView>(R.id.rankTxt)?.text =
                    rank
                requireView().findViewById<AppCompatTextView>(R.id.expTxt)?.text =
                    getString(
                        R.string.text_point,
                        (profile?.supplier?.extra?.supplierPoints ?: 0).toString()
                    )

                requireView().findViewById<LinearLayout>(R.id.barcodeLayout)
                    ?.setBackgroundResource(R.drawable.layout_more_item_gradient_bg)
                // Loads the rank icon when a URL exists; otherwise the default rank icon is shown.
                profile?.supplier?.extra?.iconRankUrl?.let { iconRankUrl ->
                    Picasso.get().load(iconRankUrl)
                        .into(requireView().findViewById<AppCompatImageView>(
                            R.id.rankImg))
                } ?: requireView().findViewById<AppCompatImageView>(R.id.rankImg)
                    ?.setImageResource(R.drawable.default_rank_icon)
            } ?: kotlin.run {
                requireView().findViewById<LinearLayout>(R.id.barcodeLayout)
                    ?.setBackgroundColor(Color.WHITE)
                if (rankLayout != null) {
                    rankLayout.visibility = View.GONE
                }
            }
        }
    }
}
