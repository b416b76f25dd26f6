/*
 * Gives fragments a reference-counted loading dialog whose show and dismiss calls may come from
 * any thread. runOnMainThread runs an action immediately on the thread recorded in onAttach and
 * posts it to the handler from any other thread. Each show made while the dialog is already
 * visible raises a counter, and each dismiss lowers it, so the dialog is hidden only when the
 * counter is already zero. onDestroy clears the counter before dismissing.
 */
package com.garrefen.library

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.DialogHelper

open class LoadingFragment : Fragment() {
    private var loadingCount: Int = 0

    private var loadingDialog: Dialog? = null

    /**
     * Set in onAttach; until then it is null, so runOnMainThread always posts.
     */
    private var uiThread: Thread? = null

    /**
     * A Handler created with no arguments binds to the looper of the thread that constructs the
     * fragment.
     */
    private val mainHandler: Handler = Handler()

    open fun getMainHandler(): Handler {
        return mainHandler
    }

    fun getLoadingDialog(): Dialog? {
        return loadingDialog
    }

    open fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            dismissLoading()
        }
    }

    /**
     * Example: three shows leave the dialog visible with a count of 2, and the third dismiss is
     * the one that hides it.
     */
    private fun decrementLoadingAndDismiss() {
        if (loadingCount <= 0) {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }

            loadingCount = 0
        } else {
            loadingCount--
        }
    }

    open fun dismissLoading() {
        runOnMainThread {
            decrementLoadingAndDismiss()
        }
    }

    protected fun isActivityGone(): Boolean {
        return activity == null || activity!!.isFinishing
    }

    fun runOnMainThread(action: Runnable) {
        if (Thread.currentThread() != uiThread) {
            getMainHandler().post(action)
        } else {
            action.run()
        }
    }

    /**
     * Replacing the dialog does not reset loadingCount.
     */
    fun setLoadingDialog(dialog: Dialog?) {
        loadingDialog = dialog
    }

    /**
     * Nothing happens without a context. cancelAble takes effect only when the dialog is first
     * created, with message id -1; later calls reuse the existing dialog as it is.
     */
    private fun showLoadingDialog(
        cancelAble: Boolean
    ) {
        if (context != null) {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.showLoadingDialog(
                    requireContext(),
                    -1,
                    cancelAble
                )
            } else {
                if (loadingDialog!!.isShowing) {
                    loadingCount++
                } else {
                    loadingDialog!!.show()
                }
            }
        }
    }

    open fun showLoading(
        cancelAble: Boolean = false
    ) {
        runOnMainThread {
            showLoadingDialog(cancelAble)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        uiThread = Thread.currentThread()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every outstanding level is cleared first, so the dialog is always hidden here.
        loadingCount = 0
        dismissLoading()
    }
}
