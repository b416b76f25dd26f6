/*
 * A confirmation screen built on LocalizedActivity. It inflates its layout by a raw resource id
 * and closes itself when the done button is tapped.
 */
package com.garrefen.supplier.help

import android.os.Bundle
import android.widget.TextView
import com.garrefen.supplier.LocalizedActivity
import com.garrefen.supplier.R

/**
 * Closes itself when the done button is tapped.
 */
class RequestSentActivity : LocalizedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558480)
        findViewById<TextView>(R.id.doneBtn).setOnClickListener { finish() }
    }
}
