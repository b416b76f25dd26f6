/*
 * Fragment for a document-update screen that builds its list of upload rows from a remote-config
 * JSON of enabled optional documents and from the vehicle type. It adds rows for a first dose, a
 * second dose and a recovery entry, each with an inline header for a date and, for the doses, a
 * vaccine type. Those vaccination values live in the fragment's own properties. They are first
 * filled from profile photos in applyPhoto, until onProfileLoaded sets documentsLoaded. After that
 * they change only through the header pickers, the vaccine bottom sheet and uploads that go
 * through registerDocumentViewModel into updateUploadedImage. hasAllRequiredDocuments combines
 * per-type upload state with the enabled flags to decide whether the user may continue.
 * trackContinueClick checks the doses and submits the complete entries as JSON through
 * dataController.
 */
package documents

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.dialog.AppSettings
import app.dialog.DialogUtils
import app.dialog.RemoteConfig
import app.network.ApiCallback
import app.repository.Resource
import app.repository.Status
import app.util.DateFormatter
import app.util.ErrorDialogs
import app.util.ToastHelper

import com.garrefen.library.WebViewActivity
import com.garrefen.library.extension.getOrDefaultValue
import com.garrefen.library.model.PhotoDocument
import com.garrefen.library.model.Profile
import com.garrefen.library.model.ekyc.DocumentImageItem
import com.garrefen.library.model.ekyc.DocumentImageRow
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.library.model.supplier.UploadImageResponse
import com.garrefen.library.model.supplier.VaccinationInfo
import com.garrefen.library.model.supplier.VaccinationInfoList
import com.garrefen.library.model.supplier.VehicleType
import com.garrefen.supplier.R
import com.garrefen.supplier.document.update.DocumentUpdateFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * Specializes DocumentUpdateFragment by overriding its hooks for required rows, header and footer
 * binding, photo application, uploading and the continue action. Rows depend on optionalDocuments,
 * so onCreate must fill that map before the first getRequiredImages call.
 */
class VaccinationDocumentFragment : DocumentUpdateFragment() {

    /**
     * Set from the "vehicle_type" argument in onCreate or through setVehicleType. A null value
     * makes isCarVehicle false, so the non-car rows and checks apply.
     */
    private var vehicleType: String? = null
    /**
     * Cached result of buildDocumentRows. Null means the rows are rebuilt on the next
     * getRequiredImages call, which is how setVehicleType forces a rebuild.
     */
    private var documentRows: ArrayList<DocumentImageRow>? = null
    /**
     * Track which optional documents are enabled (based on remote config "supplier_show_optional_document").
     */
    private val optionalDocuments = HashMap<String, Boolean>()

    /**
     * Dose date in seconds since the epoch, as a Double. The picker stores it as milliseconds
     * divided by 1000.0, and applyPhoto copies it from photo.time.
     */
    private var firstDoseTime: Double? = null
    /**
     * Text of the radio button chosen in the vaccine bottom sheet, or the value from the loaded
     * photo.
     */
    private var firstDoseVaccine: String? = null
    /**
     * URL from the upload response location or from the loaded photo. A dose counts as complete
     * only when this, the time and the vaccine are all non-null.
     */
    private var firstDoseImageUrl: String? = null
    /**
     * Status string compared against DocumentStatus values. A rejected value makes
     * areVaccineDocsValid fail, and a null value is sent as in review.
     */
    private var firstDoseStatus: String? = null

    private var secondDoseTime: Double? = null
    private var secondDoseVaccine: String? = null
    private var secondDoseImageUrl: String? = null
    private var secondDoseStatus: String? = null

    /**
     * The recovery entry has no vaccine type, so a time and an image URL are enough to make it
     * complete.
     */
    private var recoveryTime: Double? = null
    private var recoveryImageUrl: String? = null
    private var recoveryStatus: String? = null

    /**
     * Maps a view id to the view found under the fragment's root. Only successful lookups are
     * stored, so a miss is searched again on the next call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /** Set once the profile's photos have been applied; setVehicleType clears it. */
    private var documentsLoaded = false

    /**
     * Once this flag is set, applyPhoto stops copying vaccination values from photos. Dates,
     * vaccines and uploads the user has changed locally are then not overwritten.
     */
    override fun onProfileLoaded(profile: Profile?) {
        documentsLoaded = true
    }

    /**
     * Builds the rows lazily and reuses them. A call made before onCreate has filled
     * optionalDocuments sees every flag as false, so it builds and caches an empty list.
     */
    override fun getRequiredImages(): ArrayList<DocumentImageRow> {
        if (this.documentRows == null) {
            this.documentRows = this.buildDocumentRows()
        }
        return this.documentRows!!
    }

    /**
     * Returns null while the fragment has no view. A view found once is returned from the map on
     * later calls without another findViewById.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Keeps the base configuration of the button and only replaces its label with the save string.
     */
    override fun configureContinueButton(confirmButton: Button?) {
        super.configureContinueButton(confirmButton)
        confirmButton?.text = getString(R.string.save)
    }

    override fun showBanner(): Boolean = true

    override fun showSpecialHeader(): Boolean = false

    /**
     * The photo guide appears only when the stored setting asks for it, the vehicle is a car and
     * the document being captured is one of the three decals.
     */
    override fun openImageSource() {
        val shouldShowGuide = AppSettings.isNeedShowTruckPhotoGuide() &&
                this.isCarVehicle &&
                (DocumentType.TYPE_DECAL_1 == this.documentType
                        || DocumentType.TYPE_DECAL_2 == this.documentType
                        || DocumentType.TYPE_DECAL_3 == this.documentType)

        if (shouldShowGuide) {
            val bottomSheetDialog = BottomSheetDialog(requireContext())
            bottomSheetDialog.setContentView(R.layout.dialog_photo_guide)
            val button = bottomSheetDialog.findViewById<Button>(R.id.button)
            // Only this button opens the image source and clears the setting, so the guide is
            // shown once. Closing the sheet any other way keeps the setting and opens no source.
            button?.setOnClickListener {
                bottomSheetDialog.dismiss()
                super@VaccinationDocumentFragment.openImageSource()
                AppSettings.setNeedShowTruckPhotoGuide(false)
            }
            bottomSheetDialog.show()
        } else {
            super.openImageSource()
        }
    }

    /**
     * Does nothing when the type is unchanged. Otherwise it drops the cached rows, because the row
     * set depends on isCarVehicle. It also clears documentsLoaded, so vaccination values are taken
     * from photos again, and then re-subscribes.
     */
    fun setVehicleType(vehicleType: String?) {
        if (this.vehicleType != vehicleType) {
            this.vehicleType = vehicleType
            this.documentRows = null
            this.documentsLoaded = false
            this.observeViewModels()
        }
    }

    /**
     * First records, for each document type in the current rows, whether it has a usable image.
     * The enabled flags then decide which of those types must be true, and the vaccination rules
     * are applied last.
     */
    override fun hasAllRequiredDocuments(): Boolean {
        val uploadedStatus = HashMap<String, Boolean>()
        for (row in getRequiredImages()) {
            val type1 = row.image1?.type?.type
            // An image counts when its URL is not blank and its status is anything other than
            // rejected, so an image still in review already counts as uploaded.
            val hasImage1 = row.image1?.photoDocument?.imageUrl != null &&
                !row.image1?.photoDocument?.imageUrl.isNullOrBlank() &&
                row.image1?.photoDocument?.status != DocumentStatus.STATUS_REJECTED.status
            uploadedStatus[type1!!] = hasImage1

            val type2 = row.image2?.type?.type
            val hasImage2 = row.image2?.photoDocument?.imageUrl != null &&
                !row.image2?.photoDocument?.imageUrl.isNullOrBlank() &&
                    row.image2?.photoDocument?.status != DocumentStatus.STATUS_REJECTED.status
            // Single-image rows have no second type, so nothing is recorded for them. A type
            // missing from the map reads as false below.
            if (type2 != null) {
                uploadedStatus[type2] = hasImage2
            }
        }
        var isValid = true
        // When both family register and criminal record are enabled, either one is enough.
        // Example: criminal record uploaded in review with no family photos gives true here.
        if (optionalDocuments.getOrDefaultValue("family_register", false)
            && optionalDocuments.getOrDefaultValue("criminal_record", false)
        ) {
            isValid = (uploadedStatus.getOrDefaultValue(
                DocumentType.TYPE_FAMILY_FRONT.type, false
            ) &&
                    uploadedStatus.getOrDefaultValue(
                        DocumentType.TYPE_FAMILY_BACK.type,
                        false
                    ))
                    || uploadedStatus.getOrDefaultValue(
                DocumentType.TYPE_CRIMINAL_RECORD.type,
                false
            )
        } else {
            // When only one of the two is enabled, that one alone is required, and family register
            // needs both front and back.
            if (optionalDocuments.getOrDefaultValue("family_register", false)) {
                isValid =
                    (uploadedStatus.getOrDefaultValue(
                        DocumentType.TYPE_FAMILY_FRONT.type,
                        false
                    ) &&
                            uploadedStatus.getOrDefaultValue(
                                DocumentType.TYPE_FAMILY_BACK.type,
                                false
                            ))
            } else if (optionalDocuments.getOrDefaultValue("criminal_record", false)) {
                isValid =
                    uploadedStatus.getOrDefaultValue(
                        DocumentType.TYPE_CRIMINAL_RECORD.type,
                        false
                    )
            }
        }
        // Each enabled document below is ANDed onto the result, so a single missing type makes the
        // whole check false.
        if (optionalDocuments.getOrDefaultValue("driver_license", false)) {
            isValid = (isValid &&
                    uploadedStatus.getOrDefaultValue(
                        DocumentType.TYPE_LICENSE_FRONT.type,
                        false
                    ) &&
                    uploadedStatus.getOrDefaultValue(
                        DocumentType.TYPE_LICENSE_BACK.type,
                        false
                    ))
        }
        if (optionalDocuments.getOrDefaultValue("registration_certificate", false)) {
            isValid =
                (isValid &&
                        uploadedStatus.getOrDefaultValue(
                            DocumentType.TYPE_CERTIFICATE_FRONT.type,
                            false
                        ) &&
                        uploadedStatus.getOrDefaultValue(
                            DocumentType.TYPE_CERTIFICATE_BACK.type,
                            false
                        ))
        }
        // Cars are checked against the licence plate ("driving_licence" key), the vehicle
        // registration and all three decals. Other vehicles are checked against a single vehicle
        // photo.
        if (this.isCarVehicle) {
            if (optionalDocuments.getOrDefaultValue("driving_licence", false)) {
                isValid =
                    isValid && uploadedStatus.getOrDefaultValue(
                        DocumentType.TYPE_LICENSE_PLATE.type,
                        false
                    )
            }
            if (optionalDocuments.getOrDefaultValue("vehicle_registration", false)) {
                isValid =
                    isValid && uploadedStatus.getOrDefaultValue(
                        DocumentType.TYPE_VEHICLE_REGISTRATION.type,
                        false
                    )
            }
            if (optionalDocuments.getOrDefaultValue(
                    "vehicle_photo",
                    false
                )
            ) {
                isValid =
                    (isValid &&
                            uploadedStatus.getOrDefaultValue(
                                DocumentType.TYPE_DECAL_1.type,
                                false
                            ) &&
                            uploadedStatus.getOrDefaultValue(
                                DocumentType.TYPE_DECAL_2.type,
                                false
                            ) &&
                            uploadedStatus.getOrDefaultValue(
                                DocumentType.TYPE_DECAL_3.type,
                                false
                            ))
            }
        } else {
            if (optionalDocuments.getOrDefaultValue("vehicle_photo", false)) {
                isValid =
                    (isValid && uploadedStatus.getOrDefaultValue(
                        DocumentType.TYPE_VEHICLE_PHOTO.type,
                        false
                    ))
            }
        }
        // The vaccination rule is applied last and only narrows the result. With every flag
        // missing, for example when the remote config failed to parse, the method returns true.
        isValid = isValid && this.areVaccineDocsValid()

        return isValid;
    }

    /**
     * Only vaccination rows get a header. It is inflated fresh on every bind and replaces any
     * earlier child, because the container may be reused for another row. Other rows hide it so a
     * header from a previous binding does not show.
     */
    override fun bindItemHeader(headerView: LinearLayout, document: DocumentImageRow) {
        if (document.image1?.type == DocumentType.TYPE_1ST_DOSE
            || document.image1?.type == DocumentType.TYPE_2ND_DOSE
            || document.image1?.type == DocumentType.TYPE_RECOVERY) {
            val header = LayoutInflater.from(headerView.context)
                .inflate(R.layout.layout_vaccination_document_header, headerView, false)
            when (document.image1?.type) {
                DocumentType.TYPE_1ST_DOSE -> {
                    bindFirstDoseHeader(header)
                }

                DocumentType.TYPE_2ND_DOSE -> {
                    bindSecondDoseHeader(header)
                }

                else -> {
                    bindRecoveryHeader(header)
                }
            }
            headerView.removeAllViews()
            headerView.addView(header)
            headerView.visibility = View.VISIBLE
        } else {
            headerView.visibility = View.GONE
        }
    }

    /**
     * Hides the divider under the row that starts with DECAL_1. That row is followed by the
     * untitled DECAL_3 row built in buildDocumentRows.
     */
    override fun bindItemFooter(
        footerView: LinearLayout,
        divider: View,
        document: DocumentImageRow,
    ) {
        divider.visibility = if (document.image1?.type == DocumentType.TYPE_DECAL_1) View.GONE else View.VISIBLE
    }

    /**
     * After the base tracking, it sends only vaccination entries whose fields are all present. An
     * entry that is only partly filled passes validation only when validateVaccineDoses skips its
     * checks, and it is then left out of the request.
     */
    override fun trackContinueClick() {
        super.trackContinueClick()
        if (validateVaccineDoses()) {
            val infoList = VaccinationInfoList()
            if (firstDoseTime != null && firstDoseVaccine != null && firstDoseImageUrl != null) {
                val info = VaccinationInfo(
                    firstDoseTime,
                    DocumentType.TYPE_1ST_DOSE.type,
                    firstDoseVaccine,
                    firstDoseImageUrl,
                    firstDoseStatus ?: DocumentStatus.STATUS_IN_REVIEW.status
                )
                infoList.add(info)
            }
            if (secondDoseTime != null && secondDoseVaccine != null && secondDoseImageUrl != null) {
                val info = VaccinationInfo(
                    secondDoseTime,
                    DocumentType.TYPE_2ND_DOSE.type,
                    secondDoseVaccine,
                    secondDoseImageUrl,
                    secondDoseStatus ?: DocumentStatus.STATUS_IN_REVIEW.status
                )
                infoList.add(info)
            }

            // Recovery carries a null vaccine. The status falls back to in review when none is
            // known, as it does for the doses.
            if (recoveryTime != null && recoveryImageUrl != null) {
                val info = VaccinationInfo(
                    recoveryTime, DocumentType.TYPE_RECOVERY.type, null, recoveryImageUrl,
                    recoveryStatus ?: DocumentStatus.STATUS_IN_REVIEW.status
                )
                infoList.add(info)
            }

            try {
                // Loading is shown before the JSON is built. Success and error both dismiss it,
                // and success hands the listener the action code.
                showLoading(false)
                val jsonObject = infoList.toJson()
                dataController.submitJsonRequest(jsonObject, object: ApiCallback<Unit>() {

                    override fun onStart() {}

                    override fun onSuccess(data: Unit?) {
                        dismissLoading()
                        documentListener?.performAction(12)
                    }

                    override fun onError(error: Throwable): Boolean {
                        super.onError(error)
                        ErrorDialogs.showErrorDialog(activity,  error, R.string.dialog_process_title_failed)
                        dismissLoading()
                        return true
                    }

                })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /*========================== Vaccine Validation ==========================*/

    /**
     * Shows an error and returns false when a dose or the recovery entry is only partly filled,
     * or when a second dose is given without a first dose.
     */
    private fun validateVaccineDoses(): Boolean {
        // These dose checks run only when all three vaccination documents are enabled. If any of
        // the three flags is off or missing, the method passes without a message.
        if (!optionalDocuments.getOrDefaultValue("1st_dose", false) ||
            !optionalDocuments.getOrDefaultValue("2nd_dose", false) ||
            !optionalDocuments.getOrDefaultValue("recovery", false)) {
            return true
        }
        // Each entry is complete, empty or partial. Example: a time and a vaccine with no uploaded
        // image is neither complete nor empty, so partialFirst is true.
        val hasFirst = firstDoseTime != null && firstDoseVaccine != null && firstDoseImageUrl != null
        val noFirst = firstDoseTime == null && firstDoseVaccine == null && firstDoseImageUrl == null
        val partialFirst = !hasFirst && !noFirst

        val hasSecond = secondDoseTime != null && secondDoseVaccine != null && secondDoseImageUrl != null
        val noSecond = secondDoseTime == null && secondDoseVaccine == null && secondDoseImageUrl == null
        val partialSecond = !hasSecond && !noSecond

        val hasRecovery = recoveryTime != null && recoveryImageUrl != null
        val noRecovery = recoveryTime == null && recoveryImageUrl == null
        val partialRecovery = !hasRecovery && !noRecovery

        // A second dose without a first dose, whether the second is complete or partial, is
        // reported with the first-dose message. This check runs before partialSecond, so partial
        // second plus no first shows the dose 1 message rather than dose 2.
        if (partialFirst || (hasSecond && noFirst) || (partialSecond && noFirst)) {
            ToastHelper.showError(
                requireContext(),
                getString(R.string.not_complete_dose_1_message)
            )
            return false
        }
        if (partialSecond) {
            ToastHelper.showError(
                requireContext(),
                getString(R.string.not_complete_dose_2_message)
            )
            return false
        }
        if (partialRecovery) {
            ToastHelper.showError(
                requireContext(),
                getString(R.string.not_complete_recovery_message)
            )
            return false
        }
        return true
    }

    /*========================== Helper Methods ==========================*/

    private fun buildDocumentRows(): ArrayList<DocumentImageRow> {
        // Rows are appended in a fixed order. Family, criminal record and the vehicle-kind
        // document come first, then driver licence and certificate, then the car-only registration
        // and decals. The vaccination rows come last.
        val rows = ArrayList<DocumentImageRow>()
        if (optionalDocuments.getOrDefaultValue("family_register", false)) {
            rows.add(
                DocumentImageRow(
                    R.string.document_title_family,
                    DocumentImageItem(DocumentType.TYPE_FAMILY_FRONT, R.drawable.placeholder_1, R.string.document_family_front),
                    DocumentImageItem(DocumentType.TYPE_FAMILY_BACK, R.drawable.placeholder_2, R.string.document_family_back)
                )
            )
        }
        if (optionalDocuments.getOrDefaultValue("criminal_record", false)) {
            rows.add(
                DocumentImageRow(
                    R.string.document_title_criminal,
                    DocumentImageItem(DocumentType.TYPE_CRIMINAL_RECORD, R.drawable.placeholder_criminal_record, 0)
                )
            )
        }
        // Cars get a licence-plate row here and no vehicle-photo row. Other vehicles get one
        // vehicle-photo item instead of the decals added later.
        if (this.isCarVehicle) {
            if (optionalDocuments.getOrDefaultValue("driving_licence", false)) {
                rows.add(
                    DocumentImageRow(
                        R.string.document_title_car_license,
                        DocumentImageItem(DocumentType.TYPE_LICENSE_PLATE, R.drawable.placeholder_8, 0)
                    )
                )
            }
        } else {
            if (optionalDocuments.getOrDefaultValue("vehicle_photo", false)) {
                rows.add(
                    DocumentImageRow(
                        R.string.document_title_vehicle_photo,
                        DocumentImageItem(DocumentType.TYPE_VEHICLE_PHOTO, R.drawable.placeholder_8, R.string.item_document_vehicle_type_your_parking)
                    )
                )
            }
        }
        if (optionalDocuments.getOrDefaultValue("driver_license", false)) {
            rows.add(
                DocumentImageRow(
                    R.string.document_title_license,
                    DocumentImageItem(DocumentType.TYPE_LICENSE_FRONT, R.drawable.placeholder_6, R.string.document_front),
                    DocumentImageItem(DocumentType.TYPE_LICENSE_BACK, R.drawable.placeholder_5, R.string.document_back)
                )
            )
        }
        // The certificate title depends on the vehicle kind, while its two image types stay the
        // same.
        val certificateTitleRes = if (this.isCarVehicle) R.string.document_title_car_certificate else R.string.document_title_certificate
        if (optionalDocuments.getOrDefaultValue("registration_certificate", false)) {
            rows.add(
                DocumentImageRow(
                    certificateTitleRes,
                    DocumentImageItem(DocumentType.TYPE_CERTIFICATE_FRONT, R.drawable.placeholder_3, R.string.document_front),
                    DocumentImageItem(DocumentType.TYPE_CERTIFICATE_BACK, R.drawable.placeholder_4, R.string.document_back)
                )
            )
        }
        if (this.isCarVehicle) {
            if (optionalDocuments.getOrDefaultValue("vehicle_registration", false)) {
                rows.add(
                    DocumentImageRow(
                        R.string.document_title_car_registration,
                        DocumentImageItem(DocumentType.TYPE_VEHICLE_REGISTRATION, R.drawable.placeholder_9, 0)
                    )
                )
            }
            // For cars the vehicle photo is split into two rows, DECAL_1 with DECAL_2 and then
            // DECAL_3 under title 0. hasAllRequiredDocuments requires all three.
            if (optionalDocuments.getOrDefaultValue("vehicle_photo", false)) {
                rows.addAll(
                    listOf(
                        DocumentImageRow(
                            R.string.document_title_vehicle_photo,
                            DocumentImageItem(DocumentType.TYPE_DECAL_1, R.drawable.placeholder_decal_1, R.string.document_truck_decal_1),
                            DocumentImageItem(DocumentType.TYPE_DECAL_2, R.drawable.placeholder_decal_2, R.string.document_truck_decal_2)
                        ),
                        DocumentImageRow(
                            0,
                            DocumentImageItem(DocumentType.TYPE_DECAL_3, R.drawable.placeholder_10, R.string.document_truck_decal_3)
                        )
                    )
                )
            }
        }

        // Each vaccination row holds a single image in image1. bindItemHeader and
        // updateUploadedImage rely on that slot to recognise these rows.
        if (optionalDocuments.getOrDefaultValue("1st_dose", false)) {
            rows.add(
                DocumentImageRow(
                    R.string.document_title_sars_cov_2,
                    DocumentImageItem(
                        DocumentType.TYPE_1ST_DOSE, R.drawable.placeholder_7, 0,
                    )
                )
            )
        }

        if (optionalDocuments.getOrDefaultValue("2nd_dose", false)) {
            rows.add(
                DocumentImageRow(
                    R.string.document_title_sars_cov_2_2,
                    DocumentImageItem(
                        DocumentType.TYPE_2ND_DOSE, R.drawable.placeholder_7, 0,
                    )
                )
            )
        }

        if (optionalDocuments.getOrDefaultValue("recovery", false)) {
            rows.add(
                DocumentImageRow(
                    R.string.document_title_sars_cov_2_recovery,
                    DocumentImageItem(
                        DocumentType.TYPE_RECOVERY, R.drawable.placeholder_7, 0,
                    )
                ),
            )
        }

        return rows
    }

    /**
     * Any non-null type other than motorbike or tricycle counts as a car, including strings that
     * match no VehicleType. Null counts as not a car.
     */
    private val isCarVehicle: Boolean
        get() = vehicleType != null && (vehicleType != VehicleType.TYPE_MOTORBIKE.value && vehicleType != VehicleType.TYPE_TRICYCLE.value)

    /**
     * Called only after a vaccination upload succeeds. It stores the URL in the field for the
     * current documentType and marks it in review. It then mirrors the same change into the
     * matching row's photoDocument so the list shows it.
     */
    private fun updateUploadedImage(url: String) {
        when(this.documentType) {
            DocumentType.TYPE_1ST_DOSE -> {
                firstDoseImageUrl = url
                firstDoseStatus = DocumentStatus.STATUS_IN_REVIEW.status
            }

            DocumentType.TYPE_2ND_DOSE -> {
                secondDoseImageUrl = url
                secondDoseStatus = DocumentStatus.STATUS_IN_REVIEW.status
            }

            DocumentType.TYPE_RECOVERY -> {
                recoveryImageUrl = url
                recoveryStatus = DocumentStatus.STATUS_IN_REVIEW.status
            }

            else -> {}
        }
        // Only image1 is compared, which is enough because each vaccination row holds its document
        // in that slot.
        val imageRow = this.getRequiredImages().find {
            it.image1?.type == this.documentType
        }
        if (imageRow != null) {
            // A row without a photo gets a new PhotoDocument of the row's own type. An existing
            // one is updated in place, so its other properties stay as they were.
            if (imageRow.image1?.photoDocument == null) {
                imageRow.image1?.photoDocument = PhotoDocument(
                    url, imageRow.image1.type.type, DocumentStatus.STATUS_IN_REVIEW.status
                )
            } else {
                imageRow.image1?.photoDocument?.imageUrl = url
                imageRow.image1?.photoDocument?.status = DocumentStatus.STATUS_IN_REVIEW.status
            }
            (findCachedView(R.id.imageList) as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * When all vaccination documents are enabled, none of them may be rejected and
     * at least one dose or the recovery entry must be complete.
     */
    private fun areVaccineDocsValid(): Boolean {
        // Uses the same gate as validateVaccineDoses: the rule applies only when all three
        // vaccination flags are true. A rejected status on any entry fails it, even when another
        // entry is complete.
        if (!optionalDocuments.getOrDefaultValue("1st_dose", false) ||
            !optionalDocuments.getOrDefaultValue("2nd_dose", false) ||
            !optionalDocuments.getOrDefaultValue("recovery", false)) {
            return true
        }
        if (firstDoseStatus == DocumentStatus.STATUS_REJECTED.status
            || secondDoseStatus == DocumentStatus.STATUS_REJECTED.status
            || recoveryStatus == DocumentStatus.STATUS_REJECTED.status) {
            return false
        }
        val hasFirst = firstDoseTime != null && firstDoseVaccine != null && firstDoseImageUrl != null
        val hasSecond = secondDoseTime != null && secondDoseVaccine != null && secondDoseImageUrl != null
        val hasRecovery = recoveryTime != null && recoveryImageUrl != null
        // Must have vaccine doses OR recovery — cannot have nothing
        return hasFirst || hasSecond || hasRecovery
    }

    /*========================== Header Binding ==========================*/

    private fun bindFirstDoseHeader(header: View) {
        // Fills a freshly inflated header from the stored first-dose fields and wires its pickers
        // back to those fields. The hint text must be set before addLearnMoreLink, which appends
        // to the current text.
        val hintTxt = header.findViewById<AppCompatTextView>(R.id.hintTxt)
        hintTxt.text = getString(R.string.document_title_sars_cov_2_message2)
        addLearnMoreLink(hintTxt)

        if (firstDoseTime != null) {
            // The stored value is in seconds and is truncated to a Long before formatting.
            header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.text =
                DateFormatter.formatDate(firstDoseTime?.toLong()!!)
        }
        header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.hint = getString(R.string.choose)
        header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.setOnClickListener {
            DialogUtils.showDatePicker(
                activity, 2,
                0,
                object : DialogUtils.ResultCallback {
                    override fun onResult(value: Any) {
                        if (value is Date) {
                            // Dates more than 12 hours after now are rejected. Example: a value 13
                            // hours ahead shows the error, and one 11 hours ahead is accepted.
                            if (value.time - TimeUnit.HOURS.toMillis(12) > System.currentTimeMillis()) {
                                ToastHelper.showError(
                                    requireContext(),
                                    getString(R.string.invalid_vaccination_date)
                                )
                            } else {
                                header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.text =
                                    DateFormatter.formatDateObject(value)
                                // Converts milliseconds to seconds. Example: 1,700,000,000,500 ms
                                // becomes 1,700,000,000.5.
                                firstDoseTime = value.time / 1000.0
                                // Refreshes the continue button after a change, since these fields
                                // feed areVaccineDocsValid.
                                updateContinueButton()
                            }
                        }
                    }
                })
        }

        val typeSpinner = header.findViewById<AppCompatTextView>(R.id.typeSpinner)
        typeSpinner.visibility = View.VISIBLE
        typeSpinner.text = firstDoseVaccine
        typeSpinner.setOnClickListener {
            // The text currently shown is passed in so the sheet can preselect the matching
            // option.
            showVaccineSheet(header.findViewById<AppCompatTextView>(R.id.typeSpinner)!!.text) { vaccine ->
                header.findViewById<AppCompatTextView>(R.id.typeSpinner)!!.text = vaccine
                firstDoseVaccine = vaccine
                updateContinueButton()
            }
        }
    }

    /**
     * Same wiring as the first-dose header, but with the second-dose fields and hint.
     */
    private fun bindSecondDoseHeader(header: View) {
        val hintTxt = header.findViewById<AppCompatTextView>(R.id.hintTxt)
        hintTxt.text = getString(R.string.document_title_sars_cov_2_message4)
        addLearnMoreLink(hintTxt)

        if (secondDoseTime != null) {
            header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.text =
                DateFormatter.formatDate(secondDoseTime?.toLong()!!)
        }
        header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.hint = getString(R.string.choose)
        header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.setOnClickListener {
            DialogUtils.showDatePicker(
                activity, 2,
                0,
                object : DialogUtils.ResultCallback {
                    override fun onResult(value: Any) {
                        if (value is Date) {
                            if (value.time - TimeUnit.HOURS.toMillis(12) > System.currentTimeMillis()) {
                                ToastHelper.showError(
                                    requireContext(),
                                    getString(R.string.invalid_vaccination_date)
                                )
                            } else {
                                header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.text =
                                    DateFormatter.formatDateObject(value)
                                secondDoseTime = value.time / 1000.0
                                updateContinueButton()
                            }
                        }
                    }
                })
        }

        val typeSpinner = header.findViewById<AppCompatTextView>(R.id.typeSpinner)
        typeSpinner.visibility = View.VISIBLE
        typeSpinner.text = secondDoseVaccine
        typeSpinner.setOnClickListener {
            showVaccineSheet(header.findViewById<AppCompatTextView>(R.id.typeSpinner)!!.text) { vaccine ->
                header.findViewById<AppCompatTextView>(R.id.typeSpinner)!!.text = vaccine
                secondDoseVaccine = vaccine
                updateContinueButton()
            }
        }
    }

    /**
     * Recovery has only a date, labelled with the expiry-date hint, and the vaccine selector is
     * hidden.
     */
    private fun bindRecoveryHeader(header: View) {
        val hintTxt = header.findViewById<AppCompatTextView>(R.id.hintTxt)
        hintTxt.text = getString(R.string.document_title_sars_cov_2_recovery_message)
        addLearnMoreLink(hintTxt)

        if (recoveryTime != null) {
            header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.text =
                DateFormatter.formatDate(recoveryTime?.toLong()!!)
        }
        header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.hint = getString(R.string.document_title_sars_cov_2_recovery_expiry_date)
        header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.setOnClickListener {
            DialogUtils.showDatePicker(
                activity, 2,
                0,
                object : DialogUtils.ResultCallback {
                    override fun onResult(value: Any) {
                        if (value is Date) {
                            // The same 12-hour limit applies, with the recovery-specific error
                            // message.
                            if (value.time - TimeUnit.HOURS.toMillis(12) > System.currentTimeMillis()) {
                                ToastHelper.showError(
                                    requireContext(),
                                    getString(R.string.invalid_recovery_date)
                                )
                            } else {
                                header.findViewById<AppCompatTextView>(R.id.dayEdt)!!.text =
                                    DateFormatter.formatDateObject(value)
                                recoveryTime = value.time / 1000.0
                                updateContinueButton()
                            }
                        }
                    }
                })
        }
        header.findViewById<AppCompatTextView>(R.id.typeSpinner)!!.visibility = View.GONE
    }

    /**
     * Shows a bottom sheet with vaccine type options.
     */
    private fun showVaccineSheet(
        currentValue: CharSequence?,
        onConfirm: (String) -> Unit
    ) {
        // selectedType is set only by the checked-change listener, and onConfirm receives that
        // text.
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(R.layout.dialog_select_document_type)
        var selectedType: String? = null

        // Pre-select current value
        val currentText = currentValue?.toString()
        // Preselection compares the current text with each radio button's label. A match checks
        // that button and enables confirm. An empty value leaves nothing checked.
        if (!currentText.isNullOrEmpty()) {
            val radioGroup = bottomSheetDialog.findViewById<RadioGroup>(R.id.typesRadio)!!
            val confirmButton = bottomSheetDialog.findViewById<AppCompatButton>(R.id.confirmBtn)!!
            for (child in radioGroup.children) {
                if (child is RadioButton && child.text == currentText) {
                    child.isChecked = true
                    confirmButton.isEnabled = true
                    break
                }
            }
        }

        // Records the label of whichever button becomes checked and enables confirm.
        bottomSheetDialog.findViewById<RadioGroup>(R.id.typesRadio)!!.setOnCheckedChangeListener { radioGroup, id ->
            val radioButton = radioGroup.findViewById<View>(id) as? AppCompatRadioButton
            selectedType = radioButton?.text.toString()
            bottomSheetDialog.findViewById<AppCompatButton>(R.id.confirmBtn)!!.isEnabled = true
        }
        bottomSheetDialog.findViewById<AppCompatButton>(R.id.confirmBtn)!!.setOnClickListener {
            // Confirm calls onConfirm only when a type has been recorded, and it always dismisses
            // the sheet.
            selectedType?.let { onConfirm(it) }
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.findViewById<AppCompatImageView>(R.id.closeBtn)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Adds a tappable "Learn more" link at the end of the given text view.
     */
    private fun addLearnMoreLink(view: AppCompatTextView) {
        // Appends a space and the learn-more string to the current text, so the caller must set
        // the text first. Example: a base of 3 characters followed by a 10-character label gives
        // 14 characters, and the span covers 4 to 14.
        val baseText = view.text.toString()
        val learnMoreText = getString(R.string.learn_more)
        val fullText = "$baseText $learnMoreText"
        val spannableString = SpannableString(fullText)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens an in-app web page titled with the document update string.
                WebViewActivity.start(
                    requireContext(),
                    getString(R.string.document_update_title),
                    "https://delivery.example/huong-dan-cap-nhat-thong-tin-vaccine/"
                )
            }

            // Draws only the link part underlined and in the primary color.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            }
        }
        // The span starts after the separating space, so only the learn-more words can be tapped.
        spannableString.setSpan(
            clickableSpan,
            baseText.length + 1,
            fullText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        view.text = spannableString
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /*========================== Companion ==========================*/

    companion object {
        /**
         * Putting the string after assigning arguments still works because the fragment holds the
         * same Bundle object. onCreate reads the same "vehicle_type" key.
         */
        fun newInstance(vehicleType: String?): VaccinationDocumentFragment {
            val fragment = VaccinationDocumentFragment()
            val args = Bundle()
            fragment.arguments = args
            args.putString("vehicle_type", vehicleType)
            return fragment
        }
    }

    /**
     * The arguments are read before the remote config, and both must be set before the rows are
     * first built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            vehicleType = it.getString("vehicle_type")
        }
        try {
            val configString =
                RemoteConfig.instance.getString("supplier_show_optional_document")
            val jsonObject = JSONObject(configString)
            // Each key of the config object becomes a flag. A value that is neither a boolean nor
            // the string "true" or "false" reads as false. If parsing throws, the map stays empty
            // and every optional row and check is off.
            for (key in jsonObject.keys()) {
                optionalDocuments[key] = jsonObject.optBoolean(key, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Before documentsLoaded, vaccination photos also fill the local fields, and every photo goes
     * to the base class. Afterwards vaccination photos are ignored completely, so local edits
     * survive, while other types are still applied.
     */
    override fun applyPhoto(photo: PhotoDocument) {
        if (!documentsLoaded) {
            // Keep the vaccination values before applying the photo
            if (photo.type == DocumentType.TYPE_1ST_DOSE.type) {
                firstDoseImageUrl = photo.imageUrl
                firstDoseTime = photo.time
                firstDoseVaccine = photo.vaccineType
                firstDoseStatus = photo.status
            } else if (photo.type == DocumentType.TYPE_2ND_DOSE.type) {
                secondDoseImageUrl = photo.imageUrl
                secondDoseTime = photo.time
                secondDoseVaccine = photo.vaccineType
                secondDoseStatus = photo.status
            } else if (photo.type == DocumentType.TYPE_RECOVERY.type) {
                recoveryImageUrl = photo.imageUrl
                recoveryTime = photo.time
                recoveryStatus = photo.status
            }
            super.applyPhoto(photo)
        } else {
            if (photo.type != DocumentType.TYPE_1ST_DOSE.type &&
                photo.type != DocumentType.TYPE_2ND_DOSE.type &&
                photo.type != DocumentType.TYPE_RECOVERY.type) {
                super.applyPhoto(photo)
            }
        }
    }

    /**
     * Only vaccination documents take this path. Every other type goes to the base upload.
     */
    override fun uploadDocument(path: String?) {
        if (!(documentType == DocumentType.TYPE_1ST_DOSE
                    || documentType == DocumentType.TYPE_2ND_DOSE
                    || documentType == DocumentType.TYPE_RECOVERY)) {
            super.uploadDocument(path)
            return
        }
        // documentType is one of the three vaccination types here because of the check above, so
        // the non-null assertion holds.
        var setupResource = registerDocumentViewModel.uploadImage(path, documentType!!.type)
        setupResource.observe(viewLifecycleOwner, Observer<Resource<UploadImageResponse>> {
            when (it.status) {
                Status.SUCCESS -> {
                    // A success without a location changes no field, but the button state and the
                    // loading indicator are still updated.
                    it.data?.location?.let { location -> updateUploadedImage(location) }
                    updateContinueButton()
                    dismissLoading()
                }

                Status.LOADING -> {
                    showLoading(false)
                }

                Status.ERROR-> {
                    ErrorDialogs.showErrorDialog(activity,  it.message, R.string.dialog_process_title_failed)
                    dismissLoading()
                }

                else -> {}
            }
        })
    }
}
