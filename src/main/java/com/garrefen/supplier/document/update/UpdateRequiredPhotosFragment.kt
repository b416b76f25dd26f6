/*
 * Runs a document upload screen for the avatar and both sides of an ID card, supplying its rows
 * and answering false to isTypeAllowed, showSpecialHeader, showBanner and showInstruction. When
 * both remote flags are on, picking a document that has no status or was rejected first opens
 * EKYCInstructionsActivity. Its OK result marks that step done and opens the camera, so the
 * instructions appear once per document until onValueChanged clears the flags. A chip-based ID
 * checkbox on the ID row is seeded from the newest stored ID photo and sends each toggle to
 * dataController. Submission results from registerDocumentViewModel.mappedResult lead to the
 * success or failure screen.
 */
package com.garrefen.supplier.document.update

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.model.Profile
import com.garrefen.library.model.ekyc.DocumentImageItem
import com.garrefen.library.model.ekyc.DocumentImageRow
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.register.EKYCInstructionsActivity
import app.dialog.RemoteConfig
import app.api.GarrefenApi as DataController
import util.ResultWrapper as Event
import javax.inject.Inject
import app.repository.Resource
import app.repository.Status
import androidx.navigation.fragment.NavHostFragment
import app.util.AndroidUtils
import app.util.ErrorDialogs

class UpdateRequiredPhotosFragment : Hilt_UpdateRequiredPhotosFragment() {

    /**
     * Holds the last instruction step opened: 0 for none yet, 1 for the avatar, 2 for the ID front
     * and 3 for the ID back. onActivityResult reads it to mark that step done, and nothing resets
     * it.
     */
    private var ekycStep = 0
    /**
     * Set after that document's instructions return OK, so startWithInstruction skips them the
     * next time; onValueChanged resets all three flags to false.
     */
    private var avatarUpdated = false
    private var idFrontUpdated = false
    private var idBackUpdated = false

    /**
     * Null until known. onProfileLoaded fills it only while it is null, and a checkbox tap sets
     * it; the checkbox shows null as unchecked.
     */
    var chipBasedIdCard: Boolean? = null

    /**
     * Read once when the fragment is constructed, so a later change to the remote value does not
     * reach this instance; isErrorVisible returns it as well.
     */
    private val ekycEnabled = RemoteConfig.getBoolean("supplier_use_ekyc")

    /**
     * Row order is relied on elsewhere. startWithInstruction reads index 0 as the avatar and index 1 as ID
     * front (image1) and back (image2). notifyItemChanged(1) redraws the ID row.
     */
    private val documentRows = arrayListOf(
        DocumentImageRow(
            R.string.dua_photo,
            DocumentImageItem(
                DocumentType.TYPE_AVATAR,
                R.drawable.ic_avatar_placeholder,
                0
            )
        ),
        DocumentImageRow(
            R.string.ekyc_front_front_of_id_card_sub_header,
            DocumentImageItem(
                DocumentType.TYPE_ID_FRONT,
                R.drawable.ic_id_front_placeholder,
                R.string.ekyc_front_front_of_id_card
            ),
            DocumentImageItem(
                DocumentType.TYPE_ID_BACK,
                R.drawable.ic_id_back_placeholder,
                R.string.ekyc_front_of_badge_card
            ),
        ),
    )

    @Inject
    lateinit var dataController: DataController

    /**
     * Returns the live list rather than a copy, so changes made through it reach the row indices
     * used below.
     */
    override fun getRequiredImages(): ArrayList<DocumentImageRow> {
        return documentRows
    }

    override fun isErrorVisible(): Boolean {
        return ekycEnabled
    }

    /**
     * True only when the base check passes and at least one of avatar, ID front or ID back is in
     * uploadedTypes. Any one of them is enough; for example, an uploaded avatar alone satisfies
     * it.
     */
    override fun hasAllRequiredDocuments(): Boolean {
        return super.hasAllRequiredDocuments() && (uploadedTypes.contains(DocumentType.TYPE_AVATAR.type)
                || uploadedTypes.contains(DocumentType.TYPE_ID_FRONT.type)
                || uploadedTypes.contains(DocumentType.TYPE_ID_BACK.type))
    }

    /**
     * Answers false for every type, null included.
     */
    override fun isTypeAllowed(type: DocumentType?): Boolean {
        return false
    }

    override fun showSpecialHeader(): Boolean {
        return false
    }

    override fun showBanner(): Boolean {
        return false
    }

    override fun showInstruction(): Boolean {
        return false
    }

    override fun configureContinueButton(button: Button?) {
        button?.text = getString(R.string.update_document)
    }

    /**
     * Inflating with attachToRoot false only builds the view, so it is added by hand after
     * clearing earlier children. This leaves a single footer view even if the method runs again.
     */
    override fun configureFooter(footer: LinearLayoutCompat) {
        val footerView = layoutInflater.inflate(
            R.layout.layout_update_document_text,
            footer,
            false
        )
        footer.run {
            removeAllViews()
            addView(footerView)
        }
    }

    override fun bindItemHeader(header: LinearLayout, document: DocumentImageRow) {
        // Only the ID row, whose first image is the front, gets a header holding a chip-based ID
        // checkbox; the avatar row's header is hidden.
        if (document.image1.type == DocumentType.TYPE_ID_FRONT) {

            val checkboxView = LayoutInflater.from(header.context)
                .inflate(R.layout.supplier_checkbox, header, false)

            checkboxView.findViewById<CheckedTextView>(R.id.text)!!.text = getString(R.string.chip_based_id_card)
            checkboxView.findViewById<CheckedTextView>(R.id.text)!!.setCheckMarkDrawable(R.drawable.chip_based_check)
            checkboxView.findViewById<CheckedTextView>(R.id.text)!!.isChecked = chipBasedIdCard ?: false

            // The new value is the inverse of what the view shows, so a null flag, shown
            // unchecked, becomes true on the first tap. Each tap is sent at once through
            // observeChipDocument.
            checkboxView.findViewById<CheckedTextView>(R.id.text)!!.setOnClickListener {
                chipBasedIdCard = checkboxView.findViewById<CheckedTextView>(R.id.text)!!.isChecked.not()
                checkboxView.findViewById<CheckedTextView>(R.id.text)!!.isChecked = chipBasedIdCard!!
                observeChipDocument(chipBasedIdCard!!)
            }


            checkboxView.findViewById<CheckedTextView>(R.id.text)!!.background = null
            checkboxView.findViewById<CheckedTextView>(R.id.text)!!.setPadding(0, 0, 0, 0)

            header.setPadding(0, 0, 0, AndroidUtils.dpToPixels(requireContext(), 8f).toInt())

            // Replaces any existing layout params so the header spans the full width, with 16 dp
            // side margins and 8 dp top and bottom margins.
            header.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = AndroidUtils.dpToPixels(requireContext(), 16f).toInt()
                topMargin = AndroidUtils.dpToPixels(requireContext(), 8f).toInt()
                marginEnd = AndroidUtils.dpToPixels(requireContext(), 16f).toInt()
                bottomMargin = AndroidUtils.dpToPixels(requireContext(), 8f).toInt()
            }

            // Clears earlier children so that a rebind, such as notifyItemChanged(1) from
            // onProfileLoaded, still holds a single checkbox.
            header.removeAllViews()
            header.addView(checkboxView.findViewById(R.id.text))
            header.setBackgroundResource(R.drawable.top_rounded_white_bg)
            header.isVisible = true
        } else {
            // Hide the header if it's not TYPE_ID_FRONT
            header.isVisible = false
        }
    }

    /**
     * Sends the chip-based flag with the ID back type and null for the other arguments. Only an
     * ERROR status is acted on, by showing a dialog; other statuses are ignored.
     */
    private fun observeChipDocument(isChipBasedIdCard: Boolean) {
        dataController.sendFeedback(
            null,
            DocumentType.TYPE_ID_BACK.type,
            isChipBasedIdCard,
            null
        ).observe(viewLifecycleOwner,
            Observer {
                when (it?.status) {
                    Status.ERROR -> {
                        ErrorDialogs.showError(activity, it?.message, R.string.error)
                    }
                    else -> {}
                }
            }
        )
    }

    override fun onProfileLoaded(profile: Profile?) {
        super.onProfileLoaded(profile)
        // Fetches stored photos only while the flag is unknown, so a value already set by a tap is
        // not overwritten.
        if (chipBasedIdCard == null) {
            dataController.getPhotoDocuments().observe(
                viewLifecycleOwner,
                Observer {
                    when (it.status) {
                        Status.ERROR -> {
                            ErrorDialogs.showError(activity, it.message, R.string.error)
                        }

                        Status.SUCCESS -> {
                            // Picks the most recently updated ID front or back photo, with a
                            // missing time counting as 0.0. For example, a front at 100.0 and a
                            // back at 200.0 gives the back. If that photo's flag is null nothing
                            // changes, even when an older photo has a value.
                            it.data?.filter {
                                it.type == DocumentType.TYPE_ID_FRONT.type || it.type == DocumentType.TYPE_ID_BACK.type
                            }?.maxByOrNull { it.lastUpdateTime ?: 0.0 }?.let {
                                it.chipBasedIdCard?.let {
                                    this.chipBasedIdCard = it
                                    val imageList = requireView().findViewById<RecyclerView>(R.id.imageList)
                                    // Row 1 is redrawn only when the list already has an adapter,
                                    // so its checkbox rebinds with the loaded value.
                                    if (imageList.adapter != null) {
                                        imageList.adapter?.notifyItemChanged(1)
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
            )
        }
    }

    // Shows the eKYC instructions first when the selected document is missing or was rejected
    override fun startWithInstruction(instructionAnswered: String?, fromCamera: Boolean, fromGallery: Boolean) {
        // With this flag off, every step goes straight to super.startWithInstruction.
        if (RemoteConfig.getBoolean("driver_ekyc_instruction")) {
            // documentType is the document being picked. A missing status or a rejected status
            // opens step 1's instructions unless avatarUpdated shows they were already passed; any
            // other status falls through to super.
            if (ekycEnabled && documentType == DocumentType.TYPE_AVATAR && !avatarUpdated) {
                if (documentRows[0].image1.photoDocument?.status == null) {
                    // Returning here skips super.startWithInstruction. The flow resumes from
                    // onActivityResult through launchCamera, and request code 197 must match the
                    // check there.
                    EKYCInstructionsActivity.startForResult(this, 1, 197)
                    ekycStep = 1
                    return
                }

                if (documentRows[0].image1.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                    EKYCInstructionsActivity.startForResult(this, 1, 197)
                    ekycStep = 1
                    return
                }
            }

            // Applies the same check to the ID front, read from row 1's first image, as step 2.
            if (ekycEnabled && documentType == DocumentType.TYPE_ID_FRONT && !idFrontUpdated) {
                if (documentRows[1].image1.photoDocument?.status == null) {
                    EKYCInstructionsActivity.startForResult(this, 2, 197)
                    ekycStep = 2
                    return
                }

                if (documentRows[1].image1.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                    EKYCInstructionsActivity.startForResult(this, 2, 197)
                    ekycStep = 2
                    return
                }
            }

            // The ID back is read from row 1's second image. A missing image2 also gives a null
            // status, so it opens step 3's instructions too.
            if (ekycEnabled && documentType == DocumentType.TYPE_ID_BACK && !idBackUpdated) {
                if (documentRows[1].image2?.photoDocument?.status == null) {
                    EKYCInstructionsActivity.startForResult(this, 3, 197)
                    ekycStep = 3
                    return
                }

                if (documentRows[1].image2?.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                    EKYCInstructionsActivity.startForResult(this, 3, 197)
                    ekycStep = 3
                    return
                }
            }
        }
        // Reached when either remote flag is off, when the step was already passed, or when the
        // document exists with a status other than rejected.
        super.startWithInstruction(instructionAnswered, fromCamera, fromGallery)
    }

    /**
     * Refreshes the view model's timestamp before logging the continue click with the supplier id.
     */
    override fun trackContinueClick() {
        registerDocumentViewModel.refreshTimestamp()
        AnalyticsTracker.logEvent("UpdateDocuments", "eKYC_continue_btn", null, bundleOf(
            "supplier_id" to App.instance.supplierId))

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 197 continues. A cancel leaves the flag false, so the
        // instructions appear again on the next pick. For example, with ekycStep 2 the method sets
        // idFrontUpdated and opens the camera without passing back through startWithInstruction.
        if (requestCode == 197 && resultCode == Activity.RESULT_OK) {
            when (ekycStep) {
                1 -> avatarUpdated = true
                2 -> idFrontUpdated = true
                3 -> idBackUpdated = true
            }
            super.launchCamera()
        }
    }

    /**
     * Any changed value clears all three flags before the base class handles it, so the
     * instructions show again for a document that is still missing or rejected.
     */
    override fun onValueChanged(tag: String?, image: Any?) {
        idFrontUpdated = false
        idBackUpdated = false
        avatarUpdated = false
        super.onValueChanged(tag, image)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerDocumentViewModel.mappedResult.observe(viewLifecycleOwner, object : Observer<Event<Resource<Unit>>> {
            override fun onChanged(t: Event<Resource<Unit>>) {
                // Content that the wrapper returns as null is skipped. SUCCESS clears loading and
                // the uploaded types before opening the success screen. ERROR only clears loading
                // before the failure screen, so the uploaded types are kept.
                t.getContentIfNotHandled()?.let { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            dismissLoading()
                            removeUploadedTypes()
                            NavHostFragment.findNavController(this@UpdateRequiredPhotosFragment)
                                .navigate(R.id.verificationSuccessFragment)
                        }
                        Status.ERROR -> {
                            dismissLoading()
                            NavHostFragment.findNavController(this@UpdateRequiredPhotosFragment)
                                .navigate(R.id.verificationFailedFragment)
                        }
                        Status.LOADING -> {
                            showLoading()
                        }
                        else -> {}
                    }
                }
            }
        })
    }
}
