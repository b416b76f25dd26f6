/*
 * Single-constant enum for the navigation action type.
 */
package symedor

internal enum class NavigationActionType { NAVIGATION }
