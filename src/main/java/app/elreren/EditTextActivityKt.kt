/*
 * Lays out a padded column of AhaEditText views, each hosted through AndroidView and set up inside
 * its factory lambda so that every view shows one state: plain, with helper text, with an error,
 * disabled, with a right icon, and with nothing set. The name argument becomes the hint of the
 * first four views. Text headings group the views and 4dp spacers separate them. AndroidView runs
 * the factory only when it creates the view, so these settings are applied once and not on each
 * recomposition.
 */
package app.elreren

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.garrefen.library.R
import com.garrefen.library.widget.AhaEditText

// Padded column showing AhaEditText in its different states
@Composable
fun Greeting(name: String) {
    Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)) {
        Text("Default")
        AndroidView({ context ->
            val aet = AhaEditText(context)
            aet.setLabel("Label name")
            aet.setHint(name)
            aet
        })
        Spacer(Modifier.height(4.dp))
        AndroidView({ context ->
            val aet = AhaEditText(context)
            aet.setLabel("Label name")
            aet.setHint(name)
            aet.setHelperText("Helper")
            aet
        })
        Spacer(Modifier.height(4.dp))
        AndroidView({ context ->
            val aet = AhaEditText(context)
            aet.setLabel("Label name")
            aet.setHint(name)
            aet.setHelperText("Helper")
            // The error is set after the helper text, so this view carries both at once.
            aet.error = "Test error"
            aet
        })
        Spacer(Modifier.height(4.dp))
        AndroidView({ context ->
            val aet = AhaEditText(context)
            aet.setLabel("Label name")
            aet.setHint(name)
            aet.isEnabled = false
            aet
        })
        Spacer(Modifier.height(4.dp))
        Text("With action")
        AndroidView({ context ->
            val aet = AhaEditText(context)
            aet.setLabel("Label name")
            aet.setRightIcon(R.drawable.ic_aha_pill_leading_white)
            aet.setRightIconClick { view -> onIconClick(view) }
            aet
        })
        Spacer(Modifier.height(4.dp))
        Text("Off label")
        // With nothing configured, this view shows the widget's own defaults, with no label, hint
        // or icon.
        AndroidView({ context -> AhaEditText(context) })
    }
}

private fun onIconClick(view: View) {}
