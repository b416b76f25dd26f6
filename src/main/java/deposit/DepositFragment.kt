/*
 * Shows the deposit wallet balance in one of two modes, lets the user type or pick an amount,
 * checks it against the tier limits, and submits it as a deposit through a payment dialog or as a
 * withdrawal through a confirm dialog. onActivityCreated reads the arguments packed by
 * newInstance, sets the mode-specific labels, starts loading the tiers, and wires the text watcher
 * and the action button. When tiers arrive, the observer fills the shared tiers list, maxTierValue
 * and the progress bar, then builds the suggestion chips. getAmountError and the suggestions both
 * depend on depositBalance and maxTierValue. A deposit continues in onConfirm after the payment
 * dialog, and a withdrawal continues by observing a LiveData resource in submitWithdrawal.
 */
package deposit

import app.analytics.AnalyticsTracker
import app.theme.AlertDialogBuilder
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.network.ApiCallback
import app.more.ConfirmCallback
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.library.model.supplier.Tier
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.balance.ui.deposit.DepositViewModel
import com.garrefen.supplier.cod.CodPaymentDialog
import com.garrefen.supplier.widget.ProcessView
import dagger.hilt.android.AndroidEntryPoint
import data.DataController
import app.dialog2.DepositSuccessDialog
import app.dialog2.WithdrawalDialog
import locale.currentLanguage
import api.error.ApiException
import app.repository.Resource
import app.repository.Status
import theme.AppColors
import app.compose2.AppTheme
import app.compose2.paddingSmall as ItemSpacing
import theme.AppTextStyles as TextStyles
import app.util.MoneyFormat.formatAmount
import app.util.MoneyFormat.formatWholeNumber
import util.gone
import util.hide
import util.show
import util.showError as showApiError
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

/**
 * Each access runs requireView().findViewById again, so these work only while the fragment's view
 * exists; requireView throws outside that window.
 */
private val DepositFragment.currentDepositTxt get() = requireView().findViewById<TextView>(R.id.currentDepositTxt)
private val DepositFragment.actionBtn get() = requireView().findViewById<TextView>(R.id.actionBtn)
private val DepositFragment.amountLayout get() = requireView().findViewById<TextInputLayout>(R.id.amountLayout)
private val DepositFragment.amountEdit get() = requireView().findViewById<TextInputEditText>(R.id.amountEdit)
private val DepositFragment.tierList get() = requireView().findViewById<ComposeView>(R.id.tierList)
private val DepositFragment.processView get() = requireView().findViewById<ProcessView>(R.id.processView)
private val DepositFragment.layoutAmountSuggestion get() = requireView().findViewById<View>(R.id.layoutAmountSuggestion)
private val DepositFragment.tvSuggestValue1 get() = requireView().findViewById<TextView>(R.id.tvSuggestValue1)
private val DepositFragment.tvSuggestValue2 get() = requireView().findViewById<TextView>(R.id.tvSuggestValue2)
private val DepositFragment.tvSuggestValue3 get() = requireView().findViewById<TextView>(R.id.tvSuggestValue3)

// mode: 1 = deposit, 2 = withdrawal
@AndroidEntryPoint
class DepositFragment : DepositHiltFragment(), ConfirmCallback {

    companion object {
        /**
         * Stores the balance and mode under the keys "balance" and "mode". onActivityCreated reads
         * them back under the same keys, so the names must stay in step.
         */
        fun newInstance(
                balance: UserBalance, mode: Int
        ): DepositFragment {
            val fragment = DepositFragment()
            val args = Bundle()
            args.putParcelable("balance", balance)
            args.putInt("mode", mode)
            fragment.arguments = args
            return fragment
        }
    }

    // Copy of the loaded tiers with an extra zero-value Tier at index 0. It stays null until the
    // first load, and the progress adapter dereferences it with !!.
    private var tiers: ArrayList<Tier>? = null
    // Last value parsed from the amount field, reset to 0.0 when parsing fails; onConfirm,
    // onActionClick and the analytics bundle all read it.
    private var amount: Double = 0.0
    // Read once from the balance argument; nothing in this fragment refreshes it after a deposit
    // or withdrawal.
    private var depositBalance: Double = 0.0
    // Largest tier value, 0 until tiers load. While it is 0, deposit validation treats any
    // positive amount as over the maximum, because depositBalance + amount > 0.
    private var maxTierValue: Int = 0
    private lateinit var userBalance: UserBalance
    private var mode: Int = 0
    private var tierTitle: String = ""


    @Inject
    lateinit var dataController: DataController

    private val viewModel by viewModels<DepositViewModel>()

    // Symbol of the currency for the vi-VN locale, put in front of every formatted amount shown
    // here.
    private val currencySymbol =
        Currency.getInstance(Locale("vi", "VN")).symbol


    override fun onCancel() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // The !! throws if the fragment was created without a "balance" argument.
            userBalance = (it.getParcelable<Parcelable>("balance")!! as UserBalance)
            // A missing "mode" key falls back to 1.
            mode = it.getInt("mode", 1)
            depositBalance = userBalance.getTotalDepositAccount(null)
        }

        // The formatted resource string is parsed as HTML, so markup in the resource renders as
        // styling.
        currentDepositTxt.text = Html.fromHtml(
            getString(
                R.string.deposit_wallet_current_balance,
                currencySymbol + formatAmount(depositBalance)
            )
        )

        // A mode other than 1 or 2 keeps whatever button text and hint the layout defines.
        when (mode) {
            1 -> {
                actionBtn.text = getString(R.string.make_deposit)
                amountLayout.hint = getString(R.string.enter_amount_to_sent)
                tierTitle = getString(R.string.deposit_tier_title)
            }
            2 -> {
                actionBtn.text = getString(R.string.withdraw_deposit)
                amountLayout.hint = getString(R.string.enter_amount_withdrawal_deposit)
                tierTitle = getString(R.string.withdraw_tier_title)
            }
        }

        // The Compose list observes viewModel.tiers on its own, separate from the observer below.
        tierList.setContent {
            AppTheme {
                TierList()
            }
        }

        viewModel.tiers.observe(viewLifecycleOwner) { tiersResponse ->
            tiers = ArrayList()
            tiers?.addAll(tiersResponse)
            // Leading zero tier marks the start of the progress bar
            tiers?.add(0, Tier())
            // The maximum comes from the response, not from the list with the added zero tier; an
            // empty response gives 0. For example, tiers of 5,000,000, 20,000,000 and 50,000,000
            // give 50,000,000.
            maxTierValue = tiersResponse.maxByOrNull { it.value }?.value ?: 0
            processView.adapter = ProgressAdapterImpl()
            processView.currentValue = depositBalance
            // Input is locked only for deposits once the balance already reaches the top tier;
            // withdrawals stay editable.
            if (depositBalance >= maxTierValue && mode == 1) {
                amountEdit.isEnabled = false
                amountLayout.isEnabled = false
            }
            // Runs on every emission because the suggestions and the focus behaviour depend on
            // maxTierValue.
            updateSuggestions()
        }

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showLoading()
            } else {
                dismissLoading()
            }
        }

        // Called after the observers are registered, so the tier and loading results are delivered
        // to them.
        viewModel.loadTiers(App.instance.cityId)

        amountEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {

            }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {

            }

            // setText would re-enter this watcher, so it is removed first and added back at the
            // end.
            override fun afterTextChanged(s: Editable?) {
                amountEdit.removeTextChangedListener(this)
                try {
                    // Commas are stripped before parsing: "1,500,000" becomes 1500000.0 and is
                    // then rewritten by formatWholeNumber. Text that is not a number throws and
                    // goes to the catch.
                    amount = s.toString().replace(",", "").toDouble()
                    amountEdit.setText(formatWholeNumber(amount))

                    amountLayout.error = getAmountError(amount)

                    // setText moves the cursor, so it is put back at the end of the new text.
                    amountEdit.setSelection(amountEdit.text!!.length)
                } catch (e: Exception) {
                    amount = 0.0
                    // On a parse failure the error is cleared only when the field is empty; other
                    // unparsable text keeps the previous error.
                    if (s != null && s.isEmpty()) {
                        amountLayout.error = null
                    }
                }

                // Enabled only for non-blank text with no error and a positive amount; writing
                // !(amount > 0) also rejects NaN.
                actionBtn.isEnabled =
                    !(s.isNullOrBlank() || amountLayout.error != null || !(amount > 0))

                amountEdit.addTextChangedListener(this)
            }
        })

        actionBtn.setOnClickListener {
            onActionClick(it)
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.deposit_fragment, container, false)
    }

    // Only type 101 starts a deposit, and value is ignored. The request uses whatever amount holds
    // at confirm time.
    override fun onConfirm(type: Int, value: Int) {
        if (type == 101) {
            showLoading()
            dataController.depositFromMainAccount(amount, object : ApiCallback<Unit>() {
                override fun onStart() {
                    dismissLoading()
                }

                override fun onSuccess(data: Unit?) {
                    // The success dialog's callback finishes the host activity, if one is still
                    // attached.
                    DepositSuccessDialog.show(childFragmentManager) {
                        activity?.finish()
                    }
                }
            })
        }
    }

    @Composable
    fun TierList() {
        // Renders the raw response list, without the added zero tier, and recomposes whenever the
        // LiveData changes.
        val tierItems by viewModel.tiers.observeAsState(emptyList())
        LazyColumn {
            items(tierItems.size) { index ->
                TierItem(tierItems[index], currentLanguage(), mode)
            }
        }
    }

    @Composable
    fun TierItem(tier: Tier, language: String, mode: Int) {
        // Mode 1 shows the tier's deposit details and any other mode shows its withdrawal details.
        // Each section below is drawn only when its localized value is non-null.
        val detail = if (mode == 1) tier.deposit else tier.withdrawal
        val itemModifier = Modifier.padding(top = ItemSpacing)
        Column {
            tier.localeTierName(language)?.let {
                Text(it, itemModifier, color = AppColors.primary, style = TextStyles.title)
            }
            detail?.localeTitle(language)?.let {
                Text(it, itemModifier, style = TextStyles.subtitle)
            }
            detail?.localeDes(language)?.let { descriptions ->
                for (description in descriptions) {
                    Row(itemModifier) {
                        Text(
                            stringResource(R.string.bullet_point),
                            Modifier.padding(end = ItemSpacing),
                            style = TextStyles.subtitle
                        )
                        Text(description, style = TextStyles.subtitle)
                    }
                }
            }
            detail?.localeTitlePrivileges(language)?.let {
                Text(it, itemModifier, style = TextStyles.subtitle)
            }
            tier.localePrivileges(language)?.let { privileges ->
                for (privilege in privileges) {
                    Row(itemModifier) {
                        Image(
                            painterResource(
                                if (depositBalance < tier.value) R.drawable.ic_tier_privilege_inactive
                                else R.drawable.ic_tier_privilege_active
                            ),
                            "",
                            Modifier.padding(end = ItemSpacing)
                        )
                        Text(privilege, style = TextStyles.subtitle)
                    }
                }
            }
            detail?.localeTitleBottom(language)?.let {
                Text(it, itemModifier, style = TextStyles.subtitle)
            }
            detail?.localeDesBottom(language)?.let {
                Text(it, itemModifier, style = TextStyles.subtitle)
            }
            val linkName = detail?.nameHyperLink
            // The link button appears whenever a link name exists, but the click opens the web
            // view only if hyperLink is also non-null.
            if (linkName != null) {
                TextButton(
                    onClick = {
                        detail?.hyperLink?.let { hyperLink ->
                            WebViewActivity.start(
                                requireContext(),
                                getString(R.string.deposit_tier_webview_title),
                                hyperLink
                            )
                        }
                    },
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(linkName, color = AppColors.primary, style = TextStyles.subtitle)
                }
            }
        }
    }

    private fun showPaymentMethods() {
        // The main account total is passed to the payment dialog as the bank suggestion. The
        // dialog gets this fragment as its listener, so a confirmation comes back through
        // onConfirm.
        val bankSuggestion =
            userBalance.getTotalMainAccount(null)
        val paymentDialog = CodPaymentDialog.newInstance(
                amount,
                bankSuggestion,
                currencySymbol,
                PaymentType.TYPE_DEPOSIT.type,
                listener = this
        )
        paymentDialog.show(childFragmentManager, "PaymentMethodsFragment")
    }

    private fun showErrorDialog(message: String) {
        AlertDialogBuilder.Builder(requireContext())
            .setTitle(R.string.failed).setContent(message).setPositiveText(R.string.OK).show()
    }

    // In deposit mode the maximum is checked before divisibility. With a balance of 2,000,000 and
    // a maximum of 10,000,000, an amount of 8,500,000 gives 10,500,000, which is over the maximum.
    // An amount of 7,500,000 passes both checks. An amount of 7,505,000 leaves a remainder of
    // 5,000 and gets the divisibility error. Withdrawal mode only checks the amount against the
    // balance.
    private fun getAmountError(amount: Double): CharSequence? {
        return when (mode) {
            1 -> {
                when {
                    depositBalance + amount > maxTierValue -> getString(R.string.deposit_amount_max_error)
                    amount % 10000 != 0.0 -> getString(R.string.amount_must_devided_by_10k)
                    else -> null
                }
            }
            2 -> {
                when {
                    amount > depositBalance -> getString(R.string.not_enough_withdrawal_deposit)
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun submitWithdrawal(amount: Double) {
        // The amount is truncated to Int. Each call registers a new observer on the returned
        // LiveData.
        val requestData = dataController.getPageData(amount.toInt(), "WITHDRAWAL_DEPOSIT", null)
        requestData.observe(viewLifecycleOwner) { resource: Resource<*>? ->
            when (resource?.status) {
                Status.LOADING -> {
                    showLoading()
                }
                Status.ERROR -> {
                    dismissLoading()
                    val error = resource.message
                    // A non-blank API description is shown in an alert; any other error goes to
                    // the shared error display with a default message.
                    if (error is ApiException && !error.description.isNullOrBlank()) {
                        showErrorDialog(error.description)
                    } else {
                        showApiError(context, error, R.string.api_exeption_default)
                    }
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    activity?.let {
                        // The dialog's callback finishes the activity that was captured when the
                        // success status arrived.
                        WithdrawalDialog.showSuccess(it, childFragmentManager, amount) {
                            it.finish()
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun onActionClick(view: View) {
        // The analytics event is logged when the button is tapped, before the payment or confirm
        // dialog has been completed.
        if (mode == 1) {
            showPaymentMethods()
            val bundle = bundleOf("amount" to amount).apply {
                putString("supplier_id", App.instance.supplierId)
            }
            AnalyticsTracker.logEvent(
                    "Balance",
                    "deposit_submit_btn",
                    null,
                    bundle
            )
        } else if (mode == 2) {
            // The withdrawal request is sent only from the confirm dialog's callback, using the
            // amount captured at click time.
            WithdrawalDialog.showConfirm(requireContext(), childFragmentManager, amount) {
                submitWithdrawal(amount)
            }
            val bundle = bundleOf("amount" to amount)
            AnalyticsTracker.logEvent(
                    "Balance",
                    "deposit_withdrawal_submit_btn",
                    null,
                    bundle
            )
        }
    }

    private fun onSuggestionClick(view: View) {
        // The suggestion's formatted text goes through the same watcher as typed input, so it is
        // parsed, reformatted and validated the same way.
        amountEdit.setText((view as TextView).text.toString())
    }

    private fun onAmountFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            when {
                // Suggestions are shown on focus only while there is room left: a deposit below
                // the top tier, or a withdrawal with a positive balance.
                mode == 1 && depositBalance < maxTierValue -> {
                    layoutAmountSuggestion.show()
                }
                mode == 2 && depositBalance > 0 -> {
                    layoutAmountSuggestion.show()
                }
                else -> {
                    layoutAmountSuggestion.hide()
                }
            }
        } else {
            layoutAmountSuggestion.hide()
        }
    }

    // Position 0 is the added zero tier. Its label is left-aligned, the last label is
    // right-aligned and the rest are centred. It is assigned only after tiers is filled, so its !!
    // lookups succeed.
    inner class ProgressAdapterImpl : ProcessView.ProgressAdapter {
        override fun getCount() = tiers?.size ?: 0

        override fun getTitleView(position: Int): View {
            val title = AppCompatTextView(requireContext())
            title.text = currencySymbol + formatAmount(
                tiers!![position].value.toDouble()
            )
            title.setTextColor(resources.getColor(R.color.grey_light_2))
            title.gravity = when (position) {
                0 -> Gravity.LEFT
                (getCount() - 1) -> Gravity.RIGHT
                else -> Gravity.CENTER_HORIZONTAL
            }
            return title
        }

        override fun getMarkerView(position: Int): View {
            val marker = AppCompatImageView(requireContext())
            marker.setImageResource(R.drawable.deposit_tier_thumb)
            return marker
        }

        override fun isItemSelected(position: Int): Boolean {
            // A marker counts as reached once the balance is at least that tier's value; the zero
            // tier is always reached when the balance is non-negative.
            return depositBalance >= tiers!![position].value
        }

        override fun getMax(): Double {
            return maxTierValue.toDouble()
        }

        override fun getValue(position: Int): Int {
            return tiers!![position].value
        }
    }

    private fun updateSuggestions() {
        layoutAmountSuggestion.hide()
        // The focus listener is installed here, so suggestions can only appear after the tiers
        // have loaded.
        amountEdit.setOnFocusChangeListener { view, hasFocus ->
            onAmountFocusChanged(view, hasFocus)
        }
        // The third suggestion is what is left to reach the top tier for a deposit, or the whole
        // balance for a withdrawal; a result of 0 or less falls back to the maximum. For example,
        // a balance of 3,000,000 and a maximum of 10,000,000 give 7,000,000.
        var suggestionValue3 =
            if (mode == 1) {
                maxTierValue - depositBalance
            } else {
                depositBalance
            }
        if (suggestionValue3 <= 0.0) {
            suggestionValue3 = maxTierValue.toDouble()
        }

        val list = arrayListOf(500_000.0, 1_000_000.0)
        // A value that equals 500,000 or 1,000,000 is not added twice, which leaves two chips. For
        // example, a balance of 9,500,000 against a maximum of 10,000,000 gives 500,000, so the
        // third chip is hidden.
        if (!list.contains(suggestionValue3)) list.add(
            suggestionValue3
        )
        // Sorting means the computed value can end up in any of the three slots, not only the
        // third.
        list.sort()
        tvSuggestValue1.text = formatAmount(list[0])
        tvSuggestValue2.text = formatAmount(list[1])
        if (list.size == 3) {
            tvSuggestValue3.text =
                formatAmount(list[2])
            tvSuggestValue3.show()
        } else {
            tvSuggestValue3.gone()
        }

        tvSuggestValue1.setOnClickListener { view -> onSuggestionClick(view) }
        tvSuggestValue2.setOnClickListener { view -> onSuggestionClick(view) }
        tvSuggestValue3.setOnClickListener { view -> onSuggestionClick(view) }
    }
}
