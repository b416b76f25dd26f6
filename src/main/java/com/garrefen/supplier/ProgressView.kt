/*
 * Contract for a view that tracks a current page out of a page count.
 */
package com.garrefen.supplier

interface ProgressView {
    fun getCurrentPage(): Int
    fun setPageCount(count: Int)
    fun setCurrentPage(page: Int)
}
