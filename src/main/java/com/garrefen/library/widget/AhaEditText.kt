/*
 * Wraps an autocomplete text field from the inflated layout_aha_edit_text layout with a floating
 * label, a hint, helper and error text, and one end icon that shows either a clear button or a
 * caller's icon. XML attributes are read once in init, and public setters change the same state
 * later. Focus changes, text changes and error changes all go through refreshState,
 * updateLabelPosition, updateHint and updateClearIcon. Those steps choose the border drawable, the
 * label colour and animation, and which end icon shows. Button mode turns the whole view into a
 * clickable control whose label text tracks whether a value is present.
 */
package com.garrefen.library.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.res.ResourcesCompat

import app.util.AndroidUtils
import app.util.gone
import app.util.invisible
import app.util.visible

import com.garrefen.library.R

import unnamed.ResourceUtils

/**
 * All three constructors call this primary one. The child views are inflated in init, so the by-id
 * accessors at the end of the file only work after that.
 */
open class AhaEditText(
    ctx: Context,
    attributeSet : AttributeSet?,
    defStyle: Int,
) : RelativeLayout(ctx, attributeSet, defStyle) {

    /**
     * Holds the caller's listener set through setOnClickListener. The listener installed on super
     * in init calls it and then moves focus into the field.
     */
    private var clickListener : View.OnClickListener? = null
    /**
     * Once setBackgroundResource sets this, updateBorder returns at once, and the border, label
     * colour and text colour stop following the focus, error and enabled state.
     */
    protected var backgroundRes : Int? = null
    /**
     * Tracks whether the error line is shown or entering, so setErrorValue can pick between an
     * enter animation, an exit animation or a plain text swap.
     */
    private var errorShown = false

    /**
     * Any assignment runs setErrorValue straight away. Null or empty hides the error, and any
     * other text shows it and turns the border into the error border.
     */
    var error : String? = null
        set(value) {
            field = value
            setErrorValue(field)
        }

    private var labelText = ""
    private var hint = ""
    private var highLightEnabled = false
    private var required = false
    private var keepErrorTextSpace = false
    private var showClearTextIcon = false
    private var buttonMode = false
    private var hintTextColor : ColorStateList? = null
    private var labelTextColor : ColorStateList? = null
    private var labelColorAsErrorColor = false

    constructor(ctx: Context, attributeSet: AttributeSet) : this(ctx, attributeSet, 0)

    constructor(ctx: Context) : this(ctx, null, 0)

    /**
     * Order matters here: required is read before setLabel so the asterisk gets applied, and hint,
     * label and text are loaded before the listeners are attached.
     */
    init {
        highLightEnabled = true
        inflate(context, R.layout.layout_aha_edit_text, this)
        // With no AttributeSet, styleable is null, and the run block further down only clears the
        // label and hides the end icon.
        val styleable = attributeSet?.run {
            context.obtainStyledAttributes(this, R.styleable.AhaEditText)
        }
        styleable?.run {
            // The custom hint attribute wins over android:hint, and both fall back to an empty
            // string. setHint runs here before the label exists, so updateHint runs again at the
            // end of init.
            hint = getString(R.styleable.AhaEditText_hint) ?: getString(R.styleable.AhaEditText_android_hint) ?: ""
            setHint(hint)
            labelText = getString(R.styleable.AhaEditText_labelText) ?: ""
            required = getBoolean(R.styleable.AhaEditText_required, false)
            setLabel(labelText)
            setText(getString(R.styleable.AhaEditText_text) ?: getString(R.styleable.AhaEditText_android_text) ?: "")
            highLightEnabled = getBoolean(R.styleable.AhaEditText_isHighLightEnabled, true)
            // android:lines takes priority, the custom lines attribute is the fallback, and 0
            // means neither was set, so the line setup is skipped.
            val lines = getInteger(R.styleable.AhaEditText_android_lines,
                getInteger(R.styleable.AhaEditText_lines, 0))
            if (lines > 0) {
                setLines(lines)
            }

            // A max length of 0 or less adds no LengthFilter.
            val maxLength = getInteger(R.styleable.AhaEditText_android_maxLength, 0)
            if (maxLength > 0) {
                setMaxLength(maxLength)
            }
            // -1 marks an absent attribute, so inputType and imeOptions change only when the XML
            // declares them.
            val inputType = getInteger(R.styleable.AhaEditText_android_inputType, -1)
            if (inputType >= 0) {
                setInputType(inputType)
            }
            val imeOpts = getInteger(R.styleable.AhaEditText_android_imeOptions, -1)
            if (imeOpts >= 0) {
                setImeOptions(imeOpts)
            }

            // A declared minHeight is treated as a multi-line box with its content at the top.
            // Without one the content is centred vertically.
            val minHeight = getDimensionPixelSize(R.styleable.AhaEditText_android_minHeight, -1)
            if (minHeight >= 0) {
                layoutEditText.minimumHeight = minHeight
                // set gravity for multi line edit text
                layoutEditText.gravity = Gravity.TOP
            } else {
                // set gravity for single line edit text
                layoutEditText.gravity = Gravity.CENTER_VERTICAL
            }

            // With no explicit android:singleLine, single-line mode follows lines == 1. This runs
            // after setLines, so its value overrides the isSingleLine that setLines set.
            val singleLine = getBoolean(R.styleable.AhaEditText_android_singleLine, lines == 1)
            editText.isSingleLine = singleLine

            // If no size is declared, the fallback is AndroidUtils.spToPx(context, 14f).
            // setTextSize applies the value in raw pixels.
            val textSize = getDimensionPixelSize(R.styleable.AhaEditText_android_textSize, AndroidUtils.spToPx(context, 14f).toInt())
            setTextSize(textSize)
            setHelperText(getString(R.styleable.AhaEditText_helperText) ?: "")

            keepErrorTextSpace =
                getBoolean(R.styleable.AhaEditText_keepErrorTextSpace, false)
            showClearTextIcon =
                getBoolean(R.styleable.AhaEditText_showClearTextIcon, false)
            // With the clear icon enabled, the end icon starts hidden and clears the text when
            // clicked. setRightIcon and setRightIconClick then return early, so the rightIcon
            // attribute below has no effect.
            if (showClearTextIcon) {
                setEndIcon(0)
                setEndIconClick {
                    setText("")
                }
            }

            val rightIconResourceId = getResourceId(R.styleable.AhaEditText_rightIcon, 0)
            if (rightIconResourceId > 0) {
                setRightIcon(rightIconResourceId)
            } else {
                setRightIcon(0)
            }

            // Button mode hides the label and turns off focus, key input, long press and selection
            // on the field. Touches then reach this layout, because onInterceptTouchEvent returns
            // true.
            buttonMode = getBoolean(R.styleable.AhaEditText_isButton, false)
            if (buttonMode) {
                tvLabel.gone()
                editText.isFocusable = false
                editText.isFocusableInTouchMode = false
                editText.setOnKeyListener(null)
                editText.isLongClickable = false
                editText.setTextIsSelectable(false)
                updateButtonLabel()
                // Thêm ripple effect cho nút
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    foreground = ResourcesCompat.getDrawable(context.resources, R.drawable.custom_ripple, context.theme)
                }
            }

            val textColor = getColor(R.styleable.AhaEditText_android_textColor, context.resources.getColor(R.color.neutral_black))
            setTextColor(textColor)

            val helperTextColor = getColorStateList(R.styleable.AhaEditText_helperTextColor)
            helperTextColor?.let {
                tvHelper.setTextColor(it)
            }

            val errorTextColor = getColorStateList(R.styleable.AhaEditText_errorTextColor)
            errorTextColor?.let {
                tvError.setTextColor(it)
            }

            hintTextColor = getColorStateList(R.styleable.AhaEditText_hintTextColor)
            hintTextColor?.let {
                editText.setHintTextColor(it)
            }

            // The label colour falls back to the hint colour. If neither is declared, it falls
            // back to the colour from the inflated layout, as set after the block.
            labelTextColor = getColorStateList(R.styleable.AhaEditText_labelTextColor) ?: hintTextColor
            labelTextColor?.let {
                tvLabel.setTextColor(it)
            }

            // When true, updateBorder paints the label in the error text colour while an error is
            // showing.
            labelColorAsErrorColor = getBoolean(R.styleable.AhaEditText_labelColorAsErrorColor, false)

            recycle()
        } ?: run {
            setLabel("")
            setRightIcon(0)
        }

        if (labelTextColor == null) {
            labelTextColor = tvLabel.textColors
        }
        if (hintTextColor == null) {
            // The default hint colour applies only when the hintTextColor attribute was absent.
            hintTextColor = ResourceUtils.getColorStateList(context, R.color.neutral_ink300)
        }

        // Every focus change refreshes the border and helper line, moves the label and toggles the
        // clear icon. setOnFocusChange replaces this listener and repeats these steps.
        editText.setOnFocusChangeListener { _, _ ->
            refreshState()
            updateLabelPosition()
            updateClearIcon()
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {
            }

            override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int) {
            }

            // Runs after each edit, so the clear icon appears or disappears with the first or last
            // character, and a button-mode label switches between hint and label.
            override fun afterTextChanged(s : Editable?) {
                updateClearIcon()
                updateButtonLabel()
            }
        })

        // For editext clicking
        super.setOnClickListener {
            // Runs first, even in button mode. Only a non-button view then moves focus into the
            // field, so a plain tap on the frame starts editing.
            clickListener?.onClick(it)
            if (!buttonMode) {
                if (!editText.hasFocus()) {
                    editText.requestFocus()
                }
            }
        }
        // A final pass so the hint and the border reflect the label, text and colours loaded
        // above.
        updateHint()
        refreshState()
    }

    /**
     * The helper line shows only when it has text and no error is showing. Otherwise it collapses,
     * or stays invisible to keep its height when keepErrorTextSpace is set.
     */
    private fun updateHelperVisibility() {
        tvHelper?.let {
            val isHelpTextEmpty = tvHelper.text.isEmpty()
            val isErrorTextEmpty = tvError.text.isEmpty()
            it.visibility = if (isHelpTextEmpty || !isErrorTextEmpty) {
                if (keepErrorTextSpace) View.INVISIBLE else View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * The hint slot doubles as a resting label. For example, with hint "Name", label "Full name",
     * no focus and empty text, the field shows "Full name" in the label colour. With focus it
     * shows "Name" in the hint colour.
     */
    private fun updateHint() {
        // With no hint, an unfocused empty field shows the label text instead. Once there is text
        // or focus, the hint is blanked so it cannot clash with the floating label.
        if (hint.isEmpty()) {
            if (!editText.hasFocus()) {
                val isTextEmpty = editText.text.isEmpty()
                if (isTextEmpty) {
                    // don't have text then put label as hint
                    editText.hint = tvLabel.text
                    editText.setHintTextColor(labelTextColor)
                } else {
                    // if have text but don't have hint don't write anything
                    editText.hint = ""
                }
            } else {
                // focused our edittext will hide our hint
                // and let edit text handle editing support
                editText.hint = ""
            }
        } else {
            // A non-empty label beats the hint while unfocused, so the resting text matches the
            // label that floats up on focus.
            if (!editText.hasFocus()) {
                // if don't have focus
                editText.hint = if (tvLabel.text.isNotEmpty()) {
                    tvLabel.text
                } else {
                    hint
                }
                editText.setHintTextColor(labelTextColor)
            } else {
                // if have focus
                editText.hint = hint
                editText.setHintTextColor(hintTextColor)
            }
        }
    }

    fun setHint(hint : String) {
        this.hint = hint
        updateHint()
    }

    /**
     * Stores the colour as well as applying it, so later updateHint calls keep using it on focus.
     */
    fun setHintTextColor(color: Int) {
        hintTextColor = ResourceUtils.getColorStateList(context, color)
        editText.setHintTextColor(hintTextColor)
    }

    fun setLabel(label: String) {
        this.labelText = label
        applyLabel(label)
    }

    /**
     * Writes the label without changing labelText. This lets updateButtonLabel show the hint in
     * the label slot and still restore the real label later.
     */
    private fun applyLabel(label: String) {
        if (required) {
            // The label goes through Html.fromHtml, so markup in it is parsed. A required field
            // gets a coloured asterisk after one space.
            tvLabel.text = Html.fromHtml("$label <font color='#F5222D'>*</font>")
        } else {
            tvLabel.text = label
        }
        updateLabelPosition()
    }

    fun setHelperText(helperText: String) {
        tvHelper?.text = helperText
        updateHelperVisibility()
    }

    /**
     * Zero or a negative id hides the icon. Any other id is shown, tinted with gray_50_new.
     */
    private fun setEndIcon(iconResId: Int) {
        if (iconResId <= 0) {
            imvEndIcon.gone()
        } else {
            imvEndIcon.setImageResource(iconResId)
            imvEndIcon.imageTintList = ColorStateList.valueOf(context.resources.getColor(R.color.gray_50_new))
            imvEndIcon.visible()
        }
    }

    private fun setEndIconClick(onClickListener: OnClickListener) {
        imvEndIcon?.setOnClickListener(onClickListener)
    }

    /**
     * Applies only when the clear icon is enabled. It shows the clear icon only when the field has
     * focus and is not empty, and hides it in every other case.
     */
    private fun updateClearIcon() {
        if (!showClearTextIcon) return
        val isTextEmpty = editText.text.isNullOrEmpty()
        if (!isTextEmpty && editText.hasFocus()) {
            setEndIcon(R.drawable.ic_clear_text_grey)
        } else {
            setEndIcon(0)
        }
    }

    /**
     * In button mode with a hint, the label slot shows the hint while there is no text and the
     * real label once a value exists. For example, it shows "Pick one" and then "Size" after "M"
     * is entered.
     */
    private fun updateButtonLabel() {
        if (buttonMode && hint.isNotEmpty()) {
            if (text.isNotEmpty()) {
                applyLabel(labelText)
            } else {
                // don't have text then put hint as label
                applyLabel(hint)
            }
        }
    }

    /**
     * Two paths: when focused or filled, it shrinks the padding and animates the label down into
     * view. When empty and unfocused, it animates the label up and away, then restores the
     * padding.
     */
    private fun updateLabelPosition() {
        val isLabelEmpty = tvLabel.text.isEmpty()
        // no need to move our hint label if our label is empty
        if (!isLabelEmpty) {
            // Tighter padding, 2dp top and 8dp bottom, makes room for the visible label. The
            // reverse path restores 15dp top and bottom.
            if (editText.hasFocus() || !editText.text.isNullOrEmpty()) {
                editText.setPadding(editText.paddingLeft, AndroidUtils.dpToPx(context, 2f).toInt(),
                    editText.paddingRight, AndroidUtils.dpToPx(context, 8f).toInt())
                // isShown also checks the ancestors, so if any parent is hidden the animation
                // still replays.
                if (tvLabel.isShown) {
                    // no need to animate again the label
                    return
                }
                // The label stays invisible until the animation starts. updateHint then runs at
                // that moment, so the hint changes just as the label appears.
                tvLabel.invisible()
                val animation = AnimationUtils.loadAnimation(context, R.anim.aha_edit_text_label_scale_down)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation : Animation?) {
                        updateHint()
                        tvLabel.visible()
                    }

                    override fun onAnimationEnd(animation : Animation?) {
                    }

                    override fun onAnimationRepeat(animation : Animation?) {
                    }
                })
                animation.isFillEnabled = false
                tvLabel.clearAnimation()
                tvLabel.startAnimation(animation)
                return
            }
        }
        // Reached when the label is empty, or when the field is both unfocused and empty. The
        // label is removed and the hint updated only in onAnimationEnd, so the hint does not swap
        // in while the label is still on screen.
        if (tvLabel.isShown) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.aha_edit_text_label_scale_up)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation : Animation?) {
                }

                override fun onAnimationEnd(animation : Animation?) {
                    tvLabel.gone()
                    editText.setPadding(editText.paddingLeft, AndroidUtils.dpToPx(context, 15f).toInt(),
                        editText.paddingRight, AndroidUtils.dpToPx(context, 15f).toInt())
                    updateHint()
                }

                override fun onAnimationRepeat(animation : Animation?) {

                }
            })
            animation.isFillEnabled = false
            tvLabel.clearAnimation()
            tvLabel.startAnimation(animation)
        }
    }

    private fun refreshState() {
        updateHelperVisibility()
        updateBorder()
    }

    /**
     * With keepErrorTextSpace the error line stays invisible and keeps its height, so the layout
     * below does not move when errors come and go.
     */
    private fun hideError() {
        tvError.text = ""
        if (keepErrorTextSpace) {
            tvError.invisible()
        } else {
            tvError.gone()
        }
    }

    /**
     * Four cases: clearing a shown error plays an exit animation and hides it when that ends, and
     * clearing while nothing is shown hides it at once. A new error plays an enter animation and
     * sets the text at its start, and changing a shown error only swaps the text.
     */
    private fun setErrorValue(error : CharSequence?) {
        if (error.isNullOrEmpty()) {
            if (errorShown) {
                errorShown = false
                val animation = AnimationUtils.loadAnimation(context, R.anim.aha_edit_text_exit_up)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation : Animation?) {
                    }

                    // tvError keeps its text until this point. updateBorder reads that text, so
                    // the error border stays until the exit animation finishes.
                    override fun onAnimationEnd(animation : Animation?) {
                        hideError()
                        refreshState()
                    }

                    override fun onAnimationRepeat(animation : Animation?) {

                    }
                })
                animation.isFillEnabled = false
                tvError.clearAnimation()
                tvError.startAnimation(animation)
            } else {
                tvError.clearAnimation()
                hideError()
                refreshState()
            }
        } else {
            if (!errorShown) {
                errorShown = true
                val animation = AnimationUtils.loadAnimation(context, R.anim.aha_edit_text_enter_down)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    // The text is set when the animation starts rather than when it is built, so
                    // refreshState sees the error and switches to the error border together with
                    // the animation.
                    override fun onAnimationStart(animation : Animation?) {
                        tvError.text = error
                        tvError.visible()
                        refreshState()
                    }

                    override fun onAnimationEnd(animation : Animation?) {
                    }

                    override fun onAnimationRepeat(animation : Animation?) {
                    }

                })
                animation.isFillEnabled = false
                tvError.clearAnimation()
                tvError.startAnimation(animation)
            } else {
                tvError.text = error
                refreshState()
            }
        }
    }

    /**
     * Every touch first pulls focus into the field unless in button mode. Returning buttonMode
     * sends the touches of a button-mode view to this layout instead of its children, so its click
     * listener fires.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!buttonMode) {
            if (!editText.hasFocus()) {
                editText.requestFocus()
            }
        }
        return buttonMode
    }

    /**
     * These padding getters report the inner field's padding, which updateLabelPosition changes,
     * rather than this layout's own padding.
     */
    override fun getPaddingBottom(): Int {
        return editText?.paddingBottom?:super.getPaddingBottom()
    }

    override fun getPaddingLeft(): Int {
        return editText?.paddingLeft?:super.getPaddingLeft()
    }

    override fun getPaddingRight(): Int {
        return editText?.paddingRight?:super.getPaddingRight()
    }

    override fun getPaddingTop(): Int {
        return editText?.paddingTop?:super.getPaddingTop()
    }

    /**
     * The resource goes to the inner layout, not to this view. Recording it makes updateBorder
     * stop replacing it.
     */
    override fun setBackgroundResource(resid: Int) {
        backgroundRes = resid
        layoutEditText?.setBackgroundResource(resid)
    }

    /**
     * Only stores the listener. The internal listener installed in init calls it, so the focus
     * behaviour on click stays in place.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.clickListener = listener
    }

    val text: String get() = editText.text.toString()

    /**
     * Null becomes an empty string. The label is repositioned afterwards, because setting text on
     * an unfocused field can decide whether the label floats.
     */
    fun setText(value: String?) {
        if (value != null) {
            editText?.setText(value)
        } else {
            editText?.setText("")
        }
        updateLabelPosition()
    }

    fun setTextColor(color: Int) {
        editText?.setTextColor(color)
    }

    fun setSelection(selection: Int) {
        editText?.setSelection(selection)
    }

    fun setSelectionRange(start: Int, end: Int) {
        editText?.setSelection(start, end)
    }

    fun setInputType(inputType: Int) {
        editText?.inputType = inputType
    }

    fun setImeOptions(imeOptions: Int) {
        editText?.imeOptions = imeOptions
    }

    /**
     * One line or fewer forces single-line mode with an end ellipsis. More than one line switches
     * to multi-line mode with content at the top.
     */
    fun setMaxLines(newMaxLines: Int) {
        editText?.maxLines = newMaxLines
        if (newMaxLines <= 1) {
            editText.apply {
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
            }
        } else {
            editText.apply {
                isSingleLine = false
                gravity = Gravity.TOP
            }
        }
    }

    fun setLines(lines: Int) {
        editText?.setLines(lines)
        if (lines <= 1) {
            editText.apply {
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
            }
        } else {
            editText.apply {
                isSingleLine = false
                gravity = Gravity.TOP
            }
        }
    }

    /**
     * Replaces the whole filter array, so any filters set earlier on the field are dropped.
     */
    fun setMaxLength(maximumLength: Int) {
        editText?.filters = arrayOf(InputFilter.LengthFilter(maximumLength))
    }

    fun addTextWatcher(textWatcher : TextWatcher) {
        editText?.addTextChangedListener(textWatcher)
    }

    fun removeTextWatcher(textWatcher : TextWatcher) {
        editText?.removeTextChangedListener(textWatcher)
    }

    fun setTextSize(textSize : Int) {
        editText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    /**
     * The field is an AppCompatAutoCompleteTextView, so the adapter supplies its dropdown
     * suggestions, and the Filterable bound matches what its setAdapter requires.
     */
    fun <T> setAdapter(adapter : T) where T: ListAdapter, T: Filterable {
        editText?.setAdapter(adapter)
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        editText?.onItemClickListener = listener
    }

    /**
     * Adds a ripple foreground to the icon on API 23 and later. It does nothing when the clear
     * icon is enabled, so the clear action cannot be replaced.
     */
    fun setRightIconClick(onClickAction : OnClickListener) {
        if (showClearTextIcon) {
            return
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            imvEndIcon.foreground = ResourcesCompat.getDrawable(context.resources, R.drawable.custom_ripple, context.theme)
        }
        setEndIconClick(onClickAction)
    }

    fun setRightIcon(iconResId: Int) {
        if (showClearTextIcon) {
            return
        }
        setEndIcon(iconResId)
    }

    /**
     * Replaces the listener installed in init, which is why the same refresh steps run here before
     * the caller's callback.
     */
    fun setOnFocusChange(callBack: (hasFocus: Boolean) -> Unit) {
        editText.setOnFocusChangeListener{ _, hasFocus ->
            refreshState()
            updateLabelPosition()
            updateClearIcon()
            callBack(hasFocus)
        }
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editText?.setOnEditorActionListener(listener)
    }

    /**
     * Search and Done clear focus and consume the action. Other actions return false and keep
     * default handling. This replaces any listener set through setOnEditorActionListener.
     */
    fun bindEditorAction() {
        editText?.let {
            it.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE){
                    it.clearFocus()
                    true
                }
                else
                    false
            }
        }
    }

    /**
     * Subclasses that override this must call super, which does the background and colour work. It
     * runs on every focus, error and enabled change, through refreshState or setEnabled.
     */
    @CallSuper
    protected open fun updateBorder() {
        if (backgroundRes != null) {
            return
        }

        // Each pass resets the field text colour to gray_90 and, when disabled, to gray_60.
        editText.setTextColor(context.resources.getColor(R.color.gray_90))

        // Priority order: disabled first, then error, then focused with highlighting on, then
        // normal. Only the error case can change the label colour away from labelTextColor.
        if (!isEnabled) {
            layoutEditText.setBackgroundResource(R.drawable.edit_text_border_disabled)
            tvLabel.setTextColor(labelTextColor)
            editText?.setTextColor(context.resources.getColor(R.color.gray_60))
            return
        }
        // The error is taken from tvError's text rather than the error property, so it follows the
        // timing of the animations in setErrorValue.
        val isErrorMessageEmpty = tvError.text.isEmpty()
        if (!isErrorMessageEmpty) {
            layoutEditText.setBackgroundResource(R.drawable.edit_text_border_error)
            if (labelColorAsErrorColor) {
                tvLabel.setTextColor(tvError.textColors)
            } else {
                tvLabel.setTextColor(labelTextColor)
            }
        } else if (editText.hasFocus() && highLightEnabled) {
            layoutEditText.setBackgroundResource(R.drawable.edit_text_border_focused)
            tvLabel.setTextColor(labelTextColor)
        } else {
            // don't have background set manually && have no error && don't have focus
            layoutEditText.setBackgroundResource(R.drawable.edit_text_border_normal)
            tvLabel.setTextColor(labelTextColor)
        }
    }

    /**
     * super.setEnabled runs first, because updateBorder reads isEnabled to pick the disabled
     * border.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateBorder()
        editText?.isEnabled = enabled
        imvEndIcon?.isEnabled = enabled
    }

    /**
     * Same as setEnabled except the end icon stays enabled, so its click still works while editing
     * is blocked.
     */
    fun setEditable(enabled: Boolean) {
        super.setEnabled(enabled)
        updateBorder()
        editText?.isEnabled = enabled
    }

}

// Views of layout_aha_edit_text, looked up by id.
private val AhaEditText.editText: AppCompatAutoCompleteTextView get() = findViewById<AppCompatAutoCompleteTextView>(R.id.editText)!!
/**
 * Like editText, each accessor calls findViewById on every use and throws through !! if the
 * inflated layout has no view with that id.
 */
private val AhaEditText.layoutEditText: LinearLayout get() = findViewById<LinearLayout>(R.id.layoutEditText)!!
private val AhaEditText.tvLabel: TextView get() = findViewById<TextView>(R.id.tvLabel)!!
private val AhaEditText.tvHelper: TextView get() = findViewById<TextView>(R.id.tvHelper)!!
private val AhaEditText.tvError: TextView get() = findViewById<TextView>(R.id.tvError)!!
private val AhaEditText.imvEndIcon: ImageView get() = findViewById<ImageView>(R.id.imvEndIcon)!!
