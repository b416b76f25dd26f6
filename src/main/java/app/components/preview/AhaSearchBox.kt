/*
 * Draws a single-line search field: a rounded, fixed-size box holding a search icon, a "Search"
 * placeholder, the editable text and, once there is text, a clear icon. The caller owns the text:
 * each edit and each clear tap go out through onValueChange, and the field shows only what comes
 * back in value. Focus and emptiness pick a FocusState, and a transition driven by that state
 * fades the placeholder in and out.
 */
package app.components.preview

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.garrefen.library.R
import app.compose.ColorPalette
import app.compose.TextStyles

/**
 * The text is not stored here, so the caller must pass each onValueChange result back as value or
 * typed characters will not appear.
 */
@Composable
fun SearchBox(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false
) {
    val colors = TextFieldDefaults.textFieldColors(
        backgroundColor = ColorPalette.colorBackground,
        cursorColor = ColorPalette.colorPrimary
    )
    // Remembered so the same source, and the focus it reports, survives recomposition; the clear
    // icon below passes its clicks to this same source.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Focus wins over content: a focused field with text maps to Focused, and only an unfocused
    // field is split by whether value is empty.
    val transition = updateTransition(
        targetState = when {
            isFocused -> FocusState.Focused
            value.isEmpty() -> FocusState.UnfocusedEmpty
            else -> FocusState.UnfocusedNotEmpty
        },
        label = "TextFieldInputState"
    )

    // The placeholder is visible only while the field is empty
    val placeholderOpacity by transition.animateFloat(label = "PlaceholderOpacity") { focusState ->
        when (focusState) {
            // Focused does not record emptiness, so value is read directly here; focusing an empty
            // field keeps the placeholder at full opacity.
            FocusState.Focused -> if (value.isEmpty()) 1.0f else 0.0f
            FocusState.UnfocusedEmpty -> 1.0f
            FocusState.UnfocusedNotEmpty -> 0.0f
        }
    }

    // The background modifier comes before the padding, so the rounded fill covers the whole 343
    // by 48 dp box and the padding only moves the content inward.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .background(colors.backgroundColor(enabled).value, RoundedCornerShape(8.dp))
            .size(width = 343.dp, height = 48.dp)
            .padding(
                start = 10.dp,
                end = 6.dp
            ),
        readOnly = readOnly,
        textStyle = TextStyles.hintStyle,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(ColorPalette.colorPrimary),
        decorationBox = { innerTextField ->
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                Icon(
                    painter = painterResource(id = R.drawable.ic_search_new),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = ColorPalette.colorBlack
                )

                Spacer(Modifier.width(10.dp))

                // Text field that takes up remaining space
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .weight(1.0f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Always composed, with only its alpha animated, so it keeps its space whether
                    // or not it is visible.
                    Text(
                        text = "Search",
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(placeholderOpacity),
                        style = TextStyles.hintStyle.copy(color = ColorPalette.colorHint)
                    )
                    // Placed after the placeholder in the same Box, so the typed text draws on top
                    // of it.
                    Box(modifier = Modifier.fillMaxWidth()) {
                        innerTextField()
                    }
                }

                // Clear button - only shows when there's text
                if (value.isNotEmpty()) {
                    // The row's inner width is 343 minus 16 dp of padding, which is 327 dp. With
                    // no text the weighted box gets 327 − 24 − 10 = 293 dp, and once this 24 dp
                    // icon appears it gets 269 dp.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_clear_new),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // The empty string comes back through the caller as value, which
                                // removes this icon and brings the placeholder back on the next
                                // recomposition.
                                onValueChange("") // Clear the text when clicked
                            },
                        tint = ColorPalette.colorWhite
                    )
                }
            }
        }
    )
}
