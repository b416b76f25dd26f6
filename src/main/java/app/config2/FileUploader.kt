/*
 * Forwards an upload of a file, tagged with an id, to the repository's uploadImage, and the result
 * reaches the caller only through the given ApiCallback.
 */
package app.config2

import app.location.AppRepository
import app.location.GeoRepository
import app.network.ApiCallback
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FileUploader @Inject constructor(
    private val locationRepository: GeoRepository,
    private val mBaseRepository: AppRepository
) {

    fun uploadFile(
        id: String,
        file: File,
        callback: ApiCallback<String>
    ) {
        // The repository takes the file first and the id second, the reverse of this method's
        // parameter order.
        mBaseRepository.uploadImage(file, id, callback)
    }

}
