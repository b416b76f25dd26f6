/*
 * Renders a centred confirmation block in Compose, resolving every text and image from a resource
 * id while composing. It keeps no state: the outcome reaches the caller only through onConfirm or
 * onDismiss.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A confirmation prompt: an optional icon, title and message, then the confirm button and the
 * dismiss button. A null resource id leaves its part out.
 */
@Composable
fun ConfirmView(
    titleRes: Int?,
    messageRes: Int?,
    iconRes: Int?,
    confirmTextRes: Int?,
    cancelTextRes: Int?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative: a null contentDescription keeps it out of accessibility
        // services.
        iconRes?.let { Image(painter = painterResource(it), contentDescription = null) }
        // The title is 18 sp and the message is 14 sp.
        titleRes?.let { Text(text = stringResource(it), fontSize = ConfirmDimens.textSize18) }
        messageRes?.let { Text(text = stringResource(it), fontSize = ConfirmDimens.textSize14) }
        // With confirmTextRes null, onConfirm can never fire; the same holds for cancelTextRes and
        // onDismiss, so a caller that passes both as null gets a prompt with no way out here.
        confirmTextRes?.let {
            Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) { Text(text = stringResource(it)) }
        }
        cancelTextRes?.let {
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) { Text(text = stringResource(it)) }
        }
    }
}
