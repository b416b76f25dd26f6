/*
 * Shows one announcement full screen. onCreate sets up the close button, the message views and the
 * banner size, then reads the Announcement extra, shows its category and hands it with the app
 * token to AnnouncementPresenter. The presenter calls back through the AnnouncementView methods
 * here to fill the title, time, message, banner and learn-more button. Back, home and learn-more
 * all close through the presenter, which also marks the item read, and each of them logs an
 * analytics event. The private extension properties at the end look up views by id on every
 * access.
 */
package com.garrefen.supplier.announcement

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.analytics.AnalyticsTracker
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.Announcement
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import data.DataController
import javax.inject.Inject
import app.util.DateFormatter
import app.util.Logger2
import app.util.ScreenUtils
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

class AnnouncementDetailActivity : AnnouncementDetailInjectedActivity(), AnnouncementView,
    View.OnClickListener {

    /**
     * Must be injected before onCreate builds the presenter, or this lateinit access throws.
     */
    @Inject
    lateinit var dataController: DataController

    /**
     * Created only below API N, where updateFabState starts it; on N and above it stays null.
     */
    private var animatedFabIcon: AnimatedVectorDrawableCompat? = null
    private var fabIcon: AnimatedVectorDrawableCompat? = null

    /**
     * Assigned in onCreate; back, the home item and the learn-more click all use it.
     */
    private lateinit var presenter: AnnouncementPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail)
        // Any exception during setup is caught and printed, and the activity stays open.
        try {
            val layoutParams = drawerFab.layoutParams as CoordinatorLayout.LayoutParams
            // Adds the status bar height to the close button's existing top margin.
            layoutParams.topMargin += getStatusBarHeight()

            // On N and above a static icon is shown and updateFabState switches it through image
            // state; below N an animated drawable is kept so it can be started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val fabIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.bg_moreinfo_customer)
                drawerFab.setImageDrawable(fabIcon)
            } else {
                animatedFabIcon = AnimatedVectorDrawableCompat.create(
                    this,
                    R.drawable.bg_moreinfo_customer_selected_animated
                )

                fabIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.bg_moreinfo_customer_selected)

                drawerFab.setImageDrawable(animatedFabIcon)
            }

            // Finishes directly, bypassing the presenter, so this tap neither logs a close event
            // nor marks the item read.
            drawerFab.setOnClickListener { finish() }
            updateFabState()

            webView.settings.defaultTextEncodingName = "utf-8"
            // Converts 14 sp to pixels using display scaling; for example, a scaled density of 2.0
            // gives 28.
            val defaultSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14f,
                resources.displayMetrics
            ).toInt()
            webView.settings.defaultFontSize = defaultSize

            // Needed so the spans added by Linkify and by the HTML text respond to taps.
            contentTxt.movementMethod = LinkMovementMethod.getInstance()

            try {
                Linkify.addLinks(
                    contentTxt,
                    Linkify.PHONE_NUMBERS or Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES
                )
            } catch (e: Throwable) {
                // A failure here is logged and ignored so the rest of setup still runs.
                Logger2.log("Linking", e.message)
            }

            // The tap goes to onClick, which matches on the view id.
            learnMoreBtn.setOnClickListener { onClick(it) }

            val ratio = 1.5f
            // Height is screen width divided by 1.5; for example, 1080 px wide gives 720 px.
            bannerImg.layoutParams.height = (ScreenUtils.getScreenWidth() / ratio).toInt()

            presenter = AnnouncementPresenter(this, dataController)

            if (intent != null) {
                // Null when the extra is missing; the category is then hidden, but bind throws on
                // the null and setup ends in the catch.
                val announcement = intent.getParcelableExtra<Announcement>("announcement")

                // Zero means no match: only the four known category strings set an icon and label,
                // and any other value hides the category text.
                var iconRes = 0
                var textRes = 0
                if ("news" == announcement?.category) {
                    iconRes = R.drawable.ic_category_news
                    textRes = R.string.news
                } else if ("warning" == announcement?.category) {
                    iconRes = R.drawable.ic_category_warning
                    textRes = R.string.warning
                } else if ("rewards" == announcement?.category) {
                    iconRes = R.drawable.ic_category_rewards
                    textRes = R.string.rewards
                } else if ("events" == announcement?.category) {
                    iconRes = R.drawable.ic_category_event
                    textRes = R.string.event
                }

                if (iconRes > 0) {
                    categoryTxt.visibility = View.VISIBLE
                    categoryTxt.setCompoundDrawablesWithIntrinsicBounds(
                        iconRes,
                        0,
                        0,
                        0
                    )
                    categoryTxt.setText(textRes)
                } else {
                    categoryTxt.visibility = View.GONE
                }

                // Stores the token for openLink and fills the view through the callbacks below.
                presenter.bindWithToken(announcement, App.getInstance().getToken())

                val bundle = Bundle()
                bundle.putString("title", announcement?.title)
                bundle.putString("message", announcement?.message)
                AnalyticsTracker.trackEvent("News", "item_show", null, bundle, true)
            }

            // Clearing the translucent flag and adding the bar-background flag are what let
            // statusBarColor paint the bar black.
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Finishes first; then dismiss calls close, which finishes again, and marks the item read
     * before the close event is logged.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        presenter.dismiss()

        val bundle = Bundle()
        bundle.putString("title", presenter.getTitle())
        AnalyticsTracker.trackEvent("News", "close_btn", null, bundle, true)
    }

    /**
     * Only the home item is handled: it logs the close event, then the presenter closes and marks
     * the item read. Returning true for every item keeps the default handling from running.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val bundle = Bundle()
                bundle.putString("title", presenter.getTitle())
                AnalyticsTracker.trackEvent("News", "close_btn", null, bundle, true)
                presenter.closeFromMenu()
            }
        }
        return true
    }

    override fun showTime(createTime: Long) {

        if (createTime > 0) {
            // The value is divided by 1000 before formatting, so 5000 becomes 5; zero or a
            // negative value hides the time.
            timeTxt.text = DateFormatter.formatRelative(this, createTime / 1000)
            timeTxt.visibility = View.VISIBLE
        } else {
            timeTxt.visibility = View.GONE
        }
    }

    override fun showMessage(message: String?, formattedMessage: String?) {
        // A non-empty formatted message is rendered as HTML in the web view; otherwise the plain
        // message goes to the text view. If both are null, neither view changes.
        if (formattedMessage != null && formattedMessage.isNotEmpty()) {
            webView.settings.defaultTextEncodingName = "utf-8"
            webView.loadDataWithBaseURL(
                null,
                formattedMessage,
                "text/html; charset=utf-8",
                "utf-8",
                null
            )
            webView.visibility = View.VISIBLE
            contentTxt.visibility = View.GONE
        } else if (message != null) {
            // HTML parsing would collapse newlines, so each one becomes a break; "a\nb" then shows
            // on two lines.
            val formatSpace = message.replace("\n", "<br/>")

            contentTxt.text = HtmlCompat.fromHtml(formatSpace, 63)
            webView.visibility = View.GONE
            contentTxt.visibility = View.VISIBLE
        }
    }

    override fun loadBanner(bannerUrl: String?) {
        // fit() waits until the image view is measured and then crops to its size; the placeholder
        // shows until the image arrives.
        Picasso.get().load(bannerUrl)
            .fit()
            .centerCrop()
            .placeholder(R.drawable.bg_placeholder_rounded_right)
            .into(bannerImg)
    }

    override fun showLearnMore() {
        learnMoreBtn?.visibility = View.VISIBLE
    }

    override fun close() {
        finish()
    }

    /**
     * The promo code travels as the promotion_code extra; if no activity handles the URI, the
     * exception is printed and nothing opens.
     */
    override fun openDeepLink(deepLinkUri: Uri, url: String?, promoCode: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, deepLinkUri)
            intent.putExtra("promotion_code", promoCode)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showPromoSection() {

    }

    override fun showPromoCode(promotionCode: String?) {

    }

    override fun setTitle(title: String?) {
        titleTxt.text = title
    }

    /**
     * openLink has already closed the screen and marked the item read before this event logs the
     * title, link presence and push time.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.learnMoreBtn -> {
                presenter.openLink()
                val bundle = Bundle()
                bundle.putString("title", presenter.getTitle())
                bundle.putBoolean("learn_more", presenter.hasLink())
                bundle.putLong("create_time", presenter.getPushTime())
                AnalyticsTracker.trackEvent("News", "news_learn_more_click", null, bundle, true)
            }
        }
    }

    /**
     * Marks the close button selected. On N and above the checked image state drives the icon;
     * below N the animation is started and set again. The !! relies on onCreate having created it
     * below N.
     */
    private fun updateFabState() {
        drawerFab.isSelected = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            drawerFab.setImageState(intArrayOf(android.R.attr.state_checked), true)
        } else {
            animatedFabIcon!!.start()

            drawerFab.setImageDrawable(animatedFabIcon)
        }
    }

    override fun openWebView(title: String?, url: String?) {
        WebViewActivity.start(this, title, url)
    }

    companion object {
        /**
         * Stores the announcement as a parcelable extra under the key onCreate reads.
         */
        fun start(context: Context, announcement: Announcement?) {
            val intent = Intent(context, AnnouncementDetailActivity::class.java)
            intent.putExtra("announcement", announcement)
            context.startActivity(intent)
        }
    }
}

/**
 * Each access calls findViewById again; nothing is cached here.
 */
private val AnnouncementDetailActivity.bannerImg: ImageView get() = findViewById(R.id.bannerImg)
private val AnnouncementDetailActivity.categoryTxt: TextView get() = findViewById(R.id.categoryTxt)
private val AnnouncementDetailActivity.contentTxt: TextView get() = findViewById(R.id.contentTxt)
private val AnnouncementDetailActivity.drawerFab: ImageView get() = findViewById(R.id.drawerFab)
private val AnnouncementDetailActivity.learnMoreBtn: Button get() = findViewById(R.id.learnMoreBtn)
private val AnnouncementDetailActivity.timeTxt: TextView get() = findViewById(R.id.timeTxt)
private val AnnouncementDetailActivity.titleTxt: TextView get() = findViewById(R.id.titleTxt)
private val AnnouncementDetailActivity.webView: WebView get() = findViewById(R.id.webView)
