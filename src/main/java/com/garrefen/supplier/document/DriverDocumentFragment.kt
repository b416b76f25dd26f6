/*
 * Collects a driver's personal, identity, relative and vehicle details in one scrolling form,
 * checks them, and sends them to the server as a DriverDocument. When the view is created, the
 * fragment wires its listeners. It then loads the profile through ProfileViewModel, first pulls
 * photo documents that may supply a current address and plate number, and finally fills the form
 * from the profile. Vehicle types arrive separately from VehicleViewModel and decide which vehicle
 * sections are shown and checked. The confirm button runs submitForm. That method marks every
 * invalid field and scrolls to the first one, or it copies the fields into document and chains a
 * plate-number check, an address check and the upload. Date and address pickers report back
 * through onResult and onActivityResult, which use pendingDateClickId and pendingClickId to know
 * which field asked.
 */
package com.garrefen.supplier.document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import app.api.GarrefenApi as DataController
import app.dialog.DialogUtils
import api.error.ConflictException
import dialog2.ProgressDialog2
import app.network.ApiCallback
import util.PhoneUtils
import app.repository.Status
import app.util.AndroidUtils
import app.util.ErrorDialogs
import app.util.MoneyFormat
import com.garrefen.library.model.DriverDocument
import com.garrefen.library.model.DriverRelative
import com.garrefen.library.model.PhotoDocument
import com.garrefen.library.model.TruckDimensions
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.library.model.supplier.VehicleBrand
import com.garrefen.library.model.supplier.VehicleInfo
import com.garrefen.library.model.supplier.VehicleType
import com.garrefen.library.model.supplier.VehicleTypeInfo
import com.garrefen.supplier.AddressPickerActivity
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.widget.HighlightErrorEditText
import com.garrefen.supplier2.register.viewmodel.VehicleViewModel
import com.garrefen.supplier2.setting.ProfileViewModel
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import org.json.JSONException

// HighlightErrorEditText declares getError/setError and getText as functions; the form reads them
// as properties.
private var HighlightErrorEditText.error: String?
    get() = getError()
    set(value) = setError(value)
/**
 * Gives the widget's text as a nullable Editable, so the blank checks in submitForm and
 * validateRelativePhones can use isNullOrBlank and treat a missing text the same as an empty one.
 */
private val HighlightErrorEditText.text: Editable? get() = getText()

/**
 * The driver form fragment acts as its own click, checkbox, spinner-selection and date-picker
 * result listener, so each of those callbacks tells its sources apart by view id. The hosting
 * context receives results through ActionPerformer and VehicleTypeListener, but only if it
 * implements those interfaces.
 */
class DriverDocumentFragment : HiltInjectableFragment(), View.OnClickListener, DialogUtils.ResultCallback,
    CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    // Scoped to the activity, so vehicle types loaded there appear here without a second request;
    // its vehicleTypes LiveData replaces the vehicleTypes list below whenever it reports SUCCESS.
    private val vehicleViewModel: VehicleViewModel by activityViewModels()
    // Set in onAttach only when the context implements ActionPerformer. After a successful upload
    // it receives performAction(3); while null, nothing is notified.
    private var host: ActionPerformer? = null
    // Profile source scoped to the activity. Its profileData observer rebuilds document and
    // refills the form, and loadProfile is called again after each successful upload so the form
    // shows the saved data.
    private val profileViewModel: ProfileViewModel by activityViewModels()
    // Id of the address field that launched the address picker. onActivityResult uses it to decide
    // which field receives the returned address, so it must be set before startActivityForResult
    // is called.
    private var pendingClickId: Int = 0
    // Id of the date layout whose picker is open; onResult routes the chosen date by it. It keeps
    // its last value, so a result is always applied to the most recently clicked date row.
    private var pendingDateClickId: Int = 0
    // API client used for the plate-number and address feedback checks, the photo documents
    // request and the final JSON submission.
    @Inject
    lateinit var dataController: DataController
    // Date of birth as dd/MM/yyyy text. It is set by the date picker or copied from the loaded
    // document, and it is what submitForm stores; the day, month and year text views only display
    // its parts.
    private var dob: String? = null
    // ID issue date in the same dd/MM/yyyy form, filled the same two ways as dob and copied into
    // document on submit.
    private var idIssueDate: String? = null
    // Registration due date text, set by the picker or by populateFields from the document. For
    // truck and van codes, submitForm treats null here as a missing due date.
    private var regDateText: String? = null
    // The form's model: built from the profile, completed by submitForm and serialized by
    // uploadDocument. Other classes can read it but only this fragment writes it; submitForm
    // creates an empty one if the profile supplied none.
    var document: DriverDocument? = null
        private set
    // Parsed registration due date, set only when the user picks a date. A due date loaded from
    // the document leaves this null, so submitForm does not compare that loaded date with the
    // current time.
    private var regDate: Date? = null
    // Resource string arrays backing the form spinners. populateFields matches stored text against
    // them to restore selections, so stored values must equal an item's text exactly. Position 0
    // of each required spinner counts as no choice in submitForm.
    private lateinit var genderItems: Array<String>
    private lateinit var marriageStatusItems: Array<String>
    private lateinit var issuedPlaceItems: Array<String>
    private lateinit var nativePlaceItems: Array<String>
    private lateinit var relationshipItems: Array<String>
    private lateinit var occupationItems: Array<String>
    // Progress dialog shown while requests run. showLoading reuses it through
    // DialogUtils.showDialogIfNeeded, and hideLoading dismisses it.
    private var loadingDialog: ProgressDialog2? = null
    // Vehicle inputs checked for types whose code lacks MOTORBIKE. onViewCreated first builds it
    // with all six views, then the vehicle spinner listener replaces it: empty for motorbikes, the
    // three size fields for tricycles, and all six for other types.
    private lateinit var truckInfoViews: Array<View?>
    // Fields checked by the first validation loop in submitForm, in form order. The first invalid
    // entry in this order becomes the scroll target unless an earlier pass already chose one.
    private lateinit var requiredFields: ArrayList<View?>
    // Vehicle types from VehicleViewModel. The vehicle spinner's positions index straight into
    // this list, so the spinner adapter is rebuilt every time the list is replaced.
    private var vehicleTypes: ArrayList<VehicleTypeInfo> = ArrayList()

    // Host notified of vehicle type changes made while the fragment is resumed; set in onAttach
    // when the context implements VehicleTypeListener.
    var listener: VehicleTypeListener? = null
        private set

    // Validates the whole form and, when nothing is wrong, copies it into document and starts the
    // plate, address and upload chain. Validation runs in four passes: required fields, vehicle
    // sizes and registration date, standing relative phone errors, and finally brand, model and
    // color. Each pass carries on after an error so that every problem is marked at once. It
    // records each failed field's analytics name in errorList and keeps only the first failed view
    // as the scroll target.
    private fun submitForm() {

        // hasError decides whether saving goes ahead. firstErrorView is the view to scroll to,
        // errorList is reported to analytics, and toastMessage holds the first message that has no
        // inline label of its own.
        var hasError = false
        var firstErrorView: View? = null
        val errorList: ArrayList<String> = ArrayList()
        var toastMessage: String? = null
        // Maps each required view's id to its error string resource; an id not listed maps to 0,
        // which later becomes a null message.
        for (view in requiredFields) {
            val errorId = when (view?.id) {
                R.id.licenseEdit -> R.string.documents_license_required

                R.id.plateNumber1Edit -> R.string.license_plate_required

                R.id.plateNumber2Edit -> R.string.license_plate_required

                R.id.nameEdit -> R.string.full_name_required

                R.id.idNameEdit -> R.string.identity_id_required

                R.id.idAddressTxt -> R.string.address_id_required

                R.id.familyRegAddressTxt -> R.string.address_family_reg_required

                R.id.currentAddressTxt -> R.string.address_current_required

                R.id.issuedPlaceSpinner -> R.string.identity_id_reauired

                R.id.nativePlaceSpinner -> R.string.identity_native_required

                R.id.genderSpinner -> R.string.identity_gender_required

                R.id.dobYearTxt, R.id.dobDayTxt -> R.string.identity_dob_required

                R.id.issuedYearTxt -> R.string.license_issuing_date_required

                R.id.marriageStatusSpinner -> R.string.identity_marriage_required

                R.id.vehicleSpinner -> R.string.vehicle_type_required

                R.id.relationship1Spinner, R.id.relationship2Spinner -> R.string.relationship_required

                R.id.relativeName1Edit, R.id.relativeName2Edit -> R.string.relative_name_required

                R.id.yob1Edit, R.id.yob2Edit -> R.string.relative_yob_required

                R.id.relativePhone1Edit, R.id.relativePhone2Edit -> R.string.relative_phone_required

                R.id.occupation1Spinner, R.id.occupation2Spinner -> R.string.occupation_required

                else -> 0
            }
            // A zero id yields no message, so a field without a mapped string is still marked as
            // failed but with a null error text.
            val errStr = if (errorId > 0) getString(errorId) else null
            // Branch order matters. EditText extends TextView, so the EditText case has to come
            // before the TextView case, and HighlightErrorEditText is tested first so its own
            // standing error is seen before the text is checked.
            val hasErrorInField = when (view) {
                is HighlightErrorEditText -> {
                    // An error already on the field counts as a failure even when text is present,
                    // and that message is kept instead of the required one. Such errors come from
                    // the phone, ID number and year-of-birth watchers.
                    if (view.error != null && !view.error.isNullOrBlank()) {
                        if (firstErrorView == null) firstErrorView = view
                        true
                    } else {
                        // Non-blank text with no standing error passes; blank text receives the
                        // required-field message.
                        if (!view.text.isNullOrBlank()) {
                            false
                        } else {
                            view.error = errStr
                            if (firstErrorView == null) firstErrorView = view
                            true
                        }
                    }
                }
                is EditText -> {
                    if (!view.text.isNullOrBlank()) {
                        false
                    } else {
                        // The two plate boxes share one error label beneath them, so they set that
                        // label and their own box background instead of a per-field error.
                        if (view.id == R.id.plateNumber1Edit || view.id == R.id.plateNumber2Edit) {
                            val errorTxt =
                                requireView().findViewById<AppCompatTextView>(R.id.plateNumberErrorTxt)
                            errorTxt.text = errStr
                            errorTxt.visibility = View.VISIBLE
                            view.setBackgroundResource(R.drawable.box_error_edit_txt)
                        } else {
                            view.error = errStr
                        }
                        if (firstErrorView == null) firstErrorView = view
                        true
                    }
                }
                is TextView -> {
                    // The blank text views reaching here are the two date year fields and the
                    // three address fields. The date fields show their message in the label under
                    // the row and outline the whole day-month-year layout.
                    if (view.text.isNullOrBlank()) {
                        if (view.id == R.id.dobYearTxt) {
                            val errorTxt =
                                requireView().findViewById<AppCompatTextView>(R.id.dobErrorTxt)
                            errorTxt.text = errStr
                            errorTxt.visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.dobLayout)!!
                                .setBackgroundResource(R.drawable.box_error_edit_txt)
                        } else if (view.id == R.id.issuedYearTxt) {
                            val errorTxt =
                                requireView().findViewById<AppCompatTextView>(R.id.issuedDayErrorTxt)
                            errorTxt.text = errStr
                            errorTxt.visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.issuedDateLayout)!!
                                .setBackgroundResource(R.drawable.box_error_edit_txt)
                        } else {
                            // Address fields put the error on the view itself and offer their
                            // message for the toast; only the first such message is kept.
                            view.error = errStr
                            if (errStr != null && toastMessage == null) {
                                toastMessage = errStr
                            }

                        }
                        if (firstErrorView == null) firstErrorView = view

                        true
                    } else {
                        // dob
                        if (view.id == R.id.dobYearTxt) {
                            val yy = requireView().findViewById<TextView>(R.id.dobYearTxt)
                            if (yy.text.isNullOrBlank()) {
                                false
                            } else {
                                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                                val age = currentYear - yy.text.toString().toInt()
                                if (age < 18 || age > 50) {
                                    val errorTxt =
                                        requireView().findViewById<AppCompatTextView>(R.id.dobErrorTxt)
                                    errorTxt.text = getString(R.string.identity_dob_age_warning)
                                    errorTxt.visibility = View.VISIBLE
                                    if (firstErrorView == null) firstErrorView = view
                                    true
                                } else {
                                    false
                                }
                            }
                        } else {
                            // Any other filled text view, such as a filled issue year or an
                            // address, passes.
                            false
                        }
                    }
                }
                is Spinner -> {
                    // Position 0 of each spinner holds the placeholder item, so it counts as
                    // unselected.
                    if (view.selectedItemPosition == 0) {
                        // Each spinner has its own label and layout ids. The occupation and
                        // relationship spinners have no partner column, so they only show their
                        // own label and outline.
                        when (view.id) {
                            R.id.genderSpinner -> {
                                val errorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.genderErrorTxt)
                                errorTxt.text = errStr
                                errorTxt.visibility = View.VISIBLE

                                // reserve the space of the error text next to it
                                val siblingErrorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.marriageErrorTxt)
                                if (siblingErrorTxt.visibility == View.GONE)
                                    siblingErrorTxt.visibility = View.INVISIBLE

                                requireView().findViewById<LinearLayout>(R.id.genderSpinnerLayout)!!
                                    .setBackgroundResource(R.drawable.box_error_edit_txt)
                            }
                            R.id.marriageStatusSpinner -> {
                                val errorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.marriageErrorTxt)
                                errorTxt.text = errStr
                                errorTxt.visibility = View.VISIBLE

                                // reserve the space of the error text next to it
                                val siblingErrorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.genderErrorTxt)
                                if (siblingErrorTxt.visibility == View.GONE)
                                    siblingErrorTxt.visibility = View.INVISIBLE

                                requireView().findViewById<LinearLayout>(R.id.marriageStatusSpinnerLayout)!!
                                    .setBackgroundResource(R.drawable.box_error_edit_txt)
                            }
                            R.id.issuedPlaceSpinner -> {
                                val errorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.idPlaceErrorTxt)
                                errorTxt.text = errStr
                                errorTxt.visibility = View.VISIBLE

                                // reserve the space of the error text next to it
                                val siblingErrorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.nativePlaceErrorTxt)
                                if (siblingErrorTxt.visibility == View.GONE)
                                    siblingErrorTxt.visibility = View.INVISIBLE

                                requireView().findViewById<LinearLayout>(R.id.issuedPlaceSpinnerLayout)!!
                                    .setBackgroundResource(R.drawable.box_error_edit_txt)
                            }
                            R.id.nativePlaceSpinner -> {
                                val errorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.nativePlaceErrorTxt)
                                errorTxt.text = errStr
                                errorTxt.visibility = View.VISIBLE

                                // reserve the space of the error text next to it
                                val siblingErrorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.idPlaceErrorTxt)
                                if (siblingErrorTxt.visibility == View.GONE)
                                    siblingErrorTxt.visibility = View.INVISIBLE

                                requireView().findViewById<LinearLayout>(R.id.nativePlaceSpinnerLayout)!!
                                    .setBackgroundResource(R.drawable.box_error_edit_txt)
                            }
                            R.id.occupation1Spinner -> {
                                val errorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.occupation1ErrorTxt)
                                errorTxt.text = errStr
                                errorTxt.visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.occupation1SpinnerLayout)!!
                                    .setBackgroundResource(R.drawable.box_error_edit_txt)
                            }
                            R.id.occupation2Spinner -> {
                                val errorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.occupation2ErrorTxt)
                                errorTxt.text = errStr
                                errorTxt.visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.occupation2SpinnerLayout)!!
                                    .setBackgroundResource(R.drawable.box_error_edit_txt)
                            }
                            R.id.relationship1Spinner -> {
                                val errorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.relate1ErrorTxt)
                                errorTxt.text = errStr
                                errorTxt.visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.relate1SpinnerLayout)!!
                                    .setBackgroundResource(R.drawable.box_error_edit_txt)
                            }
                            R.id.relationship2Spinner -> {
                                val errorTxt =
                                    requireView().findViewById<AppCompatTextView>(R.id.relate2ErrorTxt)
                                errorTxt.text = errStr
                                errorTxt.visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.relate2SpinnerLayout)!!
                                    .setBackgroundResource(R.drawable.box_error_edit_txt)
                            }
                        }

                        if (firstErrorView == null) firstErrorView = view
                        true
                    } else
                        false
                }
                else -> false
            }
            // Only a non-null view can reach this point, because a null entry matches none of the
            // type branches and falls to the else case, which returns false.
            if (hasErrorInField) {
                errorList.add(AnalyticsTracker.getActionName(view!!.resources, view.id))

            }
            hasError = hasError || hasErrorInField
        }

        // validate size for non motorbike
        val selectedType = getSelectedVehicleType()
        // When the spinner position has no vehicle type, for example before the type list has
        // loaded, the form fails. The message goes to the toast because the vehicle spinner is not
        // in requiredFields and gets no inline label.
        if (selectedType == null) {
            hasError = true
            if (toastMessage == null) toastMessage = getString(R.string.vehicle_type_required)
        }
        // Vehicle-specific checks run for any type whose code does not contain MOTORBIKE; a type
        // with a null code skips them. The size label is hidden first and shown again only if a
        // size is bad, so fixing the sizes clears it on the next submit.
        if (selectedType != null && selectedType.code != null &&
            !selectedType.code!!.contains("MOTORBIKE")
        ) {
            val errorTxt = requireView().findViewById<AppCompatTextView>(R.id.vehicleSizeErrorTxt)
            errorTxt.visibility = View.GONE
            for (view in truckInfoViews) {
                // Only EditTexts are checked in this loop. The registration day, month and year
                // text views in truckInfoViews are skipped here, and the due date is checked
                // separately below through regDateText.
                if (view !is EditText)
                    continue
                val v = view as EditText
                // Empty size fields share one message and scroll to the whole size row; any other
                // empty EditText scrolls to itself.
                if (v.text == null || TextUtils.isEmpty(v.text.toString())) {
                    when (v.id) {
                        R.id.size1Edit, R.id.size2Edit, R.id.size3Edit -> {
                            errorTxt.text = getString(R.string.document_unknow_length_empty)
                            errorTxt.visibility = View.VISIBLE
                            if (firstErrorView == null)
                                firstErrorView = requireView().findViewById<LinearLayout>(R.id.sizeLayout)
                        }
                        else -> {
                            if (firstErrorView == null) firstErrorView = view
                        }
                    }

                    view.setBackgroundResource(R.drawable.box_error_edit_txt)
                    hideLoading()
                    if (firstErrorView == null)
                        firstErrorView = view
                    hasError = true
                    errorList.add(
                        AnalyticsTracker.getActionName(
                            view.resources,
                            view.id
                        )
                    )
                } else {
                    when (v.id) {
                        R.id.size1Edit, R.id.size2Edit, R.id.size3Edit -> {

                            // A filled size passes only when it has at most four characters that
                            // parse as an Int. For example 1200 passes, while 12000 (five
                            // characters) or 12a fails and shows the less-than-five-digits
                            // message.
                            val number = view.text.toString().toIntOrNull()
                            if (view.text.isNotEmpty() && view.text.toString().length <= 4 && number != null) {
                                view.setBackgroundResource(R.drawable.box_edit_txt)
                            } else {
                                errorTxt.text =
                                    getString(R.string.document_unknow_length_less_than_5_digit)
                                errorTxt.visibility = View.VISIBLE
                                if (firstErrorView == null)
                                    firstErrorView =
                                        requireView().findViewById<LinearLayout>(R.id.sizeLayout)
                                view.setBackgroundResource(R.drawable.box_error_edit_txt)
                                hasError = true
                            }
                        }
                        else -> {
                            view.setBackgroundResource(R.drawable.box_edit_txt)
                        }
                    }
                }
            }

            // registration due date is required for trucks and vans
            if (selectedType.code!!.contains("TRUCK") || selectedType.code!!.contains(
                    "VAN"
                )
            ) {
                // Due-date rules for codes containing TRUCK or VAN: no date chosen is an error,
                // and a picked date earlier than now is an error. A date loaded from the document,
                // which leaves regDate null, passes and resets the row's error marks.
                val regDateErrorTxt = requireView().findViewById<AppCompatTextView>(R.id.regDateErrorTxt)
                if (regDateText == null) {

                    regDateErrorTxt.text = getString(R.string.document_reg_date_empty)
                    regDateErrorTxt.visibility = View.VISIBLE
                    if (firstErrorView == null)
                        firstErrorView =
                            requireView().findViewById<LinearLayout>(R.id.vehicleRegDateLayout)
                    hasError = true
                    requireView().findViewById<LinearLayout>(R.id.vehicleRegDateLayout)!!
                        .setBackgroundResource(R.drawable.box_error_edit_txt)
                } else {
                    if (regDate != null) {
                        val currentDate = System.currentTimeMillis()
                        // regDate must lie after the current time in milliseconds; on success the
                        // label is hidden and the row outline reset.
                        if (regDate!!.time < currentDate) {
                            regDateErrorTxt.text = getString(R.string.document_reg_date_not_correct)
                            regDateErrorTxt.visibility = View.VISIBLE
                            if (firstErrorView == null)
                                firstErrorView =
                                    requireView().findViewById<LinearLayout>(R.id.vehicleRegDateLayout)
                            hasError = true
                            requireView().findViewById<LinearLayout>(R.id.vehicleRegDateLayout)!!
                                .setBackgroundResource(R.drawable.box_error_edit_txt)
                        } else {
                            regDateErrorTxt.visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.vehicleRegDateLayout)!!
                                .setBackgroundResource(R.drawable.box_edit_txt)
                        }

                    } else {
                        regDateErrorTxt.visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.vehicleRegDateLayout)!!
                            .setBackgroundResource(R.drawable.box_edit_txt)
                    }
                }
            }
        }


        // Standing errors left on the relative phone fields by validateRelativePhones block
        // submission here and add that field's analytics name to errorList.
        if (!requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)!!.error.isNullOrBlank()) {
            if (firstErrorView == null) firstErrorView = view
            hasError = true
            errorList.add(
                AnalyticsTracker.getActionName(
                    requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)!!.resources,
                    requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)!!.id
                )
            )
        }

        if (requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.error != null) {
            if (firstErrorView == null) firstErrorView = view
            hasError = true
            errorList.add(
                AnalyticsTracker.getActionName(
                    requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.resources,
                    requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.id
                )
            )
        }

        // brand, model and color must not be blank
        validateAutoCompleteField(
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleBrandTxt),
            requireView().findViewById<LinearLayout>(R.id.vehicleBrandLayout),
            requireView().findViewById<AppCompatTextView>(R.id.vehicleBrandErrorTxt),
            errorList
        ) {
            hasError = true
            if (firstErrorView == null)
                firstErrorView = requireView().findViewById<LinearLayout>(R.id.vehicleBrandLayout)
        }

        // Model is required for every type except tricycle, whose model row updateModelVisibility
        // hides.
        val selectedCode = getSelectedVehicleType()?.code
        if (selectedCode != VehicleType.TYPE_TRICYCLE.value) {
            validateAutoCompleteField(
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt),
                requireView().findViewById<LinearLayout>(R.id.vehicleModelLayout),
                requireView().findViewById<AppCompatTextView>(R.id.vehicleModelErrorTxt),
                errorList
            ) {
                hasError = true
                if (firstErrorView == null)
                    firstErrorView = requireView().findViewById<LinearLayout>(R.id.vehicleModelLayout)
            }
        }

        validateAutoCompleteField(
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleColorTxt),
            requireView().findViewById<LinearLayout>(R.id.vehicleColorLayout),
            requireView().findViewById<AppCompatTextView>(R.id.vehicleColorErrorTxt),
            errorList
        ) {
            hasError = true
            if (firstErrorView == null)
                firstErrorView = requireView().findViewById<LinearLayout>(R.id.vehicleColorLayout)
        }

        // Sent on every press, so a successful submission reports an empty error_field list.
        val bundle = bundleOf("error_field" to errorList)
        AnalyticsTracker.trackEventWithBundle(
            "Information",
            "submit_information_btn",
            null,
            bundle
        )

        // toastMessage is set by plain TextView fields, which are the address fields, and by a
        // missing vehicle type. Date, spinner and edit-text errors show inline only.
        if (hasError) {
            // Scrolls so the first failed view sits a little below the top of the scroll view;
            // computeViewTop supplies the offset.
            hideLoading()
            firstErrorView?.let {
                requireView().findViewById<ScrollView>(R.id.scrollView)!!.smoothScrollTo(
                    0,
                    computeViewTop(it)
                )
            }

            if (toastMessage != null) {
                Toast.makeText(activity, toastMessage, Toast.LENGTH_LONG).show()
            }

            return
        }


        // Past this point every checked field is valid, so the reads below rely on non-blank text
        // and non-placeholder spinner selections.
        if (document == null) {
            document = DriverDocument()
        }
        document!!.name = requireView().findViewById<HighlightErrorEditText>(R.id.nameEdit)!!.text.toString()
        document!!.dob = dob
        // Spinner values are stored as their displayed text, which populateFields later matches
        // against the same resource arrays.
        document!!.gender = requireView().findViewById<AppCompatSpinner>(R.id.genderSpinner)!!.selectedItem.toString()
        document!!.marriageStatus = requireView().findViewById<AppCompatSpinner>(R.id.marriageStatusSpinner)!!.selectedItem.toString()
        document!!.idNumber = requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)!!.text.toString()
        document!!.idIssueDate = idIssueDate

        document!!.idIssuePlace =
            requireView().findViewById<AppCompatSpinner>(R.id.issuedPlaceSpinner)!!.selectedItem.toString()

        document!!.nativePlace =
            requireView().findViewById<AppCompatSpinner>(R.id.nativePlaceSpinner)!!.selectedItem.toString()

        document!!.idAddress = requireView().findViewById<TextView>(R.id.idAddressTxt)!!.text.toString()
        document!!.familyRegAddress = requireView().findViewById<TextView>(R.id.familyRegAddressTxt)!!.text.toString()
        document!!.currentAddress = requireView().findViewById<TextView>(R.id.currentAddressTxt)!!.text.toString()
        // Validation has already confirmed that a type exists at this position, so indexing
        // vehicleTypes stays in range.
        val selectIndex = requireView().findViewById<AppCompatSpinner>(R.id.vehicleSpinner)!!.selectedItemPosition
        document!!.vehicle = vehicleTypes[selectIndex].code
        document!!.drivingLicense =
            requireView().findViewById<HighlightErrorEditText>(R.id.licenseEdit)!!.text.toString()
        // Badge, cooperative and registration due values are copied only for types other than
        // motorbike and tricycle, the types for which the vehicle spinner shows those sections.
        if (selectedCode != VehicleType.TYPE_MOTORBIKE.value
            && selectedCode != VehicleType.TYPE_TRICYCLE.value
        ) {
            document!!.badgeId = requireView().findViewById<EditText>(R.id.badgeIdEdit)!!.text.toString()
            document!!.transportCooperative = requireView().findViewById<EditText>(R.id.cooperativeNameEdit)!!.text.toString()
            document!!.cooperativeId = requireView().findViewById<EditText>(R.id.cooperativeIdEdit)!!.text.toString()
            document!!.cooperativeAddress = requireView().findViewById<TextView>(R.id.cooperativeAddressTxt)!!.text.toString()
            document!!.cooperativeLicense = requireView().findViewById<EditText>(R.id.cooperativeLicenseEdit)!!.text.toString()
            document?.vehicleRegistrationDue = regDateText
        }

        // Dimensions are parsed for every type other than motorbike, relying on the size check
        // above, which only lets digit strings of up to four characters through. size2Edit is
        // passed before size1Edit, which has to match TruckDimensions's parameter order, since
        // populateFields fills size1Edit from length and size2Edit from width.
        if (selectedCode != VehicleType.TYPE_MOTORBIKE.value) {
            document?.vehicleTruckDimensions = TruckDimensions(
                requireView().findViewById<EditText>(R.id.size2Edit)!!.text.toString().toInt(),
                requireView().findViewById<EditText>(R.id.size1Edit)!!.text.toString().toInt(),
                requireView().findViewById<EditText>(R.id.size3Edit)!!.text.toString().toInt()
            )

            // When the brand offers no capacities the capacity spinner is hidden and may have no
            // adapter, so selectedItem can be null and loadingCapacity then becomes null.
            val selectCapacity = requireView().findViewById<AppCompatSpinner>(R.id.capacitySpinner)!!.selectedItem
            document?.loadingCapacity = selectCapacity?.toString()
        }

        // Relatives are rebuilt from the form each time, so a second submit does not add to those
        // from an earlier attempt.
        document!!.clearRelatives()

        val relative1 = DriverRelative()
        relative1.name = requireView().findViewById<HighlightErrorEditText>(R.id.relativeName1Edit)!!.text.toString()
        relative1.yob = requireView().findViewById<HighlightErrorEditText>(R.id.yob1Edit)!!.text.toString()
        relative1.phone = requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)!!.text.toString()
        relative1.occupation =
            requireView().findViewById<AppCompatSpinner>(R.id.occupation1Spinner)!!.selectedItem.toString()
        relative1.relationship =
            requireView().findViewById<AppCompatSpinner>(R.id.relationship1Spinner)!!.selectedItem.toString()
        document?.addRelative(relative1)

        val relative2 = DriverRelative()
        relative2.name = requireView().findViewById<HighlightErrorEditText>(R.id.relativeName2Edit)!!.text.toString()
        relative2.yob = requireView().findViewById<HighlightErrorEditText>(R.id.yob2Edit)!!.text.toString()
        relative2.phone = requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.text.toString()
        relative2.occupation =
            requireView().findViewById<AppCompatSpinner>(R.id.occupation2Spinner)!!.selectedItem.toString()
        relative2.relationship =
            requireView().findViewById<AppCompatSpinner>(R.id.relationship2Spinner)!!.selectedItem.toString()
        document?.addRelative(relative2)


        // Tricycles send a null model, matching their hidden model row.
        val model = if (selectedCode == VehicleType.TYPE_TRICYCLE.value) {
            null
        } else {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt)!!.text.toString()
        }
        document?.vehicleInfo = VehicleInfo(
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleBrandTxt)!!.text.toString(),
            model,
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleColorTxt)!!.text.toString()
        )

        // Each step runs only after the previous server check reports SUCCESS: plate number first,
        // then current address, then the upload.
        verifyPlateNumber {
            verifyAddress {

                uploadDocument()

            }
        }


    }

    // Joins the two plate boxes with " - ". For example AB and 123.45 give "AB - 123.45", the form
    // that loadPhotoDocuments splits back on the dash.
    private fun getPlateNumber(): String {
        val plateNumber1 = requireView().findViewById<EditText>(R.id.plateNumber1Edit)!!.text
        val plateNumber2 = requireView().findViewById<EditText>(R.id.plateNumber2Edit)!!.text
        return "$plateNumber1 - $plateNumber2"
    }


    // Finds a brand by exact name in the selected type's vehicle list; returns null when no type
    // is selected or no brand matches.
    private fun findVehicleBrand(brandName: String): VehicleBrand? {
        val selectedType = getSelectedVehicleType() ?: return null

        return selectedType.vehicle?.find { it.brand == brandName }
    }

    // Returns null when the spinner position is past the end of the list, for example when the
    // list is empty or still loading.
    private fun getSelectedVehicleType(): VehicleTypeInfo? {
        val selectIndex = requireView().findViewById<AppCompatSpinner>(R.id.vehicleSpinner)!!.selectedItemPosition
        return vehicleTypes.getOrNull(selectIndex)
    }


    // Static entry points that let callers outside the fragment run the private upload and
    // populate steps on a given instance; populateFieldsOf needs that instance's view to exist.
    companion object {
        fun uploadDocumentOf(fragment: DriverDocumentFragment) = fragment.uploadDocument()
        fun populateFieldsOf(fragment: DriverDocumentFragment) = fragment.populateFields()

        /**
         * Stores the document, which may be null, as a parcelable argument under the key
         * "document".
         */
        fun newInstance(document: DriverDocument?): DriverDocumentFragment {
            val fragment = DriverDocumentFragment()
            val bundle = Bundle()
            bundle.putParcelable("document", document)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Clears a spinner's error marks once a real item is chosen, meaning any position above 0. For
    // the paired spinners the label turns INVISIBLE rather than GONE while the partner still shows
    // an error, keeping the partner's message aligned. Otherwise the label collapses to GONE.
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position > 0) {
            when (parent?.id) {
                R.id.genderSpinner -> {
                    if (requireView().findViewById<AppCompatTextView>(R.id.marriageErrorTxt)!!.visibility == View.VISIBLE) {
                        requireView().findViewById<AppCompatTextView>(R.id.genderErrorTxt)!!.visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.genderErrorTxt)!!.visibility = View.GONE
                    }
                    requireView().findViewById<LinearLayout>(R.id.genderSpinnerLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }
                R.id.marriageStatusSpinner -> {
                    if (requireView().findViewById<AppCompatTextView>(R.id.genderErrorTxt)!!.visibility == View.VISIBLE) {
                        requireView().findViewById<AppCompatTextView>(R.id.marriageErrorTxt)!!.visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.marriageErrorTxt)!!.visibility = View.GONE
                    }
                    requireView().findViewById<LinearLayout>(R.id.marriageStatusSpinnerLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }
                R.id.issuedPlaceSpinner -> {
                    if (requireView().findViewById<AppCompatTextView>(R.id.nativePlaceErrorTxt)!!.visibility == View.VISIBLE) {
                        requireView().findViewById<AppCompatTextView>(R.id.idPlaceErrorTxt)!!.visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.idPlaceErrorTxt)!!.visibility = View.GONE
                    }
                    requireView().findViewById<LinearLayout>(R.id.issuedPlaceSpinnerLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }
                R.id.nativePlaceSpinner -> {
                    if (requireView().findViewById<AppCompatTextView>(R.id.idPlaceErrorTxt)!!.visibility == View.VISIBLE) {
                        requireView().findViewById<AppCompatTextView>(R.id.nativePlaceErrorTxt)!!.visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.nativePlaceErrorTxt)!!.visibility = View.GONE
                    }
                    requireView().findViewById<LinearLayout>(R.id.nativePlaceSpinnerLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }
                R.id.occupation1Spinner -> {
                    requireView().findViewById<AppCompatTextView>(R.id.occupation1ErrorTxt)!!.visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.occupation1SpinnerLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }
                R.id.occupation2Spinner -> {
                    requireView().findViewById<AppCompatTextView>(R.id.occupation2ErrorTxt)!!.visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.occupation2SpinnerLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }

                R.id.relationship1Spinner -> {
                    requireView().findViewById<AppCompatTextView>(R.id.relate1ErrorTxt)!!.visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.relate1SpinnerLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }
                R.id.relationship2Spinner -> {
                    requireView().findViewById<AppCompatTextView>(R.id.relate2ErrorTxt)!!.visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.relate2SpinnerLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    // Receives the date chosen in the DialogUtils picker, formats it as dd/MM/yyyy and splits it
    // into day, month and year for the three text views of the row named by pendingDateClickId.
    // Results that are not a Date are ignored. Picking a date resets the row outline; the birth
    // and issue date rows also hide their error labels.
    override fun onResult(data: Any) {
        if (data is Date) {
            // The pattern always yields three slash-separated parts, so split indexes 0 to 2
            // exist. SimpleDateFormat built without a locale uses the device's default locale.
            val dateFormat: Format = SimpleDateFormat("dd/MM/yyyy")
            val result = dateFormat.format(data.time)
            val split = result.split("/").toTypedArray()
            when (pendingDateClickId) {
                R.id.dobLayout -> {
                    dob = result
                    requireView().findViewById<TextView>(R.id.dobDayTxt)?.text = split[0]
                    requireView().findViewById<TextView>(R.id.dobMonthTxt)?.text = split[1]
                    requireView().findViewById<TextView>(R.id.dobYearTxt)?.text = split[2]
                    requireView().findViewById<TextView>(R.id.dobYearTxt)?.error = null

                    // hide error
                    requireView().findViewById<AppCompatTextView>(R.id.dobErrorTxt)!!.visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.dobLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }
                R.id.issuedDateLayout -> {
                    idIssueDate = result
                    requireView().findViewById<TextView>(R.id.issuedDayTxt)?.text = split[0]
                    requireView().findViewById<TextView>(R.id.issuedMonthTxt)?.text = split[1]
                    requireView().findViewById<TextView>(R.id.issuedYearTxt)?.text = split[2]
                    requireView().findViewById<TextView>(R.id.issuedYearTxt)?.error = null

                    // hide error
                    requireView().findViewById<AppCompatTextView>(R.id.issuedDayErrorTxt)!!.visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.issuedDateLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)

                }
                R.id.vehicleRegDateLayout -> {
                    regDateText = result
                    // Only the registration date keeps the Date itself, for the later-than-now
                    // check in submitForm.
                    regDate = data
                    requireView().findViewById<TextView>(R.id.regDayTxt)?.text = split[0]
                    requireView().findViewById<TextView>(R.id.regMonthTxt)?.text = split[1]
                    requireView().findViewById<TextView>(R.id.regYearTxt)?.text = split[2]
                    requireView().findViewById<TextView>(R.id.regYearTxt)?.error = null

                    requireView().findViewById<LinearLayout>(R.id.vehicleRegDateLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                }
            }
        }
    }

    // Handles the address picker result started with request code 122 in onClick; cancelled
    // results and empty addresses change nothing. For RESULT_OK, data is asserted to be non-null.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            val address = data!!.getStringExtra(AddressPickerActivity.extraAddressKey)
            if (!TextUtils.isEmpty(address)) {
                when (pendingClickId) {
                    // A chosen ID address enables both copy-from-ID checkboxes, which start
                    // disabled in onViewCreated.
                    R.id.idAddressTxt -> {
                        requireView().findViewById<TextView>(R.id.idAddressTxt)!!.text = address
                        requireView().findViewById<TextView>(R.id.idAddressTxt)?.error = null
                        requireView().findViewById<CheckBox>(R.id.frUseAsIdCheck)!!.isEnabled = true
                        requireView().findViewById<CheckBox>(R.id.currentUseAsIdCheck)!!.isEnabled =
                            true
                    }
                    R.id.familyRegAddressTxt -> {
                        requireView().findViewById<TextView>(R.id.familyRegAddressTxt)!!.text = address
                        requireView().findViewById<TextView>(R.id.familyRegAddressTxt)?.error = null

                        // Picking a separate family address unchecks the copy box. That fires
                        // onCheckedChanged with false, which changes nothing, so the picked
                        // address stays.
                        requireView().findViewById<CheckBox>(R.id.frUseAsIdCheck)!!.isChecked = false
                    }
                    R.id.currentAddressTxt -> {
                        requireView().findViewById<TextView>(R.id.currentAddressTxt)!!.text = address
                        requireView().findViewById<CheckBox>(R.id.currentUseAsIdCheck)!!.isChecked =
                            false
                        requireView().findViewById<TextView>(R.id.currentAddressTxt)?.error = null
                    }
                    R.id.cooperativeAddressTxt -> {
                        requireView().findViewById<TextView>(R.id.cooperativeAddressTxt)!!.text = address
                        requireView().findViewById<TextView>(R.id.cooperativeAddressTxt)?.error = null
                    }
                }
            }
        }
    }

    // Captures the host's optional interfaces. A context implementing neither leaves host and
    // listener null, and the form still works without notifying anyone.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActionPerformer) {
            this.host = context
        }

        if (context is VehicleTypeListener) {
            listener = context
        }

    }

    // Checking a copy box copies the ID address text as it is now into the family or current
    // address field and clears that field's error. Unchecking leaves the copied text in place, and
    // later edits to the ID address are not copied again.
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            if (buttonView == requireView().findViewById<CheckBox>(R.id.frUseAsIdCheck)) {
                requireView().findViewById<TextView>(R.id.familyRegAddressTxt)!!.text =
                    requireView().findViewById<TextView>(R.id.idAddressTxt)!!.text
                requireView().findViewById<TextView>(R.id.familyRegAddressTxt)?.error = null
            } else if (buttonView == requireView().findViewById<CheckBox>(R.id.currentUseAsIdCheck)) {
                requireView().findViewById<TextView>(R.id.currentAddressTxt)!!.text =
                    requireView().findViewById<TextView>(R.id.idAddressTxt)!!.text
                requireView().findViewById<TextView>(R.id.currentAddressTxt)?.error = null
            }
        }
    }

    // Date rows open the DialogUtils picker with this fragment as the result callback, passing
    // their numeric arguments as given. Address fields open AddressPickerActivity, prefilled with
    // the existing value and titled for the field. The confirm button hides the keyboard and runs
    // validation.
    override fun onClick(v: View) {
        var intent: Intent? = null
        when (v.id) {
            R.id.dobLayout -> {
                pendingDateClickId = v.id
                DialogUtils.showDatePicker(activity, -1, -1, this)
            }
            R.id.vehicleRegDateLayout -> {
                pendingDateClickId = v.id
                DialogUtils.showDatePicker(activity, 0, 2, this)
            }
            R.id.issuedDateLayout -> {
                pendingDateClickId = v.id
                DialogUtils.showDatePicker(activity, -1, -1, this)
            }
            R.id.idAddressTxt -> {
                pendingClickId = v.id
                intent = Intent(activity, AddressPickerActivity::class.java)
                // The ID, family and cooperative addresses prefill from document, which holds the
                // last loaded or submitted value; the current address prefills from the field's
                // own text instead.
                if (document != null && document!!.idAddress != null) {
                    intent.putExtra(AddressPickerActivity.extraAddressKey, document!!.idAddress)
                }
                intent.putExtra(
                    AddressPickerActivity.extraTitleKey,
                    getString(R.string.register_identify_address_hint)
                )

            }
            R.id.familyRegAddressTxt -> {
                pendingClickId = v.id
                intent = Intent(activity, AddressPickerActivity::class.java)
                if (document != null && document!!.familyRegAddress != null) {
                    intent.putExtra(
                        AddressPickerActivity.extraAddressKey,
                        document!!.familyRegAddress
                    )
                }
                intent.putExtra(
                    AddressPickerActivity.extraTitleKey,
                    getString(R.string.register_family_reg_address_hint)
                )
            }
            R.id.currentAddressTxt -> {
                pendingClickId = v.id
                intent = Intent(activity, AddressPickerActivity::class.java)
                if (!TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.currentAddressTxt)!!.text)) {
                    intent.putExtra(
                        AddressPickerActivity.extraAddressKey,
                        requireView().findViewById<TextView>(R.id.currentAddressTxt)!!.text.toString()
                    )
                }
                intent.putExtra(
                    AddressPickerActivity.extraTitleKey,
                    getString(R.string.update_notice_current_address)
                )
            }
            R.id.cooperativeAddressTxt -> {
                pendingClickId = v.id
                intent = Intent(activity, AddressPickerActivity::class.java)
                if (document != null && document!!.cooperativeAddress != null) {
                    intent.putExtra(
                        AddressPickerActivity.extraAddressKey,
                        document!!.cooperativeAddress
                    )
                }
                intent.putExtra(
                    AddressPickerActivity.extraTitleKey,
                    getString(R.string.register_cooperative_address_hint)
                )
            }
            R.id.confirmBtn -> {

                AndroidUtils.hideKeyboardForView(requireContext(), requireView().findViewById<Button>(R.id.confirmBtn))
                submitForm()
            }
        }
        // Only the address branches create an intent. All of them share request code 122 and are
        // told apart later by pendingClickId.
        if (intent != null) {
            startActivityForResult(intent, 122)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_document_new, container, false)

    }

    override fun onDetach() {
        super.onDetach()
    }

    // Wires every listener, builds the validation lists and spinner adapters, then starts the
    // profile and vehicle type loads. The arrays, adapters and requiredFields are set up before
    // the observers are registered, because populateFields and submitForm read them.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.dobLayout)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.vehicleRegDateLayout)
            ?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.issuedDateLayout)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.idAddressTxt)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.familyRegAddressTxt)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.currentAddressTxt)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.cooperativeAddressTxt)?.setOnClickListener(this)
        // The copy boxes stay disabled until an ID address exists; onActivityResult or
        // populateFields enables them.
        requireView().findViewById<CheckBox>(R.id.frUseAsIdCheck)?.isEnabled = false
        requireView().findViewById<CheckBox>(R.id.currentUseAsIdCheck)?.isEnabled = false
        requireView().findViewById<CheckBox>(R.id.frUseAsIdCheck)?.setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.currentUseAsIdCheck)?.setOnCheckedChangeListener(
            this
        )

        // monitor plate number insert auto dot
        requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Five or more characters without a dot get a dot after the third, so 12345 becomes
            // 123.45. Exactly five characters with a dot, as when deleting from 123.45 to 123.4,
            // loses the dot and gives 1234. The watcher removes itself before rewriting the text
            // so its own change does not re-enter it, then adds itself back.
            override fun afterTextChanged(s: Editable) {
                if (s.length >= 5 && !s.toString().contains(".")) {
                    requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.removeTextChangedListener(
                        this
                    );
                    s.insert(3, ".")
                    requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.setText("");
                    requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.append(s);
                    requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.addTextChangedListener(
                        this
                    );
                } else if (s.length == 5 && s.toString().contains(".")) {
                    requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.removeTextChangedListener(
                        this
                    );
                    requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.setText("");
                    requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.append(
                        s.toString().replace(".", "")
                    );
                    requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.addTextChangedListener(
                        this
                    );
                }

                // Any edit clears the shared plate error label and box outline set by submitForm.
                requireView().findViewById<EditText>(R.id.plateNumber2Edit)!!
                    .setBackgroundResource(R.drawable.box_edit_txt)
                requireView().findViewById<AppCompatTextView>(R.id.plateNumberErrorTxt)!!.visibility =
                    View.GONE
            }
        })
        requireView().findViewById<EditText>(R.id.plateNumber1Edit)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                requireView().findViewById<EditText>(R.id.plateNumber1Edit)!!
                    .setBackgroundResource(R.drawable.box_edit_txt)
                requireView().findViewById<AppCompatTextView>(R.id.plateNumberErrorTxt)!!.visibility =
                    View.GONE
            }
        })
        requireView().findViewById<EditText>(R.id.plateNumber1Edit)!!.let {
            // AllCaps is appended to the existing filters, so any filters already set on the first
            // plate box are kept.
            it.filters = it.filters + InputFilter.AllCaps()
        }

        // monitor relative phone validate and check duplicate
        requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)
            ?.addTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Both phone watchers recheck both numbers, since a change in one can create or
                // remove a duplicate with the other.
                override fun afterTextChanged(s: Editable?) {
                    validateRelativePhones()
                }
            })
        requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.addTextWatcher(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    validateRelativePhones()
                }
            }
        )


        requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)!!.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An ID number of 9 or 12 characters, or an empty field, returns without touching the
            // error; any other length sets the ID-number message, which the required loop then
            // counts as a failure.
            override fun afterTextChanged(s: Editable?) {
                if ((s != null && s.length == 9) || (s != null && s.length == 12)
                    || (s != null && s.length == 0)
                ) return
                requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)!!.error =
                    getString(R.string.documents_identity_nonum_version)
            }
        })


        requireView().findViewById<HighlightErrorEditText>(R.id.yob2Edit)!!.addTextWatcher(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Parses the year of birth and marks relatives under 18 by whole-year difference; for
            // example, a difference of 17 is marked and 18 passes. Text that is not a number,
            // including empty text, makes toInt throw, which clears the error and leaves blank
            // values to the required check.
            override fun afterTextChanged(s: Editable?) {
                try {
                    val c = Calendar.getInstance()
                    val yob = s.toString().toInt()
                    val year = c.get(Calendar.YEAR)
                    val age = year - yob
                    if (age < 18)
                        requireView().findViewById<HighlightErrorEditText>(R.id.yob2Edit)!!.error =
                            getString(R.string.invalid_age_relatives_required_18)
                    else
                        requireView().findViewById<HighlightErrorEditText>(R.id.yob2Edit)!!.error =
                            null
                } catch (t: Throwable) {
                    requireView().findViewById<HighlightErrorEditText>(R.id.yob2Edit)!!.error = null
                }
            }
        })

        requireView().findViewById<HighlightErrorEditText>(R.id.yob1Edit)!!.addTextWatcher(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Same rule as the second relative's year field, applied to the first relative.
            override fun afterTextChanged(s: Editable?) {
                try {
                    val c = Calendar.getInstance()
                    val yob = s.toString().toInt()
                    val year = c.get(Calendar.YEAR)
                    val age = year - yob
                    if (age < 18)
                        requireView().findViewById<HighlightErrorEditText>(R.id.yob1Edit)!!.error =
                            getString(R.string.invalid_age_relatives_required_18)
                    else
                        requireView().findViewById<HighlightErrorEditText>(R.id.yob1Edit)!!.error =
                            null
                } catch (t: Throwable) {
                    requireView().findViewById<HighlightErrorEditText>(R.id.yob1Edit)!!.error = null
                }
            }
        })

        requireView().findViewById<Button>(R.id.confirmBtn)!!.setOnClickListener(this)


        // Listed top to bottom in form order, because the first failure found decides where the
        // form scrolls.
        requiredFields = arrayListOf<View?>(
            requireView().findViewById<HighlightErrorEditText>(R.id.nameEdit),
            requireView().findViewById<TextView>(R.id.dobYearTxt),
            requireView().findViewById<AppCompatSpinner>(R.id.genderSpinner),
            requireView().findViewById<AppCompatSpinner>(R.id.marriageStatusSpinner),
            requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit),
            requireView().findViewById<TextView>(R.id.issuedYearTxt),
            requireView().findViewById<AppCompatSpinner>(R.id.issuedPlaceSpinner),
            requireView().findViewById<AppCompatSpinner>(R.id.nativePlaceSpinner),
            requireView().findViewById<TextView>(R.id.idAddressTxt),
            requireView().findViewById<TextView>(R.id.familyRegAddressTxt),
            requireView().findViewById<TextView>(R.id.currentAddressTxt),
            requireView().findViewById<HighlightErrorEditText>(R.id.licenseEdit),
            requireView().findViewById<EditText>(R.id.plateNumber1Edit),
            requireView().findViewById<EditText>(R.id.plateNumber2Edit),
            requireView().findViewById<HighlightErrorEditText>(R.id.relativeName1Edit),
            requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit),
            requireView().findViewById<AppCompatSpinner>(R.id.relationship1Spinner),
            requireView().findViewById<HighlightErrorEditText>(R.id.yob1Edit),
            requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit),
            requireView().findViewById<AppCompatSpinner>(R.id.occupation1Spinner),
            requireView().findViewById<HighlightErrorEditText>(R.id.relativeName2Edit),
            requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit),
            requireView().findViewById<AppCompatSpinner>(R.id.relationship2Spinner),
            requireView().findViewById<HighlightErrorEditText>(R.id.yob2Edit),
            requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit),
            requireView().findViewById<AppCompatSpinner>(R.id.occupation2Spinner)

        )

        // validated only for vehicles other than motorbikes
        truckInfoViews = arrayOf<View?>(
            requireView().findViewById<EditText>(R.id.size1Edit),
            requireView().findViewById<EditText>(R.id.size2Edit), requireView().findViewById<EditText>(R.id.size3Edit),
            requireView().findViewById<TextView>(R.id.regDayTxt),
            requireView().findViewById<TextView>(R.id.regMonthTxt),
            requireView().findViewById<TextView>(R.id.regYearTxt)
        )

        // The arrays are kept in fields because populateFields later matches stored values against
        // them.
        genderItems = resources.getStringArray(R.array.gender)
        marriageStatusItems = resources.getStringArray(R.array.marriage_status)
        issuedPlaceItems = resources.getStringArray(R.array.issued_place)
        nativePlaceItems = resources.getStringArray(R.array.native_place)
        relationshipItems = resources.getStringArray(R.array.relationship)
        occupationItems = resources.getStringArray(R.array.occupation)

        val spinnerGender = requireView().findViewById<AppCompatSpinner>(R.id.genderSpinner)
        spinnerGender?.adapter =
            ArrayAdapter<String>(requireActivity(), R.layout.simple_list_item, genderItems)

        val spinnerMarritalStatus = requireView().findViewById<AppCompatSpinner>(R.id.marriageStatusSpinner)
        spinnerMarritalStatus?.adapter =
            ArrayAdapter<String>(requireActivity(), R.layout.simple_list_item, marriageStatusItems)

        val spinnerIssuePlace = requireView().findViewById<AppCompatSpinner>(R.id.issuedPlaceSpinner)
        spinnerIssuePlace?.adapter =
            ArrayAdapter<String>(requireActivity(), R.layout.simple_list_item, issuedPlaceItems)

        val spinnerNativePlace = requireView().findViewById<AppCompatSpinner>(R.id.nativePlaceSpinner)
        spinnerNativePlace?.adapter =
            ArrayAdapter<String>(requireActivity(), R.layout.simple_list_item, nativePlaceItems)

        val spinner1Relation = requireView().findViewById<AppCompatSpinner>(R.id.relationship1Spinner)
        spinner1Relation?.adapter =
            ArrayAdapter<String>(requireActivity(), R.layout.simple_list_item, relationshipItems)

        val spinner1Occupation = requireView().findViewById<AppCompatSpinner>(R.id.occupation1Spinner)
        spinner1Occupation?.adapter =
            ArrayAdapter<String>(requireActivity(), R.layout.simple_list_item, occupationItems)

        val spinner2Relation = requireView().findViewById<AppCompatSpinner>(R.id.relationship2Spinner)
        spinner2Relation?.adapter =
            ArrayAdapter<String>(requireActivity(), R.layout.simple_list_item, relationshipItems)

        val spinner2Occupation = requireView().findViewById<AppCompatSpinner>(R.id.occupation2Spinner)
        spinner2Occupation?.adapter =
            ArrayAdapter<String>(requireActivity(), R.layout.simple_list_item, occupationItems)

        // Starts with whatever vehicleTypes holds now; the vehicleTypes observer replaces this
        // adapter once data arrives.
        requireView().findViewById<AppCompatSpinner>(R.id.vehicleSpinner)?.adapter =
            ArrayAdapter<VehicleTypeInfo>(requireActivity(), R.layout.simple_list_item, vehicleTypes)

        // The eight form spinners share onItemSelected, which only clears error marks; the vehicle
        // spinner gets its own listener below.
        spinnerGender?.onItemSelectedListener = this
        spinnerMarritalStatus?.onItemSelectedListener = this
        spinnerIssuePlace?.onItemSelectedListener = this
        spinnerNativePlace?.onItemSelectedListener = this
        spinner1Relation?.onItemSelectedListener = this
        spinner1Occupation?.onItemSelectedListener = this
        spinner2Relation?.onItemSelectedListener = this
        spinner2Occupation?.onItemSelectedListener = this

        requireView().findViewById<AppCompatSpinner>(R.id.vehicleSpinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Shows the vehicle sections for the chosen type and rebuilds truckInfoViews to match.
            // A motorbike hides the registration, size and extra sections and checks nothing. A
            // tricycle shows only the sizes and checks the three size fields. Any other type shows
            // everything and lists all six views.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                val selectedType = vehicleTypes[position]
                if (selectedType.code == VehicleType.TYPE_MOTORBIKE.value) {
                    requireView().findViewById<LinearLayout>(R.id.truckRegInfoLayout)!!.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.truckSizeInfoLayout)!!.visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.truckExtraInfoLayout)!!.visibility =
                        View.GONE

                    truckInfoViews = arrayOf()
                } else if (selectedType.code == VehicleType.TYPE_TRICYCLE.value) {
                    requireView().findViewById<LinearLayout>(R.id.truckRegInfoLayout)!!.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.truckSizeInfoLayout)!!.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.truckExtraInfoLayout)!!.visibility =
                        View.GONE

                    truckInfoViews = arrayOf<View?>(
                        requireView().findViewById<EditText>(R.id.size1Edit),
                        requireView().findViewById<EditText>(R.id.size2Edit),
                        requireView().findViewById<EditText>(R.id.size3Edit)
                    )
                } else {
                    requireView().findViewById<LinearLayout>(R.id.truckRegInfoLayout)!!.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.truckSizeInfoLayout)!!.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.truckExtraInfoLayout)!!.visibility =
                        View.VISIBLE

                    truckInfoViews = arrayOf<View?>(
                        requireView().findViewById<EditText>(R.id.size1Edit),
                        requireView().findViewById<EditText>(R.id.size2Edit),
                        requireView().findViewById<EditText>(R.id.size3Edit),
                        requireView().findViewById<TextView>(R.id.regDayTxt),
                        requireView().findViewById<TextView>(R.id.regMonthTxt),
                        requireView().findViewById<TextView>(R.id.regYearTxt)
                    )
                }

                // Refreshes brand suggestions, clearing a brand the new type does not offer, then
                // shows or hides the model row. The host hears about the change only while the
                // fragment is resumed, so selections made during setup before resume are not
                // forwarded.
                updateBrandAdapter(selectedType.vehicle.map { it.brand })
                updateModelVisibility(selectedType.code)
                if (isResumed) {
                    listener?.onVehicleTypeSelected(selectedType.code)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        setupBrandWatcher()
        setupModelWatcher()
        setupColorWatcher()

        // Each profile emission rebuilds document from the supplier's extra data together with the
        // supplier's name, vehicle type and plate number, and restores the date strings and ID
        // number from it. It then fetches photo documents before filling the form. Those photo
        // documents supply the current address and plate boxes, which populateFields does not set.
        profileViewModel.profileData.observe(viewLifecycleOwner) {

            document = it.data?.supplier?.extra?.toDocument(it.data?.supplier?.name.orEmpty(), it.data?.supplier?.vehicleType.orEmpty(), it.data?.supplier?.plateNumber.orEmpty())

            if (document != null) {
                dob = document!!.dob
                idIssueDate = document!!.idIssueDate
                document?.idNumber = it.data?.supplier?.idNumber
            }

            // load photo documents, then fill the form
            loadPhotoDocuments {
                populateFields()
            }

        }
        // Called after the observer is registered, so the resulting profile is delivered to it.
        profileViewModel.loadProfile()


        // Only SUCCESS replaces the list. The spinner then selects the document's saved vehicle
        // code, which covers the case where the types arrive after populateFields has already run.
        vehicleViewModel.vehicleTypes.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                vehicleTypes = it.data as ArrayList<VehicleTypeInfo>
                requireView().findViewById<AppCompatSpinner>(R.id.vehicleSpinner)?.adapter =
                    ArrayAdapter<VehicleTypeInfo>(requireActivity(), R.layout.simple_list_item, vehicleTypes)
                selectSpinnerValue(document?.vehicle, requireView().findViewById<AppCompatSpinner>(R.id.vehicleSpinner), vehicleTypes.map { it.code }.toTypedArray())
            }
        }
    }

    // Adds up top offsets from the view through each parent until it reaches the direct child of
    // the scroll view, giving the view's position inside the scrolled content, and subtracts 8dp
    // at every level. For a view one layout deep, the result is view.top + parent.top minus 16dp.
    // The view must lie inside the scroll view; otherwise the walk reaches a parent that is not a
    // View and the cast throws.
    private fun computeViewTop(v: View): Int {
        var top: Int
        if (v.parent == requireView().findViewById<ScrollView>(R.id.scrollView)) {
            top = v.top
        } else
            top = v.top + computeViewTop(v.parent as View)

        top -= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        return top
    }

    private fun hideLoading() {
        DialogUtils.dismissSafely(loadingDialog)
    }

    // Shows the capacity spinner only when the named brand of the selected type lists capacities.
    // With no match or an empty list, the title, row and error label are all hidden and the
    // spinner is left as it was.
    private fun updateCapacitySpinner(brandName: String) {
        val capacities = findVehicleBrand(brandName)?.capacities

        if (capacities == null || capacities.isEmpty()) {
            requireView().findViewById<TextView>(R.id.capacityTxt)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.capacityLayout)!!.visibility =
                View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.capacityErrorTxt)!!.visibility =
                View.GONE
            return
        }

        requireView().findViewById<TextView>(R.id.capacityTxt)!!.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.capacityLayout)!!.visibility = View.VISIBLE

        // Keeps the current choice across brand edits, falling back to the saved capacity when the
        // spinner has no selection, then reselects it if the new brand still offers that value.
        val selectedCap = requireView().findViewById<AppCompatSpinner>(R.id.capacitySpinner)!!.selectedItem?.toString()
            ?: document?.loadingCapacity
        requireView().findViewById<AppCompatSpinner>(R.id.capacitySpinner)?.adapter =
            ArrayAdapter<String>(
                requireContext(), R.layout.simple_list_item, capacities
            )
        selectedCap?.let {
            selectSpinnerValue(it, requireView().findViewById<AppCompatSpinner>(R.id.capacitySpinner), capacities.toTypedArray())
        }
    }

    // A brand that the new type does not offer is cleared. setText fires the brand watcher, which
    // in turn resets the model, color and capacity choices.
    private fun updateBrandAdapter(brands: List<String>) {
        if (!brands.contains(requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleBrandTxt)!!.text.toString())) {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleBrandTxt)!!.setText("")
        }
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleBrandTxt)!!.setAdapter(
            ArrayAdapter(requireContext(), R.layout.simple_list_item, brands)
        )
    }

    // Clears a color the brand does not offer, or any color when the brand is unknown, and removes
    // the suggestions when no such brand exists.
    private fun updateColorAdapter(brandName: String) {
        val vehicleBrand = findVehicleBrand(brandName)
        val colors = vehicleBrand?.color
        if (colors == null || !colors.contains(requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleColorTxt)!!.text.toString())) {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleColorTxt)!!.setText("")
        }

        if (vehicleBrand != null) {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleColorTxt)!!.setAdapter(
                ArrayAdapter(requireContext(), R.layout.simple_list_item, vehicleBrand.color)
            )
        } else {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleColorTxt)!!.setAdapter(null)
        }
    }

    // Same rule as updateColorAdapter, applied to the model field and the brand's model list.
    private fun updateModelAdapter(brandName: String) {
        val vehicleBrand = findVehicleBrand(brandName)
        if (vehicleBrand?.model == null || !vehicleBrand.model.contains(requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt)!!.text.toString())
        ) {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt)!!.setText("")
        }

        val model = vehicleBrand?.model
        if (model != null) {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt)!!.setAdapter(
                ArrayAdapter(requireContext(), R.layout.simple_list_item, model)
            )
        } else {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt)!!.setAdapter(null)
        }
    }

    // Opens the suggestions on any touch, even with empty text; returning false lets the touch
    // continue to the view's normal handling.
    private fun attachDropdownTouch(view: AppCompatAutoCompleteTextView) {
        view.setOnTouchListener { _, _ ->
            if (!view.isPopupShowing) view.showDropDown()
            false
        }
    }

    // Selects the first list item equal to value and stops; a null value or no match leaves the
    // current selection unchanged.
    private fun selectSpinnerValue(value: String?, spinner: Spinner?, list: Array<out String?>) {
        if (value != null) {
            list.forEachIndexed { index, s ->
                if (s == value) {
                    spinner?.setSelection(index)
                    return
                }
            }
        }
    }

    // Each brand edit clears the brand error and rebuilds the model, color and capacity choices
    // for that brand. These run in that order on every keystroke, so a partial brand name that
    // matches no brand clears the model and color text.
    private fun setupBrandWatcher() {
        attachDropdownTouch(requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleBrandTxt))
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleBrandTxt)!!.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(e: Editable) {
                    requireView().findViewById<LinearLayout>(R.id.vehicleBrandLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                    requireView().findViewById<AppCompatTextView>(R.id.vehicleBrandErrorTxt)!!.visibility = View.GONE

                    val brandName = e.toString()
                    updateModelAdapter(brandName)
                    updateColorAdapter(brandName)
                    updateCapacitySpinner(brandName)
                }
            })
    }

    // Editing the color clears only its own error outline and label; colors have no dependent
    // fields.
    private fun setupColorWatcher() {
        attachDropdownTouch(requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleColorTxt))
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleColorTxt)!!
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(e: Editable) {
                    requireView().findViewById<LinearLayout>(R.id.vehicleColorLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                    requireView().findViewById<AppCompatTextView>(R.id.vehicleColorErrorTxt)!!.visibility = View.GONE
                }
            })
    }

    // Editing the model clears only its own error outline and label.
    private fun setupModelWatcher() {
        attachDropdownTouch(requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt))
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt)!!
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(e: Editable) {
                    requireView().findViewById<LinearLayout>(R.id.vehicleModelLayout)!!
                        .setBackgroundResource(R.drawable.box_edit_txt)
                    requireView().findViewById<AppCompatTextView>(R.id.vehicleModelErrorTxt)!!.visibility = View.GONE
                }
            })
    }

    // Tricycles hide the model row and reset its error marks so that a hidden error does not stay
    // shown; other types show the row again.
    private fun updateModelVisibility(selectedCode: String?) {
        if (selectedCode == VehicleType.TYPE_TRICYCLE.value) {
            requireView().findViewById<TextView>(R.id.vehicleModelTitleTxt)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.vehicleModelLayout)!!.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.vehicleModelLayout)!!.setBackgroundResource(
                R.drawable.box_edit_txt
            )
            requireView().findViewById<AppCompatTextView>(R.id.vehicleModelErrorTxt)!!.visibility =
                View.GONE
            return
        }
        requireView().findViewById<TextView>(R.id.vehicleModelTitleTxt)!!.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.vehicleModelLayout)!!.visibility = View.VISIBLE
    }

    private fun showLoading() {
        loadingDialog = DialogUtils.showDialogIfNeeded(activity, loadingDialog)
    }

    // Implemented by the host to receive the selected vehicle type code, which may be null.
    interface VehicleTypeListener {
        fun onVehicleTypeSelected(vehicleType: String?)
    }

    // Sends the current address as an address-type feedback request and calls onVerified on
    // SUCCESS. LOADING shows the progress dialog, and ERROR hides it and shows the message, ending
    // the chain.
    private fun verifyAddress(onVerified: () -> Unit) {
        val currentAddress = requireView().findViewById<TextView>(R.id.currentAddressTxt)!!.text.toString()
        val liveData = dataController.sendFeedback(
            null,
            DocumentType.TYPE_ADDRESS.type, null, currentAddress
        )
        liveData.observe(this) {
            when (it?.status) {
                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.showError(context, it?.message, R.string.general_error_see_hint)
                }
                Status.LOADING -> showLoading()
                Status.SUCCESS -> {
                    hideLoading()
                    onVerified()
                }
                else -> {
                }
            }
        }
    }

    // Sets or clears each relative phone's error, then checks the pair for a duplicate. It returns
    // at once when the fragment has no activity, since text watchers can still fire then.
    private fun validateRelativePhones() {
        if (activity == null) return

        val phone1Text = requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.text
        if (phone1Text.isNullOrBlank())
            requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.error = null
        else {
            if (!MoneyFormat.isVnMobile(requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.text.toString())) {
                requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.error =
                    getString(R.string.phone_err_msg)
            } else if (PhoneUtils.getPhoneNumberWithNationalCode(requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.text.toString()) == App.instance.supplierId) {
                // A number whose national-code form equals App.instance.supplierId gets the same
                // warning as a duplicate.
                requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.error =
                    getString(R.string.register_relative_phone_warning)
            } else {
                requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.error =
                    null
            }
        }

        val phone2Text = requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.text
        if (phone2Text.isNullOrBlank())
            requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.error = null
        else {
            if (!MoneyFormat.isVnMobile(requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.text.toString())) {
                requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.error =
                    getString(R.string.phone_err_msg)
            } else if (PhoneUtils.getPhoneNumberWithNationalCode(requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)?.text.toString()) == App.instance.supplierId) {
                requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)?.error =
                    getString(R.string.register_relative_phone_warning)
            } else {
                requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)!!.error =
                    null
            }
        }

        // check duplicate
        if (!requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.text.isNullOrBlank()) {
            // Both numbers are converted with getPhoneNumberWithNationalCode before comparing, and
            // on a match both fields get the warning. A duplicate overrides whatever the checks
            // above set; once it is removed, the next watcher call clears it.
            val phone1 = PhoneUtils.getPhoneNumberWithNationalCode(
                requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.text.toString()
            )
            val phone2 = PhoneUtils.getPhoneNumberWithNationalCode(requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)?.text.toString())
            if (phone1 == phone2) {
                requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.error =
                    getString(R.string.register_relative_phone_warning)
                requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)?.error =
                    getString(R.string.register_relative_phone_warning)
            }
        }
    }

    // Does nothing when document is null. Otherwise it shows progress, serializes document to JSON
    // and submits it with a callback.
    private fun uploadDocument() {

        if (document != null) {
            try {

                loadingDialog = DialogUtils.showDialogIfNeeded(activity, loadingDialog)
                val jsonObject = document!!.toJSON()
                // When the package name contains a fixed substring, a partner_note field is added
                // to the JSON before submission.
                if (requireContext().packageName.contains("onwheel"))
                    jsonObject.put("partner_note", "Tài xế Fleetco -  CS vui lòng ko liên hệ")

                dataController.submitJsonRequest(jsonObject, object : ApiCallback<Unit>() {
                    override fun onStart() {

                    }

                    // Reloads the profile so the form refills from the saved data, then tells the
                    // host through performAction(3).
                    override fun onSuccess(result: Unit?) {
                        profileViewModel.loadProfile()
                        hideLoading()
                        host?.performAction(3)
                    }

                    override fun onError(e: Throwable): Boolean {
                        super.onError(e)
                        // A ConflictException is shown as an error on the ID number field and
                        // scrolled to; every other error goes to a dialog. Progress is dismissed
                        // in both cases.
                        if (e is ConflictException) {
                            requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)!!.error = getString(
                                R.string.error_taken_identify_id
                            )
                            requireView().findViewById<ScrollView>(R.id.scrollView)!!.smoothScrollTo(
                                0,
                                computeViewTop(requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit))
                            )
                        } else {
                            ErrorDialogs.showError(activity, e, R.string.general_error_see_hint)
                        }
                        hideLoading()
                        return true
                    }

                })

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    // Copies document into the form and returns at once when there is none. Spinners are restored
    // by matching stored text. Dates and the registration due date are restored by splitting
    // dd/MM/yyyy text and accepting exactly three parts. Relatives are restored by position, and
    // only the first two are used.
    private fun populateFields() {
        val doc = document ?: return
        requireView().findViewById<HighlightErrorEditText>(R.id.nameEdit)?.setText(doc.name)

        // personal info
        var v = doc.gender
        selectSpinnerValue(v, requireView().findViewById<AppCompatSpinner>(R.id.genderSpinner), genderItems)

        v = doc.marriageStatus
        selectSpinnerValue(v, requireView().findViewById<AppCompatSpinner>(R.id.marriageStatusSpinner), marriageStatusItems)

        v = doc.idIssuePlace
        selectSpinnerValue(v, requireView().findViewById<AppCompatSpinner>(R.id.issuedPlaceSpinner), issuedPlaceItems)

        v = doc.nativePlace
        selectSpinnerValue(v, requireView().findViewById<AppCompatSpinner>(R.id.nativePlaceSpinner), nativePlaceItems)

        // vehicle type
        v = doc.vehicle

        selectSpinnerValue(v, requireView().findViewById<AppCompatSpinner>(R.id.vehicleSpinner), vehicleTypes.map { it.code }.toTypedArray())

        val relatives = doc.driverRelative
        if (relatives != null) {
            // Only the first two relatives have fields, and further entries are ignored. This loop
            // restores spinners, names and phones; the relatives block further down also fills the
            // years of birth.
            for (i in 0 until relatives.size) {
                val r = relatives[i]
                if (i == 0) {
                    v = r.relationship
                    selectSpinnerValue(v, requireView().findViewById<AppCompatSpinner>(R.id.relationship1Spinner), relationshipItems)

                    v = r.occupation
                    selectSpinnerValue(v, requireView().findViewById<AppCompatSpinner>(R.id.occupation1Spinner), occupationItems)

                    requireView().findViewById<HighlightErrorEditText>(R.id.relativeName1Edit)?.setText(r.name)
                    requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.setText(r.phone)


                } else if (i == 1) {
                    v = r.relationship
                    selectSpinnerValue(v, requireView().findViewById<AppCompatSpinner>(R.id.relationship2Spinner), relationshipItems)

                    v = r.occupation
                    selectSpinnerValue(v, requireView().findViewById<AppCompatSpinner>(R.id.occupation2Spinner), occupationItems)

                    requireView().findViewById<HighlightErrorEditText>(R.id.relativeName2Edit)?.setText(r.name)
                    requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)?.setText(r.phone)
                }
            }
        }

        // DOB
        if (doc.dob != null) {
            // Text without exactly two slashes is left off the form, though dob still holds it for
            // submission.
            val dobs = doc.dob!!.split("/").toTypedArray()
            if (dobs.size == 3) {
                requireView().findViewById<TextView>(R.id.dobDayTxt)!!.text = dobs[0]
                requireView().findViewById<TextView>(R.id.dobMonthTxt)!!.text = dobs[1]
                requireView().findViewById<TextView>(R.id.dobYearTxt)!!.text = dobs[2]
            }
        }

        // Issue date
        if (doc.idIssueDate != null) {
            val issueDates = doc.idIssueDate!!.split("/").toTypedArray()
            if (issueDates.size == 3) {
                requireView().findViewById<TextView>(R.id.issuedDayTxt)!!.text = issueDates[0]
                requireView().findViewById<TextView>(R.id.issuedMonthTxt)!!.text = issueDates[1]
                requireView().findViewById<TextView>(R.id.issuedYearTxt)!!.text = issueDates[2]
            }
        }

        requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)?.setText(doc.idNumber)
        requireView().findViewById<TextView>(R.id.idAddressTxt)!!.text = doc.idAddress
        requireView().findViewById<TextView>(R.id.familyRegAddressTxt)!!.text = doc.familyRegAddress
        requireView().findViewById<TextView>(R.id.cooperativeAddressTxt)!!.text = doc.cooperativeAddress

        requireView().findViewById<EditText>(R.id.cooperativeIdEdit)?.setText(doc.cooperativeId)
        requireView().findViewById<EditText>(R.id.cooperativeLicenseEdit)?.setText(doc.cooperativeLicense)

        requireView().findViewById<EditText>(R.id.cooperativeNameEdit)?.setText(doc.transportCooperative)
        requireView().findViewById<HighlightErrorEditText>(R.id.licenseEdit)?.setText(doc.drivingLicense)

        requireView().findViewById<EditText>(R.id.badgeIdEdit)?.setText(doc.badgeId)

        // Registration due date
        regDateText = doc.vehicleRegistrationDue
        // Restoring regDateText lets a loaded due date satisfy the truck and van check without
        // picking again. regDate stays null, so the later-than-now check is not applied to that
        // date.
        if (regDateText != null) {
            val regDates = regDateText!!.split("/")
            if (regDates.size == 3) {
                requireView().findViewById<TextView>(R.id.regDayTxt)?.text = regDates[0]
                requireView().findViewById<TextView>(R.id.regMonthTxt)?.text = regDates[1]
                requireView().findViewById<TextView>(R.id.regYearTxt)?.text = regDates[2]
            }
        }

        // Truck dimensions
        doc.vehicleTruckDimensions?.let { dimensions ->
            requireView().findViewById<EditText>(R.id.size1Edit)!!.setText(dimensions.length.toString())
            requireView().findViewById<EditText>(R.id.size2Edit)!!.setText(dimensions.width.toString())
            requireView().findViewById<EditText>(R.id.size3Edit)!!.setText(dimensions.height.toString())
        }

        doc.vehicleRegistrationDue?.let { due ->
            val regDates = due.split("/").toTypedArray()
            if (regDates.size == 3) {
                requireView().findViewById<TextView>(R.id.regDayTxt)!!.text = regDates[0]
                requireView().findViewById<TextView>(R.id.regMonthTxt)!!.text = regDates[1]
                requireView().findViewById<TextView>(R.id.regYearTxt)!!.text = regDates[2]
            }
        }

        doc.vehicleTruckDimensions?.let { dimensions ->
            requireView().findViewById<EditText>(R.id.size1Edit)!!.setText(dimensions.length.toString())
            requireView().findViewById<EditText>(R.id.size2Edit)!!.setText(dimensions.width.toString())
            requireView().findViewById<EditText>(R.id.size3Edit)!!.setText(dimensions.height.toString())
        }

        // the copy-from-ID-address checkboxes need an ID address
        if (!TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.idAddressTxt)!!.text)) {
            requireView().findViewById<CheckBox>(R.id.frUseAsIdCheck)!!.isEnabled = true
            requireView().findViewById<CheckBox>(R.id.currentUseAsIdCheck)!!.isEnabled = true
        } else {
            requireView().findViewById<CheckBox>(R.id.frUseAsIdCheck)!!.isEnabled = false
            requireView().findViewById<CheckBox>(R.id.currentUseAsIdCheck)!!.isEnabled = false
        }

        // relatives
        val relativeList = doc.driverRelative
        if (relativeList != null && relativeList.size > 0) {
            val r = relativeList[0]
            requireView().findViewById<HighlightErrorEditText>(R.id.relativeName1Edit)?.setText(r.name)
            requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone1Edit)?.setText(r.phone)
            requireView().findViewById<HighlightErrorEditText>(R.id.yob1Edit)?.setText(r.yob)
            selectSpinnerValue(r.relationship, requireView().findViewById<AppCompatSpinner>(R.id.relationship1Spinner), relationshipItems)
        }

        if (relativeList != null && relativeList.size > 1) {
            val r = relativeList[1]
            requireView().findViewById<HighlightErrorEditText>(R.id.relativeName2Edit)?.setText(r.name)
            requireView().findViewById<HighlightErrorEditText>(R.id.relativePhone2Edit)?.setText(r.phone)
            requireView().findViewById<HighlightErrorEditText>(R.id.yob2Edit)?.setText(r.yob)
            selectSpinnerValue(r.relationship, requireView().findViewById<AppCompatSpinner>(R.id.relationship2Spinner), relationshipItems)
        }

        // load brand/model/color
        doc.vehicleInfo?.let { info ->
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleBrandTxt)?.postDelayed({
                // Runs half a second later on the brand view's message queue. Brand is set before
                // model and color because setting it fires the brand watcher, which clears any
                // model and color text the brand does not offer.
                fillVehicleInfo(this, info)
            }, 500)
        }
    }
    // Skips when the fragment has lost its activity or been detached during the delay.
    private fun fillVehicleInfo(fragment: DriverDocumentFragment, info: VehicleInfo) {
        if (fragment.activity == null || fragment.isDetached) return
        fragment.requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleBrandTxt)!!.setText(info.brand)
        fragment.requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt)!!.setText(info.model)
        fragment.requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleColorTxt)!!.setText(info.color)
    }
    // Sends the joined plate text as a plate-number feedback request and calls onVerified on
    // SUCCESS. It does not show or hide the progress dialog itself; on ERROR it shows the message
    // and the chain stops there.
    private fun verifyPlateNumber(onVerified: () -> Unit) {
        val plateNumberStr = getPlateNumber()
        val liveData = dataController.sendFeedback(
            null,
            DocumentType.TYPE_PLATE_NUMBER.type, null, plateNumberStr
        )
        liveData.observe(this) {
            when (it?.status) {
                Status.ERROR -> ErrorDialogs.showError(activity, it?.message, R.string.general_error_see_hint)
                Status.SUCCESS -> onVerified()
                else -> {
                }
            }
        }
    }

    // a blank brand, model or color field is marked as an error
    private fun validateAutoCompleteField(
        autoTextView: AppCompatAutoCompleteTextView, layout: LinearLayout,
        errorTxt: AppCompatTextView, errorList: ArrayList<String>, errFun: () -> Unit,
    ) {
        // Only marks errors: a filled field is left as it is, since the brand, model and color
        // watchers clear the marks on each edit. The caller's errFun sets hasError and the scroll
        // target.
        if (autoTextView.getText().isNullOrBlank()) {
            errorTxt.setVisibility(View.VISIBLE)
            layout.setBackgroundResource(R.drawable.box_error_edit_txt)
            errorList.add(
                AnalyticsTracker.getActionName(
                    autoTextView.getResources(),
                    autoTextView.id
                )
            )
            errFun()
        }
    }

    // Fetches photo documents. On SUCCESS it fills the current address and plate boxes from them,
    // only where the form is still empty, then calls onSuccess. On ERROR onSuccess is not called,
    // so populateFields does not run for that load.
    fun loadPhotoDocuments(onSuccess: () -> Unit) {
        dataController.getPhotoDocuments().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> showLoading()
                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.showError(context, it.message, R.string.general_error_see_hint)
                }
                Status.SUCCESS -> {
                    hideLoading()
                    it.data?.forEach { document: PhotoDocument ->

                        // load address from document
                        if (document.type == DocumentType.TYPE_ADDRESS.type) {
                            val addressText = requireView().findViewById<TextView>(R.id.currentAddressTxt)!!.text
                            if (addressText == null || addressText.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.currentAddressTxt)!!.text = document.value
                                // return@forEach moves on to the next document. Only the first
                                // address document fills the field, since later ones find it
                                // already filled.
                                return@forEach
                            }
                        }

                        // load plate number from document
                        if (document.type == DocumentType.TYPE_PLATE_NUMBER.type) {
                            val plate1Text = requireView().findViewById<EditText>(R.id.plateNumber1Edit)!!.text
                            val plate2Text = requireView().findViewById<EditText>(R.id.plateNumber2Edit)!!.text
                            if ((plate1Text == null || plate1Text.isEmpty())
                                && (plate2Text == null || plate2Text.isEmpty())
                            ) {
                                val value = document.value
                                if (value != null) {
                                    // A plate value must split on "-" into exactly two parts, as
                                    // getPlateNumber writes it; each part is trimmed of the spaces
                                    // around the dash.
                                    val vals = value.split("-").toTypedArray()
                                    if (vals.size == 2) {
                                        requireView().findViewById<EditText>(R.id.plateNumber1Edit)?.setText(vals[0].trim())
                                        requireView().findViewById<EditText>(R.id.plateNumber2Edit)?.setText(vals[1].trim())
                                    }
                                }
                            }
                        }
                    }

                    // Called after all documents have been applied, so populateFields runs with
                    // the photo values already in place.
                    onSuccess()
                }
                else -> {
                }
            }
        }
    }

}
