package util

/** Holds one result as it is handed to observers. */
class ResultWrapper<out T>(val value: T) {
    var hasBeenHandled = false
        private set

    /** Returns the value the first time, then null. */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else { hasBeenHandled = true; value }
}
