/*
 * Picasso transformations that draw a picture through a shader into a circle or a rounded
 * rectangle. Each returns a new ARGB_8888 bitmap and recycles the source, as Picasso expects when
 * a transformation returns a different bitmap.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/** Draws the picture inside a circle, [margin] pixels in from its edges. */
class CircleTransformation(private val margin: Int) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        // The shorter side sets the circle's size, so a 300x200 picture gives a 200x200 output.
        val size = minOf(source.width, source.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(android.graphics.Matrix().apply {
                // The shader is shifted by half the excess to centre the picture. For 300x200 that
                // is -50 on x and 0 on y.
                setTranslate(-(source.width - size) / 2f, -(source.height - size) / 2f)
            })
        }
        val radius = size / 2f
        // margin shrinks the radius, leaving a transparent ring of that width.
        Canvas(output).drawCircle(radius, radius, radius - margin, paint)
        if (output != source) source.recycle()
        return output
    }

    /**
     * Picasso caches by key, so it must change whenever margin changes.
     */
    override fun key(): String = "circle(margin=$margin)"
}

/** Rounds the picture's corners with [radius] pixels, [margin] pixels in from its edges. */
class RoundTransformation(private val radius: Int, private val margin: Int) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The rectangle is inset by margin on every side, leaving that border transparent.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (source.width - margin).toFloat(), (source.height - margin).toFloat())
        Canvas(output).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        if (output != source) source.recycle()
        return output
    }

    /**
     * The key includes both parameters so each combination is cached separately.
     */
    override fun key(): String = "rounded(radius=$radius, margin=$margin)"
}
