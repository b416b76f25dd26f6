/*
 * Shows a bottom sheet where the user completes a cancel reason: only the fields that the reason's
 * require* flags ask for are shown. The fields are a description, a location from the address
 * search screen, a time from a picker, a fee typed as text, a destination picked from stops, and
 * photos uploaded through GarrefenApi. Every input change calls updateConfirmButton, which enables
 * confirm when validateInput passes. Confirm copies the collected values into cancelReason, passes
 * it to the callback and dismisses. Picked values are saved to and restored from the instance
 * Bundle under fixed keys.
 */
package app.dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.api.GarrefenApi
import app.dialog.DialogUtils
import app.repository.Status
import app.util.DateFormatter
import app.util.MoneyFormat
import app.util.ToastHelper
import app.util.setVisibleWhen
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.library.widget.AhaButton
import com.garrefen.library.widget.AhaEditText
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.library.widget.InstantAutoComplete
import com.garrefen.supplier.PhotosActivity
import com.garrefen.supplier.R
import com.garrefen.supplier.searchaddress.SearchAddressActivity
import com.squareup.picasso.Picasso
import dialog2.ProgressDialog2
import java.io.File
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Bottom sheet that collects the extra details a cancel reason needs and passes the filled-in
 * reason to the callback. photos and uploadedPhotos are parallel lists: index i of each describes
 * the same picture, and "" in uploadedPhotos marks a picture whose upload hasn't finished.
 * The default reason gives the no-argument constructor that the system uses to re-create the
 * sheet (rotation, process restore); such a copy has neither the reason nor its callback, so it
 * closes.
 */
class CancelReasonDialog3(val cancelReason: CancelReason = CancelReason(Reason(reasonType = "", titleEn = ""))) : BaseBottomSheetDialog(), DialogUtils.ResultCallback  {
    /**
     * Set only by setCallback; if it is never set, confirming still fills cancelReason and
     * dismisses, but no one receives the result.
     */
    private var callback : CancelReasonCallback? = null
    /**
     * Used only by onSetup to upload the cropped photo and observe the upload status.
     */
    @Inject
    lateinit var dataController: GarrefenApi
    override fun injectInto(injector: OrderDialogInjector) = injector.inject(this)
    /**
     * Shown at the start of onSetup and dismissed when the upload reports SUCCESS or ERROR.
     */
    private var loadingDialog : ProgressDialog2? = null
    /**
     * Start of the chosen slot; confirm converts it to from_time in seconds with to_time 1800
     * seconds later. It is saved as milliseconds under "time", where -1 means none.
     */
    var selectedTime : Date? = null
    /**
     * Set only from the address search result (request 105). It is required when the reason needs
     * a location, and its coordinates and address go into the confirmed reason.
     */
    var location : RouteStop? = null
        private set
    /**
     * Stays null unless the fee field parses to a number from 1000 to 100000000. validateInput
     * needs it to be non-null when requireInputFee is set.
     */
    var fee: Double? = null
    /**
     * Always false, since the setter is private and nothing here assigns it; it is only passed to
     * DestinationsDialog.
     */
    var allowMultiple = false
        private set
    /**
     * The stop chosen in DestinationsDialog, required by validateInput when
     * requireInputDestination is set; it is not written to the Bundle.
     */
    var selectedStop: RouteStop? = null
    var selectedIndex: Int? = null
    private var photos = ArrayList<String>()
    private var uploadedPhotos = ArrayList<String>()
    /**
     * The candidates shown by DestinationsDialog; the caller must fill this before the destination
     * field is tapped, because onSelected indexes into it.
     */
    var stops: List<RouteStop> = ArrayList()
    companion object

    interface CancelReasonCallback {
        fun onReasonConfirmed(reason: CancelReason)
    }

    fun setCallback(callback: CancelReasonCallback) {
        this.callback = callback
    }

    /**
     * Reverses onSaveInstanceState: a time of -1 and a fee of 0.0 both read back as null, and
     * missing photo lists become empty. When this is called from onCreateView the view is still
     * null, so bindViews changes no widget there.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val time = savedInstanceState.getLong("time", -1L)
            if (time > 0) selectedTime = Date(time)
            location = savedInstanceState.getParcelable("location")
            fee = savedInstanceState.getDouble("fee", 0.0)
            if (fee == 0.0) fee = null
            photos = savedInstanceState.getStringArrayList("photos") ?: ArrayList()
            uploadedPhotos = savedInstanceState.getStringArrayList("upload_photos") ?: ArrayList()
            bindViews()
        }
    }

    /**
     * Pushes the current values into whichever widgets exist. The time text is built from
     * cancelReason.from_time/to_time in seconds, times 1000 for milliseconds, which the picker
     * sets together with selectedTime. Replacing the adapter makes the photo list rebind from the
     * current lists.
     */
    private fun bindViews() {
        if (location != null) {
            view?.findViewById<AhaEditText>(R.id.inputAddressEdit)?.setText(location?.address)
        }
        if (selectedTime != null) {
            view?.findViewById<AhaEditText>(R.id.inputTimeEdit)?.setText(DateFormatter.formatScheduleRange(requireContext(), Date((cancelReason.from_time * 1000).toLong()), Date((cancelReason.to_time * 1000).toLong())))
        }
        if (fee != null) {
            view?.findViewById<AhaEditText>(R.id.inputFeeEdit)?.setText(fee.toString())
        }
        view?.findViewById<RecyclerView>(R.id.photoList)?.adapter = PhotoAdapter()
    }

    /**
     * Required by DialogUtils.ResultCallback; the time picker uses its own callback object, so
     * this stays empty.
     */
    override fun onResult(item: Any) {
    }

    override fun getTheme(): Int {
        return R.style.MyBottomSheetDialogRounded3
    }

    /**
     * Each clause reads "not required, or provided". The description counts only while its field
     * is visible, and then needs 6 to 240 characters, so 5 typed characters keep confirm disabled.
     * A photo or upload requirement needs at least one non-blank uploaded URL, so pending ""
     * entries don't count. Time is needed for either requireTime or requireInputHour.
     */
    private fun validateInput(): Boolean {
        return ((view?.findViewById<AhaEditText>(R.id.inputOtherEdit)?.visibility != View.VISIBLE ||
                (view?.findViewById<AhaEditText>(R.id.inputOtherEdit)?.text?.length in 6..240)) &&

                (!cancelReason.reason.requireLocation() || location != null) &&

                (!cancelReason.reason.requirePhoto() || uploadedPhotos.any { it.isNotBlank() }) &&

                (!cancelReason.reason.requireUpload() || uploadedPhotos.any { it.isNotBlank() }) &&
                (!(cancelReason.reason.requireTime() || cancelReason.reason.requireInputHour())
                        || selectedTime != null) && (!cancelReason.reason.requireInputFee()
                        || fee != null) &&  (!cancelReason.reason.requireInputDestination()
                        || selectedStop != null))
    }

    /**
     * Called after each input change and each upload result so the button follows validateInput;
     * only the enabled flag differs between the branches.
     */
    private fun updateConfirmButton() {
        if (validateInput()) {
            view?.findViewById<AhaButton>(R.id.confirmBtn)?.apply {
                setEnable(true)
                setType(0)
            }
        } else {
            view?.findViewById<AhaButton>(R.id.confirmBtn)?.apply {
                setEnable(false)
                setType(0)
            }
        }
    }

    /**
     * Creates a cache-file URI, starts cropping into it and appends a pending entry (the local URI
     * plus "") to the parallel lists before the upload is observed, so a spinner tile appears at
     * once. If the URI has no path the method returns with that pending entry already added.
     */
    override fun onSetup() {
        super.onSetup()

        loadingDialog = DialogUtils.showDialogIfNeeded(requireActivity(), loadingDialog)


        photoUri = Uri.fromFile(File(activity?.cacheDir, "cropped" + System.currentTimeMillis() + ".jpg"))
        launchCrop(requestCode, photoUri)
        photos.add(photoUri.toString())
        // Kept in a local because photoUri is cleared on success; the error branch uses it to find
        // which entry to drop.
        val pendingPhoto = photoUri.toString()
        uploadedPhotos.add("")
        view?.findViewById<RecyclerView>(R.id.photoList)?.adapter?.notifyDataSetChanged()

        dataController.getUploadedAsset(photoUri?.path ?: return).observe(
            viewLifecycleOwner
        ) {
            // Statuses other than SUCCESS and ERROR are ignored, so the loading dialog stays up
            // until one of those two arrives.
            when (it.status) {
                Status.SUCCESS -> {
                    DialogUtils.dismissSafely(loadingDialog)
                    photoUri = null
                    it.data?.url?.apply {
                        // Drops the first "" and appends the URL, which keeps the lists aligned
                        // when the single pending entry is last: for example, [u1, ""] becomes
                        // [u1] and then [u1, url]. If data or url is null, the "" stays and its
                        // tile keeps spinning.
                        uploadedPhotos.remove("")
                        uploadedPhotos.add(this)
                        view?.findViewById<RecyclerView>(R.id.photoList)?.adapter?.notifyDataSetChanged()
                    }
                    updateConfirmButton()
                }
                Status.ERROR -> {
                    DialogUtils.dismissSafely(loadingDialog)
                    // Removes the same index from both lists so they stay parallel; if the entry
                    // was already deleted the index is -1 and nothing is removed.
                    val index = photos.indexOf(pendingPhoto)
                    if (index >= 0) {
                        photos.removeAt(index)
                        uploadedPhotos.removeAt(index)
                        view?.findViewById<RecyclerView>(R.id.photoList)?.adapter?.notifyDataSetChanged()
                    }
                    updateConfirmButton()
                    context?.apply {
                        Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show()
                    }
                }
                else -> {
                }
            }
        }

    }

    /**
     * Request 105 is the one started for SearchAddressActivity and 106 the one started for
     * PhotosActivity. The address result is taken whenever data is present, whatever the
     * resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105 && data != null) {
            location = data.getParcelableExtra("location")
            bindViews()
        } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            val uris = data?.getStringArrayListExtra("routes")

            // Each URL returned under "routes" is looked up in uploadedPhotos and its index is
            // removed from both lists; URLs that are not found are ignored.
            uris?.forEach {
                val index = uploadedPhotos.indexOf(it)
                if (index >= 0) {
                    uploadedPhotos.removeAt(index)
                    photos.removeAt(index)
                }
            }

            view?.findViewById<RecyclerView>(R.id.photoList)?.adapter?.notifyDataSetChanged()
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Back presses and taps outside do not close the sheet; the close button, confirm and the
        // restore path in onViewCreated call dismiss themselves.
        isCancelable = false

        restoreState(savedInstanceState)

        return inflater.inflate(
            R.layout.dialog_cancel_reason3,
            container, false
        )
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("time", selectedTime?.time ?: -1L)
        outState.putParcelable("location", location)
        // The fee is written only when non-null; restoreState reads a missing fee as its 0.0
        // default and maps that to null.
        fee?.apply {
            outState.putDouble("fee", this)
        }
        outState.putStringArrayList("photos", photos)
        outState.putStringArrayList("upload_photos", uploadedPhotos)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips all listener and field setup below, so nothing is wired on a
        // re-created sheet.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Each field's visibility follows the same require* flags that validateInput checks, so
        // every field validation demands is also shown.
        val needPhoto = cancelReason.reason.requirePhoto()
        view.findViewById<LinearLayout>(R.id.photoLayout)?.visibility = if(needPhoto || cancelReason.reason.requireUpload())
            View.VISIBLE else View.GONE

        // The adapter is attached only when the photo section is visible.
        if(view.findViewById<LinearLayout>(R.id.photoLayout).visibility == View.VISIBLE){
            view.findViewById<RecyclerView>(R.id.photoList)?.adapter = PhotoAdapter()
        }

        view.findViewById<AhaEditText>(R.id.inputAddressEdit).visibility = if(cancelReason.reason.requireLocation())
            View.VISIBLE else View.GONE
        view.findViewById<AhaEditText>(R.id.inputTimeEdit)?.visibility = if(cancelReason.reason.requireTime() || cancelReason.reason.requireInputHour())
            View.VISIBLE else View.GONE
        view.findViewById<AhaEditText>(R.id.inputFeeEdit)?.visibility = if(cancelReason.reason.requireInputFee())
            View.VISIBLE else View.GONE
        view.findViewById<AhaEditText>(R.id.inputDestination)?.visibility = if(cancelReason.reason.requireInputDestination())
            View.VISIBLE else View.GONE
        view.findViewById<AhaEditText>(R.id.inputOtherEdit)?.visibility = if(cancelReason.reason.requireInputDesc())
            View.VISIBLE else View.GONE
        view.findViewById<AhaEditText>(R.id.reasonTxt)?.setText(cancelReason.reason.getTitle(Locale.getDefault()))
        // The reason's title is shown in the current locale in a disabled field, so it is
        // display-only.
        view.findViewById<AhaEditText>(R.id.reasonTxt)?.isEnabled = false

        view.findViewById<AppCompatTextView>(R.id.tvDescription)?.text = cancelReason.photoHint
        view.findViewById<AppCompatTextView>(R.id.tvDescription)?.setVisibleWhen(cancelReason.photoHint.isNotEmpty())

        view.findViewById<ImageView>(R.id.closeBtn)?.setOnClickListener {
            dismiss()
        }

        // The watcher goes on the inner InstantAutoComplete, whose id comes from the library's R,
        // so each edit rechecks the 6..240 length rule.
        val inputOtherEditText = view.findViewById<AhaEditText>(R.id.inputOtherEdit)
            ?.findViewById<InstantAutoComplete>(com.garrefen.library.R.id.editText)

        inputOtherEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }
        })

        view.findViewById<AhaEditText>(R.id.inputOtherEdit)?.setLines(1)
        view.findViewById<AhaEditText>(R.id.inputOtherEdit)?.setMaxLines(3)

        val bulkyNote = cancelReason.bulkyNote
        // The note is rendered as HTML only when it is non-blank; otherwise its view is hidden.
        if (!bulkyNote.isNullOrBlank()) {
            val bulkyNoteTxt = view.findViewById<HtmlTextView>(R.id.bulkyNoteTxt)
            bulkyNoteTxt.setHtmlText(bulkyNote)
            view.findViewById<HtmlTextView>(R.id.bulkyNoteTxt).visibility = View.VISIBLE
        } else {
            view.findViewById<HtmlTextView>(R.id.bulkyNoteTxt).visibility = View.GONE
        }



        // Parses the fee and rewrites it as currency; the watcher is detached meanwhile to avoid recursion
        view.findViewById<AhaEditText>(R.id.inputFeeEdit)?.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example: "đ15,000" loses its commas and "đ" to give 15000.0, which is in range, so
            // the field is rewritten as "đ" plus the formatted number with the cursor at the end.
            // Out of range, fee becomes null, the fee!! in the rewrite throws, and the catch
            // leaves the typed text with its error. Text that is not a number, including an empty
            // field, also ends in the catch.
            override fun afterTextChanged(s: Editable?) {
                view.findViewById<AhaEditText>(R.id.inputFeeEdit)?.removeTextWatcher(this)
                try {
                    fee = s.toString().replace(",", "").replace("đ", "").toDouble()
                     if (fee!! < 1000) {
                            view.findViewById<AhaEditText>(R.id.inputFeeEdit)?.error = this@CancelReasonDialog3.context?.getString(R.string.err_invalid_fee)
                            fee = null
                        } else if (fee!! > 100000000) {
                            view.findViewById<AhaEditText>(R.id.inputFeeEdit)?.error = this@CancelReasonDialog3.context?.getString(R.string.err_invalid_fee_exceed_supported)
                            fee = null
                        } else {
                         view.findViewById<AhaEditText>(R.id.inputFeeEdit)?.error = null
                        }

                    view.findViewById<AhaEditText>(R.id.inputFeeEdit)?.setText("đ" + MoneyFormat.formatWholeNumber(fee!!))
                    view.findViewById<AhaEditText>(R.id.inputFeeEdit)
                        ?.setSelection(view.findViewById<AhaEditText>(R.id.inputFeeEdit)!!.text.length)

                } catch (ex: Exception) {
                    fee = null
                }
                updateConfirmButton()
                // Reattached only after setText, so the rewrite above does not fire this watcher
                // again.
                view.findViewById<AhaEditText>(R.id.inputFeeEdit)?.addTextWatcher(this)

            }
        })
        //Setup confirm
        view.findViewById<AhaButton>(R.id.confirmBtn)?.setDefaultSafeClickListener {
            // Writes into the same cancelReason instance that was passed in, so the caller's
            // object holds the values too. imageUrl joins uploadedPhotos with ", ", and lat/lng
            // become 0 when no location is set.
            val reason = cancelReason
            if (validateInput()) {
                reason.other = view.findViewById<AhaEditText>(R.id.inputOtherEdit)?.text
                reason.imageUrl  = uploadedPhotos.joinToString(", ")
                reason.lat = location?.getLocation()?.latitude.orZero()
                reason.lng = location?.getLocation()?.longitude.orZero()
                reason.address = location?.address

                // from_time is in seconds: a Date of 1700000000000 ms gives 1700000000.0 and
                // to_time 1700001800.0. Without selectedTime, the reason's existing times are
                // kept.
                selectedTime?.apply {
                    reason.from_time = (this.time / 1000).toDouble()
                    reason.to_time = (reason.from_time.orZero() + 1800)
                }
                callback?.onReasonConfirmed(reason)
                dismiss()
            } else {
                // Reached when a tap arrives while validateInput fails; the message is a fixed
                // string, not a resource.
                ToastHelper.showColored(requireContext(), "Vui lòng cung cấp đầy đủ thông tin", gravity = android.view.Gravity.BOTTOM, color = "#21272A")
            }
        }

        // Shows values that a caller set on the public fields before the view was created.
        if (selectedTime != null) {
            view.findViewById<AhaEditText>(R.id.inputTimeEdit)?.setText(
                DateFormatter.formatDayMonthTimeShort(context, selectedTime!!.time)
            )
        }

        if (location != null) {
            view.findViewById<AhaEditText>(R.id.inputAddressEdit)?.setText(location?.address)
        }

        //Setup select time
        view.findViewById<AhaEditText>(R.id.inputTimeEdit)?.setOnClickListener {
            // Starts at the current choice or at now. The picked Date updates selectedTime and the
            // reason's from_time/to_time (to_time 1800 s later) together, and bindViews then
            // formats them.
            DialogUtils.showDayHourRangePicker(
                context, selectedTime ?: Date(), 0,
                if (cancelReason.reason.requireInputHour()) 0 else 7, object : DialogUtils.ResultCallback {
                    override fun onResult(item: Any) {
                        if (item is Date) {
                            selectedTime = item
                            cancelReason.from_time = (item.time / 1000).toDouble()
                            cancelReason.to_time = (item .time / 1000 + 1800).toDouble()


                            bindViews()
                        }
                    }
                }
            )
        }
        //Setup select location
        view.findViewById<AhaEditText>(R.id.inputAddressEdit)?.setOnClickListener {
            // The chosen place comes back through onActivityResult with request 105 under the
            // "location" extra.
            val intent = Intent(context, SearchAddressActivity::class.java)

            startActivityForResult(intent, 105)
        }

        //Setup select destination
        view.findViewById<AhaEditText>(R.id.inputDestination)?.apply {
            // DestinationsDialog reports an index into stops. Every stop's isSelected is rewritten
            // so that only that stop is marked, and the index must lie within stops.
            setDefaultSafeClickListener {
                DestinationsDialog.show(
                    childFragmentManager, stops, allowMultiple, object: DestinationsDialog.OnDestinationSelectedListener {
                        override fun onSelected(index: Int) {
                            selectedIndex = index
                            stops.forEachIndexed { i, stop -> stop.isSelected = index == i }

                            selectedStop = stops[index]

                            view.findViewById<AhaEditText>(R.id.inputDestination)?.setText(selectedStop?.address)
                            view.findViewById<AhaEditText>(R.id.inputDestination)?.requestLayout()
                            updateConfirmButton()
                        }
                    })
            }
        }

        // Sets the initial button state once all fields and listeners are in place.
        updateConfirmButton()
        restoreState(savedInstanceState)
    }

    /**
     * Runs after onViewCreated, so with a saved Bundle the fields are re-read while widgets exist;
     * the sheet has already called dismiss by then.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
       restoreState(savedInstanceState)
    }


    //Setup inner sub class
    inner class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {
        inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Stores the position in the photo and delete views' tags so that click handlers, set once
         * in onCreateViewHolder, know which entry they act on. An uploaded entry loads its remote
         * URL and allows deletion; a pending one shows the spinner, hides delete and previews the
         * local URI.
         */
        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            if (getItemViewType(position) == 0) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.photo).tag = position
                holder.itemView.findViewById<AppCompatImageView>(R.id.deleteBtn).tag = position
                if(uploadedPhotos[position].isNotBlank()){
                    holder.itemView.findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
                    holder.itemView.findViewById<AppCompatImageView>(R.id.deleteBtn).visibility = View.VISIBLE
                    Picasso.get()
                        .load(uploadedPhotos[position])
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.photo))
                } else {
                    holder.itemView.findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
                    holder.itemView.findViewById<AppCompatImageView>(R.id.deleteBtn).visibility = View.GONE
                    if (photos[position].isNotEmpty()) {
                        Picasso.get()
                            .load(photos[position])
                            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.photo))
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            return when (viewType) {
                1 -> {
                    PhotoViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.layout_add_photo,
                            parent, false
                        )
                    ).apply {
                        // Opens the picker only while both lists have the same length, passing the
                        // reason's photo and upload requirements.
                        itemView.findViewById<AppCompatImageView>(R.id.imvAdd)?.setOnClickListener {
                            if (uploadedPhotos.size == photos.size)
                                openPhotoPicker(
                                    null,
                                    cancelReason.reason.requirePhoto(),
                                    cancelReason.reason.requireUpload()
                                )
                        }
                    }
                }
                else -> PhotoViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_photo,
                        parent, false
                    )
                ).apply {
                    // Sends only the non-blank uploaded URLs to PhotosActivity with deletion
                    // allowed; position is the tapped tile's adapter index. Deletions come back
                    // through request 106.
                    itemView.findViewById<AppCompatImageView>(R.id.photo).setOnClickListener {
                        val position = it.tag as Int
                        val intent = Intent(activity, PhotosActivity::class.java)
                        val uris = ArrayList<String>()

                        uploadedPhotos.forEach{
                            if(it.isNotBlank()){
                                uris.add(it)
                            }
                        }
                        intent.putStringArrayListExtra("routes", uris)
                        intent.putExtra("can_delete", true)
                        intent.putExtra("position", position)
                        this@CancelReasonDialog3.startActivityForResult(intent, 106)
                    }
                    // Removes the tagged index from both lists, then rebinds every tile so the
                    // remaining ones get fresh position tags, and rechecks confirm.
                    itemView.findViewById<AppCompatImageView>(R.id.deleteBtn).setOnClickListener {
                        photos.removeAt(it.tag as Int)
                        uploadedPhotos.removeAt(it.tag as Int)
                        notifyDataSetChanged()
                        updateConfirmButton()
                    }
                }
            }
        }

        /**
         * Type 1 is the add tile, used only at the last position while there are fewer than 5
         * photos; every other position is type 0.
         */
        override fun getItemViewType(position: Int): Int {
            if (photos.size < 5 && position == itemCount - 1) return 1
            return 0
        }

        override fun getItemCount(): Int {
            return if (photos.size < 5) {
                (photos.size + 1)
            } else {
                photos.size.coerceAtLeast(5)
            }
        }
    }
}
