// Stand-in for the app's wrapper around the Adjust attribution service (the Adjust SDK is not served
// here): initialize does nothing and no attribution is sent.
package adjust

import android.app.Application

class AdjustManager private constructor() {

    fun initialize(application: Application) {
    }

    companion object {
        private val instance = AdjustManager()

        @JvmStatic
        fun getInstance(): AdjustManager = instance
    }
}
