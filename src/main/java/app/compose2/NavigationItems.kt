/*
 * Builds one FontFamily from six bundled font resources, each tied to a weight or style, so text
 * styles pick a file by weight instead of naming a resource.
 */
package app.compose2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object NavigationItems {

    /**
     * Compose loads the entry matching the requested weight and style: Medium text gets the api1
     * file, Normal upright text the home file, and Normal italic text the store file.
     */
    val items = FontFamily(
        Font(
            resId = R.font.app1_title_item_menu_home,
            weight = FontWeight.Normal
        ),
        Font(
            resId = R.font.app1_title_item_menu_api1,
            weight = FontWeight.Medium
        ),
        Font(
            resId = R.font.app1_title_item_menu_api2,
            weight = FontWeight.Bold
        ),
        Font(
            resId = R.font.app1_title_item_menu_api3,
            weight = FontWeight.Light
        ),
        Font(
            resId = R.font.app1_title_item_menu_tts,
            weight = FontWeight.SemiBold
        ),
        Font(
            resId = R.font.app1_title_item_menu_store,
            weight = FontWeight.Normal,
            style = FontStyle.Italic
        )
    )
}
