/*
 * Loads and caches driver statistics per week, with each week keyed by its start in epoch seconds.
 * setupCurrentWeek must run first because it fixes the current week start that
 * getStatisticForWeeksAgo counts back from. Both methods set selectedWeekStart and fetch that
 * week. Results reach observers through statisticLiveData, and failures through errorLiveData.
 */
package com.garrefen.supplier.statistic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrefen.library.model.supplier.DriverStatistic

import app.network.ApiCallback

import app.location.SupplierRepository

import java.util.Calendar

import javax.inject.Inject

class StatisticViewModel @Inject constructor(private val repository: SupplierRepository) : ViewModel() {

	private var currentWeekStart: Long = 0
	var selectedWeekStart: Long = 0
		private set

	val statisticLiveData = MutableLiveData<DriverStatistic>()
	val errorLiveData = MutableLiveData<Boolean>()

	// Cached statistics keyed by the week start in epoch seconds
	val statisticsByWeek: HashMap<Long, DriverStatistic> = hashMapOf()

	private fun fetchStatistics() {
		val from = selectedWeekStart
		// One week in seconds, inclusive end
		val to = from + 604799
		repository.fetchDriverStatistic(from, to, object : ApiCallback<DriverStatistic>(null, from) {
			override fun onStart() {}
			override fun onSuccess(statistic: DriverStatistic?) {
				statistic ?: return
				// The statistic is cached under the week it was requested for, but posted only if
				// that week is still selected, so a late reply never replaces the week now shown.
				statisticsByWeek[requestCode] = statistic
				if (selectedWeekStart == requestCode) {
					statisticLiveData.postValue(statistic)
				}
			}

			override fun onError(e: Throwable): Boolean {
				errorLiveData.postValue(true)
				return super.onError(e)
			}
		})
	}

	fun getStatisticForWeeksAgo(weeksAgo: Int): DriverStatistic? {
		// weeksAgo = 2 gives currentWeekStart - 1209600. A null return means a fetch has started
		// and its result will arrive through statisticLiveData.
		val weekStart = currentWeekStart - 604800 * weeksAgo
		selectedWeekStart = weekStart
		val statistic = statisticsByWeek[weekStart]
		if (statistic == null) {
			fetchStatistics()
		}
		return statistic
	}

	fun isWeekOver(): Boolean {
		return System.currentTimeMillis() / 1000 > selectedWeekStart + 604800
	}

	fun setupCurrentWeek() {
		val calendar = Calendar.getInstance()
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
		calendar.set(Calendar.HOUR_OF_DAY, 0)
		calendar.set(Calendar.MINUTE, 0)
		calendar.set(Calendar.SECOND, 0)
		calendar.set(Calendar.MILLISECOND, 0)

		selectedWeekStart = calendar.time.time / 1000
		// If Monday of this calendar week lies ahead of now, the start is moved back so it is not
		// in the future.
		if (selectedWeekStart > System.currentTimeMillis() / 1000) {
			selectedWeekStart -= 604799
		}
		currentWeekStart = selectedWeekStart

		fetchStatistics()
	}
}
