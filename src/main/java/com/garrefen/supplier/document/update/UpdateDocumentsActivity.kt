/*
 * Hosts the document-update navigation graph, sends deep links to the matching screen by URI host,
 * and retitles the action bar on every destination change. The permanent address path runs outside
 * the graph: the openpermanentaddress host calls onBackRequested, which fetches the saved
 * documents and opens AddressPickerActivity with request code 122. onActivityResult then passes
 * the picked address to updateAddressFromResult, which submits it through DataController.
 * setupNavigation must run before any deep-link handling, because it assigns navController.
 */
package com.garrefen.supplier.document.update

import com.garrefen.supplier.R

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.supplier.AddressPickerActivity
import com.garrefen.supplier2.setting.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import data.DataController
import javax.inject.Inject
import app.repository.Status
import app.util.ErrorDialogs
import app.util.ToastHelper

@AndroidEntryPoint
class UpdateDocumentsActivity : Hilt_UpdateDocumentsActivity(), UpdateDocumentsFragment.BackListener {
    /**
     * Assigned in setupNavigation. Any navigation before that would throw an
     * uninitialized-property exception.
     */
    private lateinit var navController: NavController

    @Inject
    lateinit var dataController: DataController

    private fun handleDeepLink(intent: Intent?) {
        // A null intent or an intent without a data URI causes no navigation. Hosts not listed
        // below are ignored as well.
        val data = intent?.data ?: return
        // Three different hosts open the same combined vehicle and licence fragment. The COVID
        // test host opens a separate WebViewActivity with needToken set, instead of a graph
        // destination.
        when (data.host) {
            "openidcard" -> navController.navigate(R.id.updateIdCardFragment)
            "openvehicleregistration" -> navController.navigate(R.id.updateDriverLicenseOrVehicleRegistrationFragment)
            "opendrivinglicence" -> navController.navigate(R.id.updateDriverLicenseOrVehicleRegistrationFragment)
            "openvehiclephoto" -> navController.navigate(R.id.updateDriverLicenseOrVehicleRegistrationFragment)
            "opencovidtest" -> WebViewActivity.start(this, getString(R.string.menu_covid_test), "https://shipper.example/covid-test", needToken = true)
            "opencovidinfo" -> navController.navigate(R.id.updateCovidInfoFragment)
            "openpermanentaddress" -> onBackRequested()
            "openfamilyregister" -> navController.navigate(R.id.updateFamilyRegisterFragment)
            "opencriminalrecord" -> navController.navigate(R.id.updateCriminalRecordFragment)
        }
    }

    private fun setupNavigation() {
        // The NavController is looked up in the inflated layout, so setContentView must already
        // have run.
        navController = Navigation.findNavController(this, R.id.navHostFragment)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.apply {
                // updateDocumentsFragment and any unlisted destination share the identity card
                // title. Both review destinations show the next-step title.
                when (destination.id) {
                    R.id.updateDriverLicenseOrVehicleRegistrationFragment -> setTitle(R.string.str_vehicle_and_driver)
                    R.id.updateIdCardFragment -> setTitle(R.string.str_id_card)
                    R.id.updateReviewInformationFragment -> setTitle(R.string.str_next_step)
                    R.id.reviewDocumentsFragment -> setTitle(R.string.str_next_step)
                    R.id.updateCovidInfoFragment -> setTitle(R.string.str_covid_info)
                    R.id.updatePermanentAddressFragment -> setTitle(R.string.str_confirm_your_address)
                    R.id.updateFamilyRegisterFragment -> setTitle(R.string.str_family_register)
                    R.id.updateCriminalRecordFragment -> setTitle(R.string.str_criminal_record)
                    R.id.updateDocumentsFragment -> setTitle(R.string.menu_identity_card)
                    else -> setTitle(R.string.menu_identity_card)
                }
            }
        }
    }

    private val viewModel: ProfileViewModel by viewModels()
    private fun updateAddressFromResult(address: String) {
        // Submits the address as an address-type document. Each call adds a new observer tied to
        // this activity's lifecycle.
        dataController.sendFeedback(null, DocumentType.TYPE_ADDRESS.type, null, address).observe(this, Observer { res ->
            when (res?.status) {
                Status.LOADING -> {
                    showLoading()
                }
                Status.ERROR -> {
                    hideLoading()
                    // Shows the server message with a retry label. No retry is wired up here.
                    ErrorDialogs.showError(this, res?.message, R.string.button_retry)
                }
                Status.SUCCESS -> {
                    hideLoading()
                    ToastHelper.showSuccess(this, getString(R.string.update_document_success))
                }
                else -> {
                }
            }
        })
    }

    // Loads the saved permanent address and opens the address picker with it.
    override fun onBackRequested() {
        // Each call registers another observer on the returned LiveData. Every SUCCESS emission it
        // delivers opens the picker.
        dataController.getPhotoDocuments().observe(this, Observer { res ->
            when (res.status) {
                Status.LOADING -> {
                    showLoading()
                }
                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.showError(this, res?.message, R.string.button_retry)
                }
                Status.SUCCESS -> {
                    hideLoading()
                    // Takes the value of the first address-type document. If there is none, the
                    // picker is started with a null address extra.
                    val address = res.data?.firstOrNull { it.type == DocumentType.TYPE_ADDRESS.type }?.value
                    val intent = Intent(this, AddressPickerActivity::class.java)
                    intent.putExtra(AddressPickerActivity.extraAddressKey, address)
                    intent.putExtra(AddressPickerActivity.extraTitleKey, getString(R.string.str_permanent_address))
                    intent.putExtra(AddressPickerActivity.extraBtnTitleKey, getString(R.string.str_submit))
                    intent.putExtra(AddressPickerActivity.extraNeedCheckChangeKey, true)
                    // Request code 122 must match the check in onActivityResult, or the picked
                    // address is dropped.
                    startActivityForResult(intent, 122)
                }
                else -> {
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, another request code or a missing address extra sends nothing.
        if (requestCode == 122 && resultCode == RESULT_OK) {
            val address = data?.getStringExtra(AddressPickerActivity.extraAddressKey)
            if (address != null) {
                updateAddressFromResult(address)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ahm_activity_document_update)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupNavigation()
        // The deep link is handled only on first creation. After recreation, the restored
        // navigation state is kept instead of navigating again.
        if (savedInstanceState == null) handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link that arrives while the activity is alive is routed the same way as the one at
        // creation.
        handleDeepLink(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar Up arrow behaves exactly like the system back action.
        onBackPressed()
        return true
    }

    companion object
}
