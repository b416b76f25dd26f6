/*
 * Shows a deposit success sheet with a book-now code and a live countdown, loaded through
 * DataController. onResume starts a load, and a successful result sets the code and restarts the
 * CountDownTimer. When the time runs out, the timer loads the code again, and onStop cancels the
 * timer, so ticks run only while the dialog is visible. Closing goes through dismissWithCallback,
 * which runs closeFunc before dismissing. It is reached from the icon tap, a failed load or a
 * "got_new_order" broadcast, whose receiver is registered on the activity from onViewCreated to
 * onDestroy.
 */
package app.dialog2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.api.DataController
import app.repository.Status
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.extension.orZero
import com.garrefen.library.extension.toMillis
import com.garrefen.supplier.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.widget.ImageView
import android.widget.TextView

@AndroidEntryPoint
class DepositSuccessDialog : HiltDepositSuccessDialog() {
    /**
     * Only show sets this. An instance built any other way, such as one the system recreates,
     * leaves it unset, and dismissWithCallback checks for that.
     */
    lateinit var closeFunc: () -> Unit

    companion object {
        fun show(manager: FragmentManager, closeFunc: () -> Unit) {
            DepositSuccessDialog().apply {
                this.closeFunc = closeFunc
            }.show(
                manager,
                "DepositSuccessDialog"
            )
        }
    }

    // Countdown Timer
    var countDownTimer: CountDownTimer? = null
    /**
     * Tick length in milliseconds. onTick also compares the time left against it.
     */
    val countdownInterval: Long = 1000

    @Inject
    lateinit var dataController: DataController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_deposit_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imvIcon.setDefaultSafeClickListener {
            dismissWithCallback()
        }

        // Any "got_new_order" broadcast of this app closes this sheet.
        activity?.let { ContextCompat.registerReceiver(it, orderReceiver, IntentFilter("got_new_order"), ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    override fun onDestroy() {
        // Pairs with the registration in onViewCreated, so the receiver does not outlive the
        // dialog.
        activity?.unregisterReceiver(orderReceiver)
        super.onDestroy()
    }

    private val orderReceiver = object : BroadcastReceiver() {
        // Only a non-null context is required; the intent's content is never read.
        override fun onReceive(context: Context?, intent: Intent?) {
            context?.apply {
                dismissWithCallback()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to the dialog shows a fresh code and countdown in
        // place of the timer stopped in onStop.
        loadBookNowCode()
    }

    override fun onStop() {
        countDownTimer?.cancel()
        super.onStop()
    }

    private fun showCode(code: String) {
        try {
            // tvCode goes through requireView, which throws once the view is gone; in that case
            // the catch drops the text.
            tvCode?.text = code
        } catch (e: Exception) {

        }
    }

    private fun updateCountdown(bookNowCodeCountdown: Long) {
        try {
            // Cancels the running timer first, so only one countdown writes to tvCdTimer after
            // each reload.
            countDownTimer?.cancel()
            // The countdown value from the result passes through toMillis before it becomes the
            // CountDownTimer length.
            val millis = bookNowCodeCountdown.toMillis()

            countDownTimer = object : CountDownTimer(millis, countdownInterval) {
                override fun onFinish() {
                    loadBookNowCode()
                }

                // The parameter holds the milliseconds left. With 5500 left, secondLeft is 5 and
                // the text is "5 " plus the seconds string. At 1000 or less, the timer calls
                // onFinish itself, which reloads the code before the timer would finish on its
                // own.
                override fun onTick(seconds: Long) {
                    if (tvCdTimer != null) {
                        if (seconds > countdownInterval) {
                            val secondLeft = seconds.div(1000)
                            tvCdTimer?.text = secondLeft.toString() + " " + resources.getString(
                                R.string.seconds
                            )
                        } else {
                            countDownTimer?.onFinish()
                        }
                    }
                }
            }.start()
        } catch (e: Exception) {

        }
    }

    private fun loadBookNowCode() {
        // Observes with viewLifecycleOwner, so updates stop when the view is destroyed. A null
        // code shows as empty text, and a null countdown becomes zero.
        dataController.getBookNowCode().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        showCode(it.data?.bookNowCode.orEmpty())
                        updateCountdown(it.data?.bookNowCodeCountdown.orZero())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    // A failed load closes the dialog instead of showing an error.
                    dismissWithCallback()
                }
                Status.LOADING -> {

                }
            }
        }
    }

    private fun dismissWithCallback() {
        // The isInitialized check avoids the exception that lateinit throws on access before
        // assignment. dismissAllowingStateLoss lets a broadcast or a late load close the dialog
        // even after its state has been saved.
        if (::closeFunc.isInitialized) closeFunc()
        dismissAllowingStateLoss()
    }
}

private val DepositSuccessDialog.imvIcon: ImageView get() = requireView().findViewById(R.id.imvIcon)
/**
 * Each access searches the view again. Only tvCdTimer returns null when there is no view, and
 * onTick checks for that before writing.
 */
private val DepositSuccessDialog.tvCdTimer: TextView? get() = view?.findViewById(R.id.tvCdTimer)
private val DepositSuccessDialog.tvCode: TextView get() = requireView().findViewById(R.id.tvCode)
