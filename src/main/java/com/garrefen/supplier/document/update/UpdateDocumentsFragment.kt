/*
 * Shows a screen that summarizes the review state of a supplier's uploaded documents and sends
 * each row to the screen where it can be updated. After the view is inflated, button visibility is
 * read from a remote JSON configuration and click listeners are wired. Then the profile is loaded.
 * When it succeeds, the ID and vaccination rows are styled from the profile, and a second request
 * for photo documents styles the grouped rows using the profile's vehicle type. Every status row
 * is set through one of three styles, complete, pending or missing. All view lookups go through
 * the View extension properties at the end, applied to the inflated root.
 */
package com.garrefen.supplier.document.update

import com.garrefen.supplier.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.api.GarrefenApi
import app.dialog.RemoteConfig
import app.repository.Status
import app.util.ErrorDialogs
import app.util.ToastHelper
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.PhotoDocument
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.library.model.supplier.VaccinationInfo
import com.garrefen.library.model.supplier.VehicleType
import com.garrefen.supplier2.setting.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import javax.inject.Inject

/**
 * Fragment fed by an injected API and a fragment-scoped profile view model; the host can receive
 * back requests through BackListener.
 */
@AndroidEntryPoint
class UpdateDocumentsFragment : Hilt_UpdateDocumentsFragment() {

    /**
     * Root view from onCreateView; every extension-property lookup runs on it, so it must be
     * assigned before onViewCreated or any method that touches a row.
     */
    private lateinit var viewBinding: View
    /**
     * Set only when the attaching context implements BackListener; otherwise it stays null and
     * requestBack does nothing.
     */
    private var listener: BackListener? = null

    @Inject
    lateinit var dataController: GarrefenApi

    /**
     * The owner lambda returns the fragment itself, so this view model is scoped to this fragment
     * rather than shared with the activity.
     */
    private val profileViewModel: ProfileViewModel by viewModels({ this })

    /**
     * Implemented by the host to react when the address row is tapped.
     */
    interface BackListener {
        fun onBackRequested()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BackListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = inflater.inflate(R.layout.fragment_update_documents, container, false)
        return viewBinding
    }

    /**
     * Listeners and button visibility are set before the profile request starts, so the buttons
     * are already shown or hidden when results arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeProfile()
    }

    private fun observeProfile() {
        // The observer is registered before loadProfile is called, so the result is delivered to
        // it. LOADING leaves the rows unchanged and ERROR shows an error dialog. On SUCCESS a null
        // profile or supplier passes nulls down: the ID row then shows missing, the vaccination
        // row shows missing, and the vehicle group takes the non-motorbike branch.
        profileViewModel.profileData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.LOADING -> Unit
                Status.SUCCESS -> {
                    val profile = resource.data
                    // ID status (riêng, không nhóm)
                    bindIdStatus(profile?.supplier?.extra?.documents)
                    // Vaccination status (riêng)
                    bindVaccinationStatus(profile?.supplier?.extra?.vaccinationInfo)
                    // Các mục còn lại — cần vehicleType trước
                    observeVehicleDocuments(profile?.supplier?.vehicleType)
                }
                Status.ERROR -> showError(resource.message)
            }
        }
        profileViewModel.loadProfile()
    }

    private fun observeVehicleDocuments(vehicleType: String?) {
        // Photo documents are fetched only after the profile succeeds, because the vehicle group
        // depends on vehicleType.
        dataController.getPhotoDocuments().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.LOADING -> Unit
                Status.SUCCESS -> bindDocumentStatuses(resource.data, vehicleType)
                Status.ERROR -> showError(resource.message)
            }
        }
    }

    private fun requestBack() {
        listener?.onBackRequested()
    }

    private fun openUpdateGuide() {
        WebViewActivity.start(
            requireContext(),
            getString(R.string.msg_guide_update_info),
            "https://delivery.example/partner-update-guide/"
        )
    }

    private fun openCovidTest() {
        WebViewActivity.start(
            requireContext(),
            getString(R.string.title_covid_test),
            "https://shipper.delivery.example/covid-test",
            needToken = true
        )
    }

    // ==================== STATUS STYLING ====================

    private fun setCompleteStyle(view: AppCompatTextView) {
        // Each of the three style setters replaces the text, the text color and the background
        // drawable together, so a row always shows one consistent state.
        view.text = getString(R.string.msg_status_complete)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.palm_green))
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.round_border_green)
    }

    private fun setPendingStyle(view: AppCompatTextView) {
        view.text = getString(R.string.msg_status_approval)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.gold))
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.round_border_orange)
    }

    private fun setMissingStyle(view: AppCompatTextView) {
        view.text = getString(R.string.msg_status_not_complete)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.bright_red))
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.round_border_red1)
    }

    // ==================== DOCUMENT GROUPS ====================

    /**
     * Bind trạng thái cho các nhóm giấy tờ, nhóm xe phụ thuộc vào loại xe.
     */
    private fun bindDocumentStatuses(
        documents: List<PhotoDocument>?,
        vehicleType: String?
    ) {
        // Flattens the documents into two maps keyed by type. If two documents share a type, the
        // later one in the list overwrites both its status and its time-limit flag. A null status
        // becomes an empty string, which applyStatusStyle treats as neither rejected nor in
        // review, so it counts toward complete.
        val statusMap = HashMap<String, String>()
        val isOverApprovedTimeLimitMap = HashMap<String, Boolean>()
        documents?.forEach {
            statusMap[it.type] = it.status.orEmpty()
            isOverApprovedTimeLimitMap[it.type] = it.isOverApprovedTimeLimit
        }

        bindStatusGroup(
            statusMap = statusMap,
            isOverApprovedTimeLimitMap = isOverApprovedTimeLimitMap,
            requiredTypes = listOf(DocumentType.TYPE_FAMILY_FRONT.type, DocumentType.TYPE_FAMILY_BACK.type),
            targetView = viewBinding.familyRegStatusTxt
        )

        bindStatusGroup(
            statusMap = statusMap,
            isOverApprovedTimeLimitMap = isOverApprovedTimeLimitMap,
            requiredTypes = listOf(DocumentType.TYPE_CRIMINAL_RECORD.type),
            targetView = viewBinding.criminalRecStatusTxt
        )

        // The vehicle group always needs the license, certificate and plate photos, which are 5
        // types. Motorbike and tricycle add a single vehicle photo, for 6 types. Any other value,
        // including null, adds the registration and three decals, for 9 types.
        val vehicleTypesList = arrayListOf(
            DocumentType.TYPE_LICENSE_FRONT.type,
            DocumentType.TYPE_LICENSE_BACK.type,
            DocumentType.TYPE_CERTIFICATE_FRONT.type,
            DocumentType.TYPE_CERTIFICATE_BACK.type,
            DocumentType.TYPE_PLATE_NUMBER.type
        )
        if (vehicleType == VehicleType.TYPE_MOTORBIKE.value || vehicleType == VehicleType.TYPE_TRICYCLE.value) {
            vehicleTypesList.add(DocumentType.TYPE_VEHICLE_PHOTO.type)
        } else {
            vehicleTypesList.addAll(
                listOf(
                    DocumentType.TYPE_VEHICLE_REGISTRATION.type,
                    DocumentType.TYPE_DECAL_1.type,
                    DocumentType.TYPE_DECAL_2.type,
                    DocumentType.TYPE_DECAL_3.type
                )
            )
        }
        bindStatusGroup(
            statusMap = statusMap,
            isOverApprovedTimeLimitMap = isOverApprovedTimeLimitMap,
            requiredTypes = vehicleTypesList,
            targetView = viewBinding.vehiclePhotoStatusTxt
        )

        bindStatusGroup(
            statusMap = statusMap,
            isOverApprovedTimeLimitMap = isOverApprovedTimeLimitMap,
            requiredTypes = listOf(DocumentType.TYPE_ADDRESS.type),
            targetView = viewBinding.addressStatusTxt
        )
    }

    private fun bindStatusGroup(
        statusMap: HashMap<String, String>,
        isOverApprovedTimeLimitMap: HashMap<String, Boolean>,
        requiredTypes: List<String>,
        targetView: AppCompatTextView
    ) {
        // Nếu TẤT CẢ items đều isOverApprovedTimeLimit = true → ẩn view, không cần cập nhật
        val allOverApproved = requiredTypes.count { isOverApprovedTimeLimitMap[it] == true } == requiredTypes.size
        if (allOverApproved) {
            targetView.visibility = View.GONE
            return
        }
        // Visibility is set back explicitly because an earlier result may have hidden this same
        // view.
        targetView.visibility = View.VISIBLE
        applyStatusStyle(statusMap, requiredTypes, targetView)
    }

    private fun applyStatusStyle(
        statusMap: HashMap<String, String>,
        requiredTypes: List<String>,
        targetView: AppCompatTextView
    ) {
        // Precedence is missing, then pending, then complete. A type with no document or with a
        // rejected status makes the group missing at once, so the loop stops there. An in-review
        // type sets pending but the scan goes on, since a later type may still be missing. Any
        // other status counts as done. Example: a group where front is approved and back is in
        // review ends pending; one where front is in review and back is absent ends missing.
        var hasMissing = false
        var hasPending = false

        for (type in requiredTypes) {
            val status = statusMap[type]
            when {
                status == null || status == DocumentStatus.STATUS_REJECTED.status -> {
                    hasMissing = true
                    break
                }
                status == DocumentStatus.STATUS_IN_REVIEW.status -> hasPending = true
            }
        }

        when {
            hasMissing -> setMissingStyle(targetView)
            hasPending -> setPendingStyle(targetView)
            else -> setCompleteStyle(targetView)
        }
    }

    // ==================== ID DOCUMENTS ====================

    private fun bindIdStatus(documents: List<PhotoDocument>?) {
        val statusMap = HashMap<String, String>()
        documents?.forEach {
            statusMap[it.type] = it.status.orEmpty()
        }

        val requiredTypes = listOf(
            DocumentType.TYPE_AVATAR.type,
            DocumentType.TYPE_ID_FRONT.type,
            DocumentType.TYPE_ID_BACK.type
        )
        // This method does not touch the ID row's visibility or the time-limit flags; it only
        // applies one of the three styles.
        applyStatusStyle(statusMap, requiredTypes, viewBinding.idStatusTxt)
    }

    // ==================== VACCINATION ====================

    private fun bindVaccinationStatus(vaccinationInfos: List<VaccinationInfo>?) {
        // A null list shows missing. An empty list also ends missing, since no flag gets set in
        // the loop.
        if (vaccinationInfos == null) {
            setMissingStyle(viewBinding.vacCertStatusTxt)
            return
        }

        // Only entries with a non-blank certificate URL count. One approved entry makes the row
        // complete even if other entries are in review or rejected. Otherwise one in-review entry
        // makes it pending.
        var hasApproved = false
        var hasPending = false
        vaccinationInfos.forEach { info ->
            when {
                info.status == DocumentStatus.STATUS_APPROVED.status && !info.certificateUrl.isNullOrBlank() -> hasApproved = true
                info.status == DocumentStatus.STATUS_IN_REVIEW.status && !info.certificateUrl.isNullOrBlank() -> hasPending = true
            }
        }

        when {
            hasApproved -> setCompleteStyle(viewBinding.vacCertStatusTxt)
            hasPending -> setPendingStyle(viewBinding.vacCertStatusTxt)
            else -> setMissingStyle(viewBinding.vacCertStatusTxt)
        }
    }

    // ==================== REMOTE CONFIG ====================

    private fun applyButtonVisibility() {
        try {
            // Each flag defaults to false, so a key missing from the JSON hides its button. Any
            // exception, such as a string that is not a JSON object, shows an error toast and
            // leaves the buttons as inflated.
            val key = RemoteConfig.run { "supplier_update_docs_configuration".asKey() }
            val jsonStr = RemoteConfig.getString(key)
            val objConfig = JSONObject(jsonStr)
            viewBinding.idBtn.visibility = if (objConfig.optBoolean("id_card", false)) View.VISIBLE else View.GONE
            viewBinding.familyRegBtn.visibility = if (objConfig.optBoolean("family_register", false)) View.VISIBLE else View.GONE
            viewBinding.criminalRecBtn.visibility = if (objConfig.optBoolean("criminal_record", false)) View.VISIBLE else View.GONE
            viewBinding.vehiclePhotoBtn.visibility = if (objConfig.optBoolean("vehicle_info", false)) View.VISIBLE else View.GONE
            viewBinding.addressBtn.visibility = if (objConfig.optBoolean("permanent_address", false)) View.VISIBLE else View.GONE
            viewBinding.vacCertBtn.visibility = if (objConfig.optBoolean("vaccination_information", false)) View.VISIBLE else View.GONE
            viewBinding.testResultBtn.visibility = if (objConfig.optBoolean("covid_test_result", false)) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showError(requireContext(), getString(R.string.something_went_wrong))
        }
    }

    // ==================== NAVIGATE ====================

    private fun setupClickListeners() {
        // Called from onViewCreated, so button visibility is decided before the profile arrives.
        applyButtonVisibility()

        viewBinding.valueSix.setOnClickListener { openUpdateGuide() }
        viewBinding.idBtn.setOnClickListener {
            findNavController().navigate(R.id.action_updDocsFragment_to_updDocsFrontIdFragment)
        }
        viewBinding.familyRegBtn.setOnClickListener {
            findNavController().navigate(R.id.action_updDocsFragment_to_updDocsFmlyFragment)
        }
        viewBinding.criminalRecBtn.setOnClickListener {
            findNavController().navigate(R.id.action_updDocsFragment_to_updDocsCriFragment)
        }
        viewBinding.vehiclePhotoBtn.setOnClickListener {
            findNavController().navigate(R.id.action_updDocsFragment_to_updVehicleInfoFragment)
        }
        // The address row has no navigation destination; it only asks the host through
        // BackListener.
        viewBinding.addressBtn.setOnClickListener { requestBack() }
        viewBinding.vacCertBtn.setOnClickListener {
            findNavController().navigate(R.id.action_updDocsFragment_to_updDocsVaFragment)
        }
        viewBinding.testResultBtn.setOnClickListener { openCovidTest() }
    }

    /**
     * Shared by the profile and photo-document failures; the error may be null, and the generic
     * message resource is passed along with it.
     */
    private fun showError(error: Throwable?) {
        ErrorDialogs.show(requireContext(), error, R.string.something_went_wrong)
    }

    companion object
}

// The views of fragment_update_documents, looked up on the fragment's root view.
private val View.idStatusTxt: AppCompatTextView get() = findViewById(R.id.idStatusTxt)
/**
 * Each getter calls findViewById on every access, so nothing is cached; the receiver must be the
 * inflated root held in viewBinding.
 */
private val View.familyRegStatusTxt: AppCompatTextView get() = findViewById(R.id.familyRegStatusTxt)
private val View.criminalRecStatusTxt: AppCompatTextView get() = findViewById(R.id.criminalRecStatusTxt)
private val View.vehiclePhotoStatusTxt: AppCompatTextView get() = findViewById(R.id.vehiclePhotoStatusTxt)
private val View.addressStatusTxt: AppCompatTextView get() = findViewById(R.id.addressStatusTxt)
private val View.vacCertStatusTxt: AppCompatTextView get() = findViewById(R.id.vacCertStatusTxt)
private val View.valueSix: View get() = findViewById(R.id.valueSix)
/**
 * The buttons below get their visibility from the remote configuration and their click actions in
 * setupClickListeners.
 */
private val View.idBtn: View get() = findViewById(R.id.idBtn)
private val View.familyRegBtn: View get() = findViewById(R.id.familyRegBtn)
private val View.criminalRecBtn: View get() = findViewById(R.id.criminalRecBtn)
private val View.vehiclePhotoBtn: View get() = findViewById(R.id.vehiclePhotoBtn)
private val View.addressBtn: View get() = findViewById(R.id.addressBtn)
private val View.vacCertBtn: View get() = findViewById(R.id.vacCertBtn)
private val View.testResultBtn: View get() = findViewById(R.id.testResultBtn)
