/*
 * Holds a user's money in four maps from currency code to amount (main, bonus, deposit and cod)
 * and turns them into totals or display strings. Most lookups take one entry per map. That entry
 * is the requested currency if present, otherwise whichever entry the HashMap iterator yields
 * first, otherwise zero or a fallback string. Formatted strings join a minus sign, the Currency
 * symbol and MoneyFormat's text for the absolute amount. The Parcel constructor and writeToParcel
 * both walk the maps in the fixed order main, bonus, deposit, cod, each as a size followed by
 * key/value pairs, so the two must change together.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import app.util.MoneyFormat
import java.util.Currency
import java.util.HashMap
import kotlin.math.abs

class UserBalance() : Parcelable {
    var mainAccount: MutableMap<String, Double> = HashMap()
    var bonusAccount: MutableMap<String, Double> = HashMap()
    var depositAccount: MutableMap<String, Double> = HashMap()
    var codAccount: MutableMap<String, Double> = HashMap()

    /**
     * Reads back what writeToParcel wrote: for each map a count, then that many string keys, each
     * followed by a Double read with readValue.
     */
    constructor(source: Parcel) : this() {
        val mainSize = source.readInt()
        mainAccount = HashMap<String, Double>(mainSize)
        for (i in 0..<mainSize) {
            val key = source.readString()
            if (key != null) {
                val value = source.readValue(Double::class.java.getClassLoader()) as Double
                mainAccount.put(key, value)
            }
        }
        val bonusSize = source.readInt()
        bonusAccount = HashMap<String, Double>(bonusSize)
        for (i in 0..<bonusSize) {
            val key = source.readString()
            if (key != null) {
                val value = source.readValue(Double::class.java.getClassLoader()) as Double
                bonusAccount.put(key, value)
            }
        }
        val depositSize = source.readInt()
        depositAccount = HashMap<String, Double>(depositSize)
        for (i in 0..<depositSize) {
            val key = source.readString()
            if (key != null) {
                val value = source.readValue(Double::class.java.getClassLoader()) as Double
                depositAccount.put(key, value)
            }
        }
        val codSize = source.readInt()
        codAccount = HashMap<String, Double>(codSize)
        for (i in 0..<codSize) {
            val key = source.readString()
            if (key != null) {
                val value = source.readValue(Double::class.java.getClassLoader()) as Double
                codAccount.put(key, value)
            }
        }
    }

    /**
     * Adds the main and bonus amounts chosen by the same currency rule. With main {USD=10.0} and
     * bonus {USD=5.0}, passing USD gives 15.0. Each map falls back on its own, so a code missing
     * from main takes main's first entry even if that entry is in another currency.
     */
    private fun getTotalAccountBalance(currencyCode: String?): Double {
        return getTotalMainAccount(currencyCode) + getTotalBonusAccount(currencyCode)
    }

    private fun getTotalBonusAccount(currencyCode: String?): Double {
        if (currencyCode != null && bonusAccount.containsKey(currencyCode)) {
            return bonusAccount[currencyCode]!!
        }
        // HashMap has no defined iteration order, so when several currencies are stored, which
        // entry serves as the fallback is not predictable.
        val iterator = bonusAccount.keys.iterator()
        if (iterator.hasNext()) {
            return bonusAccount[iterator.next()]!!
        }
        return 0.0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Formats the first bonus entry: -3.5 under a valid code becomes "-", then the symbol, then
     * the formatted 3.5. An empty map yields the literal đ0. Currency.getInstance throws
     * IllegalArgumentException for a key that is not an ISO 4217 code.
     */
    val bonusAccountString: String
        get() {
            val iterator = bonusAccount.keys.iterator()
            if (iterator.hasNext()) {
                val key = iterator.next()
                val currency = Currency.getInstance(key)
                val value = bonusAccount[key]!!
                return (if (value < 0) "-" else "") + currency.symbol + MoneyFormat.formatAmount(abs(value))
            }
            return "đ0"
        }

    /**
     * Same formatting rule as bonusAccountString, applied to codAccount.
     */
    val codAccountString: String
        get() {
            val iterator = codAccount.keys.iterator()
            if (iterator.hasNext()) {
                val key = iterator.next()
                val currency = Currency.getInstance(key)
                val value = codAccount[key]!!
                return (if (value < 0) "-" else "") + currency.symbol + MoneyFormat.formatAmount(abs(value))
            }
            return "đ0"
        }

    /**
     * Unlike the other string getters, an empty deposit map returns the caller's defaultValue
     * instead of a fixed string.
     */
    fun getDepositAccountString(defaultValue: String): String {
        var defaultValue = defaultValue
        val iterator = depositAccount.keys.iterator()
        if (iterator.hasNext()) {
            val key = iterator.next()
            val currency = Currency.getInstance(key)
            val value = depositAccount[key]!!
            defaultValue = (if (value < 0) "-" else "") + currency.symbol + MoneyFormat.formatAmount(Math.abs(value))
        }
        return defaultValue
    }

    /**
     * Symbol of the first bonus currency. An empty map, or an exception from Currency.getInstance,
     * falls through to mainCurrency, which in turn ends at the literal đ.
     */
    val firstCurrency: String
        get() {
            try {
                val iterator = bonusAccount.keys.iterator()
                if (iterator.hasNext()) {
                    val key = iterator.next()
                    return Currency.getInstance(key).symbol
                }
            } catch (e: Exception) {
            }
            return mainCurrency
        }

    fun getMainAccountString(): String {
        val iterator = mainAccount.keys.iterator()
        if (iterator.hasNext()) {
            val key = iterator.next()
            val currency = Currency.getInstance(key)
            val value = mainAccount[key]!!
            return (if (value < 0) "-" else "") + currency.symbol + MoneyFormat.formatAmount(abs(value))
        }
        return "đ0"
    }

    /**
     * Symbol of the first main currency, or the literal đ when the map is empty or
     * Currency.getInstance rejects its key.
     */
    val mainCurrency: String
        get() {
            try {
                val iterator = mainAccount.keys.iterator()
                if (iterator.hasNext()) {
                    val key = iterator.next()
                    return Currency.getInstance(key).symbol
                }
            } catch (e: Exception) {
            }
            return "đ"
        }

    /**
     * A null code is replaced by the first bonus key before totalling, so both maps are looked up
     * under that key. With bonus {USD=5.0} and main {USD=10.0}, null gives "15.0 USD". The amount
     * is the raw Double's toString, not MoneyFormat output.
     */
    fun getTotalAccountString(currencyCode: String?): String {
        var currencyCode = currencyCode
        if (currencyCode == null) {
            val iterator = bonusAccount.keys.iterator()
            if (iterator.hasNext()) {
                val key = iterator.next()
                currencyCode = key
            }
        }
        val value = getTotalAccountBalance(currencyCode)
        return "$value $currencyCode"
    }

    /**
     * Returns the cod amount for currencyCode, else the first stored entry, else 0.0. The same
     * rule backs the deposit and main totals below.
     */
    fun getTotalCodAccount(currencyCode: String?): Double {
        if (currencyCode != null && codAccount.containsKey(currencyCode)) {
            return codAccount[currencyCode]!!
        }
        val iterator = codAccount.keys.iterator()
        if (iterator.hasNext()) {
            return codAccount[iterator.next()]!!
        }
        return 0.0
    }

    fun getTotalDepositAccount(currencyCode: String?): Double {
        if (currencyCode != null && depositAccount.containsKey(currencyCode)) {
            return depositAccount[currencyCode]!!
        }
        val iterator = depositAccount.keys.iterator()
        if (iterator.hasNext()) {
            return depositAccount[iterator.next()]!!
        }
        return 0.0
    }

    fun getTotalMainAccount(currencyCode: String?): Double {
        if (currencyCode != null && mainAccount.containsKey(currencyCode)) {
            return mainAccount[currencyCode]!!
        }
        val iterator = mainAccount.keys.iterator()
        if (iterator.hasNext()) {
            return mainAccount[iterator.next()]!!
        }
        return 0.0
    }

    fun hasDepositAccount(): Boolean {
        return !depositAccount.isEmpty()
    }

    /**
     * writeValue tags each Double with its type so the reader's readValue can restore it.
     * Iteration order does not matter here because entries are read back by key.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mainAccount.size)
        for ((key, value) in mainAccount) {
            dest.writeString(key)
            dest.writeValue(value)
        }

        dest.writeInt(bonusAccount.size)
        for ((key, value) in bonusAccount) {
            dest.writeString(key)
            dest.writeValue(value)
        }

        dest.writeInt(depositAccount.size)
        for ((key, value) in depositAccount) {
            dest.writeString(key)
            dest.writeValue(value)
        }

        dest.writeInt(codAccount.size)
        for ((key, value) in codAccount) {
            dest.writeString(key)
            dest.writeValue(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBalance> = object : Parcelable.Creator<UserBalance> {
            override fun createFromParcel(source: Parcel): UserBalance {
                return UserBalance(source)
            }


            override fun newArray(size: Int): Array<UserBalance?> {
                return arrayOfNulls(size)
            }
        }
    }
}
