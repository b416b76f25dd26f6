/*
 * Lets the user crop an image whose URI comes in the intent data, and returns the saved crop as
 * the activity result. If there is no data, the activity finishes at once. The finish button
 * starts an asynchronous crop. Its completion listener scales the bitmap, writes it as JPEG to the
 * output URI's path, and finishes with RESULT_OK. A hint label follows the bottom edge of the crop
 * window.
 */
package com.garrefen.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.canhub.cropper.CropImageView
import com.garrefen.supplier.R
import java.io.FileOutputStream

class CropImageActivity : BaseActivity() {

    private var outputUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cam_activity_crop_image)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.data?.let {
            cropImageView.setImageUriAsync(it)
            cropImageView.setOnCropWindowChangedListener {
                val params = hintTxt.layoutParams as FrameLayout.LayoutParams
                // Keeps the hint 20 px below the crop window's bottom edge as the window moves.
                params.topMargin = cropImageView.cropWindowRect!!.bottom.toInt() + 20
            }

            cropImageView.setOnCropImageCompleteListener { _, result ->
                val os = FileOutputStream(outputUri!!.path)
                // Scaled so the longer side is at most 720, at JPEG quality 90; a null bitmap
                // writes nothing, but RESULT_OK is still returned.
                result?.bitmap?.let { scaleBitmap(it, 720).compress(Bitmap.CompressFormat.JPEG, 90, os) }

                val returnIntent = Intent()
                returnIntent.data = outputUri
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        } ?: run {
            finish()
        }

        // A crop can only complete after a button click, so this value is always set by then.
        // Without an "out_put" extra, the crop overwrites the input URI's path.
        outputUri = intent?.getParcelableExtra<Uri>("out_put") ?: intent.data

        backBtn.setOnClickListener {
            finish()
        }

        finishBtn.setOnClickListener {
            // The result arrives in the completion listener above, which saves it and finishes.
            cropImageView.croppedImageAsync()
        }
    }

    /**
     * Keeps the aspect ratio and fits the longer side to maxSize. For example, 1440x960 with a
     * maxSize of 720 becomes 720x480. Bitmaps already within maxSize are returned as they are and
     * never enlarged.
     */
    fun scaleBitmap(bitmap: Bitmap, maxSize: Int): Bitmap {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        var bMap = bitmap
        if (width > height) {
            // landscape
            if (width > maxSize) {
                val finalWidth = maxSize
                val finalHeight = (maxSize * height / width).toInt()
                bMap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true)
            }
        } else {
            // portrait or square
            if (height > maxSize) {
                val finalHeight = maxSize
                val finalWidth = (maxSize * width / height).toInt()
                bMap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true)
            }
        }

        return bMap
    }

    companion object
}

/**
 * Each access does a fresh lookup and throws if the view is not in the layout.
 */
private val CropImageActivity.cropImageView: CropImageView get() = findViewById<CropImageView>(R.id.cropImageView)!!
private val CropImageActivity.hintTxt: TextView get() = findViewById<TextView>(R.id.hintTxt)!!
private val CropImageActivity.backBtn: View get() = findViewById<View>(R.id.backBtn)!!
private val CropImageActivity.finishBtn: View get() = findViewById<View>(R.id.finishBtn)!!
