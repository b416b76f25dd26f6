/*
 * Maps review states to status strings; in-review has two spellings, space and underscore.
 */
package com.garrefen.library.model.ekyc

enum class DocumentStatus(val status: String) {
    STATUS_IN_REVIEW("IN REVIEW"),
    STATUS_IN_REVIEW_NEW("IN_REVIEW"),
    STATUS_APPROVED("APPROVED"),
    STATUS_REJECTED("REJECTED")
}
