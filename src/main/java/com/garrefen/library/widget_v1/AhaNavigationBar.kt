/*
 * Builds a top bar by inflating a layout into this LinearLayout; the bar has a back button, a
 * title, two optional action icons and a divider. The constructor reads XML attributes and applies
 * each one to its view, treating 0 as unset for action images, tints and sizes. Public setters
 * change the same views later, and click listeners can be attached to the back button and both
 * actions. No fields are kept: all state lives in the inflated child views, so each method looks
 * its view up again by id.
 */
package com.garrefen.library.widget_v1

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.garrefen.library.R
import util.hide
import util.setVisible
import util.show

/**
 * This is a simple aha navigation bar component view
 */
class AhaNavigationBar : LinearLayout {
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // Must run before any findViewById, which searches the children of layout_aha_navigation_bar
    // under this view.
    LayoutInflater.from(context).inflate(R.layout.layout_aha_navigation_bar, this)

    attrs?.let {
      val ta: TypedArray = context.obtainStyledAttributes(it, R.styleable.AhaNavigationBar)

      // Falls back to the back arrow drawable when the attribute is missing.
      val backButtonImage = ta.getResourceId(
        R.styleable.AhaNavigationBar_setAhaNavigationBarIconBack,
        R.drawable.ic_navigation_bar_back_arrow
      )
      // May be null when the attribute is absent, and is assigned to the title as is.
      val navigationBarTitle = ta.getString(R.styleable.AhaNavigationBar_navigationBarTitle)
      val navigationBarFirstActionImage = ta.getResourceId(R.styleable.AhaNavigationBar_navigationBarFirstAction, 0)
      val navigationBarSecondActionImage = ta.getResourceId(R.styleable.AhaNavigationBar_navigationBarSecondAction, 0)
      val navigationBarDividerVisibility = ta.getInt(R.styleable.AhaNavigationBar_navigationBarDividerVisibility, 0)
      val navigationBarFirstActionColor = ta.getColor(R.styleable.AhaNavigationBar_navigationBarFirstActionColor, 0)
      val navigationBarSecondActionColor = ta.getColor(R.styleable.AhaNavigationBar_navigationBarSecondActionColor, 0)
      val navigationBarFirstActionSize =
        ta.getDimensionPixelSize(R.styleable.AhaNavigationBar_navigationBarFirstActionSize, 0)
      val navigationBarSecondActionSize =
        ta.getDimensionPixelSize(R.styleable.AhaNavigationBar_navigationBarSecondActionSize, 0)

      // The back image is set as the view's background, not its image source;
      // setBackDrawableButtonIcon does the same, while setBackButtonIcon sets the image source.
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarBackButton).setBackgroundResource(backButtonImage)
      findViewById<AppCompatTextView>(R.id.ahaNavigationBarTitle).text = navigationBarTitle

      // A zero resource id means the attribute was absent, so the action keeps the visibility and
      // image it has in the layout.
      if (navigationBarFirstActionImage != 0) {
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction).show()
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction)
          .setImageDrawable(ContextCompat.getDrawable(context, navigationBarFirstActionImage))
      }
      if (navigationBarSecondActionImage != 0) {
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction).show()
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction)
          .setImageDrawable(ContextCompat.getDrawable(context, navigationBarSecondActionImage))
      }
      // A divider value of 0, which is also the default, shows the divider; any other value
      // removes it with GONE.
      if (navigationBarDividerVisibility == 0) {
        findViewById<View>(R.id.ahaNavigationBarDivider).visibility = VISIBLE
      } else {
        findViewById<View>(R.id.ahaNavigationBarDivider).visibility = GONE
      }
      // A zero color is read as unset, so a fully transparent black tint given in XML is also
      // skipped.
      if (navigationBarFirstActionColor != 0) {
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction).imageTintList =
          ColorStateList.valueOf(navigationBarFirstActionColor)
      }
      if (navigationBarSecondActionColor != 0) {
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction).imageTintList =
          ColorStateList.valueOf(navigationBarSecondActionColor)
      }
      // One size sets both width and height, making the action square; for example, 24dp at a
      // density of 2 gives 48 pixels per side. requestLayout is called because editing
      // layoutParams in place does not remeasure the view by itself.
      if (navigationBarFirstActionSize != 0) {
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction).layoutParams.height =
          navigationBarFirstActionSize
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction).layoutParams.width =
          navigationBarFirstActionSize
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction).requestLayout()
      }
      if (navigationBarSecondActionSize != 0) {
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction).layoutParams.height =
          navigationBarSecondActionSize
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction).layoutParams.width =
          navigationBarSecondActionSize
        findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction).requestLayout()
      }

      // Recycled only after every attribute has been read and applied.
      ta.recycle()
    }
  }

  fun setOnBackButtonClickListener(onClickListener: OnClickListener) {
    this.findViewById<AppCompatImageView>(R.id.ahaNavigationBarBackButton)
      .setOnClickListener(onClickListener)
  }

  fun setOnFirstActionButtonClickListener(onClickListener: OnClickListener) {
    this.findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction)
      .setOnClickListener(onClickListener)
  }

  fun setOnSecondActionButtonClickListener(onClickListener: OnClickListener) {
    this.findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction)
      .setOnClickListener(onClickListener)
  }

  @JvmName("setBackButtonIcon")
  fun setBackButtonIcon(icon: Int?) {
    if (icon != null) {
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarBackButton).show()
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarBackButton).setImageResource(icon)
    } else {
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarBackButton).hide()
    }
  }

  @JvmName("setBackDrawableButtonIcon")
  fun setBackDrawableButtonIcon(icon: Int) {
    findViewById<AppCompatImageView>(R.id.ahaNavigationBarBackButton).show()
    findViewById<AppCompatImageView>(R.id.ahaNavigationBarBackButton).setBackgroundResource(icon)
  }

  @JvmName("setDividerVisibility")
  fun setDividerVisibility(visible: Boolean) {
    findViewById<View>(R.id.ahaNavigationBarDivider).setVisible(visible)
  }

  @JvmName("setFirstActionIcon")
  fun setFirstActionIcon(icon: Int?) {
    if (icon != null) {
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction).show()
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction)
        .setImageDrawable(ContextCompat.getDrawable(context, icon))
    } else {
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction).hide()
    }
  }

  @JvmName("setFirstActionIconColor")
  fun setFirstActionIconColor(iconColor: Int) {
    findViewById<AppCompatImageView>(R.id.ahaNavigationBarFirstAction).imageTintList =
      ColorStateList.valueOf(ContextCompat.getColor(context, iconColor))
  }

  @JvmName("setSecondActionIcon")
  fun setSecondActionIcon(icon: Int?) {
    if (icon != null) {
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction).show()
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction)
        .setImageDrawable(ContextCompat.getDrawable(context, icon))
    } else {
      findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction).hide()
    }
  }

  @JvmName("setSecondActionIconColor")
  fun setSecondActionIconColor(iconColor: Int) {
    findViewById<AppCompatImageView>(R.id.ahaNavigationBarSecondAction).imageTintList =
      ColorStateList.valueOf(ContextCompat.getColor(context, iconColor))
  }

  @JvmName("setTitle")
  fun setTitle(value: String) {
    findViewById<AppCompatTextView>(R.id.ahaNavigationBarTitle).text = value
  }
}
