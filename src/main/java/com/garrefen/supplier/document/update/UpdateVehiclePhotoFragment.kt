/*
 * Shows a screen for resubmitting vehicle documents. It first loads the profile to learn the
 * vehicle type, then hands the base screen a fixed list of photo rows, which the base draws
 * through the header, item-header and item-footer hooks. The plate is typed into two fields that
 * are reformatted as the user types and then joined as "A - B". The registration due date comes
 * from a date picker and must be in the future. Pressing submit checks the plate through
 * sendFeedback, and only if that succeeds posts the due date and pops back to the menu_profile
 * destination.
 */
package com.garrefen.supplier.document.update

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.dialog.DialogUtils
import app.network.ApiCallback
import app.repository.Status
import app.util.DateFormatter
import app.util.ErrorDialogs
import app.util.ToastHelper
import com.garrefen.library.model.DriverDocument
import com.garrefen.library.model.PhotoDocument
import com.garrefen.library.model.Profile
import com.garrefen.library.model.ekyc.DocumentImageItem
import com.garrefen.library.model.ekyc.DocumentImageRow
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.library.model.supplier.VehicleType
import com.garrefen.supplier.R
import java.util.Date
import java.util.Locale
import org.json.JSONException
import androidx.navigation.fragment.NavHostFragment

class UpdateVehiclePhotoFragment : Hilt_UpdateVehiclePhotoFragment() {

    /**
     * Built once, on first access. The rows depend on isFourWheeler(), so this must not be read
     * before vehicleType is set. getRequiredImages keeps that order by returning an empty list
     * until then. A later change to vehicleType does not rebuild the rows.
     */
    private val documentRows: ArrayList<DocumentImageRow> by lazy {
        // The licence and registration-certificate rows are always present. The certificate title
        // switches between the four-wheeler and motorbike wording.
        val result = arrayListOf(
                DocumentImageRow(
                    titleRes = R.string.driver_license,
                    image1 = DocumentImageItem(
                        type = DocumentType.TYPE_LICENSE_FRONT,
                        imageHolderRes = R.drawable.ic_driver_license_font,
                        titleRes = R.string.front
                    ),
                    image2 = DocumentImageItem(
                        type = DocumentType.TYPE_LICENSE_BACK,
                        imageHolderRes = R.drawable.ic_driver_license_back,
                        titleRes = R.string.back
                    )
                ),
                DocumentImageRow(
                    titleRes = if (isFourWheeler()) R.string.vehicle_registration_certificate else R.string.motorbike_registration_certificate,
                    image1 = DocumentImageItem(
                        type = DocumentType.TYPE_CERTIFICATE_FRONT,
                        imageHolderRes = R.drawable.ic_certificate_front,
                        titleRes = R.string.front
                    ),
                    image2 = DocumentImageItem(
                        type = DocumentType.TYPE_CERTIFICATE_BACK,
                        imageHolderRes = R.drawable.ic_certificate_back,
                        titleRes = R.string.back
                    )
                )
            )

        // Four-wheelers get three extra rows, five in all: registration, then two decal rows. The
        // second decal row has titleRes 0 and comes straight after the decal_window row. Any other
        // type gets one extra row, three in all.
        if (isFourWheeler()) {
            result.addAll(arrayListOf(
                DocumentImageRow(
                    titleRes = R.string.vehicle_registration,
                    image1 = DocumentImageItem(
                        type = DocumentType.TYPE_VEHICLE_REGISTRATION,
                        imageHolderRes = R.drawable.ic_vehicle_registration,
                        titleRes = 0
                    )
                ),
                DocumentImageRow(
                    titleRes = R.string.decal_window,
                    image1 = DocumentImageItem(
                        type = DocumentType.TYPE_DECAL_1,
                        imageHolderRes = R.drawable.ic_decal_1,
                        titleRes = R.string.decal_top
                    ),
                    image2 = DocumentImageItem(
                        type = DocumentType.TYPE_DECAL_2,
                        imageHolderRes = R.drawable.ic_decal_2,
                        titleRes = R.string.decal_mid
                    )
                ),
                DocumentImageRow(
                    titleRes = 0,
                    image1 = DocumentImageItem(
                        type = DocumentType.TYPE_DECAL_3,
                        imageHolderRes = R.drawable.ic_decal_3,
                        titleRes = R.string.decal_bot
                    )
                )
            ))
        } else {
            // Non-four-wheelers get only a single TYPE_VEHICLE_PHOTO slot, under the decal_window
            // row title.
            result.add(
                DocumentImageRow(
                    titleRes = R.string.decal_window,
                    image1 = DocumentImageItem(
                        type = DocumentType.TYPE_VEHICLE_PHOTO,
                        imageHolderRes = R.drawable.ic_update_vehicle_photo,
                        titleRes = R.string.vehicle_photo
                    )
                )
            )
        }

        return@lazy result
    }

    /**
     * Set from the profile in observeViewModels. While it is null or empty, getRequiredImages
     * returns no rows, so the lazy rows are not built yet.
     */
    private var vehicleType: String? = null
    /**
     * The due date currently chosen, as day/month/year text split on "/". It is reset to null when
     * the picker returns a date that is not in the future.
     */
    private var registrationDue: String? = null
    /**
     * The due date the profile reported. hasAllRequiredDocuments compares it with registrationDue
     * to tell whether the date changed.
     */
    private var initialRegistrationDue: String? = null
    /**
     * The first plate value seen in a plate photo. Once it is set, later plate photos no longer
     * refill the fields, and plateChanged compares against it.
     */
    private var initialPlate: String? = null

    override fun showSpecialHeader(): Boolean = false

    override fun showInstruction(): Boolean = false

    override fun showBanner(): Boolean = false

    override fun applyPhoto(photo: PhotoDocument) {
        super.applyPhoto(photo)
        // Only the first non-null TYPE_PLATE_NUMBER value fills the fields. Every later one is
        // skipped because initialPlate is no longer null.
        if (photo.type == DocumentType.TYPE_PLATE_NUMBER.type && initialPlate == null && photo.value != null) {
            photo.value?.let { plate ->
                initialPlate = plate
                // For example, "AB - 123.45" splits into "AB " and " 123.45", which are trimmed
                // into the two fields. A value without exactly one "-" still sets initialPlate but
                // leaves the fields unchanged.
                val plateArray = plate.split("-")
                if (plateArray.size == 2) {
                    view?.findViewById<EditText>(R.id.plateNumber1Edit)
                        ?.setText(plateArray[0].trim())
                    view?.findViewById<EditText>(R.id.plateNumber2Edit)
                        ?.setText(plateArray[1].trim())
                }
            }
        }
    }

    override fun configureHeader(header: LinearLayout) {
        // The inflated plate layout replaces whatever the header held before. The watchers below
        // find the fields through the fragment's view, so they attach only if the header is
        // already inside it; otherwise the safe calls do nothing.
        val plate = layoutInflater.inflate(R.layout.item_upload_vehicle_plate, header, false)
        header.removeAllViews()
        header.addView(plate)

        // Keeps the first plate part in upper case
        view?.findViewById<EditText>(R.id.plateNumber1Edit)
                ?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // The watcher is detached while the text is rewritten, so that setText and
                        // append do not trigger afterTextChanged again in a loop. Clearing and
                        // then appending leaves the cursor at the end.
                        view?.findViewById<EditText>(R.id.plateNumber1Edit)
                                ?.removeTextChangedListener(this)
                        view?.findViewById<EditText>(R.id.plateNumber1Edit)?.setText("")
                        view?.findViewById<EditText>(R.id.plateNumber1Edit)
                                ?.append(s.toString().uppercase(Locale.ROOT))
                        view?.findViewById<EditText>(R.id.plateNumber1Edit)
                                ?.addTextChangedListener(this)
                        // Runs after every edit, so the button state follows the plate as it is
                        // typed.
                        updateContinueButton()
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }
                })

        // Adds a dot after the third character once five or more are typed,
        // and drops it again when the text shrinks back to five characters
        view?.findViewById<EditText>(R.id.plateNumber2Edit)
                ?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // For example, typing the fifth digit of "12345" inserts a dot at index 3,
                        // giving "123.45". The watcher is detached during the rewrite for the same
                        // reason as above.
                        if (s.length >= 5 && !s.toString().contains(".")) {
                            view?.findViewById<EditText>(R.id.plateNumber2Edit)
                                    ?.removeTextChangedListener(this)
                            s.insert(3, ".")
                            view?.findViewById<EditText>(R.id.plateNumber2Edit)
                                    ?.setText("")
                            view?.findViewById<EditText>(R.id.plateNumber2Edit)
                                    ?.append(s)
                            view?.findViewById<EditText>(R.id.plateNumber2Edit)
                                    ?.addTextChangedListener(this)
                        } else if (s.length == 5 && s.toString().contains(".")) {
                            view?.findViewById<EditText>(R.id.plateNumber2Edit)
                                    ?.removeTextChangedListener(this)
                            view?.findViewById<EditText>(R.id.plateNumber2Edit)
                                    ?.setText("")
                            view?.findViewById<EditText>(R.id.plateNumber2Edit)
                                    ?.append(s
                                            .toString()
                                            .replace(".", "")
                                    )
                            view?.findViewById<EditText>(R.id.plateNumber2Edit)
                                    ?.addTextChangedListener(this)
                        }
                        // Called on every change, including ones that needed no rewrite.
                        updateContinueButton()
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }
                })

    }

    override fun bindItemHeader(
        header: LinearLayout,
        item: DocumentImageRow
    ) {
        // Only the vehicle registration row gets a header, which holds the due-date field. Every
        // other row hides its header.
        if (item.image1.type == DocumentType.TYPE_VEHICLE_REGISTRATION) {
            val view = layoutInflater.inflate(R.layout.item_upload_vehicle_registration_date, header, false)
            // The click opens the picker bound to this inflated view, so the picker's result
            // updates these same text views.
            view.findViewById<LinearLayout>(R.id.vehicleRegDateLayout)!!
                    .setOnClickListener {
                        showRegistrationDatePicker(view)
                    }

            // Prefills the day, month and year texts from the current due date. A value that does
            // not split into three parts leaves the layout's default texts.
            registrationDue?.let { dueDate ->
                val dueDateArray = dueDate.split("/")
                if (dueDateArray.size == 3) {
                    view.findViewById<TextView>(R.id.regDayTxt)?.text = dueDateArray[0]
                    view.findViewById<TextView>(R.id.regMonthTxt)?.text = dueDateArray[1]
                    view.findViewById<TextView>(R.id.regYearTxt)?.text = dueDateArray[2]
                }
            }

            header.removeAllViews()
            header.addView(view)
            header.isVisible = true
        } else {
            header.isGone = true
        }
    }

    override fun bindItemFooter(
            footer: LinearLayout,
            divider: View,
            item: DocumentImageRow
    ) {
        // Every row shows its divider except the row whose first image is TYPE_DECAL_1.
        divider.isVisible = item.image1.type != DocumentType.TYPE_DECAL_1

        // The registration row gets the check footer, the last decal row gets the note footer, and
        // every other row hides its footer.
        when (item.image1.type) {
            DocumentType.TYPE_VEHICLE_REGISTRATION -> {
                val check = layoutInflater.inflate(R.layout.item_upload_check, footer, false)
                footer.removeAllViews()
                footer.addView(check)
                footer.isVisible = true
            }
            DocumentType.TYPE_DECAL_3 -> {
                val note = layoutInflater.inflate(R.layout.item_upload_note, footer, false)
                footer.removeAllViews()
                footer.addView(note)
                footer.isVisible = true
            }
            else -> footer.isGone = true
        }
    }

    override fun configureContinueButton(button: Button?) {
        button?.text = getString(R.string.submit)
    }

    override fun trackContinueClick() {
        // Submission waits for the plate check, so a plate the server rejects never reaches
        // submitDocument.
        checkPlateNumber {
            submitDocument()
        }
    }

    /**
     * The empty list guards the lazy rows, so that isFourWheeler is never read before the type is
     * known.
     */
    override fun getRequiredImages(): ArrayList<DocumentImageRow> =
            if (vehicleType.isNullOrEmpty()) arrayListOf() else documentRows

    /**
     * For every row, image1 and the optional image2 must each have a non-blank imageUrl and must
     * not be in rejected status. A missing photoDocument counts as missing.
     */
    override fun hasAllRequiredDocuments(): Boolean {
        getRequiredImages().forEach { row ->
            if (row.image1.photoDocument?.imageUrl.isNullOrBlank()) {
                return false
            } else if (row.image1.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                return false
            }
            row.image2?.let {
                if (it.photoDocument?.imageUrl.isNullOrBlank()) {
                    return false
                } else if (it.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                    return false
                }
            }
        }
        // At least one of: a new upload, a changed registration date or a changed plate
        return !(!uploadSuccess && (registrationDue == initialRegistrationDue
                        || registrationDue == null)
                && !plateChanged())
    }

    override fun observeViewModels() {
        // Observed for the view's lifecycle, so the observer goes away with the view.
        profileViewModel.profileData.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.ERROR -> ErrorDialogs.showError(
                        activity,
                        response?.message,
                        R.string.submission_fail
                )
                Status.SUCCESS -> {
                    val profile: Profile? = response.data
                    profile?.supplier?.extra?.let { extra ->
                        extra.vehicleType?.let { type ->
                            vehicleType = type
                            // The base observers start only after vehicleType is set, which is
                            // what lets documentRows be built with the right type.
                            super.observeViewModels()
                        }
                        // Copying the profile date into both fields means each profile emission
                        // resets any date the user picked but has not submitted.
                        extra.vehicleRegistrationDue?.let {
                            initialRegistrationDue = it
                            registrationDue = it
                        }
                    }
                }
                Status.LOADING -> {
                }
            }
        }

        // Requested after the observer is registered, so the result is handled by the code above.
        profileViewModel.loadProfile()
    }

    private fun submitDocument() {
        // Only the due date goes into this request. The plate is sent earlier by checkPlateNumber.
        val data = DriverDocument()
        data.vehicleRegistrationDue = registrationDue
        try {
            // The loading indicator is shown before the request and dismissed in both onError and
            // onSuccess.
            showLoading()
            dataController.submitJsonRequest(
                    data.toJSON(),
                    object : ApiCallback<Unit>() {
                        override fun onError(error: Throwable): Boolean {
                            super.onError(error)
                            ErrorDialogs.showError(
                                    activity,
                                    error,
                                    R.string.submission_fail
                            )
                            dismissLoading()
                            return true
                        }

                        override fun onStart() {}
                        override fun onSuccess(response: Unit?) {
                            dismissLoading()
                            // The loading is dismissed before this check. Past the check,
                            // requireContext and the nav controller need the fragment to be
                            // attached.
                            if (!this@UpdateVehiclePhotoFragment.isAdded) return
                            ToastHelper.showSuccess(
                                    requireContext(),
                                    getString(R.string.update_document_success)
                            )
                            // Pops down to menu_profile without removing that destination itself.
                            NavHostFragment.findNavController(this@UpdateVehiclePhotoFragment)
                                    .popBackStack(R.id.menu_profile, false)
                        }
                    }
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun showRegistrationDatePicker(view: View) {
        DialogUtils.showDatePicker(activity,
                0,
                2,
                object : DialogUtils.ResultCallback {
                    override fun onResult(item: Any) {
                        if (item is Date) {
                            // The formatted date is split on "/", and its three parts are read by
                            // index as day, month and year.
                            val dueDate = DateFormatter.formatDateObject(item)
                            val dueDateArray = dueDate.split("/")
                            view.findViewById<TextView>(R.id.regDayTxt)!!.text = dueDateArray[0]
                            view.findViewById<TextView>(R.id.regMonthTxt)!!.text =
                                    dueDateArray[1]
                            view.findViewById<TextView>(R.id.regYearTxt)!!.text = dueDateArray[2]

                            // A date at or before the current time is rejected: registrationDue
                            // becomes null and the error text and error outline are shown. A
                            // future date clears both.
                            if (item.time <= System.currentTimeMillis()) {
                                registrationDue = null
                                view.findViewById<AppCompatTextView>(R.id.regDateErrorTxt)!!
                                        .isVisible = true
                                view.findViewById<LinearLayout>(R.id.vehicleRegDateLayout)!!
                                        .setBackgroundResource(R.drawable.shape_line_edit_error)
                            } else {
                                registrationDue = dueDate
                                view.findViewById<AppCompatTextView>(R.id.regDateErrorTxt)!!
                                        .isGone = true
                                view.findViewById<LinearLayout>(R.id.vehicleRegDateLayout)!!
                                        .setBackgroundResource(R.drawable.shape_line_edit_normal)
                            }
                            // Runs after each pick, so a rejected date can disable the button
                            // again.
                            updateContinueButton()
                        }
                    }
                })
    }

    private fun plateChanged(): Boolean {
        // If either field is empty, the plate never counts as changed.
        if (requireView().findViewById<EditText>(R.id.plateNumber1Edit)!!.text.isNullOrEmpty()
                || requireView().findViewById<EditText>(R.id.plateNumber2Edit)!!.text.isNullOrEmpty()
        ) {
            return false
        }

        val plate = plateNumber()
        // When no plate photo set initialPlate, any plate with both parts filled counts as
        // changed. For example, with initialPlate "AB - 123.45" and fields "AB" and "123.45", this
        // returns false; with a stored "AB-123.45" it returns true.
        return initialPlate == null || plate != initialPlate
    }

    private fun plateNumber(): String {
        val plate1 = requireView().findViewById<EditText>(R.id.plateNumber1Edit)!!.text
        val plate2 = requireView().findViewById<EditText>(R.id.plateNumber2Edit)!!.text

        // Joins the parts with " - ", for example "AB" and "123.45" give "AB - 123.45".
        // plateChanged relies on this same format.
        return "$plate1 - $plate2"
    }

    private fun checkPlateNumber(onSuccess: () -> Unit) {
        val plateNumber = plateNumber()
        // Sends the joined plate as feedback of the plate type. The result is observed with the
        // fragment itself as lifecycle owner, and each click starts a new observation.
        dataController.sendFeedback(
                null,
                DocumentType.TYPE_PLATE_NUMBER.type,
                null,
                plateNumber
        ).observe(this) { response ->
            when (response?.status) {
                Status.ERROR -> {
                    // On error, a dialog is shown and nothing is submitted.
                    ErrorDialogs.showError(
                            activity,
                            response?.message,
                            R.string.submission_fail
                    )
                }
                Status.SUCCESS -> {
                    // Runs the submit step on each SUCCESS emission.
                    onSuccess.invoke()
                }
                Status.LOADING, null -> {
                }
            }
        }
    }

    /**
     * A null type is not a four-wheeler. Any known type other than motorbike or tricycle counts as
     * one.
     */
    private fun isFourWheeler(): Boolean =
            vehicleType != null && vehicleType != VehicleType.TYPE_MOTORBIKE.value && vehicleType != VehicleType.TYPE_TRICYCLE.value
}
