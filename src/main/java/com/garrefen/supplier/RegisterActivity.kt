/*
 * Runs the supplier sign-up screen: onCreate binds the form, shows the locating state and asks the
 * server for a country list, whose result starts CountryLoadTask to fill the spinner from the
 * countries.dat asset. Location fixes arrive through onLocationReceived and are kept in location.
 * submitRegistration needs that location, the READ_PHONE_STATE permission, a mobile number, a name
 * and a well-formed email. A valid form goes to dataController.registerSupplier; success and a
 * duplicate mobile both lead to LoginActivity, while other server errors become field errors, a
 * dialog or a toast. The country fetch and the registration request share one loadingDialog, and
 * back and the home button also return to LoginActivity.
 */
package com.garrefen.supplier

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.util.SparseArray
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.api.DataController
import app.country.Country
import app.country.CountryAdapter
import app.country.CountryListener
import app.model.Country as ServerCountry
import app.converter.JsonEntity
import app.dialog.AppSettings
import app.dialog.DialogUtils
import app.dialogs.GeneralDialog
import app.dialogs.LocationPermissionDialog
import app.camera.LocaleContextWrapper
import app.network.ApiCallback
import app.util.AndroidUtils
import api.error.ConflictException
import api.error.ForbiddenException
import api.error.NotFoundException
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.LoginInfo
import com.facebook.appevents.AppEventsConstants
import com.google.android.material.textfield.TextInputLayout
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.util.Logger2
import dialog2.ProgressDialog2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.TreeSet
import javax.inject.Inject

/**
 * Implements View.OnClickListener so that one onClick serves both the register button and the
 * terms link.
 */
class RegisterActivity : RegisterActivityBase(), View.OnClickListener {
    private var countrySpinner: Spinner? = null
    private lateinit var countryAdapter: CountryAdapter

    /**
     * Country list from the server; it stays null until getFavoriteItems succeeds, and
     * CountryLoadTask then reads it on its background thread to filter the asset list.
     */
    private var countries: List<ServerCountry>? = null

    private var termsLink: TextView? = null

    private var emailLayout: TextInputLayout? = null
    /**
     * Shared progress dialog handle: showDialogIfNeeded receives the current instance and its
     * return value replaces it, and dismissSafely is called on it when a request ends.
     */
    private var loadingDialog: ProgressDialog2? = null
    @Inject
    lateinit var dataController: DataController

    private var mobileInput: EditText? = null
    private var nameInput: EditText? = null
    private var referralInput: EditText? = null
    private var submitButton: View? = null
    /**
     * Set only by onLocationReceived; while it is null, submitRegistration stops with the
     * empty-location toast.
     */
    private var location: GeoLocation? = null
    private var locatingView: View? = null
    private var locatedView: View? = null
    private var emailInput: EditText? = null
    /**
     * Starts true so the base class's location check is used; onPermissionDenied clears it to
     * switch checkLocationPermission to its own dialog path.
     */
    private var useDefaultPermissionCheck = true
    /**
     * Countries grouped by their groupKey, filled by CountryLoadTask alongside the spinner list;
     * each group list keeps file order.
     */
    private val countriesByCode = SparseArray<ArrayList<Country>>()
    private val phoneUtil = PhoneNumberUtil.getInstance()
    private val countryChangeListener: CountryListener? = RegisterActivityHolder(this)

    /**
     * Checks run in a fixed order and stop at the first failure: phone-state permission, location,
     * mobile, name, then email, where empty and malformed both show the same invalid message on
     * the field. The loading dialog is shown and the request sent only when every check passes, so
     * a failed check never leaves the dialog up.
     */
    private fun submitRegistration() {
        // When the permission is missing this only requests it; onRequestPermissionsResult calls
        // back into this method once it is granted, so the user does not have to tap again.
        if (!hasPhoneStatePermission()) return
        Logger2.logInfo("regP", "${location?.latitude} : ${location?.longitude}")
        if (location == null) {
            Toast.makeText(this, R.string.error_empty_location, Toast.LENGTH_LONG).show()
            return
        }

        if (mobileInput!!.text.toString().isEmpty()) {
            Toast.makeText(this, R.string.error_empty_mobile, Toast.LENGTH_LONG).show()
            return
        }

        if (nameInput!!.text.toString().isEmpty()) {
            Toast.makeText(this, R.string.error_empty_name, Toast.LENGTH_LONG).show()
            return
        }

        val email = emailInput!!.text.toString()
        if (email.isEmpty()) {
            emailInput!!.error = getString(R.string.warning_email_invalid)
            emailInput!!.requestFocus()
            return
        }

        if (!AndroidUtils.isValidEmail(email)) {
            emailInput!!.error = getString(R.string.warning_email_invalid)
            emailInput!!.requestFocus()
            return
        }

        // The selected item is cast to the asset Country; with no selection, for example an empty
        // list, the ISO code falls back to VN, and a selected "vn" is sent as "VN".
        val country = countrySpinner?.getSelectedItem() as Country?
        loadingDialog = DialogUtils.showDialogIfNeeded(this, loadingDialog)
        // The referral text is sent even when empty; it is checked only on the server side, as the
        // NotFoundException branch below shows.
        dataController.registerSupplier(mobileInput!!.text.toString(),
            country?.countryISO?.uppercase(Locale.getDefault()) ?: "VN",
            nameInput!!.text.toString(),
            emailInput!!.text.toString(),
            location,
            referralInput!!.text.toString(),
            object : ApiCallback<LoginInfo?>() {
                override fun onStart() {
                }

                public override fun onSuccess(result: LoginInfo?) {
                    // The completed-registration event goes to the app events logger, if one
                    // exists, before navigating.
                    val logger = App.instance.getAppEventsLogger()
                    logger?.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)

                    // The id returned by the server is handed to LoginActivity as its phone number
                    // extra.
                    val phoneNumber = result!!.id
                    val newIntent = Intent(this@RegisterActivity, LoginActivity::class.java)
                    newIntent.putExtra(LoginActivity.PHONE_NUMBER_EXTRA, phoneNumber)
                    startActivity(newIntent)
                    // finish() follows startActivity, so this screen leaves the back stack once
                    // LoginActivity is launched; the dialog is dismissed last.
                    finish()
                    DialogUtils.dismissSafely(loadingDialog)
                }

                // Picks a reaction from the exception type and, for conflict and not-found errors,
                // from its title string; every path ends by dismissing the dialog, logging
                // submit_failed and returning true.
                override fun onError(error: Throwable): Boolean {
                    super.onError(error)
                    val mapKeys = Bundle()
                    if (error is ConflictException) {
                        val ex = error
                        // Titles are compared exactly; a conflict with any other title changes no
                        // view but is still logged with its title and message.
                        if ("Email existed" == ex.getTitle()) {
                            emailInput!!.error = getString(R.string.warning_email_existed)
                            emailInput!!.requestFocus()
                        } else if ("Mobile number existed" == ex.getTitle()) {
                            Toast.makeText(
                                this@RegisterActivity,
                                R.string.error_msisdn_existed,
                                Toast.LENGTH_LONG
                            ).show()
                            // Unlike success, this path opens LoginActivity with the typed mobile
                            // number and does not finish, so this screen stays on the back stack.
                            val newIntent = Intent(this@RegisterActivity, LoginActivity::class.java)
                            newIntent.putExtra(
                                LoginActivity.PHONE_NUMBER_EXTRA,
                                mobileInput!!.text.toString()
                            )
                            startActivity(newIntent)
                        }

                        // Only conflict errors add the title and message to the analytics bundle.
                        mapKeys.putString("error_title", ex.getTitle())
                        mapKeys.putString("error_message", error.message)
                    } else if (error is NotFoundException) {
                        // Any other not-found title shows nothing beyond the dismissed dialog.
                        if ("Referral code does not exist" == error.getTitle()) {
                            referralInput!!.error = getString(R.string.warning_referral_not_found)
                            referralInput!!.requestFocus()
                        }
                    } else if (error is ForbiddenException && "SUPPLIER_DEACTIVATED_FROM_APP" == error.getErrorCode()) {
                        GeneralDialog.show(
                            this@RegisterActivity.getSupportFragmentManager(),
                            getString(R.string.driver_delete_account_title),
                            getString(R.string.driver_delete_account_content),
                            getString(R.string.label_understand)
                        )
                    } else {
                        Toast.makeText(
                            this@RegisterActivity,
                            R.string.error_general_register,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    DialogUtils.dismissSafely(loadingDialog)
                    mapKeys.putString("name", nameInput.toString())
                    mapKeys.putString("mobile", mobileInput.toString())
                    mapKeys.putString("email", emailInput.toString())
                    mapKeys.putString("referral_code", referralInput.toString())
                    AnalyticsTracker.logEventWithParams("Register", "submit_failed", null, mapKeys)
                    return true
                }
            })
    }

    /**
     * Request code 123 here must match the one checked in onRequestPermissionsResult, which
     * resumes the submission after a grant.
     */
    private fun hasPhoneStatePermission(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE),
                123)
            return false
        }
        return true
    }

    /**
     * The country spinner is filled only after this call succeeds: onSuccess stores the list and
     * starts CountryLoadTask, so without a success the spinner stays empty.
     */
    private fun loadCountryData() {
        loadingDialog = DialogUtils.showDialogIfNeeded(this, loadingDialog)
        dataController.getFavoriteItems(object : ApiCallback<List<ServerCountry>?>() {
            public override fun onStart() {
                DialogUtils.dismissSafely(loadingDialog)
            }

            public override fun onSuccess(result: List<ServerCountry>?) {
                // A null result is stored as is, and CountryLoadTask then keeps no countries.
                countries = result
                startCountryLoad(this@RegisterActivity)
            }
        })
    }

    /**
     * Attached to the referral field so the keyboard's Done action submits the form; any other
     * action returns false and is left to default handling.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitRegistration()
            return true
        }

        return false
    }

    /**
     * Shows the locating indicator while no fix is stored, and the view with id checkbox once one
     * is.
     */
    private fun updateLocationViews() {
        if (location != null) {
            locatingView!!.setVisibility(View.GONE)
            locatedView!!.setVisibility(View.VISIBLE)
        } else {
            locatingView!!.setVisibility(View.VISIBLE)
            locatedView!!.setVisibility(View.GONE)
        }
    }

    /**
     * The context must be non-null; the task opens the asset through its application context.
     */
    protected fun startCountryLoad(context: Context?) {
        CountryLoadTask(context!!).execute()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping happens before the activity attaches so resources resolve in
        // AppSettings.defaultLanguage.
        val wrapper = LocaleContextWrapper.wrap(newBase, AppSettings.defaultLanguage)
        super.attachBaseContext(wrapper)
    }

    /**
     * Until the first denial the base class's check is used; afterwards a missing fine-location
     * permission shows LocationPermissionDialog and returns false.
     */
    override fun checkLocationPermission(): Boolean {
        if (useDefaultPermissionCheck) {
            return super.checkLocationPermission()
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LocationPermissionDialog().show(getSupportFragmentManager(), "LocationPermissionDialog")
            return false
        }

        return true
    }

    override fun onLocationReceived(location: Location) {
        // Only latitude and longitude are kept, and each new fix replaces the previous one.
        this.location = GeoLocation(location.getLatitude(), location.getLongitude())
        updateLocationViews()
    }

    protected override fun onPermissionDenied() {
        super.onPermissionDenied()
        // The flag is cleared before the check so that this and every later check take the dialog
        // path.
        useDefaultPermissionCheck = false
        checkLocationPermission()
    }

    /**
     * After the default back handling, LoginActivity is started and this activity finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    override fun onClick(v: View) {
        val id = v.getId()
        // The submit_btn event is logged after submitRegistration returns on every tap, whether or
        // not validation passed or a request was sent.
        if (id == R.id.registerButton) {
            submitRegistration()
            val mapKeys = Bundle()
            mapKeys.putString("name", nameInput.toString())
            mapKeys.putString("mobile", mobileInput.toString())
            mapKeys.putString("email", emailInput.toString())
            mapKeys.putString("referral_code", referralInput.toString())
            AnalyticsTracker.logEventWithParams("Register", "submit_btn", null, mapKeys)
        } else if (id == R.id.termsLink) {
            // Opens the policy page in WebViewActivity, passing its title and URL as extras.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("extra_title", getString(R.string.page_policy_privacy))
            intent.putExtra("extra_url",
                "https://supplier.example/pages/policy")
            startActivity(intent)
        }
    }

    /**
     * Views are looked up before listeners and the adapter are attached, and a phone_number intent
     * extra, when present, prefills the mobile field. updateLocationViews runs before any fix
     * arrives so the locating state shows first, and loadCountryData starts the fetch that ends in
     * CountryLoadTask.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance.updateLanguageApp()
        setContentView(R.layout.activity_register)
        mobileInput = findViewById(R.id.mobileInput)
        nameInput = findViewById(R.id.nameInput)
        emailInput = findViewById(R.id.emailInput)
        termsLink = findViewById(R.id.termsLink)
        referralInput = findViewById(R.id.referralInput)
        emailLayout = findViewById(R.id.emailInputLayout)
        // The editor listener is attached only if the layout has a referral field.
        if (referralInput != null) {
            referralInput!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                this@RegisterActivity.onEditorAction(
                    v,
                    actionId,
                    event
                )
            })
        }

        locatingView = findViewById<View?>(R.id.locatingView)
        locatedView = findViewById<View?>(R.id.checkbox)
        submitButton = findViewById(R.id.registerButton)
        countrySpinner =
            findViewById<Spinner?>(R.id.countrySpinner)
        // The adapter starts empty; CountryLoadTask's onPostExecute adds the kept countries.
        countryAdapter = CountryAdapter(this)
        countrySpinner?.setAdapter(countryAdapter)
        countrySpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            public override fun onItemSelected(
                parent: AdapterView<*>?, view: View,
                position: Int,
                id: Long
            ) {
                AnalyticsTracker.logEvent("Register", "change_country_btn", null)
            }

            public override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        termsLink?.setOnClickListener(this)
        // The string resource holds HTML markup, which Html.fromHtml renders into styled text.
        termsLink?.setText(Html.fromHtml(getString(R.string.register_term_privacy_html)))
        submitButton?.setOnClickListener(this)
        val extras = getIntent().getStringExtra(
            "phone_number"
        )
        if (extras != null) {
            mobileInput?.setText(extras)
        }

        updateLocationViews()
        loadCountryData()
        AnalyticsTracker.logScreen("Register")
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()

        // The toolbar home item returns to LoginActivity like the back key; other items go to the
        // superclass.
        if (itemId == android.R.id.home) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant for request 123 restarts submission; a denial or an empty result, as from
        // an interrupted request, leaves the form as it is.
        if (requestCode == 123 && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            submitRegistration()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun isLocationRequired(): Boolean {
        return true
    }

    /**
     * Reads countries.dat on a background thread, one country per line, keeps those whose ISO code
     * appears in the server list, and returns them for onPostExecute to add to the adapter on the
     * main thread. vnIndex is written in doInBackground and read in onPostExecute.
     */
    inner class CountryLoadTask(private val context: Context) : AsyncTask<Unit?, Unit?, ArrayList<Country>>() {
        /**
         * Stays -1 when VN is not among the kept countries.
         */
        private var vnIndex = -1

        override fun doInBackground(vararg params: Unit?): ArrayList<Country> {
            // 233 is only the initial capacity; the list grows if more countries are kept.
            val result = ArrayList<Country>(233)
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(InputStreamReader(
                    context.getApplicationContext().getAssets().open("countries.dat"),
                    "UTF-8"))

                // do reading, usually loop until end of file reading
                var countryIndex = 0
                var line: String?
                while ((reader.readLine().also { line = it }) != null) {
                    // countryIndex counts every line read, kept or not, so each Country gets its
                    // line position in the file rather than its position in result.
                    val country = Country(context, line, countryIndex)
                    // With a null server list no line is kept, so the result is empty.
                    if (countries != null) {

                        // Only keep countries that appear in the server-provided list
                        var hasCountry = false
                        for (c in countries!!) {
                            // Both codes are uppercased before comparing, so a server code "vn"
                            // matches a file code "VN".
                            if (c.code.orEmpty().uppercase(Locale.getDefault()) == country.countryISO.uppercase(
                                    Locale.getDefault())
                            ) {
                                hasCountry = true
                            }
                        }

                        if (hasCountry) {
                            result.add(country)
                            // A group list is created on the first use of a groupKey and then
                            // shared by later countries with the same key.
                            var list = countriesByCode[country.groupKey]
                            if (list == null) {
                                list = ArrayList()
                                countriesByCode.put(country.groupKey, list)
                            }
                            list.add(country)
                        }
                    }

                    countryIndex++
                }
                // An IOException while reading skips this and the loop, so the task returns the
                // countries kept so far.
                reader.close()
            } catch (ex: IOException) {
            } finally {
                // Closing here covers the path where reading threw; errors from close are ignored.
                try {
                    reader?.close()
                } catch (ex: IOException) {
                }
            }

            // Remember the position of Vietnam to preselect it
            val count = result.size
            // The first case-insensitive VN match wins; if result holds AU, SG, VN in that order,
            // vnIndex becomes 2.
            for (i in 0..<count) {
                val country = result[i]
                if (country.countryISO.equals("VN", true)) {
                    vnIndex = i
                    break
                }
            }

            return result
        }

        override fun onPostExecute(countries: ArrayList<Country>) {
            countryAdapter.addAll(countries)
            // The selection changes only for an index above 0; at index 0 the spinner already
            // shows the first item, and -1 leaves the default.
            if (vnIndex > 0) {
                countrySpinner!!.setSelection(vnIndex)
            }
        }
    }

    companion object {
        const val MAX_PHONE_LENGTH = 8

        private val CANADIAN_AREA_CODES = TreeSet<String?>()

        init {
            CANADIAN_AREA_CODES.add("204")
            CANADIAN_AREA_CODES.add("236")
            CANADIAN_AREA_CODES.add("249")
            CANADIAN_AREA_CODES.add("250")
            CANADIAN_AREA_CODES.add("289")
            CANADIAN_AREA_CODES.add("306")
            CANADIAN_AREA_CODES.add("343")
            CANADIAN_AREA_CODES.add("365")
            CANADIAN_AREA_CODES.add("387")
            CANADIAN_AREA_CODES.add("403")
            CANADIAN_AREA_CODES.add("416")
            CANADIAN_AREA_CODES.add("418")
            CANADIAN_AREA_CODES.add("431")
            CANADIAN_AREA_CODES.add("437")
            CANADIAN_AREA_CODES.add("438")
            CANADIAN_AREA_CODES.add("450")
            CANADIAN_AREA_CODES.add("506")
            CANADIAN_AREA_CODES.add("514")
            CANADIAN_AREA_CODES.add("519")
            CANADIAN_AREA_CODES.add("548")
            CANADIAN_AREA_CODES.add("579")
            CANADIAN_AREA_CODES.add("581")
            CANADIAN_AREA_CODES.add("587")
            CANADIAN_AREA_CODES.add("604")
            CANADIAN_AREA_CODES.add("613")
            CANADIAN_AREA_CODES.add("639")
            CANADIAN_AREA_CODES.add("647")
            CANADIAN_AREA_CODES.add("672")
            CANADIAN_AREA_CODES.add("705")
            CANADIAN_AREA_CODES.add("709")
            CANADIAN_AREA_CODES.add("742")
            CANADIAN_AREA_CODES.add("778")
            CANADIAN_AREA_CODES.add("780")
            CANADIAN_AREA_CODES.add("782")
            CANADIAN_AREA_CODES.add("807")
            CANADIAN_AREA_CODES.add("819")
            CANADIAN_AREA_CODES.add("825")
            CANADIAN_AREA_CODES.add("867")
            CANADIAN_AREA_CODES.add("873")
            CANADIAN_AREA_CODES.add("902")
            CANADIAN_AREA_CODES.add("905")
        }
    }
}
