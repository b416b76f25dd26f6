/*
 * Shows app preferences from AppSettings as toggles and writes changes back as they are clicked.
 * onCreate copies each stored value into its widget and routes clicks to onClick. Each click
 * handler changes the stored value, reads it back into the widget so the screen matches storage,
 * and logs an analytics event. A language change logs out through DataController, then relaunches
 * this activity with its own intent so the new language is applied.
 */
package com.garrefen.supplier

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import data.DataController
import app.binding.SettingsBinding
import app.network.ApiCallback
import app.dialog.AppSettings
import javax.inject.Inject

class SettingActivity : SettingInjectedActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before any listener is attached, so the handlers can use it safely.
     */
    private lateinit var binding: SettingsBinding

    /**
     * Only the language-change path uses this, so it must be set before changeLanguage runs.
     */
    @Inject
    lateinit var dataController: DataController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getInstance().updateLanguageApp()
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // There is no setSupportActionBar call here, so the theme must supply the action bar or
        // this throws.
        with(supportActionBar!!) {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.lbl_settings)
            setBackgroundDrawable(
                ColorDrawable(
                    resources.getColor(
                        R.color.colorPrimary,
                    ),
                ),
            )
        }
        // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, the statusBarColor assignment has no visible
        // effect.
        with(this@SettingActivity.window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = resources.getColor(R.color.statusBar)
        }
        // The two containers act as larger tap targets for their radio buttons (see onClick).
        binding.secondCheck.setOnClickListener(this)
        binding.firstCheck.setOnClickListener(this)
        binding.checkedOption.setOnClickListener(this)
        binding.firstRadio.setOnClickListener(this)
        binding.secondRadio.setOnClickListener(this)
        binding.groupContainer.setOnClickListener(this)
        binding.optionsContainer.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)

        // The initial state is set before the listener is attached, so loading the screen does not
        // write the setting or log an event.
        binding.switchToggle.isChecked = App.getInstance().isAutoMapNightStyle()
        binding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            App.getInstance().setAutoMapNightStyle(isChecked)
            AnalyticsTracker.logEvent("Settings", "night_mode_check", null)
        }
        // Setting isChecked in code does not fire the click listeners, so these lines only show
        // the stored state. Both radios read the one flag, so exactly one starts checked.
        binding.secondCheck.isChecked = AppSettings.isSoundEnabled()
        binding.firstCheck.isChecked = AppSettings.isShowPopupNotification
        binding.checkedOption.isChecked = AppSettings.isShowAutoBoard
        binding.firstRadio.isChecked = AppSettings.isUseGoogleMapsNavigation
        binding.secondRadio.isChecked = !AppSettings.isUseGoogleMapsNavigation

        AnalyticsTracker.logScreen("Settings")
    }

    /**
     * Returns true without inflating anything, so the menu stays empty. Up is still handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The value is set explicitly rather than flipped, so tapping the row that is already
            // selected changes nothing. Both radios are re-read so that exactly one stays checked.
            R.id.firstRadio, R.id.groupContainer -> {
                AppSettings.toggleUseGoogleMapsNavigation(true)
                binding.firstRadio.isChecked = AppSettings.isUseGoogleMapsNavigation
                binding.secondRadio.isChecked = !AppSettings.isUseGoogleMapsNavigation
                AnalyticsTracker.logEvent("Settings", "use_google_maps_check", null)
            }
            R.id.secondRadio, R.id.optionsContainer -> {
                AppSettings.toggleUseGoogleMapsNavigation(false)
                binding.firstRadio.isChecked = AppSettings.isUseGoogleMapsNavigation
                binding.secondRadio.isChecked = !AppSettings.isUseGoogleMapsNavigation
                AnalyticsTracker.logEvent("Settings", "use_in_app_maps_check", null)
            }
            R.id.settingsTitleText -> {
                AppSettings.toggleLanguage()
                changeLanguage()
            }
            // Each toggle flips the stored value. The widget is then re-read from AppSettings, not
            // left in its own clicked state, so the two cannot drift apart.
            R.id.checkedOption -> {
                AppSettings.toggleShowAutoBoard()
                binding.checkedOption.isChecked = AppSettings.isShowAutoBoard
                AnalyticsTracker.logEvent("Settings", "auto_update_status_check", null)
            }
            R.id.firstCheck -> {
                AppSettings.togglePopupNotification()
                binding.firstCheck.isChecked = AppSettings.isShowPopupNotification
                AnalyticsTracker.logEvent("Settings", "notification_popup_check", null)
            }
            R.id.secondCheck -> {
                AppSettings.toggleNewOrderSound()
                binding.secondCheck.isChecked = AppSettings.isSoundEnabled()
                AnalyticsTracker.logEvent("Settings", "notification_sound_check", null)
            }
        }
    }

    private fun changeLanguage() {
        // The loading indicator stays up until onStart below hides it.
        showLoading()
        dataController.logout(
            object : ApiCallback<Unit>() {
                // Success needs no work, and errors fall back to the base handler. The language
                // work all happens in onStart.
                override fun onSuccess(t: Unit?) = Unit

                override fun onError(throwable: Throwable): Boolean = super.onError(throwable)

                override fun onStart() {
                    AppSettings.setLastTimeSyncProfile(0)
                    App.getInstance().updateLanguageApp()
                    setResult(Activity.RESULT_OK)
                    // finish() only schedules closing, so the code after it still runs.
                    // startActivity(intent) relaunches this screen with its original intent, and
                    // that run's onCreate calls updateLanguageApp again.
                    finish()
                    startActivity(intent)

                    loadCurrentLanguage()
                    val params =
                        Bundle().apply {
                            // The value may be null, which putString accepts.
                            putString(
                                "lang",
                                AppSettings.defaultLanguage,
                            )
                        }
                    AnalyticsTracker.logEventWithParams("Settings", "language_btn", null, params)
                    hideLoading()
                }
            },
        )
    }

    private fun loadCurrentLanguage() {
        // Uses the current_lang string resource when AppSettings.defaultLanguage is null.
        dataController.removeToken(AppSettings.defaultLanguage ?: getString(R.string.current_lang), null)
    }

    companion object
}
