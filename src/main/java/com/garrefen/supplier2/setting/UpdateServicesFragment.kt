/*
 * Lets a supplier pick which service groups and request groups stay enabled, and saves the choice
 * through the activity-scoped ProfileViewModel. Both lists appear in one RecyclerView, and each
 * non-empty section starts with a "choose all" row. Settings arrive through orderSettings and fill
 * the four list fields, which the inner adapter reads for layout and changes in place on every
 * tap. Confirm either calls saveTags directly or first launches an external activity under request
 * code 101 and checks the version it returns. The saveTagsResult observer then notifies app
 * observers, disables the button and asks for a refresh.
 */
package com.garrefen.supplier2.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import com.garrefen.library.LoadingFragment
import app.config.AppConfig
import app.dialog.DialogUtils
import app.dialog.RemoteConfig
import app.repository.Status
import app.theme.AlertDialogBuilder
import com.garrefen.library.WebViewActivity
import com.garrefen.library.extension.loadOrNull
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.model.supplier.RequestInProfile
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import java.util.Locale

class UpdateServicesFragment : LoadingFragment() {
    /**
     * Shared with the host activity, so the settings and save results observed here come from the
     * same ProfileViewModel instance as the rest of that activity.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()

    /**
     * Lists as received from orderSettings; the adapter maps positions onto them by fixed offsets,
     * so their order decides which row shows which item.
     */
    private var services: ArrayList<ServiceProvider>? = null
    private var requests: ArrayList<RequestInProfile>? = null
    /**
     * Ids of the ticked items. The adapter adds and removes ids here in place, and these same
     * lists are passed to saveTags and logged, so they hold the selection that has not been saved
     * yet.
     */
    private var enabledServiceIds: ArrayList<String>? = null
    private var enabledRequestIds: ArrayList<String>? = null
    private lateinit var subscribers: BooleanArray
    private var adapter: ServiceAdapter? = null
    /**
     * Lowercased and passed to displayName and getNameBaseOnLocale to choose label text; set back
     * to "vi" on every successful load.
     */
    private var language: String = "vi"

    /**
     * Launches whatever activity handles the "hub.action.CALL_LOG" action with the check flag and
     * a minimum version; the answer comes back in onActivityResult.
     */
    private fun requestCallLog() {
        try {
            val intent =
                Intent("hub.action.CALL_LOG", Uri.parse("hub://call_log_service")) //open Hub app
            intent.putExtra("check_service", true)
            // The minimum comes from RemoteConfig as a Long and is narrowed with toInt;
            // onActivityResult compares against the same key.
            intent.putExtra(
                "required_version",
                RemoteConfig.getLong("supplier_hub_min_version").toInt()
            )
            // Request code 101 must match the check in onActivityResult, otherwise the result is
            // ignored and nothing is saved.
            startActivityForResult(intent, 101)
        } catch (e: Exception) {
            // Any launch failure, such as no installed activity handling the action, falls back to
            // the "cannot detect version" dialog instead of saving.
            e.printStackTrace()
            showUpdateDialog(false)
        }
    }

    /**
     * Looks for an enabled service whose deliveryType is "HUB". Only when one exists and the
     * remote flag supplier_require_call_log is true is the save deferred until the external
     * version check passes.
     */
    private fun onConfirmClick(view: View) {
        var enableService = false

        services?.forEach { service ->
            if (service.deliveryType == "HUB" && enabledServiceIds?.contains(
                    service.id
                ) == true
            ) {
                enableService = true
                // return@forEach only ends the current lambda call, so the scan goes on over the
                // remaining services while the flag stays true.
                return@forEach
            }
        }

        // Example: flag true and one enabled "HUB" service leads to requestCallLog and no save
        // yet; flag false saves at once whatever the delivery types are.
        if (RemoteConfig.getBoolean("supplier_require_call_log") && enableService
        ) {
            //cross check supplier have permission call log
            requestCallLog()
        } else {
            viewModel.saveTags(enabledServiceIds, enabledRequestIds)
        }

        //log event
        val bundle = bundleOf(
            "service_id" to enabledServiceIds,
            "request_id" to enabledRequestIds,
        )
        // Logged on every click, before the save or the version check has any outcome.
        AnalyticsTracker.logEvent("FilterService", "submit_btn", null, bundle)
    }

    /**
     * isOutdated chooses between the "outdated" and "cannot detect" texts. Both variants share the
     * same buttons: positive opens hubUpdateUrl from AppConfig through ACTION_VIEW, and negative
     * only closes the dialog. Neither button saves the selection.
     */
    private fun showUpdateDialog(isOutdated: Boolean) {
        try {
            // When the fragment has no activity, title and message are null and are passed on as
            // null.
            val title = if (isOutdated) {
                activity?.getString(R.string.oops_hub_version_is_outdated_msg)
            } else {
                activity?.getString(R.string.oops_cannot_detect_hub_version_msg)
            }
            val message = if (isOutdated) {
                activity?.getString(R.string.oops_hub_version_is_outdated_desc)
            } else {
                activity?.getString(R.string.oops_cannot_detect_hub_version_desc)
            }

            // Exceptions raised while building or showing the dialog are printed and swallowed;
            // the button callbacks run later, outside this try.
            DialogUtils.showTextDialog(activity,
                title,
                message,
                2132017421,
                2132018405,
                object : AlertDialogBuilder.DialogListener() {
                    override fun onPositiveClick(dialog: AlertDialogBuilder?) {
                        super.onPositiveClick(dialog)
                        dialog?.dismiss()
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getInstance().hubUpdateUrl))
                        startActivity(intent)
                    }

                    override fun onNegativeClick(dialog: AlertDialogBuilder?) {
                        super.onNegativeClick(dialog)
                        dialog?.dismiss()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles only request code 101 from requestCallLog. A RESULT_OK reply carries the version in
     * the "version" extra, and a missing extra or missing data counts as version 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                val versionCode = data?.getIntExtra("version", 1) ?: 1
                // Example: with a remote minimum of 5, a returned version of 4 shows the outdated
                // dialog, while 5 or more saves the current selection.
                if (versionCode < RemoteConfig.getLong("supplier_hub_min_version")
                ) {
                    //yeu cau cap nhap hub
                    showUpdateDialog(true)
                } else {
                    viewModel.saveTags(enabledServiceIds, enabledRequestIds)
                }
            } else {
                //yeu cau cap nhap hub
                showUpdateDialog(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout holds emptyServiceLayout, serviceRequestList and confirmBtn, which are later
        // looked up by id.
        return inflater.inflate(R.layout.profile_update_servicerequest_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LOADING shows the spinner, ERROR closes the whole activity, and SUCCESS copies the four
        // lists into the fields and rebuilds the adapter.
        viewModel.orderSettings.observe(viewLifecycleOwner) { resp ->
            when (resp.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.ERROR -> {
                    dismissLoading()
                    activity?.finish()
                }

                Status.SUCCESS -> {
                    this.services = resp.data?.groupServices
                    this.requests = resp.data?.groupRequests
                    this.enabledServiceIds = resp.data?.enabledGroupServices
                    this.enabledRequestIds = resp.data?.enabledGroupRequests

                    // A null enabled list is read as "everything enabled" and filled with every
                    // id; an empty list stays empty and means nothing is enabled.
                    if (enabledServiceIds == null) {
                        enabledServiceIds = arrayListOf()
                        services?.forEach { enabledServiceIds?.add(it.id) }
                    }
                    if (enabledRequestIds == null) {
                        enabledRequestIds = arrayListOf()
                        requests?.forEach { enabledRequestIds?.add(it.id) }
                    }
                    subscribers = BooleanArray(services?.size ?: 0)
                    for (i in 0 until (services?.size ?: 0)) {
                        subscribers[i] = services!![i].isSubscribed
                    }

                    language = "vi"

                    // A new adapter is created on each successful load. It reads the fields
                    // directly, so its item count already reflects the lists just stored.
                    adapter = ServiceAdapter()
                    // When there are no services and no requests, getItemCount returns 0 and the
                    // empty layout replaces the list.
                    if (adapter?.itemCount == 0) {
                        requireView().findViewById<LinearLayout>(R.id.emptyServiceLayout).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.serviceRequestList).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.emptyServiceLayout).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.serviceRequestList).visibility =
                            View.VISIBLE
                    }
                    requireView().findViewById<RecyclerView>(R.id.serviceRequestList).adapter =
                        adapter

                    dismissLoading()
                }
            }
        }

        // Carries the result of saveTags from either confirm path, whether the direct save or the
        // one after the version check.
        viewModel.saveTagsResult.observe(viewLifecycleOwner) { resp ->
            when (resp.status) {
                Status.SUCCESS -> {
                    // App observers learn that the filter changed before the rest of this screen
                    // reacts.
                    App.getInstance().notifyObservers(App.filterChangedTrigger)

                    //log
                    AnalyticsTracker.logEvent(
                        "NewOrder",
                        "filter_service_submit",
                        null,
                        Bundle().apply {
                            // contentToString renders each id list as bracketed, comma-separated
                            // text, or "null" when the list is null.
                            putString(
                                "service_id", enabledServiceIds?.toTypedArray().contentToString()
                            )
                            putString(
                                "request_id", enabledRequestIds?.toTypedArray().contentToString()
                            )
                        })

                    // The button stays disabled until the next adapter click re-enables it, so an
                    // unchanged selection is not submitted twice.
                    requireView().findViewById<AppCompatButton>(R.id.confirmBtn).isEnabled = false
                    dismissLoading()
                    // Same refresh call that onViewCreated uses to start the first load.
                    viewModel.triggerRefresh()
                    Toast.makeText(
                        activity, R.string.successfully_updated_service_msg, Toast.LENGTH_LONG
                    ).show()
                }

                Status.ERROR -> {
                    // A failed save closes the activity, just as a failed load does.
                    dismissLoading()
                    activity?.finish()
                }

                Status.LOADING -> {
                    showLoading()
                }
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.confirmBtn)
            .setOnClickListener { view: View -> onConfirmClick(view) }
        // Starts loading only after both observers and the confirm listener are in place.
        viewModel.triggerRefresh()
    }

    companion object {}

    /**
     * Builds both sections from the fragment's fields and serves as the click listener for every
     * row's checkbox and clickable layout. Each row's position is stored in those views' tags, so
     * one onClick can find the item.
     */
    inner class ServiceAdapter : RecyclerView.Adapter<ServiceAdapter.ItemViewHolder>(),
        View.OnClickListener {

        /**
         * Listeners are set once per created view; the position they act on comes from the tag
         * rewritten on each bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView = layoutInflater.inflate(
                R.layout.profile_update_service_request_module_item, parent, false
            )
            itemView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener(this)
            itemView.findViewById<LinearLayoutCompat>(R.id.clickableLayout).setOnClickListener(this)
            return ItemViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            // Counts items plus one header per non-empty list. Example: 3 services and 2 requests
            // give 5 + 2 = 7 rows; 0 services and 2 requests give 3; both lists empty give 0.
            var count = (services?.size ?: 0) + (requests?.size ?: 0)
            if (count > 0) {

                if (!services.isNullOrEmpty()) count++
                if (!requests.isNullOrEmpty()) count++
            }
            return count
        }

        /**
         * Types are 1 service header, 2 service row, 3 request header and 4 request row. With S
         * services, position 0 is type 1, positions 1 to S are type 2, S + 1 is type 3 and later
         * positions are type 4. Example with S = 3: position 3 is type 2, 4 is type 3, 5 is type
         * 4.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0 && !services.isNullOrEmpty()) {
                1
            } else if (!services.isNullOrEmpty() && (position <= services!!.size)) {
                2
            } else if (!((services.isNullOrEmpty() && (position == 0)) || (!services.isNullOrEmpty() && (position == services!!.size + 1)))) {
                4
            } else {
                3
            }
        }

        /**
         * All four types share one layout, so each branch sets the header, icon, description and
         * more-link visibility itself; otherwise a recycled view would keep the previous row's
         * state.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The tags carry the current position for onClick and are rewritten on every bind,
            // because views are reused across positions.
            holder.itemView.findViewById<CheckBox>(R.id.checkbox).tag = position
            holder.itemView.findViewById<LinearLayoutCompat>(R.id.clickableLayout).tag = position

            when (getItemViewType(position)) {
                1 -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.headerTxt).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<AppCompatTextView>(R.id.headerTxt)
                        .setText(getString(R.string.liststoreservice_entity_service))

                    //icon
                    holder.itemView.findViewById<ImageView>(R.id.serviceImg).visibility = View.GONE
                    //checkbox
                    holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
                        (enabledServiceIds == null || services?.size == enabledServiceIds?.size) && services != null
                    //name
                    holder.itemView.findViewById<TextView>(R.id.nameTxt)
                        .setText(getString(R.string.liststoreservice_choose_all))
                    holder.itemView.findViewById<TextView>(R.id.nameTxt)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.descTxt).visibility =
                        View.GONE
                    holder.itemView.findViewById<AppCompatTextView>(R.id.moreBtn).visibility =
                        View.GONE
                }

                2 -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.headerTxt).visibility =
                        View.GONE
                    // Service rows start at position 1, after the header, so the list index is
                    // position - 1.
                    val service = services!![position - 1]

                    /*icon*/
                    holder.itemView.findViewById<ImageView>(R.id.serviceImg).visibility =
                        View.VISIBLE
                    Picasso.get().loadOrNull(service.getIconUrl())
                        ?.into(holder.itemView.findViewById<ImageView>(R.id.serviceImg))

                    /*name*/
                    holder.itemView.findViewById<TextView>(R.id.nameTxt)
                        .setText(service.displayName(language.lowercase(Locale.getDefault())))
                    holder.itemView.findViewById<TextView>(R.id.nameTxt)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                    /*checkbox*/
                    holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
                        enabledServiceIds?.contains(service.id) == true

                    //separate
                    if (position == services!!.size) {
                        // The last service row, where position equals the service count, gets a
                        // plain white background instead of the bottom divider.
                        holder.itemView.findViewById<LinearLayoutCompat>(R.id.clickableLayout)
                            .setBackgroundColor(Color.WHITE)
                    } else {
                        holder.itemView.findViewById<LinearLayoutCompat>(R.id.clickableLayout)
                            .setBackgroundResource(R.drawable.line_bottom_ebebeb)
                    }

                    //description
                    if (service.getSupplierDescriptionLocale().isNullOrEmpty()) {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.descTxt).visibility =
                            View.GONE
                    } else {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.descTxt).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<AppCompatTextView>(R.id.descTxt).text =
                            service.getSupplierDescriptionLocale()
                    }

                    //description more link
                    if (service.supplierDescriptionUrl.isNullOrEmpty()) {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.moreBtn).visibility =
                            View.GONE
                    } else {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.moreBtn).visibility =
                            View.VISIBLE
                        // The more link gets a listener only when a URL exists, which is what the
                        // non-null assertion in onMoreServiceClick relies on.
                        holder.itemView.findViewById<AppCompatTextView>(R.id.moreBtn)
                            .setOnClickListener { view: View ->
                                onMoreServiceClick(
                                    service,
                                    view
                                )
                            }
                    }
                }

                3 -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.headerTxt).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<AppCompatTextView>(R.id.headerTxt)
                        .setText(getString(R.string.servicerequest_update_jobtitletextexpected))

                    //icon
                    holder.itemView.findViewById<ImageView>(R.id.serviceImg).visibility = View.GONE

                    /*checkbox*/
                    holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
                        (enabledRequestIds == null || requests?.size == enabledRequestIds?.size) && requests != null
                    //name
                    holder.itemView.findViewById<TextView>(R.id.nameTxt)
                        .setText(getString(R.string.liststoreservice_choose_all))
                    holder.itemView.findViewById<TextView>(R.id.nameTxt)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.descTxt).visibility =
                        View.GONE
                    holder.itemView.findViewById<AppCompatTextView>(R.id.moreBtn).visibility =
                        View.GONE
                }

                4 -> {
                    // Example with 3 services: position 5 gives index 5 - 3 - 2 = 0, skipping the
                    // service header, three service rows and the request header. With no services,
                    // position 1 gives index 0.
                    val pos = if (services.isNullOrEmpty()) {
                        position - 1
                    } else {
                        position - services!!.size - 2
                    }
                    val request = requests!![pos]
                    holder.itemView.findViewById<AppCompatTextView>(R.id.headerTxt).visibility =
                        View.GONE

                    /*icon*/
                    holder.itemView.findViewById<ImageView>(R.id.serviceImg).visibility =
                        View.VISIBLE
                    Picasso.get().loadOrNull(request.iconUrl)
                        ?.into(holder.itemView.findViewById<ImageView>(R.id.serviceImg))

                    /*name*/
                    holder.itemView.findViewById<TextView>(R.id.nameTxt)
                        .setText(request.getNameBaseOnLocale(language.lowercase(Locale.getDefault())))
                    holder.itemView.findViewById<TextView>(R.id.nameTxt)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                    /*checkbox*/
                    holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
                        enabledRequestIds?.contains(request.id) == true

                    //separate
                    if (pos == requests!!.size - 1) {
                        // The last request, at index requests.size - 1, drops the divider just as
                        // the last service row does.
                        holder.itemView.findViewById<LinearLayoutCompat>(R.id.clickableLayout)
                            .setBackgroundColor(Color.WHITE)
                    } else {
                        holder.itemView.findViewById<LinearLayoutCompat>(R.id.clickableLayout)
                            .setBackgroundResource(R.drawable.line_bottom_ebebeb)
                    }

                    //description
                    if (request.supplierDescription.isNullOrEmpty()) {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.descTxt).visibility =
                            View.GONE
                    } else {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.descTxt).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<AppCompatTextView>(R.id.descTxt).text =
                            request.supplierDescription
                    }

                    //description more link
                    if (request.supplierDescriptionUrl.isNullOrEmpty()) {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.moreBtn).visibility =
                            View.GONE
                    } else {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.moreBtn).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<AppCompatTextView>(R.id.moreBtn)
                            .setOnClickListener { view: View ->
                                onMoreRequestClick(
                                    request, view
                                )
                            }
                    }
                }
            }
        }

        override fun onClick(view: View?) {
            // The tag holds the position written during the last bind; onClick relies on every
            // clickable view carrying an Int tag.
            val position = view?.tag as Int
            when (getItemViewType(position)) {
                1 -> {
                    // Selects all when anything is missing and clears otherwise. Example with 3
                    // services: 2 enabled becomes 3, and 3 enabled becomes 0.
                    if (enabledServiceIds.isNullOrEmpty() || enabledServiceIds!!.size < services!!.size) {
                        if (enabledServiceIds == null) enabledServiceIds = arrayListOf()
                        enabledServiceIds?.clear()
                        services?.forEach { service ->
                            enabledServiceIds?.add(service.id)
                        }
                    } else {
                        enabledServiceIds?.clear()
                    }
                    // Rebinding every row keeps the header checkbox in step with the individual
                    // rows.
                    notifyDataSetChanged()

                    //log
                    AnalyticsTracker.logEvent(
                        "FilterService",
                        "service_check",
                        null,
                        bundleOf(
                            "service_id" to "all", "enable" to (enabledServiceIds?.size != 0)
                        )
                    )
                }

                2 -> {
                    val service = services!![position - 1]

                    // Toggles a single id; a null list is created before the id is added.
                    val enable = if (enabledServiceIds?.contains(service.id) == true) {
                        enabledServiceIds?.remove(service.id)
                        false
                    } else {
                        if (enabledServiceIds == null) enabledServiceIds = arrayListOf()
                        enabledServiceIds?.add(service.id)
                        true
                    }
                    notifyDataSetChanged()

                    //log
                    AnalyticsTracker.logEvent(
                        "FilterService",
                        "service_check",
                        null,
                        bundleOf(
                            "service_id" to service.id, "enable" to enable
                        )
                    )
                }

                3 -> {
                    // Same select-all or clear rule as the service header, applied to request ids
                    // against the request count.
                    if (enabledRequestIds.isNullOrEmpty() || enabledRequestIds!!.size < requests!!.size) {
                        if (enabledRequestIds == null) enabledRequestIds = arrayListOf()
                        enabledRequestIds?.clear()
                        requests?.forEach { request ->
                            enabledRequestIds?.add(request.id)
                        }
                    } else {
                        enabledRequestIds?.clear()
                    }
                    notifyDataSetChanged()

                    //log
                    AnalyticsTracker.logEvent(
                        "FilterService",
                        "service_check",
                        null,
                        bundleOf(
                            "request_id" to "all", "enable" to (enabledRequestIds?.size != 0)
                        )
                    )
                }

                4 -> {

                    // Uses the same index offsets as the type 4 branch of onBindViewHolder, so
                    // both must change together.
                    val request = if (services.isNullOrEmpty()) {
                        requests!![position - 1]
                    } else {
                        requests!![position - services!!.size - 2]
                    }

                    val enable = if (enabledRequestIds?.contains(request.id) == true) {
                        enabledRequestIds?.remove(request.id)
                        false
                    } else {
                        if (enabledRequestIds == null) enabledRequestIds = arrayListOf()
                        enabledRequestIds?.add(request.id)
                        true
                    }
                    notifyDataSetChanged()

                    //log
                    AnalyticsTracker.logEvent(
                        "FilterService",
                        "service_check",
                        null,
                        bundleOf(
                            "request_id" to request.id, "enable" to enable
                        )
                    )
                }
            }

            // Enabled only while at least one service is ticked; request selections alone never
            // enable it.
            requireView().findViewById<AppCompatButton>(R.id.confirmBtn).isEnabled =
                !enabledServiceIds.isNullOrEmpty()
        }

        private fun onMoreServiceClick(service: ServiceProvider, view: View) {
            // The non-null assertion holds because this listener is only attached when
            // supplierDescriptionUrl is non-empty.
            openDescription(service.supplierDescriptionUrl!!)
        }

        private fun onMoreRequestClick(request: RequestInProfile, view: View) {
            openDescription(request.supplierDescriptionUrl!!)
        }

        /**
         * Opens the URL in WebViewActivity, titled with the detail_info string.
         */
        private fun openDescription(url: String) {
            val title = requireContext().getString(R.string.detail_info)
            WebViewActivity.start(
                requireContext(), title, url
            )
        }

        /**
         * Holds no view references; bind and click code look views up through itemView each time.
         */
        inner class ItemViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView)
    }
}
