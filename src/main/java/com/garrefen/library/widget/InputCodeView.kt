/*
 * An edit text drawn as a row of numDigit rounded cells holding one character each, for entering
 * short codes. onMeasure sizes the cells from the available width and forces the view height to
 * one cell width. onDraw then paints the cells left to right from those sizes, fills in the
 * entered characters, and outlines the cell of the last one. The edit text's own drawing is not
 * invoked, so only the cells and characters appear. The length filter set in the constructor and
 * in the numDigit setter keeps the text no longer than the cell count.
 */
package com.garrefen.library.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.util.AndroidUtils
import com.garrefen.library.R
import kotlin.math.roundToInt

class InputCodeView : AppCompatEditText {
    private var width = 0f

    private var cellWidth = 0f

    private var cellGap = 0f

    private var cellLeft = 0f

    private var cellRight = 0f

    /**
     * Changing the count replaces all input filters and requests a layout, so the cells are
     * measured again.
     */
    var numDigit: Int = 4
    set(value) {
        field = value
        this.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(value)))
        this.requestLayout()
    }

    private val cellRect: RectF = RectF()

    private val textBounds: Rect = Rect()

    private val strokePaint: Paint = Paint()

    /**
     * Caps on cell size and gap, plus corner radius and outline width, converted from dp to
     * pixels.
     */
    private val maxCellWidth = AndroidUtils.dpToPixels(context, 44F).toFloat()

    private val maxCellGap = AndroidUtils.dpToPixels(context, 12F).toFloat()

    private var cornerRadius = AndroidUtils.dpToPixels(context, 4F).toFloat()

    private val strokeWidth = AndroidUtils.dpToPixels(context, 1F).toFloat()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
        strokePaint.strokeWidth = strokeWidth
        this.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(numDigit)))
    }

    // Input type 18 is a numeric password, so digits are masked
    private fun getDisplayText(startIndex: Int, endIndex: Int) =
        if (this.getInputType() == 18) "\u25cf" else getText().toString().substring(startIndex, endIndex)


    fun isLastIndex(i: Int): Boolean {
        return i == numDigit
    }

    override fun onDraw(canvas: Canvas) {
        // Cells are square.
        val cellHeight = cellWidth
        val paint = getPaint()
        // Centre alignment makes the x passed to drawText the middle of the cell.
        paint.setTextAlign(Paint.Align.CENTER)
        val code = getText().toString()
        var offset = 0f
        for (i in 0 until numDigit) {
            cellLeft = offset
            cellRight = cellWidth + offset
            strokePaint.style = Paint.Style.FILL_AND_STROKE
            strokePaint.color = resources.getColor(R.color.gray_15)
            // Insets the rect by half the stroke so the outline stays inside the cell. For
            // example, with 88px cells and a 2px stroke, the first cell spans 1 to 87.
            cellRect[cellLeft + strokeWidth / 2, strokeWidth / 2, cellRight - strokeWidth / 2] = cellHeight - strokeWidth / 2
            canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, strokePaint)
            if (i < code.length) {
                val digit = code.substring(i, i + 1)
                // Bounds are measured from the real digit even when the mask dot is drawn. The
                // baseline sits half the text height below the cell centre.
                paint.getTextBounds(digit, 0, digit.length, textBounds)
                canvas.drawText(getDisplayText(i, i + 1), cellRight - cellWidth / 2, cellHeight / 2 + textBounds.height() / 2, paint)
            }
            // Outline the cell holding the last entered digit
            if (i == code.length - 1) {
                strokePaint.style = Paint.Style.STROKE
                strokePaint.color =resources.getColor(R.color.dark_orange)
                canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, strokePaint)
            }
            // Advances past the cell and its gap.
            offset += cellWidth + cellGap
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each cell is followed by a gap of 0.4 cell widths, except the last one
        width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // With 4 digits and 560px of width the divisor is 5.2, giving about 107.7px. At a density
        // of 2 that is capped to 88px, and the gap of 35.2px is capped to 24px, so the row ends
        // short of the width and sits at the left.
        cellWidth = width / ((numDigit.toFloat() * (1f + 0.4f)) - 0.4f)
        if (cellWidth > maxCellWidth) {
            cellWidth = maxCellWidth
        }
        cellGap = 0.4f * cellWidth
        if (cellGap > maxCellGap) {
            cellGap = maxCellGap
        }
        // The incoming height spec is ignored; height is exactly one rounded cell width.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(cellWidth.roundToInt(), MeasureSpec.EXACTLY))
    }
}
