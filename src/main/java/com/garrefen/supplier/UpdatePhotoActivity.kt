package com.garrefen.supplier

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import api.DataController
import app.dialog.DialogUtils
import app.network.ApiCallback
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import dialog2.ProgressDialog2
import java.io.File
import javax.inject.Inject

/**
 * Three photo slots: avatar, vehicle and license. Each photo is uploaded once chosen, and submit
 * sends the returned URLs together as one text request.
 */
class UpdatePhotoActivity : UpdatePhotoInjectedActivity(), View.OnClickListener {
    private var submitButton: Button? = null

    private var avatarView: ImageView? = null

    private var vehicleView: ImageView? = null

    private var licenseView: ImageView? = null

    private var avatarUrl: String? = null

    private var vehicleUrl: String? = null

    private var licenseUrl: String? = null

    private var progressDialog: ProgressDialog2? = null

    @Inject
    lateinit var dataController: DataController

    /**
     * These codes are also passed as the upload callback's request code. onSuccess reads that code
     * back, so the URL goes to the slot chosen when that upload started.
     */
    private val avatarCode = 0
    private val title = "Driver: Update profile photo"
    private val requestType = "Request"
    private val vehicleCode = 1
    private val licenseCode = 2
    /**
     * -1 means no slot has been chosen yet.
     */
    private var selectedTarget = -1

    /**
     * Sends a request to the server listing the uploaded avatar, vehicle and license photo URLs.
     * Only non-empty URLs are included; nothing is sent if all are empty.
     * A progress dialog is shown during the request, and a success or failure message is displayed according to the server's response.
     */
    private fun submitPhotos() {
        // Entries are joined by newlines in the fixed order avatar, vehicle, license. With only
        // avatar "a" and license "b" set, this gives "Avatar: a\nLicense: b".
        var request: String? = null
        if (!TextUtils.isEmpty(avatarUrl)) {
            request = "Avatar: $avatarUrl"
        }
        if (!TextUtils.isEmpty(vehicleUrl)) {
            if (request == null) {
                request = "Vehicle: $vehicleUrl"
            } else {
                request += "\nVehicle: $vehicleUrl"
            }
        }
        if (!TextUtils.isEmpty(licenseUrl)) {
            if (request == null) {
                request = "License: $licenseUrl"
            } else {
                request += "\nLicense: $licenseUrl"
            }
        }
        // When all three URLs are empty, nothing is sent and no dialog is shown.
        if (request != null) {
            progressDialog = DialogUtils.showDialogIfNeeded(this, progressDialog)
            dataController.updateProfileDetails(
                title,
                request,
                requestType,
                null,
                null,
                object : ApiCallback<Unit>() {
                    override fun onStart() {
                        DialogUtils.dismissSafely(progressDialog)
                    }

                    /**
                     * Handles when the update profile details request is successful.
                     * It dismisses the progress dialog if it is showing, displays a toast message to indicate the success, and finishes the activity.
                     */
                    override fun onSuccess(data: Unit?) {
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                        Toast.makeText(
                            this@UpdatePhotoActivity,
                            R.string.msg_update_photo_completed,
                            Toast.LENGTH_LONG
                        ).show()
                        // The screen closes only on success. On error it stays open so the user
                        // can submit again.
                        finish()
                    }

                    /**
                     * Dismisses the progress dialog and shows an error message when updating profile details fails.
                     *
                     * @param error error that occurred during the update of profile details
                     */
                    override fun onError(error: Throwable): Boolean {
                        // The default handling runs first, then the local toast is shown.
                        super.onError(error)
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                        Toast.makeText(
                            this@UpdatePhotoActivity,
                            R.string.msg_update_photo_error,
                            Toast.LENGTH_LONG
                        ).show()
                        return true
                    }
                })

            // Creates the dialog if none exists yet, then shows it after the request has been
            // started.
            if (progressDialog == null) {
                progressDialog = ProgressDialog2(this)
            }
            progressDialog!!.show()
        }
    }

    /**
     * Updates the photo views for avatar, vehicle and license.
     * If the respective url is not empty, the image is loaded from the url (keeping the current drawable
     * as placeholder, if any) and the padding is set to 0; otherwise the view gets the default padding.
     * The submit button is enabled when at least one url is set.
     */
    private fun updatePhotoViews() {
        val metrics = resources.displayMetrics
        // 32dp converted to pixels for this screen. At density 2.0 this is 64px.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 32f,
            metrics
        ).toInt()
        var enable = false
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The current image is the placeholder, so the old picture stays visible until the new
            // one loads.
            if (avatarView!!.drawable != null) {
                Picasso.get().load(avatarUrl).placeholder(avatarView!!.drawable)
                    .into(avatarView)
            } else {
                Picasso.get().load(avatarUrl).into(avatarView)
            }
            avatarView!!.setPadding(0, 0, 0, 0)
            enable = true
        } else {
            // Empty slots keep the 32dp padding around their default image.
            avatarView!!.setPadding(padding, padding, padding, padding)
        }
        if (!TextUtils.isEmpty(vehicleUrl)) {
            if (vehicleView!!.drawable != null) {
                Picasso.get().load(vehicleUrl).placeholder(vehicleView!!.drawable)
                    .into(vehicleView)
            } else {
                Picasso.get().load(vehicleUrl).into(vehicleView)
            }
            vehicleView!!.setPadding(0, 0, 0, 0)
            if (!enable) {
                enable = true
            }
        } else {
            vehicleView!!.setPadding(padding, padding, padding, padding)
        }
        if (!TextUtils.isEmpty(licenseUrl)) {
            if (licenseView!!.drawable != null) {
                Picasso.get().load(licenseUrl).placeholder(licenseView!!.drawable)
                    .into(licenseView)
            } else {
                Picasso.get().load(licenseUrl).into(licenseView)
            }
            licenseView!!.setPadding(0, 0, 0, 0)
            if (!enable) {
                enable = true
            }
        } else {
            licenseView!!.setPadding(padding, padding, padding, padding)
        }
        // Submit is enabled only when at least one URL is set, matching submitPhotos, which sends
        // nothing otherwise.
        submitButton!!.isEnabled = enable
    }

    /**
     * Starts the crop activity for the given image URI.
     * Sets the requested size of the cropped image to 640x640, the aspect ratio to 1:1 and uses center crop scaling.
     *
     * @param uri the URI of the image to be cropped
     */
    fun startCrop(uri: Uri) {
        // The timestamp gives each crop its own file in the cache directory.
        photoOutputUri = Uri.fromFile(
            File(
                cacheDir, "cropped" + System.currentTimeMillis() + ".jpg"
            )
        )
        // Output is a square JPEG at quality 85, requested at 640x640.
        CropImage.activity(uri)
            .setOutputUri(photoOutputUri)
            .setOutputCompressQuality(85)
            .setRequestedSize(640, 640)
            .setAspectRatio(1, 1)
            .setScaleType(CropImageView.ScaleType.CENTER_CROP).start(this)
    }

    /**
     * Called when the image crop is completed.
     * Shows the cropped avatar, then uploads the file to the server and stores the returned url
     * for the selected target. A non-cancelable progress dialog is shown during the upload.
     */
    override fun onCropCompleted() {
        super.onCropCompleted()
        // Only the avatar gets its preview here. The other targets are previewed in
        // onSingleImageSelected before this is called.
        if (selectedTarget == avatarCode && photoOutputUri != null) {
            if (selectedTarget == avatarCode) {
                avatarView!!.setPadding(0, 0, 0, 0)
                Picasso.get().load(photoOutputUri).into(avatarView)
            } else if (selectedTarget == licenseCode) {
                licenseView!!.setPadding(0, 0, 0, 0)
                Picasso.get().load(photoOutputUri).into(licenseView)
            } else if (selectedTarget == vehicleCode) {
                vehicleView!!.setPadding(0, 0, 0, 0)
                Picasso.get().load(photoOutputUri).into(vehicleView)
            }
        }
        // supplierId, photoOutputUri and its path must be non-null here, or the `!!` throws.
        dataController.uploadFile(
            App.instance.supplierId!!,
            0,
            File(photoOutputUri!!.path!!),
            object : ApiCallback<String?>(this, selectedTarget.toLong()) {
                override fun onStart() {
                    if (progressDialog!!.isShowing) {
                        val currentProgressDialog = progressDialog
                        currentProgressDialog!!.dismiss()
                        progressDialog!!.setCancelable(true)
                    }
                }

                override fun onSuccess(data: String?) {
                    if (requestCode.toInt() == avatarCode) {
                        avatarUrl = data
                    } else if (requestCode.toInt() == licenseCode) {
                        licenseUrl = data
                    } else if (requestCode.toInt() == vehicleCode) {
                        vehicleUrl = data
                    }

                    // Reapplies every slot and the submit button's enabled state after each URL
                    // arrives.
                    updatePhotoViews()
                }
            })
        if (progressDialog == null) {
            progressDialog = ProgressDialog2(this)
        }
        // Non-cancelable while the upload runs.
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    /**
     * Called when a single image is selected from the photo picker.
     * The avatar goes to the crop screen; for the other targets the image is shown
     * in the matching view and uploaded right away.
     */
    override fun onSingleImageSelected() {
        super.onSingleImageSelected()
        photoOutputUri = Uri.fromFile(
            File(
                cacheDir, "cropped" + System.currentTimeMillis() + ".jpg"
            )
        )
        cropImage(lastPhotoUri, photoOutputUri)
        // The avatar goes through the square crop screen. Other targets are previewed and uploaded
        // right away through onCropCompleted.
        if (selectedTarget == avatarCode) {
            startCrop(lastPhotoUri)
        } else if (photoOutputUri != null) {
            if (selectedTarget == avatarCode) {
                avatarView!!.setPadding(0, 0, 0, 0)
                Picasso.get().load(photoOutputUri).into(avatarView)
            } else if (selectedTarget == licenseCode) {
                licenseView!!.setPadding(0, 0, 0, 0)
                Picasso.get().load(photoOutputUri).into(licenseView)
            } else if (selectedTarget == vehicleCode) {
                vehicleView!!.setPadding(0, 0, 0, 0)
                Picasso.get().load(photoOutputUri).into(vehicleView)
            }
            onCropCompleted()
        }
    }

    /**
     * Handles the click event of various buttons in the interface.
     *
     * @param view - the view that was clicked.
     *
     * If a photo view is clicked, the selectedTarget is set accordingly and
     * showImageSourceDialog is called. If the submitButton is clicked,
     * the photos are submitted.
     */
    override fun onClick(view: View) {
        // selectedTarget is set before the source dialog opens, so the later image callbacks know
        // which slot to fill.
        when (view.id) {
            R.id.avatarView -> {
                selectedTarget = avatarCode
                showImageSourceDialog()
            }

            R.id.licenseView -> {
                selectedTarget = licenseCode
                showImageSourceDialog()
            }

            R.id.submitButton -> submitPhotos()

            R.id.vehicleView -> {
                selectedTarget = vehicleCode
                showImageSourceDialog()
            }
        }
    }

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState a Bundle containing the activity's previous state, null if this is the first time being created.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_update)
        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setTitle(R.string.title_activity_update_photos)
        }
        submitButton = findViewById(R.id.submitButton)
        avatarView = findViewById(R.id.avatarView)
        vehicleView = findViewById(R.id.vehicleView)
        licenseView = findViewById(R.id.licenseView)
        if (avatarView != null) {
            avatarView!!.setOnClickListener(this)
        }
        if (vehicleView != null) {
            vehicleView!!.setOnClickListener(this)
        }
        if (licenseView != null) {
            licenseView!!.setOnClickListener(this)
        }
        if (submitButton != null) {
            submitButton!!.setOnClickListener(this)
        }
        // On first creation all URLs are null, so every slot is padded and submit is disabled.
        updatePhotoViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Handles click events on the options menu; the home button finishes the activity.
     *
     * @param item item that is clicked in the options menu
     * @return the result of the default handling
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen, and the item is still passed to the default handling.
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
