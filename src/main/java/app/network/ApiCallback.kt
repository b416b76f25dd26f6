/*
 * Base for API callbacks: subclasses must implement onStart and may override the result hooks,
 * which otherwise do nothing, while onError returns false. The target is held only through a weak
 * reference, as an activity or a fragment, so getContext can resolve a context later without the
 * callback keeping that screen in memory.
 */
package app.network

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

abstract class ApiCallback<in T> {

    var requestCode: Long = -1
        private set

    private var tag: String? = null

    private var activityRef: WeakReference<Activity>? = null
    private var hasActivity = false
    private var fragmentRef: WeakReference<Fragment>? = null
    private var hasFragment = false
    private var silent = false

    val isDone: Boolean
        get() {
            return false
        }

    /**
     * A null target, or one that is neither an Activity nor a Fragment, leaves both references
     * null, so getContext then returns null.
     */
    constructor(target: Any? = null, silent: Boolean = false) {
        if (target is Activity) {
            this.activityRef = WeakReference<Activity>(target)
            this.hasActivity = true
        }
        if (target is Fragment) {
            this.fragmentRef = WeakReference<Fragment>(target)
            this.hasFragment = true
        }
        this.silent = silent
    }

    /**
     * Both request-code overloads force silent to true.
     */
    constructor(target: Any?, requestCode: Long) : this(target, true) {
        this.requestCode = requestCode
    }

    constructor(target: Any?, requestCode: Long, tag: String?) : this(target, true) {
        this.requestCode = requestCode
        this.tag = tag
    }

    abstract fun onStart()
    open fun onResult(result: T) {}
    open fun onSuccess(data: T?) {}
    open fun onData(data: T) {}
    open fun onError(error: Throwable): Boolean {
        return false
    }

    // The attached activity, or the activity of the attached fragment
    fun getContext(): Context? {
        // An Activity target is never also a Fragment, so at most one reference is set. The result
        // is null once the referent has been collected or the fragment has no activity.
        activityRef?.let {
            return it.get()
        }
        fragmentRef?.let {
            return it.get()?.activity
        }
        return null
    }
}
