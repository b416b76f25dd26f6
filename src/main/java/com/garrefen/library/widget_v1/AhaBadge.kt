/*
 * Styles a text view as a small badge whose background drawable and text color come from a type
 * number and an inverted flag. The constructor reads the label, type and inverted flag from XML,
 * sets font padding, height and padding, then calls applyType. setBadgeType and setInverted update
 * their stored field and rerun applyType. applyType looks up a (normal, inverted) pair in
 * BackgroundDrawables and TextColors, and applyBackground and applyTextColor pick one side of it.
 * setBadgeTextColor and setBadgeBackgroundDrawable set values directly, and the next applyType
 * call replaces them.
 */
package com.garrefen.library.widget_v1

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.garrefen.library.R
import util.dpToPixels

/**
 * This is a simple aha badge component view
 * - Use label + label type for scalable modification
 * - Use label color instead in rare case
 */
class AhaBadge : AppCompatTextView {
  /**
   * This value stays 4 only when no attributes are passed; when attributes are present, an unset
   * badgeType reads as 0.
   */
  private var badgeType: Int = 4 // Default warning
  private var inverted: Boolean = false

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    attrs?.let {
      val ta: TypedArray = context.obtainStyledAttributes(it, R.styleable.AhaBadge)

      // A missing label becomes empty text rather than null.
      val label = ta.getString(R.styleable.AhaBadge_badgeLabel) ?: ""
      text = label

      badgeType = ta.getInt(R.styleable.AhaBadge_badgeType, 0)

      inverted = ta.getBoolean(R.styleable.AhaBadge_badgeInverted, false)

      ta.recycle()
    }


    this.includeFontPadding = false
    // Sizes are given in dp, converted through dpToPixels and truncated by toInt, so a fractional
    // pixel result is rounded down.
    this.setHeight(dpToPixels(context, 24f).toInt())
    this.setPadding(
      dpToPixels(context, 8f).toInt(),
      dpToPixels(context, 4f).toInt(),
      dpToPixels(context, 8f).toInt(),
      dpToPixels(context, 4f).toInt()
    )

    // Runs after the attributes are read, so the type and inverted flag from XML decide the first
    // background and text color.
    applyType(badgeType, inverted)
  }

  @JvmName("setBadgeTextColor")
  fun setBadgeTextColor(textColor: Int) {
    // Takes a color resource id, not a color value, and resolves it through ContextCompat.
    this.setTextColor(ContextCompat.getColor(context, textColor))
  }

  @JvmName("setBadgeBackgroundDrawable")
  fun setBadgeBackgroundDrawable(backgroundDrawable: Int) {
    // Takes a drawable resource id; the next setBadgeType or setInverted call replaces this
    // background.
    background = ContextCompat.getDrawable(context, backgroundDrawable)
  }

  @JvmName("setBadgeLabel")
  fun setBadgeLabel(value: String) {
    text = value
  }

  @JvmName("setBadgeType")
  fun setBadgeType(type: Int) {
    // The type is stored so that a later setInverted reapplies the same type with the new flag.
    badgeType = type
    applyType(type, inverted)
  }

  @JvmName("setInverted")
  fun setInverted(inverted: Boolean) {
    this.inverted = inverted
    applyType(badgeType, inverted)
  }

  private fun applyType(type: Int, invertedColor: Boolean) {
    // Types 0 to 5 are info, info light, light, success, warning and critical; any other number
    // matches no branch and leaves the background and text color unchanged, although badgeType
    // still stores it. For example, type 3 with invertedColor true gives
    // bg_aha_badge_success_inverted with white text, and false gives bg_aha_badge_success with
    // green_50.
    when (type) {
      // Info
      0 -> {
        applyBackground(invertedColor, BackgroundDrawables.getInfo())
        applyTextColor(invertedColor, TextColors.getSecondary())
      }

      // Info light
      1 -> {
        applyBackground(invertedColor, BackgroundDrawables.getInfoLight())
        applyTextColor(invertedColor, TextColors.getGray())
      }

      // Light
      2 -> {
        applyBackground(invertedColor, BackgroundDrawables.getLight())
        applyTextColor(invertedColor, TextColors.getGrayNew())
      }

      // Success
      3 -> {
        applyBackground(invertedColor, BackgroundDrawables.getSuccess())
        applyTextColor(invertedColor, TextColors.getGreen())
      }

      // Warning
      4 -> {
        applyBackground(invertedColor, BackgroundDrawables.getWarning())
        applyTextColor(invertedColor, TextColors.getYellow())
      }

      // Critical
      5 -> {
        applyBackground(invertedColor, BackgroundDrawables.getCritical())
        applyTextColor(invertedColor, TextColors.getRed())
      }
    }
  }

  private fun applyBackground(invertedColor: Boolean, background: Pair<Int, Int>) {
    // The pair's first value is the normal drawable and its second is the inverted one.
    this.background = if (!invertedColor) {
      ContextCompat.getDrawable(context, background.first)
    } else {
      ContextCompat.getDrawable(context, background.second)
    }
  }

  private fun applyTextColor(invertedColor: Boolean, textColor: Pair<Int, Int>) {
    // Follows the same first/second rule as applyBackground, but for color resource ids resolved
    // to color values.
    if (!invertedColor) {
      setTextColor(ContextCompat.getColor(context, textColor.first))
    } else {
      setTextColor(ContextCompat.getColor(context, textColor.second))
    }
  }

  /**
   * Background drawables as (normal, inverted)
   */
  private object BackgroundDrawables {
    private val infoDrawables = Pair(
      R.drawable.bg_aha_badge_info,
      R.drawable.bg_aha_badge_info_inverted
    )

    private val infoLightDrawables = Pair(
      R.drawable.bg_aha_badge_info_light,
      R.drawable.bg_aha_badge_info_light_inverted
    )

    private val lightDrawables = Pair(
      R.drawable.bg_aha_badge_light,
      R.drawable.bg_aha_badge_light_inverted
    )

    private val successDrawables = Pair(
      R.drawable.bg_aha_badge_success,
      R.drawable.bg_aha_badge_success_inverted
    )

    private val warningDrawables = Pair(
      R.drawable.bg_aha_badge_warning,
      R.drawable.bg_aha_badge_warning_inverted
    )

    private val criticalDrawables = Pair(
      R.drawable.bg_aha_badge_critical,
      R.drawable.bg_aha_badge_critical_inverted
    )

    fun getInfo(): Pair<Int, Int> {
      return infoDrawables
    }

    fun getInfoLight(): Pair<Int, Int> {
      return infoLightDrawables
    }

    fun getLight(): Pair<Int, Int> {
      return lightDrawables
    }

    fun getSuccess(): Pair<Int, Int> {
      return successDrawables
    }

    fun getWarning(): Pair<Int, Int> {
      return warningDrawables
    }

    fun getCritical(): Pair<Int, Int> {
      return criticalDrawables
    }

  }

  /**
   * Text colors as (normal, inverted)
   */
  private object TextColors {
    /**
     * Every inverted text color here is white, so inverted badges differ only by their background.
     */
    private val white = R.color.white
    private val secondaryColors = Pair(
      R.color.secondary_40,
      white
    )

    private val grayColors = Pair(
      R.color.gray_60,
      white
    )

    private val grayNewColors = Pair(
      R.color.gray_70_new,
      white
    )

    private val greenColors = Pair(
      R.color.green_50,
      white
    )

    private val yellowColors = Pair(
      R.color.yellow_50,
      white
    )

    private val redColors = Pair(
      R.color.red_50,
      white
    )

    fun getSecondary(): Pair<Int, Int> {
      return secondaryColors
    }

    fun getGray(): Pair<Int, Int> {
      return grayColors
    }

    fun getGrayNew(): Pair<Int, Int> {
      return grayNewColors
    }

    fun getGreen(): Pair<Int, Int> {
      return greenColors
    }

    fun getYellow(): Pair<Int, Int> {
      return yellowColors
    }

    fun getRed(): Pair<Int, Int> {
      return redColors
    }
  }
}
