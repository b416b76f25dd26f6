/*
 * Runs a driver's document onboarding as a four-page tab wizard: verification, driver information,
 * vehicle, then contract. onCreate reads the driver document and flags from the intent, builds the
 * pager, and may jump to a later page or straight to the submitted screen. Pages change only in
 * code: fragments call performAction with numeric codes, and back navigation steps one tab left.
 * The contract step opens a web page, and its result triggers a profile fetch that moves to the
 * last tab once the assessment is passed. Fragment references are captured as the adapter creates
 * them and are shared by performAction and the listener callbacks.
 */
package com.garrefen.supplier.document

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsTracker
import app.api.DataController
import app.dialog.DialogUtils
import app.dialog.DriverDocumentValidator
import app.network.ApiCallback
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.DriverDocument
import com.garrefen.library.model.Profile
import com.garrefen.supplier.App
import com.garrefen.supplier.LoginActivity
import com.garrefen.supplier.R
import com.google.android.material.tabs.TabLayout
import config.AppConfig
import dialog2.ProgressDialog2
import documents.VaccinationDocumentFragment
import documents.VerificationFragment
import javax.inject.Inject

/**
 * Acts as the action target for the page fragments and relays the vehicle type chosen on the
 * information page to the vehicle page.
 */
class DriverDocumentsActivity : Hilt_DriverDocumentsActivity(), ActionPerformer, DriverDocumentFragment.VehicleTypeListener {
    @Inject
    lateinit var dataController: DataController
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var titleView: TextView? = null
    /**
     * These four fragment fields stay null until the adapter's getItem creates the matching page,
     * so every call through them is null-safe.
     */
    private var documentsFragment: VerificationFragment? = null
    private var vehicleFragment: VaccinationDocumentFragment? = null
    private var informationFragment: DriverDocumentFragment? = null
    /**
     * Comes from the intent and is handed to the information and vehicle pages when they are
     * created. Action 3 replaces it with the information fragment's document.
     */
    private var driverDocument: DriverDocument? = null
    private var contractFragment: ConfirmTransactionFragment? = null
    private var needsDocuments: Boolean = false
    /**
     * Passed back into showDialogIfNeeded so an existing dialog instance can be reused.
     */
    private var loadingDialog: ProgressDialog2? = null
    private fun setupTabs() {
        viewPager?.adapter = DocumentsPagerAdapter(supportFragmentManager, needsDocuments)
        // With a limit above the page count, all four pages stay alive once populated, so the
        // fragment fields keep pointing at live fragments.
        viewPager?.offscreenPageLimit = 5
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.isClickable = true
        // The adapter must already be set here, because the loop reads its count. Each tab gets an
        // inflated circle image as its custom view.
        for (pos in 0 until viewPager!!.adapter!!.count) {
            val imageView = LayoutInflater.from(this).inflate(R.layout.view_circle_document_header, null) as ImageView
            val tab = tabLayout!!.getTabAt(pos)!!
            tab.customView = imageView
            when (pos) {
                0 -> {
                    tab.setText(R.string.verfied_documents)
                }

                1 -> {
                    tab.setText(R.string.verfied_documents)
                }

                2 -> {
                    tab.setText(R.string.verfied_documents)
                }

                else -> {
                    // Covers position 3, the contract page.
                    tab.setText(R.string.contract_registration_label)
                }
            }
        }
        // Relies on the TabLayout's first child being the strip that holds one view per tab.
        val slidingTabStrip = tabLayout!!.getChildAt(0) as LinearLayout
        // Tabs cannot be switched by touch, only through actions
        for (i in 0 until slidingTabStrip.childCount) {
            // Returning true consumes every touch, so a tap never reaches the tab view.
            slidingTabStrip.getChildAt(i).setOnTouchListener { _, _ -> true }
        }
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // Each selection hides the back button and copies the tab text into the title. The up
            // arrow shows on every tab except the first.
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<AppCompatImageButton>(R.id.backBtn)?.visibility = View.GONE
                titleView?.text = tab.text
                if (tab.position == 0) {
                    supportActionBar?.setDisplayHomeAsUpEnabled(false)
                } else {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                }
            }

        })
    }

    /**
     * Shows the loading dialog, then fetches the profile. It moves to the last tab only when
     * passedAssessment is exactly true, so a null profile, supplier or extra leaves the current
     * tab.
     */
    private fun checkPassedAssessment() {
        loadingDialog = DialogUtils.showDialogIfNeeded(this, loadingDialog)
        dataController.getProfile(object : ApiCallback<Profile?>() {
            override fun onStart() {
                DialogUtils.dismissSafely(loadingDialog)
            }

            override fun onSuccess(data: Profile?) {
                if (data?.supplier?.extra?.passedAssessment == true) {
                    selectLastTab()
                }
            }
        })
    }

    /**
     * Ignores clicks while the button is not visible.
     */
    private fun onBackClick(view: View) {
        if (view.visibility == View.VISIBLE) {
            onBackPressed()
        }
    }

    /**
     * With four pages this selects index 3, the contract page.
     */
    private fun selectLastTab() {
        val tabToSelect = tabLayout!!
            .getTabAt(viewPager!!.adapter!!.count - 1)
        tabToSelect!!.select()
    }

    private fun openWebView() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("extra_need_token", true)
        intent.putExtra("extra_show_close_btn", true)
        intent.putExtra("extra_url", AppConfig.getInstance().getContractRegistrationUrl())
        intent.putExtra("extra_title", getString(R.string.label_register_contract))
        // The request code 122 is matched in onActivityResult to re-check the assessment when the
        // web page returns.
        startActivityForResult(intent, 122)
    }

    private fun openSubmittedScreen() {
        startActivity(Intent(
            this,
            DocumentSubmittedActivity::class.java
        ).apply {
            // Sends whatever document the activity currently holds, which may be null if the
            // intent carried none.
            putExtra(DocumentSubmittedActivity.EXTRA_DOCUMENT, driverDocument)
            putExtra(DocumentSubmittedActivity.EXTRA_IS_RESIGN, false)
        })
    }

    /**
     * Clears the session state on the App instance, its database and preferences before starting
     * the login screen, then closes this activity.
     */
    fun logout() {
        App.apply {
            this.instance.setToken(null)
            this.instance.supplierName = null
            this.instance.cityId = null
            this.instance.supplierId = null
            this.instance.databaseManager.clear()
            this.instance.resetPreferences()
        }
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onVehicleTypeSelected(vehicleType: String?) {
        // Does nothing if the vehicle page has not been created yet.
        vehicleFragment?.setVehicleType(vehicleType)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_documents)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        findViewById<AppCompatImageButton>(R.id.backBtn)!!.visibility = View.GONE
        findViewById<AppCompatImageButton>(R.id.backBtn)!!.setOnClickListener {
            this.onBackClick(it)
        }
        viewPager = findViewById(R.id.container)
        tabLayout = findViewById(R.id.tabs)
        titleView = findViewById(R.id.title)
        // These defaults apply when the extras are missing or reading them throws.
        var loginVerify = false
        var shouldUpdate = false
        // A failure while reading extras is only printed, so driverDocument may stay null and the
        // wizard starts on the first tab.
        try {
            intent?.apply {
                driverDocument = getParcelableExtra("driver_document")
                loginVerify = getBooleanExtra("verified", false)
                shouldUpdate = getBooleanExtra("need_update_documents", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // True unless a document exists and passes the completeness check. For example, a null
        // document makes let return null, null != true is true, so documents are needed.
        needsDocuments =
            driverDocument?.let { DriverDocumentValidator.isDriverDocumentComplete(it) } != true
        setTitle(R.string.verify_documents_label)
        setupTabs()
        // A missing document or the update flag leaves the first tab. Otherwise, a verified login
        // with a passed assessment goes to the submitted screen if contracted, or else to the last
        // tab. Any other case goes to the vehicle tab through code 3 when the document has enough
        // info, or to the information tab through code 1.
        if (driverDocument != null && !shouldUpdate) {
            if (loginVerify && driverDocument!!.passedAssessment) {
                if (driverDocument!!.isContracted) {
                    openSubmittedScreen()
                    finish()
                    // The screen is tracked on every path, including the early returns.
                    AnalyticsTracker.trackScreen("Documents")
                    return
                } else {
                    selectLastTab()
                    AnalyticsTracker.trackScreen("Documents")
                    return
                }
            } else {
                if (driverDocument!!.hasEnoughInfo()) {
                    performAction(3)
                } else {
                    performAction(1)
                }
            }
        }
        AnalyticsTracker.trackScreen("Documents")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_drive_info, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the verification page first, whatever its request code.
        documentsFragment?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            122 -> {
                checkPassedAssessment()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.logout -> {
                logout()
                // Tab 3 maps to null, so a logout from the contract page sends the event without a
                // screen parameter.
                val screen = when (tabLayout?.selectedTabPosition) {
                    0 -> "documents"
                    1 -> "information"
                    2 -> "documents"
                    else -> null
                }
                val param = Bundle()
                screen?.let {
                    param.putString("screen", it)
                }
                AnalyticsTracker.trackEvent("Documents", "logout_btn", null, param)
            }
        }
        // The logout branch does not return true, so it also reaches the superclass call.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Writes into the custom title view instead of the activity title. It needs titleView, so it
     * works only after onCreate has looked it up.
     */
    override fun setTitle(titleId: Int) {
        titleView!!.setText(titleId)
    }

    // Action codes sent by the document fragments
    override fun performAction(action: Int, data: String?) {
        // Codes 8 to 11 and 14 delegate to the verification page. Codes 2, 1 and 3 select tabs 0,
        // 1 and 2. Codes 5 and 12 go to the last tab, but 12 opens the contract web page instead
        // when the assessment is not passed. Code 6 shows the submitted screen and finishes, and
        // 13 logs out. Unknown codes are ignored.
        when (action) {
            8 -> {
                documentsFragment?.showVerificationSuccess()
            }

            9 -> {
                documentsFragment?.showVerificationFailed(data)
            }

            10 -> {
                documentsFragment?.retryRequiredPhoto()
            }

            11 -> {
                documentsFragment?.showRequiredPhoto()
            }

            12 -> {

                if (driverDocument?.passedAssessment == true) {
                    selectLastTab()
                } else {
                    openWebView()
                }
            }

            1 -> {
                val tabPager = tabLayout!!.getTabAt(1)
                tabPager!!.select()
            }

            3 -> {
                if (informationFragment != null) {
                    // Keeps the current document when the information page has none.
                    if (informationFragment!!.document != null) {
                        driverDocument = informationFragment!!.document
                    }
                }
                tabLayout?.getTabAt(2)?.select()
            }

            2 -> {
                val tabPager = tabLayout!!.getTabAt(0)
                tabPager!!.select()
            }

            6 -> {
                openSubmittedScreen()
                finish()
            }

            13 -> {
                logout()
            }

            5 -> {
                selectLastTab()
            }

            14 -> {
                documentsFragment?.showAccountExist()
            }
        }
    }

    /**
     * Each position builds a fresh fragment and stores it in the activity's field, so those fields
     * always refer to the most recently created instance. The driver document is read when the
     * page is created.
     */
    inner class DocumentsPagerAdapter(
        fm: FragmentManager?,
        private val isSubmitted: Boolean
    ) :
        FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    documentsFragment = VerificationFragment()
                    documentsFragment!!
                }
                1 -> {
                    informationFragment = DriverDocumentFragment.newInstance(driverDocument)
                    informationFragment!!
                }

                2 -> {
                    vehicleFragment = VaccinationDocumentFragment.newInstance(driverDocument?.vehicle)
                    vehicleFragment!!
                }

                else -> {
                    contractFragment = ConfirmTransactionFragment()
                    contractFragment!!
                }
            }
        }

        override fun getCount(): Int {
            // Fixed at four pages. Position 3, and any higher index, yields the contract page.
            return 4
        }
    }

    /**
     * Steps back one tab at a time, and only on the first tab does back close the activity. For
     * example, from tab 2 a press selects tab 1.
     */
    override fun onBackPressed() {
        if (tabLayout != null) {
            if (tabLayout!!.selectedTabPosition != 0) {
                val currentIndex = tabLayout!!.selectedTabPosition
                val tabToSelect = tabLayout!!.getTabAt(currentIndex - 1)
                tabToSelect!!.select()
                return
            }
        }
        super.onBackPressed()
    }

    companion object
}
