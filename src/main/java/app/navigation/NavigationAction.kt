/*
 * Bundles a navigation action's type, landing type, string value and key-value map, and passes the
 * type on to BaseAction.
 */
package app.navigation

import symedor.LandingActionType
import symedor.NavigationActionType

internal class NavigationAction(val actionType: NavigationActionType,
                       private val navigationType: LandingActionType,
                       private val value: String,
                       private val kvPair: Map<String, Any>) : BaseAction(actionType) {
    /**
     * Only value is wrapped in quotes, which shows where the string starts and ends.
     */
    override fun toString(): String {
        return "NavigationAction(actionType=$actionType, " +
          "navigationType=$navigationType, " +
          "value='$value', " +
          "kvPair=$kvPair)"
    }
}
