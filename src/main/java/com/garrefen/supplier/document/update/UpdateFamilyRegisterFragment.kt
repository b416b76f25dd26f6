/*
 * Sets up the family register upload screen, with a front and a back image in one row, on top of
 * an inherited upload screen. Completion requires both sides to be present and not rejected, plus
 * the inherited uploadSuccess flag. Continue shows a success toast and returns to the documents
 * list. The footer uses its own family register layout.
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
class UpdateFamilyRegisterFragment : Hilt_UpdateFamilyRegisterFragment() {

    /**
     * A single row pairing front and back items, each with its own placeholder drawable and side
     * label.
     */
    override val documents: ArrayList<DocumentImageRow> = arrayListOf(
            DocumentImageRow(R.string.str_family_register,
                    DocumentImageItem(DocumentType.TYPE_FAMILY_FRONT,
                            R.drawable.supplier_placeholder_family_book, R.string.str_front),
                    DocumentImageItem(DocumentType.TYPE_FAMILY_BACK,
                            R.drawable.supplier_placeholder_family_book_back, R.string.str_back)))

    override fun trackContinueClick() {
        ToastHelper.showSuccess(requireContext(), getString(R.string.update_document_success))
        // Pops back to updateDocumentsFragment and keeps that fragment on the stack.
        findNavController().popBackStack(R.id.updateDocumentsFragment, false)
    }

    override fun hasAllRequiredDocuments(): Boolean {
        // Index 0 always exists, because documents is built with one row.
        val image = documents[0]
        if (image.image1.photoDocument?.imageUrl.isNullOrBlank() ||
            image.image1.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
            return false
        }
        // The second image is checked only when it is set. In this screen's list it always is, so
        // the back side is always required.
        val image2 = image.image2
        if (image2 != null) {
            if (image2.photoDocument?.imageUrl.isNullOrBlank() ||
                image2.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                return false
            }
        }
        // The result falls back on the inherited uploadSuccess flag only after both images pass.
        return uploadSuccess
    }

    override fun configureFooter(footer: LinearLayoutCompat) {
        val footView = layoutInflater.inflate(R.layout.footer_update_family_register, footer, false)
        // The footer is cleared before adding, so repeated calls leave exactly one footer view.
        footer.removeAllViews()
        footer.addView(footView)
    }

    override fun configureContinueButton(button: Button?) {
        button?.text = getString(R.string.str_submit)
    }

    override fun showBanner(): Boolean = false
    override fun showInstruction(): Boolean = false
    override fun showSpecialHeader(): Boolean = false

}
