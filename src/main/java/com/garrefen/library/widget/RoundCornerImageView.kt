/*
 * Image view that draws its bitmap through a shader into a rounded rectangle filling the view,
 * with an optional overlay bitmap drawn on top with the same corners. Bitmaps and BitmapDrawables
 * take this path, while any other drawable sets usingDrawable and is drawn normally. Each draw
 * center-crops a bitmap whose width differs from the view's and rebuilds its shader.
 */
package com.garrefen.library.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.util.BitmapUtils
import com.garrefen.library.R

class RoundCornerImageView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :AppCompatImageView(context, attrs, defStyle) {
    private var bitmap: Bitmap? = null
    private var aboveBitmap: Bitmap? = null
    var shader: BitmapShader? = null

    private var aboveShader: BitmapShader? = null

    private val paint: Paint = Paint()
    private val rect = RectF()
    // True while a non-bitmap drawable is shown; onDraw then leaves all drawing to the superclass.
    private var usingDrawable = false
    private lateinit var sourceDrawable: Drawable
    // Set once in init from the display density; for example, 10 dp at density 2.0 gives 20 px.
    private val cornerRadius: Float
    override fun onDraw(canvas: Canvas) {
        if (usingDrawable) {
            super.onDraw(canvas)
        } else {
            canvas.scale(1f, 1f)
            if (bitmap != null) {
                // Crops only after layout (width > 0) and only on a width mismatch, so this runs
                // once per width change; a change in height alone does not trigger a new crop.
                if (bitmap!!.width != width && width > 0) {
                    bitmap = BitmapUtils.centerCropBitmap(bitmap, width, height)
                    shader = BitmapShader(bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                }
            }
            if (aboveBitmap != null) {
                if (aboveBitmap!!.width != width) {
                    aboveBitmap = BitmapUtils.centerCropBitmap(aboveBitmap, width, height)
                    aboveShader = BitmapShader(aboveBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                }
            }
            paint.style = Paint.Style.FILL
            paint.shader = shader
            paint.alpha = 255
            // The rect covers the whole view, from (0,0) to (width,height).
            rect[0f, 0f, width.toFloat()] = height.toFloat()
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            if (aboveShader != null) {
                paint.shader = aboveShader
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            }
            paint.shader = null
            paint.style = Paint.Style.STROKE
        }
    }

    // A positive id loads an overlay, by decoding first and otherwise from its BitmapDrawable; a
    // non-positive id clears any overlay. Exceptions, such as a failed cast for a non-bitmap
    // drawable, are printed and ignored.
    fun setAboveImageResource(resId: Int) {
        try {
            if (resId > 0) {
                val aboveShaderBitmap = BitmapFactory.decodeResource(resources, resId)
                if (aboveShaderBitmap != null) {
                    aboveShader = BitmapShader(aboveShaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    this.aboveBitmap = aboveShaderBitmap
                    invalidate()
                }
                else {
                    val drawable = resources.getDrawable(resId)
                    val aboveBitmap = (drawable as BitmapDrawable).bitmap
                    if (aboveBitmap != null) {
                        aboveShader = BitmapShader(aboveBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                        this.aboveBitmap = aboveBitmap
                        invalidate()
                    }
                }
            } else if (aboveShader != null) {
                aboveShader = null
                aboveBitmap = null
                invalidate()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun setImageBitmap(bm: Bitmap) {
        usingDrawable = false
        shader = BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmap = bm
        invalidate()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // Stored for init, which passes it through this method again if it is set; a null drawable
        // keeps the previous one.
        if (drawable != null) sourceDrawable = drawable
        if (drawable is BitmapDrawable) {
            setImageBitmap(drawable.getBitmap())
                    usingDrawable = false
        } else {
            usingDrawable = true
            super.setImageDrawable(drawable)
        }
    }

    // Decodes the resource to a bitmap for the rounded path; a resource that decodes to null, such
    // as a vector, goes to the superclass instead.
    override fun setImageResource(resId: Int) {
        val options = BitmapFactory.Options()
        options.outHeight = height
        options.outWidth = width
        options.inPurgeable = true
        bitmap = BitmapFactory.decodeResource(resources, resId, options)
        if (bitmap == null) {
            super.setImageResource(resId)
            return
        }
        shader = BitmapShader(bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        invalidate()
        usingDrawable = false
    }

    // Replaces only the shader, without invalidating or touching bitmap, so the change shows on
    // the next draw; a re-crop in onDraw rebuilds the shader from bitmap.
    fun setShader(bm: Bitmap?) {
        if (bm != null) {
            shader = BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        } else {
            shader = null
        }
    }

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    companion object {
        private const val BORDER_WIDTH = 10f
    }

    init {
        // The paint starts as an anti-aliased stroke; onDraw switches it to fill while painting
        // and sets it back afterwards.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = BORDER_WIDTH
        paint.isAntiAlias = true
        try {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0)
            this.adjustViewBounds = true
            array.recycle()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Convert 10 dp to pixels
        cornerRadius = 10 * context.resources.displayMetrics.density
        if (::sourceDrawable.isInitialized) setImageDrawable(sourceDrawable)
    }
}
