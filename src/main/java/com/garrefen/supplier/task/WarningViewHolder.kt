/*
 * Shows a warning row whose HTML text includes the count of concurrent jobs passed to showWarning.
 */
package com.garrefen.supplier.task

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.R

class WarningViewHolder(content: View) :
    RecyclerView.ViewHolder(content) {
    private val contentView: View

    init {
        this.contentView = content
    }

    /**
     * The label is looked up on every call, not cached. The count is inserted as text into the
     * formatted string resource before it is rendered as HTML.
     */
    fun showWarning(concurrent: Int) {
        val context = contentView.context
        if (context != null) {
            val warningMsg =
                context.getString(R.string.multiple_job_warning, concurrent.toString())
            if (warningMsg != null) {
                val messageLabel =
                    contentView.findViewById<HtmlTextView>(R.id.warningTxt)
                messageLabel.setHtmlText(warningMsg)
            }
        }
    }
}
