/*
 * Bitmap helpers for cropping, converting, scaling and compressing pictures. compressImageToFile
 * reads a picture through open, which uses a plain file for file or scheme-less URIs and the
 * content resolver otherwise. It decodes the picture, scales it down to fit the target and writes
 * it as JPEG at quality 90. loadScaledBitmap does the same fitting on a downloaded picture through
 * fit. Each scaled size is rounded and kept at 1 pixel or more so createScaledBitmap gets valid
 * sizes. Failures are passed to Logger2 and swallowed, giving null or no file.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import com.garrefen.library.BaseApplication
import java.io.InputStream
import java.net.URL

object BitmapUtils {
    /** The middle of [bitmap] scaled to fill [width] x [height]; null stays null. */
    @JvmStatic
    fun centerCropBitmap(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        // A zero or negative target gives back the bitmap uncropped.
        if (bitmap == null || width <= 0 || height <= 0) return bitmap
        // The larger ratio makes both sides cover the target. For example, 400x200 into 100x100
        // gives ratios 0.25 and 0.5, so scale is 0.5 and the bitmap becomes 200x100.
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        // coerceAtLeast keeps rounding from ending one pixel short of the target, which would put
        // the crop rectangle outside the scaled bitmap.
        val scaled = Bitmap.createScaledBitmap(
            bitmap, Math.round(bitmap.width * scale).coerceAtLeast(width),
            Math.round(bitmap.height * scale).coerceAtLeast(height), true
        )
        // Half the excess on each axis is skipped to take the middle. In the 200x100 example the
        // crop starts at x 50, y 0.
        return Bitmap.createBitmap(scaled, (scaled.width - width) / 2, (scaled.height - height) / 2, width, height)
    }

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable's own bitmap is handed back as it is, without drawing a new one.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // Drawables without an intrinsic size report -1; the size is raised to 1 so createBitmap
        // does not throw.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** [bitmap] scaled so its longer side is at most [maxSize], keeping its shape. */
    @JvmStatic
    fun resizeBitmap(bitmap: Bitmap, maxSize: Int): Bitmap {
        // For example, 2000x1000 with maxSize 500 gives scale 0.25 and a 500x250 result.
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= maxSize) return bitmap
        val scale = maxSize.toFloat() / longer
        return Bitmap.createScaledBitmap(
            bitmap, Math.round(bitmap.width * scale).coerceAtLeast(1), Math.round(bitmap.height * scale).coerceAtLeast(1), true
        )
    }

    /**
     * A file URI with no path gives null, which callers treat as unreadable.
     */
    private fun open(uri: Uri): InputStream? =
        if (uri.scheme == null || uri.scheme == "file") uri.path?.let { java.io.File(it).inputStream() }
        else BaseApplication.getInstance().contentResolver.openInputStream(uri)

    /**
     * Writes the picture at [inputUri] to [outputUri] as JPEG, scaled down to fit [targetWidth] x
     * [targetHeight]. A missing URI or unreadable picture writes nothing.
     */
    @JvmStatic
    fun compressImageToFile(inputUri: Uri?, outputUri: Uri?, targetWidth: Int, targetHeight: Int) {
        if (inputUri == null || outputUri == null) return
        try {
            // use closes the stream after decoding; an undecodable picture returns before any
            // output is opened.
            val bitmap = open(inputUri)?.use { BitmapFactory.decodeStream(it) } ?: return
            // The 1f keeps pictures from being enlarged, and the smaller ratio makes both sides
            // fit. For example, 4000x3000 into 1000x1000 gives 0.25, so the result is 1000x750.
            val scale = minOf(1f, targetWidth.toFloat() / bitmap.width, targetHeight.toFloat() / bitmap.height)
            val scaled = if (scale < 1f) Bitmap.createScaledBitmap(
                bitmap, Math.round(bitmap.width * scale).coerceAtLeast(1), Math.round(bitmap.height * scale).coerceAtLeast(1), true
            ) else bitmap
            // A file URI without a path throws here, and the catch below swallows it.
            val out = if (outputUri.scheme == null || outputUri.scheme == "file") java.io.File(outputUri.path!!).outputStream()
            else BaseApplication.getInstance().contentResolver.openOutputStream(outputUri) ?: return
            out.use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            Logger2.logError("BitmapUtils", "Cannot compress $inputUri", e)
        }
    }

    @JvmStatic
    fun scaleImage(inputUri: Uri?, outputUri: Uri?, targetWidth: Int, targetHeight: Int) =
        compressImageToFile(inputUri, outputUri, targetWidth, targetHeight)

    /** Downloads the picture at [url] (on the calling thread) to fit [maxWidth] x [maxHeight]; null on failure. */
    @JvmStatic
    fun loadScaledBitmap(url: String, maxWidth: Float, maxHeight: Float): Bitmap? = try {
        val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        bitmap?.let { fit(it, maxWidth, maxHeight) }
    } catch (e: Exception) {
        Logger2.logError("BitmapUtils", "Cannot load $url", e)
        null
    }

    private fun fit(bitmap: Bitmap, maxWidth: Float, maxHeight: Float): Bitmap {
        // Same fitting as compressImageToFile, with float bounds.
        val scale = minOf(1f, maxWidth / bitmap.width, maxHeight / bitmap.height)
        return if (scale >= 1f) bitmap else Bitmap.createScaledBitmap(
            bitmap, Math.round(bitmap.width * scale).coerceAtLeast(1), Math.round(bitmap.height * scale).coerceAtLeast(1), true
        )
    }
}
