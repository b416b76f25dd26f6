/*
 * Binds a StoreItemCheck into one order-item row: price, line total, an optional struck-through
 * old total, name, note, quantity, options and a "more items" footer. The constructor's mode
 * decides which taps are live: mode 3 enables the description tap at construction, and onClick
 * maps each tap to a listener code by view id and mode. Each bind sets both the shown and the
 * hidden state of every view it toggles, because recycled holders keep whatever the previous row
 * left.
 */
package app.orderdetail.ui

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RemoteConfig
import app.order.summary.OrderCheck
import app.order.summary.StoreItemCheck
import app.util.MoneyFormat
import app.util.TextViewUtils
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener

class ItemViewHolder(
    view: View,
    private val mode: Int,
    private val mContext: Context
) : RecyclerView.ViewHolder(view), OrderItemBinder, View.OnClickListener {

    private var listener: OrderItemListener? = null
    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    var quantityTxt: TextView = view.findViewById(R.id.quantity_txt)
        private set
    var priceTxt: TextView = view.findViewById(R.id.price_txt)
        private set
    var optionsTxt: TextView = view.findViewById(R.id.options_txt)
        private set
    var nameTxt: TextView = view.findViewById(R.id.nameTxt)
        private set
    private var noteTxt: TextView = view.findViewById(R.id.noteTxt)
    private var oldTotalTxt: TextView = view.findViewById(R.id.oldTotalTxt)
    private var totalTxt: TextView = view.findViewById(R.id.totalTxt)
    var descriptionTxt: TextView = view.findViewById(R.id.description_txt)
        private set
    private var showMoreTxt: TextView = view.findViewById(R.id.show_more_txt)
    private var moreItemCountTxt: TextView = view.findViewById(R.id.moreItemCountTxt)
    private var moreLayout: View = view.findViewById(R.id.moreLayout)
    private val titleLayout: View = view.findViewById(R.id.titleLayout)
    private val dividerInfoView: View = view.findViewById(R.id.divider_info_v)
    private val dividerView: View = view.findViewById(R.id.divider_v)

    /**
     * The strike-through flag is added once here, so every old total this holder shows is drawn
     * crossed out.
     */
    init {
        oldTotalTxt.setPaintFlags(
            oldTotalTxt.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
        )
        if (mode == 3) descriptionTxt.setOnClickListener(this)
    }

    private fun bindItem(
        data: StoreItemCheck
    ) {
        // Only the first item of a group shows the title; every other item shows a divider above
        // it instead.
        if (data.isFirst) {
            titleLayout.setVisibility(View.VISIBLE)
            dividerView.setVisibility(View.GONE)
        } else {
            titleLayout.setVisibility(View.GONE)
            dividerView.setVisibility(View.VISIBLE)
        }

        // The footer appears only on the row flagged nearEnd, and its two texts then forward taps
        // to onClick.
        if (data.nearEnd) {
            dividerInfoView.setVisibility(View.VISIBLE)
            moreLayout.setVisibility(View.VISIBLE)
            moreItemCountTxt.setVisibility(View.VISIBLE)
            showMoreTxt.setOnClickListener(this@ItemViewHolder)
            moreItemCountTxt.setOnClickListener(this@ItemViewHolder)
        } else {
            moreLayout.setVisibility(View.GONE)
            dividerInfoView.setVisibility(View.GONE)
        }

        //show price
        TextViewUtils.setTextSafely(priceTxt, data.currency + MoneyFormat.formatAmount(data.item.price))
        TextViewUtils.setTextSafely(totalTxt, data.currency + MoneyFormat.formatAmount(data.itemsPrice))
        // The old total appears only when the remote flag is on and the temp item exists and is
        // user-confirmed. A null tempItem makes the comparison false, which hides it.
        if (RemoteConfig.getBoolean("supplier_temp_items_enable")) {
            if (data.tempItem?.isUserConfirmed() == true) {
                oldTotalTxt.visibility = View.VISIBLE
                TextViewUtils.setTextSafely(oldTotalTxt, data.currency + MoneyFormat.formatAmount(data.tempItem.itemFee))
            } else
                oldTotalTxt.visibility = View.GONE
        }
        else
            oldTotalTxt.visibility = View.GONE

        TextViewUtils.setTextSafely(nameTxt, data.item.name)
        if (!TextViewUtils.isNullOrEmpty(data.item.note)) {
            noteTxt.setText(data.item.note)
            noteTxt.visibility = View.VISIBLE
        } else
            noteTxt.visibility = View.GONE

        // num is truncated to an integer, so a num of 2.0 shows as "X2".
        TextViewUtils.setTextSafely(quantityTxt, "X" + data.item.num.toInt())
        // A null customization summary hides the options line instead of leaving the previous
        // row's text in it.
        val orderDetail = data.item.getCustomizationsOrderDetail(mContext, true)
        if (orderDetail != null) {
            optionsTxt.setText(orderDetail)
            optionsTxt.setVisibility(View.VISIBLE)
        } else
            optionsTxt.setVisibility(View.GONE)
        // For example, a penultimateIndex of 3 is formatted into the more_surcharge_item string;
        // zero or less clears the text.
        if(data.penultimateIndex > 0)
            moreItemCountTxt.setText(mContext.getString(R.string.more_surcharge_item, data.penultimateIndex.toString()))
        else
            moreItemCountTxt.setText("")
    }

    /**
     * Any check other than a StoreItemCheck, including null, leaves the views as they were.
     */
    override fun bind(check: OrderCheck?) {
        when (check) {
            is StoreItemCheck -> {
                bindItem(check)
            }
        }
    }

    override fun onClick(v: View) {
        // Taps are ignored until a listener is set. Description taps send code 17 only in mode 3.
        // Footer taps send code 23 with the view's tag in mode 4, or code 10 with no payload in
        // mode 3, and nothing in other modes.
        if (null == listener) return
        val id = v.id
        when (id) {
            R.id.description_txt ->
                if (mode == 3) {
                    listener!!.onItemChanged(
                        17,
                        v.tag
                    )
                }

            R.id.show_more_txt, R.id.moreItemCountTxt ->
                if (mode == 4) {
                    listener!!.onItemChanged(
                        23,
                        v.tag
                    )
                } else if (mode == 3) {
                    listener!!.onItemChanged(
                        10,
                        null
                    )
                }
        }
    }
}
