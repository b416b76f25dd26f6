/*
 * Turns package-photo states into dialog updates: Empty clears the shown photo, a Success holding
 * a PackagePhoto shows its URL, and failures, flags or other Success values change nothing.
 */
package app.dialogs

import app.model.PackagePhoto
import app.result.Outcome
import api.error.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class DocumentStateCollector(
    private val dialog: PodDialog
) : FlowCollector<Outcome> {

    override suspend fun emit(state: Outcome) {
        when (state) {
            is Outcome.Empty -> dialog.showPackagePhoto("")

            is Outcome.Failure -> {
                if (state.cause is ApiException) {
                }
            }

            is Outcome.Flag -> {}

            is Outcome.Success<*> ->
                (state.value as? PackagePhoto)?.let {
                    dialog.showPackagePhoto(it.url)
                }
        }
        // Runs for every state kind, failures and flags included, after the view has been updated.
        dialog.updateConfirmButton()
        dialog.setCropUriValue(null)
    }
}
