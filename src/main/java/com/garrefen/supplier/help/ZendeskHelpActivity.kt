/*
 * Shows a screen where the user picks a reason to report an issue and sends it; the issue may be
 * tied to an order passed in the intent. onCreate loads the order, asks ReportViewModel for
 * reasons and starts a one-shot location fetch. The reasons arrive through LiveData and
 * updateReasonList regroups them into reasonItems, which ReasonAdapter shows below a header row
 * with collapsible group titles. Picking a reason may open ReportInfoDialog, whose data comes back
 * through onReportEvent into reportIssueData and decides whether submit is enabled. submitReport
 * packs the choice, the dialog data and the best location into JSON and sends it through
 * DataController, then switches to a success view.
 */
package com.garrefen.supplier.help

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.DataController
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.Order
import com.garrefen.library.model.ReportIssueData
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.reason.ReasonType
import com.garrefen.library.widget.AhaButton
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.report.ReportViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.squareup.picasso.Picasso
import config.AppConfig
import dialog2.ProgressDialog2
import app.dialog.AppSettings
import app.dialog.DialogUtils
import java.util.Locale
import javax.inject.Inject
import locale.LocaleContextWrapper
import app.network.ApiCallback
import app.util2.requestLocationAndNotifications
import app.dialogs.ReportInfoDialog
import app.repository.Status
import app.config2.FileUploader
import app.util.AndroidUtils
import app.util.DateFormatter
import app.util.DialogHelper.ReportDialogListener
import app.util.DialogHelper.ReportEventType
import app.util.LocationUtils
import app.util.MoneyFormat

class ZendeskHelpActivity : HelpHiltActivity(), View.OnClickListener, ReportDialogListener {

    /**
     * Null when the intent has no "order" extra. When set, it fills the header card, picks the
     * action bar title and selects TYPE_POR instead of TYPE_POG when reasons are requested.
     */
    private var order: Order? = null

    @Inject
    lateinit var appPrefs: FileUploader

    @Inject
    lateinit var dataController: DataController

    /**
     * One dialog is shared by the location fetch and the report submission, so either flow may
     * dismiss a dialog the other one showed.
     */
    private var progressDialog: ProgressDialog2? = null

    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Holds the most accurate non-mock fix from the single batch of updates. submitReport sends it
     * as current_location.
     */
    private var lastLocation: Location? = null

    private var selectedReason: Reason? = null
    /**
     * Extra input returned by ReportInfoDialog. It is cleared on every new selection and on
     * cancel, so data from an earlier reason is never sent with a later one.
     */
    private var reportIssueData: ReportIssueData? = null

    private val viewModel: ReportViewModel by viewModels()

    /**
     * The reason list exactly as the view model delivered it, before regrouping.
     */
    private var reasons: List<Reason>? = null

    /**
     * Index into reasonItems, not an adapter position, with -1 meaning nothing is selected.
     * Adapter row 3 maps to index 2.
     */
    private var selectedPosition = -1

    /**
     * The flattened list shown by the adapter, with members of a group next to each other. Adapter
     * position p shows reasonItems[p - 1] because row 0 is the header.
     */
    private val reasonItems: ArrayList<Reason> = arrayListOf()

    private fun loadOrderFromIntent() {
        order = intent?.getParcelableExtra("order")
    }

    // region === RECYCLER / ADAPTER ===

    private val groupExpanded = HashMap<String, Boolean>()

    /**
     * Always shows one header row at position 0 and then one row per reason. The rows themselves
     * draw the expand/collapse state of each group.
     */
    inner class ReasonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val headerViewType = 0
        private val reasonViewType = 1

        // The extra row is the header, so an empty reason list still shows the order card.
        override fun getItemCount(): Int = reasonItems.size + 1

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerViewType else reasonViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            val viewType = getItemViewType(i)
            // Converts the adapter position to a reasonItems index. For the header row this gives
            // -1, but that branch never reads it.
            val index = i - 1

            if (viewType == headerViewType) {
                val viewHolder = holder as HeaderViewHolder
                val order = this@ZendeskHelpActivity.order

                // Without an order, the card and the warning are hidden, leaving an empty header.
                if (order != null) {
                    viewHolder.itemView.apply {
                        val context: Context = this@ZendeskHelpActivity

                        findViewById<CardView>(R.id.orderLayout).isVisible = true
                        findViewById<AppCompatTextView>(R.id.reportOrderWarningTxt)
                            .isVisible = true
                        Picasso.get().load(order.serviceIconUrl)
                            .into(findViewById<AppCompatImageView>(R.id.serviceImg))
                        findViewById<TextView>(R.id.orderServiceTxt).text = order.serviceName
                        findViewById<AppCompatTextView>(R.id.orderFeeTxt).text =
                            "${order.currency}${MoneyFormat.getAmount(order.driverTotalFee)}"
                        findViewById<AppCompatTextView>(R.id.addressTxt).text =
                            order.path?.get(0)?.shortestAddress.orEmpty()
                        findViewById<AppCompatTextView>(R.id.orderTimeTxt).text =
                            DateFormatter.formatRelative(
                                findViewById<AppCompatTextView>(R.id.orderTimeTxt).context,
                                order.orderTime.toLong()
                            )
                        findViewById<AppCompatTextView>(R.id.reportOrderWarningTxt).text =
                            context.getString(
                                R.string.report_warning,
                                order.id
                            )
                    }
                } else {
                    viewHolder.itemView.apply {
                        findViewById<CardView>(R.id.orderLayout).isVisible = false
                        findViewById<AppCompatTextView>(R.id.reportOrderWarningTxt)
                            .isVisible = false
                    }
                }
            } else {
                val viewHolder = holder as ReasonViewHolder

                viewHolder.itemView.findViewById<RadioButton>(R.id.checkbox).apply {
                    text = reasonItems[index].getTitle(Locale.getDefault())
                    // Rebinding sets the check from selectedPosition every time, so a recycled row
                    // never keeps a stale check.
                    isChecked = index == selectedPosition
                }

                // A group title is drawn only on the first row of each group. The previous item
                // decides this, which works only because updateReasonList keeps group members next
                // to each other.
                if (index == 0 || reasonItems[index].groupOfReasons != reasonItems[index - 1].groupOfReasons) {
                    viewHolder.itemView.findViewById<LinearLayoutCompat>(R.id.titleLayout)
                        .isVisible = true
                    viewHolder.itemView.findViewById<AppCompatTextView>(R.id.groupTxt).apply {
                        text = reasonItems[index].getGroupTitle(Locale.getDefault())

                        if (groupExpanded[reasonItems[index].groupOfReasons] == true) { // show expang_down arrow
                            setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable
                                    .arrow_down_gray, 0
                            )
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable
                                    .arrow_up_gray, 0
                            )
                        }
                    }
                } else {
                    viewHolder.itemView.findViewById<LinearLayoutCompat>(R.id.titleLayout)
                        .isVisible = false
                }

                // A collapsed group keeps its title row but hides every radio button and divider.
                // Groups with no entry in groupExpanded count as collapsed because the checks
                // compare with true.
                viewHolder.itemView.findViewById<RadioButton>(R.id.checkbox).visibility =
                    if (groupExpanded[reasonItems[index].groupOfReasons] == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                viewHolder.itemView.findViewById<View>(R.id.checkboxDivider).visibility =
                    if (groupExpanded[reasonItems[index].groupOfReasons] == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

            }
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            i: Int
        ): RecyclerView.ViewHolder {
            // The view type decides the layout: 0 gives the header layout and 1 gives a reason
            // row.
            return if (i == headerViewType) {
                HeaderViewHolder(
                    LayoutInflater.from(this@ZendeskHelpActivity)
                        .inflate(R.layout.help_reasons_header_layout, viewGroup, false)
                )
            } else {
                val viewHolder = ReasonViewHolder(
                    LayoutInflater.from(this@ZendeskHelpActivity)
                        .inflate(R.layout.help_reasons_item_layout, viewGroup, false)
                )
                // Listeners are attached once per view holder and read adapterPosition when
                // clicked, so a recycled holder still reports the row it currently shows.
                viewHolder.itemView.findViewById<LinearLayoutCompat>(R.id.titleLayout)
                    .setOnClickListener {
                        onGroupTitleClick(viewHolder)
                    }

                viewHolder.itemView.findViewById<RadioButton>(R.id.checkbox).setOnClickListener {
                    onCheckboxClick(viewHolder)
                }

                viewHolder
            }
        }

        // toggleReasonGroup already refreshes the list through the RecyclerView, so this triggers
        // a second full rebind.
        private fun onGroupTitleClick(viewHolder: ReasonViewHolder) {
            toggleReasonGroup(viewHolder.adapterPosition)
            notifyDataSetChanged()
        }

        private fun onCheckboxClick(viewHolder: ReasonViewHolder) {
            // A full rebind is needed because the previously checked row must also lose its check.
            onReasonSelected(viewHolder.adapterPosition)
            notifyDataSetChanged()
        }

        inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

        inner class ReasonViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * Rebuilds the list so that reasons of the same group follow each other.
     */
    private fun updateReasonList(reasons: List<Reason>?) {
        // Each reason is inserted right after the last existing member of its group, or appended
        // when its group is new. Input A1, B1, A2 becomes [A1, A2, B1], because A2 goes to index
        // 1.
        reasonItems.clear()
        reasons?.forEach { reason ->
            var foundGroupReason = true
            var groupIndex = -1

            reasonItems.forEachIndexed { index, element ->
                if (element.groupOfReasons == reason.groupOfReasons) {
                    // The loop does not stop at the first match, so groupIndex ends at the group's
                    // last member and the order inside the group is kept.
                    groupIndex = index

                    groupExpanded[element.groupOfReasons]?.let {
                        foundGroupReason = true
                    } ?: run {
                        // A group enters groupExpanded as collapsed only once a second member is
                        // found. A group with a single reason stays absent, which also reads as
                        // collapsed.
                        groupExpanded[element.groupOfReasons.toString()] = false
                        foundGroupReason = true
                    }
                }
            }

            if (foundGroupReason) {
                if (groupIndex >= 0) {
                    reasonItems.add(groupIndex + 1, reason)
                } else {
                    reasonItems.add(reason)
                }
            }
        }
    }

    // endregion

    // region === FUNCTIONS ===
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Updates start only if either fine or coarse location permission is granted. Otherwise no
        // dialog is shown and lastLocation stays null.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this, Manifest
                    .permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            progressDialog = DialogUtils.showDialogIfNeeded(this, progressDialog)

            createLocationRequest()
            locationRequest?.let {
                // The non-null assertions rely on onCreate assigning the client and the callback
                // before calling this.
                fusedLocationClient!!.requestLocationUpdates(
                    it,
                    locationCallback!!, null
                )
            }
        }
    }

    private fun stopLocationUpdates() {
        // Called after the first result and again in onPause. It relies on the client and the
        // callback that onCreate set up.
        fusedLocationClient!!.removeLocationUpdates(locationCallback!!)
    }

    /**
     * Function to update selected Reason position
     */
    fun onReasonSelected(position: Int) {
        // The caller passes an adapter position, so the header row is subtracted here. Position 3
        // selects reasonItems[2].
        selectedPosition = position - 1
        reportIssueData = null

        reasonItems[selectedPosition]?.apply {
            selectedReason = this

            // Reasons that need extra input open ReportInfoDialog with this activity as listener.
            // The stops and pooling flag come from the order, and the result returns through
            // onReportEvent.
            if (!requireNone()) {
                ReportInfoDialog(this, this@ZendeskHelpActivity).apply {
                    setStops(order?.path, order?.isPooling.orFalse())
                    show(supportFragmentManager, "ReportInfoDialog")
                }
            }

            // For a reason that needs input, submit stays disabled here because reportIssueData
            // was just cleared.
            updateSubmitButton()
        }
    }

    fun toggleReasonGroup(position: Int) {
        // A missing group state becomes expanded on the first tap. Later taps flip it.
        reasonItems[position - 1].groupOfReasons?.let { groupId ->
            groupExpanded[groupId]?.let {
                groupExpanded.put(groupId, it.not())
            } ?: run {
                groupExpanded.put(groupId, true)
            }
        }

        findViewById<RecyclerView>(R.id.reasonList).adapter?.apply {
            notifyDataSetChanged()
        }
    }


    private fun submitReport() {
        // Without a selected reason nothing is sent and no dialog is shown.
        val reason = selectedReason ?: return
        // The reference has the form cityId-userType: titleVi. For example, city C, user type T
        // and title X give "C-T: X".
        val issueRef = StringBuilder().apply {
            append(App.getInstance().cityId)
            append("-")
            append(reason.userType)
            append(": ")
            append(reason.titleVi)
        }.toString()

        val description = ReportDescription().apply {
            // Every field, including current_location, is filled only when dialog data exists. For
            // a reason that needs no input, the description keeps every field null.
            reportIssueData?.also { data ->
                data.note?.also {
                    this.freeInputText = it
                }
                data.inputFee?.also {
                    this.correctFee = MoneyFormat.formatWholeNumber(it.toDouble())
                }
                data.fromTime?.also {
                    // fromTime is read as seconds and turned into milliseconds before formatting.
                    this.time = DateFormatter.formatDayMonthTimeShort(
                        this@ZendeskHelpActivity,
                        it.toInt() * 1000L
                    )
                }
                data.imageUrl?.also {
                    this.imageUrl = it
                }
                data.address?.also {
                    this.selectedAddress = it
                }
                // The selected location depends on lat being present. The route stop location
                // depends on routeStopLng, and a missing partner coordinate becomes 0.
                data.lat?.also {
                    this.selectedLocation = LatLong(
                        data.lat.orZero(),
                        data.lng.orZero()
                    )
                }
                data.routeStopAddress?.also {
                    this.pointAddress = it
                }
                data.routeStopLng?.also {
                    this.pointLocation = LatLong(
                        data.routeStopLat.orZero(),
                        data.routeStopLng.orZero()
                    )
                }
                lastLocation?.also {
                    this.currentLocation = LatLong(
                        it.latitude.orZero(),
                        it.longitude.orZero()
                    )
                }
            }
        }

        // Gson leaves out null fields by default, so only the fields set above end up in the JSON.
        val descriptionJson = Gson().toJson(description)
        // With a current position, the id gets a suffix. For example, order 123 and position 2
        // give "123-2".
        val orderId =
            if (reportIssueData?.currentPosLocation == null) order?.id else "${order?.id}-" +
                    "${reportIssueData?.currentPosLocation}"

        dataController.updateProfileDetails(
            issueRef,
            descriptionJson.toString(),
            reason.id,
            orderId,
            order?.provider?.id,
            object : ApiCallback<Unit>() {
                override fun onError(error: Throwable): Boolean {
                    super.onError(error)

                    progressDialog?.apply {
                        if (isShowing) {
                            dismiss()
                        }
                    }

                    Toast.makeText(
                        this@ZendeskHelpActivity, R.string.error_occurred,
                        Toast.LENGTH_LONG
                    ).show()
                    // Returning true together with the toast tells the callback the error is
                    // handled here.
                    return true
                }

                override fun onStart() {
                    // Any progress dialog still showing, for example from the location fetch, is
                    // dismissed when the request starts.
                    DialogUtils.dismissSafely(progressDialog)
                }

                override fun onSuccess(result: Unit?) {
                    progressDialog?.apply {
                        if (isShowing) {
                            dismiss()
                        }
                    }

                    // The success view stays on screen, and onClick treats its visibility as the
                    // sign that a report was already sent.
                    findViewById<LinearLayout>(R.id.contentLayout).isVisible = false
                    findViewById<LinearLayoutCompat>(R.id.successLayout).isVisible = true
                    findViewById<AhaButton>(R.id.submit).setText(getString(R.string.return_to_main_screen))
                }
            });

        // The dialog is created and shown after the request is issued, so a request that completes
        // quickly can finish before the dialog appears.
        if (progressDialog == null) {
            progressDialog = ProgressDialog2(this)
        }

        progressDialog?.show()
    }

    private fun setupActionBarTitle() {
        order?.also {
            supportActionBar?.apply {
                setTitle(R.string.menu_report_driver)
                // This return leaves setupActionBarTitle itself, so the fallback title is skipped
                // when an order exists.
                return
            }
        }

        supportActionBar?.apply {
            setTitle(R.string.change_password_screen_title)
        }
    }

    /**
     * Submit is enabled when the reason needs no extra input, or when the dialog has already
     * returned data.
     */
    private fun updateSubmitButton() {
        findViewById<AhaButton>(R.id.submit)
            .isEnabled = selectedReason?.requireNone() == true || reportIssueData != null
    }

    // endregion

    // region === OVERRIDES / IMPLEMENTS ===

    fun getMenuResId(): Int {
        return 0
    }

    fun showsBackButton(): Boolean {
        return true
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.callUsBtn -> AndroidUtils.callHotline(this)

            R.id.submit -> {
                // Submitting first goes through the permission request, and nothing happens if it
                // fails. After a successful report the same button closes the screen instead of
                // sending again.
                requestLocationAndNotifications { success ->
                    if (success) {
                        findViewById<LinearLayoutCompat>(R.id.successLayout).let { successLayout ->
                            if (successLayout.isVisible) {
                                finish()
                            } else {
                                submitReport()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        findViewById<TextView>(R.id.callUsBtn).setOnClickListener(this)
        findViewById<AhaButton>(R.id.submit).setOnClickListener(this)

        findViewById<RecyclerView>(R.id.reasonList).apply {
            val layoutManager = LinearLayoutManager(this@ZendeskHelpActivity)
            layoutManager.orientation = RecyclerView.VERTICAL
            setLayoutManager(layoutManager)
        }

        // The client and the callback must be assigned before startLocationUpdates and
        // stopLocationUpdates run, because both use non-null assertions on them.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                super.onLocationAvailability(availability)
                if (!availability.isLocationAvailable) {
                    Toast.makeText(
                        this@ZendeskHelpActivity,
                        R.string.need_turn_on_location_service_msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onLocationResult(result: LocationResult) {
                for (location in result.locations) {
                    val isMockLocation = LocationUtils.isMockLocation(
                        this@ZendeskHelpActivity,
                        location
                    )

                    lastLocation.let {
                        // A smaller accuracy value means a tighter radius, so the fix with the
                        // lowest value wins. Mock locations are never kept, even as the first fix.
                        if (it == null || location.accuracy < it.accuracy) {
                            if (!isMockLocation) {
                                lastLocation = location
                            }
                        }
                    }
                }

                DialogUtils.dismissSafely(progressDialog)
                // Updates stop after the first delivered batch, which makes this a one-shot fetch.
                stopLocationUpdates()
            }
        }

        // The order has to be loaded before the title is set and before the reason type is chosen
        // below.
        loadOrderFromIntent()
        setupActionBarTitle()

        // The adapter is attached before observing, so a cached result delivered right away can
        // refresh it.
        findViewById<RecyclerView>(R.id.reasonList).adapter = ReasonAdapter()
        viewModel.reasons.observe(this) {
            when (it.status) {
                // Only successful results are handled. Loading and error states leave the list as
                // it is.
                Status.SUCCESS -> {
                    reasons = it.data
                    updateReasonList(reasons)
                    findViewById<RecyclerView>(R.id.reasonList).adapter?.notifyDataSetChanged()
                }
                else -> {}
            }
        }

        viewModel.submitReason(
            if (order != null) ReasonType.TYPE_POR else ReasonType.TYPE_POG,
            order?.provider?.id
        )

        startLocationUpdates()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button finishes the screen, and the item is still passed on to the
            // superclass.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    override fun onReportEvent(type: ReportEventType, data: Any?) {
        // Cancelling the dialog clears the whole selection, so no radio stays checked and submit
        // is disabled again.
        if (type == ReportEventType.TYPE_CANCEL) {
            selectedPosition = -1
            reportIssueData = null
            selectedReason = null
            findViewById<RecyclerView>(R.id.reasonList).adapter?.notifyDataSetChanged()
        } else if (data is ReportIssueData) {
            reportIssueData = data
        }

        updateSubmitButton()
    }

    override fun attachBaseContext(newBase: Context) {
        // When language override is enabled, the context is wrapped with the app's default
        // language, so resources resolve in that locale.
        if (!AppConfig.isLanguageOverrideEnabled()) {
            super.attachBaseContext(newBase)
        } else {
            super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppSettings.defaultLanguage))
        }
    }

    protected fun createLocationRequest() {
        // The request is built only once and reused if updates start again. It uses a 10 s
        // interval, a 5 s fastest interval and high accuracy.
        if (locationRequest == null) {
            locationRequest = LocationRequest()
            locationRequest!!.interval = 10000L
            locationRequest!!.fastestInterval = 5000L
            locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }
    // endregion

    data class LatLong(
        @SerializedName("lat") var lat: Double? = 0.0,
        @SerializedName("lng") var lng: Double? = 0.0,
    )

    /**
     * Serialized to JSON as the report description. The SerializedName keys are the field names
     * sent to the server.
     */
    data class ReportDescription(
        @SerializedName("free_input_text") var freeInputText: String? = null,
        @SerializedName("correct_fee") var correctFee: String? = null,
        @SerializedName("time") var time: String? = null,
        @SerializedName("image_url") var imageUrl: String? = null,
        @SerializedName("selected_address") var selectedAddress: String? = null,
        @SerializedName("selected_location") var selectedLocation: LatLong? = null,
        @SerializedName("point_address") var pointAddress: String? = null,
        @SerializedName("point_location") var pointLocation: LatLong? = null,
        @SerializedName("current_location") var currentLocation: LatLong? = null,
    )

    companion object
}
