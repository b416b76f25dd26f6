/*
 * Hands out the host activity's view-model store, so view models built with it are scoped to that
 * activity.
 */
package app.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
