/*
 * Lets the user pick an address from three chained spinners (province, district, ward) plus a
 * free-text street field, and returns it to the caller. onCreate reads the caller's extras and
 * starts the province load. Each selection in onItemSelected then loads the next level through
 * DataController.getAreas, keyed by the selected parent's code. When an address is passed in,
 * savedAddress and the two restoring flags let each level's load reselect the matching area from
 * the comma-separated parts, one level at a time. The Finish button returns the street text joined
 * with the selected ward's pathWithType.
 */
package com.garrefen.supplier

import adapter.AreaAdapter
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import com.garrefen.library.model.Area
import data.DataController
import javax.inject.Inject
import app.network.ApiCallback

class AddressPickerActivity : AddressPickerActivityBase(), AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Intent extra keys: callers read them through the public getters, while the activity uses the
     * private constants directly.
     */
    companion object {
        private val EXTRA_TITLE: String = "extra_title"
        val extraTitleKey: String
            get() = EXTRA_TITLE

        private val EXTRA_ADDRESS: String = "extra_address"

        val extraAddressKey: String
            get() = EXTRA_ADDRESS

        private val EXTRA_BTN_TITLE: String = "extra_btn_title"
        val extraBtnTitleKey: String
            get() = EXTRA_BTN_TITLE

        private val EXTRA_NEED_CHECK_CHANGE: String = "extra_need_check_change"
        val extraNeedCheckChangeKey: String
            get() = com.garrefen.supplier.AddressPickerActivity.Companion.EXTRA_NEED_CHECK_CHANGE
    }

    /**
     * Address passed in by the caller, read once in onCreate. It is used both to restore the
     * spinners and, with needCheckChange, as the value a new address is compared against.
     */
    private var savedAddress: String? = null
    private lateinit var provinceAdapter: AreaAdapter
    private lateinit var districtAdapter: AreaAdapter
    private lateinit var wardAdapter: AreaAdapter

    // True while the saved address is still being restored into the spinners
    private var restoringWard = true
    private var restoringDistrict = true

    /**
     * When true, Finish stays disabled while the built address equals savedAddress; when false,
     * any complete address can be submitted.
     */
    private var needCheckChange = false

    @Inject
    lateinit var dataController: DataController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (getIntent() != null) {
            this.savedAddress = getIntent().getStringExtra(EXTRA_ADDRESS)
        }
        setContentView(R.layout.address_picker_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_white)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getIntent()?.getStringExtra(EXTRA_TITLE) ?: "")

        if (getIntent() != null) {
            needCheckChange = getIntent().getBooleanExtra(EXTRA_NEED_CHECK_CHANGE, false)
        }

        if (getIntent() != null && getIntent().getStringExtra(com.garrefen.supplier.AddressPickerActivity.Companion.EXTRA_BTN_TITLE) != null) {
            findViewById<Button>(R.id.finishBtn)!!.setText(getIntent().getStringExtra(com.garrefen.supplier.AddressPickerActivity.Companion.EXTRA_BTN_TITLE))
        }

        // Starts disabled; updateFinishButton enables it only once all three spinners have a
        // selection and the street field is non-empty.
        findViewById<Button>(R.id.finishBtn)!!.setEnabled(false)
        findViewById<Button>(R.id.finishBtn)!!.setOnClickListener(this)
        findViewById<AppCompatSpinner>(R.id.provinceSpinner)!!.setOnItemSelectedListener(this)
        findViewById<AppCompatSpinner>(R.id.districtSpinner)!!.setOnItemSelectedListener(this)
        findViewById<AppCompatSpinner>(R.id.wardSpinner)!!.setOnItemSelectedListener(this)
        // Re-evaluates the button after every edit, including the setText done when a saved street
        // is restored in loadWards.
        findViewById<EditText>(R.id.addressEdit)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateFinishButton()
            }
        })
        // Provinces load once here; districts and wards load only in response to spinner
        // selections.
        this.loadProvinces()
    }

    private fun loadProvinces() {
        // Called with no parent code, and the result feeds the province spinner. onStart and
        // onSuccess do nothing, so all work happens in onData.
        dataController.getAreas(null, object : ApiCallback<List<Area>?>(this@AddressPickerActivity) {
            override fun onStart() {
            }

            public override fun onSuccess(result: List<Area>?) {
            }

            public override fun onData(cache: List<Area>?) {
                super.onData(cache)
                // cache!! throws if onData delivers null.
                restoreProvinceSelection(cache!!)
            }
        })
    }

    // The saved address has the form "street..., ward, district, province"
    private fun restoreProvinceSelection(provinces: List<Area>) {
        this.provinceAdapter = AreaAdapter(this, R.layout.spinner_item, provinces)
        findViewById<AppCompatSpinner>(R.id.provinceSpinner)!!.setAdapter(provinceAdapter)
        if (this.savedAddress != null) {
            // Example: "5 Oak Lane, Ward 1, District 3, Province X" splits into 4 parts, and the
            // last part, trimmed to "Province X", is matched against each province's nameWithType.
            val arr: List<String> = this.savedAddress!!.split(",")
            if (arr.size >= 4) {
                val provinceName = arr[arr.size - 1].trim()
                var position = -1
                var idx = 0
                // The loop has no break, so if several provinces share a name the last one is
                // selected.
                for (province in provinces) {
                    if (province.nameWithType == provinceName) {
                        position = idx
                    }
                    idx++
                }
                if (position >= 0) {
                    // The resulting selection reaches onItemSelected, which loads that province's
                    // districts and continues the restore there.
                    findViewById<AppCompatSpinner>(R.id.provinceSpinner)!!.setSelection(position)
                } else {
                    // With no match, the district and ward restore stops, so later loads keep
                    // their default selections. When savedAddress is null the flags stay true, but
                    // the later loads check savedAddress and skip the restore.
                    restoringDistrict = false
                    restoringWard = false
                }
            } else {
                // Fewer than four parts cannot be split into street, ward, district and province.
                restoringDistrict = false
                restoringWard = false
            }
        }
    }

    private fun loadDistricts(provinceCode: String?) {
        dataController.getAreas(provinceCode, object : ApiCallback<List<Area>?>(this@AddressPickerActivity) {
            override fun onStart() {
            }

            public override fun onSuccess(result: List<Area>?) {
            }

            public override fun onData(districts: List<Area>?) {
                super.onData(districts)
                this@AddressPickerActivity.districtAdapter = AreaAdapter(this@AddressPickerActivity, R.layout.spinner_item, districts!!)
                findViewById<AppCompatSpinner>(R.id.districtSpinner)!!.setAdapter(this@AddressPickerActivity.districtAdapter)
                // The flag is cleared on the first district load whether or not a match is found,
                // so later province changes never reapply the saved district.
                if (this@AddressPickerActivity.restoringDistrict) {
                    this@AddressPickerActivity.restoringDistrict = false
                    if (this@AddressPickerActivity.savedAddress != null) {
                        val arr: List<String?> = this@AddressPickerActivity.savedAddress!!.split(",")
                        if (arr.size >= 4) {
                            // The second-to-last part is the district: "District 3" in the example
                            // above.
                            val districtName: String = arr.get(arr.size - 2)!!.trim()
                            var position: Int = -1
                            var idx: Int = 0
                            for (district in districts) {
                                if (district.nameWithType == districtName) {
                                    position = idx
                                }
                                ++idx
                            }
                            if (position >= 0) {
                                findViewById<AppCompatSpinner>(R.id.districtSpinner)!!.setSelection(position)
                            } else {
                                // If the district is not found, the ward restore is abandoned too.
                                restoringWard = false
                            }
                        }
                    }
                }
            }
        })
    }

    private fun loadWards(districtCode: String?) {
        dataController.getAreas(districtCode, object : ApiCallback<List<Area>?>(this@AddressPickerActivity) {
            override fun onStart() {
            }

            public override fun onSuccess(result: List<Area>?) {
            }

            public override fun onData(wards: List<Area>?) {
                super.onData(wards)
                this@AddressPickerActivity.wardAdapter = AreaAdapter(this@AddressPickerActivity, R.layout.spinner_item, wards!!)
                findViewById<AppCompatSpinner>(R.id.wardSpinner)!!.setAdapter(this@AddressPickerActivity.wardAdapter)
                // Follows the same one-shot rule as districts; the third-to-last part ("Ward 1" in
                // the example) names the ward.
                if (this@AddressPickerActivity.restoringWard) {
                    this@AddressPickerActivity.restoringWard = false
                    if (this@AddressPickerActivity.savedAddress != null) {
                        val arr: List<String?> = this@AddressPickerActivity.savedAddress!!.split(",")
                        if (arr.size >= 4) {
                            val wardName: String = arr.get(arr.size - 3)!!.trim()
                            var position: Int = -1
                            var idx: Int = 0
                            for (ward in wards) {
                                if (ward.nameWithType == wardName) {
                                    position = idx
                                }
                                ++idx
                            }
                            if (position >= 0) {
                                findViewById<AppCompatSpinner>(R.id.wardSpinner)!!.setSelection(position)
                                // Everything before the ward part is the street address
                                val addressBuilder: StringBuffer = StringBuffer()
                                var i: Int = 0
                                // Keeps the first size − 3 parts. For "12 Main St, Block A, Ward
                                // 1, District 3, City X" (5 parts), s is 2, so "12 Main St" and "
                                // Block A" are appended into "12 Main St Block A" without the
                                // separating commas.
                                val s: Int = arr.size - 3
                                for (subs: String? in arr) {
                                    if (i++ < s) {
                                        addressBuilder.append(subs)
                                    }
                                }
                                findViewById<EditText>(R.id.addressEdit)!!.setText(addressBuilder.toString())
                                // Moves the cursor to the end of the restored text.
                                findViewById<EditText>(R.id.addressEdit)!!.setSelection(findViewById<EditText>(R.id.addressEdit)!!.getText().length)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun isAddressChanged(): Boolean {
        // Without needCheckChange this is always true, so only completeness gates the button.
        return (if (needCheckChange) buildAddress() != savedAddress else true)
    }

    private fun buildAddress(): String {
        // The street text is trimmed. wardAdapter is lateinit and must already be set by
        // loadWards, and ward!! throws if getArea returns null.
        val addressName = findViewById<EditText>(R.id.addressEdit)!!.getText().trim()
        val ward: Area? = wardAdapter.getArea(findViewById<AppCompatSpinner>(R.id.wardSpinner)!!.getSelectedItemPosition())
        return addressName.toString() + ", " + ward!!.pathWithType
    }

    private fun updateFinishButton() {
        // Conditions are checked left to right, so isAddressChanged, and with it buildAddress,
        // runs only after the ward spinner reports a position of 0 or more.
        findViewById<Button>(R.id.finishBtn)!!.setEnabled(findViewById<AppCompatSpinner>(R.id.provinceSpinner)!!.getSelectedItemPosition() >= 0 && findViewById<AppCompatSpinner>(R.id.districtSpinner)!!.getSelectedItemPosition() >= 0 && findViewById<AppCompatSpinner>(R.id.wardSpinner)!!.getSelectedItemPosition() >= 0 && !TextUtils.isEmpty(findViewById<EditText>(R.id.addressEdit)!!.getText()) && isAddressChanged())
    }

    /**
     * The parent spinner decides the next step: a province loads its districts, a district loads
     * its wards, and a ward only refreshes the button.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent == findViewById<AppCompatSpinner>(R.id.provinceSpinner)!!) {
            val province: Area? = provinceAdapter.getArea(findViewById<AppCompatSpinner>(R.id.provinceSpinner)!!.getSelectedItemPosition())
            this.loadDistricts(province!!.code)
        } else if (parent == findViewById<AppCompatSpinner>(R.id.districtSpinner)!!) {
            val district: Area = districtAdapter.getArea(findViewById<AppCompatSpinner>(R.id.districtSpinner)!!.getSelectedItemPosition())
            this.loadWards(district.code)
        }
        updateFinishButton()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Up finishes without setting a result; super is still called afterwards.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.finishBtn -> {
                // The result uses the same key as the input address, so callers read it with
                // extraAddressKey.
                val address: String = buildAddress()
                val resultData: Intent = Intent()
                resultData.putExtra(EXTRA_ADDRESS, address)
                setResult(RESULT_OK, resultData)
                finish()
            }
        }
    }
}
