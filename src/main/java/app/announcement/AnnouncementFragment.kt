/*
 * Shows a pull-to-refresh list of announcements driven by a view model, switching between a list
 * container and an empty-state container. onViewCreated wires both refresh layouts to onRefresh
 * and builds the list with a scroll listener that requests more items at the end. It then starts
 * two collectors tied to the view lifecycle, one rendering state and one showing errors. App-wide
 * value changes for the announcement trigger cause the same refresh as a swipe, and selecting an
 * item marks it read, opens its detail screen and logs an event.
 */
package app.announcement

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.model.Announcement
import com.garrefen.supplier.App
import com.garrefen.supplier.ProgressView
import com.garrefen.supplier.R
import com.garrefen.supplier.announcement.AnnouncementDetailActivity
import com.garrefen.supplier2.annoucement.AnnouncementsViewModel
import app.analytics.AnalyticsTracker
import app.util.ErrorDialogs
import kotlinx.coroutines.launch

class AnnouncementFragment : BaseAnnouncementsFragment(), ProgressView, SwipeRefreshLayout.OnRefreshListener, ValueChangeListener, AnnouncementsAdapter.Listener {

    /**
     * Scoped to this fragment, so the same view model and its state are reused when the view is
     * recreated.
     */
    private val viewModel by viewModels<AnnouncementsViewModel>()

    private var screenWidth = 0

    private var emptyView: TextView? = null
    private var adapter: AnnouncementsAdapter? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Shown instead of the list when the state is empty; both layouts call onRefresh, so pulling
     * works in either case.
     */
    private var emptyStateRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Always page 0; more items come through loadMore when scrolling reaches the end.
     */
    override fun getCurrentPage(): Int = 0

    // Returns 0 when the activity or its display is not available
    private fun calculateScreenWidth(): Int {
        val display = activity?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        return size.x
    }

    override fun setPageCount(pageCount: Int) {
        // intentionally blank
    }

    override fun setCurrentPage(currentPage: Int) {
        // intentionally blank
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Called before inflation, so the layout is built after the app language update.
        App.instance.updateLanguageApp()
        return LayoutInflater.from(activity).inflate(R.layout.fragment_announcements, container, false)
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenWidth = calculateScreenWidth()
        emptyView = view.findViewById(R.id.empty_view)
        swipeRefreshLayout = view.findViewById(R.id.swipe_container)
        swipeRefreshLayout!!.setColorSchemeResources(R.color.garrefen_primary_500)
        swipeRefreshLayout!!.setOnRefreshListener(this)
        // The list container starts hidden; the first collected state decides which container
        // becomes visible.
        swipeRefreshLayout!!.visibility = View.GONE
        emptyStateRefreshLayout = view.findViewById(R.id.empty_state_container)
        emptyStateRefreshLayout!!.setOnRefreshListener(this)
        emptyStateRefreshLayout!!.setColorSchemeResources(R.color.garrefen_primary_500)
        setUpRecyclerView()
        setUpUiState()
        AnalyticsTracker.trackScreen("News")
        viewModel.ensureLoaded()
    }

    private fun setUpRecyclerView() {
        // setup recyclerview
        adapter = AnnouncementsAdapter(this@AnnouncementFragment)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The fragment's view is already assigned when onViewCreated runs, so this lookup finds
        // the list here.
        listAnnouncement!!.layoutManager = layoutManager
        listAnnouncement!!.adapter = adapter
        listAnnouncement!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val itemCount = adapter?.itemCount ?: 0
                // With 10 items, a last fully visible position of 9 calls loadMore, while 8
                // returns. With 0 items both sides are -1, so only itemCount <= 0 stops a load.
                // This runs on every scroll state change, so loadMore can be called more than once
                // while the end stays visible.
                if (layoutManager.findLastCompletelyVisibleItemPosition() != itemCount - 1 || itemCount <= 0) {
                    return
                }
                viewModel.loadMore()
            }
        })
    }

    private fun setUpUiState() {
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the current
            // state when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    updateEmptyState(state.isEmpty)
                    updateRefreshing(state.isLoading)
                    // Deferred to the list's message queue. If the list is already gone, the call
                    // is skipped and no data is set.
                    listAnnouncement?.post {
                        adapter?.setData(
                            state.announcements,
                            state.featured,
                            state.finishLoading,
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Kept in a separate coroutine so waiting for errors does not block state
                // rendering; each emitted error opens a dialog.
                viewModel.errors.collect { error -> ErrorDialogs.showError(context, error, 2132019287) }
            }
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            swipeRefreshLayout?.visibility = View.GONE
            emptyStateRefreshLayout?.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout?.visibility = View.VISIBLE
            emptyStateRefreshLayout?.visibility = View.GONE
        }
    }

    private fun updateRefreshing(isLoading: Boolean) {
        // Only clears the spinner; SwipeRefreshLayout shows it on its own when the user pulls.
        if (!isLoading) {
            swipeRefreshLayout?.isRefreshing = false
            emptyStateRefreshLayout?.isRefreshing = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers for the app-wide value changes handled in onValueChanged.
        App.instance.addObserver(this)
    }

    override fun onDestroy() {
        App.instance.removeObserver(this)
        super.onDestroy()
    }

    override fun onValueChanged(field: String?, value: Any?) {
        // Hops to the UI thread before checking the field. Nothing happens without an activity,
        // and the value argument is ignored.
        activity?.runOnUiThread {
            if (App.announcementTrigger == field) {
                this.onRefresh()
            }
        }
    }

    override fun onItemSelected(announcement: Announcement) {
        activity?.also {
            // Cleared on the passed object before the detail screen starts.
            announcement.isUnread = false
            AnnouncementDetailActivity.start(it, announcement)
            AnalyticsTracker.trackEvent("News", "details_show", null, Bundle().apply {
                putString("title", announcement.title)
                putString("_id", announcement.id)
                putDouble("create_time", announcement.time)
                putBoolean("is_featured", announcement.isFeatured)
                // False for a null, empty or whitespace-only url.
                putBoolean("show_learn_more", !announcement.url.isNullOrBlank())
            })
        }
    }

}

/**
 * Looks the list up on each access and is null whenever the fragment has no view.
 */
private val AnnouncementFragment.listAnnouncement: RecyclerView? get() = view?.findViewById(R.id.listAnnouncement)
