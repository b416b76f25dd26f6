@file:JvmName("Extensions")

package com.garrefen.library.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.garrefen.library.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Normalizer
import java.util.Locale

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Double?.orZero(): Double = this ?: 0.0

fun Float?.orZero(): Float = this ?: 0f

@JvmName("orZeroOf")
fun orZero(value: Int?): Int = value.orZero()

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orDefault(default: Boolean): Boolean = this ?: default

fun String?.orEmpty(): String = this ?: ""

@JvmName("orEmptyOf")
fun orEmpty(value: String?): String = value.orEmpty()

fun safeText(value: String?): String = value.orEmpty()

fun CharSequence?.isNotEmpty(): Boolean = this != null && this.length > 0

fun Collection<*>?.isNotEmpty(): Boolean = this != null && !this.isEmpty()

@JvmName("isNotEmptyOf")
fun isNotEmpty(value: CharSequence?): Boolean = value.isNotEmpty()

fun CharSequence?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

fun <K, V> Map<K, V>.getOrDefaultValue(key: K, defaultValue: V): V = this[key] ?: defaultValue

fun Double?.isPositive(): Boolean = this != null && this > 0

@JvmName("isPositiveOf")
fun isPositive(value: Double?): Boolean = value.isPositive()

fun Long?.isNonNullAboveOne(): Boolean = this != null && this > 1

@JvmName("isNonNullAboveOneOf")
fun isNonNullAboveOne(value: Long?): Boolean = value.isNonNullAboveOne()

fun Long.isAboveOne(): Boolean = this > 1

/** Seconds to milliseconds; null counts as 0. */
fun Long?.toMillis(): Long = (this ?: 0L) * 1000

fun Float?.toDoubleOrZero(): Double = this?.toDouble() ?: 0.0

/** Up to two decimals, without trailing zeros: 2.0 gives "2", 2.50 gives "2.5". */
fun Double?.toDisplayString(): String =
    DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
        .apply { roundingMode = RoundingMode.HALF_UP }
        .format(this ?: 0.0)

fun Double.ahaDriverPointFormat(): String = toDisplayString()

/** Lower-ASCII form for searching: accents are dropped and đ/Đ become d/D; null gives "". */
fun String?.toAsciiOrEmpty(): String {
    if (this == null) return ""
    return Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(Regex("\\p{Mn}+"), "")
        .replace('đ', 'd')
        .replace('Đ', 'D')
}

/** A stored number with the 84 country code, "84912345678", in national form, "0912345678". */
fun String?.toNationalNumber(): String {
    val phone = this?.trim().orEmpty()
    return when {
        phone.startsWith("+84") -> "0" + phone.substring(3)
        phone.startsWith("84") && phone.length > 9 -> "0" + phone.substring(2)
        else -> phone
    }
}

/** A request for [url], or null when there is no URL (Picasso rejects an empty path). */
fun Picasso.loadOrNull(url: String?): RequestCreator? = if (url.isNullOrBlank()) null else load(url)

/** The context below any wrappers. */
fun unwrapContext(context: Context): Context {
    var current = context
    while (current is ContextWrapper && current.baseContext != null) {
        current = current.baseContext
    }
    return current
}

/** Opens the screen sliding up over the one below, which stays. */
fun Activity.slideInCover() = overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

/** Closes the screen sliding down, uncovering the one below. */
fun Activity.slideOutCover() = overridePendingTransition(R.anim.no_translation, R.anim.slide_down)
