/*
 * Groups optional course and category lists; either may be null.
 */
package com.garrefen.library.model.supplier

data class Training(val courses: List<CoursesItem>?, val categories: List<CategoriesItem>?)
