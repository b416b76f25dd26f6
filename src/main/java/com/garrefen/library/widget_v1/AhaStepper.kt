/*
 * Holds an integer count shown in a text view between minus and plus buttons. The count is kept
 * within its limits by disabling the button at each end, not by checks in the click handlers. Init
 * reads the value and limits from XML, clamps and shows the value, sets the buttons, then wires
 * the clicks and a text watcher. After that the displayed text drives the value: clicks and
 * setDefaultValue write the text, and the watcher parses it back and refreshes the buttons.
 */
package com.garrefen.library.widget_v1

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garrefen.library.R

class AhaStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0

) : LinearLayout(context, attrs, defStyle) {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    private var value: Int = 1
    private var minValue = 1
    private var maxValue = 10

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_aha_stepper, this)
        attrs?.let {
            val styledAttr = context.obtainStyledAttributes(it, R.styleable.AhaStepper)
            value = styledAttr.getInt(R.styleable.AhaStepper_stepperValue, 1)
            minValue = styledAttr.getInt(R.styleable.AhaStepper_stepperMinValue, 1)
            maxValue = styledAttr.getInt(R.styleable.AhaStepper_stepperMaxValue, 10)
            styledAttr.recycle()
        }

        // The watcher is bound last, so the text set while clamping does not reach it, and
        // updateButtons has to run directly. Example: stepperValue 12 with a max of 10 becomes 10,
        // and the plus button is disabled.
        clampValue()
        updateButtons()
        bindClickListeners()
        bindTextWatcher()
    }

    private fun bindClickListeners() {
        findChildView<AppCompatImageView>(R.id.ahaStepperMinus)?.setOnClickListener {
            it.decrement()
        }

        findChildView<AppCompatImageView>(R.id.ahaStepperPlus)?.setOnClickListener {
            it.increment()
        }
    }

    private fun updateButtons() {
        // Only the button at the reached end is touched, and the else branch re-enables both.
        // Example: with a max of 10, pressing minus from 10 to 9 lands in else and enables plus
        // again.
        when (value) {
            minValue -> {
                findChildView<AppCompatImageView>(R.id.ahaStepperMinus)?.isEnabled = false
            }

            maxValue -> {
                findChildView<AppCompatImageView>(R.id.ahaStepperPlus)?.isEnabled = false
            }

            else -> {
                findChildView<AppCompatImageView>(R.id.ahaStepperPlus)?.isEnabled = true
                findChildView<AppCompatImageView>(R.id.ahaStepperMinus)?.isEnabled = true
            }
        }
    }

    /**
     * There is no bound check here; staying in range depends on updateButtons disabling this
     * button at the limit.
     */
    private fun View.decrement() {
        value -= 1
        findChildView<AppCompatTextView>(R.id.ahaStepperCount)?.text = value.toString()
    }

    private fun View.increment() {
        value += 1
        findChildView<AppCompatTextView>(R.id.ahaStepperCount)?.text = value.toString()
    }

    private fun bindTextWatcher() {
        findChildView<TextView>(R.id.ahaStepperCount)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text must parse as an Int, or toInt throws NumberFormatException.
                value = s.toString().toInt()
                updateButtons()
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })
    }

    private fun clampValue() {
        when {
            value < minValue -> {
                value = minValue
                findChildView<AppCompatTextView>(R.id.ahaStepperCount)?.text = value.toString()
            }

            value > maxValue -> {
                value = maxValue
                findChildView<AppCompatTextView>(R.id.ahaStepperCount)?.text = value.toString()
            }

            else -> {
                findChildView<AppCompatTextView>(R.id.ahaStepperCount)?.text = value.toString()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findChildView(id: Int): T? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id)
        } as T?
    }

    /**
     * Stores the value and shows it. The text watcher refreshes the buttons. The value is not
     * clamped by this call.
     */
    fun setDefaultValue(value: Int) {
        this.value = value
        findChildView<AppCompatTextView>(R.id.ahaStepperCount)?.text = value.toString()
    }

    /**
     * Only the limit is stored; neither the current value nor the buttons change until the text
     * next changes.
     */
    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    fun setMinValue(minValue: Int) {
        this.minValue = minValue
    }
}
