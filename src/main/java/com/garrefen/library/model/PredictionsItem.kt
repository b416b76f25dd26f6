/*
 * Holds one prediction record with identifiers, types, matched substrings, structured formatting
 * and description, defaulting strings to empty.
 */
package com.garrefen.library.model

data class PredictionsItem(
        val reference: String = "",
        val types: List<String>?,
        val matchedSubstrings: List<MatchedSubstringsItem?>?,
        val structuredFormatting: StructuredFormatting,
        val description: String = "",
        val id: String = "",
        val placeId: String = "")
