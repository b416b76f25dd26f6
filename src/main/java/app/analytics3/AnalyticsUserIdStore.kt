/*
 * Caches a user ID read once from the default shared preferences. initStore queues the load on the
 * analytics executor. If that load has not finished, getUserId loads on the calling thread
 * instead, then reads the value under the read lock. The volatile initialized flag is checked both
 * before and after taking the write lock, so concurrent callers load only once.
 */
package app.analytics3

import android.preference.PreferenceManager
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger
import java.util.concurrent.locks.ReentrantReadWriteLock

object AnalyticsUserIdStore {
  private val TAG = AnalyticsUserIdStore::class.java.simpleName
  private const val USER_ID_SHARED_PREF_KEY: String = "com.facebook.appevents.AnalyticsUserIDStore.userID"
  @Volatile private var initialized = false
  private val lock = ReentrantReadWriteLock()
  private var userId: String? = null

  @JvmStatic
  fun getUserId(): String? {
    if (!initialized) {
      Log.w(TAG, "initStore should have been called before calling setUserID")
      loadUserId()
    }
    lock.readLock().lock()
    try {
      return userId
    } finally {
      lock.readLock().unlock()
    }
  }

  private fun loadUserId() {
    if (initialized) {
      return
    }
    lock.writeLock().lock()
    try {
      // Another thread may have finished the load while this one waited for the lock.
      if (initialized) {
        return
      }
      val sharedPrefs = PreferenceManager
          .getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
      userId = sharedPrefs.getString(USER_ID_SHARED_PREF_KEY, null)
      initialized = true
    } finally {
      lock.writeLock().unlock()
    }
  }

  @JvmStatic
  fun initStore() {
    if (initialized) {
      return
    }
    InternalAppEventsLogger.getAnalyticsExecutor().execute(Runnable { initStoreTask() })
  }

  @JvmStatic
  private fun initStoreTask() {
    loadUserId()
  }
}
