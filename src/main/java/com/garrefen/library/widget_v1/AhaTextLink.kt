/*
 * Renders a text view as an underlined link whose text appearance and optional end icon come from
 * XML attributes. Without an AttributeSet, none of this styling runs.
 */
package com.garrefen.library.widget_v1

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.garrefen.library.R
import app.ui.text.setTextAppearanceCompat
import unnamed.ResourceUtils

class AhaTextLink @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.AhaTextLink).apply {
                val withIcon = getBoolean(R.styleable.AhaTextLink_withIcon, false)
                val style = getInt(R.styleable.AhaTextLink_textLinkType, 0)

                // Underlines the text present at inflation across its whole length; any text set
                // later replaces the span.
                underline()
                applyStyle(withIcon, style)
                configureLayout()

                recycle()
            }
        }
    }

    private fun underline() {
        val spannableString = SpannableString(text)
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        text = spannableString
    }

    private fun addIcon(withIcon: Boolean, textLinkIconRes: Int) {
        if (withIcon) {
            // The icon goes at the end (right) position, at its intrinsic size.
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ResourceUtils.getDrawable(context, textLinkIconRes),
                null
            )
        }
    }

    /**
     * Style 0 or 1 picks the primary or secondary appearance and its matching arrow. Any other
     * value keeps the current appearance and adds no icon.
     */
    private fun applyStyle(withIcon: Boolean, style: Int) {
        when (style) {
            0 -> {
                setTextAppearanceCompat(context, R.style.TextLinkPrimary)
                addIcon(withIcon, R.drawable.ic_arrow_text_link_primary)
            }

            1 -> {
                setTextAppearanceCompat(context, R.style.TextLinkSecondary)
                addIcon(withIcon, R.drawable.ic_arrow_text_link_secondary)
            }

            else -> {
                // Do nothing
            }
        }
    }

    private fun configureLayout() {
        // Dropping font padding and centering vertically lines the text up with the compound icon.
        includeFontPadding = false
        gravity = Gravity.CENTER_VERTICAL
    }
}
