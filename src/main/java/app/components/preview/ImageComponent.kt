/*
 * Lays out the component preview as one vertically scrolling column, with the pop-up composed
 * after it only while its flag is set. Two remembered states drive the screen: the search text,
 * replaced through ComponentPreview.writeText on each keystroke, and the pop-up flag, set by the
 * "Show pop-up" button and cleared by every way out of the pop-up. The other samples report only
 * through Logger.
 */
package app.components.preview

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.Logger

/**
 * The component screen: the navigation bar, then one sample of each component. Clicks are
 * logged under the "component" tag; the search box, the stepper and the pop-up keep their state
 * here.
 */
@Composable
fun ImageComponent() {
    // remember keeps both values across recompositions but not across a configuration change; the
    // text starts empty and the pop-up starts hidden.
    val searchText = remember { mutableStateOf("") }
    val showPopUp = remember { mutableStateOf(false) }
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // Drawn first inside the scrolling column, so it scrolls away with the samples rather than
        // staying pinned.
        ComponentScreenSingletons.lambda4()
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // One full-width button per ButtonStyle constant, labelled with the constant's name,
            // so a new style shows up here without edits.
            ButtonStyle.values().forEach { style ->
                Button(text = style.name, style = style, modifier = Modifier.fillMaxWidth()) {
                    Logger.log("component", "aha button clicked")
                }
            }
            Button(text = "Disabled", isEnabled = false, modifier = Modifier.fillMaxWidth()) {}
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ButtonStyle2.values().forEach { style ->
                    IconButton(style = style) {
                        Logger.log("component", "icon button clicked")
                    }
                }
            }
            textButton(text = "Text button") {
                Logger.log("component", "aha text button clicked")
            }
            AhaTextLink(text = "Text link", showArrow = true) {
                Logger.log("component", "aha text link clicked")
            }
            SearchBox(
                value = searchText.value,
                onValueChange = { ComponentPreview.writeText(searchText, it) },
                modifier = Modifier.fillMaxWidth()
            )
            // Starts at 1 within the range 0 to 5; the callback receives each new value and only
            // logs it.
            stepper(initialValue = 1, minValue = 0, maxValue = 5) { value ->
                Logger.log("component", "stepper value $value")
            }
            // Each badge kind appears once plain and once inverted.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Badge(BadgeKind.WARNING, "Warning")
                Badge(BadgeKind.WARNING, "Warning", inverted = true)
                Badge(BadgeKind.CRITICAL, "Critical")
                Badge(BadgeKind.CRITICAL, "Critical", inverted = true)
            }
            Button(text = "Show pop-up", style = ButtonStyle.SECONDARY) {
                ComponentPreview.writeVisible(showPopUp, true)
            }
        }
    }
    // Composed outside the scrolling column, so the pop-up does not scroll with the content. All
    // four callbacks reset the flag; the positive one logs under its own tag first.
    if (showPopUp.value) {
        PopUp(
            onDismissRequest = { ComponentPreview.writeVisible(showPopUp, false) },
            title = "Pop-up title",
            subtitle = "Pop-up subtitle",
            positiveText = "OK",
            negativeText = "Cancel",
            orientation = Orientation.Horizontal,
            onNegativeText = { ComponentPreview.writeVisible(showPopUp, false) },
            onPositiveText = {
                Logger.log("ahaPopUp", "positive button click")
                ComponentPreview.writeVisible(showPopUp, false)
            },
            onCloseIcon = { ComponentPreview.writeVisible(showPopUp, false) }
        )
    }
}
