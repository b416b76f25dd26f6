package dialog

/** Logger whose methods do nothing. */
object Logger2 {
    /**
     * Static, so Java callers can skip INSTANCE.
     */
    @JvmStatic
    fun logInfo(tag: String?, message: String?) {

    }

    @JvmStatic
    fun logError(tag: String?, message: String?, error: Throwable?) {

    }
}
