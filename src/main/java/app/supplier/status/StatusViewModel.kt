package app.supplier.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrefen.supplier.App

/**
 * The status sheet's "active" flag, shared by the screens of one activity: true while the
 * supplier is busy with an order (App's supplier, read when the view model is made).
 */
class StatusViewModel : ViewModel() {
    val activeLiveData: LiveData<Boolean> = MutableLiveData(App.instance.supplier?.isBusy() == true)
}
