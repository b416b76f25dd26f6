/*
 * Text input layout with a rounded background resource that tints its edit text's background red
 * while an error is showing. Every state or error change, including drawable state changes in
 * children, calls the private update. The update clears old filters and, if errors are enabled and
 * the error text is not blank, tints one layer of the current state drawable.
 */
package com.garrefen.library.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.DrawableUtils
import com.garrefen.library.R
import com.google.android.material.textfield.TextInputLayout

class RoundTextInputLayout(ctx: Context, attrs: AttributeSet) : TextInputLayout(ctx, attrs) {
    private fun updateEditTextBackground() {
        val editText = editText
        if (editText != null) {
            val editTextBackground = editText.background ?: return
            editTextBackground.clearColorFilter()
            if (DrawableUtils.canSafelyMutateDrawable(editTextBackground)) {
                if (editTextBackground is StateListDrawable) {
                    // Assumes the current state of the background is a layer list with at least
                    // two layers.
                    val editTextDrawable = (editTextBackground.getCurrent() as LayerDrawable)
                    if (isErrorEnabled() && !error.isNullOrBlank()) {
                        // Index 1 is the second layer; SRC_IN keeps its shape but fills it with
                        // the error colour.
                        val editTextFirstLayer = editTextDrawable.getDrawable(1)
                        editTextFirstLayer.setColorFilter(Color.parseColor("#b00020"), PorterDuff.Mode.SRC_IN)
                    } else {
                        editTextDrawable.clearColorFilter()
                    }
                }
            }
        }
    }

    override fun childDrawableStateChanged(child: View) {
        super.childDrawableStateChanged(child)
        updateEditTextBackground()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        updateEditTextBackground()
    }

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        updateEditTextBackground()
    }

    override fun setErrorEnabled(enabled: Boolean) {
        super.setErrorEnabled(enabled)
        updateEditTextBackground()
    }

    init {
        setBackgroundResource(R.drawable.edit_layout_top_bg)
    }
}
