/*
 * Shows a Compose screen that lists reasons why orders are hidden, each with an optional count of
 * orders, an optional description link and a tap action. onCreate builds the content and asks the
 * view model to load reasons from the "hidden_orders" map in the launching intent, and ReasonsList
 * observes the result and switches between loading, list and error. Tapping a row goes through
 * handleDeeplink: the cash-input deeplink opens the supporter dialog, and anything else goes to
 * openUri, which broadcasts custom-scheme URIs through the App observers or starts a viewing
 * activity. The dialog answers through onResult, which sends the value to the server and, on
 * success, writes it into the cached profile, the App supplier and a saved date.
 */
package com.garrefen.supplier.task

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.garrefen.library.model.Profile
import com.garrefen.library.model.order.HiddenOrderReason
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import api.DataController
import app.network.ApiCallback
import javax.inject.Inject
import app.dialog.AppSettings
import app.dialog.DialogUtils
import org.json.JSONObject
import app.repository.Status
import profile2.ProfileViewModel2
import app.util.DateFormatter
import app.util.ToastHelper
import app.util.showError
import app.compose.TextStyles
import app.compose2.paddingLarge as DEFAULT
import app.compose2.AppTheme
import app.compose2.ColorPalette
import app.compose2.paddingSmall as SMALL_SPACING

/**
 * Implements the dialog result callback, so values entered in the supporter dialog opened by
 * openCodInput come back to onResult.
 */
class HiddenReasonActivity : HiltTaskActivity(), DialogUtils.ResultCallback {
    /**
     * Filled in by injection; onResult relies on it, so it must be set before any dialog result
     * arrives.
     */
    @Inject
    lateinit var dataController: DataController
    private val viewModel: HiddenReasonViewModel by viewModels()
    /**
     * Set only in handleDeeplink and never cleared, so once any deeplink row is tapped, every
     * later onResume asks for a refresh.
     */
    private var deeplinkOpened = false

    @Composable
    private fun ScreenContent() {
        AppTheme {
            Column {
                HeaderView()
                ReasonsList()
            }
        }
    }

    @Composable
    private fun HeaderView() {
        Row(
            modifier = Modifier
                .background(Brush.horizontalGradient(listOf(Color(0xFFD6E7FF), ColorPalette.white)))
                .padding(DEFAULT),
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = SMALL_SPACING)
            ) {
                Text(
                    stringResource(id = R.string.quick_order_reject),
                    style = TextStyles.titleStyle
                )
                Text(
                    stringResource(id = R.string.quick_order_reject_subtitle),
                    modifier = Modifier.padding(top = SMALL_SPACING),
                    style = TextStyles.captionStyle
                )
            }
            Image(
                painterResource(id = R.drawable.ic_close_green),
                contentDescription = "",
                modifier = Modifier.padding(end = SMALL_SPACING),
            )
        }
    }

    @Composable
    private fun ReasonsList() {
        // Before the LiveData emits, the value is null, no branch matches and the list area stays
        // empty.
        val reasonsResource = viewModel.getHiddenReasons().observeAsState().value
        when {
            reasonsResource?.status == Status.SUCCESS -> {
                // Loading show and hide are called during composition, so they run again on every
                // recomposition while the status holds.
                hideLoading()
                // A successful result with null data draws an empty list rather than an error.
                val hiddenReasons = reasonsResource?.data ?: listOf()
                LazyColumn(Modifier.padding(DEFAULT)) {
                    items(hiddenReasons.size) { index ->
                        ReasonItem(hiddenReasons[index])
                        // Divider only between items, not after the last one
                        if (index < hiddenReasons.size - 1) {
                            Divider(color = ColorPalette.slate)
                        }
                    }
                }
            }
            reasonsResource?.status == Status.LOADING -> {
                showLoading()
            }
            reasonsResource?.status == Status.ERROR -> {
                hideLoading()
                showError(this, reasonsResource?.message, R.string.something_went_wrong)
            }
        }
    }

    @Composable
    private fun ReasonItem(reason: HiddenOrderReason) {
        // The whole row opens the reason's deeplink, while the description below has its own click
        // target that opens the reason's url instead.
        Row(
            modifier = Modifier
                .clickable(onClick = { handleDeeplink(reason) })
                .padding(top = DEFAULT, bottom = DEFAULT),
        ) {
            Column(
                Modifier.weight(1f),
            ) {
                reason.title?.let { title ->
                    Text(
                        text = title,
                        style = TextStyles.captionStyle,
                    )
                }
                // The count line is left out when the count is zero or less. For example, with 3
                // hidden orders it reads the reject-orders label, then ": ", then "3" and the
                // orders word, the last two in navy.
                if (reason.hiddenOrders > 0) {
                    val ordersText = stringResource(id = R.string.orders)
                    Text(
                        text = buildAnnotatedString {
                            append(stringResource(id = R.string.quick_order_reject_orders))
                            append(": ")
                            withStyle(style = SpanStyle(color = ColorPalette.navy)) {
                                append(reason.hiddenOrders.toString())
                                append(" ")
                                append(ordersText)
                            }
                        },
                        modifier = Modifier.padding(top = DEFAULT),
                        style = TextStyles.buttonStyle.copy(color = ColorPalette.navy),
                    )
                }
                // The description is drawn underlined like a link. Tapping it does nothing when
                // the reason has no url, because openReasonUrl only acts on a non-null url.
                reason.description?.let { desc ->
                    ClickableText(
                        text = AnnotatedString(desc),
                        modifier = Modifier.padding(top = DEFAULT),
                        style = TextStyles.captionStyle.copy(textDecoration = TextDecoration.Underline),
                        onClick = { openReasonUrl(reason) },
                    )
                }
            }
            Image(
                painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = "",
                Modifier
                    .padding(end = SMALL_SPACING)
                    .align(Alignment.CenterVertically),
            )
        }
    }

    /**
     * A reason without a deeplink does nothing and does not set deeplinkOpened, so it does not
     * trigger a refresh on resume.
     */
    private fun handleDeeplink(reason: HiddenOrderReason) {
        reason.deeplink?.let { deeplink ->
            deeplinkOpened = true
            // This is an exact string match. The same path with any extra query or suffix falls
            // through to openUri instead of the dialog.
            if (deeplink == "ahadriver://input_cod") {
                openCodInput()
            }
            else openUri(deeplink)
        }
    }

    private fun openUri(deeplink: String) {
        // Any exception, such as no activity being able to handle the intent, is caught and shown
        // as a neutral toast instead of crashing the screen.
        try {
            val uri = Uri.parse(deeplink)
            if (uri.scheme == "ahadriver") {
                // URIs with this custom scheme are not sent to the system. They are passed
                // in-process to observers of "trigger_deeplink" together with the parsed Uri.
                App.getInstance().notifyObserversWithData("trigger_deeplink", uri)
            } else {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    data = Uri.parse(deeplink)
                }
                startActivity(intent)
                // Passing 0 for both animations turns off the transition when the target activity
                // opens.
                overridePendingTransition(0, 0)
            }
        } catch (ex: Exception) {
            ToastHelper.showNeutral(this, getString(R.string.something_went_wrong))
            ex.printStackTrace()
        }
    }

    private fun openReasonUrl(reason: HiddenOrderReason) {
        reason.url?.let {url ->
            openUri(url)
        }
    }

    private fun openCodInput() {
        // Passes this activity as the result callback, so the entered value reaches onResult.
        DialogUtils.createSupporterDialog(this, App.getInstance().supplier, this, true)
    }

    /**
     * Only two result shapes are handled: a Double goes to updateRadius, and a JSONObject
     * containing "cod" is submitted as is. Any other type, or JSON without "cod", is ignored.
     */
    override fun onResult(item: Any) {
        if (item is Double) {
            dataController.updateRadius(item, object : ApiCallback<Unit?>() {
                override fun onStart() {
                    // The refresh is announced when the request starts, before its outcome is
                    // known.
                    App.getInstance().notifyObservers("trigger_hidden_reasons_updated")
                }

                override fun onSuccess(result: Unit?) {
                    val profile: Profile? = ProfileViewModel2.obtain().value
                    // When no profile is cached, the server gets the new value but the local
                    // supplier, App state and saved date stay unchanged.
                    if(profile != null) {
                        // When extra is null, the cod value is not stored, but the supplier is
                        // still pushed to the view model and App, and the date is still saved.
                        profile.supplier.extra?.cod = item.toDouble()
                        ProfileViewModel2.obtain().updateSupplier(profile.supplier)
                        App.getInstance().supplier = profile.supplier
                        // The current time is turned into seconds since the epoch before
                        // formatting.
                        AppSettings.putStringValue("cod_cap_date", DateFormatter.formatDate(System.currentTimeMillis() / 1000))
                    }
                }
            })
        } else if (item is JSONObject) {
            val data = item
            if (data.has("cod")) {
                // The value is read before the request is sent. org.json throws a JSONException
                // here if "cod" cannot be read as a number, and that exception leaves onResult.
                val d = data.getDouble("cod")
                dataController.submitJsonRequest(data, object : ApiCallback<Unit?>() {
                    // Unlike the Double path, this path announces no refresh when the request
                    // starts.
                    override fun onStart() {
                    }

                    override fun onSuccess(result: Unit?) {
                        val profile: Profile? = ProfileViewModel2.obtain().value
                        if(profile != null) {
                            profile.supplier.extra?.cod = d
                            ProfileViewModel2.obtain().updateSupplier(profile.supplier)
                            App.getInstance().supplier = profile.supplier
                            AppSettings.putStringValue("cod_cap_date", DateFormatter.formatDate(System.currentTimeMillis() / 1000))
                        }
                    }
                })
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.let { it.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp) }
        setContent {
            ScreenContent()
        }
        // The as? cast gives null if the extra is missing or is not a Map. The key and value types
        // are not checked, and a null map is still passed to the view model.
        val hiddenOrders = intent.getSerializableExtra("hidden_orders") as? Map<String, Int>
        viewModel.loadHiddenReasons(hiddenOrders)
    }

    override fun onResume() {
        super.onResume()
        // A deeplink may have changed the hidden orders, so ask for a refresh
        if (deeplinkOpened) {
            App.getInstance().notifyObservers("trigger_hidden_reasons_updated")
        }
    }

    @SuppressLint("GestureBackNavigation")
    override fun onSupportNavigateUp(): Boolean {
        // Makes the action bar's up arrow act the same as the back button.
        onBackPressed()
        return true
    }

    companion object
}
