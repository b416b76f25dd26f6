/*
 * Pairs a nullable list of PredictionsItem results with a status string that defaults to empty.
 */
package com.garrefen.library.model

data class ProxyPrediction(val predictions: List<PredictionsItem>?,
                           val status: String = "")
