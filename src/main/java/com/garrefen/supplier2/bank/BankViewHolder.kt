/*
 * Plain holder; BankSearchAdapter finds each child view through itemView instead.
 */
package com.garrefen.supplier2.bank

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BankViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView)
