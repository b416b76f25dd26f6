package app.livedata

import androidx.lifecycle.LiveData

/** A LiveData that holds null from the start. */
class EmptyLiveData<T> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        @JvmStatic
        fun <T> create(): LiveData<T> = EmptyLiveData()
    }
}
