/*
 * Dims its whole area with a semi-transparent fill and cuts a rounded, fully transparent hole
 * where setHoleBounds last placed it. Until that call, onDraw only clears the canvas.
 */
package com.garrefen.supplier.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class HoleView(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    var rect: RectF? = null

    /**
     * Grows the given Rect in place by 4dp on each side, so the caller's object changes too. At
     * density 2.0 the margin is 8px, and (100,200,300,260) becomes (92,192,308,268).
     */
    fun setHoleBounds(bounds: Rect) {
        // 4dp margin
        val marginToBoundsInPixels =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, resources.displayMetrics)
                .toInt()
        bounds.set(
            bounds.left - marginToBoundsInPixels,
            bounds.top - marginToBoundsInPixels,
            bounds.right + marginToBoundsInPixels,
            bounds.bottom + marginToBoundsInPixels
        )
        rect = RectF(bounds)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            rect?.let {
                // The offscreen layer lets the hole erase only the dim fill drawn inside it;
                // restoreToCount then composites the punched layer onto the canvas.
                val saveCount = canvas.saveLayer(null, null)
                paint.reset()
                paint.color = Color.parseColor("#881a1a1a")
                paint.style = Paint.Style.FILL
                canvas.drawPaint(paint)
                paint.xfermode = mode
                // Corner radii are raw pixels, not dp.
                canvas.drawRoundRect(it, 5f, 5f, paint)
                canvas.restoreToCount(saveCount)
            }
        }
    }
}
