/*
 * Renders reimbursement records as list rows showing name, formatted amount, optional service-type
 * lines, optional start and end times, and a nested photo strip. updateData swaps in the records
 * and the currency symbol together and redraws all rows. onBindViewHolder hands each record to its
 * holder's bind, which decides which sections and the divider are visible. Tapping a row's title
 * looks up the record at the holder's current position and shows its description in a toast offset
 * by 120dp.
 */
package com.garrefen.supplier.reimbursement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import app.util.MoneyFormat
import app.util.ScreenUtils
import app.util.ToastHelper
import app.util.ViewUtils
import com.garrefen.library.model.order.Reimbursement
import com.garrefen.supplier.R

class ReimbursementListAdapter(context: Context) :
  RecyclerView.Adapter<ReimbursementListAdapter.ReimbursementViewHolder>() {
  private val inflater: LayoutInflater = LayoutInflater.from(context)
  private var reimbursements: List<Reimbursement>? = null
  /**
   * Symbol used until the first updateData call supplies one.
   */
  private var currency: String = "đ"

  fun updateData(data: List<Reimbursement>, currency: String) {
    this.reimbursements = data
    this.currency = currency
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ReimbursementViewHolder {
    return ReimbursementViewHolder(
      inflater.inflate(
        R.layout.item_reimbursement_list,
        parent,
        false
      )
    )
  }

  override fun onBindViewHolder(
    holder: ReimbursementViewHolder,
    position: Int
  ) {
    // A null list or an out-of-range position binds nothing and leaves the row's earlier content
    // in place.
    reimbursements?.getOrNull(position)?.apply { holder.bind(this) }
  }

  override fun getItemCount(): Int {
    return reimbursements?.size ?: 0
  }

  inner class ReimbursementViewHolder(private val holderView: View) :
    RecyclerView.ViewHolder(holderView) {
    private var photoAdapter: PhotoAdapter? = null

    init {
      itemView.findViewById<AppCompatTextView>(R.id.tvFeeTitle)
        .setOnClickListener { onFeeTitleClicked(it) }
    }

    private fun onFeeTitleClicked(view: View) {
      // The position is read at tap time; when the holder is no longer bound it is out of range,
      // getOrNull yields null and no toast appears.
      reimbursements?.getOrNull(absoluteAdapterPosition)?.apply {
        ToastHelper.showError(
          itemView.context,
          this.description(),
          ScreenUtils.dpToPx(itemView.context, 120f).toInt()
        )
      }
    }

    fun bind(reimbursement: Reimbursement) {
      itemView.findViewById<AppCompatTextView>(R.id.tvFeeTitle).text = reimbursement.name()

      // A null amount is shown as zero.
      itemView.findViewById<TextView>(R.id.tvFeeValue).text = MoneyFormat.formatCurrency(itemView.context, currency, ((reimbursement.amount ?: 0).toDouble()))

      var dividerVisible = false

      // A null or empty type list hides the service section; otherwise names are joined one per
      // line, so types A and B give "A", a line break, then "B".
      if (reimbursement.types == null || reimbursement.types?.isEmpty() ?: false) {
        ViewUtils.hide(itemView.findViewById<LinearLayoutCompat>(R.id.layoutServiceDetail))
      } else {
        dividerVisible = true
        val typeNames = StringBuilder()
        reimbursement.types?.let {
          for (type in it) {
            if (typeNames.isNotEmpty()) typeNames.append("\n")
            typeNames.append(type.name())
          }
        }

        itemView.findViewById<AppCompatTextView>(R.id.tvServiceDetailValue).text = typeNames.toString()
        ViewUtils.show(itemView.findViewById<LinearLayoutCompat>(R.id.layoutServiceDetail))
      }

      // Both times must be set or the whole time section is hidden; each value is multiplied by
      // 1000 before formatting, so 60 becomes 60000.
      if (reimbursement.startTime != null && reimbursement.endTime != null) {
        dividerVisible = true
        itemView.findViewById<AppCompatTextView>(R.id.tvStartTimeValue).setText(
          DateFormatter.formatWithPattern(
            reimbursement.startTime!! * 1000,
            DateFormatter.getWeekdayPattern() + " HH:mm"
          )
        )

        itemView.findViewById<AppCompatTextView>(R.id.tvEndTimeValue).setText(
          DateFormatter.formatWithPattern(
            reimbursement.endTime!! * 1000,
            DateFormatter.getWeekdayPattern() + " HH:mm"
          )
        )

        ViewUtils.show(itemView.findViewById<LinearLayoutCompat>(R.id.layoutTime))
      } else {
        ViewUtils.hide(itemView.findViewById<LinearLayoutCompat>(R.id.layoutTime))
      }

      // The divider shows when either the service section or the time section is shown.
      if (dividerVisible) {
        ViewUtils.show(itemView.findViewById<View>(R.id.divider))
      } else {
        ViewUtils.hide(itemView.findViewById<View>(R.id.divider))
      }

      // The nested adapter is made once per holder and kept when the holder is recycled; later
      // binds only replace its photo list.
      if (photoAdapter == null) {
        photoAdapter = PhotoAdapter(itemView.context)
        itemView.findViewById<RecyclerView>(R.id.rcvImage).adapter = photoAdapter
      }
      photoAdapter?.setPhotos(reimbursement.imageUrls)
    }
  }
}
