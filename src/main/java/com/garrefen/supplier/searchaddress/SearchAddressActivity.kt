/*
 * Lets the user search for an address and returns the chosen route stop to the caller. The
 * activity is the view half of a presenter pair: it reads options from the launching intent and
 * hands them to SearchAddressPresenter. It forwards text changes, list taps and button clicks to
 * the presenter, and renders whatever the presenter pushes back through the SearchAddressView
 * methods. Typing is debounced through ActivityHandler, which asks the presenter to search with
 * the Places client and the latest query. A selected stop goes back to the caller as the
 * "location" extra with RESULT_OK, and then the activity finishes.
 */
package com.garrefen.supplier.searchaddress

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer

import com.garrefen.library.BaseApplication
import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.User
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

import app.analytics.AnalyticsTracker
import config.AppConfig
import data.DataController
import dialog2.ProgressDialog2
import app.camera.LocaleContextWrapper
import location.LocationTracker
import app.location.picker.LocationPickerDialog
import app.dialog.AppSettings

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale

import javax.inject.Inject

class SearchAddressActivity : HiltSearchAddressActivity(), SearchAddressView, View.OnClickListener,
    TextWatcher, AdapterView.OnItemClickListener {
    /**
     * Address type from the "add_type" extra; it is passed to the presenter again with any stop
     * returned for request code 1.
     */
    private var addType: String? = null
    /**
     * Last stop the presenter pushed through setSelectedStop; it is kept here and also handed back
     * to the presenter's addStop.
     */
    private var selectedStop: RouteStop? = null

    private var clearButton: View? = null
    private var actionBar: ActionBar? = null
    private var searchByGoogleView: View? = null
    private var searchInput: EditText? = null
    private var confirmButton: View? = null
    private var searchLocationView: View? = null
    private var resultsListView: ListView? = null
    private var myLocationButton: View? = null
    private lateinit var footerView: View
    private var addressAdapter: GeoAddressAdapter? = null
    @Inject lateinit var dataController: DataController
    private var mapDialog: LocationPickerDialog? = null
    /**
     * Created with the activity, so it exists before the text watcher is attached in onCreate;
     * message 2 is the pending search.
     */
    private val handler = ActivityHandler(myCause = this)
    private var contentView: View? = null
    private var clearSearchButton: View? = null
    private var searchStatusView: TextView? = null
    private var iconView: ImageView? = null

    private var footerContainerView: View? = null
    /**
     * Latest text from the search box. It is read by the delayed search, the search-by-Google
     * label and that button's analytics bundle.
     */
    private var query: String? = null
    private var stopShortAddressView: TextView? = null
    private var stopInfoView: View? = null
    private var currentLocationView: View? = null
    private var currency: String? = null
    private var currencyView: TextView? = null
    private var enableCod = false
    private var maxCod = 0.0
    private var location: RouteStop? = null
    private var enableMoreInfo = false
    private var loadingDialog: ProgressDialog2? = null
    /**
     * False when the caller sets "skip_location_permission"; it is returned by
     * isWifiFallbackEnabled and passed inverted to the map picker.
     */
    private var useLocationPermission = true
    private var stopAddressView: TextView? = null
    private var presenter: SearchAddressPresenter? = null
    private var placesClient: PlacesClient? = null
    private var searchByGoogleText: TextView? = null

    /**
     * Read from the intent only when "enable_dropoff_options" is set; otherwise it stays 0.0.
     */
    private var dropoffUpStairFee: Double = 0.0

    /**
     * Must run after actionBar and presenter are assigned in onCreate, since both are dereferenced
     * with !!. The back-button extra here overrides the default set in onCreate, and missing
     * extras fall back to false, 0.0 or null.
     */
    private fun initFromIntent() {
        val addressType = intent.getStringExtra("add_type")
        addType = addressType
        val selectedAddress: GeoAddress? = intent.getParcelableExtra("geo_address")

        enableCod = intent.getBooleanExtra("enable_cod", false)
        currency = intent.getStringExtra("currency")
        maxCod = intent.getDoubleExtra("max_cod", 0.0)

        location = intent.getParcelableExtra("location")
        enableMoreInfo = intent.getBooleanExtra("enable_more_info", false)
        actionBar!!.setDisplayHomeAsUpEnabled(intent.getBooleanExtra("show_back_btn", true))
        useLocationPermission = !intent.getBooleanExtra("skip_location_permission", false)

        val enableFeeConfig = intent.getBooleanExtra("enable_dropoff_options", false)

        if (enableFeeConfig)
            dropoffUpStairFee = intent.getDoubleExtra("dropoff_up_stair_fee", 0.0)

        // The fifth argument tells the presenter whether a user is signed in; the second argument
        // is always false here.
        presenter!!.configure(
            enableMoreInfo,
            false,
            addressType,
            selectedAddress,
            App.getInstance().getCurrentUser() != null,
            enableFeeConfig
        )
    }

    /**
     * The user argument is not read; the label changes only when the intent supplied a currency.
     */
    private fun showCurrency(user: User?) {
        if (currency != null)
            currencyView!!.text = currency

    }

    override fun setInputEnabled(enable: Boolean) {
        searchInput!!.isEnabled = enable
    }

    override fun showSearchResults(pinned: Boolean, results: MutableList<GeoAddress?>?) {
        if (results != null) {
            showAddressList(pinned, results)
        }
    }

    /**
     * Null or empty text is skipped. The watcher is detached while the text is set so this change
     * schedules no search, and the whole text is then selected so typing replaces it.
     */
    override fun setSearchText(text: String?) {
        if (!text.isNullOrEmpty()) {
            searchInput!!.removeTextChangedListener(this)
            searchInput!!.setText(text)
            searchInput!!.setSelection(0,text.length)
            searchInput!!.moveCursorToVisibleOffset()
            searchInput!!.addTextChangedListener(this)
        }
    }

    override fun setSelectedStop(stop: RouteStop?) {
        selectedStop = stop
        presenter!!.addStop(selectedStop)
    }

    /**
     * Creates the adapter on first use and afterwards swaps its items, so the ListView keeps the
     * same adapter and footer.
     */
    fun showAddressList(pinned: Boolean, addresses: MutableList<GeoAddress?>?) {
        if (addressAdapter == null) {
            addressAdapter = GeoAddressAdapter(this, addresses, pinned)
            resultsListView!!.adapter = addressAdapter
        } else {
            addressAdapter!!.updateItems(addresses, pinned)
        }

    }

    fun showGeocodeError(error: Throwable?) {
        Toast.makeText(this, 2132017443, Toast.LENGTH_LONG).show()
    }

    override fun onNotFound() {
        super.onNotFound()
        showCurrency(null);
    }

    override fun showAddress(address: GeoAddress?) {
        searchInput!!.setText(address!!.getShortestAddress())
    }

    /**
     * Each long enough edit replaces any pending message 2, so only the last edit in a burst
     * searches. Clearing the box cancels a pending search and asks the presenter to restore its
     * earlier state. Queries of one to five characters neither schedule nor cancel a search.
     */
    override fun afterTextChanged(s: Editable) {
        query = s.toString()
        if (!query.isNullOrEmpty() ) {
            // Search is debounced: it runs 500 ms after the last change of a long enough query
            if (s.length > 5) {
                if (handler.hasMessages(2)) {
                    handler.removeMessages(2)
                }
                handler.sendEmptyMessageDelayed(2, 500L)
            }
        } else {
            if (handler.hasMessages(2)) {
                handler.removeMessages(2)
            }
            presenter!!.restoreState()
        }

    }

    /**
     * Replaces the incoming override with the base context's configuration but keeps the incoming
     * uiMode. The base context's settings, including a locale from attachBaseContext, therefore
     * stay in force, with only the night mode applied on top.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val uiMode = overrideConfiguration.uiMode
        overrideConfiguration.setTo(baseContext.resources.configuration)
        overrideConfiguration.uiMode = uiMode

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * When localization is on, the base context is wrapped with the app's default language so
     * resources resolve in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        if (!AppConfig.isLocalizationEnabled())
            super.attachBaseContext(newBase)
        else {
            val lc: ContextWrapper =
                LocaleContextWrapper.wrap(newBase, AppSettings.defaultLanguage)
            super.attachBaseContext(lc)
        }
    }

    /**
     * Shows the stop panel and top divider for a stop and hides both for null. The second line
     * drops the short-address prefix: for short "Main St" and address "Main St, Springfield" it
     * shows "Springfield".
     */
    override fun showStopInfo(stop: RouteStop?) {
        if (null != stop) {
            stopInfoView!!.visibility = View.VISIBLE
            stopShortAddressView!!.text = stop.getShortAddress()
            var stopAddress = stop.address;
            if (stopAddress != null)
                stopAddress =
                    stopAddress.replace(stop.getShortAddress() + ", ", "")
            stopAddressView!!.text = stopAddress;

            findViewById<View>(R.id.divider_top)!!.visibility = View.VISIBLE
        } else {
            stopInfoView!!.visibility = View.GONE
            findViewById<View>(R.id.divider_top)!!.visibility = View.GONE
        }

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * Runs on a new thread because the geocoder lookup can block. On API 33 and up the listener
     * call delivers results asynchronously, while older versions use the blocking call. In both
     * cases the first match's coordinates are written into the address, which is then selected on
     * the UI thread; an empty result shows the error toast. A null address or formatted name does
     * nothing, and a null list on older versions is ignored.
     */
    override fun geocodeAndSelect(address: GeoAddress?) {
        Thread {
            val geocoder = Geocoder(this, Locale.getDefault())
            if (address != null) {
                try {
                    val addressName = address.getFormattedAddress()
                    if (addressName != null) {
                        val geoCodeListener: ((List<Address>) -> Unit) = { result ->
                            this.runOnUiThread() {
                                if (result.isNotEmpty()) {
                                    address.setLocation(GeoLocation(
                                        result[0].latitude,
                                        result[0].longitude
                                    ))
                                    presenter!!.selectAddress(address)
                                } else {
                                    showGeocodeError(null)
                                }
                            }
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            geocoder.getFromLocationName(
                                addressName,
                                1
                            ) { result -> geoCodeListener(result) }
                        } else {
                            val list: MutableList<Address>? =
                                geocoder.getFromLocationName(addressName, 1);
                            if (list != null)
                                geoCodeListener(list)
                        }
                    }

                } catch (e: IOException) {
                    // Geocoder I/O failures show the same error toast, posted to the UI thread.
                    e.printStackTrace()
                    this.runOnUiThread() { showGeocodeError(null) }
                }
            }
        }.start()
    }

    override fun onStopEdited(location: RouteStop?,text: String?) {
        if (null != location) {
            presenter!!.onStopUpdated(location,text)
        }
    }

    /**
     * Creates the Places client once, initializing Places with the configured key first. Later
     * calls keep the existing client, which the delayed search passes to the presenter.
     */
    override fun initLocationClient() {
        super.initLocationClient()
        if (placesClient == null) {
            Places.initialize(
                this,
                AppConfig.getConfig().getPlacesApiKey()
            )
            placesClient = Places.createClient(this)
        }
    }

    /**
     * Forwards each fix to the presenter only when the presenter exists.
     */
    override fun onLocationReceived(location: Location) {
        super.onLocationReceived(location)
        if (presenter != null)
            presenter!!.setCurrentLocation(GeoLocation(location))
    }

    /**
     * The clear-search button is shown exactly when the content is hidden.
     */
    override fun setContentVisible(visible: Boolean) {
        contentView!!.visibility = if (visible) View.VISIBLE else View.GONE
        clearSearchButton!!.visibility = if (visible) View.GONE else View.VISIBLE

    }

    override fun isWifiFallbackEnabled(): Boolean {
        return useLocationPermission
    }

    /**
     * Handles only request code 1 with RESULT_OK and a non-null "location" stop, which goes to the
     * presenter with the intent's address type.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val selectedStop: RouteStop? = data.getParcelableExtra("location")
                        if (selectedStop != null)
                            presenter!!.showStop(selectedStop, addType)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Both stop address lines confirm the selection. Clearing the box goes through
     * afterTextChanged, which cancels any pending search and restores presenter state. The
     * Google-search and current-location buttons sit in the list footer.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.stop_address, R.id.stop_short_address -> presenter!!.confirmSelection()
            R.id.clear_search_button -> searchInput!!.setText("")
            R.id.search_by_google_button -> {
                presenter!!.searchKeyword(query)
                var bundle = Bundle()
                bundle.putString("query", query);
                AnalyticsTracker
                    .trackEvent("SearchAddress", "select_search_by_google", null, bundle);
            }
            R.id.current_location_button -> {
                presenter!!.refreshCurrentLocation()
                AnalyticsTracker
                    .trackEvent("SearchLocation", "select_pin_location",null)
            }
        }
    }

    /**
     * Order matters here. The footer is added before showAddressList sets an adapter, the
     * presenter needs the injected dataController, and initFromIntent needs both actionBar and
     * presenter to be assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_address)
        footerView = LayoutInflater.from(this)
            .inflate(2131558695, null, false)
        searchByGoogleView = footerView.findViewById(R.id.search_by_google_button)
        searchByGoogleText = footerView.findViewById(R.id.search_by_google_button_text)
        searchLocationView =  footerView.findViewById(2131363947)
        footerContainerView = footerView.findViewById(R.id.search_footer)

        actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setTitle(R.string.title_search_location)
        searchInput = findViewById(R.id.search_input)
        resultsListView = findViewById<ListView>(R.id.search_results_list)

        if(resultsListView!=null)
            resultsListView!!.addFooterView(footerView)

        contentView =  findViewById(R.id.content)
        clearSearchButton =  findViewById(R.id.clear_search_button)
        if(clearSearchButton!=null)
        clearSearchButton!!.setOnClickListener(this)

        iconView =  findViewById(2131363950)
        currencyView =  findViewById(R.id.currency)
        confirmButton =  findViewById(R.id.confirm_button)
        clearButton =  findViewById(R.id.clear_button)
        currentLocationView =  findViewById(2131363951)


        searchStatusView =  findViewById<TextView>(R.id.search_status)
        myLocationButton =  findViewById<View>(R.id.my_location_button)
        if (myLocationButton != null)
            myLocationButton!!.setOnClickListener(this)

        if (resultsListView != null)
            resultsListView!!.onItemClickListener = this
        footerView.findViewById<View>(R.id.current_location_button)!!.setOnClickListener(this)
        footerView.findViewById<View>(R.id.search_by_google_button)!!.setOnClickListener(this)

        presenter = SearchAddressPresenter(dataController, this)
        initFromIntent()
        showCurrency(null)
        if (searchInput != null)
            searchInput!!.addTextChangedListener(this)
        stopInfoView = findViewById(R.id.stop_layout)
        stopAddressView = findViewById<TextView>(R.id.stop_address)

        stopShortAddressView =
            findViewById<TextView>(R.id.stop_short_address).apply {
                this?.setOnClickListener(
                    this@SearchAddressActivity
                )
            }
        if (stopAddressView != null)
            stopAddressView!!.setOnClickListener(this)


        // Only in debug builds does the presenter get the last known location as the pickup
        // address; if there is none, it observes the tracker for the next location instead.
        if (BaseApplication.getInstance().isDebug()) {
            if (LocationTracker.getInstance().getLastLocation() != null) {
                presenter!!.setPickupAddress(LocationTracker.getInstance().getLastLocation())
            } else {
                LocationTracker.getInstance().observe(this,
                    Observer<Location> { t: Location -> presenter!!.onLocationChanged(t) })
            }
        }
        AnalyticsTracker.trackScreen("SearchAddress",false);
    }

    /**
     * Rows whose item is not a GeoAddress, such as the footer, are ignored. A tapped address is
     * selected and its name is logged to analytics.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val item: Any? = parent.getItemAtPosition(position)
        if (item is GeoAddress) {
            presenter!!.selectAddress(item)

            var bundle = Bundle()
            bundle.putString("address", item.getName());
            AnalyticsTracker
                .trackEvent("SearchAddress", "select_search_result", null, bundle);
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Location is re-enabled on every resume, depending on whether a user is signed in.
     */
    override fun onResume() {
        super.onResume()
        presenter!!.setLocationEnabled(App.getInstance().getCurrentUser() != null)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * The picker is told to skip the permission when useLocationPermission is false. A resolved
     * non-null address is selected just like a list tap.
     */
    override fun showMapPicker(location: GeoLocation?) {
        mapDialog = LocationPickerDialog.newInstance(
            location,
            !useLocationPermission,
            object : LocationPickerDialog.AddressListener {
                override fun onAddressResolved(address: GeoAddress?) {
                    if (address != null)
                        presenter!!.selectAddress(address)
                }
            })
        val transaction = supportFragmentManager.beginTransaction()
        mapDialog!!.show(transaction, "LocationOnMaps")
    }

    override fun returnResult(selectedStop: RouteStop?) {
        val intent = Intent()
        intent.putExtra("location", selectedStop)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Lazily creates a single dialog and shows or dismisses it only when the requested state
     * differs, so repeated calls with the same value do nothing.
     */
    override fun showLoading(show: Boolean) {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog2(this)
        }
        if (!this.loadingDialog!!.isShowing && show) {
            this.loadingDialog!!.show()
        } else if (this.loadingDialog!!.isShowing && !show) {
            this.loadingDialog!!.dismiss()
        }

    }

    override fun isLocationRequired(): Boolean {
        return true
    }

    override fun setFooterVisible(visible: Boolean) {
        footerContainerView!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    /**
     * The label is refreshed with the current query only when the button is shown; the footer's
     * search-location view follows the same visibility.
     */
    override fun setSearchByGoogleVisible(visible: Boolean) {
        if (visible)
            searchByGoogleText!!.setText(
                getString(
                    R.string.search_by_google_button,
                    query
                )
            )
        searchByGoogleView!!.visibility = if (visible) View.VISIBLE else View.GONE
        searchLocationView!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {}

    override fun updateUser(user: User?) {
        showCurrency(user)
    }

    // Runs the delayed search request; holds the activity weakly
    class ActivityHandler(myCause: SearchAddressActivity) : Handler() {
        private val activityRef: WeakReference<SearchAddressActivity>

        init {
            activityRef = WeakReference(myCause)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 2) {
                if (activityRef.get() != null)
                activityRef.get()!!.presenter!!.search(activityRef.get()!!.placesClient, activityRef.get()!!.query)
            }

        }
    }

    /**
     * Keeps its own list instead of the ArrayAdapter's storage, so getItem and getCount read that
     * list, and a null list counts as empty. The pinned flag gives every row the star icon;
     * otherwise each row gets the location pin.
     */
    inner class GeoAddressAdapter(context: Context, addresses: MutableList<GeoAddress?>?, pinned:Boolean) :
        ArrayAdapter<GeoAddress>(context, 0) {
        private var pinned = false
        private var addresses: MutableList<GeoAddress?>? = null

        init {
            this.addresses = addresses
            this.pinned = pinned
        }

        override fun getItem(position: Int): GeoAddress? {
            return this.addresses!![position]
        }

        /**
         * Swaps the list and icon mode together and then redraws the rows.
         */
        fun updateItems(addresses: MutableList<GeoAddress?>?, pinned: Boolean) {
            this.pinned = pinned
            this.addresses = addresses
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return if (this.addresses != null) this.addresses!!.size else 0
        }

        /**
         * Inflates a row only when no recycled view is given, and sets auto-size text once at
         * inflation. The long line drops the short-name prefix: name "Main St, Springfield" with
         * short name "Main St" shows "Springfield" beneath "Main St".
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val address = this.getItem(position)
            var rowItem = convertView
            if (rowItem == null) {
                rowItem = LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_address_item, parent, false)
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    rowItem.findViewById<TextView>(2131362529)!!,
                    1
                )
            }


            val addressName = rowItem!!.findViewById<TextView>(2131361926)!!
            val shortName = rowItem.findViewById<TextView>(R.id.place_name)!!
            val name = address!!.getName()
            addressName.text = if (name != null)
                name.replace(address.getShortName() + ", ", "")
            else
                null

            shortName.text = address.getShortName()

            val mIcon = rowItem.findViewById<View>(R.id.icon) as ImageView
            if (pinned) mIcon.setImageResource(R.drawable.ic_baseline_star_24) else mIcon.setImageResource(
                R.drawable.ic_baseline_location_on_24
            )
            return rowItem
        }
    }

}
