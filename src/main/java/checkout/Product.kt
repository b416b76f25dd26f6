/*
 * Holds one store product and builds its title and subtitle from the constructor text arguments.
 */
package checkout

import com.garrefen.library.model.store.Category

class Product(
    val category: Category?,
    private val price: Number?,
    val imageUrl: String?,
    val discount: Number?,
    private val rating: Number?,
    subtitleArg: String?,
    titleArg: String,
    val note: String?,
) {

    /**
     * Private setters let only init assign these; subtitle stays empty when subtitleArg is null or
     * "null".
     */
    var title: String = ""
        private set
    var subtitle: String = ""
        private set

    init {
        // A literal "null" string is treated as a missing subtitle.
        if (subtitleArg != null && subtitleArg != "null") {
            subtitle = subtitleArg
        }
        title = titleArg
    }
}
