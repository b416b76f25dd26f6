/*
 * When a login token is present, onUpdate computes the current week as a Monday-to-Sunday window
 * in epoch seconds, asks adminRepository for that week's DriverStatistic and, on success, has
 * pushWidgetUpdate build RemoteViews for every requested widget id. Each widget gets a date-range
 * header, the earnings with a currency symbol, the order total and a bar-chart bitmap from
 * renderChart, sized from that widget's reported maximum dimensions. A resize re-runs onUpdate for
 * just that id, and sendUpdateBroadcast lets other code refresh all placed instances.
 * adminRepository is lateinit, so it must be injected before onUpdate runs.
 */
package com.garrefen.supplier.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.location.SupplierRepository
import app.network.ApiCallback
import app.overlay.BaseAppWidget
import app.util.AndroidUtils
import app.util.DateFormatter
import app.util.MoneyFormat

import com.garrefen.library.model.supplier.DriverStatistic
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity

import java.util.Calendar
import java.util.Currency

import javax.inject.Inject

/**
 * Implementation of App Widget functionality.
 */
class AppWidget : BaseAppWidget() {
    companion object {
        /**
         * In dp: how far each bar is inset from its column edges, the headroom above the tallest
         * bar, and the gap between a bar's top and its count label.
         */
        const val CHART_PADDING = 8

        /**
         * Sends the standard update action carrying the ids of every placed instance of this
         * provider, so onUpdate runs for all of them; with no instances placed the ids array is
         * empty.
         */
        fun sendUpdateBroadcast(context: Context) {
            val intent = Intent(context, AppWidget::class.java)
            intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
            val thisWidgetName = ComponentName(context, AppWidget::class.java)
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidgetName)
            intent.putExtra("appWidgetIds", ids)
            context.sendBroadcast(intent)
        }
    }

    @Inject
    lateinit var adminRepository: SupplierRepository

    /**
     * Returns null unless there are exactly seven days, a positive size and at least one order,
     * and that null is then set as the widget image.
     */
    private fun renderChart(context: Context, statistic: DriverStatistic, viewHeight: Int, viewWidth: Int): Bitmap? {
        //only a full week is rendered
        if (statistic.dailyStats.size != 7) {
            return null
        }
        if (viewWidth <= 0 || viewHeight <= 0) {
            return null
        }
        val maxOrder = statistic.dailyStats.maxOfOrNull { it.orders } ?: 0
        //no order, no render
        if (maxOrder <= 0) {
            return null
        }
        val bitmapBar = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        // Integer division, so any remainder pixels stay unused on the right; for example 703 px
        // gives seven columns of 100 px.
        val columnWidth = viewWidth / statistic.dailyStats.size

        val canvas = Canvas(bitmapBar)
        val dashedLinePaddingPx: Float = AndroidUtils.dpToPixels(context, CHART_PADDING.toFloat())
        val bottomLabelHeight = AndroidUtils.dpToPixels(context, (8 * 2).toFloat())

        for (index in statistic.dailyStats.indices) {
            val statistic = statistic.dailyStats[index]
            if (statistic.orders > 0) {
                val startX = index * columnWidth + dashedLinePaddingPx
                val endX = (index + 1) * columnWidth - dashedLinePaddingPx
                // Bars scale so the tallest one tops out at padding plus label height from the
                // top; for example, at density 1 with height 300, padding 8, label 16, maxOrder 10
                // and 5 orders: 300 - 276 * 5 / 10 = 162.
                val startY = viewHeight - (viewHeight - dashedLinePaddingPx - bottomLabelHeight) * statistic.orders / maxOrder
                val endY = viewHeight.toFloat()

                //draw bar
                val paint = Paint(
                    Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG
                )
                paint.isFilterBitmap = false
                paint.color = ContextCompat.getColor(context, R.color.blue_6)
                val cornerRadius = AndroidUtils.dpToPixels(context, 4f)
                canvas.drawRoundRect(startX, startY, endX, endY, cornerRadius, cornerRadius, paint)
                //draw order quantity
                paint.typeface = ResourcesCompat.getFont(context, R.font.gilroy_regular)
                paint.color = ContextCompat.getColor(context, R.color.gray_15)
                paint.textSize = AndroidUtils.spToPx(context, 12f)
                paint.textAlign = Paint.Align.CENTER
                // The count is centred over the bar, with its baseline one padding above the bar's
                // top.
                canvas.drawText(statistic.orders.toString(), (startX + endX) / 2, startY - dashedLinePaddingPx, paint)
            }
        }
        return bitmapBar
    }

    private fun getWeekStart(): Long {
        val calendar = Calendar.getInstance()
        // Moves to the Monday of the week the Calendar considers current for its locale, then to
        // midnight; the result is in seconds.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val time = calendar.time.time / 1000
        // If that Monday is still ahead of now, as on a Sunday when the locale's week begins on
        // Sunday, the start is moved back by 7 * 86400 - 1 seconds.
        return if (time > System.currentTimeMillis() / 1000) time - (7 * 86400 - 1) else time
    }

    private fun pushWidgetUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, statistic: DriverStatistic, fromTime: Long, toTime: Long) {
        val stringWeekHeader = DateFormatter.formatWithPattern(fromTime * 1000, "dd MMM") + " - " +
                DateFormatter.formatWithPattern(toTime * 1000, "dd MMM")

        for (appWidgetId in appWidgetIds) {
            // Option sizes are in dp and default to 0; 168 dp are reserved for the rest of the
            // layout, so a 300 dp tall widget leaves 132 dp for the chart, while anything at or
            // below 168 dp makes renderChart return null.
            val widgetMaxHeight = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0)
            // height left for the chart
            val miniChartHeight = AndroidUtils.dpToPixels(context, (widgetMaxHeight - 168).toFloat()).toInt()
            val widgetMaxWidth = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)
            // The width loses 16 dp on each side before conversion to pixels.
            val miniChartWidth = AndroidUtils.dpToPixels(context, (widgetMaxWidth - 16 * 2).toFloat()).toInt()
            val chartBitmap = renderChart(context, statistic, miniChartHeight, miniChartWidth)
            // Get the layout for the App Widget and attach an on-click listener
            // to the button
            val views = RemoteViews(context.packageName, R.layout.app_widget)
            views.setTextViewText(R.id.tv_error, stringWeekHeader)
            val currentSupplier = App.instance.supplier
            // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
            // 4217, so the supplier's currency must be a valid code.
            val currency = currentSupplier?.currency ?: "VND"
            views.setTextViewText(R.id.tv_content, Currency.getInstance(currency).symbol + MoneyFormat.formatAmount(statistic.totalEarning))
            views.setTextViewText(R.id.tv_order, statistic.totalOrder.toString())
            views.setImageViewBitmap(R.id.img_logo, chartBitmap)


            // Open the main screen on click
            val pendingIntent: PendingIntent?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 a PendingIntent must declare its mutability; with request code 0
                // and FLAG_UPDATE_CURRENT, all widgets share one intent that is refreshed on each
                // update.
                pendingIntent = PendingIntent.getActivity(context, 0, Intent(context, SupplierMainActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, Intent(context, SupplierMainActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
            }
            views.setOnClickPendingIntent(R.id.base, pendingIntent)


            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // Re-rendering only this id makes its chart bitmap match the new size.
        onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        //Only update when user login
        if (App.instance.getToken().isNullOrEmpty()) return
        val weekStart = getWeekStart()
        // One second short of a full week, so the window ends at Sunday 23:59:59.
        val weekEnd = weekStart + (7 * 86400 - 1)
        adminRepository.fetchDriverStatistic(weekStart, weekEnd, object : ApiCallback<DriverStatistic>(null, weekStart) {
            override fun onStart() {
                // no need
            }

            override fun onSuccess(result: DriverStatistic?) {
                // A null result leaves the widgets showing their previous content.
                result ?: return
                pushWidgetUpdate(context, appWidgetManager, appWidgetIds, result, weekStart, weekEnd)
            }
        })
    }
}
