package com.garrefen.supplier.task

/**
 * When the task list was last brought up to date; signing out resets it to 0.
 */
object TaskState {
    var lastUpdate: Long = 0L
        private set

    @JvmStatic
    fun setTimestamp(time: Long) {
        lastUpdate = time
    }
}
