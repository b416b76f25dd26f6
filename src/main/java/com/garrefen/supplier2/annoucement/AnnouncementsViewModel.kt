/*
 * Loads a supplier's announcements as a paged list merged with locally synced ones, publishing the
 * result through a StateFlow and errors through a buffered channel. ensureLoaded or refresh starts
 * firstLoadAnnouncement, which syncs items into pendingAnnouncements sorted newest first and then
 * calls loadMore. Each page callback interleaves the fetched items with the pending ones by push
 * time, moves the offset forward, and marks loading finished when a page comes back short.
 * Featured items are kept in a separate list only while the first page is merged.
 */
package com.garrefen.supplier2.annoucement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.AnnouncementsUiState
import app.data.SupplierRepository
import app.network.ApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.garrefen.library.model.Announcement
import com.garrefen.library.model.ListOfAnnouncement
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class AnnouncementsViewModel @Inject constructor(
    private val supplierRepository: SupplierRepository
) : ViewModel() {

    private val _state = MutableStateFlow(AnnouncementsUiState())
    val state: StateFlow<AnnouncementsUiState> = _state

    private val _errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errors: Flow<Throwable> = _errorChannel.receiveAsFlow()

    /**
     * Makes ensureLoaded start the first load only once, while refresh reloads regardless.
     */
    private var isFirstLoad = true
    /**
     * Offset for the next fetch, counting only fetched items and not merged pending ones. Zero
     * makes the next success rebuild both lists.
     */
    private var loadedCount = 0
    private var announcements: MutableList<Announcement>? = null
    private var featuredAnnouncements: MutableList<Announcement>? = null
    /**
     * Synced items waiting to be merged, sorted newest first. The merge consumes them from the
     * front.
     */
    private val pendingAnnouncements = ArrayList<Announcement>()

    fun ensureLoaded() {
        if (isFirstLoad) {
            firstLoadAnnouncement()
            // Cleared right after the launch, since firstLoadAnnouncement returns before loading
            // completes.
            isFirstLoad = false
        }
    }

    fun refresh() {
        _state.update { it.copy(finishLoading = false) }
        // A zero offset makes the next onSuccess replace the lists instead of appending to them.
        loadedCount = 0
        firstLoadAnnouncement()
    }

    fun loadMore() {
        // Prevents overlapping fetches and requests made after the last page.
        if (_state.value.finishLoading || _state.value.isLoading) return
        _state.update { it.copy(isLoading = true) }

        supplierRepository.fetchAnnouncements(
            PAGE_SIZE,
            loadedCount,
            callback = object : ApiCallback<ListOfAnnouncement>() {
                override fun onSuccess(result: ListOfAnnouncement?) {
                    // Both lists are recreated on the first page, so a refresh drops the old
                    // content.
                    if ((loadedCount == 0) || (announcements == null)) {
                        announcements = mutableListOf()
                    }
                    if ((loadedCount == 0) || (featuredAnnouncements == null)) {
                        featuredAnnouncements = mutableListOf()
                    }

                    val list = result?.announcements
                    if (list.isNullOrEmpty()) {
                        // An empty page means nothing older is left to fetch, so all remaining
                        // pending items go at the end.
                        announcements?.addAll(pendingAnnouncements)
                        pendingAnnouncements.clear()
                    } else {
                        // The merge removes items from its argument, so it gets a copy. It runs
                        // before loadedCount grows, so featured items on the first page still see
                        // zero.
                        mergeAnnouncements(ArrayList(list))
                        loadedCount += list.size
                        // A short page is the last one, so the remaining pending items are older
                        // than everything fetched and go at the end.
                        if (list.size < PAGE_SIZE) {
                            announcements?.addAll(pendingAnnouncements)
                            pendingAnnouncements.clear()
                        }
                    }

                    _state.update {
                        it.copy(
                            featured = featuredAnnouncements,
                            announcements = announcements
                        )
                    }

                    // A null result counts as size 0. A page of 7 with PAGE_SIZE 10 also ends
                    // loading.
                    if ((list?.size ?: 0) < PAGE_SIZE) {
                        _state.update { it.copy(finishLoading = true) }
                    }
                }

                override fun onStart() {
                    updateEmptyState()
                    _state.update { it.copy(isLoading = false) }
                }

                override fun onError(error: Throwable): Boolean {
                    super.onError(error)
                    // Setting finishLoading stops further loadMore calls until refresh clears it.
                    _state.update { it.copy(finishLoading = true) }
                    emitError(error)
                    return true
                }
            }
        )
    }

    private fun firstLoadAnnouncement() {
        viewModelScope.launch {
            try {
                pendingAnnouncements.clear()
                // The sync runs on IO, but the pending list is only changed on Main.
                withContext(Dispatchers.IO) {
                    val list = supplierRepository.syncAnnouncements()
                    withContext(Dispatchers.Main) {
                        pendingAnnouncements.addAll(list)
                        if (pendingAnnouncements.size > 1) {
                            pendingAnnouncements.sortWith(PushTimeComparator())
                        }
                    }
                }
            } catch (e: Exception) {
                // A failed sync still falls through to loadMore, with the pending list already
                // empty.
                emitError(e)
                e.printStackTrace()
            }
            loadMore()
        }
    }

    // Interleaves fetched announcements with pending ones, newest push time first.
    fun mergeAnnouncements(values: ArrayList<Announcement>) {
        if (pendingAnnouncements.size == 0) {
            values.forEach { addAnnouncement(it) }
            return
        }
        // Worked case: fetched push times [9,5] and pending [7,3]. 9 is at least 7, so 9 is added.
        // 5 is less than 7, so pending 7 is added. Then 5 is added. Pending 3 waits for a later
        // page. On equal times the fetched item goes first.
        while (pendingAnnouncements.isNotEmpty() && values.isNotEmpty()) {
            while (values.isNotEmpty()) {
                val announcement = values[0]
                val mainAnn = pendingAnnouncements[0]
                if (announcement.pushTime >= mainAnn.pushTime) {
                    addAnnouncement(announcement)
                    values.remove(announcement)
                } else {
                    announcements?.add(mainAnn)
                    pendingAnnouncements.remove(mainAnn)
                    break
                }
            }
        }
        // Fetched items left over once the pending list runs out keep their order.
        values.forEach { addAnnouncement(it) }
    }

    private fun addAnnouncement(ann: Announcement) {
        if (ann.isFeatured) {
            // Featured items are kept apart only during the first page. On later pages they join
            // the main list.
            if (loadedCount == 0) {
                featuredAnnouncements?.add(ann)
            } else {
                announcements?.add(ann)
            }
        } else {
            announcements?.add(ann)
        }
    }

    private fun updateEmptyState() {
        // A list still null before the first success counts as empty.
        val isEmpty = announcements.isNullOrEmpty()
        _state.update { it.copy(isEmpty = isEmpty) }
    }

    private fun emitError(throwable: Throwable) {
        // Sending happens in a coroutine, so callers never suspend. The buffered channel holds
        // errors until a collector reads them.
        viewModelScope.launch { _errorChannel.send(throwable) }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }

    // Orders announcements by descending push time.
    private class PushTimeComparator : Comparator<Announcement> {
        override fun compare(lhs: Announcement, rhs: Announcement): Int {
            // The arguments are swapped so that later push times sort first.
            return compareValues(rhs.pushTime, lhs.pushTime)
        }
    }
}
