/*
 * Supplies the rows of an adapter-backed list, one per bank in a BankResponseData, each showing
 * the bank's logo and short name, and forwards row taps to a registered listener. setData swaps in
 * new data and asks the list to redraw; getView then reuses any recycled row it is given,
 * inflating item_bank only when none is passed, and fills it. The inflater is looked up once and
 * kept for later calls. setClickListener must run before any row is tapped, because the tap
 * handler reads the lateinit callBack.
 */
package com.garrefen.supplier2.bank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.supplier.BankResponseData
import com.garrefen.library.model.supplier.BankResponseDataItem
import com.garrefen.supplier.R
import com.bumptech.glide.Glide
import app.util2.setDefaultSafeClickListener

class BankAdapter(private val context: Context) : BaseAdapter() {
    private var data: BankResponseData = BankResponseData()
    private var inflater: LayoutInflater? = null
    private lateinit var callBack: OnBankClickListener

    fun setData(data: BankResponseData) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setClickListener(onClick: OnBankClickListener) {
        callBack = onClick
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var rowView = convertView
        // The inflater is looked up only on the first getView call and cached in the field after
        // that.
        if (null == inflater) {
            inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        if (null == rowView) {
            rowView = inflater?.inflate(R.layout.item_bank, null)
        }

        // If this entry is null, the row is returned without being filled, so a recycled row keeps
        // the previous bank's logo and name.
        val bank = data[position]
        if (bank != null && rowView != null) {
            if (bank.icon_url.isNotEmpty()) {
                Glide.with(rowView.context)
                    .load(bank.icon_url)
                    .placeholder(R.drawable.ic_hint)
                    .into(rowView.findViewById<AppCompatImageView>(R.id.ivBankLogo))
            } else {
                // Rows are recycled, so clearing Glide's request stops a pending load for an
                // earlier bank from landing in this row's image view.
                val ivBankLogo = rowView.findViewById<AppCompatImageView>(R.id.ivBankLogo)
                Glide.with(rowView.context).clear(ivBankLogo)
                ivBankLogo.setImageDrawable(null)
            }
            rowView.findViewById<AppCompatTextView>(R.id.tvBankName).text =
                bank.short_name.orEmpty()
            // The listener is replaced on every bind so a tap reports the bank currently shown in
            // this row, not one from an earlier use of the view.
            rowView.setDefaultSafeClickListener { callBack.onItemClick(bank) }
        }

        return rowView
    }

    interface OnBankClickListener {
        fun onItemClick(item: BankResponseDataItem)
    }
}
