/*
 * Names a folder and holds its MediaItem list, which callers fill directly.
 */
package app.media

class MediaFolder(val folderName: String) {
    val items = mutableListOf<MediaItem>()
}
