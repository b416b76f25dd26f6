/*
 * Runs end-to-end stop-screen flows against AppServer's server. acceptedOrder logs a driver in,
 * puts them online, and places and accepts an order whose pick-up address contains the driver's
 * mobile, so openFromList can find this test's row among other tests' orders. openFromList starts
 * the order or group screen from that row, and nextStop clicks its action to start the stop
 * screen. After each stop action, closeAndHandBack confirms the report dialog and feeds the stop
 * screen's result back to the stopped order screen. main, calls and stopIntent carry state between
 * these helpers, so they must run in that order. Two tests instead build the stop screen from a
 * hand-made Order.
 */
package com.garrefen.supplier2.stopdetail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.binding.ScrollableContentBinding
import app.dialogs.PodDialog
import com.garrefen.library.model.Order
import com.garrefen.library.model.RouteStop
import androidx.recyclerview.widget.RecyclerView
import app.util.StoragePermission
import callserver.CallServer
import com.canhub.cropper.CropImage
import com.garrefen.camera.CameraActivity
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import com.garrefen.supplier.ChatActivity
import com.garrefen.supplier.orderdetail.GroupChatActivity
import com.garrefen.supplier.orderdetail.GroupOrderDetailActivity
import com.garrefen.supplier.orderdetail.GroupOrderDetailActivityFragment
import app.theme.AlertDialogBuilder
import app.theme.DialogBase
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.garrefen.supplier2.orderdetail.view.OrderDetailFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut
import testsupport.shownTexts
import testsupport.texts
import java.io.File
import java.util.concurrent.TimeUnit

/** The stop screen's jobs, from the main screen's task list through the order screen. */
@RunWith(RobolectricTestRunner::class)
class StopDetailV1ActivityTest : AppServerTest() {
    /**
     * The main screen's controller, kept so signOut can tear it down; it stays null when a test
     * never opens the task list.
     */
    private var main: ActivityController<SupplierMainActivity>? = null
    /**
     * Set together with main in openFromList; signOut uses it only when main is set.
     */
    private var calls: CallServer? = null
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var driver: AppServer.Driver
    private lateinit var token: String
    /** The pick-up of this test's orders: other tests' waiting orders are listed too. */
    private lateinit var pickUp: String
    /**
     * The intent that started the current stop screen; closeAndHandBack passes it back so the
     * order screen gets the result for that request.
     */
    private lateinit var stopIntent: Intent

    /**
     * Runs after every test. It signs out through the main screen when one was opened, then logs
     * the app out.
     */
    @After
    fun signOut() {
        main?.let { AppServer.signOut(it, calls!!) }
        App.getInstance().logout()
    }

    /**
     * The order as the server stores it, read fresh on every call.
     */
    private fun stored(id: String): JsonObject =
        JsonParser.parseString(AppServer.http("GET", "api/v3/private/orders/$id?token=$token")).asJsonObject

    /** An online driver's accepted order from the pick-up street to [drops]. */
    private fun acceptedOrder(cod: Double, vararg drops: String): String {
        // The driver and token are kept in fields for the other helpers and tests.
        driver = AppServer.login()
        token = driver.token
        // Putting the driver's mobile in the address makes the task-list row unique to this test.
        pickUp = "Pick-up " + driver.mobile
        val store = AppServer.server.store()
        store.setAccountStatus(driver.mobile, "ACTIVATED")
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        // The app's own online flag is set to match the status just sent to the server.
        App.getInstance().isStatusOnline = true
        // The drop latitudes step by 0.01 per drop: two drops give (10.78, 106.71) and (10.79,
        // 106.71) after the pick-up at (10.77, 106.70).
        val stops = arrayOf(doubleArrayOf(10.77, 106.70)) + drops.indices.map { doubleArrayOf(10.78 + it / 100.0, 106.71) }
        // Addresses follow the same order as the stops. The phone number given here is the one the
        // pick-up contact test expects to dial.
        val id = store.placeOrder("bike-delivery", 30000.0, cod, stops, arrayOf(pickUp, *drops), "0987654321", "Mai")
        AppServer.http("GET", "v1/order/accept?order_id=$id&token=$token")
        return id
    }

    /** The task list's row that shows [text] is tapped; the screen it opens is started. */
    private fun <T : Activity> openFromList(text: String, type: Class<T>): ActivityController<T> {
        // Android creates the manifest's providers at app start, but Robolectric does so only when
        // asked, and the main screen's images load through Picasso.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // The call server is started before the main screen so the main screen can reach it.
        calls = AppServer.callServer()
        // The controller is stored in main before setup, so signOut can still tear it down if
        // setup fails partway.
        val screen = Robolectric.buildActivity(SupplierMainActivity::class.java).also { main = it }.setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.listView)
        // Only the list's attached children are searched, with substring matching, so the list
        // must be laid out before rows can be found.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).any { t -> text in t } }
        // The layout is redone on every poll, so rows that arrive later get views.
        AppServer.waitUntil { layOut(list, 1920); row() != null }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // a group's row takes no click in its first 1.2 s
        row()!!.performClick()
        // The started intent is turned into a real activity; the caller gets its controller.
        return Robolectric.buildActivity(type, started(screen, type)).setup()
    }

    /** The screen of [type] that [screen] started (after the permission requests it may have made first). */
    private fun started(screen: Activity, type: Class<out Activity>): Intent {
        var next: Intent? = null
        AppServer.waitUntil {
            // This consumes started intents until one matches the type, discarding earlier ones
            // such as permission screens; the sequence ends when none is left.
            next = generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            next != null
        }
        // The wait succeeded only after next was set, so it is non-null here.
        return next!!
    }

    /** Once the order screen lists the stops, its action button opens the stop screen on the next stop, which covers it. */
    private fun nextStop(screen: ActivityController<out Activity>, list: Int = R.id.orderRecyclerView, button: Int = R.id.actionButton):
            ActivityController<StopDetailV1Activity> {
        val order = screen.get()
        // At least two rows and a shown button mean the order has loaded enough to act on.
        AppServer.waitUntil { (order.findViewById<RecyclerView>(list).adapter?.itemCount ?: 0) >= 2 && order.findViewById<View>(button).isShown }
        // An AhaButton (the group screen's) takes its clicks on its card.
        (order.findViewById<View>(button).findViewById<View>(R.id.cardButton) ?: order.findViewById(button)).performClick()
        // Kept in a field, because closeAndHandBack needs the same intent to return the result.
        stopIntent = started(order, StopDetailV1Activity::class.java)
        // The order screen is paused and stopped, as if the stop screen covered it.
        screen.pause().stop()
        return Robolectric.buildActivity(StopDetailV1Activity::class.java, stopIntent).setup()
    }

    @Test
    fun thePickUpIsConfirmedAndTheOrderScreenGetsTheOrderBack() {
        val id = acceptedOrder(0.0, "Drop-off street")
        val order = openFromList(pickUp, OrderDetailActivity::class.java)
        // The order is only accepted, so the first stop opened is the pick-up.
        val stop = nextStop(order).get()
        // The customer who booked is the pick-up's contact.
        stop.findViewById<View>(R.id.stopContactBtn).performClick()
        // The click starts a dial intent, which is consumed here.
        assertEquals("tel:0987654321", shadowOf(stop).nextStartedActivity.data.toString())
        stop.findViewById<View>(R.id.stopCompleteBtn).performClick()
        // Completing the pick-up moves the server's order to IN PROCESS.
        AppServer.waitUntil { stored(id)["status"].asString == "IN PROCESS" }
        closeAndHandBack(order, stop)
        // The order screen's view model holds the order handed back by the stop screen.
        assertEquals("IN PROCESS", orderScreen(order).viewModel.getOrder()?.status)
    }

    @Test
    fun aCodDropOffIsPaidInCollectedAndDeliveredWithAPhotoFromTheSheet() {
        val id = acceptedOrder(120000.0, "Drop-off street")
        // The pick-up is recorded over HTTP, so the stop screen opens on the drop-off.
        AppServer.http("GET", "v1/order/pickup?order_id=$id&lat=10.77&lng=106.70&token=$token")
        // Storage and camera grants let the proof-photo path start the camera without a request.
        shadowOf(App.getInstance()).grantPermissions(StoragePermission.getStoragePermission(), Manifest.permission.CAMERA)
        val order = openFromList(pickUp, OrderDetailActivity::class.java)
        val stop = nextStop(order).get()
        // single() fails unless the stop screen holds exactly one StopDetailV1Fragment.
        val fragment = stop.supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        fun sheet(tag: String) = fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment?

        // The COD is shown and paid in from the balance.
        val cod = stop.findViewById<TextView>(R.id.stopCodTxt)
        // The 120000.0 COD is shown with grouping, as "120,000".
        assertTrue(cod.text.toString(), cod.text.contains("120,000"))
        cod.performClick()
        // Idling lets the payment sheet's transaction commit.
        ShadowLooper.idleMainLooper()
        val methods = sheet("CODPaymentDialogFragment")!!.requireView().findViewById<RecyclerView>(R.id.paymentList)
        layOut(methods, 1000)
        // Row 0 of the payment methods is chosen; the server should then record a cod payment for
        // this order.
        methods.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppServer.waitUntil { AppServer.server.store().payments(driver.mobile).any { it["kind"].asString == "cod" && it["order_id"].asString == id } }

        // Delivering asks first that the COD was collected, then for the proof photo.
        stop.findViewById<View>(R.id.stopCompleteBtn).performClick()
        // The clock is stopped so the COD confirmation's countdown can be advanced by hand.
        compose.mainClock.autoAdvance = false
        ShadowLooper.idleMainLooper()
        // 6000 ms carries the countdown past its end, so the confirm button takes clicks.
        compose.mainClock.advanceTimeBy(6000)
        compose.onNode(hasText(stop.getString(R.string.confirm)) and hasClickAction()).performClick()
        // Auto-advance is restored for the Compose content that follows.
        compose.mainClock.autoAdvance = true
        // Path entry 1 is the drop-off; the safe call tolerates the field being absent until the
        // server sets it.
        AppServer.waitUntil { stored(id)["path"].asJsonArray[1].asJsonObject["cod_payment_status"]?.asString == "COMPLETED" }
        takeProofPhoto(stop)
        AppServer.waitUntil { stored(id)["status"].asString == "COMPLETED" }
        // The proof photo was uploaded: its stored link points at the test server.
        assertTrue(stored(id)["path"].asJsonArray[1].asJsonObject["pod_info"].asString.startsWith(AppServer.server.baseUrl()))
        closeAndHandBack(order, stop)
        // The completed order asks once for the customer's rating.
        fun ratings() = orderScreen(order).childFragmentManager.fragments.count { it.tag == "RatingOrderDialogFragment" }
        // Once one rating dialog shows, about 1 s of sleeping and idling (20 x 50 ms) gives a
        // duplicate time to appear before the count.
        AppServer.waitUntil { ratings() > 0 }
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertEquals(1, ratings())

        // The delivered stop, opened again from the order screen's stop list, is drawn with its status as a word and no action.
        val stops = order.get().findViewById<RecyclerView>(R.id.orderRecyclerView)
        stops.scrollToPosition(2) // the drop-off's row, after the customer's and the pick-up's
        // Laying out after the scroll attaches the drop-off's row so it can be found below.
        layOut(stops, 1920)
        (0 until stops.childCount).mapNotNull { stops.getChildAt(it).findViewById<TextView>(R.id.address_txt) }
            .single { it.text.toString() == "Drop-off street" }.performClick()
        // The delivered stop opens in a new stop screen, built from the intent the row started.
        val again = Robolectric.buildActivity(StopDetailV1Activity::class.java, started(order.get(), StopDetailV1Activity::class.java)).setup().get()
        val content = again.findViewById<View>(android.R.id.content)
        // Layout gives views heights, so shownTexts and the status text's height reflect what is
        // drawn.
        layOut(content, 1920)
        val shown = shownTexts(content)
        assertTrue(shown.toString(), again.getString(R.string.order_status_completed) in shown && again.findViewById<View>(R.id.stopStatusTxt).height > 0)
        // No complete or fail action and no COD amount may be shown for a delivered stop.
        assertTrue(shown.toString(), shown.none { it == again.getString(R.string.stop_complete) || it == again.getString(R.string.stop_fail) || "120,000" in it })
    }

    @Test
    fun aDropOffFailsWithTheChosenReasonAndTheOrderIsCompleted() {
        val id = acceptedOrder(0.0, "Drop-off street")
        // The pick-up is recorded first, so the failing stop is the drop-off.
        AppServer.http("GET", "v1/order/pickup?order_id=$id&lat=10.77&lng=106.70&token=$token")
        val order = openFromList(pickUp, OrderDetailActivity::class.java)
        val stop = nextStop(order).get()
        failWithTheSecondReason(stop)
        AppServer.waitUntil { stored(id)["path"].asJsonArray[1].asJsonObject["status"]?.asString == "FAILED" }
        // The second reason in the picker is stored on the server as "recipient_refused".
        assertEquals("recipient_refused", stored(id)["path"].asJsonArray[1].asJsonObject["fail_comment"].asString)

        // With no stop left open, the order screen completes the order and asks once for a rating.
        closeAndHandBack(order, stop)
        fun ratings() = orderScreen(order).childFragmentManager.fragments.count { it.tag == "RatingOrderDialogFragment" }
        AppServer.waitUntil { ratings() > 0 }
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        // The server's status is read after the rating appears, because the order screen completes
        // the order.
        assertEquals("COMPLETED", stored(id)["status"].asString)
        assertEquals(1, ratings())
    }

    @Test
    fun aGroupOfTwoOrdersIsDoneStopByStopAndItsLastDropOffFails() {
        // Storage and camera grants let the first drop-off's proof photo be taken without a
        // request.
        shadowOf(App.getInstance()).grantPermissions(StoragePermission.getStoragePermission(), Manifest.permission.CAMERA)
        val first = acceptedOrder(0.0, "Drop-off street")
        val store = AppServer.server.store()
        // The second order's pick-up text still contains pickUp, and its drop-off has its own
        // name, so each stop can be told apart by its address.
        val second = store.placeOrder("bike-delivery", 20000.0, 0.0, arrayOf(doubleArrayOf(10.771, 106.70), doubleArrayOf(10.79, 106.72)),
            arrayOf("Second $pickUp", "Second drop-off"), "0912345678", "Lan")
        // The group's id list is what the group screen reports once it has loaded the group.
        val groupId = store.groupOrders(first, second)
        // The second order is accepted separately, after grouping.
        AppServer.http("GET", "v1/order/accept?order_id=$second&token=$token")
        // Status through the by-ids endpoint, taking the first entry of the returned array.
        fun status(id: String) = JsonParser.parseString(AppServer.http("GET", "api/v3/private/orders/by-ids?ids=$id&token=$token"))
            .asJsonArray[0].asJsonObject["status"].asString

        val group = openFromList(pickUp, GroupOrderDetailActivity::class.java)
        // The server answers the group as one order that holds both orders' stops.
        val screen = group.get().supportFragmentManager.findFragmentById(R.id.fgt_order_detail) as GroupOrderDetailActivityFragment
        // The wait ends when the screen's group holds exactly the grouped ids.
        AppServer.waitUntil { screen.getOrderGroup()?.getIds() == groupId }
        // The group's chat lists each order's pick-up; the second's opens the chat with its customer.
        shadowOf(group.get()).clickMenuItem(R.id.action_order_status)
        // The chat screen is built from the intent that the menu item started.
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, started(group.get(), GroupChatActivity::class.java)).setup()
        val chats = chat.get().findViewById<RecyclerView>(R.id.chatList)
        layOut(chats, 1000)
        // Row 1 is the second order's pick-up.
        chats.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = started(chat.get(), ChatActivity::class.java)
        assertEquals(second, opened.getStringExtra("order_id"))
        // The customer's "0912345678" is passed with its leading 0 replaced by 84.
        assertEquals("84912345678", opened.getStringExtra("phone_number"))
        // Closing the chat leaves only the group screen for the stop flow.
        chat.close()

        // Continue opens each stop in turn; each pick-up and drop-off is its own order's.
        fun next(address: String) = nextStop(group, R.id.fgt_order_detail, R.id.continueBtn).get()
            .also { assertEquals(address, it.findViewById<TextView>(R.id.stopAddressTxt).text.toString()) }
        // Each next() call reopens the group's continue action; the assertion inside it checks
        // that the stops come in route order.
        var stop = next(pickUp)
        stop.findViewById<View>(R.id.stopCompleteBtn).performClick()
        AppServer.waitUntil { status(first) == "IN PROCESS" }
        closeAndHandBack(group, stop)
        stop = next("Drop-off street")
        stop.findViewById<View>(R.id.stopCompleteBtn).performClick()
        takeProofPhoto(stop)
        AppServer.waitUntil { status(first) == "COMPLETED" }
        // Completing the first order leaves the second untouched.
        assertEquals("ACCEPTED", status(second))
        closeAndHandBack(group, stop)
        stop = next("Second $pickUp")
        stop.findViewById<View>(R.id.stopCompleteBtn).performClick()
        AppServer.waitUntil { status(second) == "IN PROCESS" }
        closeAndHandBack(group, stop)
        // With no stop left open once the last one failed, the group's order in process is completed and the screen closes.
        stop = next("Second drop-off")
        failWithTheSecondReason(stop)
        AppServer.waitUntil { status(second) == "COMPLETED" }
        closeAndHandBack(group, stop)
        // The group screen closes itself once its last order is done.
        AppServer.waitUntil { group.get().isFinishing }
    }

    /** The proof-photo sheet offers taking or uploading a photo; the one taken comes back from the camera and the cropper. */
    private fun takeProofPhoto(stop: StopDetailV1Activity) {
        // The sheet is a child of the stop fragment, which must be the only one.
        val fragment = stop.supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        fun sheet() = fragment.childFragmentManager.findFragmentByTag("ImageOptionsDialog") as DialogFragment?
        AppServer.waitUntil { sheet()?.view != null }
        val options = sheet()!!.requireView().findViewById<RecyclerView>(R.id.optionList)
        layOut(options, 1000)
        // Two options: taking a photo and uploading one.
        assertEquals(2, options.adapter!!.itemCount)
        // Row 0, taking a photo, starts the camera for a result.
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // A real 64x64 JPEG is written so the file path handed back exists and can be read.
        val photo = File(stop.cacheDir, "pod.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val camera = shadowOf(stop).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component?.className)
        // The camera's result carries the photo's path under "file_path".
        shadowOf(stop).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("file_path", photo.path))
        // The cropper (a library screen) hands the cropped photo back.
        val crop = shadowOf(stop).nextStartedActivityForResult
        // The crop result points both the original and the cropped URI at the same file, with a
        // full 64x64 crop area.
        shadowOf(stop).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(Uri.fromFile(photo), Uri.fromFile(photo), null, FloatArray(8), Rect(0, 0, 64, 64), 0, Rect(0, 0, 64, 64), 1)))
    }

    /** The stop fails with the second reason of the picker. */
    private fun failWithTheSecondReason(stop: StopDetailV1Activity) {
        // The fail button opens the reason picker as a child dialog.
        stop.findViewById<View>(R.id.stopFailBtn).performClick()
        val fragment = stop.supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        fun picker() = fragment.childFragmentManager.findFragmentByTag("FailReasonDialog") as DialogFragment?
        AppServer.waitUntil { picker()?.view != null }
        val reasons = picker()!!.requireView().findViewById<ListView>(R.id.listView)
        layOut(reasons, 1000)
        // getChildAt(1) is the second visible row; after layout from the top, that is the second
        // reason.
        reasons.getChildAt(1).findViewById<View>(R.id.radioButton).performClick()
        // Confirming sends the failure with the chosen reason.
        picker()!!.requireView().findViewById<View>(R.id.confirmBtn).performClick()
    }

    @Test
    fun theStopsProofOfDeliveryPhotoIsShownReadOnly() {
        // The proof photo's link sits on the test server, so the popup can load it.
        val stop = RouteStop(name = "Lan", address = "9 River Rd").apply { podInfo = AppServer.server.baseUrl() + "files/pod.jpg" }
        // route_pos 1 below selects this stop, the second in the path.
        val order = Order().apply { id = "A2"; status = "COMPLETED"; path = listOf(RouteStop(name = "Shop"), stop) }
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), StopDetailV1Activity::class.java)
            .putExtra("order", order).putExtra("route_pos", 1)
        val activity = Robolectric.buildActivity(StopDetailV1Activity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.stopPodBtn).performClick()
        // Idling lets the popup's fragment transaction commit.
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        val views = ScrollableContentBinding.bind((fragment.childFragmentManager.findFragmentByTag("PodPopup") as PodDialog).requireView())
        assertEquals(View.VISIBLE, views.contentLayout.visibility)
        // The read-only popup shows the content with no action button.
        assertEquals(View.GONE, views.actionButton.visibility)
    }

    @Test
    fun theStopListSheetOutlivesARotationAndItsRowStillOpensThatStop() {
        val order = Order().apply { id = "A3"; status = "ACCEPTED"; path = listOf(RouteStop(name = "Shop", address = "1 Shop St"), RouteStop(name = "Lan", address = "9 River Rd")) }
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), StopDetailV1Activity::class.java)
            .putExtra("order", order).putExtra("route_pos", 1)
        val screen = Robolectric.buildActivity(StopDetailV1Activity::class.java, intent).setup()
        // The stop-list sheet opens as a child dialog of the stop fragment.
        screen.get().findViewById<View>(R.id.stopListBtn).performClick()
        ShadowLooper.idleMainLooper()
        // recreate() replaces the activity; the sheet must come back from the saved fragment
        // state.
        screen.recreate()
        // get() now returns the new activity, not the one clicked above.
        val activity = screen.get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        val rows = (fragment.childFragmentManager.findFragmentByTag("StopDetailSheet") as DialogFragment).requireView().findViewById<RecyclerView>(R.id.pathList)
        layOut(rows, 1000)
        // Row 0 is the first stop, so the screen should switch to its address.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("1 Shop St", activity.findViewById<TextView>(R.id.stopAddressTxt).text.toString())
    }

    /**
     * The order screen's fragment, found by its tag; the cast fails if it is absent.
     */
    private fun orderScreen(screen: ActivityController<OrderDetailActivity>) =
        screen.get().supportFragmentManager.findFragmentByTag("OrderDetailFragment") as OrderDetailFragment

    /** The stop screen reports the changed stop; closing the report hands the order back to the order screen. */
    private fun closeAndHandBack(screen: ActivityController<out Activity>, stop: StopDetailV1Activity) {
        val order = screen.get()
        // The safe cast skips other kinds of dialog while waiting for the stop's report.
        AppServer.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialogBuilder)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).getActionButton(DialogBase.POSITIVE).performClick()
        // Confirming the report finishes the stop screen with OK.
        assertTrue(stop.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(stop).resultCode)
        // Robolectric does not deliver results between activities, so the stop's result intent is
        // passed to the order screen by hand.
        shadowOf(order).receiveResult(stopIntent, Activity.RESULT_OK, shadowOf(stop).resultIntent)
        // The order screen returns from its stopped state, as it would once the stop screen
        // closes.
        screen.restart().resume()
        // Idling runs the work that resuming and the result queued.
        ShadowLooper.idleMainLooper()
    }
}
