/*
 * Carries an image, an order id, item texts and a token as one request value.
 */
package com.garrefen.library.model.supplier

data class ItemDescriptionRequest(val image: String = "", val orderId: String = "", val items: List<String>?, val token: String = "")
