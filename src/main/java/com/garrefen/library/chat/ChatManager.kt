package com.garrefen.library.chat

import android.app.Application

/**
 * Holds the chat session of the app: App starts it after ChatConfig is set and ends it on sign
 * out.
 */
object ChatManager {
    var application: Application? = null
        private set

    val isConnected: Boolean get() = application != null

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun disconnect() {
        application = null
    }
}
