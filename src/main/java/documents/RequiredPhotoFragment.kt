/*
 * Drives the required-photo step of document upload, which has one avatar row and one two-sided ID
 * row. When both remote flags are on, tapping the avatar, ID front or ID back slot whose photo has
 * no status or was rejected first opens an instruction screen for result. A positive result marks
 * that slot done and launches the camera through the base class. The continue button's text and
 * the action code sent on continue depend on how many photos are approved. A timestamp result
 * observed from the view model routes to the success, account-exists or failure action.
 */
package documents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.analytics.AnalyticsTracker
import app.dialog.RemoteConfig
import app.repository.Resource
import app.repository.Status
import api.error.ApiException
import api.error.BadRequestException
import com.garrefen.library.model.ekyc.DocumentImageItem
import com.garrefen.library.model.ekyc.DocumentImageRow
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.register.EKYCInstructionsActivity

class RequiredPhotoFragment : DocumentUploadFragment() {

    companion object

    /**
     * Read once when the fragment is constructed, so a remote change takes effect only on a new
     * instance.
     */
    private val ekycEnabled = RemoteConfig.getBoolean("supplier_use_ekyc")

    /**
     * Records which slot the instruction screen was opened for (1 avatar, 2 ID front, 3 ID back),
     * so onActivityResult knows which done flag to set.
     */
    private var pendingDocIndex = 0
    /**
     * The done flags let a slot skip the instruction screen after it was answered once, and
     * onValueChanged clears all three.
     */
    private var avatarDone = false
    private var idFrontDone = false
    private var idBackDone = false

    /**
     * Index 0 is the avatar row and index 1 is the ID row, with the front as image1 and the back
     * as image2. startWithInstruction reads these by fixed index, so the order must stay, and
     * getRequiredImages returns this same list object.
     */
    private val documentRows: ArrayList<DocumentImageRow> = arrayListOf(
        DocumentImageRow(
            titleRes = R.string.avatar,
            image1 = DocumentImageItem(DocumentType.TYPE_AVATAR, R.drawable.ic_image_selfie, 0)
        ),
        DocumentImageRow(
            titleRes = R.string.identity_number,
            image1 = DocumentImageItem(
                DocumentType.TYPE_ID_FRONT,
                R.drawable.ic_image_front_id,
                R.string.front_page
            ),
            image2 = DocumentImageItem(
                DocumentType.TYPE_ID_BACK,
                R.drawable.ic_image_back_id,
                R.string.back_page
            )
        )
    )

    override fun startWithInstruction(
        instructionAnswered: String?,
        fromCamera: Boolean,
        fromGallery: Boolean,
    ) {
        // With the instruction flag off, the base flow runs directly and neither the done flags
        // nor pendingDocIndex change.
        if (!RemoteConfig.getBoolean("driver_ekyc_instruction")) {
            super.startWithInstruction(instructionAnswered, fromCamera, fromGallery)
            return
        }

        // Avatar: cần instruction
        if (ekycEnabled && documentType === DocumentType.TYPE_AVATAR && !avatarDone) {
            // A missing status, from a null photoDocument or a null status, and a rejected status
            // both lead to the instruction screen with request code 197. Any other status falls
            // through to the base flow.
            if (documentRows[0].image1.photoDocument?.status == null) {
                EKYCInstructionsActivity.startForResult(
                    this,
                    imgType = 1,
                    requestCode = 197
                )
                pendingDocIndex = 1
                return
            } else if (documentRows[0].image1.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                EKYCInstructionsActivity.startForResult(
                    this,
                    imgType = 1,
                    requestCode = 197
                )
                pendingDocIndex = 1
                return
            }
        }

        // ID Front: cần instruction
        if (ekycEnabled && documentType === DocumentType.TYPE_ID_FRONT && !idFrontDone) {
            if (documentRows[1].image1.photoDocument?.status == null) {
                EKYCInstructionsActivity.startForResult(
                    this,
                    imgType = 2,
                    requestCode = 197
                )
                pendingDocIndex = 2
                return
            } else if (documentRows[1].image1.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                EKYCInstructionsActivity.startForResult(
                    this,
                    imgType = 2,
                    requestCode = 197
                )
                pendingDocIndex = 2
                return
            }
        }

        // ID Back: cần instruction
        if (ekycEnabled && documentType === DocumentType.TYPE_ID_BACK && !idBackDone) {
            // image2 is nullable in the row type, and a null image2 also counts as a missing
            // status here.
            if (documentRows[1].image2?.photoDocument?.status == null) {
                EKYCInstructionsActivity.startForResult(
                    this,
                    imgType = 3,
                    requestCode = 197
                )
                pendingDocIndex = 3
                return
            } else if (documentRows[1].image2?.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                EKYCInstructionsActivity.startForResult(
                    this,
                    imgType = 3,
                    requestCode = 197
                )
                pendingDocIndex = 3
                return
            }
        }

        // Reached when eKYC is off, the slot is already done, or its photo has a status other than
        // rejected, for example approved.
        super.startWithInstruction(instructionAnswered, fromCamera, fromGallery)
    }

    override fun isTypeAllowed(type: DocumentType?): Boolean {
        return false
    }

    override fun configureContinueButton(btn: Button?) {
        super.configureContinueButton(btn)

        // Keeps the rows whose image1 is approved and whose image2 is absent or approved. For
        // example, an approved avatar and an approved front with a pending back keep 1 of 2 rows,
        // so with eKYC on the button shows the details text.
        val rows = documentRows.filter {
            it.image1.photoDocument?.status == DocumentStatus.STATUS_APPROVED.status &&
                    (it.image2 == null || it.image2!!.photoDocument?.status == DocumentStatus.STATUS_APPROVED.status)
        }

        val textId =
            if (ekycEnabled && rows.size != documentRows.size) R.string.view_details_orc else R.string.submit_for_approval
        btn?.setText(getString(textId))
    }

    override fun onValueChanged(key: String?, value: Any?) {
        // Any value change resets all three done flags, so the instruction screen shows again on
        // the next tap of a slot with no status or a rejected one.
        idFrontDone = false
        idBackDone = false
        avatarDone = false
        super.onValueChanged(key, value)
    }

    override fun getRequiredImages(): ArrayList<DocumentImageRow> {
        return documentRows
    }

    override fun trackContinueClick() {
        super.trackContinueClick()
        val allApproved = documentRows.all {
            it.image1.photoDocument?.status == DocumentStatus.STATUS_APPROVED.status &&
                    (it.image2 == null || it.image2!!.photoDocument?.status == DocumentStatus.STATUS_APPROVED.status)
        }

        val anyRejected = documentRows.any {
            it.image1.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status ||
                    it.image2?.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status
        }

        // This reads as (!ekycEnabled && !anyRejected) || allApproved. It sends code 1 when every
        // photo is approved, or when eKYC is off and nothing is rejected. Otherwise it sends code
        // 10, for example with eKYC on and one photo still pending.
        if (!ekycEnabled && !anyRejected || allApproved) {
            documentListener?.performAction(1)
        } else {
            documentListener?.performAction(10)
        }

        // The analytics event carries the supplier id from the application instance under the key
        // supplier_id.
        val params = bundleOf("supplier_id" to App.instance.supplierId)

        AnalyticsTracker.logEvent(
            "Documents",
            "eKYC_continue_btn",
            null,
            params)

    }

    override fun isErrorVisible(): Boolean {
        return ekycEnabled
    }

    override fun showSpecialHeader(): Boolean {
        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request 197 marks the pending slot done and opens the camera. A
        // cancel leaves the flag unset, so the next tap shows the instructions again.
        if (requestCode == 197 && resultCode == Activity.RESULT_OK) {
            when (pendingDocIndex) {
                1 -> avatarDone = true
                2 -> idFrontDone = true
                3 -> idBackDone = true
            }
            super.launchCamera()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle owner, so updates stop when the view is destroyed and the
        // observer is added again with each new view.
        registerDocumentViewModel.timestampResult.observe(viewLifecycleOwner, object : Observer<Resource<Unit>> {
            override fun onChanged(resource: Resource<Unit>) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        dismissLoading()
                        documentListener?.performAction(8)
                    }

                    Status.ERROR -> {
                        dismissLoading()

                        // The message is tested as an exception type, not read as text.
                        val error = resource.message
                        // Account exist error
                        if (error is BadRequestException && error.errorCode == "ACCOUNT_EXIST") {
                            documentListener?.performAction(14)
                            return
                        }

                        // Else: Document status error
                        val message = if (error is ApiException) error.description else ""
                        documentListener?.performAction(9, message)
                    }

                    Status.LOADING -> showLoading()

                    else -> {}
                }
            }
        })

    }

    /**
     * Called from VerificationFragment.retryRequiredPhoto to request the timestamp again from the
     * view model.
     */
    fun reload() {
        registerDocumentViewModel.refreshTimestamp()
    }

}
