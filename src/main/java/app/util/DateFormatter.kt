/*
 * Turns timestamps and Date objects into display strings using SimpleDateFormat in the default
 * locale, and builds relative labels such as now, today, tomorrow or minutes ahead from Android
 * string resources. Inputs come in two units: formatDate, isSameDay, formatDayMonth and
 * formatMonthYear multiply epoch seconds by 1000, while most other Long-taking formatters pass
 * their argument to Date unchanged as milliseconds. formatRelative goes through formatRelativeDay
 * or formatShortDateTime, and formatRelativeDay in turn uses formatTime12h and formatDayMonthTime.
 * No state is kept, and each call builds its own formatter.
 */
package app.util

import android.content.Context
import com.garrefen.library.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@Suppress("MemberVisibilityCanBePrivate", "unused")
object DateFormatter {
    // sử dụng trong các trường hợp cần format đơn giản dd/MM/yyyy
    @JvmStatic
    fun formatDate(epochSeconds: Long): String {
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads. Seconds are scaled to milliseconds here, so 86400 becomes 86,400,000 ms.
        return SimpleDateFormat(
            "dd/MM/yyyy",
            Locale.getDefault()
        ).format(Date(epochSeconds * 1000))
    }

    @JvmStatic
    fun formatDateObject(date: Date): String {
        return SimpleDateFormat(
            "dd/MM/yyyy",
            Locale.getDefault()
        ).format(date)
    }

    @JvmStatic
    fun formatDateTime(epochSeconds: Long): String {
        // The argument goes to Date unscaled, so it is read as milliseconds even though the
        // parameter is named for seconds.
        return SimpleDateFormat(
            "dd/MM/yyyy | HH:mm",
            Locale.getDefault()
        ).format(Date(epochSeconds))
    }

    fun formatScheduleRange(context: Context?, start: Date?, end: Date?): String {
        // A null context or start gives "". A null end falls back to start, so the two times are
        // equal and the single-date resource is used.
        if (context == null || start == null) return ""
        val datePattern = if (ScreenUtils.isVietnamese()) "EE, dd/MM" else "EEE, dd/MM"
        val dateFormatter = SimpleDateFormat(datePattern, Locale.getDefault())
        val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())

        val startDate = dateFormatter.format(start)
        val endDate = dateFormatter.format(end ?: start)
        val startTime = timeFormatter.format(start)
        val endTime = timeFormatter.format(end ?: start)
        // Dates are compared as their formatted weekday/day/month text. For example, 09:00 and
        // 17:00 on one day give one date with both times, while an end on the next day also adds
        // the end date.
        return if (startDate == endDate) {
            context.getString(R.string.schedule_time_range_at, startDate, startTime, endTime)
        } else {
            context.getString(R.string.schedule_time_range_at_dif_date, startDate, startTime, endDate, endTime)
        }
    }

    fun getWeekdayPattern(): String {
        // Returns the same pattern that formatScheduleRange picks for its date part.
        return if (ScreenUtils.isVietnamese()) "EE, dd/MM" else "EEE, dd/MM"
    }

    fun isSameDay(epochSeconds: Long): Boolean {
        // Compares the dd/MM/yyyy text of the given epoch seconds with that of now, so any time on
        // today's date in the default time zone returns true.
        return formatDate(epochSeconds) == formatDate(Date().time / 1000)
    }

    @JvmStatic
    fun formatWithPattern(millis: Long, pattern: String?): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    @Suppress("LocalVariableName")
    fun formatDuration(presentTime: Long): String {
        var timelapse: Long = 0
        var ONE_HOUR = "00:00"
        // Zero or negative input keeps "00:00". For example, 3,725,000 ms gives hours 1, minutes
        // 62−60=2 and seconds 3725−62·60=5, which is "01:02:05", while 125,000 ms gives "02:05".
        if (presentTime > 0) {
            timelapse = presentTime
            val hours = TimeUnit.MILLISECONDS.toHours(timelapse)
            val minutes =
                (TimeUnit.MILLISECONDS.toMinutes(timelapse) -
                        TimeUnit.HOURS.toMinutes(hours))
            // Seconds are the total seconds minus those in whole minutes, which leaves 0–59.
            val seconds = (
                    TimeUnit.MILLISECONDS.toSeconds(timelapse) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timelapse))
                    )
            // The hour field appears only when at least one whole hour has passed.
            ONE_HOUR = if (hours > 0) String.format(
                Locale.getDefault(), "%02d:%02d:%02d",
                hours,
                minutes,
                seconds
            ) else String.format(
                Locale.getDefault(), "%02d:%02d",
                minutes,
                seconds
            )
        }
        return ONE_HOUR
    }

    @JvmStatic
    @Suppress("SameParameterValue")
    fun formatTime12h(epochSeconds: Long): String {
        // The value is read as milliseconds. formatRelativeDay relies on this when it passes
        // epochMillis.
        return SimpleDateFormat(
            "h:mm aaaa",
            Locale.getDefault()
        ).format(Date(epochSeconds))
    }

    // dd MMMM
    fun formatDayMonth(epochSeconds: Long): String {
        return SimpleDateFormat(
            "dd MMMM",
            Locale.getDefault()
        ).format(Date(epochSeconds * 1000))
    }

    // h:mm aaaa, dd MMMM
    fun formatTime12hWithDate(epochSeconds: Long): String {
        return SimpleDateFormat(
            "h:mm aaaa, dd MMMM",
            Locale.getDefault()
        ).format(Date(epochSeconds))
    }

    // HH:mm, dd/MM/yyyy
    fun formatDateTimeFull(epochSeconds: Long): String {
        return SimpleDateFormat(
            "HH:mm, dd/MM/yyyy",
            Locale.getDefault()
        ).format(Date(epochSeconds))
    }

    // format giờ phút
    fun formatTimeOfDay(epochSeconds: Long): String {
        // Zero or negative input gives "" instead of a formatted time.
        if (epochSeconds <= 0) return ""
        return SimpleDateFormat(
            "HH:mm",
            Locale.getDefault()
        ).format(Date(epochSeconds))
    }

    // format tháng năm
    fun formatMonthYear(epochSeconds: Long): String {
        return SimpleDateFormat(
            "MM/yyyy",
            Locale.getDefault()
        ).format(Date(epochSeconds * 1000))
    }

    fun formatCountdown(remainingMs: Long): String {
        // A negative remainder gives "". Otherwise the duration is formatted as a point in time,
        // so only its minute and second fields appear.
        if (remainingMs < 0) return ""
        return SimpleDateFormat(
            "mm:ss",
            Locale.getDefault()
        ).format(Date(remainingMs))
    }

    fun formatRelative(context: Context, epochSeconds: Long): String {
        // The relative text is always computed, but it is discarded when the time lies more than a
        // day in the past.
        val result = formatRelativeDay(context, epochSeconds)
        val now = System.currentTimeMillis() / 1000
        // More than 86,400 s before now selects the short date/time form. Future times and times
        // within the last day keep the relative text.
        val hasWeekDay = now - epochSeconds > (24 * 60 * 60)
        return if (hasWeekDay) {
            formatShortDateTime(context, epochSeconds * 1000)
        } else {
            result
        }
    }

    @JvmStatic
    fun formatDayMonthTime(context: Context?, epochSeconds: Long): String {
        return SimpleDateFormat(
            "dd MMMM, HH:mm",
            Locale.getDefault()
        ).format(Date(epochSeconds))
    }

    fun formatDayMonthTimeShort(context: Context?, epochSeconds: Long): String {
        return SimpleDateFormat(
            "dd MMM, HH:mm",
            Locale.getDefault()
        ).format(Date(epochSeconds))
    }

    fun formatShortDateTime(context: Context?, epochSeconds: Long): String {
        return SimpleDateFormat(
            "dd MMM, h:mm aaaa",
            Locale.getDefault()
        ).format(Date(epochSeconds))
    }

    fun formatRelativeDay(context: Context, epochSeconds: Long): String {
        val epochMillis = epochSeconds * 1000
        // Positive for future times and negative for past ones.
        val milisUntil = epochMillis - System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Only day-of-year numbers are compared. A diff of 0 means today and 1 means tomorrow, and
        // any other value, past days included, falls to formatDayMonthTime.
        val todayDate = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.timeInMillis = epochMillis
        val targetDate = calendar.get(Calendar.DAY_OF_YEAR)
        val diff = targetDate - todayDate
        // toMinutes truncates toward zero, so 10 min 59 s ahead counts as 10 and gives "now".
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(milisUntil).toInt()
        val message = when (diff) {
            0 -> {
                // today
                if (minutes > 10 && minutes <= 60)
                    context.getString(R.string.time_next_x_minutes, "$minutes")
                else if (minutes < -10 && minutes >= -60)
                    context.getString(R.string.time_prev_x_minutes, "${-minutes}")
                else if (minutes <= 10 && minutes >= -10)
                    context.getString(R.string.time_indicator_now)
                else context.getString(R.string.time_indicator_today) + " " + formatTime12h(
                    epochMillis
                )
            }

            1 -> {
                // tomorrow
                context.getString(R.string.time_indicator_tomorrow) + " " + formatTime12h(
                    epochMillis
                )
            }

            else -> {
                formatDayMonthTime(context, epochMillis)
            }
        }
        return message
    }

    fun parseIsoDate(dateString: String): Date {
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
            // A literal Z is rewritten as +0000 so the Z pattern letter can parse it; for example,
            // "…T10:00:00Z" becomes "…T10:00:00+0000". Any failure returns the current time
            // instead of throwing.
            format.parse(dateString.replace("Z", "+0000"))
        } catch (e: Throwable) {
            Date()
        }
    }
}
