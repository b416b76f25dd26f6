package app.media.util

import app.media.MediaItem

/**
 * isVideo picks the content collection in MediaItem.getUri; getFileName gives item names.
 */
object MediaUtils {
    fun isVideo(item: MediaItem): Boolean {
        TODO()
    }

    fun getFileName(path: String): String {
        TODO()
    }
}
