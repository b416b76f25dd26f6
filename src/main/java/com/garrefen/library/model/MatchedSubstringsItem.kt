/*
 * Pairs an integer offset with a length, each zero by default.
 */
package com.garrefen.library.model

data class MatchedSubstringsItem(
        val offset: Int = 0,
        val length: Int = 0)
