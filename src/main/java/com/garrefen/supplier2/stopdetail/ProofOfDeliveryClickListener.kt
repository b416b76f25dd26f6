/*
 * On click, builds the proof-of-delivery data and types for a stop and shows them in a PodDialog.
 * A stop with a proofOfDelivery object supplies its non-empty photo and document lists and its
 * podType entries. Otherwise, a non-empty podInfo value becomes the only photo, with type "photo".
 */
package com.garrefen.supplier2.stopdetail

import android.view.View
import app.util2.isNotNull
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orFalse
import com.garrefen.library.model.RouteStop
import api.request.PodData
import app.dialogs.PodDialog

class ProofOfDeliveryClickListener(
    private val stop: RouteStop,
    private val fragment: StopDetailV1Fragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val podData = PodData(mutableListOf(), mutableListOf())
        val podType = mutableListOf<String>()
        if (stop.proofOfDelivery.isNotNull()) {
            val photo = stop.proofOfDelivery?.photo
            if (photo?.isNotEmpty().orFalse()) {
                podData.photo = stop.proofOfDelivery?.photo
            }
            val document = stop.proofOfDelivery?.document
            if (document?.isNotEmpty().orFalse()) {
                podData.documents = stop.proofOfDelivery?.document
            }
            podType.clear()
            // Null entries in stop.podType are dropped, and a null podType leaves the type list
            // empty.
            stop.podType?.let { podType.addAll(it.filterNotNull()) }
        } else {
            val podInfo = stop.podInfo
            if (podInfo?.let { isNotEmpty(it) }.orFalse()) {
                podData.photo = arrayListOf(podInfo!!)
                podType.add("photo")
            }
        }

        // The dialog is shown even when both lists stay empty. For example, a stop with no
        // proofOfDelivery and an empty podInfo still opens it.
        PodDialog(
            podType,
            podData
        ).show(fragment.childFragmentManager, "PodPopup")
    }
}
