/*
 * Shows the user's balance figures and a paged transaction history grouped by date in one
 * expandable list. A header holds the balance amounts, the top-up, withdraw and deposit buttons,
 * and a wallet card whose look follows the Payme account status. onRefresh drives all loading: it
 * resets paging, reloads the balance, fetches the first page of transactions and starts observing
 * the Payme access token. It runs on every resume and after an OK result from any screen started
 * with request code 124. Each page is bucketed by formatted date into the parallel lists times and
 * transactions, which TransactionAdapter reads directly, and drawing the last row requests the
 * next page while fetching, reachLast and offset gate the paging.
 */
package com.garrefen.supplier.fragment

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.util.DateFormatter
import app.util.MoneyFormat
import app.util.Logger2
import app.util.PaymeLauncher
import app.util.ScreenUtils
import app.util.ToastHelper

import app.more.HiltBaseActivity
import app.analytics.AnalyticsTracker
import app.api.DataController
import app.dialog.DialogUtils
import app.dialog.RemoteConfig
import app.network.ApiCallback
import dialog2.ProgressDialog2
import payme.AppContextHolder
import paymemodel.AccountStatus
import paymemodel.PaymeLanguage

import com.garrefen.library.WebViewActivity
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.model.Transaction
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.payment.PaymentMethod
import com.garrefen.supplier.App
import com.garrefen.supplier.ProgressView
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import com.garrefen.supplier.balance.DepositActivity
import com.garrefen.supplier.balance.TopUpActivity
import com.garrefen.supplier.balance.WithdrawalActivity
import com.garrefen.supplier2.orderdetail.OrderDetailActivity

import app.repository.Status

import java.util.Currency
import java.util.Locale

import javax.inject.Inject

/**
 * Implements its own click, group/child click, refresh and value-change listeners, so the same
 * instance is passed to every setOn...Listener call in onCreateView and registered with
 * App.instance.
 */
class UserBalanceFragment : HiltBaseActivity(), ValueChangeListener, AdapterView.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener,
    ExpandableListView.OnChildClickListener, ProgressView, View.OnClickListener {

    /**
     * Inflated in onCreateView and added as the list header; the Payme callbacks look their views
     * up through it, so using it before onCreateView throws.
     */
    private lateinit var header: LinearLayout

    // PayMe
    private var payMeAccountHandlerWrapper: AppContextHolder? = null
    /**
     * Last status reported by the Payme session callback; the paymeLayout click picks its dialog
     * from it, and while it is null that click falls into the empty else branch.
     */
    private var paymeAccountStatus: AccountStatus? = null

    /**
     * Null until the first successful getBalance; while null the withdraw button only reloads the
     * balance, and updateBalanceViews hides top-up and withdraw.
     */
    private var userBalance: UserBalance? = null
    private var textMainAccount: TextView? = null
    private var textAwardAccount: TextView? = null
    private var textDepositAccount: TextView? = null
    private var transactionListView: ExpandableListView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var progressView: View? = null

    private var topUp: View? = null
    private var withdraw: View? = null
    private var deposit: View? = null
    private var footer: View? = null
    private var footerDetails: View? = null
    private var footerView: View? = null

    /**
     * Parallel to times: transactions[i] holds the rows whose formatted date equals times[i], and
     * groupTransactions keeps both lists the same length.
     */
    private var transactions: MutableList<MutableList<Transaction>>? = ArrayList()
    private var times: MutableList<String>? = ArrayList()
    private var adapter: TransactionAdapter? = null
    private var progressDialog: ProgressDialog2? = null
    /**
     * Count of rows loaded so far, sent as the paging offset; onRefresh sets it back to 0, which
     * also makes the next page replace the lists instead of appending.
     */
    private var offset = 0
    /**
     * Set when a page is null, shorter than TRANSACTION_DEFAULT_SIZE or fails; loadTransactions
     * does nothing while it is true, until onRefresh clears it.
     */
    private var reachLast = false
    /**
     * Keeps page requests from overlapping; both loadTransactions and onRefresh return early while
     * it is true.
     */
    private var fetching = false
    @Inject
    lateinit var dataController: DataController
    /**
     * Stores the value given to setCurrentPage.
     */
    private var selectedPosition = -1
    private val pagingHelper = PagerSnapHelper()

    /**
     * Top-up, withdrawal and deposit are all started with request code 124, so an OK result from
     * any of them reloads the screen; refreshPending also makes the next onValueChanged refresh
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            refreshPending = true
            onRefresh()
        }
    }

    /**
     * Order-related types open order details when an orderId exists; other types show the note in
     * a dialog. Both paths log the type and note to analytics, and returning true marks the click
     * handled.
     */
    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val child = adapter!!.getChild(groupPosition, childPosition) as Transaction
        val bundle = Bundle()
        if ("ORDER_PAYMENT" == child.type || "ORDER_COMMISSION" == child.type || "ORDER_CANCEL" == child.type ||
            "ORDER_CREATE" == child.type || "ORDER_INCENTIVE" == child.type || "ORDER_TIP" == child.type ||
            "ORDER_TIP_PIT" == child.type
        ) {
            val orderId = child.orderId
            if (orderId != null) {
                val intent = Intent(activity, OrderDetailActivity::class.java)
                intent.putExtra("order_id", orderId)
                startActivity(intent)
            }
            // Logged even when orderId is null, in which case no screen was opened.
            bundle.putString("order_id", child.orderId)
        } else {
            if (child.note != null && child.note!!.length != 0) {
                var note = child.note
                try {
                    // Strips bracketed tokens of letters and the digits 0 and 1, e.g. "[ab]Paid"
                    // becomes "Paid" and "[]" is removed too; if replace throws, the note is shown
                    // unchanged.
                    note = note!!.replace(Regex("\\[[a-zA-Z0-1]*\\]"), "")
                } catch (e: Exception) {

                }

                DialogUtils.showTextDialog(activity, "", note, -1, R.string.close, null)
            }
        }
        bundle.putString("transaction_type", child.type)
        bundle.putString("note", child.note)
        AnalyticsTracker.logEventWithBundle("Balance", "transaction_item_click", null, bundle)
        return true
    }

    /**
     * The loading footer is shown whenever more pages may exist, even if the request below is
     * skipped because one is already running.
     */
    private fun loadTransactions() {
        if (!reachLast) footerView!!.visibility = View.VISIBLE
        else footerView!!.visibility = View.GONE
        if (fetching || reachLast) return
        fetching = true
        // Asks for TRANSACTION_DEFAULT_SIZE rows starting at offset, e.g. rows 20–39 for the
        // second page.
        dataController.getTransactions(TRANSACTION_DEFAULT_SIZE, offset, object : ApiCallback<List<Transaction?>?>() {
            override fun onError(e: Throwable): Boolean {
                super.onError(e)
                // An error ends paging until the next onRefresh, so drawing the last row does not
                // keep re-requesting a failing page.
                reachLast = true
                footerView?.visibility = View.GONE
                return true
            }

            // Clears fetching and stops the swipe spinner when the callback's onStart runs.
            override fun onStart() {
                fetching = false
                swipeRefresh!!.isRefreshing = false
            }

            override fun onSuccess(data: List<Transaction?>?) {
                // Must run before the adapter is set or notified, so group and child counts
                // already match the new data.
                groupTransactions(data)
                // On the first page a new adapter is set, which redraws the list from scratch;
                // later pages only notify the existing adapter.
                if (adapter == null || offset == 0) {
                    adapter = TransactionAdapter()
                    transactionListView?.setAdapter(adapter)
                } else {
                    adapter!!.notifyDataSetChanged()
                }
                // For example 20 rows leaves paging open, while 7 rows or a null list mark the end
                // and hide the loading row.
                if (data == null || data.size < TRANSACTION_DEFAULT_SIZE) {
                    reachLast = true
                    footerView?.visibility = View.GONE
                }
                // Re-expands every group after each page, since groups added by
                // notifyDataSetChanged are not expanded otherwise.
                expandAllGroups()
                // Advances by the rows actually received, e.g. 0 → 20 → 40, and by 0 for a null
                // list.
                offset += data?.size ?:0
            }
        })
    }

    /**
     * Shows the progress dialog, fetches the balance, stores it here and in App.instance, redraws
     * the header, then runs callback. The callback runs only from onSuccess, so startDeposit opens
     * nothing if the request fails.
     */
    private fun loadUserBalance(callback: (() -> Unit)? = null) {
        progressDialog = DialogUtils.showDialogIfNeeded(activity, progressDialog)
        dataController.getBalance(object : ApiCallback<UserBalance?>() {
            override fun onStart() {
                DialogUtils.dismissSafely(progressDialog)
            }

            override fun onSuccess(data: UserBalance?) {
                userBalance = data
                App.instance.setUserBalance(data)
                updateBalanceViews()
                callback?.invoke()
            }
        })
    }

    /**
     * Does nothing unless the remote flag is on. The observer is bound to the view lifecycle, and
     * non-success statuses are ignored, which leaves the card as it was.
     */
    private fun observePaymeAccessToken() {
        if (RemoteConfig.getBoolean("supplier_payme_enable")) {
            dataController.getPaymentAccessToken(PaymentMethod.PAYME.value).observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        val token = it.data?.result?.accessToken
                        setupPaymeWidget(token)
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * A null token does nothing. Otherwise a Vietnamese-language session is created; its status
     * callback records paymeAccountStatus and restyles the card, and its error callback toasts a
     * mapped message and hides the card.
     */
    private fun setupPaymeWidget(token: String?) {
        token?.let {
            payMeAccountHandlerWrapper = PaymeLauncher.createPaymeSession(requireContext(), token, PaymeLanguage.VI, { status, _ ->
                paymeAccountStatus = status

                Logger2.log("UserBalanceFragment", "Account status: $paymeAccountStatus")
                when (paymeAccountStatus) {
                    // Unverified, rejected or inactive accounts get a flat bordered card that
                    // shows the activation layout and hides the mask and the more icon.
                    AccountStatus.NOT_KYC,
                    AccountStatus.KYC_REJECTED,
                    AccountStatus.NOT_ACTIVATED -> {
                        header.findViewById<CardView>(R.id.paymeLayout).visibility = View.VISIBLE
                        header.findViewById<CardView>(R.id.paymeLayout).elevation = ScreenUtils.dpToPx(requireContext(), 0f)
                        context?.let { header.findViewById<LinearLayout>(R.id.paymeContainer).background = ContextCompat.getDrawable(it, R.drawable.bg_round_border) }
                        header.findViewById<AppCompatImageView>(R.id.paymeMask).visibility = View.GONE
                        header.findViewById<LinearLayoutCompat>(R.id.paymeActiveLayout).visibility = View.VISIBLE
                        header.findViewById<AppCompatImageView>(R.id.imgMore).visibility = View.GONE
                    }
                    // Approved or in-review accounts get a 2dp-elevated borderless card with the
                    // mask and the more icon shown.
                    AccountStatus.KYC_APPROVED,
                    AccountStatus.KYC_REVIEW -> {
                        header.findViewById<CardView>(R.id.paymeLayout).visibility = View.VISIBLE
                        header.findViewById<CardView>(R.id.paymeLayout).elevation = ScreenUtils.dpToPx(requireContext(), 2f)
                        header.findViewById<LinearLayout>(R.id.paymeContainer).background = null
                        header.findViewById<AppCompatImageView>(R.id.paymeMask).visibility = View.VISIBLE
                        header.findViewById<LinearLayoutCompat>(R.id.paymeActiveLayout).visibility = View.GONE
                        header.findViewById<AppCompatImageView>(R.id.imgMore).visibility = View.VISIBLE
                    }
                    else -> {
                        header.findViewById<CardView>(R.id.paymeLayout).visibility = View.GONE
                    }
                }
            }, { error, code, message ->
                context?.let {
                    PaymeLauncher.getErrorMessage(it, code)?.let { msg -> ToastHelper.showError(it, msg) }
                }
                // Hidden on every session error, even when getErrorMessage has no text for the
                // code.
                header.findViewById<CardView>(R.id.paymeLayout).visibility = View.GONE

            })
        }
    }

    /**
     * Withdrawal needs a loaded balance: if it is null, the tap only reloads it and the user must
     * tap again. The analytics event is logged in both cases.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonWithdrawal -> {
                if (userBalance == null) {
                    loadUserBalance()
                } else {
                    val intent = Intent(activity, WithdrawalActivity::class.java)
                    intent.putExtra("USER_BALANCE", userBalance)
                    startActivityForResult(intent, 124)
                }
                AnalyticsTracker.logEvent("Balance", "withdrawal_btn", null)
            }

            // Top-up needs no balance and opens directly, using the same request code so an OK
            // result refreshes.
            R.id.buttonTopUp -> {
                val topupIntent = Intent(activity, TopUpActivity::class.java)
                startActivityForResult(topupIntent, 124)
                AnalyticsTracker.logEvent("Balance", "topup_btn", null)
            }

            R.id.buttonDeposit -> {
                startDeposit()
            }

            // NOT_KYC and KYC_REJECTED open the withdraw dialog, while NOT_ACTIVATED, KYC_APPROVED
            // and KYC_REVIEW open the KYC dialog; both dialogs toast a mapped error message when
            // they fail.
            R.id.paymeLayout -> {
                when (paymeAccountStatus) {
                    AccountStatus.NOT_KYC, AccountStatus.KYC_REJECTED -> {
                        payMeAccountHandlerWrapper?.showWithdrawDialog(this.childFragmentManager, {
                        }) { _, code, _ ->
                            this@UserBalanceFragment.context?.let {
                                PaymeLauncher.getErrorMessage(it, code)?.let { msg -> ToastHelper.showError(it, msg) }
                            }
                        }
                    }

                    AccountStatus.NOT_ACTIVATED,
                    AccountStatus.KYC_APPROVED,
                    AccountStatus.KYC_REVIEW -> {
                        payMeAccountHandlerWrapper?.showKycDialog(this.childFragmentManager, {
                        }) { _, code, _ ->
                            this@UserBalanceFragment.context?.let {
                                PaymeLauncher.getErrorMessage(it, code)?.let { msg -> ToastHelper.showError(it, msg) }
                            }
                        }
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }

            R.id.paymeInfoBtn -> {
                WebViewActivity.start(
                    requireContext(),
                    getString(R.string.balance_supplier_payme),
                    "https://wallet-info.example/gioi-thieu-vi-tien-mat-tien-ich-thanh-toan-moi/"
                )
            }
        }
    }

    /**
     * Set in onActivityResult and consumed by the next onValueChanged, whatever its key.
     */
    private var refreshPending = false

    /**
     * Builds the list with a header and a loading footer, both added before setAdapter, which
     * older platform versions require for list header views. updateBalanceViews runs early so the
     * header shows its no-balance state, or the kept userBalance, before any load finishes.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        App.instance.updateLanguageApp()
        val view = inflater.inflate(R.layout.fragment_user_balance, container, false)
        transactionListView = view.findViewById<View>(R.id.listView) as ExpandableListView?
        header = requireActivity().layoutInflater.inflate(R.layout.list_header_user_balance, transactionListView, false) as LinearLayout
        textMainAccount = header.findViewById<View>(R.id.textMainAccount) as TextView?
        textAwardAccount = header.findViewById<View>(R.id.textAwardAccount) as TextView?
        textDepositAccount = header.findViewById<View>(R.id.textDepositAccount) as TextView?
        topUp = header.findViewById(R.id.buttonTopUp)
        withdraw = header.findViewById(R.id.buttonWithdrawal)
        deposit = header.findViewById(R.id.buttonDeposit)
        // footer and footerDetails are rows inside the header, not the list's loading footer.
        footer = header.findViewById(R.id.row)
        footerDetails = header.findViewById(R.id.row_details)
        progressDialog = ProgressDialog2(requireActivity())
        progressDialog!!.setCancelable(true)
        updateBalanceViews()
        progressView = view.findViewById<View>(R.id.view_progress)
        progressView?.visibility = View.GONE
        // The list's loading row, hidden until loadTransactions or onRefresh shows it; added as
        // non-selectable.
        footerView = requireActivity().layoutInflater.inflate(R.layout.view_more_data, transactionListView, false)
        footerView?.visibility = View.GONE
        transactionListView?.addFooterView(footerView, null, false)
        transactionListView?.addHeaderView(header, null, false)
        adapter = TransactionAdapter()
        transactionListView?.setAdapter(adapter)
        transactionListView?.setOnGroupClickListener(this)
        transactionListView?.setOnChildClickListener(this)
        swipeRefresh = view.findViewById<View>(R.id.swipeRefresh) as SwipeRefreshLayout?
        swipeRefresh?.setColorSchemeResources(R.color.colorAccentResource)
        swipeRefresh?.setOnRefreshListener(this)
        topUp?.setOnClickListener(this)
        deposit?.setOnClickListener(this)
        withdraw?.setOnClickListener(this)
        header.findViewById<CardView>(R.id.paymeLayout).setOnClickListener(this@UserBalanceFragment)
        header.findViewById<AppCompatImageView>(R.id.paymeInfoBtn).setOnClickListener(this)

        AnalyticsTracker.trackScreen("Balance")

        // Only a SupplierMainActivity host gets its online state synced.
        if (activity != null && activity is SupplierMainActivity) {
            (activity as SupplierMainActivity).syncOnlineState()
        }
        return view
    }

    /**
     * Skips the work when detached. Otherwise it reloads everything, then redraws the header with
     * the balance already held, which getBalance replaces when it returns.
     */
    private fun refreshAfterUpdate() {
        if (this.context == null) return
        onRefresh()
        updateBalanceViews()
    }

    /**
     * Always reloads the balance first, so the deposit screen receives a fresh one; if no balance
     * comes back, nothing opens. deeplinkUri becomes the intent's data, letting callers pass a
     * link through.
     */
    fun startDeposit(deeplinkUri: Uri? = null) {
        loadUserBalance {
            if(userBalance == null) return@loadUserBalance
            val topupIntent = Intent(activity, DepositActivity::class.java).apply {
                data = deeplinkUri
                putExtra("USER_BALANCE", userBalance)
            }
            startActivityForResult(topupIntent, 124)
            AnalyticsTracker.logEvent("Balance", "deposit_btn", null)
        }
    }

    /**
     * Offset 0 means a first page, so both lists are cleared first. Example: days A, A, B give
     * times [A, B] and transactions [[t1, t2], [t3]]; a next page with B, C appends to B and adds
     * C. indexOf finds a group anywhere in the list, so rows need not arrive in date order.
     */
    private fun groupTransactions(data: List<Transaction?>?) {
        if (times == null) {
            times = ArrayList()
        }
        if (offset == 0) {
            if (transactions != null) {
                transactions!!.clear()
            } else {
                transactions = ArrayList()
            }
            times!!.clear()
        }
        if (data != null) {
            for (transaction in data) {
                val group = DateFormatter.formatDate(transaction!!.time.toLong())
                val index = times!!.indexOf(group)
                if (index >= 0) {
                    transactions!![index].add(transaction)
                } else {
                    val dayTransactions: MutableList<Transaction> = ArrayList()
                    dayTransactions.add(transaction)
                    times!!.add(group)
                    transactions!!.add(dayTransactions)
                }
            }
        }
    }

    /**
     * Reads times and transactions straight from the enclosing class, so it must be notified or
     * replaced after groupTransactions changes them. Every id is 0 and ids are not stable.
     */
    inner class TransactionAdapter : BaseExpandableListAdapter() {
        override fun getGroupCount(): Int {
            // Returns 0 for a null times; the other getters assume transactions matches it in
            // length.
            return if (times == null) 0 else times!!.size
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return transactions!![groupPosition].size
        }

        override fun getGroup(groupPosition: Int): Any {
            return times!![groupPosition]
        }

        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return transactions!![groupPosition][childPosition]
        }

        override fun getGroupId(groupPosition: Int): Long {
            return 0
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return 0
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        /**
         * Reuses convertView and its holder tag so findViewById runs only when a row is first
         * inflated.
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val viewHolder: GroupViewHolder
            if (view == null) {
                view = activity!!.layoutInflater.inflate(R.layout.list_item_time_zone2, parent, false)
                viewHolder = GroupViewHolder()
                viewHolder.textTitle = view.findViewById<View>(R.id.textTitle) as TextView?
                view.tag = viewHolder
            } else viewHolder = view.tag as GroupViewHolder
            val date = getGroup(groupPosition) as String
            viewHolder.textTitle!!.text = date
            return view
        }

        /**
         * The note line shows the order code when there is an orderId, otherwise the note or an
         * empty string. The time is scaled by 1000 before formatting.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val viewHolder: ViewHolder
            if (view == null) {
                view = activity!!.layoutInflater.inflate(R.layout.list_item_transaction2, parent, false)
                viewHolder = ViewHolder()
                viewHolder.textNote = view.findViewById<View>(R.id.textNote) as TextView?
                viewHolder.textAccountType = view.findViewById<View>(R.id.textAccountType) as TextView?
                viewHolder.textAmount = view.findViewById<View>(R.id.textAmount) as TextView?
                viewHolder.textStatus = view.findViewById<View>(R.id.textStatus) as TextView?
                viewHolder.textTime = view.findViewById<View>(R.id.textTime) as TextView?
                view.tag = viewHolder
            } else viewHolder = view.tag as ViewHolder
            val transaction: Transaction? = getChild(groupPosition, childPosition) as Transaction
            val orderId = transaction!!.orderId
            val note = if (orderId != null) {
                getString(R.string.order_code, orderId)
            } else {
                if (transaction.note != null && !transaction.note!!.isEmpty()) {
                    transaction.note
                } else ""
            }
            viewHolder.textNote!!.text = note
            viewHolder.textAccountType!!.text = transaction.title
            viewHolder.textTime!!.text = DateFormatter.formatTime12h((transaction.time * 1000).toLong())
            // The sign is written as text and the absolute amount is formatted, e.g. -15000 shows
            // as "- " + symbol + formatAmount(15000).
            if (transaction.amount >= 0) {
                viewHolder.textAmount!!.text = "+ " + transaction.getCurrencySymbol() + MoneyFormat.formatAmount(transaction.amount)
            } else {
                viewHolder.textAmount!!.text = "- " + transaction.getCurrencySymbol() + MoneyFormat.formatAmount(-transaction.amount)
            }
            applyStatusStyle(viewHolder, transaction.status ?:"", transaction.type ?:"")
            // Drawing the last row of the last group asks for the next page; loadTransactions
            // ignores the call while a page is loading or paging has ended.
            if (groupPosition == groupCount - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
                //Last item
                loadTransactions()
            }
            return view
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        /**
         * The badge starts hidden because rows are reused. Only WITHDRAWAL and WITHDRAWAL_DEPOSIT
         * types with FAILED/CANCELLED, PENDING or TRANSFERRED status (case-insensitive) show one;
         * any other status stays hidden.
         */
        private fun applyStatusStyle(viewHolder: ViewHolder, status: String, type: String) {
            viewHolder.textStatus!!.visibility = View.INVISIBLE
            if (type.equals("WITHDRAWAL", ignoreCase = true) ||
                type.equals("WITHDRAWAL_DEPOSIT", ignoreCase = true)
            ) {
                if (status.equals("FAILED", ignoreCase = true) ||
                    status.equals("CANCELLED", ignoreCase = true)
                ) {
                    viewHolder.textStatus!!.setText(R.string.withdraw_deposit_status_incompleted)
                    viewHolder.textStatus!!.setTextColor(resources.getColor(R.color.withdraw_deposit_status_incompleted))
                    viewHolder.textStatus!!.setBackgroundResource(R.drawable.bg_rounded_incompleted)
                    viewHolder.textStatus!!.visibility = View.VISIBLE
                } else if (status.equals("PENDING", ignoreCase = true)) {
                    viewHolder.textStatus!!.setText(R.string.withdraw_deposit_status_pendding)
                    viewHolder.textStatus!!.setTextColor(resources.getColor(R.color.withdraw_deposit_status_pendding))
                    viewHolder.textStatus!!.setBackgroundResource(R.drawable.bg_rounded_pendding)
                    viewHolder.textStatus!!.visibility = View.VISIBLE
                } else if (status.equals("TRANSFERRED", ignoreCase = true)) {
                    viewHolder.textStatus!!.setText(R.string.withdraw_deposit_status_completed)
                    viewHolder.textStatus!!.setTextColor(resources.getColor(R.color.withdraw_deposit_status_completed))
                    viewHolder.textStatus!!.setBackgroundResource(R.drawable.bg_rounded_completed)
                    viewHolder.textStatus!!.visibility = View.VISIBLE
                }
            }
        }

        inner class ViewHolder {
            var textNote: TextView? = null
            var textAccountType: TextView? = null
            var textAmount: TextView? = null
            var textStatus: TextView? = null
            var textTime: TextView? = null
        }

        inner class GroupViewHolder {
            var textTitle: TextView? = null
        }
    }

    /**
     * Always expands and consumes the click, so tapping a header never collapses its group.
     */
    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        parent.expandGroup(groupPosition)
        return true
    }

    /**
     * Expands every group from 0 to groupCount - 1, so all rows stay visible after each page.
     */
    private fun expandAllGroups() {
        if (adapter != null) {
            val groupCount = adapter!!.groupCount
            for (i in 0 until groupCount) {
                transactionListView?.expandGroup(i)
            }
        }
    }

    /**
     * Does nothing while a page is loading. Otherwise it resets paging, shows the loading row and
     * starts the balance, transaction and token requests without waiting on one another.
     */
    override fun onRefresh() {
        if (fetching) return
        reachLast = false
        offset = 0
        footerView!!.visibility = View.VISIBLE
        loadUserBalance()
        loadTransactions()
        observePaymeAccessToken()
    }

    /**
     * Runs a full refresh on every resume, including the first one after onCreateView.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * load user balance to UI, if balance is null, hide topUp and withdraw button
     */
    private fun updateBalanceViews() {
        // Returns when detached, since getString and resources need a host.
        if (activity == null) return
        if (userBalance != null) {
            textAwardAccount!!.text = Html.fromHtml(getString(R.string.txt_award_account, userBalance!!.bonusAccountString))
            textMainAccount!!.text = userBalance!!.getMainAccountString()
            // Without a deposit account, a pending label is shown in orange; with one, the amount
            // is shown in cyan, with the vi-VN currency symbol plus "0" passed as its fallback
            // text.
            if (!userBalance!!.hasDepositAccount()) {
                textDepositAccount!!.setTextColor(resources.getColor(R.color.orange_accent))
                textDepositAccount!!.text = Html.fromHtml(getString(R.string.txt_deposit_account, getString(R.string.txt_deposit_account_status_pending)))
            } else {
                val vnCurrency = Currency.getInstance(Locale("vi", "VN"))
                textDepositAccount!!.text = Html.fromHtml(getString(R.string.txt_deposit_account, userBalance!!.getDepositAccountString(vnCurrency.symbol + "0")))
                textDepositAccount!!.setTextColor(resources.getColor(R.color.cyan_blue_accent))
            }
            // Top-up, withdraw and the details row are shown only once a balance exists.
            topUp!!.visibility = View.VISIBLE
            withdraw!!.visibility = View.VISIBLE
            footerDetails!!.visibility = View.VISIBLE
        } else {
            textDepositAccount!!.text = "\u01110"
            topUp!!.visibility = View.GONE
            withdraw!!.visibility = View.GONE
            footerDetails!!.visibility = View.GONE
        }
        // Deposit and the footer row are shown in both cases, since startDeposit loads its own
        // balance.
        deposit!!.visibility = View.VISIBLE
        footer!!.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so onValueChanged fires only while this
        // screen is started.
        App.instance.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        App.instance.removeObserver(this)
    }

    /**
     * Refreshes for the two trigger keys, or for any key while refreshPending is set. The work is
     * posted to the UI thread because refreshAfterUpdate touches views, and the flag is cleared
     * right after posting.
     */
    override fun onValueChanged(key: String, value: Any?) {
        if ("trigger_balance_update" == key || "trigger_deposit_withdrawal" == key || refreshPending) {
            if (activity == null) return
            requireActivity().runOnUiThread { refreshAfterUpdate() }
            refreshPending = false
        }
    }

    /**
     * Takes the fifth, eighth and ninth components of Transaction by position. It opens order
     * details only for a non-empty orderId, while the analytics event is logged every time, with
     * an empty bundle otherwise.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val transaction = parent.getItemAtPosition(position) as Transaction
        val (_, _, _, _, rowId, _, _, type, orderId) = transaction
        val bundle = Bundle()
        if (!TextUtils.isEmpty(orderId)) {
            val intent = Intent(activity, OrderDetailActivity::class.java)
            intent.putExtra("order_id", orderId)
            startActivity(intent)
            bundle.putString("order_id", orderId)
            bundle.putString("transaction_type", type)
            bundle.putString("note", rowId)
        }
        AnalyticsTracker.logEventWithBundle("Balance", "transaction_btn", null, bundle)
    }


    /**
     * Returns the menu string resource id as this page's identifier.
     */
    override fun getCurrentPage(): Int {
        return R.string.menu_user_balance
    }

    override fun setCurrentPage(page: Int) {
        selectedPosition = page
    }

    override fun setPageCount(count: Int) {}

    /**
     * Home shows top-up, withdraw and deposit and consumes the press only when top-up is hidden;
     * otherwise default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (topUp!!.visibility == View.GONE) {
                topUp!!.visibility = View.VISIBLE
                withdraw!!.visibility = View.VISIBLE
                deposit!!.visibility = View.VISIBLE
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Page size for transaction requests; a shorter page marks the end of the history.
         */
        private const val TRANSACTION_DEFAULT_SIZE = 20
    }
}
