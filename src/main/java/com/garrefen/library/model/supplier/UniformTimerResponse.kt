/*
 * Holds pending detection types and a countdown, both nullable when absent.
 */
package com.garrefen.library.model.supplier

data class UniformTimerResponse(
    val pending_detection_type: List<String>?,
    val pending_verify_uniform_countdown: Long?
)
