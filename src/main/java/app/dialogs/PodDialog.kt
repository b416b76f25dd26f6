/*
 * Bottom sheet that collects a package photo and a list of document images, or shows them
 * read-only when initial data is given. onViewCreated sets the mode flags, builds the adapter,
 * starts collecting two view-model flows and wires clicks, in that order, since later steps read
 * the flags and the adapter. The two collectors call back into showPackagePhoto, showDocuments and
 * updateConfirmButton, while pickers, deletes and the photo viewer change the view model.
 * Confirming reports a PodData through the result listener and dismisses, but only when each
 * required part is present.
 */
package app.dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.api.GarrefenApi
import app.binding.ScrollableContentBinding
import app.photo.ImageAdapter
import app.util.hide
import app.util.show
import app.util.showIf
import app.util2.isNotNull
import app.util2.applyGreyButtonStyle
import app.util2.applyOrangeSelectorButtonStyle
import app.util2.orEmpty
import app.util2.setDefaultSafeClickListener
import api.request.PodData
import com.garrefen.supplier.PhotosActivity
import com.garrefen.supplier.R
import com.garrefen.supplier2.dialog.viewodel.PodViewModel
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orEmpty
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList

/**
 * types picks the sections by the strings "photo" and "document"; a null or empty list makes
 * observeStates dismiss at once. Any non-null initialData turns on read-only mode, even one whose
 * lists are empty.
 */
class PodDialog(
    private val types: List<String>? = ArrayList(),
    private val initialData: PodData? = null
) : BaseBottomSheetDialog() {

    @Inject
    lateinit var repository: GarrefenApi

    override fun injectInto(injector: OrderDialogInjector) = injector.inject(this)

    /**
     * Provides POD result callback
     */
    fun setResultListener(callback: ResultListener) {
        resultListener = callback
    }

    /**
     * Called when creating
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = run {
        // Turns off back-press and outside-tap cancelling, so the dialog closes through explicit
        // dismiss calls.
        isCancelable = false
        binding = ScrollableContentBinding.inflate(inflater, container, false)
        binding.root
    }
    /**
     * Called when the view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetNonDraggable()
        // A null types list counts as false; e.g. types = ["photo"] gives hasPhotos true and
        // hasDocuments false.
        hasPhotos =  types?.contains("photo").orFalse()
        hasDocuments = types?.contains("document").orFalse()
        readOnly = initialData.isNotNull()

        binding.actionButton.showIf(!readOnly)
        // Order matters: setupRecycler reads readOnly, and the collectors started by observeStates
        // call showDocuments, which uses podAdapter.
        setupRecycler()
        observeStates()
        // Runs last because in read-only mode it pushes initialData into the view model whose
        // flows observeStates has started collecting.
        bindClickListeners()
    }

    /**
     * Called when view is destroyed
     */
    override fun onDestroyView() {
        // The view model lives in the activity's store, so without this reset its data would
        // outlive the dialog.
        viewModel.reset()
        super.onDestroyView()
    }

    /**
     * Returns picker view layout
     */
    override val layoutResId: Int
        get() = imagePickerType

    /**
     * Returns bottom sheet theme
     */
    override fun getTheme() = R.style.BottomSheetDialog

    /**
     * Starts image crop handling
     */
    override fun onSetup() {
        super.onSetup()
        // The file name carries the current time in milliseconds, giving each crop its own file in
        // the cache directory.
        photoUri = Uri.fromFile(File(activity?.cacheDir, "cropped${System.currentTimeMillis()}.jpg"))
        launchCrop(requestCode, photoUri)
        photoUri?.path?.let { imagePath ->
            viewModel.uploadPhoto(imagePath, imagePickerType)
        }
    }

    /**
     * Called when activity result is returned
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 106 is the request code of both photo-viewer launches in this class; other codes and
        // cancelled results are ignored.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            val removedItems = data?.getStringArrayListExtra("routes")
            removedItems?.forEach { url ->
                val index = viewModel.getPhotos().items.indexOf(url)
                viewModel.removePhoto(index)
            }
        }
    }

    /**
     * Binds click listeners to views
     */
    private fun bindClickListeners() {
        // topPanel is the placeholder shown while no package photo exists (see showPackagePhoto);
        // tapping it opens the picker with type 0.
        binding.topPanel.setDefaultSafeClickListener {
            if (!readOnly) {
                imagePickerType = 0
                openPhotoPicker(null, true, false)
            }
        }

        // bottomPanel is the placeholder for an empty document list; it sets the same type value
        // as the adapter's add tile.
        binding.bottomPanel.setDefaultSafeClickListener {
            if (!readOnly) {
                imagePickerType = 2131558690
                openPhotoPicker(null, true, false)
            }
        }

        binding.actionButton.setDefaultSafeClickListener {
            updateEmptyStates()
            // A part not listed in types always passes; e.g. types = ["document"] with two
            // documents and no photo is valid.
            val hasValidPhotos = if (hasPhotos) viewModel.getPackageData().url.isNotEmpty() else true
            val hasValidDocs = if (hasDocuments) viewModel.getPhotos().items.isNotEmpty() else true
            if (hasValidPhotos && hasValidDocs) {
                // An empty document list and an empty photo URL are both sent as null, not as
                // empty lists.
                resultListener?.onResult(
                    PodData(
                        documents = viewModel.getPhotos().items.ifEmpty { null },
                        photo = if (viewModel.getPackageData().url.isNotEmpty()) mutableListOf(viewModel.getPackageData().url) else null
                    )
                )
                dismiss()
            }
        }

        binding.firstImage.setDefaultSafeClickListener {
            viewModel.clearPackagePhoto()
        }

        binding.secondImage.setDefaultSafeClickListener {
            val intent = Intent(activity, PhotosActivity::class.java)
            // Views only the package photo with deletes off; it shares request code 106 with the
            // document viewer.
            intent.putStringArrayListExtra("routes", mutableListOf(viewModel.getPackageData().url) as ArrayList<String>)
            intent.putExtra("can_delete", false)
            startActivityForResult(intent, 106)
        }

        binding.closeImage.setDefaultSafeClickListener {
            dismiss()
            viewModel.reset()
        }
        binding.firstImage.showIf(!readOnly)
        // Read-only: copy initialData into the view model so the collectors draw it, hiding the
        // section of a part with no data; e.g. one photo URL and no documents shows that photo and
        // hides panelOne.
        if (readOnly) {
            if (!initialData?.photo.isNullOrEmpty()) {
                viewModel.setPackagePhoto(initialData?.photo?.firstOrNull().orEmpty())
            } else {
                binding.panelFour.hide()
            }
            if (!initialData?.documents.isNullOrEmpty()) {
                viewModel.setPhotos(initialData?.documents.orEmpty())
            } else {
                binding.panelOne.hide()
            }
        } else {
            // Editing starts from a cleared view model, dropping anything left in the
            // activity-scoped instance.
            viewModel.reset()
        }
    }

    /**
     * Observes UI states
     */
    private fun observeStates() {
        if (types.isNullOrEmpty()) {
            dismiss()
        } else {
            // panelFour holds the package photo and panelOne the documents; the divider appears
            // only when both are required.
            binding.panelFour.showIf(hasPhotos)
            binding.panelOne.showIf(hasDocuments)
            binding.divider.showIf(hasDocuments && hasPhotos)
        }
        // Each flow gets its own coroutine, since collect suspends and one collector would
        // otherwise block the other; pendingStateFlow feeds the photo and uploadStateFlow the
        // documents.
        lifecycleScope.launch {
            viewModel.pendingStateFlow.collect(DocumentStateCollector(this@PodDialog))
        }
        lifecycleScope.launch {
            viewModel.uploadStateFlow.collect(PhotoStateCollector(this@PodDialog))
        }
    }

    /**
     * Sets up RecyclerView
     */
    private fun setupRecycler() = context?.let {
        podAdapter = ImageAdapter(it, readOnly)
        binding.recyclerView.adapter = podAdapter
        podAdapter.setListener(object : ImageAdapter.ImageListener {
            override fun onPhotoClick(position: Int) {
                val intent = Intent(activity, PhotosActivity::class.java)
                // Opens the viewer on every document at the tapped position, allowing deletes only
                // while editing; the result returns to onActivityResult under code 106.
                intent.putStringArrayListExtra("routes", viewModel.getPhotos().items as ArrayList<String>)
                intent.putExtra("position", position)
                intent.putExtra("can_delete", !readOnly)
                startActivityForResult(intent, 106)
            }

            override fun onAddClick() {
                if (!readOnly) {
                    imagePickerType = 2131558690
                    showImagePicker()
                }
            }

            override fun onDeleteClick(position: Int) {
                viewModel.removePhoto(position)
            }
        })
    }

    /**
     * Updates confirm button state
     */
    internal fun updateConfirmButton() {
        // Same rule as the confirm click, e.g. hasPhotos true, hasDocuments false and a stored
        // photo URL gives the orange style.
        val isValid = (if (hasPhotos) viewModel.getPackageData().url.isNotEmpty() else true) &&
                (if (hasDocuments) viewModel.getPhotos().items.isNotEmpty() else true)
        context?.let {
            if (isValid) binding.actionButton.applyOrangeSelectorButtonStyle(it) else binding.actionButton.applyGreyButtonStyle(
                ContextCompat.getColor(it, R.color.zone4)
            )
        }
    }

    /**
     * Updates empty state labels
     */
    private fun updateEmptyStates() {
        binding.labelSix.showIf(viewModel.getPackageData().url.isNullOrEmpty())
        binding.labelFive.showIf(viewModel.getPhotos().items.isNullOrEmpty())
    }

    /**
     * Shows uploaded documents
     */
    internal fun showDocuments(paths: List<String>) {
        // With items, the list replaces the bottomPanel placeholder and labelFive's warning is
        // cleared; with none, the placeholder returns.
        if (paths.isNotEmpty()) {
            binding.bottomPanel.hide()
            binding.recyclerView.show()
            binding.labelFive.hide()
            podAdapter.setItems(paths)
        } else {
            binding.bottomPanel.show()
            binding.recyclerView.hide()
        }
    }

    /**
     * Shows uploaded package photo
     */
    internal fun showPackagePhoto(path: String) {
        if (path.isNotEmpty()) {
            binding.topPanel.hide()
            binding.contentLayout.show()
            binding.labelSix.hide()
            context?.let {
                Glide.with(it).load(path).into(binding.secondImage)
            }
        } else {
            binding.topPanel.show()
            binding.contentLayout.hide()
        }
    }

    /** Lets the state collectors reset the cropped image URI. */
    internal fun setCropUriValue(uri: Uri?) {
        photoUri = uri
    }

    companion object

    /** View model for POD upload logic, shared with the host activity. */
    internal val viewModel: PodViewModel by createViewModelLazy(
        PodViewModel::class,
        ViewModelStoreGetter(this),
        CreationExtrasGetter(null, this),
        ViewModelFactoryGetter(this)
    )

    /** View binding instance. */
    private lateinit var binding: ScrollableContentBinding

    /** Listener for POD result callbacks. */
    private var resultListener: ResultListener? = null

    /** Current image picker type, also returned as the picker layout. */
    private var imagePickerType = 0

    /** Adapter for displaying uploaded photos. */
    private lateinit var podAdapter: ImageAdapter

    /** Whether current job requires photo uploads. */
    private var hasPhotos : Boolean = false

    /** Whether current job requires document uploads. */
    private var hasDocuments : Boolean = false

    /** Flag indicating read-only mode (e.g., for viewing). */
    private var readOnly: Boolean = false

    /** Sets bottom sheet to be non-draggable. */
    private fun setBottomSheetNonDraggable() {
        (dialog as BottomSheetDialog).behavior.isDraggable = false
    }
    /** Interface for POD result callback. */
    interface ResultListener {
        /**
         * Called with the PodData built on a valid confirm, just before the dialog dismisses.
         */
        fun onResult(data: PodData)
    }
}
