/*
 * Shows records in two tabs, completed and cancelled, each a DriverRecordsFragment built with the
 * mode from the arguments. Only mode 1 attaches the pager adapter and links the tab bar to it.
 * View creation, onPageSelected and onTabSelected each ask the host to sync its online state when
 * the host is SupplierMainActivity, and the last two report analytics events.
 */
package app.more

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsTracker
import com.garrefen.supplier.App
import com.garrefen.supplier.ProgressView
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import com.google.android.material.tabs.TabLayout
import ixroria.DriverRecordsFragment
import java.util.Locale

class RecordsTabsFragment : Fragment(), ViewPager.OnPageChangeListener, ProgressView, TabLayout.OnTabSelectedListener {

  private var viewPager: ViewPager? = null
  private var tabTitles: Array<String>? = null
  private var pagerAdapter: RecordsPagerAdapter? = null
  private var tabLayout: TabLayout? = null
  private var completedFragment: DriverRecordsFragment? = null
  private var cancelledFragment: DriverRecordsFragment? = null
  private var currentTab = -1
  private var mode = 0

  override fun setCurrentPage(position: Int) {
    currentTab = position
  }

  /**
   * The argument is used as a colour int and becomes the tab bar background; onCreateView passes
   * the resolved getTabBarColor.
   */
  override fun setPageCount(count: Int) {
    tabLayout?.setBackgroundColor(count)
  }

  /**
   * Returns the string resource id for the completed title, whatever currentTab holds.
   */
  override fun getCurrentPage(): Int = R.string.completed

  /**
   * Returns colorPrimary whether or not the app reports itself online.
   */
  fun getTabBarColor(): Int {
    if (App.instance.isStatusOnline) {
      return R.color.colorPrimary
    }
    return R.color.colorPrimary
  }

  override fun onAttach(context: Activity) {
    super.onAttach(context)
  }

  fun loadTabTitles(): Array<String> {
    return arrayOf<String>(getString(R.string.title_section4), getString(R.string.title_section5))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.records_fragment, container, false)
    tabLayout = view.findViewById<TabLayout>(R.id.tabs)
    // Falls back to 0 both when the key is absent and when there are no arguments.
    mode = getArguments()?.getInt(ARG_MODE, 0) ?: 0
    tabTitles = loadTabTitles()
    viewPager = view.findViewById<ViewPager>(R.id.pager)
    // In any other mode no adapter is set, so the pager stays empty.
    if (mode == 1) {
      setupTabs()
    }
    setPageCount(resources.getColor(getTabBarColor()))
    val activity = getActivity()
    if (activity is SupplierMainActivity) {
      (activity as SupplierMainActivity).syncOnlineState()
    }
    AnalyticsTracker.trackScreen("Records")
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onDetach() {
    super.onDetach()
  }

  /**
   * Must run after onCreateView has found both views. setupWithViewPager builds the tabs from the
   * adapter's titles.
   */
  fun setupTabs() {
    pagerAdapter = RecordsPagerAdapter(getChildFragmentManager())
    viewPager!!.setAdapter(pagerAdapter)
    tabLayout!!.setupWithViewPager(viewPager)
    tabLayout!!.addOnTabSelectedListener(this)
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
  }

  override fun onPageSelected(position: Int) {
    val activity = getActivity()
    if (activity is SupplierMainActivity) {
      (activity as SupplierMainActivity).syncOnlineState()
    }
    var event: String? = null
    // Each position maps to a fixed event name; any other position sends nothing.
    when (position) {
      0 -> event = "tab_completed_btn"
      1 -> event = "tab_cancelled_btn"
    }
    if (event != null) {
      AnalyticsTracker.trackEvent("Records", event, null)
    }
  }

  override fun onPageScrollStateChanged(state: Int) {
  }

  override fun onTabSelected(tab: TabLayout.Tab) {
    val activity = getActivity()
    if (activity is SupplierMainActivity) {
      (activity as SupplierMainActivity).syncOnlineState()
    }
    // The label is the status at the tab's position, so position 1 gives "CANCELLED"; positions
    // outside STATUSES send nothing.
    if (tab.getPosition() < STATUSES.size) {
      AnalyticsTracker.trackEvent("Records",
          "tab_selected", STATUSES[tab.getPosition()])
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {
  }

  override fun onTabReselected(tab: TabLayout.Tab) {
  }

  /**
   * Keeps the two page fragments in the outer fields so repeated getItem calls return the same
   * instance. Any other position gets a new COMPLETED fragment without the mode.
   */
  inner class RecordsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
      when (position) {
        0 -> {
          if (completedFragment == null) {
            completedFragment = DriverRecordsFragment.newInstance(STATUSES[position], mode)
          }
          return completedFragment!!
        }
        1 -> {
          if (cancelledFragment == null) {
            cancelledFragment = DriverRecordsFragment.newInstance(STATUSES[position], mode)
          }
          return cancelledFragment!!
        }
      }
      return DriverRecordsFragment.newInstance("COMPLETED")
    }

    override fun getCount(): Int {
      return tabTitles?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return tabTitles!![position].uppercase(Locale.getDefault())
    }
  }

  companion object {
    private const val ARG_MODE = "mode"

    /**
     * The order matches the tabs, with index 0 for completed and 1 for cancelled; the strings go
     * to DriverRecordsFragment and to analytics.
     */
    private val STATUSES = arrayOf(
        "COMPLETED",
        "CANCELLED")

    /**
     * The mode travels in the arguments so onCreateView can read it after the fragment is
     * recreated.
     */
    fun newInstance(mode: Int): RecordsTabsFragment {
      val fragment = RecordsTabsFragment()
      val args = Bundle()
      args.putInt(ARG_MODE, mode)
      fragment.setArguments(args)
      return fragment
    }
  }
}
