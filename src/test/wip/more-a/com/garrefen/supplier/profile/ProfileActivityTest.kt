package com.garrefen.supplier.profile

import android.widget.TextView
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer

/** The profile screen shows the driver that the server knows. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppServer.start()
        }
    }

    @Test
    fun showsTheServersDriver() {
        AppServer.login()
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        AppServer.waitUntil { screen.findViewById<TextView>(R.id.nameTxt).text.isNotEmpty() }
        assertEquals("Driver", screen.findViewById<TextView>(R.id.nameTxt).text.toString())
    }
}
