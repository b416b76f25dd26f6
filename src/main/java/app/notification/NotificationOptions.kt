/*
 * Carries three notification flags. By default vibration and sound are off and the badge is on.
 */
package app.notification

class NotificationOptions(
    val vibrate: Boolean = false,
    val sound: Boolean = false,
    val badge: Boolean = true
)
