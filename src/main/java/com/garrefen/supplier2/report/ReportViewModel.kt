/*
 * Loads the reasons a supplier can give in a report. submitReason stores optional text and then
 * sets the reason type. Each new type makes switchMap run ReasonLoader, which queries the
 * repository with that type, fixed user and app types, and the stored text.
 */
package com.garrefen.supplier2.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.location.AppRepository
import app.repository.Resource
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.reason.ReasonAppType
import com.garrefen.library.model.reason.ReasonType
import com.garrefen.library.model.reason.ReasonUserType
import javax.inject.Inject

class ReportViewModel @Inject constructor(baseRepository: AppRepository) : ViewModel() {

    private var reasonText: String? = null
    private val reasonType = MutableLiveData<ReasonType>()
    val reasons: LiveData<Resource<List<Reason>>> = reasonType.switchMap(ReasonLoader(baseRepository, this))

    fun submitReason(type: ReasonType, text: String?) {
        // Text is stored before the type is set because ReasonLoader reads reasonText when it
        // runs; the reverse order could query with the previous text.
        reasonText = text
        reasonType.value = type
    }

    private class ReasonLoader(private val baseRepository: AppRepository,
                               private val model: ReportViewModel) :(ReasonType) -> LiveData<Resource<List<Reason>>> {

        /**
         * reasonText is read through the model at call time rather than captured, so each query
         * uses the most recently submitted text, which may be null.
         */
        override fun invoke(type: ReasonType): LiveData<Resource<List<Reason>>> {
            return baseRepository.getReasons(type,
                ReasonUserType.TYPE_SUPPLIER,
                ReasonAppType.TYPE_GARREFEN,
                model.reasonText)
        }

    }
}
