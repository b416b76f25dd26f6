/*
 * Shows banks in a grid and switches to a search result list or an empty view as the user
 * searches, opening the detail screen for a tapped bank. onViewCreated creates both adapters,
 * launches coroutines that collect the activity-scoped view model's bank-list and search flows,
 * and then requests the banks. The search box starts searches from its text watcher and its focus
 * listener. Every showState call makes exactly one of grid, result list and empty view visible.
 */
package com.garrefen.supplier2.bank

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.GridSearchBinding
import app.dialogs.AhaErrorDialog
import app.result.Outcome
import app.util.ToastHelper
import app.util.setVisible
import app.util2.CountdownTimers
import app.util.AndroidUtils
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.supplier.BankResponseData
import com.garrefen.library.model.supplier.BankResponseDataItem
import com.garrefen.library.widget.TextWatcherAdapter
import com.garrefen.supplier.R
import kotlinx.coroutines.launch
import app.util.Logger2 as Logging
import androidx.navigation.fragment.NavHostFragment

class ListBankFragment : ListBankFragmentBase() {

    /**
     * Scoped to the activity, so this BankViewModel and its flows are shared with other fragments
     * of that activity and outlive this fragment's view.
     */
    private val viewModelDelegate = activityViewModels<BankViewModel>()
    private val viewModel: BankViewModel get() = viewModelDelegate.value
    private lateinit var banksAdapter: BankAdapter
    private lateinit var bankSearchingAdapter: BankSearchAdapter
    /**
     * Set only from onCreateView to onDestroyView, and cleared there so the destroyed views are
     * not held.
     */
    private var binding: GridSearchBinding? = null
    /**
     * Throws NullPointerException whenever binding is null, for example in a callback that arrives
     * after onDestroyView.
     */
    private val safeBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GridSearchBinding.inflate(inflater, container, false)
        return safeBinding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logging.d("bankTrack", "onViewCreated")
        // Both adapters must exist before collectEvents, because its collectors call setData on
        // these lateinit fields.
        setupBanksGrid()
        setupSearchList()
        collectEvents()
        loadBanks()
        showState(true, false, false)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun setupBanksGrid() {
        banksAdapter = BankAdapter(requireContext())
        safeBinding.gridView.adapter = banksAdapter
        // Grid taps and search-list taps both end in openBank, so either view opens the same
        // detail screen.
        banksAdapter.setClickListener(object : BankAdapter.OnBankClickListener {
            override fun onItemClick(item: BankResponseDataItem) {
                Logging.d("bankTrack", item.toString())
                openBank(item)
            }
        })
    }

    private fun setupSearchList() {
        bankSearchingAdapter = BankSearchAdapter(requireContext())
        safeBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        safeBinding.recyclerView.adapter = bankSearchingAdapter
        bankSearchingAdapter.setOnBankClickListener(object : BankSearchAdapter.BankSearchClickListener {
            override fun onBankClick(item: BankResponseDataItem) {
                openBank(item)
            }
        })
    }

    /**
     * refreshLayout holds the grid, recyclerView the search results and contentLayout the empty
     * view; a search that returns no banks calls (false, false, true).
     */
    private fun showState(isBankList: Boolean, isSearchList: Boolean, isEmpty: Boolean) {
        safeBinding.refreshLayout.setVisible(isBankList)
        safeBinding.recyclerView.setVisible(isSearchList)
        safeBinding.contentLayout.setVisible(isEmpty)
    }

    private fun openBank(item: BankResponseDataItem) {
        val navController = NavHostFragment.findNavController(this)
        val bundle = Bundle()
        // The destination receives bank_id and name_vi under the same key names.
        bundle.putString("bank_id", item.bank_id)
        bundle.putString("name_vi", item.name_vi)
        navController.navigate(R.id.action_list_bank_to_info_bank, bundle)
    }

    private fun loadBanks() {
        viewModel.loadBankList()
    }

    private fun refreshBanks() {
        // The spinner is turned off by the countdown of 1000, not by the load finishing.
        safeBinding.refreshLayout.isRefreshing = true
        loadBanks()
        CountdownTimers.startCountdown(1000) {
            safeBinding.refreshLayout.isRefreshing = false
        }
    }

    private fun collectEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            Logging.d("bankTrack", "launch - collect- thread: " + Thread.currentThread().name)
            // Flag drives the loading state, Failure opens the error dialog only when it has a
            // cause, and Success updates the grid only if its value is a BankResponseData; any
            // other outcome is ignored.
            viewModel.bankListFlow.collect {
                when (it) {
                    is Outcome.Flag -> {
                        setLoading(it.flag)
                    }
                    is Outcome.Failure -> {
                        it.cause?.let { cause ->
                            showError(cause)
                        }
                    }
                    is Outcome.Success<*> -> {
                        (it.value as? BankResponseData)?.let { banks ->
                            banksAdapter.setData(
                                banks
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
        // A separate coroutine is needed, since collect suspends and would hold up anything placed
        // after it in the first one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchResultFlow.collect {
                // Loading flags are dropped here, so typing shows no loading state.
                if (it is Outcome.Flag) {
                    return@collect
                }
                if (it is Outcome.Failure) {
                    ToastHelper.showError(
                        requireContext(),
                        getString(R.string.text_oop_something_went_wrong)
                    )
                } else if (it is Outcome.Success<*>) {
                    (it.value as? BankResponseData)?.let { banks ->
                        Logging.d("bankTrack", "search success - update UI - ${banks.size} ")
                        // Zero results show the empty view and leave the adapter's previous data
                        // in place.
                        if (banks.isNotEmpty()) {
                            showState(false, true, false)
                            bankSearchingAdapter.setData(banks)
                        } else {
                            showState(false, false, true)
                        }
                    }
                }
            }
        }
        // Gaining focus shows the result list and searches the current text; losing focus goes
        // back to the grid only when the box is empty, otherwise it keeps the list and searches
        // again.
        safeBinding.searchView.setOnFocusListener { isFocusSearch ->
            Logging.d("bankTrack", "isFocusSearch :" + isFocusSearch)
            if (isFocusSearch) {
                showState(false, true, false)
                viewModel.searchBanks(safeBinding.searchView.getText())
            } else {
                if (safeBinding.searchView.getText().isEmpty()) {
                    showState(true, false, false)
                } else {
                    showState(false, true, false)
                    viewModel.searchBanks(safeBinding.searchView.getText())
                }
            }
        }
        // Search or Done hides the keyboard and clears focus and returns true to mark the action
        // handled; any other action returns false.
        safeBinding.searchView.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_DONE -> {
                    AndroidUtils.hideKeyboardForView(requireActivity(), requireView())
                    safeBinding.searchView.clearFocus()
                    true
                }
                else -> false
            }
        }

        safeBinding.searchView.addTextWatcher(object : TextWatcherAdapter() {
            override fun afterTextChanged(searchKeyEditable: Editable?) {
                searchKeyEditable?.let {
                    Logging.d("bankTrack", "search key $searchKeyEditable")
                    // Every text change searches with the trimmed text; a null Editable is
                    // skipped.
                    viewModel.searchBanks(searchKeyEditable.toString().trim())
                }
            }
        })

        safeBinding.refreshLayout.setOnRefreshListener {
            refreshBanks()
        }
        // Runs after the listeners are attached, so the box starts empty each time the view is
        // created.
        safeBinding.searchView.setText("")
    }

    private fun showError(e: Throwable) {
        val bundle = Bundle()
        // The title comes from the message of the error's own cause and the body from the error's
        // message; either one becomes empty text when null.
        bundle.putString("error_title", e.cause?.message.orEmpty())
        bundle.putString("error_msg", e.message.orEmpty())
        bundle.putString(
            "error_positive_button_title",
            requireContext().getString(R.string.all_close)
        )
        // Shown with childFragmentManager, so the dialog belongs to this fragment.
        AhaErrorDialog.show(childFragmentManager, bundle, null)
    }

}
