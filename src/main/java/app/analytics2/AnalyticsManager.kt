package app.analytics2

import android.content.Context
import pc.c
import pc.e_2

/**
 * One instance per process. It keeps only the application context.
 */
class AnalyticsManager private constructor(
    context: Context
) {

    /**
     * The application context avoids holding on to an Activity passed by the caller.
     */
    private val appContext: Context = context.applicationContext

    fun setUniqueId(uniqueId: Any) {
        qc.a_2.a_5.m(appContext, uniqueId)
    }

    fun setUserName(value: String) {
        qc.a_2.a_5.t(appContext, value)
    }

    fun setUserId(value: String) {
        qc.a_2.a_5.e(appContext, value)
    }

    fun setUserEmail(value: String) {
        qc.a_2.a_5.k(appContext, value)
    }

    fun trackEvent(eventName: String, properties: e_2) {
        qc.a_2.a_5.v(appContext, eventName, properties)
    }

    fun setPushStatus(status: qe.c) {
        qc.a_2.a_5.c(appContext, status)
    }

    fun setUserAttribute(attributeName: String, attributeValue: Any) {
        qc.a_2.a_5.p(appContext, attributeName, attributeValue)
    }

    fun flush() {
        c.a.c(appContext)
    }

    companion object {
        private var instance: AnalyticsManager? = null

        @JvmStatic
        fun getInstance(context: Context): AnalyticsManager {
            // After the first call, the context argument is ignored and the first instance is
            // returned.
            return instance ?: synchronized(AnalyticsManager::class.java) {
                instance ?: AnalyticsManager(context).also { instance = it }
            }
        }
    }
}
