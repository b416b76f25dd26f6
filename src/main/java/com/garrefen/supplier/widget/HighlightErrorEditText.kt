/*
 * Wraps an EditText and an error label in a vertical layout, and swaps the field's background and
 * the label's visibility whenever an error is set or cleared. The widget registers itself as a
 * watcher on its own field, so any text change clears the error through afterTextChanged, whether
 * typed or set from code. Callers must therefore call setError after setText for a message to
 * stay. XML attributes supply the hint, input type and IME options at construction.
 */
package com.garrefen.supplier.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.garrefen.supplier.R

class HighlightErrorEditText(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs), TextWatcher {
    private lateinit var textEdit: EditText
    private lateinit var errorText: TextView
    private var errorMessage: String? = null

    fun getError(): String? {
        return errorMessage
    }

    fun getText(): Editable? {
        return textEdit.text
    }

    fun setText(editable: Editable?) {
        textEdit.text = editable
    }

    fun setText(s: String?) {
        textEdit.setText(s)
        setText(textEdit.text)
    }

    /**
     * Added watchers run alongside this view's own watcher, which keeps clearing the error on
     * every change.
     */
    fun addTextWatcher(textWatcher: TextWatcher) {
        textEdit.addTextChangedListener(textWatcher)
    }

    /**
     * Null hides the label and applies one background resource. Any non-null message, even an
     * empty one, shows the label and applies the other background.
     */
    fun setError(message: String?) {
        errorMessage = message
        errorText.text = message
        if (errorMessage == null) {
            textEdit.setBackgroundResource(2131232720)
            errorText.visibility = View.GONE
        } else {
            textEdit.setBackgroundResource(2131232721)
            errorText.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Runs after every edit, including setText calls, so an error shown before a text change never
     * survives it.
     */
    override fun afterTextChanged(s: Editable?) {
        setError(null)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(2131558580, this, true)
        textEdit = findViewById<EditText>(R.id.textEdit)!!
        errorText = findViewById<TextView>(R.id.errorTxt)!!
        errorText.visibility = View.GONE
        // With a null context the whole attribute block is skipped and the field keeps its
        // inflated defaults. The finally block recycles the TypedArray even if a read throws.
        context?.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.HighlightErrorEditText,
            0, 0
        )?.apply {
            try {
                // styleable indices: 0 hint, 1 inputType, 2 imeOptions
                val hint = getString(0)
                val inputType =
                    getInt(
                        1,
                        InputType.TYPE_CLASS_TEXT
                    )
                val imeOptions =
                    getInt(2, textEdit.imeOptions)
                textEdit.hint = hint
                textEdit.inputType = inputType
                textEdit.imeOptions = imeOptions
            } finally {
                recycle()
            }
        }
        textEdit.addTextChangedListener(this)
    }
}
