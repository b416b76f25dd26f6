/*
 * Category with a nullable city list, display order and featured flag.
 */
package com.garrefen.library.model.supplier

data class CategoriesItem(
    val cities: List<String>?,
    val name: String = "",
    val description: String = "",
    val order: Int = 0,
    val isFeatured: Boolean = false
)
