/*
 * A media entry with an id, name and path that can be passed through a Parcel. getUri builds a
 * MediaStore content URI from the id, choosing the video or image collection by
 * MediaUtils.isVideo, and caches the result. Equality and hashing use the path, ignoring case.
 */
package app.media

import android.content.ContentUris
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import app.media.util.MediaUtils

class MediaItem(
    val id: Long,
    private val name: String,
    val path: String
) : Parcelable {
    /**
     * Not written to the Parcel, so it is rebuilt on the first getUri after unparceling.
     */
    private var cachedUri: Uri? = null

    fun getUri(): Uri = cachedUri ?: (ContentUris.withAppendedId(
        if (MediaUtils.isVideo(this)) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        id
    ).also { cachedUri = it })

    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel: id, then name, then path.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(path)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val mediaItem = other as MediaItem

        // "/DCIM/A.JPG" equals "/dcim/a.jpg"; id and name are ignored.
        return mediaItem.path.equals(path, ignoreCase = true)
    }

    // Consistent with equals(), which compares paths ignoring case.
    override fun hashCode(): Int {
        return path.lowercase().hashCode()
    }

    class MediaItemCreator : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(input: Parcel): MediaItem =
            MediaItem(input.readLong(), input.readString()!!, input.readString()!!)

        override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls<MediaItem>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = MediaItemCreator()
    }

}
