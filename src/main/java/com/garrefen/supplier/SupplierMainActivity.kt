package com.garrefen.supplier

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import api.DataController
import app.dialog.AppSettings
import app.dialog.DialogUtils
import app.more.MoreFragment
import app.more.RecordsTabsFragment
import app.network.ApiCallback
import app.statistic.StatisticFragment
import app.supplier.status.StatusBottomSheetDialog
import app.util.DateFormatter
import com.garrefen.library.model.Profile
import com.garrefen.library.model.milatro.MilatroTokenResponse
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.library.model.supplier.SupplierVehicle
import com.garrefen.supplier.announcement.AnnouncementDetailActivity
import com.garrefen.supplier.fragment.UserBalanceFragment
import com.garrefen.supplier.help.FreshchatManager
import com.garrefen.supplier.receiveorder.ReceiveOrderActivity
import com.garrefen.supplier.service.LocationListenerService
import com.garrefen.supplier.task.TasksContainerFragment
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.garrefen.supplier2.task.TasksViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.milatro.MilatroClient
import kotlinx.coroutines.launch
import org.json.JSONObject
import profile2.ProfileViewModel2

/**
 * The main screen: the online status (it opens the status sheet, whose switch goes online or
 * offline), the order-count banners and the bottom navigation's
 * pages: the current orders (TasksContainerFragment), records, statistics, balance and more. A push
 * for a dispatched order opens it with "dispatch_order", which is handed on to
 * ReceiveOrderActivity; a tapped notification opens it with its push's "type".
 */
class SupplierMainActivity : SupplierMainInjectedActivity(), DialogUtils.ResultCallback {
    lateinit var dataController: DataController

    lateinit var helpCenter: FreshchatManager

    var profile: Profile? = null
    var lastTimeStamp = 0L
    var firstLoadFlag = true
    var pausedByUser = false
    var hasOrderUpdate = false
    var backButton: View? = null
    var taskFragment: TasksContainerFragment? = null
    var milatroClient: MilatroClient? = null
    private var ready = false

    private val tasksViewModel: TasksViewModel by lazy { ViewModelProvider(this)[TasksViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supplier_main)
        backButton = findViewById(R.id.onlineSwitch)
        backButton?.setOnClickListener { StatusBottomSheetDialog.show(supportFragmentManager, ::goOnline) }
        navigation.setOnItemSelectedListener { showPage(it.itemId) }
        selectOrdersTab()
        lifecycleScope.launch { tasksViewModel.acceptingCountFlow.collect(OrderCountCollector(this@SupplierMainActivity)) }
        lifecycleScope.launch { tasksViewModel.assigningCountFlow.collect(OrderCountFlowCollector(this@SupplierMainActivity)) }
        refreshOnlineIcon()
        refreshSupplierInfo()
        handleDispatch(intent)
    }

    override fun onResume() {
        super.onResume()
        taskFragment?.resumeMaps()
    }

    override fun onDestroy() {
        milatroClient?.disconnect()
        milatroClient = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDispatch(intent)
    }

    /** A dispatched order (from a push) opens the answer screen with the push's extras. */
    private fun handleDispatch(intent: Intent?) {
        intent?.getStringExtra("type")?.let { openPushTarget(intent, it) }
        if (intent?.getBooleanExtra("dispatch_order", false) != true) {
            return
        }
        intent.removeExtra("dispatch_order")
        val receive = Intent(this, ReceiveOrderActivity::class.java)
        intent.extras?.let { receive.putExtras(it) }
        startActivity(receive)
    }

    /** A tapped notification (NotificationHelper) opens the announcement, or the order that its push names (at its chat for a message). */
    private fun openPushTarget(intent: Intent, type: String) {
        intent.removeExtra("type")
        val orderId = intent.getStringExtra("order_id")
        if (type == "news") {
            AnnouncementDetailActivity.start(this, intent.getParcelableExtra("announcement"))
        } else if (orderId != null) {
            startActivity(Intent(this, OrderDetailActivity::class.java).putExtra("order_id", orderId).putExtra("open_chat", type == "chat_message"))
        }
    }

    /** Asks the server to switch the supplier's status; GoOnlineCallback applies the answer. */
    fun goOnline(online: Boolean) {
        val status = if (online) Supplier.STATUS_ONLINE else Supplier.STATUS_OFFLINE
        dataController.checkPhone(status, GoOnlineCallback(status, this))
    }

    fun refreshSupplierInfo() {
        dataController.getProfile(UserProfileCallback(this))
    }

    fun applyProfile(data: Profile?) {
        profile = data
        // As LocationListenerService keeps a loaded profile.
        if (data != null) {
            App.getInstance().supplierId = data.supplier.id
            App.getInstance().supplierName = data.supplier.name
            App.getInstance().supplierEmail = data.supplier.email
            App.getInstance().isStatusOnline = !data.supplier.isOffline()
            App.getInstance().cityId = data.supplier.cityId
            App.getInstance().supplier = data.supplier
            ProfileViewModel2.obtain().setValue(data)
            // The vehicle switchers (More's, the status sheet's) list App's supplierVehicle.
            dataController.getVehicle(object : ApiCallback<SupplierVehicle?>() {
                override fun onStart() {}

                override fun onSuccess(data: SupplierVehicle?) {
                    App.getInstance().supplierVehicle = data
                    App.getInstance().syncVehicleSelection()
                }
            })
        }
        firstLoadFlag = false
        refreshOnlineIcon()
        checkOrderCount()
        if (data != null && !ready) {
            connectCalls()
        }
    }

    /**
     * Fetches the in-app call token, keeps it as "milatro_token" (CallService and
     * CallDeclineReceiver read it there) and connects the call client; MilatroConnectionHandler
     * registers the push token, which makes the screen ready.
     */
    private fun connectCalls() {
        dataController.getCallToken(object : ApiCallback<MilatroTokenResponse?>() {
            override fun onStart() {}

            override fun onSuccess(data: MilatroTokenResponse?) {
                // A screen closed by now keeps no token and makes no client (nothing would disconnect it).
                val token = data?.token?.takeUnless { isDestroyed } ?: return
                App.getInstance().getPreferences().putString("milatro_token", token)
                // The client of an earlier token (refused, or not registered yet) goes first.
                milatroClient?.disconnect()
                val client = MilatroClient(applicationContext).also { milatroClient = it }
                client.setConnectionListener(MilatroConnectionHandler(this@SupplierMainActivity, App.getInstance().getPushToken().orEmpty()))
                client.connect(token)
            }
        })
    }

    /** Shows the session's online state on the switch and in the title. */
    fun refreshOnlineIcon() {
        val online = App.getInstance().isStatusOnline
        backButton?.isSelected = online
        findViewById<TextView>(R.id.onlineStatusText)?.setText(if (online) R.string.online else R.string.offline)
        // The location of an online supplier is tracked and sent by LocationListenerService.
        val tracking = Intent(this, LocationListenerService::class.java)
        if (online) ContextCompat.startForegroundService(this, tracking) else stopService(tracking)
    }

    fun syncOnlineState() {
        refreshOnlineIcon()
    }

    fun refreshSupplierState() {
        refreshSupplierInfo()
    }

    fun refreshTasks() {
        taskFragment?.switchFragment(false)
        checkOrderCount()
    }

    /** The statistics page's share button: its captured screen comes back through shareBitmap. */
    fun captureStatisticShareView() {
        (supportFragmentManager.findFragmentById(R.id.content_frame) as? StatisticFragment)?.captureShareView()
    }

    fun refreshPointView() {
        refreshSupplierInfo()
    }

    fun handlePushTrigger() {
        hasOrderUpdate = true
        checkOrderCount()
    }

    fun checkOrderCount() {
        tasksViewModel.countAcceptedOrders()
        tasksViewModel.countAssigningOrders()
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun selectOrdersTab() {
        navigation.selectedItemId = R.id.nav_tasks
    }

    private val navigation: BottomNavigationView get() = findViewById(R.id.bottomNavigation)

    /** Shows the page of a bottom navigation item, created as FragmentActivity creates it. */
    private fun showPage(id: Int): Boolean {
        val page: Fragment = when (id) {
            R.id.nav_order -> RecordsTabsFragment.newInstance(1).also { it.setCurrentPage(id) }
            R.id.nav_statistic -> StatisticFragment.newInstance()
            R.id.nav_user_balance -> UserBalanceFragment().also { it.setCurrentPage(id) }
            R.id.nav_more -> MoreFragment().also { it.setCurrentPage(id) }
            else -> TasksContainerFragment.newInstance().also { taskFragment = it }
        }
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, page).commitNow()
        (page as? StatisticFragment)?.reload()
        return true
    }

    fun hideProgressBar() {
        findViewById<View>(R.id.mainProgressBar)?.visibility = View.GONE
    }

    fun setProgressColor(color: Int) {
        findViewById<ProgressBar>(R.id.mainProgressBar)?.indeterminateDrawable?.setTint(color)
    }

    /** Shares a captured screen through the system share sheet. */
    fun shareBitmap(bitmap: Bitmap) {
        @Suppress("DEPRECATION")
        val path = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "statistic", null) ?: return
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/png"
        share.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(path))
        startActivity(Intent.createChooser(share, null))
    }

    /**
     * The COD-cap dialog shown when going online answers here: the amount and number of
     * supporters are sent to the server, and the day is stored so the dialog comes once a day.
     */
    override fun onResult(o: Any) {
        if (o !is JSONObject || !o.has("cod")) {
            return
        }
        val cod = o.getDouble("cod")
        val supporters = o.getInt("number_of_supporter")
        dataController.submitJsonRequest(o, object : ApiCallback<Unit>() {
            override fun onStart() {}

            override fun onSuccess(data: Unit?) {
                profile?.supplier?.extra?.cod = cod
                profile?.supplier?.extra?.numOfSupporter = supporters
                AppSettings.putStringValue("cod_cap_date", DateFormatter.formatDate(System.currentTimeMillis() / 1000))
            }
        })
    }
}
