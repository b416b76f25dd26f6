@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.view

import android.view.View
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * use for manage disposable jobs
 *
 * source code from Coil
 */
class ViewTargetRequestManager(
        private val view: View
) : View.OnAttachStateChangeListener {

    private var job: Job? = null
    private var delegate: ViewTargetRequestDelegate? = null
    private var attached = false

    @Synchronized
    fun dispose() {
        // Cancel any inflight disposable job.
        job?.cancel()

        // Cancelling the pending job first means only one clear is ever queued. Main.immediate
        // runs it inline when already on the main thread and posts it otherwise.
        job = GlobalScope.launch(Dispatchers.Main.immediate) {
            // Dispose the current request.
            setDelegate(null)
        }
    }

    /** Set the current request. */
    fun setDelegate(delegate: ViewTargetRequestDelegate?) {
        // The outgoing delegate always gets dispose() before it is replaced, even when the new value
        // is null.
        this.delegate?.dispose()
        this.delegate = delegate
    }

    override fun onViewAttachedToWindow(view: View) {
        val delegate = this.delegate ?: return
        this.attached = true

        delegate.restart()
    }

    override fun onViewDetachedFromWindow(view: View) {
        delegate?.dispose()
    }
}
