package api

import android.app.Application

/**
 * Holds the application for the API layer; App calls initialize first thing in onCreate.
 */
object ApiInitializer {
    lateinit var application: Application
        private set

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }
}
