/*
 * Provides a composable lambda, run with an animated-visibility receiver, that draws a fixed
 * offline warning row. The lambda hands its receiver scope to a private renderer. The renderer
 * lays out a warning icon, then a title and subtitle column taking the leftover width, then a
 * close icon.
 */
package app.supplier.status

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.supplier.R
import theme.AppColors
import theme.AppTextStyles

object ComposableSingletons {

    /**
     * The receiver type matches the content lambda that AnimatedVisibility expects, so this value
     * can be passed to it directly.
     */
    val statusSheetContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        StatusSheetContent.render(this)
    }

    private object StatusSheetContent {
        @Composable
        fun render(scope: AnimatedVisibilityScope) {
            // Padding comes before clickable, so the 16dp margin lies outside the click area.
            Row(
                    Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .clickable { },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_warning_black),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 16.dp).size(32.dp)
                )

                // weight(1f) gives this column all width left after both icons, which pushes the
                // close icon to the row's end.
                Column(Modifier.weight(1f).padding(end = 16.dp)) {
                    Text(
                        text = stringResource(R.string.title_offline_waring),
                        style = AppTextStyles.title.copy(color = AppColors.textColor)
                    )
                    // The subtitle sits 4dp below the title.
                    Text(
                        text = stringResource(R.string.menu_reconnecting),
                        Modifier.padding(top = 4.dp),
                        style = AppTextStyles.subtitle.copy(color = AppColors.textColor)
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = ""
                )
            }
        }
    }
}
