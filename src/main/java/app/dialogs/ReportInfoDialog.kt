/*
 * Shows a form that cannot be cancelled by the back key or an outside tap. The Reason's require
 * flags decide which fields are visible, and the form hands the entered values to the listener as
 * a ReportIssueData on confirm. The address search result, the date picker's onResult, the fee
 * watcher, the destination picker and the upload observer each write their field and then call
 * updateConfirmButton, which re-runs isFormValid. Photos live in two index-aligned lists: photos
 * holds the local cropped file URI, and uploadPhotos holds the uploaded URL at the same index, or
 * an empty string while that upload is pending. setStops must provide the route stops before the
 * destination picker has anything to list.
 */
package app.dialogs

import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.Context
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.dialog.DialogUtils
import dialog2.ProgressDialog2
import app.repository.Status
import app.api.GarrefenApi
import app.util.DateFormatter
import app.util.DialogHelper
import app.util.ToastHelper
import app.util.formatWholeNumber
import app.util2.requestLocationAndNotifications
import app.util2.setDefaultSafeClickListener

import com.garrefen.library.model.ReportIssueData
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.widget.AhaButton
import com.garrefen.library.widget.AhaEditText
import com.garrefen.library.widget.InstantAutoComplete
import com.garrefen.supplier.PhotosActivity
import com.garrefen.supplier.R
import com.garrefen.supplier.searchaddress.SearchAddressActivity
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso

import java.io.File
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Collects the extra details a Reason asks for. Each requireX flag shows one field and gates the
 * confirm button. The result is delivered to listener as a ReportIssueData.
 * The default reason gives the no-argument constructor that the system uses to re-create the
 * dialog (rotation, process restore); such a copy has neither the reason nor its listener, so it
 * closes.
 */
class ReportInfoDialog(
    reason: Reason = Reason(reasonType = "", titleEn = ""),
    private val listener: DialogHelper.ReportDialogListener? = null
) :
    BaseDialogFragment(), DialogUtils.ResultCallback {
    /**
     * MAX_PHOTOS caps the photo grid; TYPE_PHOTO and TYPE_ADD are the two view types returned by
     * getItemViewType.
     */
    companion object {
        private const val MAX_PHOTOS: Int = 5
        private const val TYPE_PHOTO: Int = 0
        private const val TYPE_ADD: Int = 1
    }

    var reason: Reason = reason
        private set
    /**
     * Set only through setStops and passed unchanged to DestinationsDialog.
     */
    var multiSelect: Boolean = false
        private set
    /**
     * Set from the destination picker and required by isFormValid when the reason asks for a
     * destination; its address and coordinates fill the routeStop fields on confirm.
     */
    var destinationStop: RouteStop? = null
    /**
     * Index into stops of the last picked destination; copied into currentPosLocation only when
     * non-null.
     */
    var selectedPosition: Int? = null

    /**
     * Filled by onAttach through the injector and used only for photo uploads, so
     * launchPhotoPicker must not run before attach.
     */
    @Inject
    lateinit var dataController: GarrefenApi
    /**
     * The safe cast means that when the generated component is not an OrderDialogInjector,
     * injection is skipped without error and dataController stays uninitialized.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as? OrderDialogInjector)?.inject(this)
    }
    /**
     * Shown while a photo upload runs and dismissed on success or error; showDialogIfNeeded
     * receives the current instance, and its return value replaces it.
     */
    private var progressDialog: ProgressDialog2? = null
    /**
     * Set only by onResult from the date picker or by restoreState; required when the reason asks
     * for a time or an hour.
     */
    var selectedTime: Date? = null
        private set
    /**
     * Set from the address search result under request code 105, or from restored state.
     */
    var addressStop: RouteStop? = null
        private set
    /**
     * Parsed amount from the fee field; null covers empty, unparsable and out-of-range input
     * alike, so isFormValid treats them the same.
     */
    var fee: Double? = null
    /**
     * Starts empty and is replaced by setStops.
     */
    private var stops: List<RouteStop> = mutableListOf()
    /**
     * One local cropped-file URI per photo cell, index-aligned with uploadPhotos, so every add or
     * remove must touch both lists at the same position.
     */
    private var photos = arrayListOf<String>()
    /**
     * Uploaded URLs parallel to photos; an empty string marks an upload still in progress.
     */
    private var uploadPhotos = arrayListOf<String>()

    /**
     * Runs from onCreateView, onViewCreated and onViewStateRestored. In onCreateView no view
     * exists yet, so only the fields are restored. The last call re-binds them after the framework
     * has restored the views' own state. A re-created copy closes in onViewCreated before its call.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        // A fresh dialog has nothing to restore.
        if (savedInstanceState == null) return

        // onSaveInstanceState writes -1 when no time was picked; the check for a value above zero
        // turns that, or a missing key, back into null.
        val timeMillis = savedInstanceState.getLong("time", -1)
        if (timeMillis > 0) {
            selectedTime = Date(timeMillis)
        }
        addressStop = savedInstanceState.getParcelable("location")
        // The fee is written only when set, so the 0.0 default stands for absent; the fee watcher
        // nulls anything below 1000, so a real fee of 0.0 never needs storing.
        fee = savedInstanceState.getDouble("fee", 0.0)
        if (fee == 0.0) fee = null

        // Missing lists fall back to empty so the adapter never indexes null; both keys are saved
        // together, which keeps the lists aligned.
        photos = savedInstanceState.getStringArrayList("photos") ?: arrayListOf()
        uploadPhotos = savedInstanceState.getStringArrayList("upload_photos") ?: arrayListOf()

        // Pushes the restored values into whichever views already exist.
        bindFormValues()
    }

    /**
     * Checks only the fields the reason requires; fields it does not require pass whatever they
     * hold. Example: a reason that requires only a photo is valid once one uploadPhotos entry is
     * non-blank, even while other uploads are still pending.
     */
    private fun isFormValid(): Boolean {
        // The description rule applies only while the field is shown, which onViewCreated ties to
        // requireInputDesc; the length must be 6 to 240 inclusive, so 5 characters fail and 6
        // pass.
        if (requireView().findViewById<AhaEditText>(R.id.inputOtherEdit).visibility == View.VISIBLE) {
            val text = requireView().findViewById<AhaEditText>(R.id.inputOtherEdit).text.toString()
            if (text.length !in 6..240) return false
        }
        if (reason.requireLocation() && addressStop == null) return false
        if (reason.requirePhoto() && uploadPhotos.none { it.isNotBlank() }) return false
        // Both time flags share the one inputTimeEdit field and selectedTime.
        if ((reason.requireTime() || reason.requireInputHour()) && selectedTime == null) return false
        if (reason.requireInputFee() && fee == null) return false
        if (reason.requireInputDestination() && destinationStop == null) return false
        return true
    }

    /**
     * Enables the confirm button exactly when isFormValid holds; it must be called after every
     * change to a value that isFormValid reads.
     */
    private fun updateConfirmButton() {
        if (isFormValid()) {
            requireView().findViewById<AhaButton>(R.id.confirmBtn).setEnable(true)
            requireView().findViewById<AhaButton>(R.id.confirmBtn).setType(0)
        } else {
            requireView().findViewById<AhaButton>(R.id.confirmBtn).setEnable(false)
            requireView().findViewById<AhaButton>(R.id.confirmBtn).setType(0)
        }
    }

    // May run before the view exists (from onCreateView), so every lookup is null-safe.
    private fun bindFormValues() {
        addressStop?.let { location ->
            view?.findViewById<AhaEditText>(R.id.inputAddressEdit)?.setText(location.address)
        }
        selectedTime?.let { time ->
            view?.findViewById<AhaEditText>(R.id.inputTimeEdit)
                ?.setText(DateFormatter.formatDayMonthTimeShort(context, time.time))
        }
        // Calling setText here fires the fee watcher once it is attached, and the watcher
        // re-parses the text and rewrites it in its own format.
        fee?.let { fee ->
            view?.findViewById<AhaEditText>(R.id.inputFeeEdit)?.setText(fee.toString())
        }
        // A new adapter makes the list rebind from the current photos and uploadPhotos.
        view?.findViewById<RecyclerView>(R.id.photoList)?.adapter = PhotoAdapter()
    }

    override fun getTheme(): Int = R.style.Aha_DialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog then closes only through the close button, a successful confirm, or the
        // re-creation check in onViewCreated.
        isCancelable = false
        // Only the fields can be restored here, because the views are inflated on the next line.
        restoreState(savedInstanceState)
        return inflater.inflate(R.layout.fragment_report_info_dialog, container, false)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // -1 stands for no time; restoreState ignores values that are not above zero.
        savedInstanceState.putLong("time", selectedTime?.time ?: -1)
        savedInstanceState.putParcelable("location", addressStop)
        // Left out when null so that restoreState's 0.0 default maps back to null.
        fee?.let { savedInstanceState.putDouble("fee", it) }
        savedInstanceState.putStringArrayList("photos", photos)
        savedInstanceState.putStringArrayList("upload_photos", uploadPhotos)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips all of the listener wiring below, so nothing is set up on a copy
        // that is closing.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        // The photo section shows for either requirePhoto or requireUpload, but isFormValid
        // demands a finished photo only for requirePhoto.
        requireView().findViewById<LinearLayout>(R.id.photoLayout).visibility =
            if (reason.requirePhoto() || reason.requireUpload()) View.VISIBLE else View.GONE
        if (requireView().findViewById<LinearLayout>(R.id.photoLayout).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.photoList)?.adapter = PhotoAdapter()
        }

        requireView().findViewById<AhaEditText>(R.id.inputAddressEdit).visibility =
            if (reason.requireLocation()) View.VISIBLE else View.GONE
        requireView().findViewById<AhaEditText>(R.id.inputTimeEdit).visibility =
            if (reason.requireTime() || reason.requireInputHour()) View.VISIBLE else View.GONE
        requireView().findViewById<AhaEditText>(R.id.inputFeeEdit).visibility =
            if (reason.requireInputFee()) View.VISIBLE else View.GONE
        requireView().findViewById<AhaEditText>(R.id.inputDestination).visibility =
            if (reason.requireInputDestination()) View.VISIBLE else View.GONE
        requireView().findViewById<AhaEditText>(R.id.inputOtherEdit).visibility =
            if (reason.requireInputDesc()) View.VISIBLE else View.GONE

        // The title is chosen by the default locale, and the reason field is display-only.
        val locale = Locale.getDefault()
        requireView().findViewById<AhaEditText>(R.id.reasonTxt).setText(reason.getTitle(locale))
        requireView().findViewById<AhaEditText>(R.id.reasonTxt).isEnabled = false
        // The description always comes from descriptionVi, whatever the locale.
        requireView().findViewById<AppCompatTextView>(R.id.tvDescription)
            .setText(reason.descriptionVi)

        // TYPE_CANCEL is reported before dismiss, so the listener hears of it while the dialog is
        // still attached.
        requireView().findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
            listener?.onReportEvent(DialogHelper.ReportEventType.TYPE_CANCEL)
            dismiss()
        }

        (requireView().findViewById<AhaEditText>(R.id.inputOtherEdit).findViewById<View>(com.garrefen.library.R.id.editText) as InstantAutoComplete?)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                // The description text is not copied into a field; each edit only re-runs
                // validation, which reads the view directly.
                override fun afterTextChanged(p0: Editable?) {
                    updateConfirmButton()
                }

            })
        requireView().findViewById<AhaEditText>(R.id.inputFeeEdit).addTextWatcher(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Detached while reformatting so setText does not re-enter this watcher.
                requireView().findViewById<AhaEditText>(R.id.inputFeeEdit)
                    .removeTextWatcher(this)
                // Example: "đ25,000" strips to "25000" and parses to 25000.0, which lies within
                // range, so the error clears and the field is rewritten with the đ prefix. "500"
                // parses but is below 1000, so an error is shown and fee becomes null. Text that
                // does not parse throws and ends in the catch with fee null.
                try {
                    fee =
                        editable.toString().replace(",", "").replace("đ", "").toDouble()
                    if (fee!! < 1000) {
                        requireView().findViewById<AhaEditText>(R.id.inputFeeEdit)
                            .error = context?.getString(R.string.amount_feee_invalid)
                        fee = null
                    } else if (fee!! > 100_000_000) {
                        requireView().findViewById<AhaEditText>(R.id.inputFeeEdit)
                            .error = context?.getString(R.string.amount_fee_max_error)
                        fee = null
                    } else {
                        requireView().findViewById<AhaEditText>(R.id.inputFeeEdit)
                            .error = null
                    }
                    requireView().findViewById<AhaEditText>(R.id.inputFeeEdit)
                        .setText("đ${fee!!.formatWholeNumber()}")
                    // Puts the cursor at the end of the replaced text.
                    requireView().findViewById<AhaEditText>(R.id.inputFeeEdit)
                        .setSelection(requireView().findViewById<AhaEditText>(R.id.inputFeeEdit).text.length)
                } catch (e: Exception) {
                    fee = null
                }
                // Validation and re-attaching also run after the catch, so the watcher stays
                // attached even when parsing fails.
                updateConfirmButton()
                requireView().findViewById<AhaEditText>(R.id.inputFeeEdit)
                    .addTextWatcher(this)
            }

        })

        // Validity is checked again on click; an invalid form gets a colored toast and the dialog
        // stays open.
        requireView().findViewById<AhaButton>(R.id.confirmBtn).setDefaultSafeClickListener {
            if (isFormValid()) {
                // The report is built only when the permission request reports success; otherwise
                // nothing is sent and the dialog stays open.
                requireActivity().requestLocationAndNotifications { success ->
                    if (success) {
                        val data = ReportIssueData()
                        data.note = requireView().findViewById<AhaEditText>(R.id.inputOtherEdit).text
                        // Every uploadPhotos entry is joined with a comma and a space, in list
                        // order.
                        data.imageUrl = uploadPhotos.joinToString(", ")
                        data.lat = addressStop?.getLocation()?.latitude
                        data.lng = addressStop?.getLocation()?.longitude
                        data.address = addressStop?.address
                        data.inputFee = fee
                        selectedTime?.let {
                            // Epoch milliseconds become seconds for the Int fields, and toTime is
                            // fromTime plus 1800 seconds, a 30-minute window: a fromTime of 1000
                            // gives a toTime of 2800.
                            data.fromTime = (it.time / 1000).toInt()
                            data.toTime = data.fromTime!! + 1800
                        }
                        if (requireView().findViewById<AhaEditText>(R.id.inputFeeEdit).visibility == View.VISIBLE) {
                            data.inputFee = fee
                        }
                        // The destination fields stay null when no destination was picked.
                        data.routeStopAddress = destinationStop?.address
                        data.routeStopLat = destinationStop?.lat
                        data.routeStopLng = destinationStop?.lng
                        if(selectedPosition != null) {
                            data.currentPosLocation = selectedPosition
                        }
                        // The listener receives the data before dismiss; with no listener the
                        // dialog just closes.
                        listener?.onReportEvent(DialogHelper.ReportEventType.TYPE_CONFIRM, data)
                        dismiss()
                    }
                }
            } else {
                ToastHelper.showColored(
                    requireContext(),
                    "Vui lòng cung cấp đầy đủ thông tin",
                    Gravity.BOTTOM,
                    color = "#21272A"
                )
            }
        }

        selectedTime?.let {
            requireView().findViewById<AhaEditText>(R.id.inputTimeEdit)
                .setText(DateFormatter.formatDayMonthTimeShort(context, it.time))
        }
        addressStop?.let {
            requireView().findViewById<AhaEditText>(R.id.inputAddressEdit).setText(it.address)
        }

        // The picked date comes back through onResult, because this dialog is passed as the
        // ResultCallback; the picker opens at the current choice, or at now.
        requireView().findViewById<AhaEditText>(R.id.inputTimeEdit).setOnClickListener {
            DialogUtils.showDayHourMinutePicker(
                context,
                selectedTime ?: Date(),
                1,
                if (reason.requireInputHour()) 1 else 7,
                this
            )
        }

        // The chosen address returns in onActivityResult under request code 105.
        requireView().findViewById<AhaEditText>(R.id.inputAddressEdit).setOnClickListener {
            startActivityForResult(
                Intent(
                    context,
                    SearchAddressActivity::class.java
                ), 105
            )
        }

        // Lists the stops given to setStops, together with the multiSelect flag.
        requireView().findViewById<AhaEditText>(R.id.inputDestination).setDefaultSafeClickListener {
            DestinationsDialog.show(childFragmentManager, stops, multiSelect, object :
                DestinationsDialog.OnDestinationSelectedListener {
                // which is an index into stops; every stop's isSelected is rewritten, so only that
                // index stays marked.
                override fun onSelected(which: Int) {
                    selectedPosition = which
                    stops.forEachIndexed { index, reportStopItem ->
                        reportStopItem.isSelected = index == which
                    }
                    destinationStop = stops[which]
                    requireView().findViewById<AhaEditText>(R.id.inputDestination)
                        .setText(destinationStop?.address)
                    requireView().findViewById<AhaEditText>(R.id.inputDestination)
                        .requestLayout()
                    updateConfirmButton()
                }
            })
        }

        // Sets the initial button state once every field has been configured.
        updateConfirmButton()

        // With no saved state this returns at once.
        restoreState(savedInstanceState)
    }

    /**
     * For a re-created copy this runs after onViewCreated has already called dismiss, and it binds
     * the restored values into the existing views.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        restoreState(savedInstanceState)
    }


    /**
     * Request code 105 is the address search started from inputAddressEdit, and 106 is the photo
     * viewer started from a photo cell.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            105 -> {
                data?.let {
                    // A returned intent without the extra sets addressStop to null, which fails
                    // validation again whenever a location is required.
                    addressStop = it.getParcelableExtra("location")
                    bindFormValues()
                    updateConfirmButton()
                }
            }

            106 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Each returned string is looked up in uploadPhotos and, when found, removed
                    // together with the photos entry at the same index. Example: uploads [a, b, c]
                    // and a returned [b] leave [a, c].
                    data?.getStringArrayListExtra("routes")?.forEach {
                        val index = uploadPhotos.indexOf(it)
                        if (index >= 0) {
                            uploadPhotos.removeAt(index)
                            photos.removeAt(index)
                        }

                    }
                    requireView().findViewById<RecyclerView>(R.id.photoList).adapter?.notifyDataSetChanged()
                }

            }
        }
    }

    /**
     * Only Date results are handled; a result of any other type is ignored.
     */
    override fun onResult(result: Any) {
        when (result) {
            is Date -> {
                selectedTime = result
                bindFormValues()
                updateConfirmButton()
            }
        }
    }

    /**
     * The crop output goes to a timestamped file in the cache directory. Its URI is appended to
     * photos with an empty placeholder in uploadPhotos, so the new cell shows a spinner until the
     * upload ends.
     */
    override fun launchPhotoPicker() {
        super.launchPhotoPicker()
        progressDialog = DialogUtils.showDialogIfNeeded(requireActivity(), progressDialog)
        val uri =
            Uri.fromFile(File(activity?.cacheDir, "cropped" + System.currentTimeMillis() + ".jpg"))
        pendingUri = uri
        startCropActivity(REQUEST_CROP, uri)
        photos.add(pendingUri.toString())
        // An empty entry marks an upload that has not finished yet.
        uploadPhotos.add("")
        requireView().findViewById<RecyclerView>(R.id.photoList).adapter?.notifyDataSetChanged()
        // The upload is observed with the view lifecycle, so updates stop once the view is
        // destroyed; the local uri is used for lookups because pendingUri is cleared on success.
        pendingUri?.path?.let { path ->
            dataController.getUploadedAsset(
                path
            ).observe(viewLifecycleOwner,
                Observer {
                    when (it.status) {
                        Status.SUCCESS -> {
                            DialogUtils.dismissSafely(progressDialog)
                            pendingUri = null
                            // The first empty placeholder is removed, and the URL is appended at
                            // the end of uploadPhotos.
                            it.data?.url?.let { url ->
                                uploadPhotos.remove("")
                                uploadPhotos.add(url)
                                view?.findViewById<RecyclerView>(R.id.photoList)?.adapter?.notifyDataSetChanged()
                            }
                            updateConfirmButton()
                        }

                        Status.ERROR -> {
                            DialogUtils.dismissSafely(progressDialog)
                            // The failed entry is found by its local URI and removed from both
                            // lists at that index.
                            val index = photos.indexOf(uri.toString())
                            if (index >= 0) {
                                photos.removeAt(index)
                                uploadPhotos.removeAt(index)
                            }
                            view?.findViewById<RecyclerView>(R.id.photoList)?.adapter?.notifyDataSetChanged()
                            updateConfirmButton()
                            context?.let { ctx ->
                                Toast.makeText(ctx, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                            }
                        }

                        else -> {

                        }
                    }
                })
        }
    }

    /**
     * Reads photos and uploadPhotos from the enclosing dialog directly, so changes show on the
     * next notifyDataSetChanged.
     */
    inner class PhotoAdapter() :
        RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            return when (viewType) {
                TYPE_PHOTO -> PhotoViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.vh_photo_item, parent, false
                    )
                ).apply {
                    itemView.findViewById<AppCompatImageView>(R.id.photo)
                        .setOnClickListener {
                            // The tag holds the position bound in onBindViewHolder.
                            val intValue = it.tag as Int
                            val intent = Intent(
                                activity,
                                PhotosActivity::class.java
                            )
                            // Only finished uploads are passed on; pending placeholders are
                            // filtered out.
                            intent.putStringArrayListExtra("routes",
                                uploadPhotos.filterNotNull()
                                    .filter { s -> s.isNotBlank() } as ArrayList<String>)
                            intent.putExtra("can_delete", true)
                            intent.putExtra("position", intValue)
                            startActivityForResult(
                                intent,
                                106
                            )
                        }

                    itemView.findViewById<AppCompatImageView>(R.id.deleteBtn)
                        .setOnClickListener {
                            val intValue = it.tag as Int
                            // Removes the same index from both lists to keep them aligned, then
                            // rebinds and re-validates.
                            photos.removeAt(intValue)
                            uploadPhotos.removeAt(intValue)
                            notifyDataSetChanged()
                            updateConfirmButton()
                        }
                }

                else -> PhotoViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_add_photo, parent, false)
                ).apply {
                    itemView.findViewById<AppCompatImageView>(R.id.imvAdd)
                        .setOnClickListener {
                            // Opens the picker only when the two lists have equal length.
                            if (uploadPhotos.size == photos.size) {
                                confirmWithPhotos(null, true, reason.requireUpload())
                            }

                        }
                }
            }
        }

        override fun onBindViewHolder(
            holder: PhotoViewHolder,
            position: Int
        ) {
            // The add cell needs no binding.
            if (getItemViewType(position) == TYPE_PHOTO) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.photo).tag =
                    position
                holder.itemView.findViewById<AppCompatImageView>(R.id.deleteBtn).tag =
                    position
                // A non-blank URL means the upload finished: the spinner hides, delete shows and
                // Picasso loads the URL. Otherwise the spinner stays, Glide shows the local file,
                // and delete stays hidden until the upload ends.
                if (!uploadPhotos[position].isNullOrBlank()) {
                    holder.itemView.findViewById<ProgressBar>(R.id.loading).visibility =
                        View.GONE
                    holder.itemView.findViewById<AppCompatImageView>(R.id.deleteBtn).visibility =
                        View.VISIBLE
                    Picasso.get().load(uploadPhotos[position])
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.photo))
                } else {
                    holder.itemView.findViewById<ProgressBar>(R.id.loading).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<AppCompatImageView>(R.id.deleteBtn).visibility =
                        View.GONE
                    if (!photos[position].isNullOrEmpty()) {
                        Glide.with(requireActivity())
                            .load(photos[position])
                            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.photo))
                    }
                }
            }
        }

        // One extra trailing cell for the add button while below the limit.
        override fun getItemCount(): Int {
            // Example: 3 photos give 4 cells with the add cell last; at 5 or more, coerceAtLeast
            // returns photos.size itself, so no add cell appears.
            return if (photos.size < MAX_PHOTOS) {
                photos.size + 1
            } else photos.size.coerceAtLeast(MAX_PHOTOS)
        }

        override fun getItemViewType(position: Int): Int {
            // The add cell exists only below the limit and always sits at the last position,
            // matching getItemCount.
            return if (photos.size < MAX_PHOTOS && position == itemCount - 1) TYPE_ADD else TYPE_PHOTO
        }

        inner class PhotoViewHolder(itemView: View) :
            RecyclerView.ViewHolder(
                itemView
            )
    }

    /**
     * Returns the list the dialog currently holds.
     */
    fun getStopsList(): List<RouteStop> = stops

    /**
     * A null list keeps the previous stops while multiSelect is still updated; call this before
     * the destination field is tapped.
     */
    fun setStops(stopsList: List<RouteStop>?, multiSelectEnabled: Boolean) {
        stopsList?.let { list ->
            stops = list
        }
        multiSelect = multiSelectEnabled
    }
}
