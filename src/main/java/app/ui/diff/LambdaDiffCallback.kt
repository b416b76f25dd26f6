/*
 * DiffUtil item callback built from two predicates, one for identity and one for contents; both
 * default to DefaultEquals, so plain equals decides unless a predicate is supplied.
 */
package app.ui.diff

import androidx.recyclerview.widget.DiffUtil

class LambdaDiffCallback<T : Any>(

    private val areItemTheSame: (T, T) -> Boolean = DefaultEquals(),

    private val areContentTheSame: (T, T) -> Boolean = DefaultEquals()

) : DiffUtil.ItemCallback<T>() {

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {

        return areContentTheSame(oldItem, newItem)

    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {

        return areItemTheSame(oldItem, newItem)

    }

}
