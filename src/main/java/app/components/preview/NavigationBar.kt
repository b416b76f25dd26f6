/*
 * Draws a fixed-height Compose top bar from a title, optional action icon resources and click
 * callbacks. It holds no state: every click is handed straight to the caller's lambda.
 */
package app.components.preview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.TextStyles
import com.garrefen.library.R

/**
 * The Compose navigation bar: a back arrow, the title, and up to two action icons at the end.
 */
object NavigationBar {
    @Composable
    fun navigationBar(
        title: String,
        firstActionIcon: Int? = null,
        secondActionIcon: Int? = null,
        onBackClick: () -> Unit = {},
        onFirstActionClick: () -> Unit = {},
        onSecondActionClick: () -> Unit = {}
    ) {
        // The bar is 56 dp tall, with 16 dp side padding and 16 dp between items, all vertically
        // centred.
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The back arrow is always drawn; with the default onBackClick, tapping it does
            // nothing.
            Icon(
                painter = painterResource(R.drawable.ic_navigation_bar_back_arrow),
                contentDescription = "back",
                modifier = Modifier.size(24.dp).clickable { onBackClick() }
            )
            // weight(1f) gives the title all the width left after the icons, which pushes the
            // action icons to the end.
            Text(text = title, style = TextStyles.buttonStyle, modifier = Modifier.weight(1f))
            // A null icon leaves out both the icon and its click target; with only
            // secondActionIcon set, that single icon sits directly after the title.
            if (firstActionIcon != null) {
                Icon(
                    painter = painterResource(firstActionIcon),
                    contentDescription = "first action",
                    modifier = Modifier.size(24.dp).clickable { onFirstActionClick() }
                )
            }
            if (secondActionIcon != null) {
                Icon(
                    painter = painterResource(secondActionIcon),
                    contentDescription = "second action",
                    modifier = Modifier.size(24.dp).clickable { onSecondActionClick() }
                )
            }
        }
    }
}
