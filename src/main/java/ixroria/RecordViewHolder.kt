package ixroria

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The loader row at the end of the records list while more pages are coming. */
class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view)
