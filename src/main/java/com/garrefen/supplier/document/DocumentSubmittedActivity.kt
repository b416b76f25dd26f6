/*
 * Shows the confirmation screen after driver documents are submitted. onCreate colours the system
 * bars and reads the document and the resign flag from the intent. For a resignation it swaps in
 * resignation texts, shows a finish button and reloads the profile through the API, storing the
 * result in the ProfileViewModel2 holder. The finish button closes the screen and logs an
 * analytics event.
 */
package com.garrefen.supplier.document

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.api.GarrefenApi
import com.garrefen.library.model.DriverDocument
import com.garrefen.library.model.Profile
import com.garrefen.supplier.R
import dagger.hilt.android.AndroidEntryPoint
import app.network.ApiCallback
import profile2.ProfileViewModel2
import javax.inject.Inject

@AndroidEntryPoint
class DocumentSubmittedActivity : Hilt_DocumentSubmittedActivity(), View.OnClickListener {

    @Inject
    lateinit var dataController: GarrefenApi

    /**
     * These are the intent extra keys that callers must use to pass the document and the resign
     * flag.
     */
    companion object {
        var EXTRA_DOCUMENT: String
            private set
        var EXTRA_IS_RESIGN: String
            private set

        init {
            EXTRA_DOCUMENT = "document"
            EXTRA_IS_RESIGN = "is-resign"
        }
    }

    private var document: DriverDocument? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_submitted)

        val window = window
        // This flag is needed for the status and navigation bar colours set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.bg_tool_bar)
        window.navigationBarColor = resources.getColor(R.color.divider)

        intent?.also {
            document = it.getParcelableExtra(EXTRA_DOCUMENT)
            // A missing flag counts as false, so the default texts stay and no profile is fetched.
            val isResign = it.getBooleanExtra(EXTRA_IS_RESIGN, false)

            if (isResign) {
                val title = findViewById<TextView>(R.id.title_document_status)
                val message = findViewById<TextView>(R.id.document_status_message)
                title.setText(R.string.driver_portal_resign_submitted_title)
                message.setText(R.string.driver_portal_resign_submitted_message)
                val completeButton = findViewById<Button>(R.id.resign_finish_button)
                completeButton.visibility = View.VISIBLE
                completeButton.setOnClickListener(this)

                fetchProfile()
            }
        }

        // The screen view is logged whether or not the resign flag was set.
        AnalyticsTracker.trackScreen("Documents_submitted")
    }

    private fun fetchProfile() {
        showLoading()
        dataController.getProfile(object : ApiCallback<Profile?>(this) {
            override fun onStart() {
                hideLoading()
            }

            override fun onSuccess(result: Profile?) {
                // A null profile from the API is stored as is.
                ProfileViewModel2.obtain().value = result
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.resign_finish_button -> {
                // finish only schedules closing, so the analytics event below is still sent.
                finish()
                AnalyticsTracker.trackEvent("Documents_submitted", "complete_btn", null)
            }
        }
    }
}
