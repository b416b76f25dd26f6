package adjust

import android.app.Application

/**
 * Stand-in for the app's wrapper around the Adjust attribution service, which is not served here:
 * initialize does nothing, so no attribution is sent.
 */
class AdjustManager private constructor() {

    fun initialize(application: Application) {
    }

    companion object {
        private val instance = AdjustManager()

        @JvmStatic
        fun getInstance(): AdjustManager = instance
    }
}
