/*
 * Holds the state of an order-proof photo step: one package photo URL and a list of document photo
 * URLs. Each is published through its own StateFlow as Outcome.Empty or Outcome.Success.
 * uploadPhoto sends a local path to the repository, and on a successful result that carries a URL
 * it passes that URL to setPackagePhoto or addPhoto according to the res code. Uploads therefore
 * change state through the same methods callers use directly. packageData and photos are mutable
 * holders that the flows mirror, and reset replaces both and empties both flows.
 */
package com.garrefen.supplier2.dialog.viewodel

import androidx.lifecycle.ViewModel
import com.garrefen.library.model.supplier.UploadAssetImageResponse
import app.data.SupplierRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.model.PackagePhoto
import app.model.PodPhotos
import app.repository.Resource
import app.repository.Status
import app.result.Outcome
import app.util.Logger2

class PodViewModel @Inject constructor(
    private val mSupplierRepository: SupplierRepository
) : ViewModel() {

    private val pendingState: MutableStateFlow<Outcome> = MutableStateFlow(Outcome.Empty)

    private val uploadState: MutableStateFlow<Outcome> = MutableStateFlow(Outcome.Empty)

    val pendingStateFlow: StateFlow<Outcome> get() = pendingState

    val uploadStateFlow: StateFlow<Outcome> get() = uploadState

    fun getPhotos() = photos

    fun getPackageData() = packageData

    /**
     * An index outside the list makes removeAt throw. When the last photo is removed, the flow
     * goes back to Empty instead of emitting a Success with an empty list.
     */
    fun removePhoto(index: Int) {
        photos.items.removeAt(index)
        if (photos.items.isEmpty()) {
            uploadState.update { Outcome.Empty }
        } else {
            uploadState.update { Outcome.Success(PodPhotos(photos.items)) }
        }
    }

    /**
     * Only the URL is cleared, so the same PackagePhoto instance is kept, whereas reset replaces
     * it with a new one.
     */
    fun clearPackagePhoto() {
        packageData.url = ""
        pendingState.update { Outcome.Empty }
    }

    fun reset() {
        packageData = PackagePhoto()
        photos = PodPhotos()
        pendingState.update { Outcome.Empty }
        uploadState.update { Outcome.Empty }
    }

    fun setPackagePhoto(packagePhoto: String) {
        packageData.url = packagePhoto
        pendingState.update { Outcome.Success(PackagePhoto(packagePhoto)) }
    }

    fun setPhotos(data: List<String>) {
        photos.items.clear()
        photos.items.addAll(data)
        uploadState.update { Outcome.Success(PodPhotos(photos.items)) }
    }

    fun uploadPhoto(path: String, res: Int) {
        // Each call registers a new observer whose UploadCallback keeps its own res. For example,
        // uploadPhoto(path, 0) followed by a successful result with a URL leads to
        // setPackagePhoto(url), and pendingStateFlow becomes Success.
        mSupplierRepository.uploadOrderProof(path).observeForever(UploadCallback(res, this))
    }

    fun addPhoto(electronicDocumentPhoto: String) {
        photos.items.add(electronicDocumentPhoto)
        uploadState.update { Outcome.Success(PodPhotos(photos.items)) }
    }

    /**
     * setPackagePhoto and clearPackagePhoto change this object's url in place, and reset swaps in
     * a fresh instance.
     */
    private var packageData: PackagePhoto = PackagePhoto()

    private var photos: PodPhotos = PodPhotos()

    private class UploadCallback(
        private val mode: Int,
        private val viewModel: PodViewModel
    ) : (Resource<UploadAssetImageResponse>) -> Unit {

        override fun invoke(resource: Resource<UploadAssetImageResponse>) {
            onUploadResult(resource)
        }

        private fun onUploadResult(resource: Resource<UploadAssetImageResponse>) {
            when (resource.status) {
                Status.SUCCESS -> {
                    // A success without data or a URL is ignored, as is every status other than
                    // SUCCESS, so failed or in-progress uploads leave both flows unchanged.
                    resource.data?.url?.let { url ->
                        Logger2.log("podImgTrack", "url : $url" + " res: $mode")
                        // Mode 0 uploads the package photo, any other mode adds a document photo
                        when (mode) {
                            0 -> {
                                viewModel.setPackagePhoto(url)
                            }
                            else -> {
                                viewModel.addPhoto(url)
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
}
