/*
 * Darkens this view with a translucent fill while leaving a transparent hole over the bounds of
 * another view, either with square corners or as an oval. updateTarget stores the target and
 * shape, sets up the paint, computes the hole with updateTargetRect and requests a redraw.
 * onLayout recomputes the hole whenever this view is laid out again. onDraw combines the full-view
 * rectangle and the hole into one path whose opposite windings leave the hole unfilled. Paint
 * style and colour are set only in updateTarget.
 */
package com.garrefen.camera.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.util.Logger2

internal class TargetViewFinder(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var target: View? = null
    /**
     * Hole bounds in this view's local coordinates; it stays null until updateTargetRect first
     * runs, and onDraw draws nothing while it is null.
     */
    var rect: RectF? = null
    /**
     * When true, onDraw uses half the hole's width and height as corner radii, so the hole becomes
     * an ellipse.
     */
    var round: Boolean = false
    var radius: Float = 0f
    var mode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)


    /**
     * With a null target the Rect stays all zeros, so the hole becomes a zero-size rectangle
     * placed at the negated offset of this view.
     */
    private fun updateTargetRect() {
        val targetRect = Rect()
        target?.getGlobalVisibleRect(targetRect)
        // Converting 0 dip gives 0 px at any density, so the corner radius is 0 here and
        // extraOffset below is also 0, which makes the hole exactly the target's visible bounds.
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0f,
            resources.displayMetrics
        )
        val extraOffset =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f, resources
                    .displayMetrics
            )
                .toInt()
        // Global coordinates are shifted by this view's global offset to become local. For example, a
        // target at global top 500 and this view at global top 100 gives a hole top of 400. Both the
        // horizontal and vertical offsets are subtracted.
        val offset = Point()
        getGlobalVisibleRect(Rect(), offset)
        rect = RectF(
            (targetRect.left - extraOffset - offset.x).toFloat(),
            (targetRect.top - extraOffset - offset.y).toFloat(), (targetRect.right + extraOffset - offset.x)
                .toFloat(),
            (targetRect.bottom + extraOffset - offset.y).toFloat()
        )
    }

    fun updateTarget(target: View?, round: Boolean) {
        Logger2.logInfo("Alex", "update target")
        this.target = target
        this.round = round
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#881a1a1a")
        updateTargetRect()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Logger2.logInfo("Alex", "onDraw")
        if (canvas == null) return
        val currentHighlightedRect = rect ?: return
        val path = Path()
        // Under WINDING the outer clockwise rectangle counts +1 and the counter-clockwise hole
        // counts -1, so points inside the hole sum to 0 and are left unpainted.
        path.fillType = Path.FillType.WINDING
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // For example, a 200 by 100 hole gets radii 100 and 50, which turns it into an ellipse.
        if (round) {
            path.addRoundRect(
                currentHighlightedRect, currentHighlightedRect.width() / 2,
                currentHighlightedRect.height() / 2, Path.Direction.CCW
            )
        } else {
            path.addRoundRect(
                currentHighlightedRect,
                radius,
                radius,
                Path.Direction.CCW
            )
        }
        canvas.drawPath(path, paint)
    }

    /**
     * Positions of this view or the target may have moved, so the hole is recomputed from fresh
     * global rectangles and then redrawn.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateTargetRect()
        invalidate()
    }
}
