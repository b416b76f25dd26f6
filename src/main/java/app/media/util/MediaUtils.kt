package app.media.util

import android.webkit.MimeTypeMap
import app.media.MediaItem

/**
 * isVideo picks the content collection in MediaItem.getUri; getFileName gives item names.
 */
object MediaUtils {
    fun isVideo(item: MediaItem): Boolean {
        // The file extension decides: a video MIME type (e.g. "mp4" -> "video/mp4") selects the
        // video collection.
        val extension = getFileName(item.path).substringAfterLast('.', "").lowercase()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        return mimeType?.startsWith("video") == true
    }

    fun getFileName(path: String): String {
        // The last path segment: "/sdcard/DCIM/a.jpg" gives "a.jpg".
        return path.substringAfterLast('/')
    }
}
