package com.garrefen.supplier.uniform.ui.unifrominfo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import app.util.ScreenUtils

/**
 * Dims the whole view, erases a circle near the top so content below shows through, and draws a
 * progress ring around that circle.
 */
class OverlayView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {
    private val overlayPaint = Paint()
    private val ringPaint = Paint()
    private val arcPaint = Paint()
    private val clearPaint = Paint()
    private val whiteColor: Int = Color.parseColor("#ffffff")
    private val greenColor: Int = Color.parseColor("#0FED68")

    private val strokeWidth = ScreenUtils.dpToPx(context, 5f)
    private val completeStrokeWidth = ScreenUtils.dpToPx(context, 5f)

    // Define the constant position of the timer ring
    private val topMargin = ScreenUtils.dpToPx(context, 32f)
    /**
     * Screen width minus 64dp, halved, so the circle leaves 32dp on each side when the view is as
     * wide as the screen.
     */
    private val radius =
        (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 64f)) / 2

    private var sweepAngle = 0f

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    init {
        overlayPaint.apply {
            color = Color.WHITE
            alpha = 191 // Opacity of the overlay
            isAntiAlias = true
        }

        ringPaint.apply {
            color = Color.WHITE // Change the stroke color
            strokeWidth = ScreenUtils.dpToPx(context, 5f) // Set the desired stroke width
            style = Paint.Style.STROKE // Set the paint style to stroke (outline only)
            isAntiAlias = true
        }

        arcPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        clearPaint.apply {
            color = Color.TRANSPARENT
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        // The CLEAR circle erases pixels in this view's own layer, leaving a hole in the overlay.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Example: 15 of 60 gives 90 degrees. A zero on either side gives an empty arc instead of
     * dividing by zero. Values are not clamped.
     */
    fun setProgress(currentTime: Int, maxTime: Int) {
        // Calculate the sweep angle based on the input values
        sweepAngle = if (currentTime == 0 || maxTime == 0) {
            0f
        } else {
            (currentTime.toFloat() / maxTime.toFloat()) * 360f
        }
        postInvalidate() // Request to redraw the view
    }
    fun getLeftPosition(): Float {
        return (width / 2 - radius).toFloat()
    }

    fun getRightPosition(): Float {
        return (width / 2 + radius).toFloat()
    }

    fun getTopPosition(): Float {
        return topMargin.toFloat()
    }

    /**
     * Top plus the diameter; with the left and right positions this is the ring's bounding box for
     * drawArc.
     */
    fun getBottomPosition(): Float {
        return (topMargin + radius * 2).toFloat()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw semi-transparent overlay
        canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)

        // Clear the area where the progress will be shown (punch out the circle)
        canvas?.drawCircle(
            width / 2f, topMargin + radius.toFloat(), radius.toFloat(), clearPaint
        )

        // Draw the solid circle border
        canvas?.drawCircle(
            width / 2f, topMargin + radius.toFloat(), radius.toFloat(), ringPaint
        )

        // Exact equality only holds when currentTime equals maxTime, since equal ints divide to
        // exactly 1.0. Both widths are 5dp, so only the colour changes.
        if (sweepAngle == 360f) {
            arcPaint.color = greenColor
            arcPaint.strokeWidth = completeStrokeWidth
        } else {
            arcPaint.color = whiteColor
            arcPaint.strokeWidth= strokeWidth
        }

        // Draw the progress arc on top of the circle
        canvas?.drawArc(
            getLeftPosition(),
            getTopPosition(),
            getRightPosition(),
            getBottomPosition(),
            -90f, // Start angle
            sweepAngle, // Sweep angle
            false,
            arcPaint
        )

        points?.forEach { point ->
            canvas?.drawPoint(point.x, point.y, arcPaint)
        }
    }



    // points for center X,Y
    private var points: List<PointF>? = null

}
