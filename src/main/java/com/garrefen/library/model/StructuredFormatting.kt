/*
 * Groups a main text, its matched substrings and a secondary text.
 */
package com.garrefen.library.model

data class StructuredFormatting(
    val mainTextMatchedSubstrings: List<MainTextMatchedSubstringsItem>?,
    val secondaryText: String = "",
    val mainText: String = ""
)
