/*
 * Shows one or more orders as swipeable tabs, each page an OrderDetailFragment2. onCreate accepts
 * a parcelled ListOfOrders, a single order_id with an order number, or an order_ids list.
 * TabPagerAdapter builds each page from the full order when one is held, and from the id
 * otherwise. Orders merged in through upsertOrder go back to the caller as the activity result on
 * back or Up. Location updates are stored on the App instance and broadcast to its observers.
 */
package com.garrefen.supplier.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.garrefen.library.model.ListOfOrders
import com.garrefen.library.model.Order
import com.garrefen.library.widget.SlidingTabLayout
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderDetailFragment2

import app.analytics.AnalyticsTracker
import locale.LocaleContextWrapper
import request.ActivityRequestCodes
import app.dialog.AppSettings
import app.util.Logger2

class OrderDetailTabActivity : HiltOrderDetailTabActivity(), ViewPager.OnPageChangeListener {

	/**
	 * Holds full orders only when the caller passed them. While this is null, the adapter builds
	 * pages from ids.
	 */
	private var orders: MutableList<Order>? = null
	/**
	 * Holds one entry per tab. The page count and titles come from this list, and getItem indexes
	 * orders by the same position.
	 */
	private var orderIds = mutableListOf<String>()
	/**
	 * Stays -1 unless it is given under orderNumberExtraKey, and it is passed to every page.
	 */
	private var orderNumber = -1

	private lateinit var pagerAdapter: TabPagerAdapter
	private lateinit var currentLocation: Location

	companion object {

		lateinit var orderNumberExtraKey: String

		init {
			orderNumberExtraKey = "order_number"
		}
	}

	override fun setSubtitle(subtitle: String?) {
		val subTitleTextView = findViewById<TextView>(R.id.subTitle)
		subTitleTextView?.run {
			text = subtitle ?: ""
		}
	}

	/**
	 * Replaces the order with the same id, or appends the order if no id matches. A replaced order
	 * moves to the end of the list instead of keeping its place. The list is created on first use.
	 */
	fun upsertOrder(order: Order) {
		if (orders == null) {
			orders = ArrayList()
		}
		var orderExist = -1
		for (i in orders!!.indices) {
			if (orders!![i].id == order.id) {
				orderExist = i
				break
			}
		}
		if (orderExist >= 0) {
			orders!!.removeAt(orderExist)
		}
		orders!!.add(order)
		orders?.run {
			val position = findViewById<ViewPager>(R.id.viewPager).currentItem
			val count = size
		}
	}

	override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppSettings.defaultLanguage))
	}

	override fun onLocationUpdated(location: Location) {
		super.onLocationUpdated(location)
		currentLocation = location

		// The fix is stored app-wide and then announced to observers under
		// trigger_location_changed.
		App.instance.lastLocation = currentLocation
		App.instance.notifyObservers("trigger_location_changed")
		Logger2.log(
			"BaseLocationActivity",
			"onLocationChanged: Detail:  " + location.latitude + " - " + location.longitude
		)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only results carrying the shared request code are forwarded, and only to the page now
		// shown.
		if (ActivityRequestCodes.getInstance().requestCode == requestCode) {
			// Tag under which FragmentPagerAdapter stores the current page's fragment
			val fragment =
				supportFragmentManager.findFragmentByTag("android:switcher:2131364552:${findViewById<ViewPager>(R.id.viewPager).currentItem}")
			(fragment as? OrderDetailFragment2)?.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onBackPressed() {
		val fragment = supportFragmentManager.findFragmentByTag("android:switcher:2131364552:${findViewById<ViewPager>(R.id.viewPager).currentItem}")
		if (fragment is OrderDetailFragment2) {
			// A true result means this back press closed an input, so the activity stays open.
			if (fragment.closeInputFragment()) {
				return
			}
		}
		orders?.run {
			// A result is set only when at least one order is held. Otherwise the caller receives
			// no orders extra.
			if (size > 0) {
				val result = Intent()
				val orders = ListOfOrders()
				orders.orders = this@OrderDetailTabActivity.orders
				result.putExtra("orders", orders)
				setResult(Activity.RESULT_OK, result)
			}
		}
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		App.instance.updateLanguageApp()
		setContentView(R.layout.activity__order_detail_tab)
		val toolbar = findViewById<Toolbar>(R.id.toolbar)
		toolbar.setBackgroundColor(resources.getColor(R.color.blue))
		val window = window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		window.statusBarColor = resources.getColor(2131099906)
		setSupportActionBar(toolbar)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.title = ""
		findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setSelectedIndicatorColors(Color.TRANSPARENT)
		findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setCustomTabView(R.layout.view_sliding_tab, R.id.tabLabel)
		// The parcelled list takes precedence. order_id and order_number are read only when it is
		// absent.
		intent.getParcelableExtra<ListOfOrders>("orders")?.run {
			this@OrderDetailTabActivity.orders = this.orders
			this@OrderDetailTabActivity.orderIds = this.orderIds.toMutableList()
		} ?: run {
			val orderId = intent.getStringExtra("order_id")
			orderNumber = intent.getIntExtra(orderNumberExtraKey, -1)
			orderId?.also {
				orderIds = mutableListOf(it)
			}
		}
		// order_ids is read only as a last fallback, when no id has been found yet.
		if (orderIds.size == 0 && intent.hasExtra("order_ids")) {
			intent.getStringArrayListExtra("order_ids")?.run {
				orderIds = this
			}
		}
		pagerAdapter = TabPagerAdapter(supportFragmentManager)
		findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
		findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(findViewById(R.id.viewPager))
		findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setOnPageChangeListener(this)

		AnalyticsTracker.trackScreen("OrderDetail", false)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		return super.onCreateOptionsMenu(menu)
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Up in the toolbar goes through onBackPressed, so it returns the same result as back.
		return if (item.itemId == android.R.id.home) {
			onBackPressed()
			true
		} else super.onOptionsItemSelected(item)
	}

	override fun onPageScrollStateChanged(state: Int) {}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

	override fun onPageSelected(position: Int) {
		orders?.run {
			val position = findViewById<ViewPager>(R.id.viewPager).currentItem
			val count = size
		}
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
	}

	inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

		override fun getCount(): Int {
			return orderIds.size
		}

		override fun getPageTitle(position: Int): CharSequence? {
			// An id of "ab12" gives the title #AB12.
			return "#${orderIds[position].uppercase()}"
		}

		override fun getItem(position: Int): Fragment {
			// When orders is set, the page gets the full order at this position. Otherwise it is
			// built from the id alone.
			orders?.run {
				return OrderDetailFragment2.newInstance(
					this[position],
					orderNumber
				)
			}

			return OrderDetailFragment2.newInstanceForId(
				orderIds[position],
				orderNumber
			)
		}
	}
}
