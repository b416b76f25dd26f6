/*
 * Drives document registration. selectDocument stores an id and posts a type, which uploadResult
 * turns into an upload for the current supplier, while uploadImage returns a separate repository
 * LiveData for each call. refreshTimestamp posts the current time so that timestampResult fetches
 * the supplier again, and mappedResult wraps each of those results in a ResultWrapper.
 */
package com.garrefen.supplier2.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.location.SupplierRepository as DocumentRepository
import app.repository.Resource
import app.data.SupplierRepository
import util.ResultWrapper
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.library.model.supplier.UploadDocumentResponse
import com.garrefen.library.model.supplier.UploadImageResponse
import com.garrefen.supplier.App
import javax.inject.Inject

class RegisterDocumentViewModel @Inject constructor(
    val repository: DocumentRepository,
    private val supplierRepository: SupplierRepository
) : ViewModel() {

    private var documentId: String? = null

    private val documentTypeTrigger = MutableLiveData<DocumentType?>()

    private val timeTrigger = MutableLiveData<Long?>()

    val uploadResult: LiveData<Resource<UploadDocumentResponse>> = documentTypeTrigger.switchMap {
        repository.uploadDocument(documentId, App.instance.supplierId, it!!.type)
    }

    fun uploadImage(imagePath: String?, type: String): LiveData<Resource<UploadImageResponse>> {
        return repository.uploadImage(imagePath, App.instance.supplierId, type)
    }

    fun selectDocument(type: DocumentType?, documentId: String?) {
        // A null id makes the call do nothing, so a type is posted only together with a given id,
        // which the switchMap reads when it runs.
        if (documentId != null) {
            this.documentId = documentId
            documentTypeTrigger.value = type
        }
    }

    val timestampResult: LiveData<Resource<Unit>> = timeTrigger.switchMap {
        val supplierId = App.instance.supplierId!!
        repository.fetchSupplier(supplierId)
    }

    val mappedResult: LiveData<ResultWrapper<Resource<Unit>>> =
        timestampResult.map {
            ResultWrapper(it)
        }

    fun refreshTimestamp() {
        // Without a supplier id nothing is posted, so this method never leads to the supplierId!!
        // in timestampResult. Posting the current time gives each refresh a new value.
        App.instance.supplierId ?: return
        timeTrigger.value = System.currentTimeMillis()
    }
}
