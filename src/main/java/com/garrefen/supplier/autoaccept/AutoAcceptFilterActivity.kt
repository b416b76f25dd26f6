/*
 * Shows and edits the supplier's auto-accept settings: a main auto-match switch, a
 * nearby-destination checkbox with an address field, and switches for combining orders and ride
 * connecting. The server state arrives through tasksViewModel.autoAcceptFlow and is stored in
 * status. applyStatus then redraws the dependent views from it, detaching listeners while it
 * writes so those writes don't loop back into onCheckedChanged. User toggles reach
 * onCheckedChanged, which forwards them to AutoAcceptViewModel; when the supplier is offline it
 * first offers SwitchOnlineDialog, then the uniform check and dataController.checkPhone. The
 * address picker returns through onActivityResult, and onResult records the cod value chosen in
 * the supporter dialog.
 */
package com.garrefen.supplier.autoaccept

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import api.DataController
import app.binding.FormScrollBinding
import app.dialog.AppSettings
import app.dialog.DialogUtils
import app.dialog2.SwitchOnlineDialog
import dialog2.ProgressDialog2
import app.network.ApiCallback
import app.repository.Status
import app.result.Outcome
import app.util.DateFormatter
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.ToastHelper
import com.garrefen.library.WebViewActivity
import com.garrefen.library.extension.isNonNullAboveOne
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.Profile
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.supplier.AutoAcceptStatus
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.searchaddress.SearchAddressActivity
import com.garrefen.supplier.uniform.UniformInfoActivity
import com.garrefen.supplier2.task.TasksViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject
import profile2.ProfileViewModel2
import javax.inject.Inject

/**
 * Registered as the checked-change listener for the toggles and as the DialogUtils result callback
 * for the supporter dialog shown after going online.
 */
internal class AutoAcceptFilterActivity : AutoAcceptFilterInjectedActivity(), DialogUtils.ResultCallback, CompoundButton.OnCheckedChangeListener {
    /**
     * Kept between setLoading calls so showDialogIfNeeded gets the previous instance and
     * dismissSafely closes the same one.
     */
    private var loadingDialog: ProgressDialog2? = null
    private var profile: Profile? = null
    /**
     * Last AutoAcceptStatus received from the flow; stays null until the first Success, and
     * applyStatus returns early on null, so toggles before then redraw nothing.
     */
    private var status: AutoAcceptStatus? = null
    /**
     * Shared by the input field click and the checkbox path, and matched in onActivityResult to
     * pick out the address search result.
     */
    private val searchAddressRequestCode = 101
    private lateinit var binding: FormScrollBinding

    @Inject
    lateinit var dataController: DataController
    private val autoAcceptViewModel: AutoAcceptViewModel by viewModels()


    private val tasksViewModel: TasksViewModel by viewModels()
    /**
     * goOnlineIfEligible issues checkPhone only while this is 0, so each activity instance makes
     * at most one such request.
     */
    private var connectAttempts = 0

    /**
     * Removing then re-adding this activity keeps switchFirst wired to onCheckedChanged after a
     * profile load or an error.
     */
    private fun resetAutoMatchListener(profile: Profile?) {
        binding.switchFirst.setOnCheckedChangeListener(null)
        binding.switchFirst.setOnCheckedChangeListener(this)
    }

    /**
     * Builds "mainText linkText", where only the trailing link part is underlined, coloured and
     * clickable; e.g. mainText of 10 chars and linkText of 10 give start 11 and end 21.
     */
    private fun setupCombineOrderHint() {
        val mainText = getString(R.string.hint_combine_order)
        val linkText = getString(R.string.learn_more)

        val spannable = SpannableStringBuilder("$mainText $linkText")
        // The +1 skips the single space that joins the two strings.
        val start = mainText.length + 1
        val end = start + linkText.length

        spannable.setSpan(
            UnderlineSpan(), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the in-app web view with the combine-order title.
                    WebViewActivity.start(this@AutoAcceptFilterActivity, getString(R.string.combine_order_title), "https://www.company.example/tinh-nang-ghep-don")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@AutoAcceptFilterActivity, R.color.sky_blue)
                }
            },
            start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        binding.combineOrderHintText.text = spannable
        // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight hides
        // the pressed background on the link.
        binding.combineOrderHintText.movementMethod = LinkMovementMethod.getInstance()
        binding.combineOrderHintText.highlightColor = android.graphics.Color.TRANSPARENT

    }

    /**
     * Same layout as the combine-order hint, with its own text, title and page.
     */
    private fun setupRideConnectingHint() {
        val mainText = getString(R.string.ride_connecting_hint)
        val linkText = getString(R.string.learn_more)

        val spannable = SpannableStringBuilder("$mainText $linkText")
        val start = mainText.length + 1
        val end = start + linkText.length

        spannable.setSpan(
            UnderlineSpan(), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(this@AutoAcceptFilterActivity, getString(R.string.auto_ride_connecting_hint_title), "https://home.company.example/bat-noi-chuyen-tang-thu-nhap/")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@AutoAcceptFilterActivity, R.color.sky_blue)
                }
            },
            start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        binding.rideConnectingHintText.text = spannable
        binding.rideConnectingHintText.movementMethod = LinkMovementMethod.getInstance()
        binding.rideConnectingHintText.highlightColor = android.graphics.Color.TRANSPARENT

    }

    /**
     * Enables the checkbox from switchFirst's current checked state, not from status, so callers
     * must set switchFirst before calling. switchFirst and checkFirst listeners are detached so
     * the writes below don't re-enter onCheckedChanged, and they are reattached near the end.
     * switchSecond and switchThird stay attached, so their isChecked writes call onCheckedChanged
     * whenever the value actually changes.
     */
    private fun applyStatus(status: AutoAcceptStatus?) {
        if (status == null) return

        binding.switchFirst.setOnCheckedChangeListener(null)
        binding.checkFirst.setOnCheckedChangeListener(null)


        if (binding.switchFirst.isChecked) {
            binding.captionText.isEnabled = true
            binding.checkFirst.isEnabled = true
            binding.checkFirst.isChecked = status!!.nearbyDestinationStatus?.isEnable.orFalse()
        } else {
            binding.captionText.isEnabled = false
            binding.checkFirst.isChecked = false
            binding.checkFirst.isEnabled = false
        }

        val nearbyDestinationStatus = status!!.nearbyDestinationStatus
        // Missing counters default to 0 through orZero, and the title shows them as seq and
        // maxUse.
        val seq = nearbyDestinationStatus?.seq.orZero()
        val maxUse = nearbyDestinationStatus?.maxUse.orZero()
        binding.titleText.text = getString(R.string.title_check_1_desc, seq.toString(), maxUse.toString())

        binding.textLayout.visibility = View.VISIBLE

        // The group holding the address field shows only while the checkbox is checked, and it is
        // filled with the stored destination address.
        if (!binding.checkFirst.isChecked) {
            binding.groupLayout.visibility = View.GONE
        } else {
            binding.groupLayout.visibility = View.VISIBLE
            binding.inputField.setText(nearbyDestinationStatus?.destination?.address ?: "")

        }

        // Usage counter: turns red and locks the option once the limit is reached
        if (seq == 0) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setTextColor(resources.getColor(R.color.sky_blue))

        } else if (seq in 1..<maxUse) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setTextColor(resources.getColor(R.color.sky_blue))

        } else if (seq == maxUse || seq > maxUse) {
            // Reached only when seq is positive and at least maxUse: with maxUse 3, seq 3 or 5
            // locks the option, while seq 1 or 2 stays blue. With maxUse 0 and seq 0 the first
            // branch wins, so the option stays usable.
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setTextColor(resources.getColor(R.color.red))
            // Overrides the visibility set above: the group stays visible but the text layout is
            // hidden, and the checkbox is forced off and disabled.
            binding.groupLayout.visibility = View.VISIBLE
            binding.textLayout.visibility = View.GONE
            binding.captionText.isEnabled = false
            binding.checkFirst.isChecked = false
            binding.checkFirst.isEnabled = false

        }

        binding.switchFirst.setOnCheckedChangeListener(this)
        binding.checkFirst.setOnCheckedChangeListener(this)
        // Reassigned on every applyStatus; tapping the address reopens the search so the
        // destination can be changed.
        binding.inputField.setOnClickListener {
            startActivityForResult(Intent(this, SearchAddressActivity::class.java), searchAddressRequestCode)
        }
        // A null ride-connecting model disables the label and shows the switch off.
        if (status.autoRideConnectingModel == null) {
            binding.labelTwo.isEnabled = false
            binding.switchThird.isChecked = false
        } else {
            binding.labelTwo.isEnabled = true
            binding.switchThird.isChecked = status.autoRideConnectingModel?.isEnable.orFalse()
        }
        if (status.combineOrderModel == null) {
            binding.switchSecond.isChecked = false
        } else
            binding.switchSecond.isChecked = status.combineOrderModel?.isEnable.orFalse()
    }


    /**
     * Order matters here: binding must exist before the observers touch views, the flow collector
     * starts before refreshSupplier asks for the first status, and listeners are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeAsUpIndicator(R.drawable.ic_back_black)
            ab.setTitle(R.string.auto_assign_menu)
        }

        // A successful profile load restarts auto-accept observation, so the switches are redrawn
        // from fresh server data.
        autoAcceptViewModel.profileLiveData.observe(this) { res ->
            when (res.status) {
                Status.LOADING -> setLoading(true)
                Status.SUCCESS -> {
                    resetAutoMatchListener(res.data)
                    tasksViewModel.observeAutoAccept()
                    setLoading(false)
                }

                Status.ERROR -> {
                    // The loading dialog is hidden only when the error carries a message, which is
                    // passed on as the Throwable to show.
                    res.message?.let { throwable ->
                        showError(throwable)
                        setLoading(false)
                    }
                }

                else -> {}
            }
        }


        // After an error the status is requested again so the switches return to the server state.
        autoAcceptViewModel.errorLiveData.observe(this) { error ->
            showError(error)
            tasksViewModel.observeAutoAccept()
            resetAutoMatchListener(profile)
        }
        lifecycleScope.launch {
            // Collected in lifecycleScope, so emissions are handled for the activity's whole
            // lifetime, not only while it is started.
            tasksViewModel.autoAcceptFlow.collect { res ->

                when (res) {
                    is Outcome.Empty -> {
                        // Handle loading state if needed
                    }

                    is Outcome.Flag -> {
                        // Handle custom flags if needed
                    }

                    is Outcome.Failure -> {
                        // A Failure with no cause shows nothing.
                        res.cause?.let { throwable ->
                            throwable.printStackTrace()
                            ErrorDialogs.showErrorDialog(this@AutoAcceptFilterActivity, throwable, R.string.error_msg_default)
                        }
                    }

                    is Outcome.Success<*> -> {
                        (res.value as? AutoAcceptStatus)?.let { data ->
                            status = data

                            // Written with its listener detached, before applyStatus, so the
                            // derived views follow it and applyStatus reattaches the listener.
                            binding.switchFirst.setOnCheckedChangeListener(null)
                            // A missing autoMatchOrdersStatus shows the main switch as off.
                            if (status?.autoMatchOrdersStatus != null) {
                                binding.switchFirst.isChecked = status?.autoMatchOrdersStatus!!.isEnable.orFalse()
                            } else {
                                binding.switchFirst.isChecked = false
                            }
                            applyStatus(status)
                        }
                    }
                }
            }
        }
        // Starts the first status load through observeAutoAccept.
        refreshSupplier()

        // Attached after the collector is launched; an emission handled before this point has its
        // listeners reattached by applyStatus anyway.
        binding.switchFirst.setOnCheckedChangeListener(this)
        binding.checkFirst.setOnCheckedChangeListener(this)
        binding.switchThird.setOnCheckedChangeListener(this)
        binding.switchSecond.setOnCheckedChangeListener(this)
        setupRideConnectingHint()
        setupCombineOrderHint()

    }

    /**
     * The home arrow finishes the activity and still passes the item to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Resumes going online after returning from the uniform screen: uniformPending is set by
     * showUniformInfo, and the verification must not be expired.
     */
    override fun onResume() {
        super.onResume()
        val supplier = App.instance.supplier
        if (supplier != null && !supplier.isUniformVerifyExpired() && uniformPending) {
            goOnline()
        }
    }

    /**
     * On success marks the app online, notifies observers with "MODE_ONLINE" and enables
     * auto-match. It then shows the supporter dialog only if today's formatted date differs from
     * the "cod_cap_date" that onResult stores, so it appears at most once per day. uniformPending
     * is cleared only on success.
     */
    private fun goOnline() {
        dataController.checkPhone(Supplier.STATUS_ONLINE, object : ApiCallback<Unit?>() {
            override fun onStart() {}
            override fun onSuccess(c: Unit?) {
                App.instance.isStatusOnline = true
                App.instance.notifyObserversWithData("MODE_ONLINE", true)
                autoAcceptViewModel.enableAutoMatch(true)

                // Show COD Dialog
                val todayStr = DateFormatter.formatDate(System.currentTimeMillis() / 1000)
                if (App.instance.isStatusOnline && App.instance.supplier != null && todayStr != AppSettings.getStringValue("cod_cap_date", "")) {
                    try {
                        DialogUtils.createSupporterDialog(this@AutoAcceptFilterActivity, App.instance.supplier, this@AutoAcceptFilterActivity)
                    } catch (ignored: Exception) {
                    }
                }
                uniformPending = false
            }
        })
    }

    /**
     * A supplier headed for uniform verification is sent to the uniform screen instead of going
     * online; otherwise a single checkPhone attempt is made.
     */
    fun goOnlineIfEligible() {
        val supplier = App.instance.supplier
        if (supplier?.willGoToUniformVerification().orFalse()) showUniformInfo()
        else if (connectAttempts == 0) {
            dataController.checkPhone("ONLINE", object : ApiCallback<Unit?>() {
                override fun onStart() {}
                override fun onSuccess(c: Unit?) {
                    App.instance.isStatusOnline = true
                    App.instance.notifyObserversWithData("MODE_ONLINE", true)
                    autoAcceptViewModel.enableAutoMatch(true)

                    // Show COD Dialog
                    val todayStr = DateFormatter.formatDate(System.currentTimeMillis() / 1000)
                    if (App.instance.isStatusOnline && App.instance.supplier != null && todayStr != AppSettings.getStringValue("cod_cap_date", "")) {
                        try {
                            DialogUtils.createSupporterDialog(this@AutoAcceptFilterActivity, App.instance.supplier, this@AutoAcceptFilterActivity)
                        } catch (ignored: Exception) {
                        }
                    }
                }

                override fun onError(e: Throwable): Boolean {
                    // A failure while the account awaits uniform verification opens the uniform
                    // screen.
                    if (App.instance.supplier != null && App.instance.supplier?.isAccountInPendingUniformStatus().orFalse()) showUniformInfo()
                    return false
                }
            })
            // Counted as soon as the request starts, not when it completes, so a failed attempt
            // also blocks later ones.
            connectAttempts++
        }
    }

    /**
     * Set by showUniformInfo and read in onResume to resume going online after the uniform screen.
     */
    private var uniformPending = false

    /**
     * Refreshes App.instance.supplier from the profile, then either takes the uniform path through
     * goOnlineIfEligible or runs onSuccess. With no sessionId, or a null profile, neither path
     * runs.
     */
    private fun checkUniformThen(onSuccess: () -> Unit) {
        if (App.instance.sessionId != null) {
            dataController.getProfile(object : ApiCallback<Profile?>() {
                override fun onStart() {}
                override fun onSuccess(profile: Profile?) {
                    if (profile != null) {
                        App.instance.supplier = profile.supplier
                        Logger2.log("uniformChecked", App.instance.supplier?.accountStatus + "  : " + App.instance.supplier?.pendingVerifyUniformCountdown + "  :  " + App.instance.supplier?.pendingVerifyUniformCountdown.isNonNullAboveOne())
                        if (App.instance.supplier != null) {
                            if (App.instance.supplier?.isAccountInPendingUniformStatus().orFalse()) goOnlineIfEligible()
                            else onSuccess()
                        }
                    }
                }
            })
        }
    }

    /**
     * The flag is set before launching so onResume picks it up when this activity comes back.
     */
    private fun showUniformInfo() {
        uniformPending = true
        startActivity(Intent(this, UniformInfoActivity::class.java))
    }

    private fun refreshSupplier() {
        tasksViewModel.observeAutoAccept()
    }

    /**
     * Shows the dialog, reusing the stored one, or dismisses it.
     */
    fun setLoading(enabled: Boolean) {

        if (enabled) {
            loadingDialog = DialogUtils.showDialogIfNeeded(this, loadingDialog)
        } else {
            DialogUtils.dismissSafely(loadingDialog)
        }
    }

    fun showError(error: Throwable) {
        ErrorDialogs.showErrorDialog(this, error, R.string.error_msg_default)
    }

    /**
     * A Double goes to updateRadius; a JSONObject with "cod" is sent whole through
     * submitJsonRequest; other items are ignored. Both success paths store the value in
     * supplier.extra.cod, push the supplier to ProfileViewModel2 and write today into
     * "cod_cap_date", which keeps goOnline from showing the dialog again that day.
     */
    override fun onResult(item: Any) {
        if (item is Double) {
            dataController.updateRadius(item, object : ApiCallback<Unit?>() {
                override fun onStart() {}
                override fun onSuccess(c: Unit?) {
                    if (App.instance.supplier != null) {
                        val supplier = App.instance.supplier
                        supplier!!.extra?.cod = item
                        ProfileViewModel2.obtain().updateSupplier(supplier)
                        AppSettings.putStringValue("cod_cap_date", DateFormatter.formatDate(System.currentTimeMillis() / 1000))
                    }
                }
            })
        } else if (item is JSONObject && item.has("cod")) {
            // Read before the request so the success callback stores the same value that was sent;
            // getDouble throws JSONException if "cod" is not numeric.
            val radius = item.getDouble("cod")
            dataController.submitJsonRequest(item, object : ApiCallback<Unit?>() {
                override fun onStart() {}
                override fun onSuccess(c: Unit?) {
                    if (App.instance.supplier != null) {
                        val supplier = App.instance.supplier
                        supplier!!.extra?.cod = radius
                        ProfileViewModel2.obtain().updateSupplier(supplier)
                        AppSettings.putStringValue("cod_cap_date", DateFormatter.formatDate(System.currentTimeMillis() / 1000))
                    }

                }
            })
        }
    }

    /**
     * Only a successful address search is handled; a cancelled search changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (searchAddressRequestCode == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                val place = data.getParcelableExtra<Parcelable>("location") as RouteStop
                // Copies the location's coordinates into lat and lng before they go to the view
                // model and analytics.
                if (place.getLocation() != null) {
                    place.lat = place.getLocation()!!.latitude
                    place.lng = place.getLocation()!!.longitude
                }
                autoAcceptViewModel.assignNearbyDestination(place)
                AnalyticsTracker.trackEvent("AutoAssign", "destination_check", null, bundleOf("enable" to true, "address" to place.address, "lat" to place.lat, "lng" to place.lng))
            }
        }
    }


    /**
     * Handles every toggle; most branches end by redrawing from the stored status rather than from
     * the view's own state.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (button?.id) {
            R.id.switchFirst -> {
                // A suspended account cannot enable auto-match: the switch is forced off and an
                // error toast is shown.
                if (App.instance.supplier?.isSuspended().orFalse()) {
                    binding.switchFirst.setChecked(false)
                    ToastHelper.showError(this, getResources().getString(R.string.cannot_use_by_account_suspended))
                } else {
                    if (isChecked) {
                        // When online, auto-match is enabled at once. When offline, the dialog's
                        // confirm runs the uniform check and then goOnline, which enables
                        // auto-match on success; dismiss turns the switch back off with its
                        // listener detached, and applyStatus reattaches it.
                        if (App.instance.isStatusOnline) {
                            autoAcceptViewModel.enableAutoMatch(true)
                        } else
                            SwitchOnlineDialog.show(supportFragmentManager, confirmFunc = { checkUniformThen { goOnline() } }, dismissFunc = {
                                binding.switchFirst.setOnCheckedChangeListener(null)
                                binding.switchFirst.isChecked = false
                                applyStatus(status)
                            })
                    } else autoAcceptViewModel.enableAutoMatch(false)
                    // Logs the requested state even when going online is still pending.
                    AnalyticsTracker.trackEvent("AutoAssign", "status_switch", null, bundleOf("enable" to isChecked))
                    // Redraws the dependent views against the switch's new state.
                    applyStatus(status)
                }

            }

            R.id.switchSecond -> {
                autoAcceptViewModel.setCombineOrder(isChecked)
            }

            R.id.switchThird -> {
                autoAcceptViewModel.setAutoRideConnecting(isChecked)
            }

            // Acts only while the main switch is on. Checking opens the address search, after the
            // online dialog if offline, and there confirm opens the search without a checkPhone
            // call. Unchecking clears the nearby destination.
            R.id.checkFirst -> {
                if (binding.switchFirst.isChecked) {
                    if (isChecked) {
                        if (App.instance.isStatusOnline)
                            startActivityForResult(Intent(this, SearchAddressActivity::class.java), searchAddressRequestCode)
                        else SwitchOnlineDialog.show(supportFragmentManager, confirmFunc = {
                            startActivityForResult(Intent(this, SearchAddressActivity::class.java), searchAddressRequestCode)
                        }, dismissFunc = {
                            binding.switchFirst.setOnCheckedChangeListener(null)
                            binding.switchFirst.isChecked = false
                            applyStatus(status)
                        })
                    } else {
                        autoAcceptViewModel.disableNearbyDestination()
                        AnalyticsTracker.trackEvent("AutoAssign", "destination_check", null, bundleOf("enable" to isChecked))
                    }
                }

                // Redraws from the stored status, so the checkbox shows the server value until a
                // new status arrives.
                applyStatus(status)

            }

            // Only records the check state in analytics.
            R.id.checkSecond -> {
                AnalyticsTracker.trackEvent("AutoAssign", "hub_check", null, bundleOf("enable" to isChecked))
            }
        }
    }


    companion object
}
