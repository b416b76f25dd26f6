/*
 * Tells DiffUtil how to compare Bank lists: items match on full equality, contents match on equal
 * swiftCode.
 */
package app.payment.ui

import androidx.recyclerview.widget.DiffUtil
import checkout.Bank

object BankDiffCallback : DiffUtil.ItemCallback<Bank>() {
    override fun areItemsTheSame(oldItem: Bank, newItem: Bank): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Bank, newItem: Bank): Boolean {
        return oldItem.swiftCode == newItem.swiftCode
    }
}
