/*
 * Converts images between base64 text, Glide loads, Picture recordings and Bitmaps, and writes
 * Bitmaps or base64 PNG data to storage. Most failures are caught and turned into a null result, a
 * false callback or a log entry rather than thrown. The suspend functions never switch dispatcher
 * themselves, so blocking work such as Glide's get runs on whatever thread the coroutine is using.
 */
package app.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object ImageUtils {

    suspend fun decodeBase64Bitmap(base64Data: String?): Bitmap? {
        return try {
            // Invalid base64 throws here and is caught, which returns null. Bytes that are not an
            // image make decodeByteArray return null.
            val bytes = Base64.decode(base64Data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(
                bytes,
                0,
                bytes.count()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun loadBitmapWithGlide(context: Context, url: String?): Bitmap? {
        // Blocks until Glide has loaded the image
        val drawable: Drawable? = Glide.with(context)
            .load(url)
            .submit()
            .get()
        // get blocks the calling thread until the load finishes, and load errors from it are not
        // caught.
        return drawable?.let { BitmapUtils.drawableToBitmap(it) }
    }

    suspend fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        fileExtension: String? = "jpg"
    ): Uri? {
        var uri: Uri? = null
        try {
            val outputStream: OutputStream?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val relativeLocation =
                    Environment.DIRECTORY_DCIM + File.separator + "share_images"
                val contentResolver: ContentResolver = context.contentResolver
                val contentValues = ContentValues()
                contentValues.put(
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    "$fileName.$fileExtension"
                )
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                val insertedUri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                outputStream = contentResolver.openOutputStream(insertedUri!!)
                uri = insertedUri
            } else {
                val directory = context.getExternalFilesDir(null)
                val fileImage = File(directory, "$fileName.$fileExtension")
                outputStream = FileOutputStream(fileImage)
                uri = Uri.fromFile(fileImage)
            }
            // The output is always JPEG at quality 100; fileExtension only affects the file name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream?.flush()
            outputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // uri is set before the bitmap is written, so a failure during compress or close still
        // returns it. null comes back only when the failure happens earlier.
        return uri
    }

    fun saveBase64Png(base64: String?, fileName: String, completed: ((success: Boolean) -> Unit)?) {
        // Null or empty input returns without invoking completed.
        if (base64.isNullOrEmpty()) return
        try {
            val directory: File =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!directory.exists()) directory.mkdirs()
            val decodedString: ByteArray =
                Base64.decode(extractBase64Payload(base64), Base64.DEFAULT)
            val fileImage = File(directory.absolutePath, "$fileName.png")
            // If the file already exists, createNewFile leaves it, and the stream below overwrites
            // its contents.
            fileImage.createNewFile()
            val fOutputStream = FileOutputStream(fileImage)
            fOutputStream.write(decodedString)
            fOutputStream.close()
            completed?.invoke(true)
        } catch (e: Exception) {
            e.printStackTrace()
            completed?.invoke(false)
        }
    }

    fun extractBase64Payload(base64Data: String?): String {
        if (base64Data.isNullOrEmpty()) return ""
        return try {
            // The lookbehind captures everything after the first "base64,", across line breaks
            // because of DOTALL. For example, "data:image/png;base64,XYZ" gives "XYZ". Input
            // without that marker is returned unchanged.
            val pattern =
                java.util.regex.Pattern.compile(
                    "((?<=base64,).*\\s*)",
                    java.util.regex.Pattern.DOTALL or java.util.regex.Pattern.MULTILINE
                )
            val matcher = pattern.matcher(base64Data)
            if (matcher.find()) matcher.group().toString() else base64Data
        } catch (e: Exception) {
            Logger2.logError(ImageUtils::class.java.simpleName, e.message ?: "")
            base64Data
        }
    }

    suspend fun pictureToBitmap(picture: Picture): Bitmap {
        // The bitmap takes the picture's recorded width and height, and a zero size makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            picture.width,
            picture.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        picture.draw(canvas)
        return bitmap
    }
}
