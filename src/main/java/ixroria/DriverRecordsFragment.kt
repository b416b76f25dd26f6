package ixroria

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ErrorDialogs
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.model.Order
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.garrefen.supplier2.record.DriverRecordsViewModel
import kotlinx.coroutines.launch
import recordlist.RecordsFragCommon

/**
 * The driver's order history for one status (a tab of RecordsTabsFragment): pages of orders from
 * DriverRecordsViewModel, the next page when the list reaches its end, the order detail on a tap
 * (or, in a picker such as SelectHistoryActivity, the order handed back).
 * mode is the view model's filterType (0 = every order, otherwise the last 7 days).
 */
class DriverRecordsFragment : Hilt_DriverRecordsFragment(), OrderAdapter.OrderClickListener, ValueChangeListener {
    private val viewModel: DriverRecordsViewModel by viewModels()
    private val adapter = OrderAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_driver_records, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recordList)
        val emptyTxt = view.findViewById<TextView>(R.id.emptyTxt)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last row shows; the view model ignores the
                // call while a page is loading or after the last one.
                if (!recyclerView.canScrollVertically(1)) viewModel.loadOrders()
            }
        })
        viewModel.setFilter(arguments?.getString(ARG_STATUS), arguments?.getInt(ARG_MODE, 0) ?: 0)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateFlow.collect { state ->
                adapter.updateOrders(state.orders, state.doneLoading)
                emptyTxt.visibility = if (state.orders.isEmpty() && !state.loading) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errors.collect { ErrorDialogs.show(context, it, R.string.title_error) }
        }
        viewModel.reload()
        App.instance.addObserver(this)
    }

    override fun onDestroyView() {
        App.instance.removeObserver(this)
        super.onDestroyView()
    }

    override fun onValueChanged(key: String?, value: Any?) {
        runOnMainThread { viewModel.onEventReceived(key, value) }
    }

    override fun onOrderClick(order: Order?) {
        val id = order?.id ?: return
        // A picker host (the help screen's order choice) takes the order back instead.
        (activity as? RecordsFragCommon.OrderPickedCallback)?.let { return it.onOrderSelected(order) }
        startActivity(Intent(requireContext(), OrderDetailActivity::class.java).putExtra("order_id", id))
    }

    companion object {
        private const val ARG_STATUS = "status"
        private const val ARG_MODE = "mode"

        fun newInstance(status: String?, mode: Int = 0): DriverRecordsFragment {
            val fragment = DriverRecordsFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_STATUS, status)
                putInt(ARG_MODE, mode)
            }
            return fragment
        }
    }
}
