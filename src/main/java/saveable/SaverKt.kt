package saveable

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * Creates a [Saver] with the given [save] and [restore] functions.
 */
fun <Original, Saveable : Any> saverOf(
    save: SaverScope.(value: Original) -> Saveable?,
    restore: (value: Saveable) -> Original?
): Saver<Original, Saveable> =
    object : Saver<Original, Saveable> {
        // Runs the captured lambda with this scope as receiver, so save can call canBeSaved.
        override fun SaverScope.save(value: Original): Saveable? = save.invoke(this, value)

        override fun restore(value: Saveable): Original? = restore.invoke(value)
    }

// Saves and restores the value unchanged.
private val autoSaverInstance: Saver<Any?, Any> = saverOf(
    save = { value -> value },
    restore = { it }
)

/**
 * One shared instance serves every T. The cast is unchecked because values pass through unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> autoSaver(): Saver<T, Any> = autoSaverInstance as Saver<T, Any>
