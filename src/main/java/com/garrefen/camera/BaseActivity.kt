package com.garrefen.camera

import android.content.Context
import app.camera.LocaleContextWrapper
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

open class BaseActivity: AppCompatActivity() {

    /**
     * Resources follow the "extra_language" intent extra when present, otherwise the device
     * language.
     */
    override fun attachBaseContext(newBase: Context) {
        val language: String = intent?.getStringExtra("extra_language") ?: Locale.getDefault().language
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, language))
    }

}
