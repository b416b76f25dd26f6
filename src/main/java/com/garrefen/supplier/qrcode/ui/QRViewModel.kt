/*
 * Wraps GarrefenApi calls for QR sheet configs and suppliers, turning each callback into LiveData
 * updates that screens observe. Every request sets loadingLiveData to true, and the callbacks
 * clear it again and publish the result or an error. The current sheet list in sheetsLiveData is
 * shared state. loadSheets, saveSheets and, through loadSheets, saveConfig replace it, while
 * saveSupplier reads it to find the default sheet. saveSupplier therefore does nothing until a
 * sheet list containing a default entry has been loaded.
 */
package com.garrefen.supplier.qrcode.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.error.ApiFailureException
import app.api.GarrefenApi
import app.network.ApiCallback
import com.garrefen.library.model.supplier.QRCodeConfig
import com.garrefen.library.model.supplier.Supplier
import javax.inject.Inject

/**
 * Holds QR sheet configs, the loaded supplier and the save status as LiveData, filled from
 * GarrefenApi callbacks.
 */
class QRViewModel @Inject constructor(private val dataController: GarrefenApi) : ViewModel() {
    /**
     * Written by both onData and onSuccess of loadSheets and saveSheets; whichever callback
     * arrives last sets the value.
     */
    val sheetsLiveData = MutableLiveData<List<QRCodeConfig>>()
    private val saveStatusLiveData = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<Throwable>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val supplierLiveData = MutableLiveData<Supplier?>()

    /**
     * Exposes the private field as MutableLiveData, so callers can also write to it. Its values
     * are "save_success" after saveSupplier succeeds and "" after clearSaveStatus.
     */
    val saveStatus: MutableLiveData<String>
        get() = saveStatusLiveData

    /**
     * Returns the sheetId of the first config whose default flag is true. For example, [A(false),
     * B(true), C(true)] gives B's id. Returns null when no list is loaded or none is marked
     * default.
     */
    private fun getDefaultSheetId(): String? {
        val sheets = sheetsLiveData.value
        if (sheets != null) {
            for (q in sheets) {
                if (q.default) {
                    return q.sheetId()
                }
            }
        }
        return null
    }

    /**
     * Only a non-null profileId sends a request; the result, which may be null, replaces
     * supplierLiveData.
     */
    fun loadSupplier(profileId: String?) {
        loadingLiveData.value = true
        if (profileId != null) {
            dataController.getSupplier(profileId, object : ApiCallback<Supplier?>() {
                override fun onStart() {
                    // do nothing
                }

                override fun onSuccess(result: Supplier?) {
                    loadingLiveData.setValue(false)
                    supplierLiveData.setValue(result)
                }

                override fun onError(error: Throwable): Boolean {
                    loadingLiveData.setValue(false)
                    errorLiveData.setValue(error)
                    return super.onError(error)
                }
            })
        }
    }

    fun loadSheets() {
        loadingLiveData.setValue(true)
        // The cached list from onData and the fresh list from onSuccess each replace
        // sheetsLiveData and clear loading.
        dataController.getQrCodes(object : ApiCallback<List<QRCodeConfig>?>() {
            override fun onStart() {

            }

            override fun onData(cache: List<QRCodeConfig>?) {
                loadingLiveData.setValue(false)
                sheetsLiveData.setValue(cache)
            }

            override fun onSuccess(result: List<QRCodeConfig>?) {
                loadingLiveData.setValue(false)
                sheetsLiveData.setValue(result)
            }

            override fun onError(error: Throwable): Boolean {
                loadingLiveData.setValue(false)
                // The original error is not forwarded; observers always receive a new
                // ApiFailureException.
                errorLiveData.setValue(ApiFailureException())
                return true
            }
        })
    }

    /**
     * Either callback reloads the whole list through loadSheets, so sheetsLiveData picks up the
     * new config.
     */
    fun saveConfig(item: QRCodeConfig) {
        loadingLiveData.setValue(true)
        dataController.createQrCode(item, object : ApiCallback<QRCodeConfig?>() {
            override fun onData(cache: QRCodeConfig?) {
                loadSheets()
            }

            override fun onSuccess(result: QRCodeConfig?) {
                loadSheets()
            }

            override fun onStart() {
                loadingLiveData.setValue(false)
            }
        })
    }

    fun clearSaveStatus() {
        // Resetting to "" stops an observer that checks for "save_success" from matching the
        // previous result again.
        saveStatusLiveData.setValue("")
    }
    fun clearSupplier() {
        supplierLiveData.setValue(null)
    }

    /**
     * Only a non-null list is sent; the list the API returns, not the one passed in, becomes
     * sheetsLiveData.
     */
    fun saveSheets(items: List<QRCodeConfig>?) {
        loadingLiveData.setValue(true)
        items?.let {
            dataController.updateQrCodes(items, object : ApiCallback<List<QRCodeConfig>?>() {
                override fun onStart() {

                }

                override fun onData(cache: List<QRCodeConfig>?) {
                    loadingLiveData.setValue(false)
                    sheetsLiveData.setValue(cache)
                }

                override fun onSuccess(result: List<QRCodeConfig>?) {
                    loadingLiveData.setValue(false)
                    sheetsLiveData.setValue(result)
                }

                override fun onError(error: Throwable): Boolean {
                    loadingLiveData.setValue(false)
                    errorLiveData.setValue(error)
                    return super.onError(error)
                }
            })
        }
    }

    fun saveSupplier(profile: Supplier) {
        // The supplier is saved against the default sheet. If getDefaultSheetId returns null,
        // nothing is sent and no status is posted.
        val sheetId = getDefaultSheetId()
        sheetId?.let {
            loadingLiveData.value = true
            dataController.updateSupplier(sheetId, profile, object : ApiCallback<Unit>() {
                override fun onStart() {}
                override fun onSuccess(result: Unit?) {
                    loadingLiveData.setValue(false)
                    // SupplierProfileSheet watches for this value to dismiss itself.
                    saveStatusLiveData.setValue("save_success")
                }

                override fun onError(error: Throwable): Boolean {
                    loadingLiveData.setValue(false)
                    errorLiveData.setValue(error)
                    return super.onError(error)
                }
            })
        }
    }

    companion object
}
