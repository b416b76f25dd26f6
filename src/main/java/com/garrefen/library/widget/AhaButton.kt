/*
 * A compound button widget that inflates layout_aha_button and styles its card, label and dropdown
 * arrow from XML attributes. The constructor reads the text, icon, dropdown flag, type, enabled
 * flags and size, and each setter then writes straight to a child view. Colours come from setType,
 * which reads the stored type number and the isEnabledState flag, so any change to the enabled
 * state must be followed by setType to repaint. Click listeners are attached to the inner card
 * rather than the layout, and they report the AhaButton itself as the clicked view. The extension
 * properties at the end look the child views up by id on every access.
 */
package com.garrefen.library.widget

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.AndroidUtils
import app.util.ViewUtils
import com.garrefen.library.R

class AhaButton : LinearLayout {
    /**
     * When true, the inner card keeps receiving clicks even while the button shows its disabled
     * colours.
     */
    private var allowClickWhenDisabled = false

    /**
     * Drives the colour choice in setType. It is kept apart from View.isEnabled, so the colours
     * can show disabled while the view still takes clicks.
     */
    private var isEnabledState = true

    /**
     * The last style number passed to setType. Values 1 to 4 pick a style, and any other value
     * falls through to the default filled style.
     */
    private var type = 0

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context, attributeSet, defStyle
    ) {
        isEnabledState = true
        LayoutInflater.from(context).inflate(R.layout.layout_aha_button, this)
        if (attributeSet != null) {
            val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.AhaButton)
            // The custom text attribute wins, then android:text, and with neither the label is set
            // to an empty string.
            val string = typedArray.getString(R.styleable.AhaButton_text)
                ?: (typedArray.getString(R.styleable.AhaButton_android_text) ?: "")
            setText(string)
            val resId = typedArray.getResourceId(R.styleable.AhaButton_icon, 0)
            // A missing icon attribute reads as 0, so setIcon(0) removes any drawable the layout
            // put on the label.
            if (resId > 0) {
                setIcon(resId)
            } else {
                setIcon(0)
            }
            setShowDropdown(typedArray.getBoolean(R.styleable.AhaButton_isDropdown, false))
            // This paints with isEnabledState still true; the calls below repaint with the real
            // state.
            setType(typedArray.getInt(R.styleable.AhaButton_type, 0))
            allowClickWhenDisabled =
                typedArray.getBoolean(R.styleable.AhaButton_allowClickWhenDisabled, false)
            isEnabledState = typedArray.getBoolean(R.styleable.AhaButton_enabled, true)
            // With enabled=false and allowClickWhenDisabled=true this passes true, so the view and
            // card stay enabled. setEnabled overwrites isEnabledState along the way, which the
            // next line restores from XML.
            setEnabled(if (isEnabledState) true else allowClickWhenDisabled)
            isEnabledState = typedArray.getBoolean(R.styleable.AhaButton_enabled, true)
            // Repaints so the colours follow the XML enabled value, even when the view itself was
            // left enabled for clicks.
            setType(type)
            setSmallButton(typedArray.getBoolean(R.styleable.AhaButton_isSmallButton, false))
            // The font is not loaded in the layout editor preview.
            if (typedArray.getBoolean(R.styleable.AhaButton_isUseOldFont, false) && !isInEditMode) {
                tvButton.typeface =
                    ResourcesCompat.getFont(context, R.font.roboto_medium)
            }
            typedArray.recycle()
        }
    }

    /**
     * Resolves a colour resource id to an ARGB int through the view's context.
     */
    private fun getColor(color: Int) = ContextCompat.getColor(context, color)

    /**
     * Changes only the colour state and style. View enabled state and card clickability stay as
     * they are.
     */
    fun setEnabledAndResetType(enabled: Boolean, type: Int) {
        isEnabledState = enabled
        setType(type)
    }

    /**
     * Sets only the flag, which takes effect at the next setType call. A later setEnabled
     * overwrites it.
     */
    fun setEnable(enabled: Boolean) {
        isEnabledState = enabled
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isEnabledState = enabled
        // The card stays clickable while disabled when allowClickWhenDisabled is set
        cardButton.isEnabled = if (isEnabledState) true else allowClickWhenDisabled
        // Repaints because the enabled flag feeds the colour choice in setType.
        setType(type)
    }

    fun setIcon(resId: Int) {
        // Puts the icon at the start of the label at its intrinsic size; resId 0 removes it.
        tvButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // Passes this rather than the card, so callers see the AhaButton as the source. A null
        // listener still installs a wrapper, which does nothing.
        cardButton.setOnClickListener {
            onClickListener?.onClick(this)
        }
    }

    override fun setOnLongClickListener(onLongClickListener: OnLongClickListener?) {
        cardButton.setOnLongClickListener {
            // With a null listener this returns false, so the long press is not consumed.
            onLongClickListener?.onLongClick(this) ?: false
        }
    }

    fun setShowDropdown(show: Boolean) {
        if (show) {
            ViewUtils.show(imvDropdownRight)
        } else {
            ViewUtils.hide(imvDropdownRight)
        }
    }

    fun setSmallButton(isSmall: Boolean) {
        val layoutParams: LinearLayout.LayoutParams =
            cardButton.getLayoutParams() as LinearLayout.LayoutParams
        // For example, at a density of 2, a small button is 72px high and a normal one 96px. Width
        // is left as the layout sets it.
        layoutParams.height =
            if (isSmall) AndroidUtils.dpToPixels(context, 36.0f).toInt() else AndroidUtils.dpToPixels(
                context,
                48.0f
            ).toInt()
        // Assigning the params back makes the card lay out again with the new height.
        cardButton.setLayoutParams(layoutParams)
    }

    fun setText(text: String) {
        tvButton.text = text
    }

    fun setType(type: Int) {
        this.type = type
        // Enabled colours: 1 gray_15 background with secondary_70 text; 2 primary_10 with
        // primary_60; 3 red_40 with white; 4 transparent with red_40; anything else primary_50
        // with white. Disabled states swap in gray shades.
        when (type) {
            1 -> {
                val primaryTextColor: Int =
                    if (isEnabledState) R.color.secondary_70 else R.color.gray_30
                cardButton.setCardBackgroundColor(getColor(R.color.gray_15))
                tvButton.setTextColor(getColor(primaryTextColor))
                // compoundDrawableTintList needs API 23. On older versions the icon keeps its own
                // colours, while the text and arrow still change.
                if (Build.VERSION.SDK_INT >= 23) {
                    tvButton.compoundDrawableTintList =
                        ColorStateList.valueOf(getColor(primaryTextColor))
                }
                imvDropdownRight.imageTintList =
                    ColorStateList.valueOf(getColor(primaryTextColor))
            }
            2 -> {
                val color: Int = if (isEnabledState) R.color.primary_10 else R.color.gray_20
                val primaryTextColor2: Int = if (isEnabledState) R.color.primary_60 else R.color.gray_40
                cardButton.setCardBackgroundColor(getColor(color))
                tvButton.setTextColor(getColor(primaryTextColor2))
                if (Build.VERSION.SDK_INT >= 23) {
                    tvButton.compoundDrawableTintList =
                        ColorStateList.valueOf(getColor(primaryTextColor2))
                }
                imvDropdownRight.imageTintList =
                    ColorStateList.valueOf(getColor(primaryTextColor2))
            }
            // Only the background follows the enabled state here; the text and icons stay white
            // either way.
            3 -> {
                if (isEnabledState) {
                    cardButton.setCardBackgroundColor(getColor(R.color.red_40))
                } else {
                    cardButton.setCardBackgroundColor(getColor(R.color.gray_30))
                }
                tvButton.setTextColor(getColor(R.color.white))
                if (Build.VERSION.SDK_INT >= 23) {
                    tvButton.compoundDrawableTintList =
                        ColorStateList.valueOf(getColor(R.color.white))
                }
                imvDropdownRight.imageTintList =
                    ColorStateList.valueOf(getColor(R.color.white))
            }
            4 -> {
                val textIconColor: Int = if (isEnabledState) R.color.red_40 else R.color.gray_60
                cardButton.setCardBackgroundColor(getColor(R.color.transparent))
                tvButton.setTextColor(getColor(textIconColor))
                if (Build.VERSION.SDK_INT >= 23) {
                    tvButton.compoundDrawableTintList =
                        ColorStateList.valueOf(getColor(textIconColor))
                }
                imvDropdownRight.imageTintList =
                    ColorStateList.valueOf(getColor(textIconColor))
            }
            else -> {
                if (isEnabledState) {
                    cardButton.setCardBackgroundColor(getColor(R.color.primary_50))
                } else {
                    cardButton.setCardBackgroundColor(getColor(R.color.gray_30))
                }
                tvButton.setTextColor(getColor(R.color.white))
                if (Build.VERSION.SDK_INT >= 23) {
                    tvButton.compoundDrawableTintList =
                        ColorStateList.valueOf(getColor(R.color.white))
                }
                imvDropdownRight.imageTintList =
                    ColorStateList.valueOf(getColor(R.color.white))
            }
        }
    }
}

// Views of layout_aha_button, looked up by id.
private val AhaButton.cardButton: CardView get() = findViewById<CardView>(R.id.cardButton)!!
private val AhaButton.tvButton: TextView get() = findViewById<TextView>(R.id.tvButton)!!
private val AhaButton.imvDropdownRight: ImageView get() = findViewById<ImageView>(R.id.imvDropdownRight)!!
