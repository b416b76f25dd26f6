/*
 * Holds the current Profile as one shared LiveData instance. updateSupplier changes the supplier
 * on the held profile and sets the value again so observers are notified.
 */
package profile2

import androidx.lifecycle.MutableLiveData
import com.garrefen.library.model.Profile
import com.garrefen.library.model.supplier.Supplier

class ProfileViewModel2 : MutableLiveData<Profile>() {

    fun updateSupplier(supplier: Supplier) {
        // With no profile set, value is null, nothing changes, and setValue(null) still notifies
        // observers.
        value?.supplier = supplier
        setValue(value)
    }

    companion object {
        private lateinit var sInstance: ProfileViewModel2

        fun obtain(): ProfileViewModel2 {
            sInstance = if (::sInstance.isInitialized) sInstance else ProfileViewModel2()
            return sInstance
        }
    }
}
