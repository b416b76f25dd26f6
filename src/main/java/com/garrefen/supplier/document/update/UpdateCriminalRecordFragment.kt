/*
 * Sets up a single-document upload screen for a criminal record on top of an inherited upload
 * screen. The overrides supply the one-row document list, the completeness check, the footer and
 * the submit label. On continue, the screen shows a success toast and returns to the documents
 * list. Banner, instruction and special header are all switched off.
 */
package com.garrefen.supplier.document.update

import com.garrefen.supplier.R

import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.navigation.fragment.findNavController
import com.garrefen.library.model.ekyc.DocumentImageItem
import com.garrefen.library.model.ekyc.DocumentImageRow
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.ekyc.DocumentType
import dagger.hilt.android.AndroidEntryPoint
import app.util.ToastHelper

@AndroidEntryPoint
class UpdateCriminalRecordFragment : Hilt_UpdateCriminalRecordFragment() {
    override fun trackContinueClick() {
        ToastHelper.showSuccess(requireContext(), getString(R.string.update_document_success))
        // With inclusive set to false, everything above updateDocumentsFragment is popped, and
        // that fragment stays as the visible destination.
        findNavController().popBackStack(R.id.updateDocumentsFragment, false)
    }

    override fun hasAllRequiredDocuments(): Boolean {
        // The documents list always holds exactly one row, so index 0 is present.
        val image = documents[0]
        // A missing or blank image URL, or a rejected status, blocks completion even when the
        // inherited uploadSuccess flag is true.
        if (image.image1.photoDocument?.imageUrl.isNullOrBlank() ||
            image.image1.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
            return false
        }
        return uploadSuccess
    }

    override fun configureFooter(footer: LinearLayoutCompat) {
        val footView = layoutInflater.inflate(R.layout.union_actionbar_action_view_confirm, footer, false)
        // Old children are cleared first, so calling this again replaces the footer instead of
        // stacking a second one.
        footer.removeAllViews()
        footer.addView(footView)
    }

    override fun configureContinueButton(button: Button?) {
        button?.text = getString(R.string.str_submit)
    }

    override fun showBanner(): Boolean = false
    override fun showInstruction(): Boolean = false
    override fun showSpecialHeader(): Boolean = false

    /**
     * A single row with only the first image. The label resource is 0, meaning the image has no
     * side label.
     */
    override val documents: ArrayList<DocumentImageRow> = arrayListOf(
            DocumentImageRow(R.string.str_criminal_record,
                    DocumentImageItem(DocumentType.TYPE_CRIMINAL_RECORD,
                            R.drawable.supplier_image_placeholder, 0)))


}
