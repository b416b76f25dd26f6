/*
 * Draws a black mask with a transparent circular window, a white ring around it and a colored
 * progress arc on that ring. The circle's radius comes from the screen width and its top from a
 * fixed 48 dp margin. The position getters expose the same bounds to the activity for the face
 * area and hint placement. setProgress turns a time ratio into the arc's sweep, and the sweep's
 * sign chooses the error or normal color.
 */
package com.garrefen.camera

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class VideoOverlay : View {
    // Sweep angle of the progress arc in degrees
    private var progress = 0f

    /**
     * Fills the whole view; the clear circle is then cut out of it.
     */
    private val blackPaint = Paint()

    private val strokePaint = Paint()
    private val arcPaint = Paint()

    /**
     * CLEAR mode erases the pixels it draws over, which forms the see-through window.
     */
    private val clearPaint = Paint()
    private val errorColor = Color.RED
    private val normalColor = Color.parseColor("#0FED68")

    /**
     * Circle radius in px: half of the screen width minus 64 dp, e.g. (1080 - 192) / 2 = 444 at
     * density 3.
     */
    private val radius: Float
    private val marginVertical: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        48f,
        this.resources.displayMetrics
    )
    private val normalStrokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        5f,
        this.resources.displayMetrics
    )
    private val errorStrokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        5f,
        this.resources.displayMetrics
    )

    private var points: List<PointF>? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        blackPaint.color = Color.BLACK
        blackPaint.isAntiAlias = true

        strokePaint.color = Color.WHITE
        strokePaint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            this.resources.displayMetrics
        )
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true

        arcPaint.style = Paint.Style.STROKE
        arcPaint.isAntiAlias = true

        clearPaint.color = Color.TRANSPARENT
        clearPaint.isAntiAlias = true
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        // The offscreen hardware layer makes CLEAR erase only this view's own pixels, so what lies
        // beneath shows through the hole.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        radius =
            (Resources.getSystem().displayMetrics.widthPixels - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (16f + 48f),
                this.resources.displayMetrics
            )) / 2f
    }

    // Progress for video recording
    fun setProgress(time: Int, maxTime: Int) {
        // time / maxTime of a full turn; a zero in either gives 0. A negative time gives a
        // negative sweep, which onDraw shows in the error color.
        progress = if (time != 0 && maxTime != 0) (time / maxTime.toFloat() * 360f) else 0f
        // postInvalidate can be called from any thread.
        this.postInvalidate()
    }

    /**
     * Top plus the diameter, e.g. 144 + 888 = 1032 px at density 3 on a 1080 px wide screen.
     */
    fun getBottomPosition(): Float {
        return getTopPosition() + radius * 2f
    }

    fun getLeftPosition(): Float {
        return (width / 2) - radius
    }

    fun getRightPosition(): Float {
        return (width / 2) + radius
    }

    fun getTopPosition(): Float {
        return marginVertical
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), blackPaint)
        canvas?.drawCircle(width / 2f, getTopPosition() + radius, radius, clearPaint)
        canvas?.drawCircle(width / 2f, getTopPosition() + radius, radius, strokePaint)

        // The sign of progress picks the paint: below zero is the error state.
        if (progress < 0) {
            arcPaint.color = errorColor
            arcPaint.strokeWidth = errorStrokeWidth
        } else {
            arcPaint.color = normalColor
            arcPaint.strokeWidth = normalStrokeWidth
        }

        // Starts at -90 degrees, the top of the circle. A positive sweep runs clockwise and a
        // negative one counterclockwise.
        canvas?.drawArc(
            getLeftPosition(),
            getTopPosition(),
            getRightPosition(),
            getBottomPosition(),
            -90f,
            progress,
            false,
            arcPaint
        )

        points?.forEach {
            canvas?.drawPoint(it.x, it.y, arcPaint)
        }

    }

}
