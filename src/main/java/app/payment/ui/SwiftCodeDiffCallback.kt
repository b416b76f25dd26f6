/*
 * Tells DiffUtil that two swift-code strings are the same item, with the same content, exactly
 * when the strings are equal.
 */
package app.payment.ui

import androidx.recyclerview.widget.DiffUtil

object SwiftCodeDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}
