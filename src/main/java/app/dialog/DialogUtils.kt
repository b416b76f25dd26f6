/*
 * Builds and shows the app's dialogs: message dialogs with text, an image or a web page,
 * text-input prompts, a supporter and COD form, and several wheel-based date and time pickers.
 * Most entry points fill an AlertDialogBuilder or an AppCompat AlertDialog with an inflated
 * layout, wire its listeners, then show it and return the shown instance; several return null when
 * the context is null or show() throws. Results reach callers through ResultCallback.onResult as a
 * Date, String or JSONObject, or through AlertDialogBuilder.DialogListener. In the pickers, a
 * changing listener on one wheel rewrites the range and position of the next wheel, and the
 * positive callback turns the final positions into a Calendar. Some checkbox choices are written
 * straight to AppSettings under fixed keys.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.theme.AlertDialogBuilder
import app.theme.DialogBase
import app.util.AndroidUtils
import app.util.DateFormatter
import app.util.MoneyFormat
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.library.widget.AhaEditText
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import dialog2.ProgressDialog2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.NumericWheelAdapter
import kotlin.jvm.internal.Ref.IntRef
import org.json.JSONObject

/**
 * Holds no mutable state of its own; every dialog keeps its state in locals captured by its
 * listeners, so calls are independent of each other.
 */
object DialogUtils {
    /**
     * Generic result channel; the runtime type of o depends on the dialog: Date from the pickers,
     * String from the text prompts, JSONObject from the supporter form.
     */
    interface ResultCallback {
        fun onResult(o: Any)
    }
    /**
     * Runs when the hour wheel of showDayHourMinutePicker changes. On the first day, landing on
     * the hour position whose index modulo itemsCount is 0 calls l(minMinute, 1); leaving that
     * position calls l(0, 1). The minute position is then rebuilt so the shown value is kept where
     * possible.
     */
    private fun onMinuteScrolled(minuteAdapter: NumericWheelAdapter, minuteWheel: WheelView, dayWheel: WheelView, hourAdapter: NumericWheelAdapter, minMinute : Int, hourWheel: WheelView, oldWheelValue: Int, newWheelValue: Int) {
        // Reads the shown value before l() runs, as k() plus the wheel position modulo itemsCount,
        // because the position alone loses its meaning once the range changes.
        val minuteCurrentItem = minuteAdapter.k() + minuteWheel.currentItem % minuteAdapter.itemsCount
        // Both conditions are needed: the minute limit applies only to the first hour of the first
        // day, so later days keep the full minute range.
        if (dayWheel.currentItem == 0 && newWheelValue % hourAdapter.itemsCount == 0) {
            minuteAdapter.l(minMinute, 1)
            minuteWheel.viewAdapter = minuteAdapter
        } else if (oldWheelValue % hourAdapter.itemsCount == 0) {
            minuteAdapter.l(0, 1)
            minuteWheel.viewAdapter = minuteAdapter
        }
        // Correct minutes with the new hour
        minuteWheel.currentItem = minuteAdapter.itemsCount * 1000 + Math.max(minuteCurrentItem, minuteAdapter.k()) - minuteAdapter.k()
    }

    /**
     * Re-bases the hour-range wheel after the day wheel moves, so it stays on the same offset: the
     * new position is itemsCount * 1000 plus the old position modulo itemsCount. The view and the
     * old and new values are passed in but not read.
     */
    private fun onHourRangeScrolled(adapter: NumericWheelAdapter, wheel: WheelView, view: WheelView, oldValue: Int, newValue: Int) {
        val currentItem = adapter.k() + wheel.currentItem % adapter.itemsCount
        wheel.currentItem = adapter.itemsCount * 1000 + currentItem - adapter.k()
    }

    /**
     * Saves the "show again" checkbox under "por_confirm" before the dialog closes, then forwards
     * the click to the caller's listener if there is one.
     */
    private fun onConfirmClicked(box: CheckBox, dialog: AlertDialogBuilder, listener: View.OnClickListener?, view: View) {
        AppSettings.putBooleanValue("por_confirm", box.isChecked)
        dialog.dismiss()
        listener?.onClick(view)
    }

    /**
     * Same save-and-dismiss as onConfirmClicked, but the click is not forwarded to any listener.
     */
    private fun onConfirmNoListenerClicked(box: CheckBox, dialog: AlertDialogBuilder, view: View) {
        AppSettings.putBooleanValue("por_confirm", box.isChecked)
        dialog.dismiss()
    }

    /**
     * Writes the checkbox state on every toggle, so the preference changes even if the dialog is
     * left without pressing OK.
     */
    private fun onTrustedCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppSettings.putBooleanValue("dont_show_trusted_partner_info", isChecked)
    }

    private fun onDismissClicked(dialog: AlertDialogBuilder, view: View) {
        dialog.dismiss()
    }

    /**
     * Lowers the shared counter and never lets it go below 0. The plus button is always
     * re-enabled, and minus is disabled once the count reaches 0; for example, going from 1 to 0
     * greys out minus.
     */
    private fun onSupporterMinusClicked(currentSupporter: IntRef, dialogView: View, view: View) {
        currentSupporter.element = Math.max(0, currentSupporter.element - 1)
        dialogView.findViewById<AppCompatTextView>(R.id.currentSupporterTxt).text = currentSupporter.element.toString()
        dialogView.findViewById<AppCompatImageView>(R.id.plusBtn).isEnabled = true
        dialogView.findViewById<AppCompatImageView>(R.id.minusBtn).isEnabled = currentSupporter.element > 0
    }

    /**
     * Click handler for the info label; shows the max_supporter_info string as a long toast.
     */
    private fun showMaxSupporterToast(context: Context, view: View) {
        Toast.makeText(context, context.getString(R.string.max_supporter_info), Toast.LENGTH_LONG).show()
    }

    /**
     * Raises the shared counter up to maxSupporter. With a max of 3, going from 2 to 3 disables
     * plus, and minus is always re-enabled.
     */
    private fun onSupporterPlusClicked(currentSupporter: IntRef, maxSupporter: IntRef, dialogView: View, view: View) {
        currentSupporter.element = Math.min(maxSupporter.element, currentSupporter.element + 1)
        dialogView.findViewById<AppCompatTextView>(R.id.currentSupporterTxt).text = currentSupporter.element.toString()
        dialogView.findViewById<AppCompatImageView>(R.id.minusBtn).isEnabled = true
        dialogView.findViewById<AppCompatImageView>(R.id.plusBtn).isEnabled = currentSupporter.element < maxSupporter.element
    }

    /**
     * Handles both buttons of the supporter dialog, told apart by view id. Close only dismisses.
     * Confirm sends the result and closes the dialog only if the COD text parses.
     */
    private fun onSupporterDialogClick(dialog: AppCompatDialog, cod: AhaEditText, currentSupporter: IntRef, listener: ResultCallback, context: Context, view: View) {
        when (view.id) {
            R.id.closeBtn -> dialog.dismiss()

            R.id.confirmBtn -> {
                try {
                    val result = JSONObject()
                    result.put(
                        "cod",
                        cod.text.toString().replace(",", "").replace("đ", "").toDouble()
                    )
                    result.put("number_of_supporter", currentSupporter.element)
                    listener.onResult(result)
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    cod.error = context.getString(R.string.cod_not_valid)
                }
            }
        }
    }

    /**
     * Public entry point that passes its arguments unchanged to onSupporterDialogClick.
     */
    fun onSupporterAction(dialog: AppCompatDialog, cod: AhaEditText, currentSupporter: IntRef, listener: ResultCallback, context: Context, view: View) {
        onSupporterDialogClick(dialog, cod, currentSupporter, listener, context, view)
    }

    /**
     * Changing listener for the year wheel of showDatePicker: recomputes the calendar's year and
     * month from the wheels and refits the day range to that month.
     */
    private fun onYearWheelChanged(calendar: Calendar, yearAdapter: NumericWheelAdapter, yearsWheel: WheelView, monthAdapter: NumericWheelAdapter, monthsWheel: WheelView, daysAdapter: NumericWheelAdapter, wheel: WheelView, oldValue: Int, newValue: Int) {
        calendar[Calendar.YEAR] = yearAdapter.k() + yearsWheel.currentItem
        // The -1 maps the 1-based month value onto Calendar's zero-based MONTH field.
        calendar[Calendar.MONTH] = monthAdapter.k() + monthsWheel.currentItem - 1
        // Passes 1 and the month's actual number of days (28 to 31) to l(), so February of a leap
        // year gets 29.
        daysAdapter.l(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
    }

    /**
     * Changing listener for the month wheel; repeats the same computation as onYearWheelChanged,
     * so year and month stay consistent whichever wheel moved.
     */
    private fun onMonthWheelChanged(calendar: Calendar, yearAdapter: NumericWheelAdapter, yearsWheel: WheelView, monthAdapter: NumericWheelAdapter, monthsWheel: WheelView, daysAdapter: NumericWheelAdapter, wheel: WheelView, oldValue: Int, newValue: Int) {
        calendar[Calendar.YEAR] = yearAdapter.k() + yearsWheel.currentItem
        calendar[Calendar.MONTH] = monthAdapter.k() + monthsWheel.currentItem - 1
        daysAdapter.l(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
    }

    /**
     * Runs when the day wheel of showDayHourMinutePicker changes. Returning to day 0 calls
     * l(minHour, 23) so past hours cannot be picked. Leaving day 0 restores 0..23 on hours and
     * 0..1 on minutes, and the minute position is rebuilt with the same clamp as the hour.
     */
    private fun onHourWheelChanged(hourAdapter: NumericWheelAdapter, hourWheel: WheelView, minHour: Int, minuteAdapter: NumericWheelAdapter, minuteWheel: WheelView, dayWheel: WheelView, oldWheelValue: Int, newWheelValue: Int) {
        val hourCurrentItem =
            hourAdapter.k() + hourWheel.getCurrentItem() % hourAdapter.itemsCount
        // A new value of 0 means the first day, which may still start at the rounded-up current
        // hour.
        if (newWheelValue == 0) {
            hourAdapter.l(minHour, 23)
            hourWheel.setViewAdapter(hourAdapter)
        } else if (oldWheelValue == 0) {
            hourAdapter.l(0, 23)
            hourWheel.setViewAdapter(hourAdapter)
            val minuteCurrent = minuteAdapter.k() + minuteWheel.getCurrentItem() % minuteAdapter.itemsCount
            minuteAdapter.l(0, 1)
            minuteWheel.setViewAdapter(minuteAdapter)
            // Correct minutes with the new hour
            minuteWheel.currentItem = minuteAdapter.itemsCount * 1000 + Math.max(minuteCurrent, minuteAdapter.k()) - minuteAdapter.k()
        }
        // Correct hour with the new day
        hourWheel.currentItem = hourAdapter.itemsCount * 1000 + Math.max(hourCurrentItem, hourAdapter.k()) - hourAdapter.k()
    }

    /**
     * Shows a day wheel and a half-hour time-range wheel, and returns the start of the chosen slot
     * as a Date. Each slot index is hour * HOUR_INTERVAL + half, where half is 0 or 1, so 14:30 is
     * slot 29. The context must be non-null.
     */
    fun showDayHourRangePicker(context: Context?, initDate: Date?, startDate: Int, endDate: Int, listener: ResultCallback?): AlertDialogBuilder {
        // Calendar
        val calendar = Calendar.getInstance()
        var hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Integer division keeps only which half of the hour it is: minutes 0-29 give 0 and 30-59
        // give 1.
        var minute = calendar.get(Calendar.MINUTE) / MIN_STEP
        var minMinute = 0
        // An initial date that falls in the second half of its hour is moved to the next full
        // hour; for example 14:45 becomes hour 15, half 0, which is slot 30.
        if (initDate != null) {
            calendar.time = initDate
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            minMinute = 0
            minute = calendar.get(Calendar.MINUTE) / MIN_STEP + minMinute
            if (minute == 1) {
                hour++
                minute = 0
            }
        }
        // Picker
        val picker =
            AlertDialogBuilder.Builder(context!!)
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_day_hour_range_picker, null)
        picker.setTitleRes(R.string.text_select_date)
        val dayView = view.findViewById<WheelView>(R.id.day)
        dayView.F(0, 0, 0)
        val hourView = view.findViewById<WheelView>(R.id.hour_minute_range)
        hourView.F(0, 0, 0)
        // When the range starts on a later day (startDate > 0), all 48 slots are allowed.
        // Otherwise the first slot is the current one; at 14:45 that is 14 * 2 + 1 = 29.
        minMinute = if (startDate > 0) 0 else hour * HOUR_INTERVAL + minute
        val hourAdapter = HourRangeAdapter(
            context,
            minMinute,
            MAX_MINUTE - 1,
            MIN_STEP
        )
        hourView.viewAdapter = hourAdapter
        hourView.visibleItems = 3

        val dayAdapter = DateWheelAdapter(context, startDate, endDate)
        dayView.viewAdapter = dayAdapter
        dayView.visibleItems = 3

        // Sets the slot range again after the adapter was created with the same values, then
        // re-attaches the adapter so the wheel rebuilds its items.
        hourAdapter.l(minMinute, MAX_MINUTE - 1)
        hourView.viewAdapter = hourAdapter

        // Starts the wheel at a large multiple of itemsCount, so the position modulo itemsCount
        // still gives the intended offset. With an initial date, the slot is placed relative to
        // k().
        if (initDate == null) hourView.currentItem = hourAdapter.itemsCount * 1000
        else hourView.currentItem = hourAdapter.itemsCount * 1000 + hour * HOUR_INTERVAL + minute - hourAdapter.k()

        // Listeners
        dayView.addChangingListener { wheel, oldValue, newValue ->
            onHourRangeScrolled(hourAdapter, hourView, wheel, oldValue, newValue)
        }

        // Set
        picker.setCustomView(view, true)
        picker.setPositiveText(R.string.confirm_label)
        picker.setCallback(object : AlertDialogBuilder.DialogListener() {
            // Builds the result from the chosen day at that day's midnight-independent base time,
            // then overwrites hour, minute, second and millisecond from the slot.
            override fun onPositive(dialog: AlertDialogBuilder) {
                super.onPositive(dialog)
                listener?.let {
                    val date = Date()
                    val calHour = Calendar.getInstance()
                    calHour.setTimeInMillis(dayAdapter.getTimeForPosition(dayView.getCurrentItem()))
                    val hA = hourView.viewAdapter as HourRangeAdapter
                    // Divides the slot by HOUR_INTERVAL for the hour and multiplies the remainder
                    // by MIN_STEP for the minute; slot 29 gives 14 and 1 * 30, which is 14:30.
                    calHour.set(
                        Calendar.HOUR_OF_DAY,
                        (hA.k() + hourView.currentItem) / HOUR_INTERVAL
                    )
                    calHour.set(
                        Calendar.MINUTE,
                        (hA.k() + hourView.currentItem) % HOUR_INTERVAL * MIN_STEP
                    )
                    calHour[Calendar.SECOND] = 0
                    calHour[Calendar.MILLISECOND] = 0
                    date.time = calHour.getTimeInMillis()
                    listener.onResult(date)
                }
            }
        })
        return picker.show()
    }

    /**
     * Text-only variant of showTextOrImageDialog; it passes a null image, so the message goes into
     * the builder's standard content area.
     */
    fun showTextDialog(context: Context?, title: String?, message: String?, withNeutralBtn: Int, withPositiveBtn: Int, listener: AlertDialogBuilder.DialogListener?): AlertDialogBuilder? {
        return showTextOrImageDialog(context, title, message, null, withNeutralBtn, withPositiveBtn, listener)
    }

    /**
     * Shows a message, optionally with an image, and returns the shown dialog. It returns null
     * when the context is null or show() throws. A null message is shown as empty text. Button
     * label ids of 0 or less leave that button out.
     */
    fun showTextOrImageDialog(context: Context?, title: String?, message: String?, image: String?, withNeutralBtn: Int, withPositiveBtn: Int, listener: AlertDialogBuilder.DialogListener?): AlertDialogBuilder? {
        var message = message
        if (message == null) message = ""
        var dialog: AlertDialogBuilder? = null
        if (context != null) {
            val builder =
                AlertDialogBuilder.Builder(context)
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title)
            }
            // Without an image, the linkified message becomes the builder content. With an image,
            // including an empty string, the image_dialog layout is used instead.
            if (image == null) {
                val content = SpannableString(message)
                // Linkify.ALL turns web addresses, email addresses, phone numbers and map
                // addresses in the message into clickable spans.
                Linkify.addLinks(content, Linkify.ALL)
                builder.setContent(content)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.image_dialog, null)
                val textView = view.findViewById<TextView>(R.id.textView)
                // Set dialog message linkifiable
                val content = SpannableString(message)
                Linkify.addLinks(content, Linkify.ALL)
                textView.text = content
                val imageView = view.findViewById<ImageView>(R.id.image)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                // An empty image string keeps the image layout but skips the Picasso load, so the
                // image view stays blank.
                if (!TextUtils.isEmpty(image)) {
                    Picasso.get().load(image).fit().centerInside()
                        .into(imageView)
                }
                builder.setCustomView(view, true)
            }
            if (listener != null) {
                builder.setCallback(listener)
            }
            if (withNeutralBtn > 0) {
                builder.setNegativeText(withNeutralBtn)
            }
            if (withPositiveBtn > 0) {
                builder.setPositiveText(withPositiveBtn)
            }
            try {
                val shown = builder.show()
                // The link color can only be set after show(), because that is when the text view
                // can be found in the shown dialog; when it is absent, the color step is skipped.
                val textView = shown.findViewById<TextView>(R.id.textView)
                if (textView != null) {
                    textView.setLinkTextColor(context.resources.getColor(R.color.linkText))
                }
                dialog = shown
            } catch (e: Exception) {
            }
        }
        return dialog
    }

    /**
     * Shows a message dialog whose buttons are restyled after show(): no vertical padding, 14sp
     * text, and optional colors. The message and listener must be non-null. Color arguments of 0
     * or less keep the default color.
     */
    fun showStyledDialog(context: Context?, title: String?, message: String?, negativeLabel: Int, positiveLabel: Int, negativeColor: Int, positiveColor: Int, listener: AlertDialogBuilder.DialogListener?) {
        if (context != null) {
            val builder =
                AlertDialogBuilder.Builder(context)
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title)
            }
            // Content is set as plain text here, without the Linkify step used by the other
            // message dialogs.
            builder.setContent(message!!)
            builder.setCallback(listener!!)
            if (negativeLabel > 0) {
                builder.setNegativeText(negativeLabel)
            }
            if (positiveLabel > 0) {
                builder.setPositiveText(positiveLabel)
            }
            val dialog = builder.show()
            val textView = dialog.findViewById<View>(R.id.textView)
            if (textView is TextView) {
                textView.setLinkTextColor(context.resources.getColor(R.color.linkText))
            }

            // Action buttons exist only after show(), so the restyling has to come after it; a
            // missing button returns null and its styling is skipped.
            val postitiveButton = dialog.getActionButton(DialogBase.POSITIVE)
            if (postitiveButton != null) {
                postitiveButton.setPadding(
                    postitiveButton.paddingLeft,
                    0,
                    postitiveButton.paddingRight,
                    0
                )
                postitiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                if (positiveColor > 0)
                    postitiveButton.setTextColor(context.resources.getColor(positiveColor))
            }
            // The negative button copies its horizontal padding from the positive button, so it
            // relies on the positive button being present.
            val negativeButton = dialog.getActionButton(DialogBase.NEGATIVE)
            if (negativeButton != null) {
                negativeButton.setPadding(
                    postitiveButton!!.paddingLeft,
                    0,
                    postitiveButton.paddingRight,
                    0
                )
                negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                if (negativeColor > 0) negativeButton.setTextColor(context.resources.getColor(negativeColor))
            }
        }
    }

    /**
     * Text-only shortcut for showTextOrImageNonCancelable with a null image.
     */
    fun showTextDialogWithCallback(context: Context?, title: String?, message: String?, withNeutralBtn: Int, withPositiveBtn: Int, listener: AlertDialogBuilder.DialogListener?): AlertDialogBuilder? {
        return showTextOrImageNonCancelable(
            context,
            title,
            message,
            null,
            withNeutralBtn,
            withPositiveBtn,
            listener
        )
    }

    /**
     * Like showTextOrImageDialog, but the listener is required and auto-dismiss is turned off
     * before showing. It returns null when the context is null or show() throws.
     */
    fun showTextOrImageNonCancelable(context: Context?, title: String?, message: String?, image: String?, withNeutralBtn: Int, withPositiveBtn: Int, listener: AlertDialogBuilder.DialogListener?): AlertDialogBuilder? {
        var dialog: AlertDialogBuilder? = null
        if (context != null) {
            val builder =
                AlertDialogBuilder.Builder(context)
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title)
            }
            // The standard content area is used only when there is no image and the message is
            // non-null. Every other combination goes through the image_dialog layout.
            if (image == null && message != null) {
                val content = SpannableString(message)
                Linkify.addLinks(content, Linkify.ALL)
                builder.setContent(content)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.image_dialog, null)
                val textView = view.findViewById<TextView>(R.id.textView)
                // Set dialog message linkifiable
                val content = SpannableString(message)
                Linkify.addLinks(content, Linkify.ALL)
                textView.text = content
                val imageView = view.findViewById<ImageView>(R.id.image)
                // Loads the image without the fit and centerInside resizing used in
                // showTextOrImageDialog.
                Picasso.get().load(image).into(imageView)
                builder.setCustomView(view, true)
            }
            builder.setCallback(listener!!)
            if (withNeutralBtn > 0) {
                builder.setNegativeText(withNeutralBtn)
            }
            if (withPositiveBtn > 0) {
                builder.setPositiveText(withPositiveBtn)
            }
            // With auto-dismiss off, closing the dialog is left to the callback;
            // showReferralCodeDialog below dismisses explicitly in each branch for the same
            // reason.
            builder.setAutoDismiss(false)
            try {
                val shown = builder.show()
                val textView = shown.findViewById<TextView>(R.id.textView)
                if (textView != null) {
                    textView.setLinkTextColor(context.resources.getColor(R.color.linkText))
                }
                dialog = shown
            } catch (e: Exception) {
            }
        }
        return dialog
    }

    /**
     * Prompts for a referral code, pre-filled and fully selected when defaultValue is given. It
     * returns null when the context is null or show() throws. The dialog cannot be cancelled, so
     * only the two buttons close it.
     */
    fun showReferralCodeDialog(context: Context?, defaultValue: String?, c: ResultCallback?): AlertDialogBuilder? {
        var dialog: AlertDialogBuilder? = null
        if (context != null) {
            val builder = AlertDialogBuilder.Builder(context)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_box, null)
            builder.setCustomView(view, false)
            val editText = view.findViewById<EditText>(R.id.inputCode)
            val textView = view.findViewById<TextView>(R.id.text)
            textView.setText(R.string.title_referral_code_dialog)
            textView.visibility = View.VISIBLE
            // Sets only the all-caps flag, which asks the keyboard to capitalise as the user
            // types.
            editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            if (defaultValue != null) {
                editText.setText(defaultValue)
                editText.setSelection(0, defaultValue.length)
            }
            builder.setCancelable(false)
            builder.setCallback(object : AlertDialogBuilder.DialogListener() {
                override fun onNegative(dialog: AlertDialogBuilder) {
                    super.onNegative(dialog)
                    // Hides the keyboard both through the window mode and with the field's window
                    // token, and logs the cancel to analytics under the Referral category.
                    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    AndroidUtils.hideKeyboardWithToken(context, editText.windowToken)
                    dialog.dismiss()
                    AnalyticsTracker.logEvent(
                        "Referral",
                        "edit_referral_code_cancel_btn",
                        null
                    )
                }

                override fun onPositive(dialog: AlertDialogBuilder) {
                    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    val code = editText.text.toString()
                    // Accepts codes of 4 to 11 characters inclusive: "ABC" is rejected with a
                    // field error and the dialog stays open, while "ABCD" is passed on. Any
                    // exception from the callback is swallowed, so the dialog still closes.
                    if (code.length >= 4 && code.length <= 11) {
                        if (c != null) {
                            try {
                                c.onResult(code)
                            } catch (e: Exception) {
                            }
                        }
                        dialog.dismiss()
                        AndroidUtils.hideKeyboardWithToken(context, editText.windowToken)
                    } else {
                        editText.error = context.getString(R.string.invalid_referral_code)
                    }
                }
            })
            builder.setPositiveText(R.string.confirm_label)
            builder.setNegativeText(R.string.cancel_label)
            builder.setAutoDismiss(false)
            // Uses build() rather than show() so that window flags and the soft-input mode can be
            // set before the dialog appears.
            val alertDialog = builder.build()
            // Clearing these two flags lets the dialog window take keyboard focus for the
            // EditText, and the next line asks for the keyboard to be visible on open.
            alertDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            try {
                alertDialog.show()
                dialog = alertDialog
            } catch (e: Exception) {
            }
        }

        return dialog
    }

    /**
     * Plain AppCompat alert whose title is built from the location_not_found format string and
     * formattedAddress. Its single button has no listener and only closes the dialog.
     */
    fun showAlertDialog(context: Context?, formattedAddress: String?) {
        if (context == null) return
        val alertDialog = AlertDialog.Builder(context, 0)
        alertDialog.setTitle(context.getString(R.string.dialog_title_location_not_found, formattedAddress))
        alertDialog.setMessage(R.string.dialog_msg_location_not_found)
        alertDialog.setPositiveButton(R.string.dialog_action_location_not_found, null)
        alertDialog.show()
    }


    /**
     * Asks for a non-empty line of text and cannot be cancelled. Empty input shows a toast and
     * keeps the dialog open. With a null listener, the positive button does nothing. The context
     * must be non-null.
     */
    fun showNonEmptyInputDialog(context : Context?, listener: ResultCallback?) : AlertDialogBuilder? {
        val builder = AlertDialogBuilder.Builder(context!!)
        val inflater = LayoutInflater.from(context)
        var dialog : AlertDialogBuilder? = null
        val view = inflater.inflate(R.layout.dialog_edit_box_no_hint, null)
        val editText = view.findViewById<EditText>(R.id.inputText)
        builder.setCustomView(view, false)
        builder.setTitleRes(R.string.edit_store_location_group_title)
        builder.setPositiveText(R.string.btn_positive_dialog_nonempty_input)
        builder.setCallback(object : AlertDialogBuilder.DialogListener() {
            override fun onPositive(dia: AlertDialogBuilder) {
                if (listener != null) {
                    // Validation runs only when a listener is present, and the dialog is dismissed
                    // only after the listener has received the text.
                    if (editText.text == null || editText.text.toString().isEmpty()) {
                        Toast.makeText(context, R.string.error_dialog_nonempty_input, Toast.LENGTH_LONG).show()
                    } else {
                        listener.onResult(editText.text.toString())
                        dia.dismiss()
                    }
                }
            }
        })
        // Returns null if show() throws, so callers must handle a missing dialog.
        builder.setCancelable(false)
        try {
            val styledDialog = builder.show()
            dialog = styledDialog
        } catch (e: Exception) {
        }

        return dialog
    }

    /**
     * Shows the confirmation layout with a "show again" checkbox and two buttons, both of which
     * save the checkbox under "por_confirm". Only the confirm button calls the caller's listener.
     * The context must be non-null.
     */
    fun showPorConfirmDialog(context : Context?, listener: View.OnClickListener?) : AlertDialogBuilder {
        val builder = AlertDialogBuilder.Builder(context!!)
        val view = LayoutInflater.from(context).inflate(R.layout.lo_show_por, null, false)
        builder.setCustomView(view, true)
        val confirm = view.findViewById<CheckBox>(R.id.por_ok_checkbox)
        val dismiss = view.findViewById<Button>(R.id.por_dismiss_button)
        // The click handlers need the shown dialog in order to dismiss it, so they are attached
        // after show().
        val dialog = builder.show()
        dismiss.setOnClickListener { clicked -> onConfirmNoListenerClicked(confirm, dialog, clicked) }
        val confirmed = view.findViewById<Button>(R.id.por_confirmed_button)
        confirmed.setOnClickListener { clicked -> onConfirmClicked(confirm, dialog, listener, clicked) }
        view.setPadding(0, 0, 0, 0)
        return dialog
    }

    /**
     * Shows a progress dialog and returns it, so the caller can keep one instance and pass it back
     * later.
     */
    fun showDialogIfNeeded(context: Context?, prevDialog: ProgressDialog2?): ProgressDialog2? {
        // With a null context, nothing is shown and the previous instance is returned unchanged,
        // which may be null.
        if (context == null) return prevDialog
        // Reuses prevDialog when given. It is shown only if not already showing, so repeated calls
        // never stack dialogs, and a failing show() is ignored.
        val progressDialog = prevDialog ?: ProgressDialog2(context)
        if (!progressDialog.isShowing) {
            try { progressDialog.show() } catch (ignored: Exception) { }
        }
        return progressDialog
    }

    /**
     * Shows the trusted-partner notice from an HTML string resource with a "don't show again"
     * checkbox. The checkbox saves its state immediately, and OK only dismisses.
     */
    fun showTrustedPartnerDialog(context: Context): AlertDialogBuilder {
        val builder = AlertDialogBuilder.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dont_show_trusted_partner_info_dialog, null, false)
        val trustedPartnerMessage = view.findViewById<TextView>(R.id.trustedPartnerTextMessage)
        trustedPartnerMessage.text = Html.fromHtml(context.getString(R.string.trusted_partner_message))
        val dontShowAgainCheckbox = view.findViewById<CheckBox>(R.id.dontShowAgainCheckbox)
        dontShowAgainCheckbox.setOnCheckedChangeListener{ buttonView, isChecked -> onTrustedCheckChanged(buttonView, isChecked)}
        val okBtn = view.findViewById<View>(R.id.okBtn)
        builder.setCustomView(view, false)
        val dialog = builder.show()
        okBtn.setOnClickListener{ clicked -> onDismissClicked(dialog, clicked) }
        return dialog
    }

    /**
     * Shows a dialog that hosts a WebView loading url; a null url leaves the view blank. The
     * context, title and listener must be non-null.
     */
    fun showWebDialog(context: Context?, title: String?, url: String?, negativeRes: Int, positiveRes: Int, listener: AlertDialogBuilder.DialogListener?): AlertDialogBuilder {
        val dialog =
            AlertDialogBuilder.Builder(context!!)
        val webView = WebView(context)
        if (url != null) {
            webView.loadUrl(url)
        }
        // Returning true after loading the link in the same view keeps every followed link inside
        // the dialog instead of handing it to another app.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        dialog.setCustomView(webView, true)
        dialog.setTitle(title!!)
        if (negativeRes > 0) {
            dialog.setNegativeText(negativeRes)
        }
        if (positiveRes > 0) {
            dialog.setPositiveText(positiveRes)
        }
        dialog.setCallback(listener!!)
        return dialog.show()
    }

    /**
     * Dismisses only a dialog that is showing, and swallows any exception from dismiss(), so it
     * can be called on null or already closed dialogs.
     */
    fun dismissSafely(dialog: Dialog?) {
        try {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Builds the supporter and COD form for a supplier. The number of supporters is changed with
     * plus and minus buttons, and the COD amount is typed and reformatted live. Confirm sends both
     * back as a JSONObject. It returns null only for a null context. When cancelable is false, the
     * close button is hidden and back cannot close the dialog.
     */
    fun createSupporterDialog(context: Context?, supplier : Supplier?, listener: ResultCallback, cancelable : Boolean = false, hasPromotion : Boolean = true): AppCompatDialog? {
        context?.let {
            val builder = AlertDialog.Builder(context)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_supporter, null, false)
            val codCapTime = view.findViewById<TextView>(R.id.codCapNoticeText)
            val confirmedPartner = view.findViewById<TextView>(R.id.confirmedPartner)
            val promotionInfo = view.findViewById<TextView>(R.id.promotionInfo)
            val cod = view.findViewById<AhaEditText>(R.id.cod)
            val confirmBtn = view.findViewById<Button>(R.id.confirmBtn)
            val closeBtn = view.findViewById<AppCompatImageView>(R.id.closeBtn)

            val config = RemoteConfig.instance
            // Remote config "driver_truck_supporter" controls the supporter row: the keys
            // "enable", "vehicle_type" (an array) and "max_supporter" are read. When the object is
            // missing, the row stays hidden and the maximum stays at 3.
            val jsonObject = config.getJsonObject(with(config) { "driver_truck_supporter".asKey() })
            var isEligible = false
            // IntRef boxes let the plus, minus and confirm handlers share and change the same
            // counters after this function has returned.
            var maxSupporter = IntRef()
            maxSupporter.element = 3
            var currentSupporter = IntRef()
            currentSupporter.element = supplier?.extra?.numOfSupporter ?: 0
            view.findViewById<AppCompatTextView>(R.id.currentSupporterTxt).text = currentSupporter.element.toString()
            jsonObject?.apply {
               val array = jsonObject.getJSONArray("vehicle_type")
                var eligible = false
                maxSupporter.element = jsonObject.getInt("max_supporter")
                // Eligible only if the supplier's vehicleType matches an entry in the array; once
                // a match is found, later entries are not compared. A null supplier never matches.
                for (i in 0 until array.length()) {
                    if (!eligible) eligible = array.getString(i) == supplier?.vehicleType
                }
                isEligible = jsonObject.getBoolean("enable") && eligible
            }
            // Sets the button states for the starting count; for example, 0 supporters with a
            // maximum of 3 enables plus and disables minus.
            view.findViewById<AppCompatImageView>(R.id.plusBtn).isEnabled =
                currentSupporter.element < maxSupporter.element
            view.findViewById<AppCompatImageView>(R.id.minusBtn).isEnabled =
                currentSupporter.element > 0
            var linearLayout = view.findViewById<LinearLayoutCompat>(R.id.supporterLayout)
            linearLayout.visibility = if(isEligible) View.VISIBLE else View.GONE

            view.findViewById<AppCompatImageView>(R.id.minusBtn).setOnClickListener { clicked ->
                onSupporterMinusClicked(currentSupporter, view, clicked)
            }
            view.findViewById<AppCompatTextView>(R.id.supporterHintTxt).text = context.getString(R.string.supporter_hint, maxSupporter.element.toString())
            view.findViewById<AppCompatTextView>(R.id.supporterInfoTxt).setOnClickListener { clicked ->
                showMaxSupporterToast(context, clicked)
            }
            view.findViewById<AppCompatImageView>(R.id.plusBtn).setOnClickListener { clicked ->
                onSupporterPlusClicked(currentSupporter, maxSupporter, view, clicked)
            }
            builder.setView(view)
            builder.setCancelable(cancelable)
            val dialog = builder.create()
            dialog.show()

            // Today's formatted date, compared below with the stored "cod_cap_date" to pick which
            // notice to show.
            val sdfDay = DateFormatter.formatDate(System.currentTimeMillis() / 1000)
            // Watcher that rewrites the COD field with a "đ" prefix and a formatted whole number,
            // and enables confirm only for amounts of at least 10000.
            cod.addTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // The watcher removes itself before calling setText, because otherwise its own
                    // edit would trigger it again and loop; it is added back at the end.
                    cod.removeTextWatcher(this)
                    try {
                        val price = editable.toString().replace(",", "").replace("đ", "").toDouble()
                        cod.setText("đ" + MoneyFormat.formatWholeNumber(price))
                        cod.setSelection(cod.text.length)
                    } catch (e: Exception) {
                        cod.setText("")
                    }

                    // A failed parse clears the field, so this branch disables confirm. Otherwise
                    // the amount decides: 9999 shows the cap error and disables confirm, while
                    // 10000 clears the error and enables it.
                    if (cod.text != null && cod.text.length > 0) {
                        val fee =
                            editable.toString().replace(",", "").replace("đ", "").toDouble()
                        if (fee < 10000.0) {
                            cod.error = context.getString(R.string.cod_cap_invalid_cap)
                            confirmBtn.isEnabled = false
                        } else {
                            cod.error = null
                            confirmBtn.isEnabled = true
                        }
                    } else {
                        confirmBtn.isEnabled = false
                    }
                    // Re-adding the watcher last keeps the next keystroke formatted.
                    cod.addTextWatcher(this)
                }
            })

            // The confirm and close buttons share one ActionClickListener built from the same
            // dialog, field, counter and callback.
            val clickListener =  ActionClickListener(dialog, cod, currentSupporter, listener, context)
            confirmBtn.setOnClickListener(clickListener)
            closeBtn.setOnClickListener(clickListener)
            closeBtn.visibility = if (cancelable) View.VISIBLE else View.GONE

            confirmedPartner.text = supplier?.name.orEmpty()
            // An existing positive COD is pre-filled, which also runs the watcher; without one, or
            // without supplier data, confirm starts disabled.
            supplier?.extra?.let {
                if(it.cod.orZero() > 0.0) {
                    cod.setText(it.cod.toString())
                    confirmBtn.isEnabled = true
                } else {
                    confirmBtn.isEnabled = false
                }
            } ?: run {
                confirmBtn.isEnabled = false
            }

            // When today differs from the stored "cod_cap_date" and hasPromotion is true, the cap
            // notice and partner name are shown. Otherwise only the promotion info is shown.
            if (sdfDay != AppSettings.getStringValue("cod_cap_date", "") && hasPromotion) {
                codCapTime.visibility = View.VISIBLE
                confirmedPartner.visibility = View.VISIBLE
                promotionInfo.visibility = View.GONE
            } else {
                codCapTime.visibility = View.GONE
                confirmedPartner.visibility = View.GONE
                promotionInfo.visibility = View.VISIBLE
            }

            return dialog
        }
        return null
    }

    /**
     * Three wheels for day, hour (0-23) and minute (0-59) with one-minute steps. The starting
     * values come from minDate if given, otherwise from now. No wheel limits the choice to after
     * minDate.
     */
    fun showDateAndTimePicker(context: Context, title: Int, minDate: Date?, startDate: Int, endDate: Int, listener: ResultCallback?): AlertDialogBuilder {
        val calendar = Calendar.getInstance()
        val currentDay = calendar[Calendar.DAY_OF_YEAR]
        var currentHour = calendar[Calendar.HOUR_OF_DAY]
        var currentMinute = calendar.get(Calendar.MINUTE)
        var selectedDay = 0
        if (minDate != null) {
            calendar.time = minDate
            // Day offset of minDate from today, less startDate, and never negative: minDate three
            // days ahead with startDate 1 gives position 2.
            selectedDay = Math.max(calendar[Calendar.DAY_OF_YEAR] - currentDay - startDate, 0)
            currentHour = calendar[Calendar.HOUR_OF_DAY]
            currentMinute = calendar.get(Calendar.MINUTE)
        }
        val picker = AlertDialogBuilder.Builder(context)
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_date_time_picker,
            null
        )
        val dayWheel = view.findViewById<View>(R.id.day) as WheelView
        dayWheel.F(0, 0, 0)
        val dayAdapter = DateWheelAdapter(context, startDate, endDate)
        // A position of -1 never matches an index, so no item is labelled as today or highlighted.
        dayAdapter.setTodayPosition(-1)
        dayWheel.viewAdapter = dayAdapter
        dayWheel.visibleItems = 3
        dayWheel.currentItem = selectedDay
        val hourWheel = view.findViewById<View>(R.id.hour) as WheelView
        hourWheel.F(0, 0, 0)
        // These wheels are positioned directly by hour and minute, and the result reads those
        // positions back as hour and minute values.
        hourWheel.viewAdapter = NumericWheelAdapter(context, 0, 23, 1, false, R.style.WheelItemText)
        hourWheel.visibleItems = 3
        hourWheel.currentItem = currentHour
        val minuteWheel = view.findViewById<View>(R.id.minute) as WheelView
        minuteWheel.F(0, 0, 0)
        minuteWheel.viewAdapter = NumericWheelAdapter(context, 0, 59, 1, false, R.style.WheelItemText)
        minuteWheel.visibleItems = 3
        minuteWheel.currentItem = currentMinute
        picker.setTitleRes(title)
        picker.setCustomView(view, true)
        picker.setPositiveText(R.string.btn_ok)
        picker.setPositiveColor(ContextCompat.getColor(context, R.color.colorRed))
        picker.setCallback(object : AlertDialogBuilder.DialogListener() {
            override fun onPositive(dialog: AlertDialogBuilder) {
                super.onPositive(dialog)
                if (listener != null) {
                    val date = Date()
                    // Reuses the calendar captured at setup; only the fields set here matter for
                    // the result.
                    calendar.timeInMillis = dayAdapter.getTimeForPosition(dayWheel.currentItem)
                    calendar[Calendar.HOUR_OF_DAY] = hourWheel.currentItem
                    calendar[Calendar.MINUTE] = minuteWheel.currentItem
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                    date.time = calendar.timeInMillis
                    listener.onResult(date)
                }
            }
        })
        return picker.show()
    }

    /**
     * Year, month and day wheels producing a Date at midnight. startDate and endDate are year
     * offsets from the current year, and -1 means the default for that end.
     */
    fun showDatePicker(context: Context?, startDate: Int, endDate: Int, listener: ResultCallback?): AlertDialogBuilder {
        val calendar = Calendar.getInstance()
        val picker =
            AlertDialogBuilder.Builder(context!!)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null)
        var yearView = view.findViewById<View>(R.id.year) as WheelView
        yearView.F(0, 0, 0)
        val monthView = view.findViewById<View>(R.id.month) as WheelView
        monthView.F(0, 0, 0)
        val dayView = view.findViewById<View>(R.id.date) as WheelView
        dayView.F(0, 0, 0)
        val monthAdapter = NumericWheelAdapter(context, 1, 12, 1, true)
        monthView.viewAdapter = monthAdapter
        monthView.visibleItems = 3
        val dayAdapter = NumericWheelAdapter(context, 1, 31, 1, true)
        dayView.viewAdapter = dayAdapter
        dayView.visibleItems = 3
        // startDate -1 starts the years at the fixed 1948; otherwise the range starts startDate
        // years before the current year, so 5 covers the last five years.
        val yearFrom: Int = if (startDate == -1) {
            1948
        } else {
            calendar[Calendar.YEAR] - startDate
        }
        val yearTo = calendar[Calendar.YEAR] + if (endDate == -1) 0 else endDate
        val yearAdapter = NumericWheelAdapter(context, yearFrom, yearTo, 1, false)
        yearView.viewAdapter = yearAdapter
        yearView.visibleItems = 3
        // With an end offset, the wheel starts at the earliest year; without one, it starts at the
        // last year, which is the current one.
        if (endDate != -1) {
            yearView.currentItem = 0
        } else {
            yearView.currentItem = yearAdapter.itemsCount - 1
        }
        // Aliases captured by the two changing listeners below; they refer to the same objects as
        // the originals.
        val _calendar = calendar
        val _yearAdapter = yearAdapter
        val _yearWheelView = yearView
        val _monthAdapter = monthAdapter
        val _daysAdapter = dayAdapter
        val _monthWheelView = monthView
        yearView.addChangingListener { wheel, oldValue, newValue ->
            onYearWheelChanged(
                _calendar,
                _yearAdapter,
                _yearWheelView,
                _monthAdapter,
                monthView,
                _daysAdapter,
                wheel,
                oldValue,
                newValue
            )
        }
        monthView.addChangingListener { wheel, oldValue, newValue ->
            onMonthWheelChanged(
                _calendar,
                _yearAdapter,
                _yearWheelView,
                _monthAdapter,
                _monthWheelView,
                _daysAdapter,
                wheel,
                oldValue,
                newValue
            )
        }
        picker.setCustomView(view, true)
        picker.setPositiveText(R.string.confirm_label)
        // Builds the result in a fresh Calendar: the time fields are zeroed first, then year,
        // month and day are set from the wheels.
        picker.setCallback(object : AlertDialogBuilder.DialogListener() {
            override fun onPositive(dialog: AlertDialogBuilder) {
                super.onPositive(dialog)
                if (listener != null) {
                    val date = Date()
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.HOUR_OF_DAY] = 0
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                    calendar[Calendar.YEAR] = _yearAdapter.k() + yearView.currentItem
                    // Same zero-based month conversion as in the changing listeners; a shown month
                    // of 3 becomes Calendar.MONTH 2.
                    calendar[Calendar.MONTH] = _monthAdapter.k() + monthView.currentItem - 1
                    calendar[Calendar.DAY_OF_MONTH] =
                        _daysAdapter.k() + dayView.currentItem
                    date.time = calendar.timeInMillis
                    listener.onResult(date)
                }
            }
        })
        return picker.show()
    }

    /**
     * Minutes covered by one wheel step in the half-hour pickers.
     */
    private const val MIN_STEP = 30
    /**
     * Half-hour slots per hour; slot / HOUR_INTERVAL gives the hour and slot % HOUR_INTERVAL the
     * half.
     */
    private const val HOUR_INTERVAL = 2
    /**
     * Slot count for a full day, 48, counted in half-hours rather than minutes; the last valid
     * slot is 47.
     */
    private const val MAX_MINUTE = HOUR_INTERVAL * 24

    /**
     * Day, hour and half-hour wheels with the earliest choice rounded up to the next half hour.
     * Changing listeners narrow the hour and minute ranges on the first day and widen them on
     * later days. The context must be non-null.
     */
    fun showDayHourMinutePicker(context: Context?, initDate: Date?, startDate: Int, endDate: Int, listener: ResultCallback?): AlertDialogBuilder {
        // Calendar
        val calendar = Calendar.getInstance()
        var currentDay = calendar[Calendar.DAY_OF_YEAR]
        var currentHour = calendar[Calendar.HOUR_OF_DAY]
        // Gives 1 for minutes 0-29, meaning the next :30, and 2 for minutes 30-59, which the next
        // lines turn into the next full hour. So 14:10 gives 14:30 and 14:40 gives 15:00.
        var currentMinute = calendar.get(Calendar.MINUTE) / MIN_STEP + 1
        var dayOffset = 0
        if (currentMinute > 1) {
            // Round up to the next hour; past 23:00 the first selectable day moves to tomorrow
            currentHour++
            currentMinute = 0
            // At 23:40 the hour becomes 24, so the earliest choice is 00:00 tomorrow: the day
            // wheel skips today through dayOffset, and hours restart at 0.
            if (currentHour > 23) {
                currentDay++
                dayOffset = 1
                currentHour = 0
            }
        }
        var selectedDay = 0
        var selectedHour = currentHour
        var selectedMinute = currentMinute
        if (initDate != null) {
            calendar.time = initDate
            // Day position of initDate: days between initDate and the rounded current day, less 1,
            // and never negative.
            selectedDay = Math.max(calendar[Calendar.DAY_OF_YEAR] - currentDay - 1, 0)
            selectedHour = calendar[Calendar.HOUR_OF_DAY]
            // An initial time in the second half of an hour stays at half 1 (:30); only a value
            // above 1 would round up.
            selectedMinute = calendar.get(Calendar.MINUTE) / MIN_STEP + 0 // No need to do +1
            if (selectedMinute > 1) {
                selectedHour++
                selectedMinute = 0
            }
        }
        // Picker
        val picker =
            AlertDialogBuilder.Builder(context!!)
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_date_time_picker, null)
        val dayView = view.findViewById<View>(R.id.day) as WheelView
        dayView.F(0, 0, 0)
        val hourView = view.findViewById<View>(R.id.hour) as WheelView
        hourView.F(0, 0, 0)
        val minuteView =
            view.findViewById<View>(R.id.minute) as WheelView
        minuteView.F(0, 0, 0)
        val hourAdapter = NumericWheelAdapter(context, 0, 23, 1, true)
        hourView.viewAdapter = hourAdapter
        hourView.visibleItems = 3
        // Minute wheel values are 0 and 1 and are multiplied by MIN_STEP on confirm, giving :00
        // and :30.
        val minuteAdapter = NumericWheelAdapter(context, 0, 1, 30, true)
        minuteView.viewAdapter = minuteAdapter
        minuteView.visibleItems = 3
        // dayOffset shifts the whole day range by one when the rounding above moved past midnight.
        val dayAdapter = DateWheelAdapter(context, dayOffset + startDate, endDate)
        dayView.viewAdapter = dayAdapter
        dayView.visibleItems = 3
        dayView.currentItem = selectedDay
        // On the first day, past hours are excluded, and the half-hour before currentMinute is
        // excluded only while the chosen hour is still the current one.
        if (selectedDay == 0) {
            hourAdapter.l(currentHour, 23)
            hourView.viewAdapter = hourAdapter
            if (selectedHour == currentHour) minuteAdapter.l(currentMinute, 1)
            else minuteAdapter.l(0, 1)
            minuteView.viewAdapter = minuteAdapter
        }
        // Large multiples of itemsCount give both wheels the same offset under modulo; with an
        // initial date, each offset is rebased on the adapter's k().
        if (initDate == null) {
            minuteView.currentItem = minuteAdapter.itemsCount * 1000
            hourView.currentItem = hourAdapter.itemsCount * 1000
        } else {
            minuteView.currentItem = minuteAdapter.itemsCount * 1000 + selectedMinute - minuteAdapter.k()
            hourView.currentItem = hourAdapter.itemsCount * 1000 + selectedHour - hourAdapter.k()
        }

        // Listeners
        val _hourAdapter = hourAdapter
        val _hourWheelView = hourView
        val _minuteAdapter = minuteAdapter
        val _minuteWheelView = minuteView
        val minHour = currentHour
        // Day changes narrow or restore the hour wheel range, with the rounded current hour as the
        // lower bound for the first day.
        dayView.addChangingListener { wheel, oldValue, newValue ->
            onHourWheelChanged(
                _hourAdapter,
                _hourWheelView,
                minHour,
                _minuteAdapter,
                _minuteWheelView,
                wheel,
                oldValue,
                newValue
            )
        }
        val minMinute = currentMinute
        // Hour changes narrow or restore the minute range, with the rounded current half-hour as
        // the lower bound for the first hour of the first day.
        hourView.addChangingListener { wheel, oldValue, newValue ->
            onMinuteScrolled(
                _minuteAdapter,
                _minuteWheelView,
                dayView,
                _hourAdapter,
                minMinute,
                wheel,
                oldValue,
                newValue
            )
        }

        // Set
        picker.setCustomView(view, true)
        picker.setPositiveText(R.string.confirm_label)
        picker.setCallback(object : AlertDialogBuilder.DialogListener() {
            override fun onPositive(dialog: AlertDialogBuilder) {
                super.onPositive(dialog)
                if (listener != null) {
                    val date = Date()
                    val calendar = Calendar.getInstance()
                    // Starts from the chosen day's base time, then replaces hour, minute, second
                    // and millisecond.
                    calendar.timeInMillis = dayAdapter.getTimeForPosition(dayView.currentItem)
                    val hA = hourView.viewAdapter as NumericWheelAdapter
                    // The hour is k() plus the wheel position modulo itemsCount, which removes the
                    // large starting multiple.
                    calendar[Calendar.HOUR_OF_DAY] = hA.k() + hourView.currentItem % hA.itemsCount
                    val mA = minuteView.viewAdapter as NumericWheelAdapter
                    // Half index times MIN_STEP gives the minute: 0 gives :00 and 1 gives :30.
                    calendar[Calendar.MINUTE] = (mA.k() + minuteView.currentItem % mA.itemsCount) * MIN_STEP
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                    date.time = calendar.timeInMillis
                    listener.onResult(date)
                }
            }
        })
        return picker.show()
    }

    /**
     * Shows time ranges "HH:mm - HH:mm"; each item stands for minuteStep minutes counted from midnight.
     */
    private class HourRangeAdapter(context: Context?, minValue: Int, maxValue: Int, private val minuteStep : Int) : NumericWheelAdapter(context, minValue, maxValue, minuteStep, false) {
        /**
         * Index of the item being built, stored by getItem so that configureTextView can compare
         * it.
         */
        private var currentPosition : Int = 0
        /**
         * Fixed at 0, so only index 0 gets the highlight color.
         */
        private val selectedPosition: Int = 0
        private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")
        private var calendar: Calendar = Calendar.getInstance()
        private var baseTimeMillis: Long = calendar.timeInMillis

        /**
         * Stores the index before delegating, because configureTextView only receives the view and
         * not its index.
         */
        override fun getItem(index: Int, convertView: View?, parent: ViewGroup?): View {
            currentPosition = index
            return super.getItem(index, convertView, parent)
        }

        /**
         * Applies the common look of sans-serif 18sp text with 8dp vertical padding, and colors
         * the item at selectedPosition.
         */
        override fun configureTextView(view: TextView) {
            super.configureTextView(view)
            if (currentPosition == selectedPosition) {
                view.setTextColor(0xFF0000F0.toInt())
            }
            view.typeface = Typeface.SANS_SERIF
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
            view.setPadding(0, padding, 0, padding)
        }

        /**
         * Turns (k() + index) * minuteStep into clock times from midnight; with a value of 29 and
         * a step of 30, 870 minutes gives "14:30 - 15:00".
         */
        override fun getItemText(index: Int): CharSequence {
            var fromHour = (k() + index) * minuteStep / 60
            var fromMinute = (k() + index) * minuteStep % 60
            calendar[Calendar.HOUR_OF_DAY] = fromHour
            calendar[Calendar.MINUTE] = fromMinute
            var formattedFromTime = timeFormat.format(calendar.time)
            // The end time is always 30 minutes later. For the value 47, hour 24 rolls over in the
            // lenient calendar and is formatted as 00:00, giving "23:30 - 00:00".
            var toHour = ((k() + index) * minuteStep + 30) / 60
            var toMinute = ((k() + index) * minuteStep + 30) % 60
            calendar[Calendar.HOUR_OF_DAY] = toHour
            calendar[Calendar.MINUTE] = toMinute
            var formattedToTime = timeFormat.format(calendar.time)
            // Both times come from the same reused calendar, so each one is formatted right after
            // it is set.
            return String.format("%1\$s - %2\$s",formattedFromTime, formattedToTime)
        }
    }

    /**
     * Day wheel adapter that labels each position with a date counted in days from the moment the
     * adapter was created.
     */
    private class DateWheelAdapter(context: Context, startDate: Int, endDate: Int) :
        NumericWheelAdapter(context, startDate, endDate) {
        private var currentPosition = 0
        private var todayPosition: Int
        private var calendar: Calendar
        private var dateFormat: SimpleDateFormat
        /**
         * Creation time; every date is this moment plus a day count, so its time of day carries
         * through until callers overwrite it.
         */
        private var baseTimeMillis: Long
        override fun getItem(index: Int, convertView: View?, parent: ViewGroup?): View {
            currentPosition = index
            return super.getItem(index, convertView, parent)
        }

        override fun configureTextView(view: TextView) {
            super.configureTextView(view)
            if (currentPosition == todayPosition) {
                view.setTextColor(0xFF0000F0.toInt())
            }
            view.typeface = Typeface.SANS_SERIF
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                context.resources.displayMetrics
            ).toInt()
            view.setPadding(0, padding, 0, padding)
        }

        /**
         * Shows the today string only for the today position and when k() is 0; otherwise it adds
         * index + k() days to the base and formats, for example as "05 Mar (Tue)".
         */
        override fun getItemText(index: Int): CharSequence {
            return if (todayPosition == index && k() == 0) {
                context.getString(R.string.today)
            } else {
                calendar.timeInMillis = baseTimeMillis
                calendar.add(Calendar.DAY_OF_YEAR, index + k())
                dateFormat.format(calendar.time)
            }
        }

        /**
         * Returns the base time shifted by position + k() days, using the same arithmetic as
         * getItemText, so the label shown and the time returned always match.
         */
        fun getTimeForPosition(position: Int): Long {
            calendar.timeInMillis = baseTimeMillis
            calendar.add(Calendar.DAY_OF_YEAR, position + k())
            return calendar.timeInMillis
        }

        /**
         * Moves which index gets the today label and highlight; -1 turns both off.
         */
        fun setTodayPosition(position: Int) {
            todayPosition = position
        }

        /**
         * Runs after the property declarations above, so all four fields are set before any item
         * is built; the position starts at 0 for today.
         */
        init {
            calendar = Calendar.getInstance()
            dateFormat = SimpleDateFormat("dd MMM (EEE)")
            todayPosition = 0
            baseTimeMillis = calendar.timeInMillis
        }
    }
}
