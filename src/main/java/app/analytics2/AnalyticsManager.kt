/*
 * Wraps the MoEngage analytics helpers behind one process-wide instance. Each method forwards its
 * arguments, with the stored application context, to MoEAnalyticsHelper or MoECoreHelper. The
 * constructor is private, so callers reach the methods only through getInstance.
 */
package app.analytics2

import android.content.Context
import com.moengage.core.MoECoreHelper
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.model.AppStatus

class AnalyticsManager private constructor(
    context: Context
) {

    /**
     * Keeps only the application context, so the long-lived singleton does not hold an Activity
     * passed to getInstance.
     */
    private val appContext: Context = context.applicationContext

    fun setUniqueId(uniqueId: Any) {
        MoEAnalyticsHelper.INSTANCE.setUniqueId(appContext, uniqueId)
    }

    fun setUserName(value: String) {
        MoEAnalyticsHelper.INSTANCE.setUserName(appContext, value)
    }

    fun setUserId(value: String) {
        MoEAnalyticsHelper.INSTANCE.setAlias(appContext, value)
    }

    fun setUserEmail(value: String) {
        MoEAnalyticsHelper.INSTANCE.setEmailId(appContext, value)
    }

    fun trackEvent(eventName: String, properties: Properties) {
        MoEAnalyticsHelper.INSTANCE.trackEvent(appContext, eventName, properties)
    }

    fun setPushStatus(status: AppStatus) {
        MoEAnalyticsHelper.INSTANCE.setAppStatus(appContext, status)
    }

    fun setUserAttribute(attributeName: String, attributeValue: Any) {
        MoEAnalyticsHelper.INSTANCE.setUserAttribute(appContext, attributeName, attributeValue)
    }

    fun flush() {
        MoECoreHelper.INSTANCE.syncInteractionDataNow(appContext)
    }

    companion object {
        private var instance: AnalyticsManager? = null

        @JvmStatic
        fun getInstance(context: Context): AnalyticsManager {
            // Double-checked: the unlocked read skips locking once the instance exists, and the
            // second check inside the lock stops two threads from each building one. The first
            // caller's context is kept; later context arguments are ignored.
            return instance ?: synchronized(AnalyticsManager::class.java) {
                instance ?: AnalyticsManager(context).also { instance = it }
            }
        }
    }
}
