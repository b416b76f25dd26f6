/*
 * Web view whose context is passed through unwrapContext before reaching the superclass
 * constructor. Below API 23, that context is further replaced by a configuration context built
 * from a blank Configuration.
 */
package com.garrefen.library.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import com.garrefen.library.extension.unwrapContext

class TheWebView : AhaWebView {

    companion object {
        fun wrapContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                unwrapContext(context).createConfigurationContext(Configuration())
            } else unwrapContext(context)
        }
    }

    constructor(context: Context, attr: AttributeSet) : super(wrapContext(context), attr) {
    }
}
