/*
 * Base activity that, when the locale override flag is on, wraps the base context in the saved
 * default language, and keeps that configuration when an override configuration is applied.
 */
package com.garrefen.supplier

import android.content.Context
import android.content.res.Configuration
import com.garrefen.library.BaseActivity
import app.config.AppConfig
import localization.LocaleContextWrapper
import app.dialog.AppSettings

open class LocalizedActivity : BaseActivity() {
    override fun attachBaseContext(newBase: Context) {
        if (AppConfig.isLocaleOverrideEnabled().not()) {
            super.attachBaseContext(newBase)
        } else {
            val lang = AppSettings.defaultLanguage
            val context = LocaleContextWrapper.wrap(newBase, lang)
            super.attachBaseContext(context)
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val uiMode = overrideConfiguration.uiMode
        // Copies the base context's configuration, which is localized when the override is on,
        // over the override and keeps only its uiMode.
        overrideConfiguration.setTo(baseContext.resources.configuration)
        overrideConfiguration.uiMode = uiMode
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
