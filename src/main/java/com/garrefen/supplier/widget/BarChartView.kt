/*
 * Draws one bar for value scaled against maxValue across the middle half of the view's width, with
 * the number drawn above it when showValue is set. setData stores the inputs and invalidates, and
 * onDraw reads them along with the label space fixed in init, so a full bar stops below room
 * reserved for its number.
 */
package com.garrefen.supplier.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class BarChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var paint = Paint()
    var maxValue = 10
    var value = 5
    private var showValue = true
    private var highlighted = false
    private val barWidth
        get() = measuredWidth / 2
    private val barMarginLeft
        get() = measuredWidth / 4
    var textBound = Rect()
    private var labelPadding: Float = 0f
    private var labelSpace: Int = 0
    private val barSpaceHeight
        get() = measuredHeight - labelSpace

    fun setData(maxValue: Int, value: Int, highlighted: Boolean, showValue: Boolean) {
        this.maxValue = maxValue
        this.value = value
        this.highlighted = highlighted
        this.showValue = showValue
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A zero or negative value draws neither a bar nor a label.
        if(value > 0) {
            if(highlighted) {
                paint.color = Color.parseColor("#33568BEF")
            } else {
                paint.color = Color.parseColor("#568BEF")
            }
            canvas?.drawRect(
                barMarginLeft.toFloat(),
                measuredHeight - (barSpaceHeight * value).toFloat() / maxValue,
                (barMarginLeft + barWidth).toFloat(),
                measuredHeight.toFloat(),
                paint
            )
            if (showValue) {
                // Bounds depend on text size, not colour, so measuring before the colour change is
                // fine; they centre the text horizontally.
                paint.getTextBounds(value.toString(), 0, value.toString().length, textBound)
                paint.color = Color.parseColor("#1a1a1a")
                canvas?.drawText(
                    value.toString(),
                    ((measuredWidth - textBound.width()) / 2).toFloat(),
                    measuredHeight - (barSpaceHeight * value).toFloat() / maxValue - labelPadding.toInt(),
                    paint
                )
            }
        }
    }

    init {
        // Enable drawing
        setWillNotDraw(false)

        // Initialize paint properties
        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics)
        paint.getTextBounds(value.toString(), 0, value.toString().length, textBound)
        labelPadding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
        // Measured once from the initial value at 14 dp, so the reserved space is the height of
        // that text plus 4 dp of padding.
        labelSpace = textBound.height() + labelPadding.toInt()
    }
}
