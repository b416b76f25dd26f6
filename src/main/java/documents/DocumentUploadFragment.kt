/*
 * Shows a list of document rows, each with one or two photo slots, and lets the user capture or
 * pick a photo for a slot, upload it, and see each photo's review status. onViewCreated first
 * subscribes to the upload result and profile LiveData, which also starts a profile load, then
 * wires the views and list adapter. Tapping a slot sets documentType, which the camera, crop,
 * upload and upload-success steps all read afterwards. A successful upload reloads the profile,
 * whose documents are copied into the subclass-supplied rows before the list redraws. Successfully
 * uploaded types are kept in uploadedTypes, restored from AppSettings in onCreate and written back
 * in onDestroy.
 */
package documents

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.util.RoundTransformation
import app.util.showErrorDialog
import com.garrefen.camera.CameraActivity
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.model.PhotoDocument
import com.garrefen.library.model.Profile
import com.garrefen.library.model.ekyc.DocumentImageRow
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.ekyc.DocumentType
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.document.ActionPerformer
import com.garrefen.supplier2.register.RegisterDocumentViewModel
import com.garrefen.supplier2.setting.ProfileViewModel
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import app.analytics.AnalyticsTracker
import app.imagepicker2.ImagePickerLauncher
import java.io.File
import app.dialog.AppSettings
import dialog2.CameraPermissionDialog
import app.repository.Status

open class DocumentUploadFragment : BaseUploadFragment(),
        ValueChangeListener {

    /**
     * Filled from the profile observer, but it is only shown by setupViews, and only when it is
     * non-empty and isErrorVisible() is true; a later profile load does not redraw the error
     * banner.
     */
    private var verifyDocumentsStatus: String? = null
    /**
     * Activity-scoped, so other fragments in the same activity share this instance and the same
     * profile LiveData.
     */
    protected open val profileViewModel: ProfileViewModel by activityViewModels()
    // Built by the host activity's Hilt factory: this fragment itself has no Hilt base.
    val registerDocumentViewModel: RegisterDocumentViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Stays null unless the host activity implements ActionPerformer; only onAttach assigns it.
     */
    var documentListener: ActionPerformer? = null
        private set
    /**
     * Created in onCreate; every Picasso load in the adapter uses it, so binding rows before
     * onCreate would fail on the uninitialized lateinit.
     */
    private lateinit var roundTransformation: RoundTransformation

    /**
     * Holds the type strings of documents uploaded successfully; being a set, a repeated upload of
     * the same type is stored once.
     */
    protected val uploadedTypes = mutableSetOf<String>()

    /**
     * Set to true on the first successful upload and never reset here.
     */
    var uploadSuccess = false
    /**
     * The slot the user last tapped; it is read when the camera starts, when cropping is decided,
     * when the upload is sent and when an upload succeeds.
     */
    var documentType: DocumentType? = null
    /**
     * Set by markCropPending and cleared by launchCamera; startCrop uses it to choose between
     * cropping or handling the image and uploading the source path directly.
     */
    private var cropPending = false

    /**
     * True only if every permission from getCameraPermissions is granted; an empty permission list
     * yields true.
     */
    private fun hasCameraPermissions(): Boolean {
        return getCameraPermissions().all { permission ->
            ContextCompat.checkSelfPermission(requireActivity(), permission) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns a fixed resource integer for each listed document type, which launchCamera passes to
     * CameraActivity; a null or unlisted documentType returns 0.
     */
    override fun getLayoutResId(): Int {
        return when (documentType) {
            DocumentType.TYPE_ID_FRONT -> {
                2131559024
            }
            DocumentType.TYPE_FAMILY_FRONT -> {
                2131559022
            }
            DocumentType.TYPE_AVATAR -> {
                2131559016
            }
            DocumentType.TYPE_ID_BACK -> {
                2131559023
            }
            DocumentType.TYPE_FAMILY_BACK -> {
                2131559021
            }
            DocumentType.TYPE_CRIMINAL_RECORD -> {
                2131559017
            }
            DocumentType.TYPE_LICENSE -> {
                2131559018
            }
            DocumentType.TYPE_LICENSE_FRONT -> {
                2131559020
            }
            DocumentType.TYPE_LICENSE_BACK -> {
                2131559019
            }
            DocumentType.TYPE_CERTIFICATE_FRONT -> {
                2131559028
            }
            DocumentType.TYPE_CERTIFICATE_BACK -> {
                2131559027
            }
            DocumentType.TYPE_VEHICLE_REGISTRATION -> {
                2131559034
            }
            DocumentType.TYPE_VEHICLE_PHOTO -> {
                2131559032
            }
            DocumentType.TYPE_DECAL_1 -> {
                2131559029
            }
            DocumentType.TYPE_DECAL_2 -> {
                2131559030
            }
            DocumentType.TYPE_DECAL_3 -> {
                2131559031
            }
            DocumentType.TYPE_OTHER -> {
                2131559025
            }
            else -> {
                0
            }
        }
    }

    /**
     * Its result is passed as the third argument to showImageSourceDialog for the current
     * documentType.
     */
    open fun isTypeAllowed(type: DocumentType?): Boolean = true

    open fun showBanner(): Boolean {
        return false
    }

    open fun showInstruction(): Boolean {
        return true
    }

    open fun showSpecialHeader(): Boolean {
        return false
    }

    /**
     * The whole setup sits in one try block, so an exception at any step, such as a missing view
     * hitting a !!, is printed and every later step, including the adapter assignment, is skipped.
     */
    private fun setupViews() {
        try {
            requireView().findViewById<LinearLayout>(R.id.specialHeaderLayout)!!
                    .visibility = if (showSpecialHeader()) View.VISIBLE else View.GONE

            requireView().findViewById<AppCompatTextView>(R.id.instructionTxt)!!
                    .visibility = if (showInstruction()) View.VISIBLE else View.GONE

            requireView().findViewById<LinearLayoutCompat>(R.id.headerBanner)!!
                    .visibility = if (showBanner()) View.VISIBLE else View.GONE

            // The error text needs both a non-empty status and the subclass opting in; in every
            // other case the text is cleared and the layout hidden.
            if (!verifyDocumentsStatus.isNullOrEmpty() &&
                    isErrorVisible()) {
                requireView().findViewById<AppCompatTextView>(R.id.errorTxt)!!
                        .setText(verifyDocumentsStatus)
                requireView().findViewById<LinearLayout>(R.id.errorLayout)!!
                        .visibility = View.VISIBLE
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.errorTxt)!!
                        .setText("")
                requireView().findViewById<LinearLayout>(R.id.errorLayout)!!
                        .visibility = View.GONE
            }

            configureHeader(requireView().findViewById<LinearLayout>(R.id.headerLayout))

            // The listener is set before configureContinueButton runs, so a subclass can replace
            // it there, because setOnClickListener keeps only the last listener.
            requireView().findViewById<AppCompatButton>(R.id.continueBtn)!!.setOnClickListener {
                trackContinueClick()
            }

            configureContinueButton(requireView().findViewById<AppCompatButton>(R.id.continueBtn))
            configureFooter(requireView().findViewById<LinearLayoutCompat>(R.id.footerLayout))

            // The adapter calls getRequiredImages on every count, bind and click instead of
            // caching it, so it always shows the current rows.
            requireView().findViewById<RecyclerView>(R.id.imageList)!!.adapter = DocumentAdapter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun configureHeader(header: LinearLayout) {}

    open fun configureContinueButton(button: Button?) {}

    open fun configureFooter(footer: LinearLayoutCompat) {}

    open fun bindItemHeader(header: LinearLayout, document: DocumentImageRow) {}

    open fun bindItemFooter(footer: LinearLayout, divider: View, document: DocumentImageRow) {}

    open fun isErrorVisible(): Boolean {
        return false
    }

    /**
     * applyPhoto writes server photos into the returned rows, and the adapter reads them back
     * later, so overrides should return the same row objects on each call; rows built anew on
     * every call would lose those updates.
     */
    open fun getRequiredImages(): ArrayList<DocumentImageRow> {
        return arrayListOf()
    }

    /**
     * Passes a null URL because no existing photo is offered for replacement from this entry
     * point.
     */
    open fun openImageSource() = showImageSourceDialog(null, true, isTypeAllowed(documentType))

    open fun trackContinueClick() {
        AnalyticsTracker.trackEvent("Documents", "continue_btn", null)
    }

    /**
     * Only the "document_status_update" key matters, and only while the fragment is attached; the
     * profile reload is posted to the main thread.
     */
    override fun onValueChanged(key: String?, value: Any?) {
        if (activity != null) {
            if (key == "document_status_update") {
                runOnMainThread { profileViewModel.loadProfile() }
            }
        }
    }

    open fun onProfileLoaded(profile: Profile?) {}

    /**
     * Must run once the view exists, since both observers are tied to viewLifecycleOwner;
     * onViewCreated calls it before setupViews.
     */
    open fun observeViewModels() {
        registerDocumentViewModel.uploadResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.ERROR -> {
                    showErrorDialog(activity, it.message, 2132019287)
                    dismissLoading()
                }
                Status.LOADING -> {
                    showLoading()
                }
                Status.SUCCESS -> {
                    // documentType is read when the result arrives, not when the upload started.
                    // For example, a successful upload after tapping the TYPE_ID_BACK slot adds
                    // TYPE_ID_BACK's type string to uploadedTypes.
                    uploadSuccess = true
                    documentType?.let { type ->
                        uploadedTypes.add(type.type)
                    }
                    // The reload brings back the new photo's URL and status through the profile
                    // observer below.
                    profileViewModel.loadProfile()
                    dismissLoading()
                }
            }
        }
        // LOADING and any other status fall to the empty branch, so no spinner is shown for
        // profile loads.
        profileViewModel.profileData.observe(
            viewLifecycleOwner
        ) {
            when (it.status) {
                Status.ERROR -> {
                    showErrorDialog(activity, it.message, 2132019287)
                }
                Status.SUCCESS -> {
                    // Photos are applied before the continue button is updated, because
                    // hasAllRequiredDocuments reads the photoDocument fields that applyPhoto sets.
                    it.data?.supplier?.extra?.documents?.forEach { doc -> applyPhoto(doc) }
                    verifyDocumentsStatus = it.data?.supplier?.extra?.verifyDocumentsStatus
                    updateContinueButton()
                    // notifyDataSetChanged redraws every row, since any number of documents may
                    // have changed.
                    requireView().findViewById<RecyclerView>(R.id.imageList)!!.adapter
                            ?.notifyDataSetChanged()
                    onProfileLoaded(it.data)
                }
                else -> {}
            }
        }

        // Starts the first load; the observers above are already registered, so its result is not
        // missed.
        profileViewModel.loadProfile()
    }

    /**
     * An approved photo may only be previewed; any other state opens the source dialog with the
     * current URL so the photo can be replaced.
     */
    fun openDocumentPicker(url: String?, isApproved: Boolean) {
        if (isApproved) {
            showImagePreview(0, url)
        } else {
            showImageSourceDialog(url, true, isTypeAllowed(documentType))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActionPerformer) {
            documentListener = context
        }
    }

    /**
     * The corner radius is 8dp converted to pixels; for example, at a density of 2.0 it becomes 16
     * px.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roundTransformation = RoundTransformation(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        8f, resources.displayMetrics).toInt(), 0)

        // Restores the types saved by an earlier instance in onDestroy, dropping null entries.
        AppSettings.pendingUpdateDocuments?.let {
            uploadedTypes.addAll(it.filterNotNull())
        }
    }

    /**
     * The fragment layout is fixed; getLayoutResId is not used here but only when the camera
     * starts.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(2131558721, container, false)
    }

    /**
     * Removes both slot types of every current row from uploadedTypes; rows without a second image
     * remove only the first.
     */
    fun removeUploadedTypes() {
        getRequiredImages().forEach {
            uploadedTypes.remove(it.image1.type.type)
            it.image2?.let {
                image2 ->
                uploadedTypes.remove(image2.type.type)
            }
        }
    }

    /**
     * Stores the set before the base teardown, so the next instance's onCreate can restore it.
     */
    override fun onDestroy() {
        AppSettings.pendingUpdateDocuments = uploadedTypes
        super.onDestroy()
    }

    /**
     * Request code 10 matches the one launchCamera uses when it asks for permissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // If the user granted everything, the camera starts right away without another tap.
            if (hasCameraPermissions()) {
                launchCamera()
            } else if (Build.VERSION.SDK_INT >= 23) {
                val showRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                // The stored flag becomes true only after a denial for which a rationale could be
                // shown. A later denial with no rationale then means the system will not ask
                // again, so the dialog is shown instead. For example: first denial, rationale
                // true, flag saved as true; second denial with "don't ask again", rationale false
                // and flag true, so the dialog appears.
                if (!showRationale && AppSettings.getBooleanValue("request_camera_permission", false)) {
                    CameraPermissionDialog.newInstance().
                            show(childFragmentManager, "CameraPermissionDialogFragment")
                }
                // The flag is written only while it is still false, so once true it stays true.
                if (!AppSettings.getBooleanValue("request_camera_permission", false)) {
                    AppSettings.putBooleanValue("request_camera_permission", showRationale)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with removal in onStop, so onValueChanged only fires while the fragment is
        // started.
        App.getInstance().addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        App.getInstance().removeObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the views are wired, so profile results that arrive
        // right away find the observers already in place.
        observeViewModels()
        setupViews()
    }

    /**
     * Returning true sends launchCamera to CameraActivity; the ImagePickerLauncher branch is
     * reached only when a subclass returns false.
     */
    override fun supportsCamera(): Boolean {
        return true
    }

    /**
     * Matches on the type string. In each row image1 is checked first, so image2 is checked only
     * when image1 does not match; every matching row is updated, not just the first.
     */
    open fun applyPhoto(photo: PhotoDocument) {
        getRequiredImages().forEach {
            if (it.image1.type.type == photo.type) {
                it.image1.photoDocument = photo
            } else if (it.image2?.type?.type == photo.type) {
                it.image2?.photoDocument = photo
            }
        }
    }

    /**
     * Sends the path with the current documentType; the outcome arrives later through
     * uploadResult.
     */
    open fun uploadDocument(path: String?) {
        registerDocumentViewModel.selectDocument(documentType, path)
    }

    /**
     * A null resultUri passes a null path to the view model.
     */
    override fun onImagePicked() {
        super.onImagePicked()
        uploadDocument(resultUri?.path)
    }

    /**
     * If a crop is pending, avatars are cropped to a square and other types go through
     * handleSelectedImage; otherwise the source path is uploaded directly.
     */
    override fun startCrop() {
        if (cropPending) {
            if (documentType == DocumentType.TYPE_AVATAR) {
                // A timestamp in the file name gives each crop its own cache file, and resultUri
                // is set before the crop starts so the result can be found there.
                resultUri = Uri.fromFile(File(requireActivity().cacheDir, "cropped" +
                        System.currentTimeMillis().toString() + ".jpg"))

                // Avatars become a fixed 1:1 crop, scaled to 640×640 and saved as JPEG at quality
                // 85.
                CropImage.activity(sourceUri)
                        .setOutputUri(resultUri)
                        .setOutputCompressQuality(85)
                        .setRequestedSize(640, 640)
                        .setScaleType(CropImageView.ScaleType.CENTER_CROP)
                        .setFixAspectRatio(true)
                        .setAspectRatio(1, 1)
                        .start(requireActivity(), this)
            } else {
                handleSelectedImage(sourceUri)
            }
        } else {
            uploadDocument(sourceUri?.path)
        }
    }

    override fun launchCamera() {
        // Clearing the flag here means a camera capture never counts as a pending crop, even if
        // one was marked earlier.
        cropPending = false
        if (hasCameraPermissions()) {
            if (supportsCamera()) {
                activity?.let {
                    // The avatar check is passed twice, so both related camera options follow
                    // whether the current slot is the avatar.
                    CameraActivity.startFromFragment(
                            this, getLayoutResId(), documentType == DocumentType.TYPE_AVATAR,
                            "vi", documentType == DocumentType.TYPE_AVATAR, true
                    )
                }
            } else {
                ImagePickerLauncher().startFromFragment(this)
            }
        } else {
            // The result comes back to onRequestPermissionsResult with code 10, which starts the
            // camera again if everything was granted.
            requestPermissions(getCameraPermissions(), 10)
        }
    }

    override fun markCropPending() {
        // The flag is set before the base call, so anything the base class triggers from there
        // already sees the crop as pending.
        cropPending = true
        super.markCropPending()
    }

    /**
     * Only the first image of ID_FRONT, FAMILY_FRONT and AVATAR rows and the second image of
     * ID_BACK and FAMILY_BACK rows are required; other slots never block. A checked slot fails if
     * its URL is blank or its status is rejected, for example an approved ID front with a rejected
     * ID back gives false. An empty row list gives true.
     */
    protected open fun hasAllRequiredDocuments(): Boolean {
        var hasAllRequired = true
        getRequiredImages().forEach {
            if (it.image1.type === DocumentType.TYPE_ID_FRONT ||
                    it.image1.type === DocumentType.TYPE_FAMILY_FRONT ||
                    it.image1.type === DocumentType.TYPE_AVATAR) {
                if (it.image1.photoDocument?.imageUrl.isNullOrBlank() ||
                        it.image1.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                    hasAllRequired = false
                }
            }

            if (it.image2?.type === DocumentType.TYPE_ID_BACK ||
                    it.image2?.type === DocumentType.TYPE_FAMILY_BACK) {
                if (it.image2?.photoDocument?.imageUrl.isNullOrBlank() ||
                        it.image2?.photoDocument?.status == DocumentStatus.STATUS_REJECTED.status) {
                    hasAllRequired = false
                }
            }
        }
        return hasAllRequired
    }

    /**
     * Called after every profile load, so the enabled state follows the latest server statuses.
     */
    fun updateContinueButton() {
        requireView().findViewById<AppCompatButton>(R.id.continueBtn)!!
                .isEnabled = hasAllRequiredDocuments()
    }

    /**
     * Shows one item per required row, and one click listener serves all four clickable views of
     * every item.
     */
    inner class DocumentAdapter :
            RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>(), View.OnClickListener {

        override fun getItemCount(): Int {
            return getRequiredImages().size
        }

        override fun onBindViewHolder(vh: DocumentViewHolder, position: Int) {
            val view = vh.itemView
            // The position is stored in each clickable view's tag on every bind, so recycled views
            // report their current row in onClick.
            view.findViewById<AppCompatTextView>(R.id.addPhoto1Txt)!!.tag = position
            view.findViewById<AppCompatTextView>(R.id.addPhoto2Txt)!!.tag = position
            view.findViewById<AppCompatImageView>(R.id.image1)!!.tag = position
            view.findViewById<AppCompatImageView>(R.id.image2)!!.tag = position

            val item = getRequiredImages()[position]

            bindItemHeader(view.findViewById(R.id.itemHeaderLayout), item)
            bindItemFooter(view.findViewById(R.id.itemFooterLayout), view.findViewById(R.id.itemDivider), item)

            // A title resource of 0 or less means "no title" and hides the header.
            if (item.titleRes > 0) {
                view.findViewById<HtmlTextView>(R.id.headerTxt)!!
                        .setHtmlText(getString(item.titleRes))
                view.findViewById<HtmlTextView>(R.id.headerTxt)!!
                        .visibility = View.VISIBLE
            } else {
                view.findViewById<HtmlTextView>(R.id.headerTxt)!!
                        .visibility = View.GONE
            }

            if (item.image1.titleRes > 0) {
                view.findViewById<AppCompatTextView>(R.id.des1Txt)!!
                        .text = getString(item.image1.titleRes)
                view.findViewById<AppCompatTextView>(R.id.des1Txt)!!.visibility = View.VISIBLE
            } else {
                view.findViewById<AppCompatTextView>(R.id.des1Txt)!!.visibility = View.GONE
            }

            view.findViewById<AppCompatImageView>(R.id.placeHolderImage1)!!
                    .setImageResource(item.image1.imageHolderRes)

            // A slot counts as filled only when it has a non-blank image URL; the status badge,
            // review label and overlay are shown only then, and the add-photo prompt only
            // otherwise.
            if (!item.image1.photoDocument?.imageUrl.isNullOrBlank()) {
                Picasso.get()
                        .load(item.image1.photoDocument?.imageUrl)
                        .placeholder(2131232695)
                        .transform(roundTransformation)
                        .fit()
                        .centerCrop()
                        .into(view.findViewById<AppCompatImageView>(R.id.image1))

                view.findViewById<AppCompatTextView>(R.id.status1Txt)!!.visibility = View.VISIBLE
                bindStatusBadge(view.findViewById(R.id.status1Txt), item.image1.photoDocument)
                view.findViewById<AppCompatTextView>(R.id.review1Txt)!!.visibility = View.VISIBLE
                bindReviewStatus(view.findViewById(R.id.review1Txt),
                        item.image1.photoDocument?.status)
                view.findViewById<AppCompatImageView>(R.id.overlay1Img)!!.visibility = View.VISIBLE
                view.findViewById<AppCompatTextView>(R.id.addPhoto1Txt)!!.visibility = View.GONE
                view.findViewById<AppCompatImageView>(R.id.image1)!!.visibility = View.VISIBLE
            } else {
                view.findViewById<AppCompatTextView>(R.id.status1Txt)!!.visibility = View.GONE
                view.findViewById<AppCompatTextView>(R.id.review1Txt)!!.visibility = View.GONE
                view.findViewById<AppCompatImageView>(R.id.overlay1Img)!!.visibility = View.GONE
                view.findViewById<AppCompatTextView>(R.id.addPhoto1Txt)!!.visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.image1)!!.visibility = View.GONE
            }

            // Rows without a second image hide the whole second slot layout, so its add-photo
            // prompt and image cannot be tapped.
            if (item.image2 != null) {
                if (!item.image2?.photoDocument?.imageUrl.isNullOrBlank()) {
                    Picasso.get()
                            .load(item.image2?.photoDocument?.imageUrl)
                            .transform(roundTransformation)
                            .placeholder(2131232695)
                            .fit()
                            .centerCrop()
                            .into(view.findViewById<AppCompatImageView>(R.id.image2))

                    view.findViewById<AppCompatTextView>(R.id.status2Txt)!!.visibility = View.VISIBLE
                    bindStatusBadge(view.findViewById(R.id.status2Txt), item.image2?.photoDocument)
                    view.findViewById<AppCompatTextView>(R.id.review2Txt)!!.visibility = View.VISIBLE
                    bindReviewStatus(view.findViewById(R.id.review2Txt),
                        item.image2?.photoDocument?.status)
                    view.findViewById<AppCompatImageView>(R.id.overlay2Img)!!.visibility = View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.addPhoto2Txt)!!.visibility = View.GONE
                    view.findViewById<AppCompatImageView>(R.id.image2)!!.visibility = View.VISIBLE
                } else {
                    view.findViewById<AppCompatTextView>(R.id.addPhoto2Txt)!!.visibility = View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.status2Txt)!!.visibility = View.GONE
                    view.findViewById<AppCompatTextView>(R.id.review2Txt)!!.visibility = View.GONE
                    view.findViewById<AppCompatImageView>(R.id.overlay2Img)!!.visibility = View.GONE
                    view.findViewById<AppCompatImageView>(R.id.image2)!!.visibility = View.GONE
                }

                view.findViewById<LinearLayout>(R.id.image2Layout)!!.visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.placeHolderImage2)!!
                        .setImageResource(item.image2?.imageHolderRes!!)

                if (item.image2?.titleRes!! > 0) {
                    view.findViewById<AppCompatTextView>(R.id.des2Txt)!!
                            .text = getString(item.image2?.titleRes!!)
                    view.findViewById<AppCompatTextView>(R.id.des2Txt)!!.visibility = View.VISIBLE
                } else {
                    view.findViewById<AppCompatTextView>(R.id.des2Txt)!!.visibility = View.GONE
                }
            } else {
                view.findViewById<LinearLayout>(R.id.image2Layout)!!.visibility = View.GONE
            }
        }

        /**
         * Approved shows a badge only while isOverApprovedTimeLimit is false; if it is true or
         * null, the label and icon both become 0. An unknown or null status also gives 0, so the
         * badge is hidden.
         */
        private fun bindStatusBadge(tv: AppCompatTextView?, photoDocument: PhotoDocument?) {
            val status = photoDocument?.status
            val labelRes = when {
                status == DocumentStatus.STATUS_APPROVED.status ->
                    if (photoDocument?.isOverApprovedTimeLimit == false) 2132018889 else 0
                status == DocumentStatus.STATUS_IN_REVIEW.status ->
                    2132018890
                status == DocumentStatus.STATUS_REJECTED.status ->
                    2132018888
                else -> 0
            }
            val iconRes = when {
                status == DocumentStatus.STATUS_APPROVED.status ->
                    if (photoDocument?.isOverApprovedTimeLimit == false) 2131232215 else 0
                status == DocumentStatus.STATUS_IN_REVIEW.status ->
                    2131232219
                status == DocumentStatus.STATUS_REJECTED.status ->
                    2131232218
                else -> 0
            }
            if (labelRes > 0) {
                tv?.setText(labelRes)
                tv?.visibility = View.VISIBLE
            } else {
                tv?.visibility = View.GONE
            }
            // Runs even when the badge is hidden; an icon value of 0 clears any drawable left from
            // a recycled row.
            tv?.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
        }

        /**
         * Only a rejected status gets the first text and icon; every other status, including null,
         * gets the second.
         */
        private fun bindReviewStatus(tv: AppCompatTextView, status: String?) {
            if (status == DocumentStatus.STATUS_REJECTED.status) {
                tv.setText(2132019145)
                tv.setCompoundDrawablesWithIntrinsicBounds(2131232316, 0, 0, 0)
            } else {
                tv.setText(2132018950)
                tv.setCompoundDrawablesWithIntrinsicBounds(2131232260, 0, 0, 0)
            }
        }

        /**
         * Listeners are attached once per created view, not on every bind; onClick tells slots
         * apart by view id and rows by tag.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
            val view = layoutInflater.inflate(2131558865, parent, false)
            view.findViewById<AppCompatTextView>(R.id.addPhoto1Txt)?.setOnClickListener(this)
            view.findViewById<AppCompatTextView>(R.id.addPhoto2Txt)!!.setOnClickListener(this)
            view.findViewById<AppCompatImageView>(R.id.image1)!!.setOnClickListener(this)
            view.findViewById<AppCompatImageView>(R.id.image2)!!.setOnClickListener(this)
            return DocumentViewHolder(view)
        }

        /**
         * Add-photo prompts open the source dialog, while image taps open a preview for approved
         * photos and the source dialog for all others.
         */
        override fun onClick(v: View?) {
            if (v == null) return
            if (v.id == R.id.addPhoto2Txt || v.id == R.id.addPhoto1Txt) {
                val position = v.tag as Int
                val item = getRequiredImages()[position]
                // documentType is set before openImageSource so the dialog and every later camera,
                // crop and upload step use the tapped slot.
                documentType = if (v.id == R.id.addPhoto1Txt) item.image1.type else item.image2?.type
                openImageSource()
                val bundle = bundleOf("document_type" to documentType!!.type)
                AnalyticsTracker.trackEventWithBundle(
                    "Documents",
                    "upload_photo_btn",
                    null,
                    bundle
                )
            } else if (v.id == R.id.image1 || v.id == R.id.image2) {
                val position = v.tag as Int
                val item = getRequiredImages()[position]
                documentType = if (v.id == R.id.image1) item.image1.type else item.image2?.type
                val photoDocument: PhotoDocument? =
                        if (v.id == R.id.image1) item.image1.photoDocument
                        else item.image2?.photoDocument

                // Mirrors bindStatusBadge: a photo counts as approved only when approved and not
                // over the time limit, so expired approvals can be replaced.
                val isApproved = photoDocument?.status == DocumentStatus.STATUS_APPROVED.status &&
                    photoDocument?.isOverApprovedTimeLimit == false
                openDocumentPicker(photoDocument?.imageUrl, isApproved)
            }
        }

        /**
         * The view holder only wraps the inflated item view; onBindViewHolder looks up each child
         * through itemView.
         */
        inner class DocumentViewHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!)
    }

    companion object
}
