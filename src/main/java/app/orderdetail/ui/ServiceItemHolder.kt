/*
 * Binds one RequestCheck into a service request row. The row shows an approved title, a show-more
 * link and divider for cancellations, and the name with a quantity. It also shows price, tier or
 * option text, an info icon when a supplier description exists, and an icon loaded with Picasso.
 * optionsTxt is written in sequence: first price or tier text, then optionDetail or the name of a
 * matching option when optionCode is set. Clicks reach the listener with codes that depend on the
 * viewType given at construction.
 */
package app.orderdetail.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.summary.OrderCheck
import app.order.summary.RequestCheck
import app.util.MoneyFormat
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener
import com.squareup.picasso.Picasso

/**
 * viewType and context are stored in init. viewType is read only in onClick.
 */
class ServiceItemHolder(view: View, viewType: Int, context: Context) : RecyclerView.ViewHolder(view), OrderItemBinder, View.OnClickListener {
    private val serviceImg: ImageView
    private val infoLayout: View
    val iconImg: ImageView
    val nameTxt: TextView
    val quantityTxt: TextView
    val optionsTxt: TextView
    private val showMoreTxt: TextView
    private val titleTxt: TextView
    private val dividerView: View
    private val viewType: Int
    private val context: Context
    private var listener: OrderItemListener? = null
    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    /**
     * A null or non-RequestCheck value is ignored, leaving the row as the previous bind left it.
     */
    override fun bind(check: OrderCheck?) {
        if (check is RequestCheck) {
            bindServiceItem(check)
        }
    }

    private fun bindServiceItem(requestCheck: RequestCheck) {
        if (requestCheck.isApproved) {
            titleTxt.visibility = View.VISIBLE
            titleTxt.text = context.getString(R.string.approved_txt)
        } else {
            titleTxt.visibility = View.GONE
        }
        // The show-more click handler is attached only if a listener is already set, so
        // setListener must come before bind for that link to respond.
        if (requestCheck.isCancelled) {
            dividerView.visibility = View.VISIBLE
            showMoreTxt.visibility = View.VISIBLE
            if (listener != null) {
                showMoreTxt.setOnClickListener(this)
            }
        } else {
            showMoreTxt.visibility = View.GONE
            if (requestCheck.isNoteRequired) {
                dividerView.visibility = View.GONE
            } else {
                dividerView.visibility = View.VISIBLE
            }
        }
        val item = requestCheck.request
        // A positive num adds a quantity label cut to an integer, so 2.0 shows "x2".
        if (item.getNum() > 0) {
            nameTxt.text = item.getLocalizedName().toString()
            quantityTxt.text = "x" + item.getNum().toInt().toString()
            quantityTxt.visibility = View.VISIBLE
        } else {
            quantityTxt.text = ""
            nameTxt.text = item.getLocalizedName()
            quantityTxt.visibility = View.GONE
        }
        // optionsTxt starts hidden. Only the TIER branch, optionDetail or a matched option makes
        // it visible, so plain price text is written but stays hidden.
        optionsTxt.visibility = View.GONE
        if (item.price > 0) {
            var text: String
            // BOOLEAN requests multiply price by num. For example, price 10 and num 3 format as
            // the currency followed by formatAmount(30).
            text = if ("BOOLEAN" == item.type) {
                ((requestCheck.getCurrency()
                        + MoneyFormat.formatAmount(requestCheck.request.price * requestCheck.request.getNum())))
            } else {
                (requestCheck.getCurrency() + MoneyFormat.formatAmount(requestCheck.request.price))
            }
            // TIER replaces the price text with "name: description". A null tier gives ": ".
            if ("TIER" == item.type) {
                optionsTxt.visibility = View.VISIBLE
                text =  String.format("%s: %s", item.getTier()?.name() ?: "", item.getTier()?.description() ?: "")
            }
            optionsTxt.setText(text)
        } else {
            optionsTxt.text = ""
        }
        // optionDetail takes priority. Otherwise the first option whose code matches is shown by
        // its name_vi_vn. If neither exists, the earlier text and visibility remain.
        val code: String? = item.optionCode
        if (code != null) {
            /** Desired text is existing */
            val optionText: String? = item.optionDetail
            if (optionText != null) {
                optionsTxt.text = optionText
                optionsTxt.visibility = View.VISIBLE
            } else {
                /** Find option by code */
                val option = item.options?.firstOrNull { it?.code == code }
                if (option != null) {
                    optionsTxt.text = option.name_vi_vn
                    optionsTxt.visibility = View.VISIBLE
                }
            }
        }

        // The request is stored as the tag and sent as the payload of code 17.
        serviceImg.tag = requestCheck.request
        // TextUtils.isEmpty is true for null or "", so the icon appears when either the
        // description or the URL has text.
        if (!TextUtils.isEmpty(item.getSupplierDescription()) || !TextUtils.isEmpty(item.supplierDescriptionUrl)) {
            serviceImg.visibility = View.VISIBLE
            serviceImg.setOnClickListener(this)
        } else {
            serviceImg.visibility = View.GONE
        }
        Picasso.get().load(item.iconUrl).into(iconImg)
    }

    /**
     * show_more_txt sends 9 for viewType 4 and 10 for viewType 3. serviceInfoImg sends 17 only for
     * viewType 3. Other combinations do nothing.
     */
    override fun onClick(v: View) {
        if (listener != null) {
            when (v.id) {
                R.id.show_more_txt -> if (viewType == 4) {
                    listener!!.onItemChanged(9, null)
                } else if (viewType == 3) {
                    listener!!.onItemChanged(10, null)
                }
                R.id.serviceInfoImg -> if (viewType == 3) {
                    listener!!.onItemChanged(17, v.tag)
                }
            }
        }
    }

    init {
        this.viewType = viewType
        this.context = context
        serviceImg = view.findViewById(R.id.serviceInfoImg)
        infoLayout = view.findViewById(R.id.info_ll)
        nameTxt = view.findViewById(R.id.nameTxt)
        quantityTxt = view.findViewById(R.id.quantity_txt)
        optionsTxt = view.findViewById(R.id.options_txt)
        iconImg = view.findViewById(R.id.iconImg)
        showMoreTxt = view.findViewById(R.id.show_more_txt)
        titleTxt = view.findViewById(R.id.titleTxt)
        dividerView = view.findViewById(R.id.divider_info_v)
    }
}
