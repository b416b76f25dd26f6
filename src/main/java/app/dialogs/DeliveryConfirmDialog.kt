/*
 * Shows a bottom sheet for confirming a delivery, with the time, location and photo rows shown
 * only when their flags ask for them, and filled from the public fields the caller sets.
 * onViewCreated wires each row, and updateConfirmButton enables confirm only when every required
 * value is present. Confirm hands failReason, deliveryTime and photoUrl to onConfirmCallback and
 * closes the sheet. onSetup starts a crop into a new cache file, then watches that file's upload;
 * on success it stores the url, shows the preview and rechecks the button. A redeliveryNote turns
 * the sheet into a display of that note, with confirm hidden.
 */
package app.dialogs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.api.DataController
import app.dialog.DialogUtils
import app.repository.Status
import app.util.DateFormatter
import app.util.DialogHelper
import com.garrefen.library.model.RedeliveryNote
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import dialog2.ProgressDialog2
import java.io.File
import java.util.Date
import javax.inject.Inject

/**
 * The flags are fixed at construction; readOnly is read only where the photo picker is opened, and
 * is passed negated.
 */
class DeliveryConfirmDialog(private val photoRequired: Boolean = false,
                            private val locationRequired: Boolean = false,
                            private val timeRequired: Boolean = false,
                            private val readOnly: Boolean = false,
                            private val redeliveryNote: RedeliveryNote? = null,
                            private val failListener: DialogHelper.FailActionListener? = null) : BaseBottomSheetDialog() {

    @Inject
    lateinit var dataController: DataController

    override fun injectInto(injector: OrderDialogInjector) = injector.injectDeliveryConfirmDialog(this)

    private var loadingDialog: ProgressDialog2? = null

    /**
     * These are read when the view is built, so the caller sets them before showing the sheet;
     * photoUrl is also replaced after a successful upload.
     */
    var onConfirmCallback: ((failReason: String?, deliveryTime: Date?, photoUrl: String?) -> Unit)? = null
    var routeStop: RouteStop? = null
    var failReason: String? = null
    var deliveryTime: Date? = null
    var photoUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.delivery_confirm_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timeLayout.visibility = if (timeRequired) View.VISIBLE else View.GONE
        locationLayout.visibility = if (locationRequired) View.VISIBLE else View.GONE
        photoLayout.visibility = if (photoRequired) View.VISIBLE else View.GONE
        confirmBtn.setOnClickListener {
            // Passes the values as they are at click time, then closes the sheet.
            onConfirmCallback?.invoke(failReason, deliveryTime, photoUrl)
            dismiss()
        }

        val currentDate = deliveryTime
        if (currentDate != null) {
            timeTxt.text = DateFormatter.formatDayMonthTimeShort(context, currentDate.time)
        }
        routeStop?.let { stop ->
            addressTxt.text = stop.address
        }

        failReason?.let { currentFailReason ->
            val failReasons = resources.getStringArray(R.array.fail_comments_key).plus(getString(R.string.fail_reasons_other))
            val failReasonLabels = resources.getStringArray(R.array.fail_comments).plus(getString(R.string.fail_reasons_label_other))
            reasonTxt.text = failReasonLabels[failReasons.indexOf(currentFailReason)]
        }

        photoBtn.setOnClickListener {
            openPhotoPicker(photoUrl, true, !readOnly)
        }
        previewImg?.setOnClickListener {
            openPhotoPicker(photoUrl, true, !readOnly)
        }

        // The reason, time and address rows each close the sheet and report to failListener; the
        // reason row sends 1, and the other two send the current failReason.
        reasonTxt.setOnClickListener {
            dismiss()
            failListener?.onDialogResult(1)
        }

        timeTxt.setOnClickListener {
            dismiss()
            failListener?.onDialogResult(failReason)
        }

        addressTxt.setOnClickListener {
            dismiss()
            failListener?.onDialogResult(failReason)
        }

        if (photoUrl != null) {
            previewImg?.visibility = View.VISIBLE
            photoBtn.visibility = View.GONE
            // The image loads after 500 ms, and the view is checked again because it may be gone
            // by then.
            previewImg?.postDelayed({
                if (previewImg != null)
                    Picasso.get().load(photoUrl).into(previewImg)
            }, 500)

        }

        // A redelivery note overrides the rows set up above: the address row appears only for a
        // non-blank address, and the time row only for a positive from_time.
        if (redeliveryNote != null) {
            val txtSecondary = resources.getColor(R.color.primary_txt_secondary)
            timeTxt.setTextColor(txtSecondary)
            addressTxt.setTextColor(txtSecondary)

            locationLayout.visibility = if (!redeliveryNote.address.isNullOrBlank()) View.VISIBLE else View.GONE
            addressTxt.text = redeliveryNote.address
            timeLayout.visibility = if (redeliveryNote.from_time > 0) View.VISIBLE else View.GONE
            // from_time is in seconds, so for example 90 becomes 90000 ms before formatting.
            timeTxt.text = DateFormatter.formatDayMonthTimeShort(context, redeliveryNote.from_time.toLong() * 1000)

        }


        // Runs last, so the button reflects the fields and the redelivery case set above.
        updateConfirmButton()
    }

    companion object {}

    override fun onSetup() {
        super.onSetup()
        loadingDialog = DialogUtils.showDialogIfNeeded(requireActivity(), loadingDialog)
        // A timestamp in the name gives each crop a new file in the cache dir.
        photoUri = Uri.fromFile(File(activity?.cacheDir, "cropped${System.currentTimeMillis()}.jpg"))
        launchCrop(requestCode, photoUri!!)


        // The upload is looked up by the local file path and observed for the life of the view;
        // statuses other than success and error leave the loading dialog up.
        photoUri?.path?.let {
            dataController.getUploadedAsset(it).observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        DialogUtils.dismissSafely(loadingDialog)
                        // Clearing photoUri ends this crop, and the uploaded url replaces any
                        // earlier photoUrl.
                        photoUri = null
                        photoUrl = it.data?.url
                        previewImg?.visibility = View.VISIBLE
                        photoBtn.visibility = View.GONE
                        previewImg?.postDelayed({
                            if (previewImg != null && !photoUrl.isNullOrBlank())
                                Picasso.get().load(photoUrl).into(previewImg)
                        }, 2000)
                        updateConfirmButton()
                    }
                    Status.ERROR -> {
                        DialogUtils.dismissSafely(loadingDialog)
                        context?.run {
                            Toast.makeText(this, R.string.error_retry, Toast.LENGTH_LONG).show()
                        }

                    }
                    else -> {}
                }
            }
        }
    }

    private fun updateConfirmButton() {
        confirmBtn.apply {
            // Each requirement passes when its flag is off or its value is set; for example,
            // photoRequired true with photoUrl null disables confirm whatever the other two are.
            isEnabled = (!locationRequired or (routeStop != null)) and
                    (!photoRequired or (photoUrl != null)) and
                    (!timeRequired or (deliveryTime != null))

            // With a redelivery note, the confirm button is hidden altogether.
            visibility = if (redeliveryNote != null) View.GONE else View.VISIBLE
        }
    }
}

// Views of delivery_confirm_dialog (null before the view exists or after it is gone).
private val DeliveryConfirmDialog.timeLayout get() = view?.findViewById<View>(R.id.timeLayout)!!
private val DeliveryConfirmDialog.locationLayout get() = view?.findViewById<View>(R.id.locationLayout)!!
private val DeliveryConfirmDialog.photoLayout get() = view?.findViewById<View>(R.id.photoLayout)!!
private val DeliveryConfirmDialog.confirmBtn get() = view?.findViewById<Button>(R.id.confirmBtn)!!
private val DeliveryConfirmDialog.timeTxt get() = view?.findViewById<TextView>(R.id.timeTxt)!!
private val DeliveryConfirmDialog.addressTxt get() = view?.findViewById<TextView>(R.id.addressTxt)!!
private val DeliveryConfirmDialog.reasonTxt get() = view?.findViewById<TextView>(R.id.reasonTxt)!!
private val DeliveryConfirmDialog.photoBtn get() = view?.findViewById<View>(R.id.photoBtn)!!
/**
 * Unlike the getters above, this one has no !!, so it yields null instead of throwing, and its
 * callers use safe calls.
 */
private val DeliveryConfirmDialog.previewImg get() = view?.findViewById<ImageView>(R.id.previewImg)
