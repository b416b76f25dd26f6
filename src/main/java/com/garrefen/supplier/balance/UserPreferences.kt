package com.garrefen.supplier.balance

import app.converter.SecurePrefs
import com.garrefen.supplier.App

/** The signed-in user's stored values that the balance screens read, from the app's preferences. */
class UserPreferences(private val prefs: SecurePrefs) {
    fun getTierId(): String? = prefs.getString("tier_id", null)
}

fun App.Companion.userPreferences(): UserPreferences = UserPreferences(getInstance().prefs)
