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
import app.api.DataController
import app.network.ApiCallback
import javax.inject.Inject
import app.dialog.AppPreferences
import app.dialog.InputDialogHelper
import org.json.JSONObject
import app.repository.Status
import profile2.ProfileVM
import app.util.DateUtils
import app.util.MessageHelper
import app.util.showError
import app.compose.DEFAULT
import app.compose.TextStyles
import app.compose2.AppTheme
import app.compose2.ColorPalette
import app.compose2.SMALL_SPACING

class HiddenReasonActivity : HiltTaskActivity(), InputDialogHelper.OnItemSelectedListener {
    @Inject
    lateinit var dataController: DataController
    private val viewModel: HiddenReasonViewModel by viewModels()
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
                .background(Brush.horizontalGradient(listOf(Color(0xFFD6E7FF), ColorPalette.gradientEnd)))
                .padding(DEFAULT),
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = SMALL_SPACING)
            ) {
                Text(
                    stringResource(id = R.string.quick_order_reject),
                    style = TextStyles.H1
                )
                Text(
                    stringResource(id = R.string.quick_order_reject_subtitle),
                    modifier = Modifier.padding(top = SMALL_SPACING),
                    style = TextStyles.H4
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
        val reasonsResource = viewModel.res.observeAsState().value
        // A null resource before the first emission matches no branch and draws nothing. The
        // loading calls run during composition, so a recomposition can repeat them.
        when {
            reasonsResource?.state == Status.SUCCESS -> {
                hideLoading()
                // SUCCESS with null data shows an empty list.
                val hiddenReasons = reasonsResource?.data ?: listOf()
                LazyColumn(Modifier.padding(DEFAULT)) {
                    items(hiddenReasons.size) { index ->
                        ReasonItem(hiddenReasons[index])
                        // Divider only between items, not after the last one
                        if (index < hiddenReasons.size - 1) {
                            Divider(color = ColorPalette.divider)
                        }
                    }
                }
            }
            reasonsResource?.state == Status.LOADING -> {
                showLoading()
            }
            reasonsResource?.state == Status.ERROR -> {
                hideLoading()
                showError(this, reasonsResource?.message, R.string.something_went_wrong)
            }
        }
    }

    @Composable
    private fun ReasonItem(reason: HiddenOrderReason) {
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
                        style = TextStyles.H2,
                    )
                }
                // The count line appears only for a positive count. For example, 3 shows the
                // label, ": ", and "3" followed by the orders word in the accent colour.
                if (reason.hiddenOrders > 0) {
                    val ordersText = stringResource(id = R.string.orders)
                    Text(
                        text = buildAnnotatedString {
                            append(stringResource(id = R.string.quick_order_reject_orders))
                            append(": ")
                            withStyle(style = SpanStyle(color = ColorPalette.ca_026EB1)) {
                                append(reason.hiddenOrders.toString())
                                append(" ")
                                append(ordersText)
                            }
                        },
                        modifier = Modifier.padding(top = DEFAULT),
                        style = TextStyles.NumberText.copy(color = ColorPalette.textHighlight),
                    )
                }
                // Tapping the underlined description opens reason.url. A tap anywhere else on the
                // row runs the deeplink.
                reason.description?.let { desc ->
                    ClickableText(
                        text = AnnotatedString(desc),
                        modifier = Modifier.padding(top = DEFAULT),
                        style = TextStyles.H4.copy(textDecoration = TextDecoration.Underline),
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

    private fun handleDeeplink(reason: HiddenOrderReason) {
        // A reason with no deeplink ignores the tap and leaves deeplinkOpened unchanged.
        reason.deeplink?.let { deeplink ->
            deeplinkOpened = true
            // Only this exact string opens the in-screen COD dialog. The same link with a query or
            // any other suffix falls through to openUri.
            if (deeplink == "ahadriver://input_cod") {
                openCodInput()
            }
            else openUri(deeplink)
        }
    }

    private fun openUri(deeplink: String) {
        try {
            val uri = Uri.parse(deeplink)
            // Links on the app's own scheme are handed to the app through a trigger, with no
            // intent. Every other scheme goes to ACTION_VIEW, and a parse or launch failure lands
            // in the catch and shows a generic message.
            if (uri.scheme == "ahadriver") {
                App.getInstance().notifyObserversWithData("trigger_deeplink", uri)
            } else {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    data = Uri.parse(deeplink)
                }
                startActivity(intent)
                // Zero for both animation resources turns off the transition animation.
                overridePendingTransition(0, 0)
            }
        } catch (ex: Exception) {
            MessageHelper.showMessage(this, getString(R.string.something_went_wrong))
            ex.printStackTrace()
        }
    }

    private fun openReasonUrl(reason: HiddenOrderReason) {
        // A null url does nothing.
        reason.url?.let {url ->
            openUri(url)
        }
    }

    private fun openCodInput() {
        InputDialogHelper.show(this, App.getInstance().getCodInputData(), this, true)
    }

    override fun onItemSelected(item: Any) {
        // The dialog reports either a plain amount (Double) or a JSONObject. Any other type is
        // ignored.
        if (item is Double) {
            dataController.updateCod(item, object : ApiCallback<Unit?>() {
                override fun onFinish() {
                    // The refresh trigger is posted from onFinish rather than onSuccess.
                    App.getInstance().notifyObservers("trigger_hidden_reasons_updated")
                }

                override fun onSuccess(result: Unit?) {
                    val profile: Profile? = ProfileVM.getInstance().getProfile()
                    // With no cached profile, the server is updated but the local supplier copy
                    // and the cap date are left as they were.
                    if(profile != null) {
                        profile.supplier.extra?.cod = item.toDouble()
                        ProfileVM.getInstance().setSupplier(profile.supplier)
                        App.getInstance().supplier = profile.supplier
                        // Epoch seconds, not milliseconds. For example, 12_345 ms becomes 12 s.
                        AppPreferences.put("cod_cap_date", DateUtils.formatTimestamp(System.currentTimeMillis() / 1000))
                    }
                }
            })
        } else if (item is JSONObject) {
            val data = item
            // An object without "cod" sends nothing. The value is read before the request, so the
            // amount stored on success is the one that was sent.
            if (data.has("cod")) {
                val d = data.getDouble("cod")
                dataController.updateCodInfo(data, object : ApiCallback<Unit?>() {
                    // Unlike the Double branch, no refresh trigger is posted here.
                    override fun onFinish() {
                    }

                    override fun onSuccess(result: Unit?) {
                        val profile: Profile? = ProfileVM.getInstance().getProfile()
                        if(profile != null) {
                            profile.supplier.extra?.cod = d
                            ProfileVM.getInstance().setSupplier(profile.supplier)
                            App.getInstance().supplier = profile.supplier
                            AppPreferences.put("cod_cap_date", DateUtils.formatTimestamp(System.currentTimeMillis() / 1000))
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
        // Safe cast: a missing extra or a non-map value gives null. The key and value types are
        // not checked at runtime, which is why onCreate carries the unchecked-cast suppression.
        val hiddenOrders = intent.getSerializableExtra("hidden_orders") as? Map<String, Long>
        viewModel.set(hiddenOrders)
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
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }

    companion object
}
