/*
 * Provides a Kotlin Random backed by ThreadLocalRandom; the suppressions let it extend the
 * library's internal AbstractPlatformRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.util.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

public class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    /**
     * Fetched on every access rather than cached, so each calling thread uses its own generator.
     */
    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()
}
