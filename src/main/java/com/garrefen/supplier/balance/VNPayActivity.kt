/*
 * Shows a payment QR code for a top-up amount and switches to a success screen when the app
 * reports a balance update. onCreate reads the intent extras. If a qr_code extra is present, it
 * draws that code locally and posts a regenerate prompt after 10 seconds, which leads to
 * loadPaymentQr. Otherwise fetchQrCode requests a code from the server. For the MBBANK provider
 * the response carries an image URL and an absolute expiry time; updateQrFromResponse loads that
 * image and runs a countdown, and the companion fields keep the URL and expiry so onResume can
 * rebuild the code. Save and share both take a bitmap of the QR frame, write it to the gallery and
 * keep its Uri in savedImageUri.
 */
package com.garrefen.supplier.balance

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.WebViewActivity
import com.garrefen.library.api.response.PaymentResponse
import com.garrefen.library.extension.isAboveOne
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orZero
import com.garrefen.library.extension.toMillis
import com.garrefen.library.extension.toNationalNumber
import com.garrefen.library.model.payment.PaymentMethod
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import app.api.GarrefenApi
import app.dialog.DialogUtils
import extensions.isNotNull
import app.util2.setDefaultSafeClickListener
import app.repository.Status
import app.theme.AlertDialogBuilder
import app.util.DateFormatter
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.MoneyFormat
import app.util.StoragePermission
import app.util.ToastHelper
import util.hide
import util.invisible
import util.show
import util.showIf
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Currency
import javax.inject.Inject

/**
 * Implements ValueChangeListener so App.instance can push keys into onValueChanged. The listener
 * is registered in onStart and removed in onDestroy.
 */
class VNPayActivity : VNPayInjectedActivity(), ValueChangeListener {
    /**
     * Main-looper handler that holds the delayed regenerate prompt. Each
     * removeCallbacksAndMessages(null) call cancels that prompt along with anything else posted
     * here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * QR payload taken from the intent. When it is non-null, the code is drawn locally and
     * onCreateOptionsMenu does not inflate the help menu.
     */
    private var qrCode: String? = null
    private var paymentMethod: String? = null
    private var orderId: String? = null
    /**
     * Top-up amount from the intent, 0.0 when the extra is absent. It is used for the server
     * request, the amount label, the success sentence and the predicted balance.
     */
    private var amount = 0.0
    /**
     * Matched in onRequestPermissionsResult to resume a save that had to wait for the storage
     * permission.
     */
    private val permissionRequestCode = 100
    private var counter = 5
    /**
     * True while a save runs as part of sharing, which suppresses the save toast. Download clicks
     * reset it to false so their toast is shown.
     */
    private var isSaved = false

    private var countDownTimer: CountDownTimer? = null
    /**
     * Stays at the default unless the "vnpay" extra equals the MBBANK value. It decides which
     * provider fetchQrCode requests and whether the timer and regenerate controls are used.
     */
    private var paymentProvider: String = PaymentMethod.VNPAY.value

    /**
     * Process-wide state that outlives a single activity instance, so onResume can rebuild an
     * MBBANK code. onDestroy resets qrCodeUrl, expiredTime and supplierMode, but leaves
     * amountStatic and instructionLink as they are.
     */
    companion object {
        var qrCodeUrl: String = ""
        /**
         * Absolute expiry in epoch seconds: updateQrFromResponse subtracts the current epoch
         * seconds from it to get the time left.
         */
        var expiredTime: Double = 0.0
        var amountStatic: Double = 0.0
        /**
         * When true, onCreate hides the supplier info block, picks the header icon from
         * paymentMethod and uses the charging texts instead of the deposit text.
         */
        var supplierMode: Boolean = false
        /**
         * The question icon is shown only when this is non-empty, and tapping it opens the link in
         * WebViewActivity.
         */
        var instructionLink: String = ""
    }

    /**
     * Supplies the two network calls. Each returns an observable resource that is observed with
     * this activity as the lifecycle owner, so results stop arriving once the activity is
     * destroyed.
     */
    @Inject
    lateinit var dataController: GarrefenApi

    /**
     * Returns true only when the permission is already granted. Otherwise it fires the request and
     * returns false, and the save resumes from onRequestPermissionsResult if the user grants it.
     */
    private fun checkStoragePermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(this, StoragePermission.getStoragePermission()) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(StoragePermission.getStoragePermission()), permissionRequestCode)
            false
        } else {
            true
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        finish()
    }

    /**
     * Sets the default visibility first: success layout hidden, QR image and timer invisible so
     * they keep their space, and provider logo hidden. Later blocks then override these defaults
     * depending on extras, provider and supplierMode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vnpay)

        findViewById<LinearLayout>(R.id.successLayout).hide()
        findViewById<NestedScrollView>(R.id.cvContent).show()
        findViewById<RelativeLayout>(R.id.layoutHeader).show()
        findViewById<AppCompatImageView>(R.id.qrCodeImg).invisible()
        findViewById<AppCompatTextView>(R.id.tvTimer).invisible()
        findViewById<AppCompatImageView>(R.id.qrProviderImg).hide()

        val tvSupplierName = findViewById<AppCompatTextView?>(R.id.tvSupplierName)
        tvSupplierName?.text = App.instance.supplierName

        val tvSupplierNumberPhone = findViewById<AppCompatTextView?>(R.id.tvSupplierNumberPhone)
        tvSupplierNumberPhone?.text = "SĐT: " + App.instance.supplierId.toNationalNumber()

        intent?.run {
            // Only an exact match with the MBBANK value switches the provider. Any other value, or
            // a missing extra, keeps the default.
            if (getStringExtra("vnpay").orEmpty() == PaymentMethod.MBBANK.value) {
                paymentProvider = getStringExtra("vnpay").orEmpty()
            }
            amount = getIntent().getDoubleExtra("amount", 0.0)
            paymentMethod = getIntent().getStringExtra("payment_method")
            orderId = getIntent().getStringExtra("order_id")
            qrCode = getIntent().getStringExtra("qr_code")

            // Branch taken when the intent already carries a QR string: draw it locally instead of
            // calling the server.
            qrCode?.run {

                // paymentMethod selects the logo above the code. "mbbank" and unknown values leave
                // the logo hidden, and the supported-banks link is hidden in every case.
                when (paymentMethod) {
                    "vnpay" -> {
                        findViewById<AppCompatImageView>(R.id.qrProviderImg).setImageResource(R.drawable.vnpay)
                        findViewById<AppCompatImageView>(R.id.qrProviderImg).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.supportedBanksTxt).visibility = View.GONE
                    }

                    "momo" -> {
                        findViewById<AppCompatImageView>(R.id.qrProviderImg).setImageResource(R.drawable.ic_momo_symbol)
                        findViewById<AppCompatImageView>(R.id.qrProviderImg).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.supportedBanksTxt).visibility = View.GONE
                    }

                    "zalopay" -> {
                        findViewById<AppCompatImageView>(R.id.qrProviderImg).setImageResource(R.drawable.zalopay)
                        findViewById<AppCompatImageView>(R.id.qrProviderImg).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.supportedBanksTxt).visibility = View.GONE
                    }

                    "mbbank" -> {
                        findViewById<AppCompatImageView>(R.id.qrProviderImg).hide()
                        findViewById<AppCompatTextView>(R.id.supportedBanksTxt).visibility = View.GONE
                    }

                    else -> {
                        findViewById<AppCompatImageView>(R.id.qrProviderImg).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.supportedBanksTxt).visibility = View.GONE
                    }
                }

                supportActionBar?.title = getString(R.string.scan_pay_qr)
                findViewById<AppCompatTextView>(R.id.titleTxt).text = getString(R.string.vnpay_qr_hint)
                findViewById<AppCompatTextView>(R.id.vnpayHelpTxt).text = getString(R.string.vnpay_qr_help_hint)
                findViewById<AppCompatTextView>(R.id.downLoadTxt).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.genQrTxt).visibility = View.VISIBLE
                // Cancels the pending 10-second prompt before reloading, so the bottom sheet does
                // not pop up over the freshly loaded code.
                findViewById<AppCompatTextView>(R.id.genQrTxt).setOnClickListener {
                    mainHandler.removeCallbacksAndMessages(null)

                    loadPaymentQr()
                }
                // 248 dp converted to pixels for the current screen; at a density of 3.0 this
                // gives a 744×744 bitmap.
                val qrSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 248f, resources.displayMetrics).toInt()
                renderQrCode(qrCode, BarcodeFormat.QR_CODE, qrSize, qrSize, findViewById(R.id.qrCodeImg))

                // 1000 * 10 = 10,000 ms. After ten seconds a bottom sheet offers to regenerate the
                // code, unless a share, link or regenerate tap has cleared the handler first.
                mainHandler.postDelayed({
                    showRegenDialog()
                }, 1000 * 10)
            } ?: run {
                supportActionBar?.title = getString(R.string.charge_money_to_into_first_wallet, "VnPay")
                findViewById<AppCompatTextView>(R.id.titleTxt).text = getString(R.string.vnpay_qr_hint2)
                findViewById<AppCompatTextView>(R.id.downLoadTxt).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.genQrTxt).visibility = View.GONE

                fetchQrCode()
            }

            // Fallback symbol, used if the currency lookup throws. The symbol returned depends on
            // the device's default locale.
            var currencySymbol = "đ"
            try {
                currencySymbol = Currency.getInstance("VND").symbol
            } catch (e: Exception) {
                // Keep the default symbol
            }

            findViewById<AppCompatTextView>(R.id.amountTxt).text = "${currencySymbol}${MoneyFormat.formatAmount(amount)}"
        }

        // Opening the bank list also cancels the pending regenerate prompt, so it does not appear
        // on return.
        findViewById<AppCompatTextView>(R.id.supportedBanksTxt).setOnClickListener {
            startActivity(Intent(this@VNPayActivity, WebViewActivity::class.java).putExtra("extra_url", "https://vnpay.vn/ngan-hang-lien-ket/"))
            mainHandler.removeCallbacksAndMessages(null)
        }

        findViewById<AppCompatTextView>(R.id.downLoadTxt).setOnClickListener {
            isSaved = false
            saveQrToGallery()
        }

        findViewById<AppCompatTextView>(R.id.shareTxt).setOnClickListener {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            shareQrCode()
            mainHandler.removeCallbacksAndMessages(null)
        }

        findViewById<LinearLayoutCompat>(R.id.vgShare).setDefaultSafeClickListener {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            shareQrCode()
            mainHandler.removeCallbacksAndMessages(null)
        }

        // Same action as downLoadTxt. Resetting isSaved makes the success toast appear.
        findViewById<LinearLayoutCompat>(R.id.vgDownLoad).setDefaultSafeClickListener {
            isSaved = false
            saveQrToGallery()
        }

        // Requests a fresh code, hides the expired notice and shows an empty timer group until the
        // new response restarts the countdown.
        findViewById<LinearLayoutCompat>(R.id.vgReGen).setDefaultSafeClickListener {
            fetchQrCode()
            findViewById<AppCompatTextView?>(R.id.tvTitleNotiQRExpired)?.hide()
            findViewById<LinearLayoutCompat?>(R.id.vgTimer)?.show()
            findViewById<AppCompatTextView>(R.id.tvTimer).text = ""

        }
        // Starts disabled. It is enabled again by the countdown's onFinish or by showRegenState.
        findViewById<LinearLayoutCompat>(R.id.vgReGen).isEnabled = false

        findViewById<AppCompatImageView>(R.id.ivBack).setDefaultSafeClickListener {
            finish()
        }

        findViewById<AppCompatImageView>(R.id.ivQuestion).setDefaultSafeClickListener {
            Logger2.log("currentInstrucLink", instructionLink)

            startActivity(Intent(this@VNPayActivity, WebViewActivity::class.java)
                    .putExtra("extra_url", instructionLink))
        }

        // If building the styled text throws, the catch shows plain text with the raw Double, so
        // 50000.0 would appear as "đ50000.0".
        try {
            val ssb = SpannableStringBuilder()

            // Text bắt đầu
            ssb.append("Số tiền ")

            // Nơi sẽ áp style cho amount
            val start = ssb.length
            ssb.append(MoneyFormat.formatCurrency(this, "đ", amount))
            ssb.setSpan(ForegroundColorSpan(Color.parseColor("#0A3263")), start, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(StyleSpan(Typeface.BOLD), start, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(RelativeSizeSpan(1.0f), start, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Text tiếp theo
            ssb.append(" đã được nạp vào tài khoản AhaBalance của bạn")

            // Hiển thị
            findViewById<TextView>(R.id.tvInfoTopUpSuccess).setText(ssb, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            findViewById<TextView>(R.id.tvInfoTopUpSuccess).text = "Số tiền đ$amount đã được nạp vào tài khoản AhaBalance của bạn"
        }

        // Stamped when the activity is created, not when the payment completes.
        findViewById<AppCompatTextView>(R.id.tvCurrentTime).text = DateFormatter.formatDateTime(Calendar.getInstance().timeInMillis)

        // Predicted balance: the current VND main-account total plus amount, for example 120000 +
        // 50000 = 170000. It is computed once here, so it reflects the balance at screen opening.
        val currentBalance = App.instance.getUserBalance()?.getTotalMainAccount("VND").orZero() + amount
        findViewById<AppCompatTextView>(R.id.tvCurrentValue).text = MoneyFormat.formatCurrency(this@VNPayActivity, "đ", currentBalance)

        // Tells TopUpActivity to close itself when it restarts, then leaves this screen.
        findViewById<AppCompatButton>(R.id.btDone).setDefaultSafeClickListener {
            TopUpActivity.setFinishOnRestart(true)
            finish()
        }

        // Only MBBANK uses the timer and regenerate group. The timer text stays invisible until
        // updateQrFromResponse shows it.
        if (paymentProvider == PaymentMethod.MBBANK.value) {
            findViewById<LinearLayoutCompat?>(R.id.vgTimer)?.show()
            findViewById<LinearLayoutCompat?>(R.id.vgReGen)?.show()
            findViewById<AppCompatImageView?>(R.id.qrProviderImg)?.hide()
            findViewById<AppCompatTextView?>(R.id.tvTimer)?.invisible()
            findViewById<AppCompatImageView>(R.id.icProvider).setImageResource(R.drawable.mb)

        } else {
            findViewById<LinearLayoutCompat?>(R.id.vgTimer)?.hide()
            findViewById<LinearLayoutCompat?>(R.id.vgReGen)?.hide()
            findViewById<AppCompatImageView?>(R.id.qrProviderImg)?.show()
            findViewById<AppCompatImageView>(R.id.icProvider).setImageResource(R.drawable.vnpay)

        }

        findViewById<AppCompatImageView?>(R.id.ivQuestion)?.showIf(!instructionLink.isNullOrEmpty())

        // Runs after the provider block, so in supplier mode the icProvider image set there is
        // replaced for "vnpay" and "zalopay", and "momo" shows a separate icon instead.
        if (supplierMode) {
            findViewById<LinearLayoutCompat?>(R.id.vgSupplierInfo)?.hide()
            findViewById<AppCompatImageView?>(R.id.qrProviderImg)?.hide()
            when (paymentMethod) {
                "vnpay" -> {
                    findViewById<AppCompatImageView>(R.id.icProvider).setImageResource(R.drawable.vnpay)
                    findViewById<AppCompatImageView>(R.id.icProvider).show()
                }

                "momo" -> {
                    findViewById<AppCompatImageView>(R.id.icMoMo).show()
                    findViewById<AppCompatImageView>(R.id.icProvider).hide()

                }

                "zalopay" -> {
                    findViewById<AppCompatImageView>(R.id.icProvider).setImageResource(R.drawable.zalopay)
                    findViewById<AppCompatImageView>(R.id.icProvider).show()
                }

                "mbbank" -> {
                    findViewById<AppCompatImageView>(R.id.qrProviderImg).hide()
                    findViewById<AppCompatImageView>(R.id.icProvider).show()
                }

                else -> {
                    findViewById<AppCompatImageView>(R.id.qrProviderImg).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.supportedBanksTxt).visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.icMoMo).hide()
                    findViewById<AppCompatImageView>(R.id.icProvider).show()
                }
            }
            findViewById<AppCompatTextView>(R.id.tvDeposit).text = findViewById<AppCompatTextView>(R.id.tvDeposit).context.resources.getString(R.string.qr_code_charging_hint)
            findViewById<AppCompatTextView>(R.id.tvTitleHeader).text = findViewById<AppCompatTextView>(R.id.tvTitleHeader).context.resources.getString(R.string.vnpay_qr_cod3)

        } else {
            findViewById<LinearLayoutCompat?>(R.id.vgSupplierInfo)?.show()
            findViewById<AppCompatImageView?>(R.id.icProvider)?.show()
            findViewById<AppCompatTextView>(R.id.tvDeposit).text = findViewById<AppCompatTextView>(R.id.tvDeposit).context.resources.getString(R.string.qr_code_deposit_hint)
        }
    }

    /**
     * The help menu is inflated only for server-fetched codes, that is, when no qr_code extra was
     * given.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (qrCode == null) {
            menuInflater.inflate(R.menu.menu_help, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Cancels the countdown so its callbacks stop updating this screen. It also resets the
     * companion fields so a later instance's onResume does not restore this code, unregisters the
     * listener and drops the pending prompt.
     */
    override fun onDestroy() {
        if (isNotNull(this.countDownTimer)) {
            this.countDownTimer?.cancel()
            countDownTimer = null
        }
        expiredTime = 0.0
        qrCodeUrl = ""
        supplierMode = false
        App.instance.removeObserver(this)
        mainHandler.removeCallbacksAndMessages(null)

        super.onDestroy()
    }

    /**
     * Home asks for confirmation only while qrLayout is visible. In every case the call still
     * falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (findViewById<LinearLayout>(R.id.qrLayout).visibility == View.VISIBLE) {
                DialogUtils.showStyledDialog(this@VNPayActivity, null, getString(R.string.confirm_close_qr), R.string.close_qr,
                        R.string.keep_charging, R.color.black, 0, object : AlertDialogBuilder.DialogListener() {
                    override fun onDialogClick(style: AlertDialogBuilder) {
                        finish()
                        super.onDialogClick(style)
                    }
                })
            } else {
                finish()
            }
        } else if (item.itemId == R.id.action_help) {
            startActivity(Intent(this@VNPayActivity, WebViewActivity::class.java).putExtra("extra_url", "https://guide.example/top-up-guide-vnpay-qrcode/"))
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Retries the save once the permission is granted; isSaved keeps whatever value it had before
     * the request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveQrToGallery()
            }
        }
    }

    /**
     * For MBBANK, when a stored URL and expiry exist, it builds a response carrying only those two
     * values and reuses updateQrFromResponse. This restarts the countdown from the time actually
     * left, or switches to the regenerate state if the code has expired.
     */
    override fun onResume() {
        super.onResume()
        if (paymentProvider == PaymentMethod.MBBANK.value){
            if (expiredTime.toLong().isAboveOne() && qrCodeUrl.length > 0){
                updateQrFromResponse(
                    PaymentResponse(null, null, null, null, null, null, qrCodeUrl, expiredTime)
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        App.instance.addObserver(this)
    }

    /**
     * Does nothing unless both orderId and paymentMethod came in the intent. On error it shows a
     * dialog but keeps the screen open. On success, resource.data.data is drawn as the new QR
     * string.
     */
    private fun loadPaymentQr() {
        if (orderId != null && paymentMethod != null) {
            dataController.getPaymentResponse(orderId!!, paymentMethod!!).observe(this) { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        showLoading()
                    }

                    Status.ERROR -> {
                        hideLoading()
                        ErrorDialogs.showError(this@VNPayActivity, resource.message, R.string.wallet_create_order_failed)
                    }

                    Status.SUCCESS -> {
                        hideLoading()
                        resource.data?.data?.run {
                            val qrSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 248f, resources.displayMetrics).toInt()
                            renderQrCode(this, BarcodeFormat.QR_CODE, qrSize, qrSize, findViewById(R.id.qrCodeImg))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * amount.toInt() truncates, so 50000.9 is requested as 50000. An error shows a dialog and
     * finishes the activity.
     */
    private fun fetchQrCode() {
        val provider = if (paymentProvider == PaymentMethod.MBBANK.value) PaymentProvider.MBBANK else PaymentProvider.VN_PAY
        dataController.getPaymentStatus(amount.toInt(), provider.provider, "").observe(
            this
        ) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.ERROR -> {
                    hideLoading()
                    ErrorDialogs.showError(this@VNPayActivity, resource.message, R.string.payment_error)
                    finish()
                }

                Status.SUCCESS -> {
                    hideLoading()
                    // Only MBBANK responses drive the image/countdown path and are kept in the
                    // companion fields for onResume.
                    if (paymentProvider == PaymentMethod.MBBANK.value){
                        updateQrFromResponse(resource.data)
                        qrCodeUrl = resource.data?.qrCodeUrl.orEmpty()
                        expiredTime = resource.data?.expiredTime.orZero()
                        amountStatic = amount
                    }
                    // Runs for every provider: if the response also carries a QR string, it is
                    // drawn locally as well.
                    resource.data?.data?.run {
                        val qrSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 248f, resources.displayMetrics).toInt()
                        renderQrCode(this, BarcodeFormat.QR_CODE, qrSize, qrSize, findViewById(R.id.qrCodeImg))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Draws the view as it is currently laid out. A view with zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    fun viewToBitmap(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * From Android Q on, it inserts a MediaStore row, streams the PNG into it and updates the row.
     * On older versions it writes a file under a folder at the external storage root and registers
     * its path with DATA. savedImageUri changes on Q+ only when the insert returns a Uri.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap, context: Context, folderName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = createImageValues()
            val uri = context.contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            uri?.run {
                writePng(bitmap, context.contentResolver.openOutputStream(uri))
                context.contentResolver.update(uri, values, null, null)
                savedImageUri = uri
            }

        } else {
            val directory = File(Environment.getExternalStorageDirectory().toString() + File.separator + folderName)

            if (!directory.exists()) {
                directory.mkdirs()
            }

            // Milliseconds since the epoch make the name unique for saves at least one millisecond
            // apart.
            val fileName = System.currentTimeMillis().toString() + ".png"
            val file = File(directory, fileName)

            writePng(bitmap, FileOutputStream(file))

            if (file.absolutePath != null) {
                val values = createImageValues()
                values.put(MediaStore.Images.Media.DATA, file.absolutePath)

                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }

            savedImageUri = Uri.fromFile(file)
        }
    }

    /**
     * DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, following the MediaStore
     * column conventions.
     */
    private fun createImageValues(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())

        return values
    }

    /**
     * A null stream, such as one from a failed openOutputStream, is skipped. The quality value 100
     * is ignored for PNG, which is lossless.
     */
    private fun writePng(bitmap: Bitmap, stream: OutputStream?) {
        stream?.run {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uri of the most recent saved image, read by shareQrCode right after saveQrToGallery; it
     * stays null until a save succeeds.
     */
    private var savedImageUri: Uri? = null

    /**
     * Captures lnFrame and writes it on the calling thread. Called from a click, that is the main
     * thread, where runOnUiThread runs its block immediately, so loading is hidden right after the
     * write.
     */
    private fun saveQrToGallery() {
        if (checkStoragePermission()) {
            showLoading()
            Thread()
            val viewIdForScreenshot = R.id.lnFrame
            saveBitmapToGallery(viewToBitmap(findViewById(viewIdForScreenshot)), this@VNPayActivity, "VNPay")
            runOnUiThread {
                hideLoading()

                if (!isSaved) {
                    ToastHelper.showColored(this@VNPayActivity, getString(R.string.save_qr_success), null, null, "#000000")
                }
            }
        }
    }

    /**
     * Sets isSaved first to keep the save toast quiet. If the permission had to be requested,
     * nothing new was written, so only a Uri from an earlier save can be shared.
     */
    private fun shareQrCode() {
        isSaved = true

        saveQrToGallery()

        savedImageUri?.run {
            shareImage(savedImageUri!!)
        }
    }

    /**
     * The regenerate button is looked up in the dialog's layout; if it is missing, the sheet only
     * displays. Tapping it dismisses the sheet and reloads by order id.
     */
    private fun showRegenDialog() {
        val dialog = BottomSheetDialog(this@VNPayActivity)
        dialog.setContentView(R.layout.regen_dialog_layout)
        val reGenBtn: Button? = dialog.findViewById(R.id.btnReGen)

        reGenBtn?.setOnClickListener {
            dialog.dismiss()
            loadPaymentQr()
        }
        dialog.show()
    }

    /**
     * Null or empty data leaves the image unchanged. Otherwise every module is copied pixel by
     * pixel, which for 744×744 means 553,536 setPixel calls. A WriterException only logs and keeps
     * the previous image.
     */
    private fun renderQrCode(data: String?, format: BarcodeFormat, width: Int, height: Int, view: ImageView) {
        data?.run {
            if (length > 0) {
                findViewById<AppCompatImageView>(R.id.qrCodeImg).show()
                val multiFormatWriter = MultiFormatWriter()
                try {
                    val bitMatrix = multiFormatWriter.encode(this, format, width, height)
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    for (x in 0 until width) {
                        for (y in 0 until height) {
                            bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                        }
                    }

                    view.setImageBitmap(bitmap)
                } catch (e: WriterException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends the PNG with read permission granted on the Uri, and lets the system resolve the
     * ACTION_SEND intent directly, without a chooser.
     */
    fun shareImage(uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "image/png"
        startActivity(intent)
    }

    /**
     * Remaining time is expiredTime minus the current epoch seconds; for an expiry 300 s ahead,
     * the image loads and a 300,000 ms countdown ticks every second. At 1 second or less, the
     * image is hidden and the regenerate state is shown.
     */
    private fun updateQrFromResponse(data: PaymentResponse?) {
        Logger2.log( "trackingTimer", data?.expiredTime.toString())

        data?.apply {
            findViewById<AppCompatImageView>(R.id.icRefreshQR).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#FE5F00"))

            // Inside apply, qrCodeUrl and expiredTime refer to the response's own fields, not to
            // the companion fields.
            if (qrCodeUrl.isNotEmpty() && isNotNull(this.expiredTime)) {
                findViewById<AppCompatImageView?>(R.id.qrCodeImg)?.let { qrCodeImg ->
                    // Seconds left until the QR code expires
                    val remainingSeconds = data.expiredTime.orZero() - (Calendar.getInstance().time.time / 1000)
                    if (remainingSeconds > 1.0) {
                        findViewById<AppCompatTextView?>(R.id.tvTimer)?.show()
                        findViewById<LinearLayoutCompat?>(R.id.vgTimer)?.show()
                        qrCodeImg.show()
                        Glide.with(qrCodeImg.context).load(data.qrCodeUrl).into(qrCodeImg)
                        findViewById<AppCompatImageView>(R.id.icRefreshQR).imageTintList =
                            ColorStateList.valueOf(Color.parseColor("#697077"))
                        findViewById<AppCompatTextView>(R.id.tvTitleReGen).setTextColor(resources.getColor(R.color.disabled_gray, null))
                        findViewById<LinearLayoutCompat>(R.id.vgReGen).isEnabled = false
                        findViewById<LinearLayoutCompat>(R.id.vgShare).isEnabled = true
                        findViewById<LinearLayoutCompat>(R.id.vgDownLoad).isEnabled = true
                        // Cancels any running countdown so that only one timer writes to the
                        // shared views.
                        if (isNotNull(countDownTimer)) {
                            countDownTimer?.cancel()
                            countDownTimer = null
                        }

                        // The remaining seconds are truncated before conversion, so 299.6 becomes
                        // 299.
                        countDownTimer = object : CountDownTimer(remainingSeconds.toLong().toMillis(), 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                findViewById<AppCompatTextView?>(R.id.tvTimer)?.run {
                                    text = DateFormatter.formatDuration(millisUntilFinished)
                                }
                            }

                            // Switches to the expired state: notice shown, timer group hidden,
                            // regenerate enabled, share and download disabled. The tvTimer check
                            // skips all of this when the layout no longer has that view.
                            override fun onFinish() {
                                if (findViewById<AppCompatTextView?>(R.id.tvTimer) != null) {
                                    findViewById<AppCompatTextView?>(R.id.tvTitleNotiQRExpired)?.show()
                                    findViewById<LinearLayoutCompat?>(R.id.vgTimer)?.hide()
                                    findViewById<AppCompatImageView>(R.id.icRefreshQR).imageTintList =
                                        ColorStateList.valueOf(Color.parseColor("#FE5F00"))
                                    findViewById<AppCompatTextView>(R.id.tvTitleReGen).setTextColor(resources.getColor(R.color.orangeWarm, null))
                                    findViewById<LinearLayoutCompat>(R.id.vgReGen).isEnabled = true
                                    findViewById<LinearLayoutCompat>(R.id.vgShare).isEnabled = false
                                    findViewById<LinearLayoutCompat>(R.id.vgDownLoad).isEnabled = false
                                }
                            }
                        }.start()
                    } else {
                        qrCodeImg.invisible()
                        findViewById<AppCompatTextView?>(R.id.tvTitleNotiQRExpired)?.hide()
                        showRegenState()
                    }
                }
            }
        }
    }

    /**
     * Same controls as the countdown's onFinish, except that the expired notice stays hidden and
     * the timer text is cleared.
     */
    private fun showRegenState() {
        findViewById<AppCompatTextView?>(R.id.tvTitleNotiQRExpired)?.hide()
        findViewById<AppCompatTextView>(R.id.tvTimer).text = ""
        findViewById<AppCompatImageView>(R.id.icRefreshQR).imageTintList =
            ColorStateList.valueOf(Color.parseColor("#FE5F00"))
        findViewById<AppCompatTextView>(R.id.tvTitleReGen).setTextColor(resources.getColor(R.color.orangeWarm, null))
        findViewById<AppCompatTextView?>(R.id.tvTitleNotiQRExpired)

        findViewById<LinearLayoutCompat>(R.id.vgReGen).isEnabled = true
        findViewById<LinearLayoutCompat>(R.id.vgShare).isEnabled = false
        findViewById<LinearLayoutCompat>(R.id.vgDownLoad).isEnabled = false
    }

    /**
     * Values may arrive off the main thread, hence runOnUiThread. A balance update shows the
     * success page, "order_cod_pay" shows a toast and closes the screen, and any other key is
     * ignored.
     */
    override fun onValueChanged(key: String?, value: Any?) {
        runOnUiThread {
            when (key) {
                "trigger_balance_update" -> {
                    showSuccessLayout()
                }
                "order_cod_pay" -> {
                    ToastHelper.showMessageRes(this, R.string.return_cod_success)
                    finish()
                }
            }
        }
    }

    /**
     * Replaces the header and QR content with the success page, but only if the layout contains
     * successLayout.
     */
    private fun showSuccessLayout() {
        if (findViewById<LinearLayout>(R.id.successLayout) != null) {
            findViewById<NestedScrollView>(R.id.cvContent).hide()
            findViewById<RelativeLayout>(R.id.layoutHeader).hide()
            findViewById<LinearLayout>(R.id.successLayout).show()
        }
    }
}
