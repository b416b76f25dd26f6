package app.supplier.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.garrefen.supplier.App

/**
 * The status sheet's "active" flag, shared by the screens of one activity: true while the
 * supplier is online (App's session state, read again each time a sheet starts observing it).
 */
class StatusViewModel : ViewModel() {
    val activeLiveData: LiveData<Boolean> = object : LiveData<Boolean>() {
        override fun onActive() {
            value = App.instance.isStatusOnline
        }
    }
}
