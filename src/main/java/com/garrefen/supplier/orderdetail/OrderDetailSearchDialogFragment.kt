/*
 * Shows a full-screen dialog that searches a list of route stops by tracking number as the user
 * types, lists the matching addresses, and reports a tapped stop to a listener. The stops go into
 * the fragment arguments in newInstance and are read back in onCreate, which also creates the Job
 * that scopes every search coroutine until onDestroy cancels it. Query text flows from the
 * SearchView listeners into launchSearch, which filters off the main thread. Before results are
 * shown, launchSearch checks that the query still matches the current text. SearchResultAdapter
 * shows a header row followed by one clickable row per matching stop.
 */
package com.garrefen.supplier.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderDetailSearchDialogFragment : DialogFragment(), CoroutineScope {
    /**
     * Stays null when the arguments lack the key, and then launchSearch returns without searching.
     */
    private var stops: ArrayList<RouteStop>? = null
    /**
     * Combines the per-instance job with Main so launched blocks can touch views, and cancelling
     * job stops pending searches; job is lateinit, so reading this before onCreate throws.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    private lateinit var job: Job
    private var listener: OnStopSelectedListener? = null
    /**
     * Assigned in onViewCreated before the query listeners are registered, so those listeners can
     * always use it.
     */
    private lateinit var adapter: SearchResultAdapter

    companion object {
        /**
         * The "stop_points" key must match the one read back in onCreate.
         */
        fun newInstance(stop: ArrayList<RouteStop>): OrderDetailSearchDialogFragment {
            val args = Bundle()
            args.putParcelableArrayList("stop_points", stop)
            val fragment = OrderDetailSearchDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The listener lives only in this instance. A stop click dismisses the dialog and then reports
     * the stop to it. A copy that the system re-creates (rotation, process restore) has no listener,
     * so onCreate closes it.
     */
    fun showWithListener(manager: FragmentManager, tag: String?, listener: OnStopSelectedListener) {
        // show only commits a transaction, so onCreate has not run yet and still sees the listener
        // set on the next line.
        super.show(manager, tag)
        this.listener = listener
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_slide
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh Job per onCreate, so coroutines never outlive this instance.
        job = Job()
        arguments?.apply {
            @Suppress("UNCHECKED_CAST") stops = getParcelableArrayList("stop_points")
        }
        if (savedInstanceState != null && listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ma_order_detail_search_dialog, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            // Opens the keyboard together with the dialog, and the focus request below routes
            // typing into the search field.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            setWindowAnimations(R.style.AppTheme_slide)
        }

        requireView().findViewById<SearchView>(R.id.searchView).requestFocusFromTouch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                dismiss()
            }
        }

        view.findViewById<RecyclerView>(R.id.resultRV).apply {
            layoutManager = LinearLayoutManager(this@OrderDetailSearchDialogFragment.context, RecyclerView.VERTICAL, false)
            // Starts with a null list so the row count is 0 until the first search.
            adapter = SearchResultAdapter(null).also {
                this@OrderDetailSearchDialogFragment.adapter = it
            }
        }

        view.findViewById<SearchView>(R.id.searchView).apply {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // An empty query clears the results and hides the empty message instead of
                    // searching; a null query does nothing.
                    if (query?.isEmpty() == true) {
                        ViewUtils.hide(requireView().findViewById(R.id.emptyTxt))
                        adapter.setStops(null)
                    } else if (query != null) {
                        // Submitting searches at once with no debounce, unlike a text change.
                        launchSearch(query, false)
                    }
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText?.isEmpty() == true) {
                        ViewUtils.hide(requireView().findViewById(R.id.emptyTxt))
                        adapter.setStops(null)
                    } else if (newText != null) {
                        launchSearch(newText, true)
                    }
                    return true
                }
            })
        }
    }

    private fun launchSearch(query: String, delayBeforeSearch: Boolean) {
        val searchStops = stops ?: return
        launch {
            if (delayBeforeSearch) {
                // Each keystroke launches its own coroutine; after 300 ms only the one whose query
                // still equals the field continues. Typing "a" then "ab" quickly: the "a"
                // coroutine wakes, sees "ab", and exits.
                delay(300)
            }
            // Skip the search if the text changed while waiting
            if (query != requireView().findViewById<SearchView>(R.id.searchView).query.toString()) {
                return@launch
            }
            // Case-insensitive substring test: query "AB12" matches tracking number "xab123"; one
            // matching tracking number is enough to keep the stop.
            val queryString = query.lowercase()
            // Filtering runs on Default to keep the main thread free; the key records which query
            // produced these matches.
            val searchResult = async(Dispatchers.Default) {
                val result = ArrayList<RouteStop>(1)
                result.addAll(searchStops.filter {
                    for (trackingNumber in it.trackingNumberList) {
                        if (trackingNumber.lowercase().contains(queryString)) {
                            return@filter true
                        }
                    }

                    return@filter false
                })
                SearchResult(query, result)
            }

            with(searchResult.await()) {
                // Drop stale results for an outdated query
                if (this.key != requireView().findViewById<SearchView>(R.id.searchView).query.toString()) {
                    return@launch
                }
                // An empty list shows the empty message, and the adapter then reports 0 rows, with
                // no header either.
                if (this.value.isEmpty()) {
                    ViewUtils.show(requireView().findViewById(R.id.emptyTxt))
                } else {
                    ViewUtils.hide(requireView().findViewById(R.id.emptyTxt))
                }
                adapter.setStops(this.value)
            }
        }
    }

    inner class SearchResultAdapter(
        private var stops: ArrayList<RouteStop>?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The layout ids double as view types, so onCreateViewHolder can inflate viewType
         * directly.
         */
        private val headerType = R.layout.ma_order_detail_search_dialog_result_header
        private val itemType = R.layout.ma_order_detail_search_dialog_result_item

        fun setStops(stops: ArrayList<RouteStop>?) {
            this.stops = stops
            notifyDataSetChanged()
        }

        // One extra row for the header when there are results
        override fun getItemCount(): Int {
            // Three stops give four rows; a null or empty list gives zero, so no header appears
            // alone.
            return stops?.run {
                return if (size > 0) {
                    size + 1
                } else {
                    0
                }
            } ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            // Position 0 is always the header; this is only asked when the count is above 0.
            if (position == 0) {
                return headerType
            }
            return itemType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is StopViewHolder) {
                // Subtracts one to skip the header: row 1 binds stops[0].
                val stop = stops!![position - 1]
                holder.itemView.findViewById<TextView>(R.id.addressTxt).apply {
                    text = stop.address
                    // The tag carries the stop so onStopClick can cast it back without a position
                    // lookup.
                    tag = stop
                    setOnClickListener { onStopClick(it) }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            // Any other view type gets a HeaderViewHolder, which onBindViewHolder leaves unbound.
            return if (viewType == itemType) {
                StopViewHolder(view)
            } else {
                HeaderViewHolder(view)
            }
        }

        private fun onStopClick(view: View) {
            // Dismisses first, then reports the stop; with no listener, the click only closes the
            // dialog.
            dismiss()
            this@OrderDetailSearchDialogFragment.listener?.onStopSelected(view.tag as RouteStop)
        }
    }

    inner class StopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * key is the query text the matches were computed for, compared against the live text before
     * display.
     */
    private data class SearchResult(val key: String, val value: ArrayList<RouteStop>)

    /**
     * Implemented by the caller passed to showWithListener, and called once per tapped stop.
     */
    interface OnStopSelectedListener {
        fun onStopSelected(stop: RouteStop)
    }
}
