package com.garrefen.supplier.referral

import android.widget.TextView
import com.garrefen.supplier.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest

/** The invite screen shows the driver's own referral code from the profile on the server. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendActivityTest : AppServerTest() {
    private fun referralCodeOnServer(token: String): String {
        val profile = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=$token")).asJsonObject
        val supplier = if (profile.has("supplier")) profile["supplier"].asJsonObject else profile
        return (supplier as JsonObject)["referral_code"].asString
    }

    @Test
    fun showsTheDriversReferralCode() {
        val expected = referralCodeOnServer(AppServer.login().token)
        val activity = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        val codeText = activity.findViewById<TextView>(R.id.referralCodeText)
        AppServer.waitUntil { codeText.text.toString() == expected }
    }
}
