/*
 * Pairs a Status with an optional error; the private constructor forces callers through the
 * companion factories.
 */
package app.repository

/**
 * indicate network status
 */
data class NetworkState private constructor(val status: Status, val error: Throwable? = null) {

    companion object {
        private val LOADING: NetworkState = NetworkState(Status.LOADING)
        private val SUCCESS: NetworkState = NetworkState(Status.SUCCESS)

        fun success() = SUCCESS
        fun loading() = LOADING
        /**
         * Unlike loading and success, each call builds a new instance.
         */
        fun error(e: Throwable?) = NetworkState(Status.ERROR, e)
    }
}
