/*
 * Bottom sheet that collects a description of an order's items: the user toggles items from a list
 * loaded through the view model, attaches a photo from the media picker or the camera, and
 * confirms to send an ItemDescriptionRequest. newInstance stores the order id in arguments, and
 * onActivityCreated passes it to the view model, observes the loaded items and wires up the
 * buttons. The state shared by these methods is description (toggled in place by ItemAdapter),
 * photoUri (the local file) and photoUrl (the uploaded URL). updateConfirmButton enables confirm
 * only when an item is selected and photoUrl is set. The sheet cannot be cancelled; it closes on
 * skip, on a successful submit, on a load error or when there is no order id.
 */
package app.dialog2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.camera.CaptureIntents
import app.network.ApiCallback
import app.media.MediaPicker
import app.repository.Status
import app.util.ErrorDialogs
import app.config2.FileUploader
import com.garrefen.library.model.supplier.ItemDescription
import com.garrefen.library.model.supplier.ItemDescriptionRequest
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.camera.UniformCameraActivity
import com.garrefen.supplier.dialog.ItemDescriptionDialogViewModel
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class ItemDescriptionDialog : HiltBottomSheetFragment() {

    /**
     * Read from the "order_id" argument; it is also used in the uploaded file name and in the
     * request.
     */
    private var orderId: String? = null
    /**
     * Null until the view model loads it; ItemAdapter reads it and changes its selections in
     * place.
     */
    private var description: ItemDescription? = null
    /**
     * Set only by a successful upload and cleared on delete or upload error; submitRequest
     * force-unwraps it.
     */
    private var photoUrl: String? = null
    /**
     * Local file URI of the picked or captured photo, used both for the preview and as the upload
     * source.
     */
    private var photoUri: Uri? = null

    @Inject
    lateinit var apiController: FileUploader

    private val viewModel by viewModels<ItemDescriptionDialogViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_item_description, container, false)
    }

    override fun onResume() {
        super.onResume()

        // show the sheet fully expanded
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Back presses and touches outside the sheet do not dismiss it, so the sheet closes only
        // through dismiss() calls in this class.
        isCancelable = false

        // Item names are laid out in rows, starting from the start edge.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        requireView().findViewById<RecyclerView>(R.id.descriptionList).layoutManager = layoutManager

        this.isCancelable = false

        // The adapter is created only on success, so the list stays empty until the data arrives;
        // the activity check skips updates once the fragment is detached.
        viewModel.itemDescriptions.observe(viewLifecycleOwner, { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    if (activity != null) {
                        description = resource.data
                        // A fresh ItemAdapter is set on each success, so the list shows the newly
                        // assigned description.
                        requireView().findViewById<RecyclerView>(R.id.descriptionList).adapter = ItemAdapter()
                    }
                }
                Status.ERROR -> {
                    if (activity != null) {
                        // On a load error there is nothing to choose from, and because the sheet
                        // cannot be cancelled it is closed here.
                        dismiss()
                    }
                }
                else -> {
                }
            }
        })

        // get argument if have
        arguments?.let {
            orderId = it.getString("order_id")
            // A missing order_id closes the sheet at once; if there are no arguments at all,
            // neither branch runs and orderId stays null.
            if (orderId != null) {
                viewModel.setOrderId(orderId!!)
            } else {
                dismiss()
            }

        }

        requireView().findViewById<AppCompatTextView>(R.id.photoBtn).setOnClickListener(this::onPhotoClick)
        requireView().findViewById<AppCompatImageView>(R.id.deleteBtn).setOnClickListener(this::onDeletePhotoClick)
        requireView().findViewById<AppCompatButton>(R.id.confirmBtn).setOnClickListener(this::onConfirmClick)
        requireView().findViewById<AppCompatButton>(R.id.skipBtn).setOnClickListener(this::onSkipClick)

    }

    private fun onPhotoClick(view: View) {
        // Opens the camera with request code 0; the result arrives in onActivityResult and is
        // checked through CaptureIntents.
        UniformCameraActivity.launchFromFragment(this, 0)
    }

    private fun onDeletePhotoClick(view: View) {
        // Returns the sheet to the no-photo state; clearing photoUrl makes updateConfirmButton
        // disable confirm.
        photoUri = null
        photoUrl = null
        requireView().findViewById<AppCompatTextView>(R.id.photoBtn).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.photoLayout).visibility = View.GONE
        updateConfirmButton()
    }

    private fun onConfirmClick(view: View) {
        submitRequest()
    }

    private fun onSkipClick(view: View) {
        dismiss()
    }

    /**
     * Requires photoUrl, orderId and the session id to be non-null, because each one is
     * force-unwrapped and a null would throw.
     */
    private fun submitRequest() {
        viewModel.sendRequest(
            ItemDescriptionRequest(
                photoUrl!!,
                orderId!!,
                description?.getSelectionList(),
                App.getInstance().sessionId!!
            )
        ).observe(viewLifecycleOwner, { resource ->
            when (resource.status) {
                // An error keeps the sheet open so the user can try again; success closes it.
                Status.ERROR -> ErrorDialogs.showError(activity, resource.message, R.string.unknown_error_title)
                Status.SUCCESS -> dismiss()
                else -> {
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The media-picker path needs MEDIA_REQUEST_CODE; any other result falls through to the
        // camera check. Both paths show the preview, swap the photo button for the photo layout
        // and start the upload.
        if (resultCode == Activity.RESULT_OK && requestCode == MEDIA_REQUEST_CODE && data != null) {
            val list = MediaPicker.getSelectedMedia(data)
            if (list != null) {
                // Only the first selected media item is used; an empty list is ignored.
                val media = list.firstOrNull()
                if (media != null) {
                    photoUri = Uri.fromFile(File(media.path))
                    Picasso.get().load(photoUri).into(requireView().findViewById<AppCompatImageView>(R.id.photoImg))
                    requireView().findViewById<FrameLayout>(R.id.photoLayout).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.photoBtn).visibility = View.GONE
                    uploadPhoto()
                }
            }
        } else if (CaptureIntents.isCaptureSuccessful(requestCode, resultCode, data)) {
            val path = CaptureIntents.getFilePath(data)
            if (path != null) {
                photoUri = Uri.fromFile(File(path))
                Picasso.get().load(photoUri).into(requireView().findViewById<AppCompatImageView>(R.id.photoImg))
                requireView().findViewById<FrameLayout>(R.id.photoLayout).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.photoBtn).visibility = View.GONE
                uploadPhoto()
            }
        }
    }

    private fun uploadPhoto() {
        // show progress while uploading
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        // The delete button stays hidden while the upload runs and is shown again only in
        // onSuccess.
        requireView().findViewById<AppCompatImageView>(R.id.deleteBtn).visibility = View.GONE

        // The remote name joins a fixed prefix with the order id, e.g. order "A12" gives
        // "ItemDescription_A12".
        apiController.uploadFile("ItemDescription_${orderId}", File(photoUri!!.path), object : ApiCallback<String>() {
            override fun onStart() {
                // hide the progress bar and refresh the confirm button
                if (view?.findViewById<ProgressBar>(R.id.progressBar) != null) {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    updateConfirmButton()
                }
            }

            override fun onSuccess(uploadedUrl: String?) {

                if (view?.findViewById<AppCompatImageView>(R.id.photoImg) != null) {
                    // Storing the URL here is what lets updateConfirmButton enable confirm.
                    photoUrl = uploadedUrl
                    Picasso.get().load(photoUri).into(requireView().findViewById<AppCompatImageView>(R.id.photoImg))
                    requireView().findViewById<AppCompatImageView>(R.id.deleteBtn).visibility = View.VISIBLE
                }
            }

            override fun onError(error: Throwable): Boolean {
                if (view?.findViewById<FrameLayout>(R.id.photoLayout) != null) {
                    // An upload failure resets the photo state like a delete and shows the error;
                    // the return value comes from the base callback.
                    photoUri = null
                    photoUrl = null
                    requireView().findViewById<FrameLayout>(R.id.photoLayout).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.photoBtn).visibility = View.VISIBLE
                    ErrorDialogs.showError(activity, error, R.string.unknown_error_title)
                }
                return super.onError(error)
            }
        })
    }

    private fun updateConfirmButton() {
        // Example: if items are loaded with one selected and photoUrl is set, the button is
        // enabled; if either condition is missing, it is disabled.
        requireView().findViewById<AppCompatButton>(R.id.confirmBtn).isEnabled = description != null && description!!.hasSelectItem() && photoUrl != null
    }

    /**
     * Reads and changes the outer description, so selections persist across rebinding and reach
     * the request.
     */
    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>(), View.OnClickListener {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_item_description, parent, false)
            val vh = ItemViewHolder(view)
            vh.itemView.setOnClickListener(this)
            return vh
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.nameTxt).text = description!!.items!![position]
            // The position is stored as the tag so onClick can tell which row was tapped.
            holder.itemView.tag = position
            holder.itemView.findViewById<TextView>(R.id.nameTxt).isSelected = description != null && description!!.isSelected(position)
        }

        override fun getItemCount(): Int {
            return description?.items?.size ?: 0
        }

        override fun onClick(view: View?) {
            val position = view?.tag as Int?
            if (position == null) return
            // Flips the row's selection: a selected row becomes unselected, and the reverse.
            description?.setSelected(position, !(description != null && description!!.isSelected(position)))
            // Rebinds every row so the text selection state matches description, then refreshes
            // confirm.
            notifyDataSetChanged()
            updateConfirmButton()
        }

        /**
         * containerView is force-unwrapped, so it must be non-null.
         */
        inner class ItemViewHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!)
    }

    companion object {
        /**
         * onActivityResult matches this code to treat the result as a media-picker selection.
         */
        private const val MEDIA_REQUEST_CODE = 1001

        fun newInstance(orderId: String): ItemDescriptionDialog {
            val dialog = ItemDescriptionDialog()
            val bundle = Bundle()
            // onActivityCreated reads this key back as the order id.
            bundle.putString("order_id", orderId)
            dialog.arguments = bundle
            return dialog
        }
    }
}
