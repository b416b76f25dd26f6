/*
 * Builds a card-style alert by inflating a layout into this LinearLayout and filling it from XML
 * attributes. The constructor reads a title, a description, optional button text, a type number
 * and an icon flag. applyTexts fills the text views, and applyAlertType picks the card color and
 * passes the icon choice to applyIcon. After construction, only the button's click listener can be
 * changed.
 */
package com.garrefen.library.widget_v1

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.garrefen.library.R

/**
 * This is a simple aha alert component view
 */
class AhaAlert : LinearLayout {
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // Inflation must come first, because every later findViewById searches the children of
    // layout_aha_alert attached to this view.
    LayoutInflater.from(context).inflate(R.layout.layout_aha_alert, this)

    // With no attributes nothing is applied, and the inflated layout keeps its own texts, colors
    // and visibilities.
    attrs?.let {
      val ta: TypedArray = context.obtainStyledAttributes(it, R.styleable.AhaAlert)

      val alertType = ta.getInt(R.styleable.AhaAlert_alertType, 0)
      val alertWithIcon = ta.getBoolean(R.styleable.AhaAlert_alertWithIcon, false)
      // A missing title or description falls back to a string resource, so applyTexts always
      // receives non-null text.
      val alertTitle = ta.getString(R.styleable.AhaAlert_alertTitle)
        ?: context.resources.getString(R.string.components_alert_title)
      val alertDescription = ta.getString(R.styleable.AhaAlert_alertDescription)
        ?: context.resources.getString(R.string.components_alert_description)
      val buttonText = ta.getString(R.styleable.AhaAlert_alertButtonText)

      applyTexts(alertTitle, alertDescription, buttonText)
      applyAlertType(alertType, alertWithIcon)

      // Recycled only after every value has been read, because the TypedArray must not be used
      // after this call.
      ta.recycle()
    }
  }

  fun setOnButtonTextClickListener(view: OnClickListener) {
    this.findViewById<AppCompatTextView>(R.id.ahaAlterButtonText)
      .setOnClickListener(view)
  }

  private fun applyTexts(alertTitle: String, alertDescription: String, buttonText: String?) {
    val title = findViewById<AppCompatTextView>(R.id.ahaAlertTitle)
    val description = findViewById<AppCompatTextView>(R.id.ahaAlertDescription)

    title.text = alertTitle
    description.text = alertDescription

    // Null button text leaves the button's text and visibility as the layout defines them.
    if (buttonText != null) {
      val button = findViewById<AppCompatTextView>(R.id.ahaAlterButtonText)
      button.text = buttonText
      button.visibility = VISIBLE
    }
  }

  private fun applyAlertType(alertType: Int, alertWithIcon: Boolean) {
    val alertLayout = findViewById<CardView>(R.id.alertLayout)
    // Types 0 to 3 are info, success, warning and critical; any other number matches no branch, so
    // the card color and icon stay as inflated. For example, 2 with the icon flag set gives a
    // yellow_10 card and the warning icon.
    when (alertType) {
      // Info
      0 -> {
        alertLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.secondary_10))

        applyIcon(alertWithIcon, R.drawable.ic_aha_alert_info)
      }
      // Success
      1 -> {
        alertLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_10))

        applyIcon(alertWithIcon, R.drawable.ic_aha_alert_success)
      }
      // Warning
      2 -> {
        alertLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.yellow_10))

        applyIcon(alertWithIcon, R.drawable.ic_aha_alert_warning)
      }
      // Critical
      3 -> {
        alertLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_10))

        applyIcon(alertWithIcon, R.drawable.ic_aha_alert_critical)
      }
    }
  }

  private fun applyIcon(alertWithIcon: Boolean, iconRes: Int) {
    // A false flag hides the icon with GONE, so it takes no space in the row.
    if (alertWithIcon) {
      val icon = findViewById<AppCompatImageView>(R.id.ahaAlertIcon)
      icon.visibility = VISIBLE
      icon.setImageResource(iconRes)
    } else {
      findViewById<AppCompatImageView>(R.id.ahaAlertIcon).visibility = GONE
    }
  }

}
