/*
 * Open base class that keeps a navigation action type private, for subclasses to extend.
 */
package app.navigation

import symedor.NavigationActionType

internal open class BaseAction(private val actionType: NavigationActionType)
