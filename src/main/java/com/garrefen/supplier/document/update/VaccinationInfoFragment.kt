/*
 * Lets a user view and edit their vaccination record: dates and vaccine types for two doses, a
 * recovery date, and a certificate photo for each of the three rows. onViewCreated loads the
 * profile and bindVaccinations copies each server entry into the row widgets and into per-row
 * fields, keeping the loaded entry as a baseline. Date pickers, the vaccine sheet and photo
 * uploads overwrite those fields, and each change re-runs hasChanges to enable the update button.
 * The shared documentType field must be set before a picker opens so the uploaded image lands in
 * the right row. submitDocuments validates the rows, builds a list from every row that has a date
 * and sends it as JSON.
 */
package com.garrefen.supplier.document.update

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.garrefen.camera.CameraActivity
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.library.model.supplier.VaccinationInfo
import com.garrefen.library.model.supplier.VaccinationInfoList
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.register.RegisterDocumentViewModel
import com.garrefen.supplier2.setting.ProfileViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso
import app.util.DateFormatter
import app.util.ErrorDialogs
import util.RoundedTransformation
import app.util.ToastHelper
import data.DataController
import app.network.ApiCallback
import app.repository.Status
import app.dialog.AppSettings
import app.dialog.DialogUtils
import dialog2.CameraPermissionDialog
import app.imagepicker2.ImagePickerLauncher
import androidx.navigation.fragment.NavHostFragment
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.json.JSONException

/**
 * Registers itself as a value listener between onStart and onStop, so profile reloads pushed by
 * the app only happen while the screen is started.
 */
class VaccinationInfoFragment : Hilt_VaccinationInfoFragment(), ValueChangeListener {

    /**
     * Supplies the LiveData for certificate uploads in uploadImage.
     */
    private val registerDocumentViewModel: RegisterDocumentViewModel by viewModels()
    /**
     * Source of the profile whose vaccination entries fill the form, both on first view and after
     * a status-update event.
     */
    private val profileViewModel: ProfileViewModel by viewModels()

    @Inject
    lateinit var dataController: DataController
    /**
     * Row that the next picked or captured image belongs to. The add-photo and certificate-tap
     * handlers set it, and uploadImage and showPickedImage read it. If it is null, uploadImage
     * returns without uploading.
     */
    private var documentType: DocumentType? = null
    /**
     * Per-row certificate location: null means no photo. Set from the loaded profile or from an
     * upload's returned location.
     */
    private var certificateUrl1st: String? = null
    private var certificateUrl2nd: String? = null
    private var recoveryCertificateUrl: String? = null
    /**
     * Per-row date in seconds, not milliseconds. The date pickers store milliseconds / 1000.0, so
     * 1_600_000_000_000 ms becomes 1.6e9.
     */
    private var time1st: Double? = null
    private var time2nd: Double? = null
    private var recoveryTime: Double? = null
    /**
     * Entries as loaded from the server. hasChanges compares the current fields against them, and
     * submitDocuments reuses their status, which showPickedImage forces to in-review after a new
     * upload.
     */
    private var info1st: VaccinationInfo? = null
    private var info2nd: VaccinationInfo? = null
    private var recoveryInfo: VaccinationInfo? = null
    /**
     * True between markCropPending and the next launchCamera. It tells startCrop which of its two
     * image paths to take.
     */
    private var cameraPending = false
    /**
     * Built in onCreate from 8 dp. It is lateinit, so loadCertificateImage must not run before
     * onCreate.
     */
    private lateinit var roundTransformation: RoundedTransformation

    companion object {
        /**
         * Corner radius in dp for certificate thumbnails. It is converted to pixels in onCreate.
         */
        private const val MARGIN_DP = 8

        /**
         * Checked as a group: hasCameraPermission needs every entry granted.
         */
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    override fun supportsCamera(): Boolean = true

    /**
     * Records that a crop is pending before handing off to the base class, so the later startCrop
     * call goes through handleSelectedImage.
     */
    override fun markCropPending() {
        cameraPending = true
        super.markCropPending()
    }

    /**
     * Clears the pending-crop flag first, so a fresh capture is not treated as a crop. Without the
     * camera permission it requests it with code 10, and onRequestPermissionsResult calls back
     * here once it is granted. The activity?.let guard skips the launch when the fragment is
     * detached.
     */
    override fun launchCamera() {
        cameraPending = false
        if (hasCameraPermission()) {
            if (supportsCamera()) {
                activity?.let { CameraActivity.startFromFragment(this, getLayoutResId(), false, "vi", false, true) }
            } else {
                ImagePickerLauncher().startFromFragment(
                    this
                )
            }
        } else {
            requestPermissions(CAMERA_PERMISSIONS, 10)
        }
    }

    /**
     * sourceUri and resultUri hold paths. The upload is tagged with whatever
     * documentType was set when the picker opened.
     */
    override fun startCrop() {
        // With a crop pending, the source image goes to handleSelectedImage. Otherwise its path is
        // uploaded directly for the current documentType.
        if (cameraPending) {
            handleSelectedImage(sourceUri)
        } else {
            uploadImage(sourceUri?.path)
        }
    }

    /**
     * After the base class handles the pick, the result's path is uploaded to whichever row
     * documentType names.
     */
    override fun onImagePicked() {
        super.onImagePicked()
        uploadImage(resultUri?.path)
    }

    override fun getLayoutResId(): Int = 0

    /**
     * Matches each entry to a row by its type string and ignores unknown types. If two entries
     * share a type, the later one wins for both the widgets and the stored fields.
     */
    private fun bindVaccinations(vaccinationInfoList: List<VaccinationInfo>) {
        for (vaccinationInfo in vaccinationInfoList) {
            when (vaccinationInfo.type) {
                DocumentType.TYPE_1ST_DOSE.type -> {
                    bindDoseRow(
                        vaccinationInfo,
                        day1stEdt,
                        type1stSpinner,
                        image1,
                        status1Txt,
                        review1Txt,
                        addPhoto1Txt,
                        image1Layout,
                    )
                    // These fields are the working copy that pickers and uploads change. The info
                    // field is the baseline hasChanges compares against.
                    certificateUrl1st = vaccinationInfo.certificateUrl
                    time1st = vaccinationInfo.time
                    info1st = vaccinationInfo
                }

                DocumentType.TYPE_2ND_DOSE.type -> {
                    bindDoseRow(
                        vaccinationInfo,
                        day2ndEdt,
                        type2ndSpinner,
                        image2,
                        status2Txt,
                        review2Txt,
                        addPhoto2Txt,
                        image2Layout,
                    )
                    certificateUrl2nd = vaccinationInfo.certificateUrl
                    time2nd = vaccinationInfo.time
                    info2nd = vaccinationInfo
                }

                // Recovery has no vaccine type, so the spinner argument is null and
                // typeSpinner?.text does nothing.
                DocumentType.TYPE_RECOVERY.type -> {
                    bindDoseRow(
                        vaccinationInfo,
                        dayRecoveryEdt,
                        null,
                        image3,
                        status3Txt,
                        review3Txt,
                        addPhoto3Txt,
                        image3Layout,
                    )
                    // The recovery row keeps its certificate, time and entry in separate fields,
                    // which validateDoses and submitDocuments read separately from the dose rows.
                    recoveryCertificateUrl = vaccinationInfo.certificateUrl
                    recoveryTime = vaccinationInfo.time
                    recoveryInfo = vaccinationInfo
                }
            }
        }
    }

    /**
     * With a certificate URL, shows the photo, the status badge and the review note and hides the
     * add-photo text. Without one, it does the reverse. Date and type are filled either way.
     */
    private fun bindDoseRow(
        vaccinationInfo: VaccinationInfo,
        dayEdt: AppCompatTextView?,
        typeSpinner: AppCompatTextView?,
        image: AppCompatImageView,
        statusTxt: AppCompatTextView,
        reviewTxt: AppCompatTextView,
        addPhotoTxt: AppCompatTextView?,
        imageLayout: FrameLayout
    ) {
        vaccinationInfo.certificateUrl?.let {
            imageLayout.isVisible = true
            addPhotoTxt?.isGone = true
            loadCertificateImage(image, it)
            // Tapping an approved certificate opens a read-only preview. Any other status opens
            // the source dialog so the photo can be replaced.
            image.setOnClickListener { _ ->
                onCertificateTapped(
                    image,
                    it,
                    vaccinationInfo.status == DocumentStatus.STATUS_APPROVED.status
                )
            }
            // The badge is made visible here, but bindStatusBadge hides it again for a status it
            // does not recognise.
            statusTxt.isVisible = true
            bindStatusBadge(statusTxt, vaccinationInfo.status)
            reviewTxt.isVisible = true
            bindReviewText(reviewTxt, vaccinationInfo.status)
        } ?: run {
            imageLayout.isGone = true
            addPhotoTxt?.isVisible = true
            statusTxt.isGone = true
            reviewTxt.isGone = true
        }
        // A missing time leaves the previous date text in place rather than clearing it.
        vaccinationInfo.time?.let { dayEdt?.text = DateFormatter.formatDate(it.toLong()) }
        typeSpinner?.text = vaccinationInfo.vaccineType
    }

    /**
     * Only a rejected status gets the error text and icon. Approved, in-review, unknown and null
     * all show the pending text with the clock icon.
     */
    private fun bindReviewText(reviewTxt: AppCompatTextView, status: String?) {
        when (status) {
            DocumentStatus.STATUS_REJECTED.status -> {
                reviewTxt.setText(R.string.ekyc_review_rejected)
                reviewTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error, 0, 0, 0)
            }

            else -> {
                reviewTxt.setText(R.string.ekyc_review1_txt)
                reviewTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock, 0, 0, 0)
            }
        }
    }

    /**
     * Zero serves as "no resource" for an unrecognised or null status. Real resource ids are
     * positive, so the > 0 test separates the three known states from the rest.
     */
    private fun bindStatusBadge(statusTxt: AppCompatTextView?, status: String?) {
        var statusText: Int
        var statusDrawable: Int
        when (status) {
            DocumentStatus.STATUS_APPROVED.status -> {
                statusText = R.string.ekyc_approved_txt
                statusDrawable = R.drawable.ic_ekyc_approved
            }

            DocumentStatus.STATUS_IN_REVIEW.status -> {
                statusText = R.string.ekyc_in_review_txt
                statusDrawable = R.drawable.ic_ekyc_review
            }

            DocumentStatus.STATUS_REJECTED.status -> {
                statusText = R.string.ekyc_reject_txt
                statusDrawable = R.drawable.ic_ekyc_reject
            }

            else -> {
                statusText = 0
                statusDrawable = 0
            }
        }
        if (statusText > 0 && statusDrawable > 0) {
            statusTxt?.isVisible = true
            statusTxt?.setText(statusText)
            // The icon goes in the end slot. The review text puts its icon in the start slot.
            statusTxt?.setCompoundDrawablesWithIntrinsicBounds(0, 0, statusDrawable, 0)
        } else {
            statusTxt?.isGone = true
        }
    }

    /**
     * Each row is valid when all its fields are set, empty when none are, and invalid otherwise.
     * Recovery only needs a date and a certificate.
     */
    private fun validateDoses(): Boolean {
        val valid1st = (!day1stEdt.text.isNullOrEmpty() &&
                !type1stSpinner.text.isNullOrEmpty()) &&
                certificateUrl1st != null
        val empty1st = day1stEdt.text.isNullOrEmpty() &&
                type1stSpinner.text.isNullOrEmpty() &&
                certificateUrl1st == null
        val invalid1st = !valid1st && !empty1st
        val valid2nd = (!day2ndEdt.text.isNullOrEmpty() &&
                !type2ndSpinner.text.isNullOrEmpty()) &&
                certificateUrl2nd != null
        val empty2nd = day2ndEdt.text.isNullOrEmpty() &&
                type2ndSpinner.text.isNullOrEmpty() &&
                certificateUrl2nd == null
        val invalid2nd = !valid2nd && !empty2nd
        val validRecovery = !dayRecoveryEdt.text.isNullOrEmpty() &&
                recoveryCertificateUrl != null
        val emptyRecovery = dayRecoveryEdt.text.isNullOrEmpty() &&
                recoveryCertificateUrl == null
        val invalidRecovery = !validRecovery && !emptyRecovery
        // The first dose must be complete whenever the second has anything in it. Example: dose 1
        // empty and dose 2 complete gives the dose-1 message, not success.
        if (invalid1st || (valid2nd && empty1st) || (invalid2nd && empty1st)) {
            // Missing info in 1st dose
            ToastHelper.showError(requireContext(), getString(R.string.not_complete_dose_1_message))
            return false
        } else if (invalid2nd) {
            // Missing info in 2nd dose
            ToastHelper.showError(requireContext(), getString(R.string.not_complete_dose_2_message))
            return false
        } else if (invalidRecovery) {
            ToastHelper.showError(requireContext(), getString(R.string.not_complete_recovery_message))
            return false
        } else {
            return true
        }
    }

    /**
     * Appends a space and the learn-more label to the existing text, then makes only the label
     * clickable. It runs once per view creation from bindListeners.
     */
    private fun linkLearnMoreHint(textView: AppCompatTextView) {
        val text = textView.text.toString()
        val linkText1 = getString(R.string.learn_more)
        val linkText = " $linkText1"
        val spannable = SpannableString(text + linkText)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                WebViewActivity.start(
                    requireContext(),
                    getString(R.string.vaccination_detail_guide_title),
                    "https://delivery-app.example/huong-dan-cap-nhat-thong-tin-vaccine/"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(requireContext(), R.color.colorOrange)
            }
        }
        // The span skips the joining space. Example: a 20-character hint and a 10-character label
        // give a span from 21 to 31.
        spannable.setSpan(
            clickableSpan, text.length + 1, (text.length + linkText1.length + 1),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.setText(spannable)
        // Without a link movement method, taps on the ClickableSpan are not delivered.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun hasCameraPermission(): Boolean {
        return CAMERA_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                requireActivity(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns true if any current field differs from its loaded entry. When no entry was loaded
     * for a row, the entry side is null, so any value set in that row counts as a change.
     */
    private fun hasChanges(): Boolean {
        var hasChanges = info1st?.time != time1st
        // check vaccine type of 1st dose
        val spinText = type1stSpinner.text
        // The type is only compared once the spinner shows text, so a row still without a type
        // does not count as changed just because the loaded entry has one.
        if (spinText.isNotEmpty()) {
            hasChanges = hasChanges ||
                    (info1st?.vaccineType != spinText)
        }
        // check certificate of 1st dose
        hasChanges = hasChanges ||
                (info1st?.certificateUrl != certificateUrl1st)
        // check time of 2nd dose
        hasChanges = hasChanges ||
                (info2nd?.time != time2nd)
        // check vaccine type of 2nd dose
        val spinText2nd = type2ndSpinner.text
        if (spinText2nd.isNotEmpty()) {
            hasChanges = hasChanges ||
                    (info2nd?.vaccineType != spinText2nd)
        }
        // check certificate of 2nd dose
        hasChanges = hasChanges ||
                (info2nd?.certificateUrl != certificateUrl2nd)
        // check time of recovery
        hasChanges = hasChanges ||
                (recoveryInfo?.time != recoveryTime)
        // check certificate of recovery
        hasChanges = hasChanges ||
                (recoveryInfo?.certificateUrl != recoveryCertificateUrl)
        return hasChanges
    }

    /**
     * Called after every date, type or upload change so the button tracks hasChanges.
     */
    private fun refreshUpdateButton() {
        updateBtn.isEnabled = hasChanges()
    }

    /**
     * A blank URL shows the gray placeholder directly instead of starting a Picasso load.
     */
    private fun loadCertificateImage(image: ImageView, photoUrl: String) {
        if (!photoUrl.isBlank()) {
            Picasso.get().load(photoUrl)
                .transform(roundTransformation)
                .placeholder(R.drawable.bg_rounded_stroke8_gray)
                .fit()
                .centerCrop()
                .into(image)
        } else {
            image.setImageResource(R.drawable.bg_rounded_stroke8_gray)
        }
    }

    /**
     * Any image id other than image1 or image2 maps to the recovery row. Setting documentType here
     * directs the next upload to the tapped row.
     */
    private fun onCertificateTapped(image: AppCompatImageView, photoUrl: String, readOnly: Boolean) {
        documentType = when (image.id) {
            R.id.image1 -> DocumentType.TYPE_1ST_DOSE
            R.id.image2 -> DocumentType.TYPE_2ND_DOSE
            else -> DocumentType.TYPE_RECOVERY
        }
        if (readOnly) {
            showImagePreview(0, photoUrl)
        } else {
            showImageSourceDialog(photoUrl, true, true)
        }
    }

    /**
     * Swaps in the uploaded location for the row named by documentType and rebinds the tap handler
     * as editable. It also marks the loaded entry in-review, so submitDocuments sends that status
     * rather than the old one. A null path or a null documentType changes nothing.
     */
    private fun showPickedImage(imagePath: String?) {
        if (imagePath != null) {
            when (documentType) {
                DocumentType.TYPE_1ST_DOSE -> {
                    image1.apply {
                        loadCertificateImage(this, imagePath)
                        setOnClickListener { onCertificateTapped(image1, imagePath, false) }
                    }
                    image1Layout.isVisible = true
                    certificateUrl1st = imagePath
                    info1st?.status = DocumentStatus.STATUS_IN_REVIEW.status
                }

                DocumentType.TYPE_2ND_DOSE -> {
                    image2.apply {
                        loadCertificateImage(this, imagePath)
                        setOnClickListener { onCertificateTapped(image2, imagePath, false) }
                    }
                    image2Layout.isVisible = true
                    certificateUrl2nd = imagePath
                    info2nd?.status = DocumentStatus.STATUS_IN_REVIEW.status
                }

                DocumentType.TYPE_RECOVERY -> {
                    image3.apply {
                        loadCertificateImage(this, imagePath)
                        setOnClickListener { onCertificateTapped(image3, imagePath, false) }
                    }
                    image3Layout.isVisible = true
                    recoveryCertificateUrl = imagePath
                    recoveryInfo?.status = DocumentStatus.STATUS_IN_REVIEW.status
                }

                else -> {}

            }
        }
    }

    /**
     * The type is captured when the upload starts, so a later change to documentType does not
     * redirect this result. Each call adds another observer on the view lifecycle owner.
     */
    fun uploadImage(imagePath: String?) {
        val type = (documentType ?: return).type
        registerDocumentViewModel.uploadImage(imagePath, type).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Only a returned location updates the row. A success without one still
                    // refreshes the button and dismisses loading.
                    it.data?.location?.let { location ->
                        showPickedImage(location)
                    }
                    refreshUpdateButton()
                    dismissLoading()
                }

                Status.ERROR -> {
                    ErrorDialogs.show(
                        activity,
                        it.message,
                        R.string.API_ERROR_TITLE
                    )
                    dismissLoading()
                }

                Status.LOADING -> showLoading()
                else -> {
                }
            }
        }
    }

    /**
     * Builds one entry per row whose date text is set. A row without a loaded entry is sent with
     * in-review status. Recovery is sent with a null vaccine type.
     */
    private fun submitDocuments() {
        if (!validateDoses()) {
            return
        }
        val vaccinationInfoList = VaccinationInfoList()
        if (!day1stEdt.text.isNullOrEmpty()) {
            val vaccinationInfo = VaccinationInfo(
                time1st,
                DocumentType.TYPE_1ST_DOSE.type,
                type1stSpinner.text.toString(),
                certificateUrl1st, info1st?.status ?: DocumentStatus.STATUS_IN_REVIEW.status
            )
            vaccinationInfoList.add(vaccinationInfo)
        }
        if (!day2ndEdt.text.isNullOrEmpty()) {
            val vaccinationInfo = VaccinationInfo(
                time2nd,
                DocumentType.TYPE_2ND_DOSE.type,
                type2ndSpinner.text.toString(),
                certificateUrl2nd, info2nd?.status ?: DocumentStatus.STATUS_IN_REVIEW.status
            )
            vaccinationInfoList.add(vaccinationInfo)
        }
        if (!dayRecoveryEdt.text.isNullOrEmpty()) {
            val vaccinationInfo = VaccinationInfo(
                recoveryTime,
                DocumentType.TYPE_RECOVERY.type,
                null,
                recoveryCertificateUrl, recoveryInfo?.status ?: DocumentStatus.STATUS_IN_REVIEW.status
            )
            vaccinationInfoList.add(vaccinationInfo)
        }
        try {
            showLoading()
            // The loading indicator is shown before serialising, and a JSONException from toJson
            // is only printed.
            val json = vaccinationInfoList.toJson()
            dataController.submitJsonRequest(
                json,
                object : ApiCallback<Unit>() {
                    override fun onStart() {}

                    override fun onSuccess(response: Unit?) {
                        // Loading is dismissed before the isAdded check. The rest needs an
                        // attached fragment for its context and nav controller, because the
                        // response can arrive after the user leaves.
                        dismissLoading()
                        if (!this@VaccinationInfoFragment.isAdded) return
                        ToastHelper.showSuccess(requireContext(), getString(R.string.update_document_success))
                        // Returns to document_fragment and keeps it on the stack, because
                        // inclusive is false.
                        NavHostFragment.findNavController(this@VaccinationInfoFragment).popBackStack(
                            R.id.document_fragment,
                            false
                        )
                    }

                    override fun onError(error: Throwable): Boolean {
                        super.onError(error)
                        ErrorDialogs.show(
                            activity,
                            error,
                            R.string.API_ERROR_TITLE
                        )
                        dismissLoading()
                        return true
                    }
                }
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the first radio button whose label equals the current vaccine and enables confirm. If
     * no label matches, nothing is checked and confirm keeps its layout state.
     */
    private fun checkMatchingVaccine(radioGroup: RadioGroup, vaccine: String, confirmBtn: AppCompatButton) {
        radioGroup.children.forEach {
            if (it is RadioButton && it.text == vaccine) {
                it.isChecked = true
                confirmBtn.isEnabled = true
                return
            }
        }
    }

    /**
     * The callback runs only if selectedVaccine was set by the group's change listener. Closing
     * the sheet, or confirming with nothing chosen, leaves the spinner text unchanged.
     */
    private fun showVaccinePicker(text: CharSequence?, onVaccinePickerCallback: (vaccine: String) -> Unit) {
        BottomSheetDialog(requireContext()).apply {
            // This must run before typesRadio, confirmBtn or closeBtn are read, because those
            // getters use findViewById with !! on this dialog.
            setContentView(R.layout.layout_vaccine_type)
            var selectedVaccine: String? = null
            if (text != null && text.isNotEmpty()) {
                checkMatchingVaccine(typesRadio, text.toString(), confirmBtn)
            }
            typesRadio.setOnCheckedChangeListener { radioGroup, checkedId ->
                val radioButton = radioGroup.findViewById<View>(checkedId) as? AppCompatRadioButton
                // The text is taken from whichever button the group reports as checked.
                selectedVaccine = radioButton?.text.toString()
                confirmBtn.isEnabled = true
            }
            confirmBtn.setOnClickListener {
                selectedVaccine?.let { onVaccinePickerCallback(it) }
                dismiss()
            }
            closeBtn.setOnClickListener { dismiss() }
            show()
        }
    }

    /**
     * Wires every tap handler and link on the form. It is called once from onViewCreated, before
     * the profile load fills the rows.
     */
    private fun bindListeners() {
        day1stEdt.setOnClickListener {
            DialogUtils.showDatePicker(
                activity, 2,
                0, object : DialogUtils.ResultCallback {
                    override fun onResult(dateTime: Any) {
                        if (dateTime is Date) {
                            // A date is accepted unless it is more than 12 hours after now.
                            // Example: at 10:00, a pick of 00:00 tomorrow is 14 hours ahead, and
                            // 12:00 > 10:00, so it is rejected. A pick of 20:00 today gives 08:00,
                            // which is earlier than 10:00, so it is accepted.
                            val minimumValidDate = TimeUnit.HOURS.toMillis(12)
                            val isInvalidDate = dateTime.time - minimumValidDate > System.currentTimeMillis()
                            if (isInvalidDate) {
                                // 1st dose date is more than 12 hours in the future
                                ToastHelper.showError(
                                    requireContext(),
                                    getString(R.string.invalid_vaccination_date)
                                )
                            } else {
                                day1stEdt.text = DateFormatter.formatDateObject(dateTime)
                                // set updated time in seconds for 1st date
                                time1st = dateTime.time / 1000.0
                                refreshUpdateButton()
                            }
                        }
                    }
                }
            )
        }
        type1stSpinner.setOnClickListener {
            // The current spinner text is passed in so the sheet opens with that vaccine
            // preselected.
            showVaccinePicker(type1stSpinner.text) {
                type1stSpinner.text = it
                refreshUpdateButton()
            }
        }
        day2ndEdt.setOnClickListener {
            DialogUtils.showDatePicker(
                activity, 2,
                0, object : DialogUtils.ResultCallback {
                    override fun onResult(dateTime: Any) {
                        if (dateTime is Date) {
                            // Same 12-hour check as the first dose. The time is compared in
                            // milliseconds and stored in seconds.
                            val minimumValidDate = TimeUnit.HOURS.toMillis(12)
                            val isInvalidDate = dateTime.time - minimumValidDate > System.currentTimeMillis()
                            if (isInvalidDate) {
                                // 2nd dose date is more than 12 hours in the future
                                ToastHelper.showError(
                                    requireContext(),
                                    getString(R.string.invalid_vaccination_date)
                                )
                            } else {
                                day2ndEdt.text = DateFormatter.formatDateObject(dateTime)
                                // set updated time in seconds for 2nd date
                                time2nd = dateTime.time / 1000.0
                                refreshUpdateButton()
                            }
                        }
                    }
                }
            )
        }
        type2ndSpinner.setOnClickListener {
            showVaccinePicker(type2ndSpinner.text) {
                type2ndSpinner.text = it
                refreshUpdateButton()
            }
        }
        // The recovery picker uses its own error text but the same 12-hour limit.
        dayRecoveryEdt.setOnClickListener {
            DialogUtils.showDatePicker(
                activity, 2,
                0, object : DialogUtils.ResultCallback {
                    override fun onResult(dateTime: Any) {
                        if (dateTime is Date) {
                            val minimumValidDate = TimeUnit.HOURS.toMillis(12)
                            val isInvalidDate = dateTime.time - minimumValidDate > System.currentTimeMillis()
                            if (isInvalidDate) {
                                // recovery date is more than 12 hours in the future
                                ToastHelper.showError(
                                    requireContext(),
                                    getString(R.string.invalid_recovery_date)
                                )
                            } else {
                                dayRecoveryEdt.text = DateFormatter.formatDateObject(dateTime)
                                // set updated time in seconds for recovery date
                                recoveryTime = dateTime.time / 1000.0
                                refreshUpdateButton()
                            }
                        }
                    }
                }
            )
        }
        // Each add-photo handler sets documentType before opening the source dialog, because the
        // upload reads it later.
        addPhoto1Txt.setOnClickListener {
            documentType = DocumentType.TYPE_1ST_DOSE
            showImageSourceDialog(null, true, true)
        }
        addPhoto2Txt.setOnClickListener {
            documentType = DocumentType.TYPE_2ND_DOSE
            showImageSourceDialog(null, true, true)
        }
        addPhoto3Txt.setOnClickListener {
            documentType = DocumentType.TYPE_RECOVERY
            showImageSourceDialog(null, true, true)
        }

        // These run in bindListeners because they read each hint's current text, which comes from
        // the inflated layout.
        linkLearnMoreHint(dose1HintTxt)
        linkLearnMoreHint(dose2HintTxt)
        linkLearnMoreHint(recoveryHintTxt)

        updateBtn.setOnClickListener {
            submitDocuments()
        }
    }

    /**
     * The layout is inflated unattached. The container only supplies layout parameters.
     */
    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        return i.inflate(R.layout.activity_vaccination, c, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        // Observed on the view lifecycle, so updates stop when the view is destroyed. A profile
        // without vaccination info binds nothing but still dismisses loading.
        profileViewModel.profileData.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.supplier?.extra?.vaccinationInfo?.let {
                        bindVaccinations(it)
                    }
                    dismissLoading()
                }

                Status.ERROR -> {
                    ErrorDialogs.show(
                        activity,
                        it.message,
                        R.string.API_ERROR_TITLE
                    )
                    dismissLoading()
                }

                Status.LOADING -> showLoading()
                else -> {
                }
            }
        }
        // Started after the observer is attached so the loading state reaches it. onValueChanged
        // calls it again on status updates.
        profileViewModel.loadProfile()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts MARGIN_DP to whole pixels. Example: at density 2.0, 8 dp becomes 16 px.
        roundTransformation = RoundedTransformation(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP.toFloat(), resources
                    .displayMetrics
            ).toInt(), 0
        )
    }

    /**
     * Pairs with onStart so the fragment is never left registered after it stops.
     */
    override fun onStop() {
        super.onStop()
        App.getInstance().removeObserver(this)
    }

    override fun onStart() {
        super.onStart()
        App.getInstance().addObserver(this)
    }

    /**
     * Only the "document_status_update" event triggers a reload, and only while an activity is
     * attached. The reload re-runs bindVaccinations, replacing the working fields with server
     * values.
     */
    override fun onValueChanged(event: String?, data: Any?) {
        if (activity != null && event == "document_status_update") {
            runOnMainThread {
                profileViewModel.loadProfile()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 10 matches the request made in launchCamera.
        if (requestCode == 10) {
            val cameraPermissionGranted = hasCameraPermission()
            if (cameraPermissionGranted) {
                launchCamera()
            } else {
                // Rationale checks only exist from API 23 onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val shouldShowRationale = shouldShowRequestPermissionRationale(
                        Manifest.permission.CAMERA
                    )
                    // The settings dialog is shown only when the system gives no rationale and the
                    // stored flag is already true. Example: a first denial gives rationale true,
                    // which sets the flag. A later denial with rationale false then opens the
                    // dialog.
                    if (!shouldShowRationale && AppSettings.getBooleanValue(
                            "request_camera_permission",
                            false
                        )
                    ) {
                        // permission was asked before and the system no longer shows a rationale
                        CameraPermissionDialog.newInstance()
                            .show(childFragmentManager, "CameraPermissionDialogFragment")
                    }
                    if (!AppSettings.getBooleanValue(
                            "request_camera_permission",
                            false
                        )
                    ) {
                        // The flag is written only while it is false, so once true it stays true.
                        // Before any denial, the rationale is false and the flag stays false.
                        AppSettings.putBooleanValue("request_camera_permission", shouldShowRationale)
                    }
                }
            }
        }
    }
}

// The views of activity_vaccination, looked up on the fragment's view.
private val VaccinationInfoFragment.day1stEdt: AppCompatTextView get() = requireView().findViewById(R.id.day1stEdt)
/**
 * Each getter calls findViewById on every access and is not cached. requireView throws when used
 * outside the fragment's view lifetime, for example in a callback that arrives after
 * onDestroyView.
 */
private val VaccinationInfoFragment.type1stSpinner: AppCompatTextView get() = requireView().findViewById(R.id.type1stSpinner)
private val VaccinationInfoFragment.day2ndEdt: AppCompatTextView get() = requireView().findViewById(R.id.day2ndEdt)
private val VaccinationInfoFragment.type2ndSpinner: AppCompatTextView get() = requireView().findViewById(R.id.type2ndSpinner)
private val VaccinationInfoFragment.dayRecoveryEdt: AppCompatTextView get() = requireView().findViewById(R.id.dayRecoveryEdt)
private val VaccinationInfoFragment.status1Txt: AppCompatTextView get() = requireView().findViewById(R.id.status1Txt)
private val VaccinationInfoFragment.review1Txt: AppCompatTextView get() = requireView().findViewById(R.id.review1Txt)
private val VaccinationInfoFragment.addPhoto1Txt: AppCompatTextView get() = requireView().findViewById(R.id.addPhoto1Txt)
private val VaccinationInfoFragment.status2Txt: AppCompatTextView get() = requireView().findViewById(R.id.status2Txt)
private val VaccinationInfoFragment.review2Txt: AppCompatTextView get() = requireView().findViewById(R.id.review2Txt)
private val VaccinationInfoFragment.addPhoto2Txt: AppCompatTextView get() = requireView().findViewById(R.id.addPhoto2Txt)
private val VaccinationInfoFragment.status3Txt: AppCompatTextView get() = requireView().findViewById(R.id.status3Txt)
private val VaccinationInfoFragment.review3Txt: AppCompatTextView get() = requireView().findViewById(R.id.review3Txt)
private val VaccinationInfoFragment.addPhoto3Txt: AppCompatTextView get() = requireView().findViewById(R.id.addPhoto3Txt)
private val VaccinationInfoFragment.dose1HintTxt: AppCompatTextView get() = requireView().findViewById(R.id.dose1HintTxt)
private val VaccinationInfoFragment.dose2HintTxt: AppCompatTextView get() = requireView().findViewById(R.id.dose2HintTxt)
private val VaccinationInfoFragment.recoveryHintTxt: AppCompatTextView get() = requireView().findViewById(R.id.recoveryHintTxt)
private val VaccinationInfoFragment.image1: AppCompatImageView get() = requireView().findViewById(R.id.image1)
private val VaccinationInfoFragment.image2: AppCompatImageView get() = requireView().findViewById(R.id.image2)
private val VaccinationInfoFragment.image3: AppCompatImageView get() = requireView().findViewById(R.id.image3)
private val VaccinationInfoFragment.image1Layout: FrameLayout get() = requireView().findViewById(R.id.image1Layout)
private val VaccinationInfoFragment.image2Layout: FrameLayout get() = requireView().findViewById(R.id.image2Layout)
private val VaccinationInfoFragment.image3Layout: FrameLayout get() = requireView().findViewById(R.id.image3Layout)
private val VaccinationInfoFragment.updateBtn: AppCompatButton get() = requireView().findViewById(R.id.updateBtn)

// The views of layout_vaccine_type, looked up on the vaccine picker sheet.
private val BottomSheetDialog.typesRadio: RadioGroup get() = findViewById(R.id.typesRadio)!!
/**
 * The !! throws if the id is missing from the content set on the sheet, so these getters are only
 * valid after setContentView.
 */
private val BottomSheetDialog.confirmBtn: AppCompatButton get() = findViewById(R.id.confirmBtn)!!
private val BottomSheetDialog.closeBtn: View get() = findViewById(R.id.closeBtn)!!
