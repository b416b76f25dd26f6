/*
 * Shows a form for editing a driver's identity document and sends the edited document to the
 * server. observeProfile loads the profile through the shared ProfileViewModel, turns the supplier
 * data into a DriverDocument and copies it into the views with populateFields. The date pickers
 * and the address picker write their results both into the views and into the dob and idIssueDate
 * fields. On confirm, submitForm checks every field, logs one analytics event listing the fields
 * that failed, copies the values into the document, and then submitDocument posts it as JSON.
 * onViewCreated must load the spinner arrays and adapters before it calls observeProfile, because
 * populateFields uses them.
 */
package com.garrefen.supplier.document.update

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import com.garrefen.library.model.DriverDocument
import com.garrefen.supplier.AddressPickerActivity
import com.garrefen.supplier.R
import com.garrefen.supplier.widget.HighlightErrorEditText
import com.garrefen.supplier2.setting.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import data.DataController
import app.dialog.DialogUtils
import api.error.ConflictException
import app.network.ApiCallback
import org.json.JSONException
import androidx.navigation.fragment.NavHostFragment
import app.util.AndroidUtils
import app.util.DateFormatter
import app.util.ErrorDialogs
import app.util.ToastHelper
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Hilt injects dataController, and the ProfileViewModel comes from the host activity's scope.
 * driverDocument holds state that survives between the profile load and the submit.
 */
@AndroidEntryPoint
class UpdateInformationFragment : Hilt_UpdateInformationFragment() {
    /**
     * Used only by submitDocument to send the serialized document.
     */
    @Inject
    lateinit var dataController: DataController

    /**
     * Stays null until the profile observer delivers data. While it is null, populateFields does
     * nothing, the picker gets no preset address and submitDocument sends nothing.
     */
    private var driverDocument: DriverDocument? = null
    /**
     * Kept as a dd/MM/yyyy string apart from the three date views, and copied into the document
     * only after validation passes.
     */
    private var dob: String? = null
    /**
     * Same dd/MM/yyyy form as dob. It is set by the profile load or by the issued-date picker.
     */
    private var idIssueDate: String? = null
    /**
     * Loaded from resources in onViewCreated. selectSpinnerItem matches against these entries, and
     * submitForm treats position 0 as no choice.
     */
    private lateinit var mGenderItems: Array<String>
    private lateinit var mIssuedPlaceItems: Array<String>
    private lateinit var mNativePlaceItems: Array<String>
    /**
     * Scoped to the activity, so it is shared with other fragments of the same activity rather
     * than created anew for this fragment.
     */
    private val viewModel: ProfileViewModel by activityViewModels()

    /**
     * The observer is registered before loadProfile is called, so the result of this load reaches
     * it. Each emission rebuilds driverDocument from scratch and refills the views, which replaces
     * any edits not yet submitted.
     */
    private fun observeProfile() {
        viewModel.profileData.observe(viewLifecycleOwner) {
            // Supplier name, vehicle type and plate number become empty strings when missing. If
            // supplier or extra is null, driverDocument becomes null.
            driverDocument = it.data?.supplier?.extra?.toDocument(
                    it.data?.supplier?.name.orEmpty(),
                    it.data?.supplier?.vehicleType.orEmpty(),
                    it.data?.supplier?.plateNumber.orEmpty()
                )
            driverDocument?.let { document ->
                dob = document.dob
                idIssueDate = document.idIssueDate
                // The id number is taken from the supplier record itself rather than from the
                // extra data.
                document.idNumber = it.data?.supplier?.idNumber
            }
            // Runs even when driverDocument is null; in that case populateFields leaves the views
            // as they are.
            populateFields()
        }
        viewModel.loadProfile()
    }

    /**
     * The picker callback formats the chosen Date as dd/MM/yyyy and splits it into day, month and
     * year views. For example, 5 March 1990 becomes "05/03/1990", so the views show "05", "03" and
     * "1990". It also clears the error marks that submitForm may have set.
     */
    private fun showDobPicker(view: View) {
        DialogUtils.showDatePicker(
            activity, -1, -1, object : DialogUtils.ResultCallback { override fun onResult(`object`: Any) {
            if (`object` is Date) {
                val dob = DateFormatter.formatWithPattern(`object`.time, "dd/MM/yyyy")
                val parts = dob.split("/").toTypedArray()
                // Qualified because the local val dob shadows the field, and without the qualifier
                // the field would not be updated.
                this@UpdateInformationFragment.dob = dob
                requireView().findViewById<TextView>(R.id.dobDayTxt)?.text = parts[0]
                requireView().findViewById<TextView>(R.id.dobMonthTxt)?.text = parts[1]
                requireView().findViewById<TextView>(R.id.dobYearTxt)?.text = parts[2]
                // The year view is the one submitForm checks, so clearing its error resets the
                // visible error state.
                requireView().findViewById<TextView>(R.id.dobYearTxt)?.error = null
                requireView().findViewById<AppCompatTextView>(R.id.dobErrorTxt)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.dobLayout)!!
                    .setBackgroundResource(R.drawable.container_border)
            }
        } })
    }

    /**
     * Same flow as showDobPicker, but it fills the issued-date views and idIssueDate and clears
     * the issued-date error marks.
     */
    private fun showIssuedDatePicker(view: View) {
        DialogUtils.showDatePicker(
            activity, -1, -1, object : DialogUtils.ResultCallback { override fun onResult(`object`: Any) {
            if (`object` is Date) {
                val issueDate = DateFormatter.formatWithPattern(`object`.time, "dd/MM/yyyy")
                val parts = issueDate.split("/").toTypedArray()
                idIssueDate = issueDate
                requireView().findViewById<TextView>(R.id.issuedDayTxt)?.text = parts[0]
                requireView().findViewById<TextView>(R.id.issuedMonthTxt)?.text = parts[1]
                requireView().findViewById<TextView>(R.id.issuedYearTxt)?.text = parts[2]
                requireView().findViewById<TextView>(R.id.issuedYearTxt)?.error = null
                requireView().findViewById<AppCompatTextView>(R.id.issuedDayErrorTxt)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.issuedDateLayout)!!
                    .setBackgroundResource(R.drawable.container_border)
            }
        } })
    }

    /**
     * Passes the current document address, if there is one, so the picker can start from it. The
     * result comes back in onActivityResult under RC_ADDRESS_PICKER.
     */
    private fun openAddressPicker(view: View) {
        val addressPickerIntent = Intent(activity, AddressPickerActivity::class.java)
        driverDocument?.let {
            if (it.idAddress != null) {
                addressPickerIntent.putExtra(AddressPickerActivity.extraAddressKey, it.idAddress)
            }
        }
        addressPickerIntent.putExtra(AddressPickerActivity.extraTitleKey, getString(R.string.select_id_address))
        startActivityForResult(addressPickerIntent, RC_ADDRESS_PICKER)
    }

    private fun onConfirmClick(view: View) {
        submitForm()
    }

    /**
     * Finds the first entry equal to the given text and selects its index. A null value or no
     * match leaves the spinner's current selection unchanged.
     */
    private fun selectSpinnerItem(
        `object`: String?,
        spinner: Spinner?,
        items: Array<String>
    ) {
        if (`object` == null) {
            return
        }
        for (i in items.indices) {
            if (items[i] == `object`) {
                spinner?.setSelection(i)
                return
            }
        }
    }

    // Validate form fields, then submit
    private fun submitForm() {
        // Hides the keyboard first so error marks and the toast are not covered.
        AndroidUtils.hideKeyboard(activity)
        // Every check runs even after one fails, so all invalid fields are marked in a single tap.
        // This flag decides afterwards whether to stop.
        var errorSection = false
        // Collects an analytics action name for each view that failed, in check order.
        val errorList = ArrayList<Any>()
        // name
        val nameEdit = requireView().findViewById<HighlightErrorEditText>(R.id.nameEdit)
        val name = nameEdit.getText()
        // A name made only of spaces counts as empty.
        if (name.isNullOrBlank()) {
            nameEdit.setError(getString(R.string.sign_up_name_empty))
            errorSection = true
            val action = AnalyticsTracker.getActionName(nameEdit.resources, nameEdit.id)
            errorList.add(action)
        }
        // date of birth
        val dobDayTxt = requireView().findViewById<TextView>(R.id.dobYearTxt)
        // Tests the year view, which is filled only by the date picker or populateFields.
        if (dobDayTxt.text.isNullOrBlank()) {
            val dobErrorTxt = requireView().findViewById<AppCompatTextView>(R.id.dobErrorTxt)
            dobErrorTxt.text = getString(R.string.sign_up_dob_empty)
            dobErrorTxt.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.dobLayout)!!
                .setBackgroundResource(R.drawable.container_with_error_border)
            errorSection = true
            val action = AnalyticsTracker.getActionName(dobDayTxt.resources, dobDayTxt.id)
            errorList.add(action)
        } else {
            // check dob
            val currentYear = Calendar.getInstance()[Calendar.YEAR]
            val dobYearTxt = requireView().findViewById<TextView>(R.id.dobYearTxt)
            // Age is counted in whole calendar years only, as the current year minus the birth
            // year. If the birth year is 18 years before the current year, diff is 18 and the
            // value is accepted even if the birthday has not come yet. A diff of 17 or 51 is
            // rejected.
            val diff = currentYear - dobYearTxt!!.text.toString().toInt()
            if (diff < 18 || diff > 50) {
                val dobErrorTxt = requireView().findViewById<AppCompatTextView>(R.id.dobErrorTxt)
                dobErrorTxt.text = getString(R.string.error_dob_age);
                dobErrorTxt.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.dobLayout)!!
                    .setBackgroundResource(R.drawable.container_with_error_border)
                errorSection = true
                val action = requireView().findViewById<TextView>(R.id.dobYearTxt)!!.resources
                    .let { AnalyticsTracker.getActionName(requireView().findViewById<TextView>(R.id.dobYearTxt)!!.resources, requireView().findViewById<TextView>(R.id.dobYearTxt)!!.id) }
                errorList.add(action)
            }
        }

        // Gender
        val genderSpinner = requireView().findViewById<AppCompatSpinner>(R.id.genderSpinner)
        // Position 0 counts as no gender chosen. The same index-0 rule is used for both place
        // spinners.
        if (genderSpinner.selectedItemPosition == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.genderErrorTxt)!!.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.genderSpinnerLayout)!!
                .setBackgroundResource(R.drawable.container_with_error_border)
            errorSection = true
            val action = AnalyticsTracker.getActionName(genderSpinner.resources, genderSpinner.id)
            errorList.add(action)
        }
        
        // id number
        val idNumberEdit = requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)
        // Only emptiness is checked here. The 9-or-12 length rule in the text watcher marks the
        // field but does not stop submission.
        val idNumber = idNumberEdit.getText()
        if (idNumber.isNullOrBlank()) {
            idNumberEdit.setError(getString(R.string.id_name_empty_error))
            errorSection = true
            val action = AnalyticsTracker.getActionName(idNumberEdit.resources, idNumberEdit.id)
            errorList.add(action)
        }
        // issued date
        val issuedYearTxt = requireView().findViewById<TextView>(R.id.issuedYearTxt)
        // Again the year view stands for the whole date.
        if (issuedYearTxt.text.isNullOrBlank()) {
            requireView().findViewById<AppCompatTextView>(R.id.issuedDayErrorTxt)!!.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.issuedDateLayout)!!
                .setBackgroundResource(R.drawable.container_with_error_border)
            errorSection = true
            val action = AnalyticsTracker.getActionName(issuedYearTxt.resources, issuedYearTxt.id)
            errorList.add(action)
        }
        // issued place
        val issuedPlaceSpinner = requireView().findViewById<AppCompatSpinner>(R.id.issuedPlaceSpinner)
        // Marks the layout border on a missing place. The change is undone by the spinner's
        // selection listener.
        if (issuedPlaceSpinner.selectedItemPosition == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.idPlaceErrorTxt)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.issuedPlaceSpinnerLayout)!!
                .setBackgroundResource(R.drawable.container_with_error_border)
            errorSection = true
            val action = AnalyticsTracker.getActionName(
                issuedPlaceSpinner.resources, issuedPlaceSpinner.id
            )
            errorList.add(action)
        }
        // native place
        val nativePlaceSpinner = requireView().findViewById<AppCompatSpinner>(R.id.nativePlaceSpinner)
        if (nativePlaceSpinner.selectedItemPosition == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.nativePlaceErrorTxt)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.nativePlaceSpinnerLayout)!!
                .setBackgroundResource(R.drawable.container_with_error_border)
            errorSection = true
            val action = AnalyticsTracker.getActionName(nativePlaceSpinner.resources, nativePlaceSpinner.id)
            errorList.add(action)
        }
        // A missing address gets both an inline error on the text view and a long toast.
        val idAddressTxt = requireView().findViewById<TextView>(R.id.idAddressTxt)
        val idAddress = idAddressTxt.text
        if (idAddress.isNullOrBlank()) {
            val errorString = getString(R.string.error_register_id_address)
            idAddressTxt.error = errorString
            Toast.makeText(activity, errorString, Toast.LENGTH_LONG).show()
            errorSection = true
            val action = AnalyticsTracker.getActionName(idAddressTxt.resources, idAddressTxt.id)
            errorList.add(action)
        }
        // Sent on every tap, with an empty list when every check passes.
        val bundle = bundleOf(
            "error_field" to errorList
        )
        // Logged before the early return, so failed attempts are recorded too.
        AnalyticsTracker.trackEventWithBundle("UpdateInformation", "submit_information_btn", null, bundle)
        if (errorSection) {
            return
        }
        // populate to model
        driverDocument?.let {
            it.name = nameEdit.getText().toString()
            it.dob = dob
            it.gender = genderSpinner.selectedItem.toString()
            it.idNumber12Digits = idNumberEdit.getText().toString()
            it.idIssueDate = idIssueDate
            it.idIssuePlace = issuedPlaceSpinner.selectedItem.toString()
            it.nativePlace = nativePlaceSpinner.selectedItem.toString()
            it.idAddress = idAddressTxt.text.toString()
        }
        // Sends the document now holding the copied form values.
        submitDocument()
    }

    /**
     * The loading indicator is shown before toJSON. A JSONException is caught only around building
     * and sending the request.
     */
    private fun submitDocument() {
        driverDocument?.let { driverDocument ->
            try {
                showLoading()
                val requestObject = driverDocument.toJSON()
                dataController.submitJsonRequest(
                    requestObject,
                    object : ApiCallback<Unit>() {
                        // No action needed here, since the loading indicator was already shown
                        // before the call.
                        override fun onStart() {}

                        override fun onSuccess(result: Unit?) {
                            // Dismissed before the isAdded check so the indicator is removed even
                            // if the fragment has been detached.
                            dismissLoading()
                            if (!this@UpdateInformationFragment.isAdded) return
                            ToastHelper.showSuccess(
                                requireContext(),
                                getString(R.string.update_document_success)
                            )
                            // Pops back to nav_document but keeps that destination itself, because
                            // the inclusive argument is false.
                            NavHostFragment.findNavController(this@UpdateInformationFragment).popBackStack(
                                R.id.nav_document,
                                false
                            )
                        }

                        // A ConflictException is shown as an error on the id-number field. Any
                        // other error opens an API error dialog. In both cases loading is
                        // dismissed afterwards.
                        override fun onError(error: Throwable): Boolean {
                            super.onError(error)
                            error.let { e ->
                                if (e is ConflictException) {
                                    requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)!!
                                        .setError(getString(R.string.error_id_number_existed))
                                } else {
                                    ErrorDialogs.showApiError(activity, e, R.string.error_loading_profile)
                                }
                            }
                            dismissLoading()
                            return true
                        }
                    })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies the document into the views. The spinners are matched by text, and the date strings
     * are split on "/".
     */
    private fun populateFields() {
        driverDocument?.let { driverDocument ->
            if (driverDocument != null) {
                // name
                requireView().findViewById<HighlightErrorEditText>(R.id.nameEdit)!!.setText(driverDocument.name)
                // dob
                driverDocument.dob?.let { dobStr ->
                    val parts = dobStr.split("/").toTypedArray()
                    // Only a value with exactly three parts is applied. For example, "1990-03-05"
                    // splits into one part, so the date views are left empty.
                    if (parts.size == 3) {
                        requireView().findViewById<TextView>(R.id.dobDayTxt)!!.text = parts[0]
                        requireView().findViewById<TextView>(R.id.dobMonthTxt)!!.text = parts[1]
                        requireView().findViewById<TextView>(R.id.dobYearTxt)!!.text = parts[2]
                    }
                }
                // gender
                val gender = driverDocument.gender
                val genderSpinner = requireView().findViewById<AppCompatSpinner>(R.id.genderSpinner)
                // Needs mGenderItems to be initialised already, which the call order in
                // onViewCreated ensures.
                selectSpinnerItem(gender, genderSpinner, mGenderItems)
                // id number
                requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)
                    ?.setText(driverDocument.idNumber12Digits)
                // issued date
                driverDocument.idIssueDate?.let { dobStr ->
                    val parts = dobStr.split("/").toTypedArray()
                    // Same three-part rule as the birth date.
                    if (parts.size == 3) {
                        requireView().findViewById<TextView>(R.id.issuedDayTxt)!!.text = parts[0]
                        requireView().findViewById<TextView>(R.id.issuedMonthTxt)!!.text = parts[1]
                        requireView().findViewById<TextView>(R.id.issuedYearTxt)!!.text = parts[2]
                    }
                }
                // id place
                val idPlace = driverDocument.idIssuePlace
                val idPlaceSpinner = requireView().findViewById<AppCompatSpinner>(R.id.issuedPlaceSpinner)
                selectSpinnerItem(idPlace, idPlaceSpinner, mIssuedPlaceItems)
                // native place
                val nativePlace = driverDocument.nativePlace
                val nativePlaceSpinner = requireView().findViewById<AppCompatSpinner>(R.id.nativePlaceSpinner)
                selectSpinnerItem(nativePlace, nativePlaceSpinner,  mNativePlaceItems)
                // id address
                requireView().findViewById<TextView>(R.id.idAddressTxt)!!.text = driverDocument.idAddress
            }
        }
    }

    /**
     * Handles only a successful result from the address picker. The address goes into the text
     * view and reaches the document at submit time.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // receive selected address from address picker
        if (requestCode == RC_ADDRESS_PICKER && resultCode == Activity.RESULT_OK) {
            val address = data!!.getStringExtra(AddressPickerActivity.extraAddressKey)
            // A null or empty address is ignored, and the previous text stays.
            if (!TextUtils.isEmpty(address)) {
                val idAddressTxt = requireView().findViewById<TextView>(R.id.idAddressTxt)
                idAddressTxt?.let {
                    it.text = address
                    it.error = null
                }
            }
        }
    }

    /**
     * Inflated without attaching to the container, as Fragment expects.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_update_information, container, false)
    }

    /**
     * Wires the listeners, loads the arrays, sets the adapters and finally starts the profile
     * load. That order lets populateFields find the arrays and adapters ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // id number length check
        requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)!!.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Lengths of 9, 12 and 0 are accepted. Any other length, such as 10, marks the
                // field with an error on each edit.
                if (s?.length == 9 || s?.length == 12 || s?.length == 0) {
                    return
                }
                requireView().findViewById<HighlightErrorEditText>(R.id.idNameEdit)!!.setError(
                    getString(R.string.id_number_error))
            }
        })

        // dob picker
        requireView().findViewById<LinearLayout>(R.id.dobLayout)!!.setOnClickListener { view ->
            showDobPicker(view)
        }

        // issued date
        requireView().findViewById<LinearLayout>(R.id.issuedDateLayout)!!.setOnClickListener { view ->
            showIssuedDatePicker(view)
        }

        // gender items
        mGenderItems = resources.getStringArray(R.array.gender)

        // issue id place items
        mIssuedPlaceItems = resources.getStringArray(R.array.issued_place)

        // native place items
        mNativePlaceItems = resources.getStringArray(R.array.native_place)

        // gender spinner
        requireView().findViewById<AppCompatSpinner>(R.id.genderSpinner)?.let { spinner ->
            spinner.adapter = ArrayAdapter<Any>(
                requireActivity(),
                R.layout.supplier_spinner_text_item,
                mGenderItems
            )
        }
        // Any selection clears the gender error styling, including selections made from code.
        requireView().findViewById<AppCompatSpinner>(R.id.genderSpinner)
            ?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                requireView().findViewById<AppCompatTextView>(R.id.genderErrorTxt)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.genderSpinnerLayout)!!
                    .setBackgroundResource(R.drawable.container_border)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // id place spinner
        requireView().findViewById<AppCompatSpinner>(R.id.issuedPlaceSpinner)?.let { spinner ->
            spinner.adapter = ArrayAdapter<Any>(
                requireActivity(),
                R.layout.supplier_spinner_text_item,
                mIssuedPlaceItems
            )
        }
        // Clears the issued-place error styling on any selection.
        requireView().findViewById<AppCompatSpinner>(R.id.issuedPlaceSpinner)
            ?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                requireView().findViewById<AppCompatTextView>(R.id.idPlaceErrorTxt)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.issuedPlaceSpinnerLayout)!!
                    .setBackgroundResource(R.drawable.container_border)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // native place spinner
        requireView().findViewById<AppCompatSpinner>(R.id.nativePlaceSpinner)?.let { spinner ->
            spinner.adapter = ArrayAdapter<Any>(
                requireActivity(),
                R.layout.supplier_spinner_text_item,
                mNativePlaceItems
            )
        }
        // Clears the native-place error styling on any selection.
        requireView().findViewById<AppCompatSpinner>(R.id.nativePlaceSpinner)
            ?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                requireView().findViewById<AppCompatTextView>(R.id.nativePlaceErrorTxt)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.nativePlaceSpinnerLayout)!!
                    .setBackgroundResource(R.drawable.container_border)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // id address
        requireView().findViewById<TextView>(R.id.idAddressTxt)!!.setOnClickListener { view ->
            openAddressPicker(view)
        }

        // submit btn
        requireView().findViewById<AppCompatButton>(R.id.confirmBtn)!!.setOnClickListener { view ->
            onConfirmClick(view)
        }

        // Called last so the observer's populateFields finds the arrays and adapters ready.
        observeProfile()
    }

    companion object {
        /**
         * Request code for the address picker, checked in onActivityResult.
         */
        private const val RC_ADDRESS_PICKER = 122
    }
}
