package request

/**
 * The one request code that screens hosting fragments (FragmentActivity, OrderDetailTabActivity)
 * forward their activity results for.
 */
class ActivityRequestCodes private constructor() {
    var requestCode: Int = 1001

    companion object {
        private val instance = ActivityRequestCodes()

        @JvmStatic
        fun getInstance() = instance
    }
}
