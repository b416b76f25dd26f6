/*
 * Shows one cancel or return reason and collects the extra data that reason demands (a pickup
 * time, an address from a search screen, an uploaded photo, a typed description), writing each
 * value straight into the passed-in CancelReason. The requirement flags are read once from the
 * reason and decide which rows are shown and when the confirm button is enabled. Every input path
 * ends by calling updateConfirmButton, so the button always reflects the latest state. Confirming
 * asks for location and notification permission, copies the final text and photo URL into the
 * reason, and hands it to onConfirm.
 */
package app.dialogs

import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.dialog.DialogUtils
import app.util.DateFormatter
import app.util.DialogHelper
import app.util.Logger2
import app.api.GarrefenApi
import app.repository.Status
import app.util2.requestLocationAndNotifications
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.R
import com.garrefen.supplier.searchaddress.SearchAddressActivity
import com.squareup.picasso.Picasso
import dialog2.ProgressDialog2
import java.io.File
import java.util.Date
import javax.inject.Inject

/**
 * The default reason gives the no-argument constructor that the system uses to re-create the
 * dialog (rotation, process restore); such a copy has neither the reason nor its listeners, so it
 * closes.
 */
class CancelReasonDialog2(
    private val reason: CancelReason = CancelReason(Reason(reasonType = "", titleEn = "")),
    private val cancellable: Boolean = true,
    private val listener: DialogHelper.FailActionListener? = null,
    private val readOnly: Boolean = false
) : AppDialogFragment() {

    companion object {}

    private var selectedStop: RouteStop? = null
    /**
     * Called with the same, now filled-in reason object after the confirm button is pressed and
     * the permission request reports granted; the caller must set it before the click.
     */
    var onConfirm: ((CancelReason) -> Unit)? = null
    /**
     * These flags are fixed at construction from reason.reason, so row visibility and the confirm
     * rules never change while the dialog is open.
     */
    private val photoRequired = reason.reason.requirePhoto()
    private val uploadRequired = reason.reason.requireUpload()
    private val locationRequired = reason.reason.requireLocation()
    /**
     * Either time requirement is enough to show the time row and to demand that a time be picked.
     */
    private val timeRequired = reason.reason.requireTime() || reason.reason.requireInputHour()
    private val descRequired = reason.reason.requireInputDesc()
    /**
     * Set only from a successful upload result; a non-null value satisfies the photo/upload
     * requirement and is copied into reason.imageUrl on confirm.
     */
    var photoUrl: String? = null
    /**
     * Passed back into showDialogIfNeeded, so repeated uploads work with the same progress dialog
     * field.
     */
    private var loadingDialog: ProgressDialog2? = null
    /**
     * Filled in by onAttach; preparePhotoUpload uses it, so it must not run before the fragment is
     * attached.
     */
    @Inject
    lateinit var dataController: GarrefenApi

    /**
     * If the generated component is not an OrderDialogInjector, the cast gives null and no
     * injection happens.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as? OrderDialogInjector)?.inject(this)
    }


    /**
     * Request code 101 is the only code onActivityResult handles, which ties the search result
     * back to this dialog.
     */
    private fun openAddressSearch() {
        val intent = Intent(requireActivity(), SearchAddressActivity::class.java)
        startActivityForResult(intent, 101)
    }

    /**
     * Falls back to the select-location prompt whenever reason.address is null.
     */
    private fun updateAddressText() {
        reason.address?.let { address ->
            requireView().findViewById<AppCompatTextView>(R.id.addressTxt).text = address
        }?: run {
            requireView().findViewById<AppCompatTextView>(R.id.addressTxt).text = getString(R.string.select_location)
        }
    }

    private fun updateConfirmButton() {
        val confirmBtn = requireView().findViewById<AppCompatButton>(R.id.confirmBtn)
        // All three conditions must hold; for example, with location and photo required, an
        // address picked but no upload yet leaves photoUrl null and the button disabled.
        confirmBtn.isEnabled =
            (!locationRequired || reason.hasLocationData()) && // yêu cầu vị trí thì cần có vị trí
            ((!uploadRequired && !photoRequired) || (photoUrl != null)) && // yêu cầu upload / chụp hình thì cần có photoUrl
            (!timeRequired || reason.hasTimeData()) // yêu cầu giờ thì cần đã chọn giờ

        // The description rule is checked separately: a null description counts as length 0, and
        // "abcde" (5 characters) still disables the button, while 6 characters pass.
        if (reason.reason.requireInputDesc() && (reason.other?.length ?: 0) < 6) {
            confirmBtn.isEnabled = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            101 -> {
                if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                    // The address is taken even when geoLocation is null; in that case lat and lng
                    // keep whatever values they already had.
                    val stop = data.getParcelableExtra<RouteStop>("location")
                    stop?.let {
                        reason.address = it.address
                        val location = it.geoLocation
                        location?.let {
                            reason.lat = it.latitude
                            reason.lng = it.longitude
                        }
                        updateAddressText()
                        updateConfirmButton()
                    }
                }
            }
        }
    }

    /**
     * from_time and to_time are stored in seconds as Double, so they are multiplied by 1000 to get
     * the millisecond value Date expects.
     */
    private fun updateTimeText() {
        if (reason.hasTimeData()) {
            requireView().findViewById<AppCompatTextView>(R.id.timeTxt)!!.text = DateFormatter.formatScheduleRange(requireContext(), Date((reason.from_time * 1000).toLong()), Date((reason.to_time * 1000).toLong()))
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.timeTxt).text = getString(R.string.select_return_time)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_cancel_reason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)

        // isPoc chooses between the cancel and return wording for the title.
        requireView().findViewById<AppCompatTextView>(R.id.titleTxt)!!.text = if (reason.isPoc()) getString(R.string.select_cancel_reason) else getString(R.string.select_return_reason)
        requireView().findViewById<LinearLayout>(R.id.timeLayout).visibility = if (timeRequired) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.locationLayout).visibility = if (locationRequired) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.photoLayout).visibility =  if (uploadRequired || photoRequired) View.VISIBLE else View.GONE
        Logger2.log("currentReason", reason.reason.requires.toString())

        requireView().findViewById<AppCompatImageButton>(R.id.closeBtn).setOnClickListener {
            dismiss()
        }

        // In read-only mode, no click or text listeners are attached, so the photo, time, address
        // and reason rows show their data but cannot be changed.
        if (readOnly) {
            requireView().findViewById<LinearLayout>(R.id.confirmLayout).visibility = View.GONE
            requireView().findViewById<AppCompatEditText>(R.id.otherEdit).isEnabled = false
        } else {

            requireView().findViewById<LinearLayout>(R.id.confirmLayout).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.confirmBtn).setOnClickListener {
                // Nothing happens if permission is refused; the dialog stays open, and the reason
                // is not passed to onConfirm.
                requireActivity().requestLocationAndNotifications { granted ->
                    if (granted) {
                        // The typed text is copied only when the description row is visible, so
                        // reasons without that requirement keep their existing other value.
                        if (requireView().findViewById<LinearLayout>(R.id.otherLayout).visibility == View.VISIBLE) {
                            reason.other = requireView().findViewById<AppCompatEditText>(R.id.otherEdit).text.toString()
                        }
                        photoUrl?.let {
                            reason.imageUrl = it
                        }
                        onConfirm?.invoke(reason)

                        dismiss()
                    }
                }
            }

            requireView().findViewById<AppCompatEditText>(R.id.otherEdit).isEnabled = true
            // Keeps reason.other in sync on every edit so the six-character rule is re-checked as
            // the user types.
            requireView().findViewById<AppCompatEditText>(R.id.otherEdit).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, x: Int, y: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    reason.other = editable.toString()
                    updateConfirmButton()
                }
            })

            requireView().findViewById<AppCompatTextView>(R.id.photoBtn).setOnClickListener {
                showPhotoPicker(photoUrl, photoRequired, uploadRequired)
            }

            requireView().findViewById<AppCompatImageView>(R.id.previewImg).setOnClickListener {
                showPhotoPicker(photoUrl, photoRequired, uploadRequired)
            }

            // The dialog is dismissed first, then the listener receives a result code chosen by
            // isPoc.
            requireView().findViewById<AppCompatTextView>(R.id.reasonTxt).setOnClickListener {
                dismiss()
                if (reason.isPoc()) listener?.onDialogResult(1001) else listener?.onDialogResult(1002)
            }

            requireView().findViewById<AppCompatTextView>(R.id.timeTxt).setOnClickListener {
                // Passes 0 when the reason asks for an input hour and 7 otherwise as the picker's
                // start argument.
                val start = if (reason.reason.requireInputHour()) 0 else 7
                DialogUtils.showDayHourRangePicker(requireActivity(), Date(), 0, start, object : DialogUtils.ResultCallback { override fun onResult(result: Any) {
                    if (result is Date) {
                        // The picked Date is converted to seconds and a 30-minute window is added;
                        // a result of 3,600,000 ms gives from_time 3600 and to_time 5400.
                        reason.from_time = (result.time / 1000).toDouble()
                        reason.to_time = (result.time / 1000 + 30 * 60).toDouble() // 30 phút kể từ đến
                        updateTimeText()
                        updateConfirmButton()
                    }
                } })
            }
            requireView().findViewById<AppCompatTextView>(R.id.addressTxt).setOnClickListener {
                openAddressSearch()
            }
        }

        // selectedStop is not assigned anywhere in this class, so this only applies if it is set
        // from elsewhere in the class code.
        selectedStop?.let {
            requireView().findViewById<AppCompatTextView>(R.id.addressTxt).text = it.address
        }

        // A blank note hides the row as well; only non-blank HTML is rendered.
        reason.bulkyNote?.takeIf { !it.isNullOrBlank() }?.let {
            requireView().findViewById<HtmlTextView>(R.id.bulkyNoteTxt).apply {
                setHtmlText(it)
                visibility = View.VISIBLE
            }
        } ?: run {
            requireView().findViewById<HtmlTextView>(R.id.bulkyNoteTxt).visibility = View.GONE
        }

        // Unlike the note, an empty but non-null hint still makes the row visible.
        reason.photoHint?.let {
            requireView().findViewById<AppCompatTextView>(R.id.photoHintTxt).apply {
                visibility = View.VISIBLE
                text = it
            }
        } ?: run {
            requireView().findViewById<AppCompatTextView>(R.id.photoHintTxt).visibility = View.GONE
        }
        // Hiển thị ô nhập mô tả khi lý do yêu cầu
        if (descRequired) {
            // In editable mode, the text watcher is already attached, so this setText also writes
            // the same text back to reason.other and re-checks the button.
            requireView().findViewById<LinearLayout>(R.id.otherLayout).visibility = View.VISIBLE
            requireView().findViewById<AppCompatEditText>(R.id.otherEdit).setText(reason.other)
        } else requireView().findViewById<LinearLayout>(R.id.otherLayout).visibility = View.GONE

        // Uses the English title when no Vietnamese title is present.
        requireView().findViewById<AppCompatTextView>(R.id.reasonTxt).text = reason.reason.titleVi ?: reason.reason.titleEn

        // Xử lý update ảnh khi map lại reason
        reason.imageUrl?.let { url ->
            val previewImg = requireView().findViewById<AppCompatImageView>(R.id.previewImg)
            previewImg.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.photoBtn).visibility = View.GONE
            // Looks the image view up again after 500 ms; if the view is gone by then, view is
            // null and nothing is loaded.
            previewImg.postDelayed({
                this@CancelReasonDialog2.view?.findViewById<AppCompatImageView>(R.id.previewImg)?.let { boundPreview ->
                    Picasso.get().load(url).into(boundPreview)
                }
            }, 500L)
        }

        // Run last so the address, time and button reflect the reason's initial data after all the
        // rows above are set up.
        updateAddressText()
        updateTimeText()
        updateConfirmButton()
    }

    /**
     * Shows the progress dialog, asks for an image written to a new cache file, and observes the
     * upload for that file path, tied to the view lifecycle.
     */
    override fun preparePhotoUpload() {
        super.preparePhotoUpload()

        loadingDialog = DialogUtils.showDialogIfNeeded(requireActivity(), loadingDialog)

        // The millisecond timestamp in the file name gives each attempt its own cache file.
        photoUri = Uri.fromFile(File(activity?.cacheDir, "cropped${System.currentTimeMillis()}.jpg"))
        requestImage(requestCode, photoUri)
        photoUri?.path?.let {
            // Because the observer uses viewLifecycleOwner, it stops receiving updates once the
            // dialog's view is destroyed.
            dataController.getUploadedAsset(it).observe(viewLifecycleOwner) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        DialogUtils.dismissSafely(loadingDialog)
                        // Clearing photoUri after success means the next preparePhotoUpload call
                        // starts with a new file.
                        photoUri = null
                        photoUrl = resource.data?.url

                        val previewImg = requireView().findViewById<AppCompatImageView>(R.id.previewImg)
                        previewImg.visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.photoBtn).visibility = View.GONE
                        // The image is loaded 2 seconds later through a fresh view lookup; a blank
                        // URL is skipped.
                        previewImg.postDelayed({
                            // Kiểm tra xem previewImg có còn tồn tại không
                            view?.findViewById<AppCompatImageView>(R.id.previewImg)?.let { boundPreview ->
                                photoUrl?.let {
                                    if (!it.isBlank()) {
                                        Picasso.get().load(it).into(boundPreview)
                                    }
                                }
                            }
                        }, 2000L)
                        // This enables the button when the photo was the last missing requirement.
                        updateConfirmButton()
                    }

                    // On error, photoUrl keeps its previous value, so a photo requirement that was
                    // not met before stays unmet.
                    Status.ERROR -> {
                        DialogUtils.dismissSafely(loadingDialog)
                        context?.let {
                            Toast.makeText(it, R.string.error_occurs, Toast.LENGTH_LONG).show()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

}
