package app.logging

import android.content.Context
import ld.i

internal object LogManager : md.a_2 {
    /**
     * Registers this object with i.a_5 on first access to LogManager.
     */
    init {
        i.a_5.d(this)
    }

    private val adapters = mutableSetOf<BatchingLogAdapter>()

    // Called when the app goes to the background; flushes pending logs.
    override fun a(context: Context) {
        try {
            adapters.forEach { it.flush() }
        } catch (e: Exception) {
            Logger2.log(1, e) { "Core_LogManager onAppBackground() : " }
        }
    }

    /**
     * Adapters added here are flushed when the app goes to the background.
     */
    fun addAdapter(adapter: BatchingLogAdapter) {
        adapters.add(adapter)
    }
}
