package com.garrefen.camera

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import app.camera.LocaleContextWrapper
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

open class BaseActivity: AppCompatActivity() {

    /**
     * Resources start in the device language. The intent is attached only after this runs, so its
     * "extra_language" extra is applied in onCreate.
     */
    override fun attachBaseContext(newBase: Context) {
        val language: String = Locale.getDefault().language
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, language))
    }

    /**
     * Resources follow the "extra_language" intent extra when present, before any view is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        intent?.getStringExtra("extra_language")?.let { language ->
            val config = Configuration(resources.configuration)
            LocaleContextWrapper.setLocale(config, Locale(language))
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        super.onCreate(savedInstanceState)
    }

}
