package app.registry

import t0.g1
import t0.u

object SetRegistry {
    private val registry: g1<Set<RegistryEntry>?> = u.d { null }
    /**
     * Every caller receives the same held object, so all of them share one registry.
     */
    fun getRegistry(): g1<Set<RegistryEntry>?> {
        return registry
    }
}
