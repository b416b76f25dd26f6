/*
 * Shows banks in a RecyclerView as icon images and passes the tapped Bank to the onClick lambda
 * given at construction. ListAdapter diffs each submitted list with BankDiffCallback. Each holder
 * keeps the Bank it last bound, so the one click listener, set once, always reports the row's
 * current bank.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import checkout.Bank
import com.squareup.picasso.Picasso
import vn.elsatra.sdk.R

class BankListAdapter(private val onClick: (Bank) -> Unit) :
    ListAdapter<Bank, BankListAdapter.BankViewHolder>(BankDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.payme_item_bank, parent, false)
        return BankViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bank = getItem(position)
        holder.bind(bank)
    }

    class BankViewHolder(itemView: View, val onClick: (Bank) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Null until the first bind, so a tap before then does nothing.
         */
        private var bank: Bank? = null

        private val imageView: ImageView = itemView.findViewById(R.id.imageBank)

        init {
            itemView.setOnClickListener {
                // Reads the field at click time, so a recycled holder reports its newest Bank
                // rather than the first one.
                bank?.let { onClick(it) }
            }
        }

        fun bind(bank: Bank) {
            this.bank = bank
            Picasso.get().apply {
                setIndicatorsEnabled(false)
                // The icon URL is built from swiftCode, and Picasso scales the image to fit within
                // 150 by 150 while keeping its aspect ratio.
                load("https://static.bank-icons.example/image_bank/icon_banks/icon${bank.swiftCode}@2x.png")
                    .resize(150, 150).centerInside().into(imageView)
            }
        }
    }
}
