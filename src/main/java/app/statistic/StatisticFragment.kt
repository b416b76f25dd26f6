/*
 * Shows weekly statistics as a horizontally snapping list of five week charts, each with seven day
 * bars, above rating, acceptance, cancellation, earning, order-count and online-time figures for
 * the selected week or day. The view model supplies data through LiveData: the first emission
 * binds page 0, and each later snap to a page rebinds that page through getStatisticForWeeksAgo.
 * Tapping a bar that has orders enters a day detail mode kept in detailIndex, which fades the
 * other bars and shows that day's summary. Closing, scrolling or tapping the same bar again
 * returns to week totals. Views are looked up by extension properties on each access, so they need
 * a created view.
 */
package app.statistic

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.analytics.AnalyticsTracker
import app.dialog.AppSettings
import app.dialog2.SpotlightDialog
import app.util.DateFormatter
import app.util.Logger2
import app.util.MoneyFormat
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.supplier.BarItem
import com.garrefen.library.model.supplier.DailyStat
import com.garrefen.library.model.supplier.DriverStatistic
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import com.garrefen.supplier.statistic.StatisticViewModel
import com.garrefen.supplier.widget.BarChartView
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Formatter
import java.util.Locale
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

class StatisticFragment: AppBaseFragment() {

    /**
     * Factory for the fragment; it takes no arguments, so no state is restored from a Bundle.
     */
    companion object {
        fun newInstance(): StatisticFragment = StatisticFragment()
    }

    /**
     * Set only by the first LiveData emission after selectedIndex was -1, and rebound in onResume;
     * later emissions do not replace it.
     */
    private var statistic: DriverStatistic? = null
    /**
     * Overwritten on every adapter bind, so it holds the bars of whichever page was bound last,
     * not necessarily the selected page.
     */
    private var barItems: List<BarItem>? = null
    /**
     * Adapter position of the snapped week, where 0 is the current week and larger values are
     * older weeks; -1 means no week has been bound yet, which makes the next statistic emission
     * bind page 0.
     */
    private var selectedIndex = -1
    /**
     * Snaps the chart list so that one week page settles at a time; the scroll listener asks it
     * which page is centred.
     */
    private val snapHelper = PagerSnapHelper()
    private var detailIndex = -1 // -1 is total, otherwise is index of day chart

    private val viewModel: StatisticViewModel by viewModels()

    /**
     * Despite the name, onActivityCreated fills this with today's day of week, and the adapter
     * uses it to highlight today's label on page 0.
     */
    private var firstDayOfWeek = Calendar.MONDAY

    /**
     * Grabs the pixels of the given view into a bitmap of the view's size and hands them to
     * shareBitmap. On API 26 and later, PixelCopy reads the window area at the view's position in
     * the window, and the result is delivered on the calling thread's looper through the Handler.
     * Older APIs use the view's drawing cache, which onActivityCreated enables on
     * contentForShareView. An IllegalArgumentException during the request is printed and nothing
     * is shared.
     */
    private fun captureView(view: View, activity: Activity) {
        val window = activity.window
        window?.let { wd ->
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val locations = IntArray(2)
            view.getLocationInWindow(locations)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Window coordinates of the view, for example a 1080x1600 view at (0, 200)
                    // gives Rect(0, 200, 1080, 1800).
                    val rect = Rect(
                        locations[0], locations[1],
                        locations[0] + view.width, locations[1] + view.height
                    )
                    PixelCopy.request(wd, rect, bitmap, { copyResult ->
                        onPixelCopyResult(bitmap, copyResult)
                    }, Handler())
                } else {
                    // Use old API to capture
                    view.drawingCache?.let {
                        shareBitmap(it)
                    }
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shares only when the copy succeeded; any other PixelCopy result code drops the bitmap
     * silently.
     */
    private fun onPixelCopyResult(bitmap: Bitmap, result: Int) {
        if (result == PixelCopy.SUCCESS) {
            shareBitmap(bitmap)
        }
    }

    /**
     * Switches between day detail and week totals. Turning it on expects detailIndex to be set
     * already, raises the card by 8dp converted to pixels, redraws the charts so the other bars
     * fade, and hides the week navigation in favour of the close button. Turning it off first
     * resets detailIndex to -1 so the redraw unfades the bars and the selected week's totals are
     * bound again through bindDetail. Both branches log an analytics event.
     */
    private fun setDetailMode(isOn: Boolean) {
        if (isOn) {
            detailCardView.cardElevation = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f, resources.displayMetrics
            )
            // Rebinding every page is what applies the new detailIndex to the bars and labels.
            chartList.adapter?.notifyDataSetChanged()
            previousBtn.visibility = View.INVISIBLE
            nextBtn.visibility = View.GONE
            closeBtn.visibility = View.VISIBLE
            // Analytic
            AnalyticsTracker.logEvent("Statistic", "chart_detail_btn", null)
        } else {
            detailIndex = -1
            viewModel.getStatisticForWeeksAgo(selectedIndex)?.let { stat ->
                bindDetail(stat)
            }
            detailCardView.cardElevation = 0f
            chartList.adapter?.notifyDataSetChanged()
            previousBtn.visibility = View.VISIBLE
            nextBtn.visibility = View.VISIBLE
            closeBtn.visibility = View.GONE
            AnalyticsTracker.logEvent("Statistic", "chart_btn", null)
        }
    }

    /**
     * Builds one bar per daily entry, each scaled against the day with the most orders. For
     * example, orders 2, 5 and 0 give maxValue 5 for all three bars. With detailIndex 3, every bar
     * except index 3 is faded and no bar shows its text. An empty dailyStats list never enters the
     * loop, so the non-null assertion is not reached and an empty list is returned.
     */
    private fun createBarItems(stat: DriverStatistic): List<BarItem> {
        val list = mutableListOf<BarItem>()
        // find max item
        val maxItem = stat.dailyStats.maxByOrNull { it.orders }
        stat.dailyStats.forEachIndexed { index, dailyStat ->
            val isFaded = detailIndex >= 0 && index != detailIndex
            val shouldShowText = detailIndex < 0
            list.add(BarItem(maxItem!!.orders, dailyStat.orders, isFaded, shouldShowText))
        }
        return list
    }

    /**
     * Fills the summary fields from one day instead of the whole week, and is called by onClick
     * right after detail mode is turned on.
     */
    private fun showSummary(stat: DailyStat) {
        val supplier = App.instance.supplier
        // Falls back to a fixed ISO currency code when no supplier is loaded; Currency.getInstance
        // throws for a code it does not know.
        val currency = supplier?.currency ?: "VND"
        totalEarningTxt.text = Currency.getInstance(currency).symbol + MoneyFormat.formatAmount(stat.revenue)
        totalOrderTxt.text = String.format("%02d", stat.orders)
        // onlineTime is divided by 60 twice to get hours and minutes, for example 5430 gives time
        // 90, hour 1, minute 30. Below one hour the minutes are the whole value, which matches
        // time % 60 there.
        val time = stat.onlineTime / 60
        val hour = time / 60
        val minute = if (hour > 0) time % 60 else time
        onlineTimeTxt.text = getString(R.string.text_statistic_total_online_time,
            String.format("%02d", hour),
            String.format("%02d", minute)
        )
        // nextBtn is enabled from viewModel.isWeekOver(), the same check used in bindDetail.
        nextBtn.isEnabled = viewModel.isWeekOver()
        // Offsets are in seconds from the week start, so detailIndex 2 adds 172800 and labels the
        // third day of the week.
        val startDate = viewModel.selectedWeekStart + detailIndex * 86400
        dateRangeTxt.text = getString(R.string.text_statistic_date, DateFormatter.formatDayMonth(startDate))
    }

    /**
     * Binds the week-level figures of one statistic: rating with its star icon, the two rates as
     * percentages with one decimal, earnings, order count, online time, navigation state and the
     * week's date range. It also shows the one-time spotlight tooltip. It is called on the first
     * data emission, after each snap, when detail mode closes and on resume.
     */
    private fun bindDetail(statistic: DriverStatistic) {
        ratingTxt.text = MoneyFormat.formatDecimals(statistic.rating, 2)
        ratingTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_statistic_rating_star, 0)
        // Rates are fractions, so 0.873 becomes 87.3 before formatting.
        acceptanceRateTxt.text = getString(R.string.general_percent, MoneyFormat.formatDecimals(statistic.acceptanceRate * 100, 1))
        cancellationRateTxt.text = getString(R.string.general_percent, MoneyFormat.formatDecimals(statistic.cancellationRate * 100, 1))
        // total earning
        val supplier = App.instance.supplier
        val currency = supplier?.currency ?: "VND"
        totalEarningTxt.text = Currency.getInstance(currency).symbol + MoneyFormat.formatAmount(statistic.totalEarning)
        totalOrderTxt.text = String.format("%02d", statistic.totalOrder)
        val time = statistic.totalOnlineTime / 60
        val hour = time / 60
        val minute = if (hour > 0) time % 60 else time
        onlineTimeTxt.text = getString(R.string.text_statistic_total_online_time,
            String.format("%02d", hour),
            String.format("%02d", minute)
        )
        nextBtn.isEnabled = viewModel.isWeekOver()
        // Previous (older week) is disabled on the last page. With five pages and selectedIndex 4,
        // 4 + 1 equals the item count, so it is off. Before the adapter exists, it stays enabled.
        previousBtn.isEnabled = chartList.adapter == null || selectedIndex + 1 != chartList.adapter!!.itemCount
        // Date range
        val calendar = Calendar.getInstance()
        // Week start is in epoch seconds, and 604800 seconds is seven days. The years of both ends
        // are compared to choose between a short range without a year and two separately formatted
        // day-month dates.
        calendar.time = Date(viewModel.selectedWeekStart * 1000L)
        val yearStart = calendar.get(Calendar.YEAR)
        calendar.time = Date((viewModel.selectedWeekStart + 604800L) * 1000L)
        val yearEnd = calendar.get(Calendar.YEAR)
        if (yearStart == yearEnd)
            // formatDateRange uses a fixed US-locale Formatter, and a literal prefix is removed
            // from its output before it goes into the string resource.
            dateRangeTxt.text = getString(R.string.text_statistic_date,
                DateUtils.formatDateRange(context, Formatter(StringBuilder(50), Locale.US), viewModel.selectedWeekStart * 1000L, (viewModel.selectedWeekStart + 604800L) * 1000L, DateUtils.FORMAT_ABBREV_RELATIVE or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_NO_YEAR).toString().replace("Ngày ", ""))
        else
            dateRangeTxt.text = getString(R.string.text_statistic_date_range,
                DateFormatter.formatWithPattern(viewModel.selectedWeekStart * 1000L, getString(R.string.date_pattern_day_month)),
                DateFormatter.formatWithPattern((viewModel.selectedWeekStart + 604800L) * 1000L, getString(R.string.date_pattern_day_month))
            )
        // Tooltip
        val showedTooltip = AppSettings.getBooleanValue("show_statistic_tooltip", false)
        // The tooltip is shown at most once per install setting and only for a week with orders.
        // The flag is saved only after the dialog is actually shown, so an anchor with no visible
        // height leaves it to be tried on a later bind.
        if (!showedTooltip && statistic.totalOrder > 0) {
            val displayViewPos = Rect()
            tooltipBaseView.getGlobalVisibleRect(displayViewPos)
            if (displayViewPos.height() > 0) {
                SpotlightDialog.newInstance(displayViewPos).show(
                    childFragmentManager,
                    "StatisticTooltipDialog"
                )
                AppSettings.putBooleanValue("show_statistic_tooltip", true)
            }
        }
    }

    /**
     * Crops the captured bitmap above the share button and passes it to the host activity, and
     * does this only when hosted by SupplierMainActivity. The kept height is the bitmap height
     * minus the button height, its bottom margin and the container's bottom padding. For example,
     * 1600 - 120 - 16 - 24 keeps the top 1440 rows. Any exception, including a layout-params cast
     * failure or a non-positive height, ends without sharing.
     */
    private fun shareBitmap(bitmap: Bitmap) {
        if (activity is SupplierMainActivity) {
            try {
                val screenWidth = bitmap.width
                val screenHeight = bitmap.height
                val topOfButton = screenHeight - shareScreenTxt.height
                val layoutParams = shareScreenTxt.layoutParams as LinearLayout.LayoutParams
                val buttonHeight = topOfButton - layoutParams.bottomMargin - contentForShareView.paddingBottom
                val shareBitmap = Bitmap.createBitmap(bitmap, 0, 0, screenWidth, buttonHeight)
                (activity as SupplierMainActivity).shareBitmap(shareBitmap)
            } catch (e: Exception) {}
        }
    }

    /**
     * Entry point used from outside the fragment, because the share button only asks the activity
     * to start a capture.
     */
    fun captureShareView() {
        captureView(contentForShareView, requireActivity())
    }

    /**
     * Resetting selectedIndex to -1 makes the next statistic emission bind page 0 again as if it
     * were first loaded, while the loading overlay stays visible until that emission or an error
     * arrives.
     */
    fun reload() {
        selectedIndex = -1
        loadingView.visibility = View.VISIBLE
        viewModel.setupCurrentWeek()
    }

    /**
     * Uses the nullable lookup, so calling it before the view exists does nothing instead of
     * throwing.
     */
    fun setHeaderBackground(color: Int) {
        headerBackgroundView?.setBackgroundColor(color)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needed by the drawing-cache path of captureView on APIs below 26.
        contentForShareView.isDrawingCacheEnabled = true

        // Calendar.DAY_OF_WEEK of the current time, for example Calendar.WEDNESDAY on a Wednesday.
        firstDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        // Only the first emission after a reset binds the detail; later emissions just redraw the
        // pages. The adapter is created lazily on the first emission and scrolled to page 0, so
        // nothing is shown in the chart list before data exists.
        viewModel.statisticLiveData.observe(viewLifecycleOwner) {
            if (selectedIndex == -1) {
                selectedIndex = 0
                statistic = it

                bindDetail(it)
            }
            chartList.adapter?.notifyDataSetChanged() ?: run {
                chartList.adapter = ChartAdapter()
                chartList.smoothScrollToPosition(0)
            }
            loadingView.visibility = View.GONE
        }

        // On error, the rate fields get placeholder text and the star is removed, while the error
        // layout offers a retry.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            errorLayout.visibility = View.VISIBLE
            ratingTxt.text = "5.00"
            ratingTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            cancellationRateTxt.text = "--"
            acceptanceRateTxt.text = "--"

            loadingView.visibility = View.GONE
        }
        // Initial navigation state before any data; bindDetail sets it again for each bound week.
        nextBtn.isEnabled = viewModel.isWeekOver()
        previousBtn.isEnabled = chartList.adapter == null || selectedIndex + 1 != chartList.adapter!!.itemCount
        // Next moves toward newer weeks, so it scrolls to a lower position and never goes below 0.
        nextBtn.setOnClickListener {
            if (it.visibility == View.VISIBLE && selectedIndex - 1 >= 0) {
                chartList.smoothScrollToPosition(selectedIndex - 1)
            }
        }
        // Previous moves to an older week at the next position; the upper end is limited by
        // previousBtn being disabled on the last page.
        previousBtn.setOnClickListener {
            if (it.visibility == View.VISIBLE) {
                chartList.smoothScrollToPosition(selectedIndex + 1)
            }
        }

        headerBackgroundView?.setBackgroundColor(resources.getColor(if (App.instance.isStatusOnline)
            R.color.color_statistic_online
        else
            R.color.color_statistic_offline))

        snapHelper.attachToRecyclerView(chartList)
        // When scrolling settles, the snapped page becomes selectedIndex and its statistic is
        // bound. If the view model has no data for that page yet, nothing is rebound. Detail mode
        // is closed after every idle state, even when no snap view is found, which also rebinds
        // totals for selectedIndex.
        chartList.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapCenterView = snapHelper.findSnapView(chartList.layoutManager)
                    val snapPos = snapCenterView?.let(chartList::getChildAdapterPosition) ?: -1
                    Logger2.debug("Alex", "Snap position: $snapPos")
                    if (snapPos >= 0) {
                        selectedIndex = snapPos
                        viewModel.getStatisticForWeeksAgo(snapPos)?.let {
                            bindDetail(it)

                            chartList.adapter?.notifyDataSetChanged()
                        }
                    }
                    setDetailMode(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // The click does not capture anything itself. It calls captureStatisticShareView() on
        // SupplierMainActivity and logs the event.
        shareScreenTxt.setOnClickListener {
            (activity as? SupplierMainActivity)?.captureStatisticShareView()
            // Analytic
            AnalyticsTracker.logEvent("Statistic", "share_btn", null)
        }
        // Open info link
        ratingLabel.setOnClickListener {
            // Each info label opens a web page titled with the label's own text and logs an
            // analytics event.
            activity?.let {
                WebViewActivity.start(it, ratingLabel.text.toString(), "https://driver.example/diver_statistic_2020_rating")
            }
            AnalyticsTracker.logEvent("Statistic", "rating_btn", null)
        }
        cancellationRateLabel.setOnClickListener {
            activity?.let {
                WebViewActivity.start(it, cancellationRateLabel.text.toString(), "https://driver.example/diver_statistic_2020_cancellation_rate")
            }
            AnalyticsTracker.logEvent("Statistic", "cancelation_rate_btn", null)
        }
        successRateLabel.setOnClickListener {
            activity?.let {
                WebViewActivity.start(it, successRateLabel.text.toString(), "https://driver.example/diver_statistic_2020_acceptance_rate")
            }
            AnalyticsTracker.logEvent("Statistic", "acceptance_rate_btn", null)
        }
        // Close detail
        closeBtn.setOnClickListener {
            // setDetailMode(false) already redraws the list, so this second notify redraws it
            // again.
            setDetailMode(false)

            chartList.adapter?.notifyDataSetChanged()
        }
        // try again loading
        tryAgainBtn.setOnClickListener {
            // The returned statistic is not used here; the error layout is hidden again straight
            // away.
            viewModel.getStatisticForWeeksAgo(selectedIndex)

            errorLayout.visibility = View.GONE
        }
    }

    /**
     * The layout must contain every id looked up by the extension properties below, because each
     * lookup throws through requireView when the id is missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statistic, container, false)
    }

    /**
     * On every return to the screen, once data has loaded, the view leaves detail mode, scrolls
     * back to the current week and rebinds the statistic from the first emission.
     */
    override fun onResume() {
        super.onResume()

        statistic?.let {
            setDetailMode(false)

            chartList.adapter?.let {
                chartList.smoothScrollToPosition(0)
            }
            bindDetail(it)
        }
    }

    /**
     * Fixed five-page adapter where each page is one week, with position equal to weeks ago. It
     * also acts as the click listener of every day bar, and relies on fragment state such as
     * detailIndex and firstDayOfWeek, so a notifyDataSetChanged is needed after those change.
     */
    inner class ChartAdapter: RecyclerView.Adapter<ChartAdapter.ChartViewHolder>(), View.OnClickListener {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_row_chart, parent, false)
            return ChartViewHolder(itemView).apply {
                // One adapter instance listens to all seven bars, and onClick tells them apart by
                // view id and by the position tag set in onBindViewHolder.
                itemView.mondayChartItem.setOnClickListener(this@ChartAdapter)
                itemView.tuesdayChartItem.setOnClickListener(this@ChartAdapter)
                itemView.wednesdayChartItem.setOnClickListener(this@ChartAdapter)
                itemView.thursdayChartItem.setOnClickListener(this@ChartAdapter)
                itemView.fridayChartItem.setOnClickListener(this@ChartAdapter)
                itemView.saturdayChartItem.setOnClickListener(this@ChartAdapter)
                itemView.sundayChartItem.setOnClickListener(this@ChartAdapter)
            }
        }

        /**
         * Shows a spinner for a week with no statistic yet or with a day count other than seven;
         * otherwise it feeds the bars. Label colours are reset first and then overridden, so
         * recycled views do not keep old highlights. Because detailIndex is shared, its teal
         * highlight applies to every bound page and wins over today's orange, since it is applied
         * later.
         */
        override fun onBindViewHolder(holder: ChartViewHolder, position: Int) {
            val stat = viewModel.getStatisticForWeeksAgo(position)
            if (stat != null) {
                // Reads detailIndex, so the fading follows the current detail mode on every bind.
                barItems = createBarItems(stat)
                barItems?.let {
                    if (it.size != 7) {
                        holder.itemView.progressView.visibility = View.VISIBLE
                        holder.itemView.weekChartLayout.visibility = View.INVISIBLE
                    } else {
                        // bind chart
                        holder.itemView.progressView.visibility = View.INVISIBLE
                        holder.itemView.weekChartLayout.visibility = View.VISIBLE
                        holder.itemView.mondayChartItem.setData(it[0].maxValue, it[0].value, it[0].isFaded, it[0].showText)
                        holder.itemView.tuesdayChartItem.setData(it[1].maxValue, it[1].value, it[1].isFaded, it[0].showText)
                        holder.itemView.wednesdayChartItem.setData(it[2].maxValue, it[2].value, it[2].isFaded, it[0].showText)
                        holder.itemView.thursdayChartItem.setData(it[3].maxValue, it[3].value, it[3].isFaded, it[0].showText)
                        holder.itemView.fridayChartItem.setData(it[4].maxValue, it[4].value, it[4].isFaded, it[0].showText)
                        holder.itemView.saturdayChartItem.setData(it[5].maxValue, it[5].value, it[5].isFaded, it[0].showText)
                        holder.itemView.sundayChartItem.setData(it[6].maxValue, it[6].value, it[6].isFaded, it[0].showText)
                    }
                }
            } else {
                holder.itemView.progressView.visibility = View.VISIBLE
                holder.itemView.weekChartLayout.visibility = View.INVISIBLE
            }
            holder.itemView.mondayLabel.setTextColor(resources.getColor(R.color.label_statistic_text_color))
            holder.itemView.tuesdayLabel.setTextColor(resources.getColor(R.color.label_statistic_text_color))
            holder.itemView.wednesdayLabel.setTextColor(resources.getColor(R.color.label_statistic_text_color))
            holder.itemView.thursdayLabel.setTextColor(resources.getColor(R.color.label_statistic_text_color))
            holder.itemView.fridayLabel.setTextColor(resources.getColor(R.color.label_statistic_text_color))
            holder.itemView.saturdayLabel.setTextColor(resources.getColor(R.color.label_statistic_text_color))
            holder.itemView.sundayLabel.setTextColor(resources.getColor(R.color.label_statistic_text_color))
            // Highlight today's label in the current week
            if (position == 0) {
                when (firstDayOfWeek) {
                    Calendar.MONDAY -> holder.itemView.mondayLabel.setTextColor(resources.getColor(R.color.color_vibrant_orange))
                    Calendar.TUESDAY -> holder.itemView.tuesdayLabel.setTextColor(resources.getColor(R.color.color_vibrant_orange))
                    Calendar.WEDNESDAY -> holder.itemView.wednesdayLabel.setTextColor(resources.getColor(R.color.color_vibrant_orange))
                    Calendar.THURSDAY -> holder.itemView.thursdayLabel.setTextColor(resources.getColor(R.color.color_vibrant_orange))
                    Calendar.FRIDAY -> holder.itemView.fridayLabel.setTextColor(resources.getColor(R.color.color_vibrant_orange))
                    Calendar.SATURDAY -> holder.itemView.saturdayLabel.setTextColor(resources.getColor(R.color.color_vibrant_orange))
                    Calendar.SUNDAY -> holder.itemView.sundayLabel.setTextColor(resources.getColor(R.color.color_vibrant_orange))
                }
            }
            // Highlight clicked position
            if (detailIndex >= 0) {
                when(detailIndex) {
                    0 -> { holder.itemView.mondayLabel.setTextColor(resources.getColor(R.color.color_teal_blue)) }
                    1 -> { holder.itemView.tuesdayLabel.setTextColor(resources.getColor(R.color.color_teal_blue)) }
                    2 -> { holder.itemView.wednesdayLabel.setTextColor(resources.getColor(R.color.color_teal_blue)) }
                    3 -> { holder.itemView.thursdayLabel.setTextColor(resources.getColor(R.color.color_teal_blue)) }
                    4 -> { holder.itemView.fridayLabel.setTextColor(resources.getColor(R.color.color_teal_blue)) }
                    5 -> { holder.itemView.saturdayLabel.setTextColor(resources.getColor(R.color.color_teal_blue)) }
                    6 -> { holder.itemView.sundayLabel.setTextColor(resources.getColor(R.color.color_teal_blue)) }
                }
            }
            // pos tag in view
            holder.itemView.mondayChartItem.tag = position
            holder.itemView.tuesdayChartItem.tag = position
            holder.itemView.wednesdayChartItem.tag = position
            holder.itemView.thursdayChartItem.tag = position
            holder.itemView.fridayChartItem.tag = position
            holder.itemView.saturdayChartItem.tag = position
            holder.itemView.sundayChartItem.tag = position
        }
        /**
         * Always five weeks, from the current week at 0 to four weeks ago at 4.
         */
        override fun getItemCount(): Int {
            return 5
        }

        /**
         * Turns a tap into a week position (tag) and a day index 0..6 (view id), then reads that
         * day's entry. Tapping the day already shown, or tapping a day with zero orders while in
         * detail mode, returns to week totals. Tapping a day with orders enters detail for it.
         * Tapping a zero-order day outside detail mode does nothing. For example, with detailIndex
         * 2, tapping index 2 closes detail, while tapping index 4 with 3 orders switches detail to
         * index 4.
         */
        override fun onClick(v: View?) {
            // A view without a tag gives -1 and is ignored.
            val clickedPos = v?.tag?.toString()?.toInt() ?: -1
            var clickedIndex = -1
            if (clickedPos >= 0) {
                var dailyStat: DailyStat? = null
                when (v?.id) {
                    R.id.mondayChartItem -> { clickedIndex = 0 }
                    R.id.tuesdayChartItem -> { clickedIndex = 1 }
                    R.id.wednesdayChartItem -> { clickedIndex = 2 }
                    R.id.thursdayChartItem -> { clickedIndex = 3 }
                    R.id.fridayChartItem -> { clickedIndex = 4 }
                    R.id.saturdayChartItem -> { clickedIndex = 5 }
                    R.id.sundayChartItem -> { clickedIndex = 6 }
                }
                if (clickedIndex >= 0) {
                    dailyStat = viewModel.getStatisticForWeeksAgo(
                        clickedPos
                    )?.dailyStats?.get(clickedIndex)

                    if (clickedIndex == detailIndex || (detailIndex != -1 && dailyStat != null && dailyStat.orders == 0)) {
                        // the day is already shown or has no orders: back to the week total
                        setDetailMode(false)
                    } else {
                        if (dailyStat != null && dailyStat.orders > 0) {
                            detailIndex = clickedIndex
                            setDetailMode(true)
                            // show detail
                            showSummary(dailyStat)
                        }
                    }
                }
            }
        }

        /**
         * Holds no references of its own; bars and labels are found through the View extension
         * properties on each bind.
         */
        inner class ChartViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    }
}

/**
 * Every fragment-scoped lookup runs findViewById on each access and throws through requireView
 * while the fragment has no view.
 */
private val StatisticFragment.acceptanceRateTxt: TextView get() = requireView().findViewById(R.id.acceptanceRateTxt)
private val StatisticFragment.cancellationRateLabel: TextView get() = requireView().findViewById(R.id.cancellationRateLabel)
private val StatisticFragment.cancellationRateTxt: TextView get() = requireView().findViewById(R.id.cancellationRateTxt)
private val StatisticFragment.chartList: RecyclerView get() = requireView().findViewById(R.id.chartList)
private val StatisticFragment.closeBtn: LinearLayout get() = requireView().findViewById(R.id.closeBtn)
private val StatisticFragment.contentForShareView: View get() = requireView().findViewById(R.id.contentForShareView)
private val StatisticFragment.dateRangeTxt: TextView get() = requireView().findViewById(R.id.dateRangeTxt)
private val StatisticFragment.detailCardView: androidx.cardview.widget.CardView get() = requireView().findViewById(R.id.detailCardView)
private val StatisticFragment.errorLayout: LinearLayout get() = requireView().findViewById(R.id.errorLayout)
/**
 * Item-scoped lookups search the given view, which is the inflated chart row in the adapter.
 */
private val View.fridayChartItem: BarChartView get() = findViewById(R.id.fridayChartItem)
private val View.fridayLabel: TextView get() = findViewById(R.id.fridayLabel)
/**
 * The only nullable lookup, so it returns null instead of throwing when the fragment's view is not
 * created.
 */
private val StatisticFragment.headerBackgroundView: View? get() = view?.findViewById(R.id.headerBackgroundView)
private val StatisticFragment.loadingView: View get() = requireView().findViewById(R.id.loadingView)
private val View.mondayChartItem: BarChartView get() = findViewById(R.id.mondayChartItem)
private val View.mondayLabel: TextView get() = findViewById(R.id.mondayLabel)
private val StatisticFragment.nextBtn: Button get() = requireView().findViewById(R.id.nextBtn)
private val StatisticFragment.onlineTimeTxt: TextView get() = requireView().findViewById(R.id.onlineTimeTxt)
private val StatisticFragment.previousBtn: Button get() = requireView().findViewById(R.id.previousBtn)
private val View.progressView: ProgressBar get() = findViewById(R.id.progressView)
private val StatisticFragment.ratingLabel: TextView get() = requireView().findViewById(R.id.ratingLabel)
private val StatisticFragment.ratingTxt: TextView get() = requireView().findViewById(R.id.ratingTxt)
private val View.saturdayChartItem: BarChartView get() = findViewById(R.id.saturdayChartItem)
private val View.saturdayLabel: TextView get() = findViewById(R.id.saturdayLabel)
private val StatisticFragment.shareScreenTxt: TextView get() = requireView().findViewById(R.id.shareScreenTxt)
private val StatisticFragment.successRateLabel: TextView get() = requireView().findViewById(R.id.successRateLabel)
private val View.sundayChartItem: BarChartView get() = findViewById(R.id.sundayChartItem)
private val View.sundayLabel: TextView get() = findViewById(R.id.sundayLabel)
private val View.thursdayChartItem: BarChartView get() = findViewById(R.id.thursdayChartItem)
private val View.thursdayLabel: TextView get() = findViewById(R.id.thursdayLabel)
private val StatisticFragment.tooltipBaseView: View get() = requireView().findViewById(R.id.tooltipBaseView)
private val StatisticFragment.totalEarningTxt: TextView get() = requireView().findViewById(R.id.totalEarningTxt)
private val StatisticFragment.totalOrderTxt: TextView get() = requireView().findViewById(R.id.totalOrderTxt)
private val StatisticFragment.tryAgainBtn: Button get() = requireView().findViewById(R.id.tryAgainBtn)
private val View.tuesdayChartItem: BarChartView get() = findViewById(R.id.tuesdayChartItem)
private val View.tuesdayLabel: TextView get() = findViewById(R.id.tuesdayLabel)
private val View.wednesdayChartItem: BarChartView get() = findViewById(R.id.wednesdayChartItem)
private val View.wednesdayLabel: TextView get() = findViewById(R.id.wednesdayLabel)
private val View.weekChartLayout: LinearLayout get() = findViewById(R.id.weekChartLayout)
