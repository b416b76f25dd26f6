/*
 * Three landing action kinds: deep link, rich landing and screen name.
 */
package symedor

internal enum class LandingActionType { DEEP_LINK, RICH_LANDING, SCREEN_NAME }
