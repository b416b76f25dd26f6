/*
 * Holds one static composition local for an optional set of CompositionData and exposes it through
 * a getter.
 */
package app.registry

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.tooling.CompositionData

object SetRegistry {
    /**
     * Reads get null when no provider is in scope; a static local recomposes the whole provided
     * subtree when its value changes.
     */
    private val registry: ProvidableCompositionLocal<Set<CompositionData>?> = staticCompositionLocalOf { null }
    fun getRegistry(): ProvidableCompositionLocal<Set<CompositionData>?> {
        return registry
    }
}
