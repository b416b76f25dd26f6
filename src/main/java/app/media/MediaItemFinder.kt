/*
 * Builds a one-item list, taking the id from the URI's last segment and the name from the path's
 * last segment.
 */
package app.media

import android.content.ContentUris
import android.net.Uri
import app.media.util.MediaUtils

object MediaItemFinder {
    @JvmStatic
    fun createItems(uri: Uri, path: String): List<MediaItem> {
        return listOf(MediaItem(ContentUris.parseId(uri), MediaUtils.getFileName(path), path))
    }
}
