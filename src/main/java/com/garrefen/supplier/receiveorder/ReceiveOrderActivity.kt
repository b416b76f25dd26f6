/*
 * Shows an incoming order offer to the supplier while the phone vibrates in a loop and a fixed
 * notification is posted, and lets the supplier accept or reject it. onCreate sets the layout,
 * then setupFromIntent reads the offer extras, builds and starts ReceiveOrderPresenter and wires
 * the lists and the touch and fling handlers. After that the presenter drives the screen through
 * ReceiveOrderView callbacks such as showOrders, showCountdown, updateCountdown, openOrderDetail
 * and setAcceptEnabled. A "more info" ScrollView collapses and expands by drag or fling, sharing
 * expandedHeight and two reusable animators. Nested adapters render orders, stops, requests and
 * grouped service icons from the one orders list.
 */
package com.garrefen.supplier.receiveorder

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.CircleTransformation
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.MoneyFormat
import app.util.setVisible
import app.util.OrderUtils

import com.garrefen.library.extension.isPositive
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.toDisplayString
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.Order
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.squareup.picasso.Picasso

import app.analytics.AnalyticsTracker
import api.DataController
import dialog2.ProgressDialog2
import app.util2.isNotNull
import app.util2.setDefaultSafeClickListener
import app.dialog.AppSettings
import app.dialog.DialogUtils
import app.dialog.NotificationHelper
import locale.LocaleContextWrapper
import api.request.ServiceRequest
import com.garrefen.library.widget.HtmlTextView
import javax.inject.Inject

/**
 * Implements ReceiveOrderView so the presenter can push data and results back. It is registered as
 * the click listener for the reject button in onCreate.
 */
class ReceiveOrderActivity : ReceiveOrderHiltActivity(), ReceiveOrderView, View.OnClickListener {


    // The views of r_activity_receive_order, looked up by id.
    private val serviceIconList get() = findViewById<RecyclerView>(R.id.serviceIconList)!!
    private val ordersList get() = findViewById<RecyclerView>(R.id.ordersList)!!
    private val orderRequestList get() = findViewById<RecyclerView>(R.id.orderRequestList)!!
    private val scrollToEndTxt get() = findViewById<TextView>(R.id.scrollToEndTxt)!!
    private val dragIndicator get() = findViewById<View>(R.id.dragIndicator)!!
    private val rejectBtn get() = findViewById<View>(R.id.rejectBtn)!!
    private val acceptBtn get() = findViewById<TextView>(R.id.acceptBtn)!!
    private val countDownText get() = findViewById<TextView>(R.id.countDownText)!!
    private val pickupDistanceTxt get() = findViewById<HtmlTextView>(R.id.pickupDistanceTxt)!!
    private val remarkTxt get() = findViewById<TextView>(R.id.remarkTxt)!!
    private val totalCODLabelTxt get() = findViewById<TextView>(R.id.totalCODLabelTxt)!!
    private val totalCODTxt get() = findViewById<TextView>(R.id.totalCODTxt)!!
    private val totalFeeTxt get() = findViewById<TextView>(R.id.totalFeeTxt)!!
    private val distanceTxt get() = findViewById<TextView>(R.id.distanceTxt)!!
    private val orderSurgeTxt get() = findViewById<TextView>(R.id.orderSurgeTxt)!!
    private val incentiveTxt get() = findViewById<TextView>(R.id.incentiveTxt)!!
    private val servicesNameTxt get() = findViewById<TextView>(R.id.servicesNameTxt)!!
    private val progressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
    private val vgPoints get() = findViewById<View>(R.id.vgPoints)!!
    private val tvPoints get() = findViewById<TextView>(R.id.tvPoints)!!
    private val ivPointSurge get() = findViewById<View>(R.id.ivPointSurge)!!
    private val vgPriority get() = findViewById<View>(R.id.vgPriority)!!

    /**
     * Null until the presenter calls showOrders. OrderAdapter and the scroll-to-end click read it.
     */
    private var orders: ArrayList<Order>? = null

    /**
     * Assigned in setupFromIntent. onDestroy and both click paths call cancel on it, so they rely
     * on setupFromIntent having run first.
     */
    private lateinit var mVibrator: Vibrator

    /**
     * Created in setupFromIntent. Accept and reject clicks call into it, so it must exist before
     * the buttons can fire.
     */
    lateinit var presenter: ReceiveOrderPresenter
    lateinit var progress: ProgressDialog2

    /**
     * Set in showCountdown. Accept and reject cancel it and clear it to null, and setAcceptEnabled
     * cancels it before finishing.
     */
    private var countDownTimer: CountDownTimer? = null

    private lateinit var locationClient2: FusedLocationProviderClient
    /**
     * Most recent fix from onLocationReceived. onStatusChanged uses it directly when present.
     */
    private var lastLocation: Location? = null
    /**
     * Set by onStatusChanged when no fix is cached yet. The next onLocationReceived forwards
     * exactly one location to the presenter and clears it.
     */
    private var waitingForLocation = false

    /**
     * When the max_cod extra is present, showOrders uses it in place of the COD summed over the
     * orders.
     */
    private var maxCod: String? = null

    @Inject lateinit var dataController: DataController

    /**
     * points, isEmergency and isPromotedService come from the intent and only feed
     * updatePointsView.
     */
    private var points = 0.toDouble()
    private var isPromotedService = false
    private var isEmergency = false

    /**
     * Captured at accept time as "supplier not reported busy". openOrderDetail reads it later. It
     * stays false if accept never ran, in which case the screen simply finishes.
     */
    private var shouldOpenDetail = false

    private var expandAnimator: ObjectAnimator? = null
    private var collapseAnimator: ObjectAnimator? = null
    private var lastTouchY = 0.toFloat()
    /**
     * Full pixel height of moreInfoScrollView, read from measuredHeight the first time a list
     * scroll, fling or indicator touch happens. While it is 0, drag resizing and expanding do
     * nothing.
     */
    private var expandedHeight = 0
    /**
     * touchDownY holds rawY at ACTION_DOWN, used for the overall drag direction on release.
     * lastTouchY holds the previous event's rawY, used for the step-by-step resize.
     */
    private var touchDownY = 0f

    private var requestListVisibility = View.GONE
    private var remarkVisibility = View.GONE

    private var orderId = ""
    /**
     * Pickup distance from the intent, formatted to one decimal. It is left empty when the extra
     * does not parse as a number.
     */
    private var distanceText = ""

    /**
     * Subtracts the finger's vertical step from the panel height and clamps the result to
     * 0..expandedHeight. Example with expandedHeight 400 and height 300: dy 50 gives 250, and dy
     * -150 gives 450, which is clamped to 400.
     */
    private fun adjustHeightByDrag(dy: Int) {
        if (expandedHeight > 0) {
            val scrollView = findViewById<ScrollView>(R.id.moreInfoScrollView)
            // A downward finger movement (positive dy) shrinks the panel.
            scrollView.layoutParams.height = (scrollView.layoutParams.height - dy).coerceAtMost(expandedHeight).coerceAtLeast(0)
            scrollView.requestLayout()
        }
    }

    /**
     * Animates the panel to fully collapsed when dy is positive, otherwise to fully expanded; dy
     * 0, as on a tap, also expands. Each animator runs 200 ms from the current height. An existing
     * animator is reused with new start and end values, and each animator clears its own field
     * when it ends.
     */
    private fun animateHeightOnDrag(dy: Int) {
        val scrollView = findViewById<ScrollView>(R.id.moreInfoScrollView)
        // collapse
        if (dy > 0) {
            // Any running expansion is stopped unless the panel already sits at zero height.
            if (scrollView.layoutParams.height != 0) {
                expandAnimator?.cancel()
            }
            if (collapseAnimator == null) {
                // The update listener writes each animated value into the layout params and
                // requests layout.
                collapseAnimator = ObjectAnimator.ofInt(scrollView.layoutParams, "height", scrollView.layoutParams.height, 0).apply {
                    duration = 200
                    addUpdateListener { onCollapseAnimationUpdate(it) }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            collapseAnimator = null
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }

                    })
                }
            } else {
                // Reusing the animator restarts it from wherever the height is now, so a collapse
                // interrupted mid-drag continues smoothly.
                collapseAnimator?.setObjectValues(scrollView.layoutParams.height, 0)
            }
            // Cancelling first makes the following start begin again from the new start value.
            if(collapseAnimator?.isRunning == true) {
                collapseAnimator?.cancel()
            }
            collapseAnimator?.start()
        } else { // expand
            // Expanding is skipped when the panel is already full height. It is also skipped when
            // expandedHeight has not been captured yet.
            if (scrollView.layoutParams.height != expandedHeight) {
                collapseAnimator?.cancel()
                if (expandedHeight != 0) {
                    if (expandAnimator == null) {
                        expandAnimator = ObjectAnimator.ofInt(scrollView.layoutParams, "height", scrollView.layoutParams.height, expandedHeight).apply {
                            duration = 200
                            addUpdateListener { onExpandAnimationUpdate(it) }
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    expandAnimator = null
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationStart(animation: Animator) {
                                }

                            })
                        }
                    } else {
                        expandAnimator?.setObjectValues(scrollView.layoutParams.height, expandedHeight)
                    }
                    Logger2.d("Sam", "draging dy: $dy height: ${scrollView.layoutParams.height}")
                    if(expandAnimator?.isRunning == true) {
                        expandAnimator?.cancel()
                    }
                    expandAnimator?.start()
                }
            }
        }
    }

    /**
     * Changing layoutParams.height alone does not resize the view; requestLayout makes the new
     * value take effect on the next layout pass. onExpandAnimationUpdate does the same.
     */
    private fun onCollapseAnimationUpdate(it: ValueAnimator) {
        val scrollView = findViewById<ScrollView>(R.id.moreInfoScrollView)
        scrollView.layoutParams.height = it.animatedValue as Int
        scrollView.requestLayout()
    }

    private fun onExpandAnimationUpdate(it: ValueAnimator) {
        val scrollView = findViewById<ScrollView>(R.id.moreInfoScrollView)
        scrollView.layoutParams.height = it.animatedValue as Int
        scrollView.requestLayout()
    }

    /**
     * The points row appears only for a positive value. The surge icon and orange text appear for
     * emergency or promoted offers, and the priority badge appears for emergency only. Any
     * exception, such as a failed view lookup, is printed and not rethrown.
     */
    private fun updatePointsView() {
        try {
            vgPoints.setVisible(points.isPositive())
            tvPoints.text = points.toDisplayString()
            ivPointSurge.setVisible(isEmergency || isPromotedService)
            vgPriority.setVisible(isEmergency)
            tvPoints.setTextColor(if (isEmergency || isPromotedService) ContextCompat.getColor(this, R.color.orange) else ContextCompat.getColor(this, R.color.text_blue))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must run after setContentView, because the view getters use findViewById with !!. It also
     * creates the presenter and the vibrator that later callbacks and clicks depend on.
     */
    private fun setupFromIntent() {
        orderId = intent.getStringExtra("order_id") ?: ""
        val countDown = intent.getLongExtra("count_down", 0)
        val incentive = intent.getStringExtra("incentive") ?: ""
        val incentiveHighlight = intent.getStringExtra("incentive_highlight") ?: ""
        val score = intent.getStringExtra("score") ?: ""
        // A missing distance extra defaults to "100", which then formats like any other value.
        val distance = intent.getStringExtra("distance") ?: "100"
        val notifyId = intent.getStringExtra("notify_id") ?: ""
        points = intent.getDoubleExtra("points", 0.0)
        isEmergency = intent.getBooleanExtra("is_emergency", false)
        isPromotedService = intent.getBooleanExtra("is_promoted_service", false)
        maxCod = intent.getStringExtra("max_cod")
        try {
            distanceText = MoneyFormat.formatDecimals(distance.toDouble(), 1)
        } catch (e: Exception) {
            distanceText = ""
        }

        presenter = ReceiveOrderPresenter(this, dataController)
        // The countdown extra is a Long and is narrowed to Int for the presenter.
        presenter.start(orderId, countDown.toInt(), incentive, incentiveHighlight, notifyId)
        locationClient2 = LocationServices.getFusedLocationProviderClient(this)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // The bar starts full; showCountdown animates it down to 0 over the countdown.
        progressBar.max = 100
        progressBar.progress = 100

        serviceIconList.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        ordersList.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }

        var notiTitle = getString(R.string.fixed_notification_text, orderId)
        // If formatting the score throws, the title without the score from the line above is kept.
        try {
            notiTitle =
                    getString(R.string.fixed_notification_text2, orderId, MoneyFormat.formatPercent(score))
        } catch (e: Exception) {
        }
        val notiMessage = getString(R.string.fixed_notification_title, countDown.toString())
        NotificationHelper.showOrderUpdate(
                this,
                notiTitle,
                notiMessage,
                orderId,
                "order_dispatch")

        mVibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Repeat index 0 loops the pattern (1 s off, 1 s on) indefinitely. It only stops
            // through mVibrator.cancel() in the click handlers or onDestroy.
            mVibrator.vibrate(VibrationEffect.createWaveform(vibratePattern, 0))
        } else {
            mVibrator.vibrate(vibratePattern, 0)
        }

        // Scrolls by one list height rather than jumping to the last item, and does nothing when
        // there are no orders.
        scrollToEndTxt.setOnClickListener {
            orders?.let {
                if (it.isNotEmpty()) {
                    ordersList.smoothScrollBy(0, ordersList.height)
                }
            }
        }
        // On every scroll, the scroll-to-end hint is shown while later orders are still off
        // screen, and the panel height is captured if it is not known yet.
        ordersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (hasMoreOrders()) {
                    scrollToEndTxt.visibility = View.VISIBLE
                } else {
                    scrollToEndTxt.visibility = View.GONE
                }
                if (expandedHeight == 0) {
                    expandedHeight = findViewById<ScrollView>(R.id.moreInfoScrollView).measuredHeight
                    if (expandedHeight > 0) {
                        // Sets the measured pixel height in the layout params, replacing any match
                        // or wrap constant. This way adjustHeightByDrag and the animators start
                        // from a real height.
                        findViewById<ScrollView>(R.id.moreInfoScrollView).layoutParams.height = expandedHeight
                        findViewById<ScrollView>(R.id.moreInfoScrollView).requestLayout()
                    }
                }
            }
        })
        // Returning true consumes the fling, so the list does not fling on its own. A positive
        // velocityY collapses the info panel, while an upward fling changes nothing here.
        ordersList.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                if (expandedHeight == 0) {
                    expandedHeight = findViewById<ScrollView>(R.id.moreInfoScrollView).measuredHeight
                    if (expandedHeight > 0) {
                        findViewById<ScrollView>(R.id.moreInfoScrollView).layoutParams.height = expandedHeight
                        findViewById<ScrollView>(R.id.moreInfoScrollView).requestLayout()
                    }
                }
                // shrink on scrolling down
                if (velocityY > 0) {
                    animateHeightOnDrag(velocityY)
                }
                return true
            }
        })
        // ACTION_DOWN records positions and captures the height, ACTION_MOVE resizes step by step,
        // and release or cancel snaps fully open or closed. Returning true keeps the gesture's
        // later events coming to this listener.
        dragIndicator.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (expandedHeight == 0) {
                        expandedHeight = findViewById<ScrollView>(R.id.moreInfoScrollView).measuredHeight
                        if (expandedHeight > 0) {
                            findViewById<ScrollView>(R.id.moreInfoScrollView).layoutParams.height = expandedHeight
                            findViewById<ScrollView>(R.id.moreInfoScrollView).requestLayout()
                        }
                    }
                    touchDownY = motionEvent.rawY
                    lastTouchY = motionEvent.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: down at rawY 500, move to 520 gives dy 20 (shrink 20 px), then a
                    // move to 510 gives dy -10 (grow 10 px).
                    val dy = motionEvent.rawY - lastTouchY
                    lastTouchY = motionEvent.rawY
                    adjustHeightByDrag(dy.toInt())
                }
                // Uses the whole gesture's movement. Down at 500 and up at 560 gives 60, which
                // collapses; up at 480 gives -20, which expands.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateHeightOnDrag((motionEvent.rawY - touchDownY).toInt())
            }
            true
        }
        // Every "RecommendOder" event carries the order id, plus lat and lng only when the app has
        // a last location.
        val params = Bundle()
        params.putString("id", orderId)
        App.getInstance().getLastLocation()?.let {
            params.putDouble("lat", it.latitude)
            params.putDouble("lng", it.longitude)
        }
        AnalyticsTracker.trackEvent("RecommendOder", "open", null, params)
    }

    /**
     * setContentView must come before setupFromIntent, which reads views through findViewById with
     * !!. The accept handler is attached after setupFromIntent, so the presenter and vibrator
     * already exist when it can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.r_activity_receive_order)
        rejectBtn.setOnClickListener(this)

        progress = ProgressDialog2(this)
        setupFromIntent()

        // The accept button uses setDefaultSafeClickListener here rather than this activity's
        // onClick. shouldOpenDetail is set before presenter.accept, so openOrderDetail sees the
        // busy state as it was at the moment of acceptance. Exceptions are printed and not
        // rethrown.
        acceptBtn.setDefaultSafeClickListener {
            mVibrator.cancel()
            try {
                if (countDownTimer.isNotNull()) {
                    countDownTimer?.cancel()
                    countDownTimer = null
                }
                shouldOpenDetail = !App.getInstance().supplier?.isBusy().orFalse()
                presenter.accept()
                val params = Bundle()
                params.putString("id", orderId)
                App.getInstance().getLastLocation()?.let {
                    params.putDouble("lat", it.latitude)
                    params.putDouble("lng", it.longitude)
                }
                AnalyticsTracker.trackEvent("RecommendOder", "accept_btn", null, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        sendBroadcast(Intent("got_new_order"))
    }

    override fun onResume() {
        super.onResume()
        // The window flags are re-added on every resume.
        keepScreenOn()
        sendBroadcast(Intent(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the fixed notification posted in setupFromIntent. It also stops the looping
        // vibration if no button was pressed.
        NotificationHelper.cancelFixedNotification(this)
        mVibrator.cancel()
    }

    /**
     * super is not called, so the back key leaves this screen open.
     */
    override fun onBackPressed() {

    }

    override fun onClick(v: View?) {
        // Vibration stops for any click routed here, before the branch is chosen.
        mVibrator.cancel()
        var paramValue: String? = null
        when (v?.id) {
            R.id.acceptBtn -> {
                try {
                    if (countDownTimer.isNotNull()) {
                        countDownTimer?.cancel()
                        countDownTimer = null
                    }
                    shouldOpenDetail = !App.getInstance().supplier?.isBusy().orFalse()
                    presenter.accept()
                    // paramValue is assigned only after the presenter call, so a branch that
                    // throws logs no analytics event.
                    paramValue = "accept_btn"
                } catch (e: Exception) {
                }
            }
            R.id.rejectBtn -> {
                try {
                    if (countDownTimer.isNotNull()) {
                        countDownTimer?.cancel()
                        countDownTimer = null
                    }
                    // Reject cancels the timer and asks the presenter to dismiss the offer,
                    // without touching shouldOpenDetail.
                    presenter.dismiss()
                    paramValue = "reject_btn"
                } catch (e: Exception) {
                }
            }
        }
        // The event name is the button label chosen above, and the parameters are built the same
        // way as for the open event.
        paramValue?.let {
            val params = Bundle()
            params.putString("id", orderId)
            App.getInstance().getLastLocation()?.let {
                params.putDouble("lat", it.latitude)
                params.putDouble("lng", it.longitude)
            }
            AnalyticsTracker.trackEvent("RecommendOder", it, null, params)
        }
    }

    // ReceiveOrderView Implementation
    override fun setAcceptEnabled(enabled: Boolean) {
        // Finishes the screen for both values. With true, it first notifies app observers with
        // "trigger_order_assign".
        countDownTimer?.cancel()
        if (enabled) {
            App.getInstance().notifyObservers("trigger_order_assign")
        }
        finish()
    }

    override fun updateCountdown(remaining: Int) {
        countDownText.text = remaining.toString()
    }

    override fun openOrderDetail(orderId: String) {
        // When detail is opened, this activity is not finished here. When it is not, the screen
        // closes.
        if (shouldOpenDetail) {
            val intent = Intent(baseContext, OrderDetailActivity::class.java)
            intent.putExtra("order_id", orderId)
            startActivity(intent)
        } else {
            finish()
        }
    }

    override fun showError(error: Exception) {
        // Every error shows the new-order-not-found message through ErrorDialogs.
        ErrorDialogs.show(this, error, stringId = R.string.new_order_not_found_message)
    }

    override fun setLoading(loading: Boolean) {
        // Skipped once the activity is finishing, so no dialog is shown or dismissed on a window
        // that is being torn down.
        if (!isFinishing) {
            if (loading) {
                DialogUtils.showDialogIfNeeded(this, progress)
            } else {
                DialogUtils.dismissSafely(progress)
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context in the app's default language, so every string lookup on this
        // screen uses that locale.
        super.attachBaseContext(
                LocaleContextWrapper.wrap(
                        newBase,
                        AppSettings.defaultLanguage
                )
        )
    }

    override fun isLocationRequired() = true

    /**
     * Every fix is cached, but only one is forwarded per pending onStatusChanged request.
     */
    override fun onLocationReceived(location: Location) {
        lastLocation = location
        if (waitingForLocation) {
            presenter.onLocationReceived(GeoLocation(location))
            waitingForLocation = false
        }
    }

    override fun showDistanceKm(distance: Double) {
        pickupDistanceTxt.visibility = View.VISIBLE
        // The distance is shown with two grouped decimals inside an HTML-formatted string.
        pickupDistanceTxt.setHtmlText(getString(R.string.formatte_distance_from_you, MoneyFormat.formatGroupedDecimals(distance, 2)))
    }

    /**
     * Answers the presenter immediately from the cached fix. Otherwise it starts location updates
     * and lets onLocationReceived forward the first fix.
     */
    override fun onStatusChanged() {
        lastLocation?.let {
            presenter.onLocationReceived(GeoLocation(it))
        } ?: run {
            waitingForLocation = true
            startLocationUpdates()
        }
    }

    // Shows the screen over the lock screen and turns the display on
    fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }

    /**
     * The timer fires every 1000 ms and, including its final onFinish, only calls presenter.tick,
     * so the remaining count lives in the presenter and comes back through updateCountdown.
     * Example: 30 seconds gives 30000 ms, and the progress bar animates from 100 to 0 over those
     * same 30000 ms.
     */
    override fun showCountdown(totalSeconds: Int) {
        val timeLeft = (totalSeconds * 1000).toLong()
        countDownTimer = object : CountDownTimer(timeLeft, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                presenter.tick()
            }

            override fun onFinish() {
                presenter.tick()
            }

        }
        countDownTimer?.start()
        ObjectAnimator.ofInt(progressBar, "progress", 100, 0).apply {
            duration = timeLeft
            start()
        }
    }

    /**
     * Sums supplierSubTotalPrice and sumCod over all orders, taking the currency from the last
     * order. It first hides the remark, request and drag views, so they only reappear when this
     * call's data needs them.
     */
    override fun showOrders(orders: ArrayList<Order>, incentiveTran: String?, incentiveHighlight: String?) {
        this.orders = orders
        var fee = 0.toDouble()
        var cod = 0.toDouble()
        var currency = ""
        orders.forEach {
            fee += it.supplierSubTotalPrice
            cod += OrderUtils.sumCod(it)
            currency = it.getCurrency()
        }
        remarkTxt.visibility = View.GONE
        orderRequestList.visibility = View.GONE
        dragIndicator.visibility = View.GONE
        totalCODLabelTxt.text = getString(R.string.tong_cod)
        // With one order, its details go in the top-level views, and OrderAdapter then hides the
        // matching parts of the card.
        if (orders.size == 1) {
            val order = orders[0]
            // Remarks take precedence over the admin note. The drag indicator is shown for an
            // admin note or requests, but not for remarks alone.
            if (order.remarks?.isNotEmpty() == true) {
                remarkTxt.text = getString(R.string.remark_x, order.remarks)
                remarkTxt.visibility = View.VISIBLE
                remarkVisibility = View.VISIBLE
            } else if (order.adminNote?.isNotEmpty() == true) {
                remarkTxt.text = getString(R.string.remark_x, order.adminNote)
                remarkTxt.visibility = View.VISIBLE
                remarkVisibility = View.VISIBLE
                dragIndicator.visibility = View.VISIBLE
            }
            if (order.requests?.isNotEmpty() == true) {
                orderRequestList.layoutManager = FlexboxLayoutManager(orderRequestList.context).apply {
                    flexWrap = FlexWrap.WRAP
                    flexDirection = FlexDirection.ROW
                }
                orderRequestList.adapter = RequestAdapter(order.requests ?: ArrayList())
                orderRequestList.visibility = View.VISIBLE
                requestListVisibility = View.VISIBLE
                dragIndicator.visibility = View.VISIBLE
            }
            if (order.childIds.isNullOrEmpty()) {
                // Stops are path points minus the pickup; for example, a path of 3 points shows 2.
                distanceTxt.text = getString(R.string.format_distance_stops, distanceText, ((order.path?.size ?: 0) - 1).toString())
            } else {
                // An order with child ids shows the child count as items and relabels the COD
                // total as goods value.
                totalCODLabelTxt.text = getString(R.string.tong_gia_tri_hang_hoa)
                distanceTxt.text = getString(R.string.format_distance_items, distanceText, order.childIds?.size.toString())
            }
            // A surcharge is shown only above 1.0, formatted to one decimal with an "x" suffix.
            if (order.surcharge > 1.0) {
                orderSurgeTxt.text = "${MoneyFormat.formatDecimals(order.surcharge,1)}x"
                orderSurgeTxt.visibility = View.VISIBLE
            } else {
                orderSurgeTxt.visibility = View.GONE
            }
        } else {
            // With several orders, the item count is the number of orders and the top-level surge
            // is hidden.
            distanceTxt.text = getString(R.string.format_distance_items, distanceText, orders.size.toString())
            orderSurgeTxt.visibility = View.GONE
        }

        totalFeeTxt.text = "$currency${MoneyFormat.formatAmount(fee)}"
        maxCod?.let {
            cod = it.toDouble()
            totalCODLabelTxt.text = getString(R.string.tong_gia_tri_hang_hoa)
        }
        // Amounts above zero are shown in red with the currency; zero or less shows "--" in grey.
        if(cod > 0) {
            totalCODTxt.text = "$currency${MoneyFormat.formatAmount(cod)}"
            totalCODTxt.setTextColor(resources.getColor(R.color.supplier_red))
        } else {
            totalCODTxt.text = "--"
            totalCODTxt.setTextColor(resources.getColor(R.color.grey))
        }
        if (incentiveTran != null) {
            incentiveTxt.visibility = View.VISIBLE
            incentiveTxt.text = incentiveTran
            incentiveHighlight?.let {
                val spannable = SpannableString(incentiveTran)
                // Only the first occurrence is coloured. Example: "Earn 20k bonus" with highlight
                // "20k" colours characters 5 to 8. If the highlight does not occur, the plain text
                // stays.
                val startIndex = incentiveTran.indexOf(it)
                if (startIndex >= 0) {
                    spannable.setSpan(
                            ForegroundColorSpan(Color.parseColor("#04ba4d")),
                            startIndex,
                            startIndex + it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    incentiveTxt.text = spannable
                } else {
                    incentiveTxt.text = incentiveTran
                }
            }
        } else {
            incentiveTxt.visibility = View.GONE
        }

        serviceIconList.adapter = ServiceIconAdapter(orders)
        // The header lists the provider names that ServiceIconAdapter collected while grouping the
        // orders.
        servicesNameTxt.text = (serviceIconList.adapter as ServiceIconAdapter).getProviderNames()

        // OrderAdapter reads the orders field, which is assigned at the top of this method.
        ordersList.adapter = OrderAdapter()

        acceptBtn.text = getString(R.string.driver_accept_order)
        if (hasMoreOrders()) {
            scrollToEndTxt.visibility = View.VISIBLE
        } else {
            scrollToEndTxt.visibility = View.GONE
        }

        updatePointsView()
    }

    /**
     * Returns true while the last visible row is before the last index. Example: with 3 orders and
     * row 1 the last visible, it returns true. With no adapter set, it returns false. The cast
     * relies on the LinearLayoutManager set in setupFromIntent.
     */
    fun hasMoreOrders(): Boolean {
        val lm = ordersList.layoutManager as LinearLayoutManager
        ordersList.adapter?.let {
            if (lm.findLastVisibleItemPosition() < it.itemCount - 1) {
                return true
            }
        }
        return false
    }

    /**
     * One card per entry in the activity's orders list, each holding its own stop list and request
     * chips.
     */
    inner class OrderAdapter : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.r_rec_order_layout, parent, false)
            val holder = OrderViewHolder(view)
            holder.stopList.layoutManager = LinearLayoutManager(holder.itemView.context).apply {
                orientation = RecyclerView.VERTICAL
            }
            // Request chips wrap across rows in a flex layout.
            holder.requestList.layoutManager = FlexboxLayoutManager(orderRequestList.context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
            }
            return holder
        }

        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            val order = orders!![position]
            if(order.surcharge > 1.0) {
                holder.surgeTxt.text = "${MoneyFormat.formatDecimals(order.surcharge,1)}x"
                holder.surgeTxt.visibility = View.VISIBLE
            } else {
                holder.surgeTxt.visibility = View.GONE
            }
            holder.serviceNameTxt.text = order.serviceName

            holder.stopList.adapter = StopAdapter(order)

            if (order.requests?.isNotEmpty() == true) {
                holder.requestList.adapter = RequestAdapter(order.requests!!)
                holder.requestList.visibility = View.VISIBLE
            } else {
                holder.requestList.visibility = View.GONE
            }
            // With a single order, the card drops its background, info header and requests,
            // because showOrders already shows those at the top of the screen.
            if(this.itemCount == 1) {
                holder.itemView.setBackgroundColor(0)
                holder.orderInfoLayout.visibility = View.GONE
                holder.requestList.visibility = View.GONE
            } else {
                holder.itemView.setBackgroundResource(R.drawable.rect_white)
                holder.orderInfoLayout.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return orders?.size ?: 0
        }

        inner class OrderViewHolder(containerView: View?) : RecyclerView.ViewHolder(containerView!!) {
            val stopList: RecyclerView = itemView.findViewById(R.id.stopList)!!
            val requestList: RecyclerView = itemView.findViewById(R.id.requestList)!!
            val surgeTxt: TextView = itemView.findViewById(R.id.surgeTxt)!!
            val serviceNameTxt: TextView = itemView.findViewById(R.id.serviceNameTxt)!!
            val orderInfoLayout: View = itemView.findViewById(R.id.orderInfoLayout)!!
        }

    }

    /**
     * Draws order.path as a vertical timeline of addresses.
     */
    inner class StopAdapter(private val order: Order) : RecyclerView.Adapter<StopAdapter.StopViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.r_order_stop_layout, parent, false)
            return StopViewHolder(view)
        }

        override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
            val stop = order.path?.get(position)
            holder.addressTxt.text = stop?.address
            // The first stop has no line above it and the last has none below, so the connecting
            // line only runs between stops.
            if (position == 0) {
                holder.topLine.visibility = View.GONE
            } else {
                holder.topLine.visibility = View.VISIBLE
            }
            if (position == itemCount - 1) {
                holder.bottomLine.visibility = View.GONE
                val layoutParams = holder.addressTxt.layoutParams as LinearLayout.LayoutParams
                layoutParams.bottomMargin = 0
            } else {
                val layoutParams = holder.addressTxt.layoutParams as LinearLayout.LayoutParams
                // Converts 10 dp to pixels; for example, at density 2.0 this is 20 px. The margin
                // is set in both branches because view holders are recycled.
                layoutParams.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, holder.addressTxt.resources.displayMetrics).toInt()
                holder.bottomLine.visibility = View.VISIBLE
            }
            // The first stop, or any stop typed "PICK UP", gets the green marker; all other stops
            // get red.
            if (stop?.type == "PICK UP" || position == 0) {
                holder.indicator.setImageResource(R.drawable.path_indicator_green)
            } else {
                holder.indicator.setImageResource(R.drawable.path_indicator_red)
            }
        }

        override fun getItemCount(): Int {
            return order.path?.size ?: 0
        }

        inner class StopViewHolder(containerView: View?) : RecyclerView.ViewHolder(containerView!!) {
            val addressTxt: TextView = itemView.findViewById(R.id.addressTxt)!!
            val topLine: View = itemView.findViewById(R.id.topLine)!!
            val bottomLine: View = itemView.findViewById(R.id.bottomLine)!!
            val indicator: ImageView = itemView.findViewById(R.id.indicator)!!
        }

    }

    /**
     * Shows one text chip per request, using its display name.
     */
    class RequestAdapter(private val requests: List<ServiceRequest>) : RecyclerView.Adapter<RequestAdapter.RequestViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.r_order_request_text_layout, parent, false)
            return RequestViewHolder(view)
        }

        override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
            val request = requests[position]
            holder.textTxt.text = request.getDisplayName()
        }

        override fun getItemCount(): Int {
            return requests.size
        }

        inner class RequestViewHolder(containerView: View?) : RecyclerView.ViewHolder(containerView!!) {
            val textTxt: TextView = itemView.findViewById(R.id.textTxt)!!
        }

    }

    /**
     * Groups orders by serviceId in first-seen order and counts each group. Example: services A,
     * B, A give counts [2, 1] and icons [A, B]. The icon, name, id and provider are taken only
     * from the first order of a group. The lists line up by index when those first orders have
     * non-null icon URLs and ids.
     */
    class ServiceIconAdapter(orders: List<Order>) : RecyclerView.Adapter<ServiceIconAdapter.ServiceIconViewHolder>() {

        private val iconUrls = ArrayList<String>()
        private val counts = ArrayList<Int>()
        private val serviceNames = ArrayList<String>()
        private val serviceIds = ArrayList<String>()
        private var providerNames = ""

        init {
            orders.forEach { order ->
                val itemIndex = serviceIds.indexOf(order.serviceId)
                if (itemIndex >= 0) {
                    counts[itemIndex] = counts[itemIndex] + 1
                } else {
                    order.serviceIconUrl?.let { iconUrls.add(it) }
                    counts.add(1)
                    order.serviceName?.let { serviceNames.add(it) }
                    order.serviceId?.let { serviceIds.add(it) }
                    order.provider?.let { provider->
                        if(providerNames == "") {
                            // Provider names are joined with " + ", one per new service group. A
                            // provider shared by two services appears twice.
                            providerNames = provider.getNameBaseOnLocale()
                        } else {
                            providerNames += " + ${provider.getNameBaseOnLocale()}"
                        }
                    }
                }
            }
        }

        fun getProviderNames() = providerNames

        class ServiceIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.serviceImage)!!
            val countText: TextView = itemView.findViewById(R.id.countTxt)!!
        }

        override fun onBindViewHolder(holder: ServiceIconViewHolder, position: Int) {
            holder.countText.text = "x${counts[position]}"
            // The "xN" badge is shown only when a service has more than one order.
            holder.countText.visibility = if (counts[position] > 1) View.VISIBLE else View.GONE
            // Picasso loads the icon resized to fit the view and cropped to a circle.
            Picasso.get().load(iconUrls[position]).fit().transform(CircleTransformation(0)).into(holder.icon)
        }

        override fun getItemCount(): Int {
            // Rows follow iconUrls, so a group whose first order had no icon URL adds no row.
            return iconUrls.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceIconViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.r_service_icon_layout, parent, false)
            return ServiceIconViewHolder(view)
        }

    }

    companion object {
        /**
         * Waveform timings in milliseconds: 1000 ms off, then 1000 ms on, looped from index 0 by
         * setupFromIntent.
         */
        private var vibratePattern = longArrayOf(1000, 1000)
    }

}
