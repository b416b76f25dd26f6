/*
 * Carries a Status with optional data and error; NetworkBoundResource compares these by data-class
 * equality before publishing a new value.
 */
package app.repository

/**
 * This class represented a resource's state
 */
data class Resource<out T>(
        val status: Status,
        val data: T?,
        val message: Throwable?) {
    /**
     * Alias for message, which holds a Throwable rather than text.
     */
    val error: Throwable? get() = message

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(error: Throwable, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, error)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
