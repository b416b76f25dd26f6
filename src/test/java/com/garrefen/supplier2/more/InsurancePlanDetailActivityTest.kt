/*
 * Walks the insurance purchase flow against the app server with real balances. driverWith logs in
 * a new driver and settles a top-up, so the main account holds a known amount. openPlanScreen
 * opens the list, waits for its two rows and the expected policy state, taps a row and builds the
 * detail from the intent it started. pay taps the plan confirmation and then the payment sheet and
 * builds the result screen. policy and mainAccount then read the server's state back to check the
 * charge.
 */
package com.garrefen.supplier2.more

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import app.util.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.findList
import testsupport.layOut

/**
 * A plan of the list opens its detail; buying (or upgrading to) it charges its premium to the
 * balance, changes the policy on the server and shows the result; a balance short of the premium
 * is refused.
 */
@RunWith(RobolectricTestRunner::class)
class InsurancePlanDetailActivityTest : AppServerTest() {
    @Before
    fun startPicasso() {
        // Runs before each test, so Picasso's provider exists before any plan screen loads images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    private fun RecyclerView.row(position: Int): View {
        // The list is laid out at 4000, so rows far down, such as the footer with the buy button,
        // get a view holder before they are looked up.
        layOut(this, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the insurance list, waits for its two rows (the first one the policy, if [active]) and taps the one at [position]. */
    private fun openPlan(position: Int, active: Boolean = false): InsurancePlanDetailActivity = openPlanScreen(position, active).get()

    private fun openPlanScreen(position: Int, active: Boolean = false): ActivityController<InsurancePlanDetailActivity> {
        val list = Robolectric.buildActivity(InsuranceActivity::class.java).setup().get()
        val plans = findList(list.findViewById(android.R.id.content))!!
        // Both conditions must hold: two rows are loaded, and row 0's policy id is visible exactly
        // when active is true. This tells a list led by a policy apart from the plain catalogue.
        AppServer.waitUntil { plans.adapter?.itemCount == 2 &&
            (plans.row(0).findViewById<View>(R.id.policyIdTxt).visibility == View.VISIBLE) == active }
        plans.row(position).performClick()
        // The row tap only records an intent on the list's shadow, so the detail activity is built
        // from that intent by hand.
        return Robolectric.buildActivity(InsurancePlanDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup()
    }

    private fun tapIn(detail: InsurancePlanDetailActivity, tag: String, button: Int) {
        // The dialog shows asynchronously, so its tag is polled until the fragment has a view that
        // can be tapped.
        AppServer.waitUntil { detail.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        (detail.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById<View>(button).performClick()
    }

    /** Pays the premium from the balance: the plan's confirmation, then the payment sheet. Gives the result screen. */
    private fun pay(detail: InsurancePlanDetailActivity): Activity {
        // The order matters: the plan's confirmation comes first, and only then does the payment
        // sheet appear.
        tapIn(detail, "InsurancePlanConfirmDialog", R.id.confirmBtn)
        tapIn(detail, "PaymentMethodsFragment", R.id.btnConfirm)
        // The result screen is started after the payment answers, so the test polls until an
        // intent is waiting.
        AppServer.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(InsuranceResultActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
    }

    private fun policy(token: String) =
        JsonParser.parseString(AppServer.http("GET", "api/v3/private/insurance/policy/activated?token=$token")).asJsonObject

    /** A new driver whose main account holds [amount] (a paid top-up); gives its token. */
    private fun driverWith(amount: Int): String {
        val token = AppServer.login().token
        // The amount goes out as a string; settlePayment then marks the top-up paid using the id
        // the server returned in data.
        val topUp = JsonParser.parseString(AppServer.http("POST", "api/v3/private/payment/top-up?token=$token",
            """{"amount":"$amount","payment_provider":"vnpay"}""")).asJsonObject
        AppServer.server.store().settlePayment(topUp["data"].asString)
        return token
    }

    private fun mainAccount(token: String) =
        JsonParser.parseString(AppServer.http("GET", "v1/supplier/balance?token=$token")).asJsonObject["main_account"].asJsonObject["VND"].asDouble

    @Test
    fun buyingAPlanOpensAPolicyAndShowsThePurchasedPlan() {
        // 100,000 covers the plan's premium.
        val token = driverWith(100000)
        val detail = openPlan(position = 0)
        val rows = detail.findViewById<RecyclerView>(R.id.detailList)
        assertEquals("Basic accident cover", rows.row(0).findViewById<TextView>(R.id.packageNameTxt).text.toString())
        assertEquals("Basic accident cover", detail.supportActionBar!!.title.toString())
        // With no policy the footer shows the plan's own terms, not the policy's terms and certificate.
        val footer = rows.row(rows.adapter!!.itemCount - 1)
        val terms = footer.findViewById<TextView>(R.id.term1Txt)
        assertTrue(terms.isShown && terms.width > 0 && terms.height > 0 && terms.text.isNotEmpty())
        assertFalse(footer.findViewById<View>(R.id.termTxt).isShown || footer.findViewById<View>(R.id.certificationTxt).isShown)
        footer.findViewById<View>(R.id.buyBtn).performClick()

        val result = pay(detail)
        val title = result.findViewById<TextView>(R.id.titleTxt).text.toString()
        val policyId = policy(token)["policy_id"].asString
        assertTrue(title, title.contains("Basic accident cover"))
        // Active from today, the premium (30,000) taken from the balance.
        val since = result.findViewById<TextView>(R.id.subTitleTxt).text.toString()
        assertTrue(since, since.contains(DateFormatter.formatDate(System.currentTimeMillis() / 1000)))
        // 100,000 topped up minus the 30,000 premium leaves 70,000; a delta of 0.0 asks for an
        // exact match.
        assertEquals(70000.0, mainAccount(token), 0.0)

        // "See my plan": the list reopens and goes straight to the new policy's detail.
        result.findViewById<View>(R.id.moreActionTxt).performClick()
        val list = Robolectric.buildActivity(InsuranceActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        // When a policy exists, the list opens its detail by itself, so the test waits for that
        // started intent instead of tapping a row.
        AppServer.waitUntil { shadowOf(list).peekNextStartedActivity() != null }
        val active = Robolectric.buildActivity(InsurancePlanDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val header = active.findViewById<RecyclerView>(R.id.detailList).row(0)
        // The header's policy number must equal the policy id the server returned after the
        // purchase.
        assertEquals(policyId, header.findViewById<TextView>(R.id.policyNumberTxt).text.toString())
    }

    @Test
    fun aRotationClosesThePlanConfirmationWhoseListenerIsGone() {
        driverWith(100000)
        val screen = openPlanScreen(position = 0)
        val rows = screen.get().findViewById<RecyclerView>(R.id.detailList)
        rows.row(rows.adapter!!.itemCount - 1).findViewById<View>(R.id.buyBtn).performClick()
        AppServer.waitUntil { screen.get().supportFragmentManager.findFragmentByTag("InsurancePlanConfirmDialog")?.view != null }
        // recreate destroys and rebuilds the activity; afterwards no confirmation fragment may
        // remain under its tag.
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("InsurancePlanConfirmDialog"))
    }

    @Test
    fun aBalanceShortOfThePremiumIsRefused() {
        // 20,000 is short of the 30,000 premium.
        val token = driverWith(20000)
        val detail = openPlan(position = 0)
        val rows = detail.findViewById<RecyclerView>(R.id.detailList)
        rows.row(rows.adapter!!.itemCount - 1).findViewById<View>(R.id.buyBtn).performClick()

        val result = pay(detail)
        // The failure header is the fail string formatted with an empty argument.
        assertEquals(detail.getString(R.string.insurance_step_header_fail, ""), result.findViewById<TextView>(R.id.titleTxt).text.toString())
        // The detail stays open after the refused payment.
        assertFalse(detail.isFinishing)
        // The refused payment leaves the balance untouched.
        assertEquals(20000.0, mainAccount(token), 0.0)
    }

    @Test
    fun withAPolicyTheListShowsItFirstAndAnUpgradeChangesThePlan() {
        val token = driverWith(100000)
        // A policy on the basic plan is made straight through the API, so the list opens with it
        // first.
        AppServer.http("POST", "api/v3/private/insurance/policy?token=$token", """{"plan_id":"basic"}""")
        // The active plan, then the catalogue without it.
        val detail = openPlan(position = 1, active = true)
        val rows = detail.findViewById<RecyclerView>(R.id.detailList)
        val buy = rows.row(rows.adapter!!.itemCount - 1).findViewById<TextView>(R.id.buyBtn)
        assertEquals(detail.getString(R.string.insurance_select_plan), buy.text.toString())
        buy.performClick()
        // The alert that follows the select tap is answered with its cancelBtn before the payment
        // dialogs come up.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.cancelBtn).performClick()

        val title = pay(detail).findViewById<TextView>(R.id.titleTxt).text.toString()
        assertEquals("plus", policy(token)["plan_id"].asString)
        assertEquals(detail.getString(R.string.insurance_step_header_success), title)
        // Only 10,000 of the 100,000 top-up is left once the basic policy and the upgrade to plus
        // are both in place.
        assertEquals(10000.0, mainAccount(token), 0.0)
    }
}
