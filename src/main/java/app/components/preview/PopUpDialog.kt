/*
 * Builds a confirmation pop-up with an optional illustration, title, subtitle and one or two
 * action buttons, shown either inside a platform dialog or as a bare body. PopUp only opens a
 * Dialog and forwards every content argument to PopUpBody. PopUpBody stacks its pieces in a
 * ConstraintLayout by linking each top to the piece above. It then hands the button texts and
 * callbacks to one of two private layouts, chosen by orientation.
 */
package app.components.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.garrefen.library.R
import theme.AppColors
import theme.AppTextStyles

/**
 * Dialog-level callers pass onDismissRequest and properties, which go only to Dialog. The
 * remaining arguments reach PopUpBody unchanged, so defaults match between the two functions.
 */
@Composable
fun PopUp(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    title: String? = null,
    subtitle: String? = null,
    positiveText: String,
    negativeText: String? = null,
    orientation: Orientation = Orientation.Vertical,
    icon: Int? = null,
    iconClose: Int = R.drawable.ic_close_pop_up,
    hasImage: Boolean = true,
    onNegativeText: () -> Unit = {},
    onPositiveText: () -> Unit = {},
    onCloseIcon: () -> Unit = {},
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        PopUpBody(
            title = title,
            subtitle = subtitle,
            positiveText = positiveText,
            negativeText = negativeText,
            orientation = orientation,
            icon = icon,
            iconClose = iconClose,
            hasImage = hasImage,
            onNegativeText = onNegativeText,
            onPositiveText = onPositiveText,
            onCloseIcon = onCloseIcon
        )
    }
}

/**
 * Can be used without a Dialog, for example to draw the pop-up content inline. positiveText is the
 * only required argument, so the positive button always appears.
 */
@Composable
fun PopUpBody(
    title: String? = null,
    subtitle: String? = null,
    positiveText: String,
    negativeText: String? = null,
    orientation: Orientation = Orientation.Vertical,
    icon: Int? = null,
    iconClose: Int = R.drawable.ic_close_pop_up,
    hasImage: Boolean = true,
    onNegativeText: () -> Unit = {},
    onPositiveText: () -> Unit = {},
    onCloseIcon: () -> Unit = {},
) {
    // Modifier order matters: shadow and rounded background are drawn before the 16dp padding, so
    // the padding sits inside the card.
    ConstraintLayout(
        modifier = Modifier
            .shadow(
                elevation = 8.dp,
                ambientColor = Color(0x1A000000),
                spotColor = Color(0x1A000000)
            )
            .background(color = AppColors.surface, shape = RoundedCornerShape(4.dp))
            .padding(16.dp)
            .wrapContentHeight()
    ) {
        // All five references are created on every composition, even when the matching composable
        // is skipped.
        val (imageObj, imageClose, titleObj, subtitleObj, buttonFrame) = createRefs()
        // The image gets 80dp height plus 12dp bottom padding, so it pushes the title down by 92dp
        // when present.
        if (icon != null) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .requiredHeight(80.dp)
                    .constrainAs(imageObj) {}
            )
        }
        // hasImage only decides whether the close icon is drawn, not the icon image above.
        if (hasImage) {
            Icon(
                painter = painterResource(id = iconClose),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(imageClose) {
                        // Only the end edge is linked, so the close icon sits at the right edge
                        // without a vertical constraint.
                        end.linkTo(parent.end)
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onCloseIcon
                    )
            )
        }
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .constrainAs(titleObj) {
                        // Title sits below the image reference. This link is made whether or not
                        // an icon was given.
                        top.linkTo(imageObj.bottom)
                    },
                style = AppTextStyles.title
            )
        }

        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .constrainAs(subtitleObj) {
                        // Subtitle follows the title reference; its 16dp bottom padding separates
                        // it from the buttons.
                        top.linkTo(titleObj.bottom)
                    },
                style = AppTextStyles.subtitle
            )
        }
        Box(
            modifier = Modifier
                .constrainAs(buttonFrame) {
                    // Example: with subtitle = null the buttons attach directly under the title;
                    // otherwise under the subtitle.
                    top.linkTo(
                        if (subtitle != null) subtitleObj.bottom else titleObj.bottom
                    )
                }
        ) {
            // Any orientation other than Horizontal falls back to the stacked layout.
            if (orientation == Orientation.Horizontal) {
                horizontalButtons(
                    positiveText = positiveText,
                    negativeText = negativeText,
                    onNegativeText = onNegativeText,
                    onPositiveText = onPositiveText
                )
            } else {
                verticalButtons(
                    positiveText = positiveText,
                    negativeText = negativeText,
                    onNegativeText = onNegativeText,
                    onPositiveText = onPositiveText
                )
            }
        }
    }
}

/**
 * Places the buttons side by side, with the negative one first and the positive one second.
 */
@Composable
private fun horizontalButtons(
    positiveText: String,
    negativeText: String?,
    onNegativeText: () -> Unit,
    onPositiveText: () -> Unit,
) {
    Row {
        // Button's RowScope weight modifier comes from Row; both buttons use weight 1f, so with
        // two buttons each takes half the width left after the spacer.
        negativeText?.let { text ->
            Button(
                text = text,
                style = ButtonStyle.SECONDARY,
                onClick = onNegativeText,
                modifier = Modifier.weight(1f)
            )
        }
        // The spacer is tied to the same null check, so a lone positive button gets no leading
        // gap.
        if (negativeText != null) {
            Spacer(
                modifier = Modifier.width(16.dp)
            )
        }
        // No style is passed, so the positive button uses Button's default style, while the
        // negative one is SECONDARY.
        Button(
            text = positiveText,
            onClick = onPositiveText,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Stacks the buttons in a column, positive first, the reverse of the horizontal order.
 */
@Composable
private fun verticalButtons(
    positiveText: String,
    negativeText: String?,
    onNegativeText: () -> Unit,
    onPositiveText: () -> Unit,
) {
    Column {
        Button(
            text = positiveText,
            onClick = onPositiveText,
            modifier = Modifier
        )
        // The 16dp vertical gap appears only when a negative button follows.
        if (negativeText != null) {
            Spacer(
                modifier = Modifier.height(16.dp)
            )
        }
        // Example: negativeText = "Cancel" gives positive, spacer, Cancel; null gives the positive
        // button alone.
        negativeText?.let { text ->
            Button(
                text = text,
                style = ButtonStyle.SECONDARY,
                onClick = onNegativeText,
                modifier = Modifier
            )
        }
    }
}
