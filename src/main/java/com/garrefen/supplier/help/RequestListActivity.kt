/*
 * Shows the Zendesk request list in the app's language. It also sends launches of Zendesk's
 * RequestActivity to the local subclass, so opened requests are localized too.
 */
package com.garrefen.supplier.help

import android.content.Context
import android.content.Intent
import locale.LocaleContextWrapper
import app.dialog.AppSettings

/**
 * Force RequestListActivity to use the same language with the app,
 * and open the localized RequestActivity instead of Zendesk's own one.
 */
class RequestListActivity : zendesk.support.requestlist.RequestListActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppSettings.defaultLanguage))
    }

    override fun startActivity(intent: Intent?) {
        val componentName = intent?.component
        var targetClass: Class<*> = RequestActivity::class.java

        // Only an intent whose explicit component is exactly Zendesk's RequestActivity is changed.
        // Intents with no component, or with another target, pass through unchanged.
        if (componentName?.className == zendesk.support.request.RequestActivity::class.java.name) {
            // setClass replaces only the component, so the action, extras and flags set by Zendesk
            // still reach the subclass.
            intent!!.setClass(this, targetClass)
        }

        super.startActivity(intent)
    }

    /**
     * Launches that ask for a result get the same redirect, and requestCode passes through
     * unchanged.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val componentName = intent.component
        var targetClass: Class<*> = RequestActivity::class.java

        if (componentName?.className == zendesk.support.request.RequestActivity::class.java.name) {
            intent.setClass(this, targetClass)
        }

        super.startActivityForResult(intent, requestCode)
    }
}
