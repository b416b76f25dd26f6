/*
 * A text view that renders HTML markup into styled text with HtmlCompat in compact mode. It does
 * this both for text set in XML at construction and for strings or string resources passed later.
 * Plain setText calls skip the parsing.
 */
package com.garrefen.library.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

class HtmlTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }
    private fun init() {
        // The super constructor has already applied the XML text, so this re-parses it as HTML;
        // empty text is left alone.
        if (text.length > 0) {
           text = HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    fun setHtmlText(htmlText: String) {
        text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun setHtmlText(id: Int) {
        text = HtmlCompat.fromHtml(context.getString(id), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
