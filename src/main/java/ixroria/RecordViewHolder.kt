package ixroria

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The loader row at the end of the records list; it binds nothing. */
class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view)
