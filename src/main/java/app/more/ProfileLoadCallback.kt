/*
 * Handles the profile reloaded after the contract page: a non-null result pushes its supplier into
 * ProfileViewModel2; null is ignored.
 */
package app.more

import app.network.ApiCallback
import com.garrefen.library.model.Profile
import profile2.ProfileViewModel2

class ProfileLoadCallback : ApiCallback<Profile?>() {
    override fun onStart() {}
    override fun onSuccess(item: Profile?) {
        if (item != null) {
            ProfileViewModel2.obtain().updateSupplier(item.supplier)
        }
    }

}
