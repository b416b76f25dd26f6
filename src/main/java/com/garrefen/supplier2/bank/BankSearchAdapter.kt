/*
 * Shows bank search results as a vertical list of rows, each with a logo loaded by Glide and the
 * bank's name_vi text. The owner swaps in a whole result set through setData and registers a
 * BankSearchClickListener, which receives the tapped row's item.
 */
package com.garrefen.supplier2.bank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.supplier.BankResponseData
import com.garrefen.library.model.supplier.BankResponseDataItem
import com.garrefen.supplier.R
import com.bumptech.glide.Glide

class BankSearchAdapter(private val context: Context) :
    RecyclerView.Adapter<BankViewHolder>() {
    /**
     * Starts as an empty result set, so getItemCount is 0 until setData is first called.
     */
    private var banks = BankResponseData()
    /**
     * lateinit: tapping a row before setOnBankClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callBack: BankSearchClickListener
    fun setData(items: BankResponseData) {
        banks = items
        // Redraws every row, because the whole list is replaced rather than diffed.
        notifyDataSetChanged()
    }

    fun setOnBankClickListener(onClick: BankSearchClickListener) {
        callBack = onClick
    }

    interface BankSearchClickListener {
        fun onBankClick(item: BankResponseDataItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false)
        return BankViewHolder(view)
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        // When the entry at this position is null, nothing in the row is set.
        banks[position]?.let { bank ->
            holder.itemView.apply {
                // Glide is called only for a non-empty URL, and the default bank drawable shows
                // while the image loads.
                if (bank.icon_url.isNotEmpty()) {
                    Glide.with(context)
                        .load(bank.icon_url)
                        .placeholder(R.drawable.ic_bank_default)
                        .into(findViewById<AppCompatImageView>(R.id.ivBankLogo))
                }
                // A null name is shown as empty text.
                findViewById<AppCompatTextView>(R.id.tvBankName).text = bank.name_vi.orEmpty()
                // the listener is read on click, not on bind
                setDefaultSafeClickListener {
                    callBack.onBankClick(bank)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return banks.size
    }
}
