/*
 * Hosts the tasks screen, swapping the child in R.id.root between a task list and a task map. It
 * also keeps a surge banner in step with incentive-area data. The current tab lives in the
 * companion object, so all instances share it; it is also saved in the instance state and picks
 * the first child in onCreateView. DataController callbacks load incentive data, and
 * RefreshHandler schedules reloads and rotates banner messages when several surges apply. The
 * options menu reflects which child is showing and whether newer incentive data was seen.
 */
package com.garrefen.supplier.task

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.DataController
import com.garrefen.library.model.IncentiveAreas
import com.garrefen.supplier.App
import com.garrefen.supplier.ProgressView
import com.garrefen.supplier.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import java.lang.ref.WeakReference
import javax.inject.Inject
import app.network.ApiCallback
import app.supplier.tasks.TasksV1Fragment

class TasksContainerFragment : HiltTaskFragment(), ProgressView {

    /**
     * Used only in loadIncentiveAreas, to choose between the cached and the fetched incentive
     * data.
     */
    @Inject
    lateinit var dataController: DataController

    /**
     * Created lazily the first time it is needed and then reused, so switching back and forth puts
     * the same instance into the container.
     */
    private var tasksFragment: TasksV1Fragment? = null

    /**
     * Compared by identity (===) with the list and map fields. That comparison decides which menu
     * to inflate and whether a switch commits a transaction.
     */
    private var currentFragment: Fragment? = null

    private var lastPosition: Int = 0

    /**
     * Created lazily through TaskMapFragment.create() and reused on every later switch to the map.
     */
    private var mapsFragment: TaskMapFragment? = null

    private var surgeTextView: TextView? = null

    /**
     * Replaced on every cache callback, even with null, and on every non-null success.
     * updateSurgeView reads it to decide the banner state.
     */
    private var incentiveAreas: IncentiveAreas? = null

    /**
     * Loaded on the first hide and reused afterwards, so its listener is attached only once.
     */
    private var hideAnimation: Animation? = null

    /**
     * Set when the remote timestamp is newer than the saved incentive update time. It selects the
     * new-data menu while the list is showing and is cleared whenever the map is opened.
     */
    private var hasNewData: Boolean = false

    private var newDataListener: ValueEventListener? = null

    /**
     * The handler reaches this fragment only through a weak reference, so delayed messages still
     * queued do not hold it strongly.
     */
    private val refreshHandler: RefreshHandler = RefreshHandler(this)

    private val unitValue: Unit
        get() {
        }

    private fun invalidateMenu() {
        if (activity != null) {
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Pops the next surge message and fades it in. When the fade ends, it queues
     * HIDE_SURGE_MESSAGE 5 s later, replacing any one already queued, so each message stays up 5 s
     * before hideSurgeBanner runs. A detached fragment, a null surge or empty text makes the
     * banner GONE instead. That ends the rotation, because hideSurgeBanner acts only on a VISIBLE
     * banner.
     */
    private fun showSurgeMessage() {
        // incentiveAreas must be non-null here; updateSurgeView, the caller, checks it first.
        val surge = incentiveAreas!!.popMessage()
        if (activity == null || surge == null || TextUtils.isEmpty(surge.message)) {
            surgeTextView!!.visibility = View.GONE
            return
        }

        surgeTextView!!.text = surge.message
        val fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        fadeInAnimation
            .setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(p0: Animation) {
                    if (refreshHandler.hasMessages(HIDE_SURGE_MESSAGE)) {
                        refreshHandler.removeMessages(HIDE_SURGE_MESSAGE)
                    }
                    refreshHandler.sendEmptyMessageDelayed(HIDE_SURGE_MESSAGE, 5000L)
                }

                override fun onAnimationRepeat(p0: Animation) {
                    // Ignore
                }

                override fun onAnimationStart(p0: Animation) {
                    // Visibility changes only when the fade actually starts, so the banner never
                    // appears before its animation.
                    surgeTextView!!.visibility = View.VISIBLE
                }
            })
        surgeTextView!!.startAnimation(fadeInAnimation)
    }

    /**
     * Chooses banner behaviour from the count of valid surges: none hides it, one shows its
     * message statically, and more than one rotates. During rotation, a visible banner is slid
     * away by hideSurgeBanner, whose end callback marks it INVISIBLE and calls back here. This
     * pass then sees it not visible and shows the next popped message. After 5 s the handler hides
     * it again, repeating the loop.
     */
    private fun updateSurgeView() {
        if (incentiveAreas != null) {
            val validSurges = incentiveAreas!!.getValidSurges()
            if (validSurges.size == 1) {
                val surge = validSurges[0]

                if (surge == null || TextUtils.isEmpty(surge.message)) {
                    surgeTextView!!.visibility = View.GONE
                } else {
                    surgeTextView!!.text = surge.message
                    surgeTextView!!.visibility = View.VISIBLE
                }
            } else {
                if (validSurges.size > 1) {
                    if (surgeTextView!!.visibility == View.VISIBLE) {
                        hideSurgeBanner()
                    } else {
                        showSurgeMessage()
                    }
                } else {
                    surgeTextView!!.visibility = View.GONE
                }
            }
        } else {
            surgeTextView!!.visibility = View.GONE
        }
    }

    override fun setCurrentPage(page: Int) {
        lastPosition = page
    }

    override fun setPageCount(count: Int) {
        // Ignore
    }

    /**
     * Returns the title string resource id, not the page index stored by setCurrentPage.
     */
    override fun getCurrentPage(): Int {
        return R.string.title_tasks
    }

    /**
     * Does nothing while there is no activity or the shared switchEnabled flag is off. It commits
     * only when the requested child differs from the current one. Any exception is caught and
     * printed rather than propagated to the caller.
     */
    fun switchFragment(switchToMaps: Boolean) {
        try {
            if (activity != null && switchEnabled) {
                if (!switchToMaps) {
                    if (tasksFragment == null) {
                        tasksFragment = TasksV1Fragment()
                    }
                    if (currentFragment !== tasksFragment) {
                        // The map child releases its resources before the list replaces it.
                        if (currentFragment is TaskMapFragment) {
                            (currentFragment as TaskMapFragment).releaseResources()
                        }

                        currentFragment = tasksFragment
                        currentTab = 1
                        // commitAllowingStateLoss lets the replacement proceed even after the
                        // host's state has been saved.
                        childFragmentManager
                            .beginTransaction()
                            .replace(R.id.root, currentFragment!!)
                            .commitAllowingStateLoss()
                        invalidateMenu()
                        AnalyticsTracker.logEvent("NewOrder", "to_tasks_menu_switch_btn", null)
                    }
                } else {
                    if (mapsFragment == null) {
                        mapsFragment = TaskMapFragment.create()
                    }

                    if (currentFragment !== mapsFragment) {
                        currentFragment = mapsFragment
                        currentTab = 2
                        childFragmentManager
                            .beginTransaction()
                            .replace(R.id.root, currentFragment!!)
                            .commitAllowingStateLoss()
                        invalidateMenu()
                        // Opening the map clears the new-data flag, so the list menu shows its
                        // plain variant the next time it is built.
                        hasNewData = false
                        AnalyticsTracker.logEvent("NewOrder", "to_maps_menu_switch_btn", null)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun setTasksLoading(isRefreshing: Boolean) {
        if (tasksFragment != null && tasksFragment != null) {
            tasksFragment!!.setSwipeRefreshingSafe(isRefreshing)
        }
    }

    fun finishTasksRefresh() {
        if (tasksFragment != null) {
            tasksFragment!!.resetState()
        }
    }

    fun refreshMaps() {
        if (currentFragment is TaskMapFragment) {
            (currentFragment as TaskMapFragment).resetState()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Any child other than the list instance, the map included, gets the map menu.
        if (currentFragment === tasksFragment) {
            if (hasNewData) {
                inflater.inflate(R.menu.menu_tasks_new, menu)
            } else {
                inflater.inflate(R.menu.menu_tasks, menu)
            }
        } else {
            inflater.inflate(R.menu.menu_maps, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tasks_container, container, false)
        surgeTextView = view.findViewById<View>(R.id.txtSurgeMessage) as TextView

        // Restores the tab saved in onSaveInstanceState, defaulting to the list (1) when the key
        // is absent.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(CURRENT_TASK_KEY, 1)
        }

        newDataListener =
            object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    //Ignore.
                }

                override fun onDataChange(timestamp: DataSnapshot) {
                    // The snapshot value is cast to Long and compared with the locally saved
                    // incentive update time. A larger remote value means new data and rebuilds the
                    // menu.
                    val lastIncentiveUpdate = timestamp.value as Long
                    val lastSavedUpdateTime = App.instance.getIncentiveUpdateTime()
                    val hasUpdate = lastSavedUpdateTime < lastIncentiveUpdate

                    if (hasUpdate) {
                        hasNewData = true
                        invalidateMenu()
                    }

                    if (refreshHandler.hasMessages(UPDATE_INCENTIVE)) {
                        refreshHandler.removeMessages(UPDATE_INCENTIVE)
                    }

                    // Reloads after a random delay from 0 to just under 10 s; for example,
                    // Math.random() of 0.42 gives 4200 ms. The reload replaces any one already
                    // queued. hasNewData travels in message.obj and becomes the loadFromCache
                    // argument inside RefreshHandler.
                    refreshHandler
                        .sendMessageDelayed(
                            refreshHandler.obtainMessage(UPDATE_INCENTIVE, hasNewData),
                            (Math.random() * 10 * 1000).toLong()
                        )
                }
            }

        // Tab 1 selects the list and tab 2 the map. The chosen child is committed with commit(),
        // unlike the switch and menu paths, which allow state loss.
        when (currentTab) {
            1 -> {
                if (tasksFragment == null) {
                    tasksFragment = TasksV1Fragment()
                }

                currentFragment = tasksFragment
            }
            2 -> {
                if (mapsFragment == null) {
                    mapsFragment = TaskMapFragment.create()
                }

                currentFragment = mapsFragment
            }
        }

        childFragmentManager
            .beginTransaction()
            .replace(R.id.root, currentFragment!!)
            .commit()
        setHasOptionsMenu(true)
        unitValue
        AnalyticsTracker.logScreen("NewOrder")
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Menu items replace the child without the identity check or the switchEnabled guard used in
     * switchFragment. The method then returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_maps -> {
                if (mapsFragment == null) {
                    mapsFragment = TaskMapFragment.create()
                }

                currentFragment = mapsFragment
                currentTab = 2
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.root, currentFragment!!)
                    .commitAllowingStateLoss()
                invalidateMenu()
                hasNewData = false
                AnalyticsTracker.logEvent("NewOrder", "to_maps_menu_switch_btn", null)
            }
            R.id.menu_tasks -> {
                if (tasksFragment == null) {
                    tasksFragment = TasksV1Fragment()
                }
                currentFragment = tasksFragment
                currentTab = 1
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.root, currentFragment!!)
                    .commitAllowingStateLoss()
                invalidateMenu()
                AnalyticsTracker.logEvent("NewOrder", "to_tasks_menu_switch_btn", null)
            }
            else -> {
                // Ignore
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The tab index is the only state written here, and onCreateView reads it back.
        outState.putInt(CURRENT_TASK_KEY, currentTab)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    fun resumeMaps() {
        if (currentFragment is TaskMapFragment) {
            (currentFragment as TaskMapFragment).enableHeatmap()
        }
    }

    fun noopRefresh() {
        // Ignore
    }

    /**
     * With loadFromCache true the data comes through getIncentiveAreas, otherwise through
     * fetchIncentiveAreas. Both data callbacks store the result, schedule the next
     * UPDATE_INCENTIVE at the data's nextRefreshTime and refresh the banner.
     */
    fun loadIncentiveAreas(loadFromCache: Boolean) {
        val callback: ApiCallback<IncentiveAreas?> =
            object : ApiCallback<IncentiveAreas?>() {
                override fun onStart() {
                    // Ignore
                }

                override fun onData(cache: IncentiveAreas?) {
                    super.onData(cache)
                    incentiveAreas = cache
                    // nextRefreshTime is treated as seconds against the millisecond clock, so a
                    // value 90 s ahead of now gives a nextCheck of 90000. A null cache returns
                    // right after clearing incentiveAreas, and a time already past schedules
                    // nothing.
                    val nextCheck = (cache ?: return).nextRefreshTime * 1000 - System.currentTimeMillis()
                    if (nextCheck > 0) {
                        if (refreshHandler.hasMessages(UPDATE_INCENTIVE)) {
                            refreshHandler.removeMessages(UPDATE_INCENTIVE)
                        }
                        refreshHandler.sendEmptyMessageDelayed(UPDATE_INCENTIVE, nextCheck)
                    }
                    updateSurgeView()
                }

                // A null result returns at once, leaving the previous areas and any queued reload
                // untouched.
                override fun onSuccess(demandAreas: IncentiveAreas?) {
                    demandAreas ?: return
                    incentiveAreas = demandAreas
                    val nextCheck = demandAreas.nextRefreshTime * 1000 - System.currentTimeMillis()
                    if (nextCheck > 0) {
                        if (refreshHandler.hasMessages(UPDATE_INCENTIVE)) {
                            refreshHandler.removeMessages(UPDATE_INCENTIVE)
                        }
                        refreshHandler.sendEmptyMessageDelayed(UPDATE_INCENTIVE, nextCheck)
                    }

                    updateSurgeView()
                }

                // On failure the banner is hidden and true is returned to the callback.
                override fun onError(ex: Throwable): Boolean {
                    super.onError(ex)
                    surgeTextView!!.visibility = View.GONE
                    return true
                }
            }
        if (loadFromCache) {
            dataController.getIncentiveAreas(callback)
        } else {
            dataController.fetchIncentiveAreas(callback)
        }
    }

    /**
     * Slides a visible banner up. The end callback sets it INVISIBLE rather than GONE and re-runs
     * updateSurgeView, which continues the rotation.
     */
    fun hideSurgeBanner() {
        if (activity != null && surgeTextView!!.visibility == View.VISIBLE) {
            if (hideAnimation == null) {
                hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up)
                if (hideAnimation != null) {
                    hideAnimation!!
                        .setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                                // Ignore
                            }

                            override fun onAnimationEnd(animation: Animation) {
                                surgeTextView!!.visibility = View.INVISIBLE
                                updateSurgeView()
                            }

                            override fun onAnimationRepeat(animation: Animation) {
                                // Ignore
                            }
                        })
                }
            }
            surgeTextView!!.startAnimation(hideAnimation)
        }
    }

    /**
     * True only when the list fragment exists, is visible and also reports isLoading().
     */
    val isTasksVisible: Boolean
        get() = (tasksFragment != null && tasksFragment!!.isVisible == true && (if (tasksFragment != null) tasksFragment!!.isLoading() else null) == true)

    fun resetTasksView() {
        tasksFragment?.updateSuspendedStatus()
    }

    /**
     * Handler() with no argument uses the looper of the constructing thread, here the one creating
     * the fragment. Messages that arrive after the fragment is no longer reachable are dropped.
     */
    class RefreshHandler(fragment: TasksContainerFragment) :
        Handler() {

        private val fragmentRef: WeakReference<TasksContainerFragment> = WeakReference(fragment)

        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            when (message.what) {
                UPDATE_INCENTIVE ->
                    if (fragmentRef.get() != null) {
                        val refreshFragment = fragmentRef.get()

                        // Only a Boolean true in obj loads from the cache. Empty messages from the
                        // data callbacks have a null obj and therefore fetch.
                        refreshFragment!!.loadIncentiveAreas(
                            message.obj is Boolean && message.obj as Boolean
                        )
                    }
                HIDE_SURGE_MESSAGE ->
                    if (fragmentRef.get() != null) {
                        fragmentRef.get()!!.hideSurgeBanner()
                    }
                else -> {
                    // Ignore
                }
            }
        }
    }

    companion object {
        private const val HIDE_SURGE_MESSAGE = 124

        private const val UPDATE_INCENTIVE = 123

        private const val CURRENT_TASK_KEY = "current_task"

        /**
         * Static and shared by every instance. setCurrentTab and setSwitchEnabled let other code
         * change these values before the next view creation or switch.
         */
        private var currentTab = 1

        private var switchEnabled: Boolean = true

        fun setCurrentTab(tabIndex: Int) {
            currentTab = tabIndex
        }

        fun getCurrentTab(): Int {
            return currentTab
        }

        fun setSwitchEnabled(enabled: Boolean) {
            switchEnabled = enabled
        }

        fun newInstance(): TasksContainerFragment {
            return TasksContainerFragment()
        }
    }
}
