package com.garrefen.supplier

/**
 * Boolean callback whose only effect is marking location permission as already asked.
 */
internal object OnlineStatusSetter : (Boolean) -> Unit {
    override fun invoke(isOnline: Boolean) {
        // The argument is ignored; the flag is always set to true
        App.instance.setDidAskLocationPermission(true)
    }
}
