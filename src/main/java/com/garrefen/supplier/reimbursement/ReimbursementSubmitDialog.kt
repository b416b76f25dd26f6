/*
 * Base fragment for a reimbursement form that reads the fee and any existing request from its
 * arguments and places the subclass's content view inside a shared frame. Photos come from the
 * camera or the library through the parent fragment's hooks. Library picks are cropped first, then
 * each file is uploaded and the returned URL appended to the list the photo strip shows. The
 * submit button is enabled only when canSubmit and hasChanges both hold. Most user actions also
 * log an analytics event tagged with the fee's service label and the supplier id.
 */
package com.garrefen.supplier.reimbursement

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import api.DataController
import app.dialog.SupplierServiceConfig
import app.repository.Status
import app.util.ErrorDialogs
import app.util.MoneyFormat
import app.util2.setDefaultSafeClickListener
import api.request.ReimbursementRequest
import com.garrefen.library.BaseActivity
import com.garrefen.library.model.order.ReimbursementFee
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import java.util.Currency
import javax.inject.Inject

abstract class ReimbursementSubmitDialog : ReimbursementHiltFragment() {
  @Inject
  lateinit var dataController: DataController

  /**
   * Backing list of PhotoUrlAdapter, which reads it directly, so each change must be followed by
   * notifyDataSetChanged.
   */
  protected val photoUrls = ArrayList<String>()
  protected val currencySymbol = Currency.getInstance("VND").symbol
  protected var request: ReimbursementRequest? = null
    private set
  protected var reimbursementFee: ReimbursementFee? = null
    private set
  /**
   * Amount entered so far, loaded from the request when editing and compared with it in
   * hasChanges.
   */
  protected var amount = 0

  protected var listener: RequestListener? = null
    private set
  private val photoAdapter = PhotoUrlAdapter()
  /**
   * True from opening the library picker until cropping ends, so onPhotoSaved can tell a library
   * pick from a camera shot.
   */
  private var pendingLibraryPick = false

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The listener stays null unless the host context implements RequestListener.
    if (context is RequestListener) {
      listener = context
    }
  }

  interface RequestListener {
    fun onRequestReady(feesRequest: ReimbursementRequest)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Both arguments may be absent; a null request means a new submission rather than an edit.
    reimbursementFee = arguments?.getParcelable<ReimbursementFee>("reimbursement_fee")
    request = arguments?.getParcelable<ReimbursementRequest>("request")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_reimbursement_base_submit_dialog, container, false)
    // headerLayout is passed as the parent and the result is added to it here, so the returned
    // view must not already have a parent or addView throws.
    val contentView = createContentView(inflater, view.findViewById<FrameLayout>(R.id.headerLayout))
    view.findViewById<FrameLayout>(R.id.headerLayout).addView(contentView)
    return view
  }

  /**
   * Subclasses must create their specific content view
   */
  abstract fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Bind existing request data if editing
    request?.let { bindRequest(it) }

    // Runs after bindRequest so the first updatePhotoViews sees photos loaded from the request.
    setupListeners()
  }

  /**
   * Bind existing request data (override to add type-specific fields)
   */
  open fun bindRequest(request: ReimbursementRequest) {
    // Base binding - subclasses extend this
    amount = request.getAmount()
    val amountStr = MoneyFormat.formatCurrency(requireContext(), currencySymbol, amount.toDouble())
    requireView().findViewById<AppCompatTextView>(R.id.amountTxt).text = amountStr
    photoUrls.addAll(request.getImageUrls())
  }

  open fun setupListeners() {
    requireView().findViewById<TextView>(R.id.titleTxt).text = reimbursementFee?.localizedName
    requireView().findViewById<AppCompatImageButton>(R.id.closeBtn).setDefaultSafeClickListener {
      onCancelClicked()
    }

    requireView().findViewById<AppCompatTextView>(R.id.newPhotoBtn).setDefaultSafeClickListener {
      onPickPhoto()
    }
    requireView().findViewById<AppCompatImageView>(R.id.morePhotoBtn).setDefaultSafeClickListener {
      onPickPhoto()
    }

    requireView().findViewById<RecyclerView>(R.id.photosRcv).adapter = photoAdapter
    updatePhotoViews()

    requireView().findViewById<AppCompatButton>(R.id.submitBtn).setDefaultSafeClickListener {
      onSubmit()
    }
  }

  abstract fun onSubmit()

  /**
   * Without a request every state counts as changed. Otherwise a change is a different photo
   * count, a request photo missing from the list, or a different amount; request photos [a, b] and
   * list [b, a] count as unchanged.
   */
  open fun hasChanges(): Boolean {
    return (request == null
        || (photoUrls.size != request!!.getImageUrls().size
        || !photoUrls.containsAll(request!!.getImageUrls())
        || amount != request!!.getAmount()
        ))
  }

  /**
   * Override to customize submit enable conditions
   */
  open fun canSubmit(): Boolean {
    // One photo with an amount of 0 keeps submit disabled.
    return photoUrls.isNotEmpty() && amount > 0
  }

  private fun onCancelClicked() {
    reimbursementFee?.let {
      val service = SupplierServiceConfig.toServiceLabel(it.id)
      val bundle = Bundle()
      bundle.putString("supplier_id", App.getInstance().supplierId)
      AnalyticsTracker.logEvent(
        "SubmitReim", service, "cancel", bundle
      )
    }
    dismiss()
  }

  private fun onPickPhoto() {
    showImageOptions(null, true, true)
    reimbursementFee?.let {
      val service = SupplierServiceConfig.toServiceLabel(it.id)
      val bundle = Bundle()
      bundle.putString("supplier_id", App.getInstance().supplierId)
      AnalyticsTracker.logEvent(
        "SubmitReim", service, "add_image", bundle
      )
    }
  }

  /**
   * The cropped file is uploaded, and the library flag is cleared whether or not a path exists.
   */
  override fun onCropComplete() {
    super.onCropComplete()

    photoUri?.path?.let {
      uploadPhoto(it)
    }
    pendingLibraryPick = false
  }

  /**
   * A library pick is sent to cropping and uploaded from onCropComplete; a camera shot is uploaded
   * here without cropping.
   */
  override fun onPhotoSaved() {
    // Library pick: crop before uploading
    if (pendingLibraryPick) {
      photoUri?.let { cropImage(it) }
      return
    }

    // Camera: upload directly
    photoUri?.path?.let {
      uploadPhoto(it)
    }
  }

  override fun launchCamera() {
    super.launchCamera()
    reimbursementFee?.let {
      val service = SupplierServiceConfig.toServiceLabel(it.id)
      val bundle = Bundle()
      bundle.putString("supplier_id", App.getInstance().supplierId)
      AnalyticsTracker.logEvent(
        "SubmitReim", service, "image_cam", bundle
      )
    }
  }

  override fun openPhotoPicker() {
    // Set before calling super so the flag is already true when onPhotoSaved runs for this pick.
    pendingLibraryPick = true
    super.openPhotoPicker()
    reimbursementFee?.let {
      val service = SupplierServiceConfig.toServiceLabel(it.id)
      val bundle = Bundle()
      bundle.putString("supplier_id", App.getInstance().supplierId)
      AnalyticsTracker.logEvent(
        "SubmitReim", service, "image_lib", bundle
      )
    }
  }

  /**
   * Called only on a successful upload that returned a URL.
   */
  private fun onPhotoAdded(url: String) {
    photoUrls.add(url)
    photoAdapter.notifyDataSetChanged()
    updatePhotoViews()
    updateSubmitState()
  }

  private fun uploadPhoto(photoPath: String) {
    val liveData = dataController.getAssetUpload(photoPath, "reimbursement")
    // Observes with this fragment as lifecycle owner; LOADING shows the host's loading indicator,
    // SUCCESS and ERROR both hide it, and a null result is ignored.
    liveData.observe(this, Observer { res ->
      if (res == null) return@Observer
      when (res.status) {
        Status.SUCCESS -> {
          res.data?.url?.let { onPhotoAdded(it) }
          notifyHostCompleted()
        }

        Status.ERROR -> {
          ErrorDialogs.show(activity, res.message, 2132019287)
          notifyHostCompleted()
        }

        Status.LOADING -> notifyHostLoading()
      }
    })
  }

  private fun onPhotoRemoved(url: String) {
    // Removes only the first entry equal to the URL.
    photoUrls.remove(url)
    updatePhotoViews()
    updateSubmitState()
    photoAdapter.notifyDataSetChanged()
    reimbursementFee?.let {
      val service = SupplierServiceConfig.toServiceLabel(it.id)
      val bundle = Bundle()
      bundle.putString("supplier_id", App.getInstance().supplierId)
      AnalyticsTracker.logEvent(
        "SubmitReim", service, "add_image_cancel", bundle
      )
    }
  }

  /**
   * An empty list shows only newPhotoBtn; one or two photos show the strip with morePhotoBtn; at
   * three or more the strip shows with no add button.
   */
  private fun updatePhotoViews() {
    requireView().findViewById<AppCompatTextView>(R.id.newPhotoBtn).visibility =
      if (photoUrls.isEmpty()) View.VISIBLE else View.GONE
    requireView().findViewById<LinearLayoutCompat>(R.id.photoLayout).visibility =
      if (photoUrls.isNotEmpty()) View.VISIBLE else View.GONE
    requireView().findViewById<AppCompatImageView>(R.id.morePhotoBtn).visibility =
      if (photoUrls.size >= 3) View.GONE else View.VISIBLE
  }

  fun updateSubmitState() {
    // Must be called after the amount or photos change, and only while the view exists, since
    // requireView throws otherwise.
    requireView().findViewById<AppCompatButton>(R.id.submitBtn).isEnabled = canSubmit() && hasChanges()
  }

  /**
   * Does nothing when the host is not a BaseActivity.
   */
  protected fun notifyHostLoading() {
    (activity as? BaseActivity)?.showLoading()
  }

  protected fun notifyHostCompleted() {
    (activity as? BaseActivity)?.hideLoading()
  }

  inner class PhotoUrlAdapter : RecyclerView.Adapter<UrlPhotoViewHolder>() {
    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): UrlPhotoViewHolder {
      val v = LayoutInflater.from(parent.context).inflate(R.layout.item_reimbursement_supplier_photo, parent, false)
      return UrlPhotoViewHolder(v)
    }

    override fun onBindViewHolder(
      holder: UrlPhotoViewHolder,
      position: Int
    ) {
      holder.bindUrl(photoUrls[position])
    }

    override fun getItemCount(): Int {
      return photoUrls.size
    }
  }

  inner class UrlPhotoViewHolder(private val holderView: View) : RecyclerView.ViewHolder(
    holderView
  ) {
    fun bindUrl(url: String) {
      Picasso.get().load(url).placeholder(R.drawable.rect_placeholder).into(
        holderView
          .findViewById<AppCompatImageView>(R.id.image)
      )

      // The listener is set again on each bind so it captures the URL of the item now in this row.
      holderView.findViewById<AppCompatImageView>(R.id.deleteBtn)
        .setOnClickListener { onDeleteClicked(url, it) }
    }

    private fun onDeleteClicked(url: String, btn: View) {
      onPhotoRemoved(url)
    }
  }

  companion object
}
