/*
 * Shows a bottom sheet that asks the user to confirm an amount passed in the fragment arguments,
 * and keeps the confirm action locked until a countdown reaches zero. onCreate reads the amount.
 * onCreateView hosts a Compose tree that collects the countdown flow as state and hands it to
 * Content. Content draws the message and two buttons, and the confirm button's state follows the
 * current second. Cancel only dismisses the sheet, while confirm dismisses it and then calls the
 * onConfirm callback that the caller sets on the instance.
 */
package com.garrefen.supplier2.stopdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import app.compose2.AppTheme
import app.compose2.ColorPalette
import app.compose.TextStyles
import app.compose2.paddingLarge as contentPadding
import app.compose2.paddingSmall as itemSpacing
import com.garrefen.supplier.R

class PendingCODConfirmDialog : BottomSheetDialogFragment() {
    /**
     * Stays null when the arguments hold no "amount" entry, and then onCreateView composes nothing
     * inside the theme, so the sheet has no visible content.
     */
    private var amount: String? = null
    // Counts down from 5 to 0, one step per second
    private val timer = flow {
        // The flow is cold, so each new collection runs its own countdown from 5. After it emits 0
        // it still waits one more second before it completes.
        for (i in 5 downTo 0) {
            emit(i)
            delay(1000);
        }
    }
    /**
     * Set by the caller after creating the fragment. It is invoked only from the confirm button,
     * after dismiss(), and nothing happens if it is left null.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            amount = it.getString("amount")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // Binding the amount as a non-null local lets Content take a String. The collected
                // state holds the given initial value until the flow's first emission arrives.
                amount?.let { amount ->
                    Content(amount = amount, timer.collectAsState(initial = 0))
                }
            }
        }
    }

    /**
     * Recomposes each time seconds changes, which updates both the confirm button's enabled flag
     * and its label. The rest of the layout depends only on amount and resources.
     */
    @Composable
    fun Content(amount: String, seconds: State<Int>) {
        Surface(color = ColorPalette.white) {
            Column(
                modifier = Modifier.padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val prefix = stringResource(id = R.string.pending_cod_message_start)
                val suffix = stringResource(id = R.string.pending_cod_message_end)
                Image(painter = painterResource(id = R.drawable.ic_pending_cod), contentDescription = "")
                Text(
                    text = stringResource(id = R.string.pending_cod_title),
                    style = TextStyles.captionStyle,
                    modifier = Modifier.padding(top = 24.dp, bottom = itemSpacing)
                )
                // The amount gets one space on each side and is drawn in the button style coloured
                // red, between a prefix and suffix in link style. For example, amount "120" gives
                // prefix + " 120 " + suffix.
                Text(
                    text = buildAnnotatedString {
                        withStyle(TextStyles.linkStyle.toSpanStyle()) {
                            append(prefix)
                        }
                        withStyle(TextStyles.buttonStyle.toSpanStyle().copy(color = ColorPalette.red)) {
                            append(" $amount ")
                        }
                        withStyle(TextStyles.linkStyle.toSpanStyle()) {
                            append(suffix)
                        }
                    }
                )
                Row(modifier = Modifier.padding(top = contentPadding)) {
                    // Closes the sheet without calling onConfirm.
                    Button(
                        colors = ButtonDefaults.buttonColors(backgroundColor = ColorPalette.rose),
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = itemSpacing)
                            .height(56.dp),
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                        onClick = { dismiss() }
                    ) {
                        Text(
                            text = stringResource(id = R.string.cancel),
                            style = TextStyles.smallStyle.copy(
                                color = ColorPalette.teal,
                                fontSize = 13.sp
                            )
                        )
                    }
                    // Enabled only once the countdown value is exactly 0, and it shows the mauve
                    // background while disabled.
                    Button(
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorPalette.red,
                            disabledBackgroundColor = ColorPalette.mauve
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = itemSpacing)
                            .height(56.dp),
                        enabled = seconds.value == 0,
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                        contentPadding = PaddingValues(start = 8.dp, end = 8.dp),
                        onClick = {
                            dismiss()
                            onConfirm?.invoke()
                        }
                    ) {
                        // Shows the plain confirm label at 0. Otherwise it shows the countdown
                        // string formatted with the remaining seconds, for example 3 while three
                        // seconds remain.
                        Text(
                            text = if (seconds.value == 0) {
                                stringResource(id = R.string.confirm)
                            } else {
                                stringResource(id = R.string.confirm_countdown, seconds.value)
                            },
                            style = TextStyles.smallStyle.copy(
                                color = ColorPalette.white,
                                fontSize = 13.sp
                            )
                        )
                    }
                }
            }
        }
    }

    companion object
}
