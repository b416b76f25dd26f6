/*
 * Turns document-upload states into dialog updates: Empty shows an empty document list, a Success
 * holding PodPhotos shows its items, and failures or flags change nothing. Each state is logged,
 * then the crop URI is cleared, the confirm button refreshed and the view model's document count
 * logged.
 */
package app.dialogs

import app.model.PodPhotos
import app.result.Outcome
import app.util.Logger2
import api.error.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class PhotoStateCollector(
    private val dialog: PodDialog
) : FlowCollector<Outcome> {

    override suspend fun emit(state: Outcome) {
        Logger2.log("podUiStateTrack", "electronicDocumentPhoto : $state")
        when (state) {
            is Outcome.Empty -> dialog.showDocuments(arrayListOf())

            is Outcome.Failure -> {
                if (state.cause is ApiException) {
                }
            }

            is Outcome.Flag -> {}

            is Outcome.Success<*> ->
                (state.value as? PodPhotos)?.let {
                    dialog.showDocuments(it.items)
                }
        }
        dialog.setCropUriValue(null)
        dialog.updateConfirmButton()
        Logger2.log("podImgTrack", "docsTrack : ${dialog.viewModel.getPhotos().items.size}")
    }
}
