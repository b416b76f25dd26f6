/*
 * Shows a non-cancelable block screen while a driver is temporarily blocked, counts down the
 * remaining time, and then lets the driver unlock. The companion keeps one shared instance so show
 * never adds a second copy; onStop dismisses it and clears that instance. onViewCreated reads the
 * blocked-until time and unlock flag from App, sends an offline status when the supplier is
 * online, and wires the unlock button. onResume then picks the view state and starts the
 * countdown. updateViewState sets the blocking flag, which decides whether the unlock button does
 * anything.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.api.GarrefenApi
import app.binding.ItemRowBinding
import app.dialog.AppSettings
import app.network.ApiCallback
import app.util.DateFormatter
import app.util.Logger2
import app.util.ViewUtils
import app.util2.startCountdownWithTick
import app.util2.isNotNull
import app.util2.isNull
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.extension.isNonNullAboveOne
import com.garrefen.library.extension.orFalse
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import java.util.Calendar
import javax.inject.Inject

class TempBlockedDialog : HiltFragment() {

    private var binding : ItemRowBinding? = null

    private var blockedUntilMillis: Long = 0
    private var remainingMillis : Long = 0
    private var didDriverUnlock : Boolean = false
    private var blocking : Boolean = false

    companion object {
        private var instance: TempBlockedDialog? = null

        fun getInstance(): TempBlockedDialog? {
            return instance
        }

        fun setInstance(dialog: TempBlockedDialog?) {
            instance = dialog
        }


        fun show(fragmentManager: FragmentManager) {
            Logger2.log("tempBlockedDialogTrack", "dialog ínstance before init: ${getInstance()?.hashCode()}")
            if (getInstance().isNull()) {
                setInstance(TempBlockedDialog())
            }
            // Returns early when the held instance is already showing or added, so repeated calls
            // never add it twice.
            if (getInstance()?.dialog?.isShowing.orFalse() ||
                getInstance()?.isAdded.orFalse()) return

            getInstance()?.setCancelable(false)
            getInstance()?.show(fragmentManager, "TempBlockedDialog")
        }
    }

    override fun getTheme() = R.style.TempBlockedDialogTheme

    /**
     * Reports not cancelable; show also calls setCancelable(false) before showing.
     */
    override fun isCancelable() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ItemRowBinding.inflate(inflater, container, false)
        return binding?.container!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the view hierarchy isn't held past the view's life; later accesses go through
        // null-safe calls.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // Clearing instance here makes the next show build a fresh dialog instead of reusing a
        // stopped one.
        dismissAllowingStateLoss()
        instance = null

        Logger2.log("tempBlockedDialogTrack", "onStop")
    }

    override fun onResume() {
        // The footer check confirms the binding is still attached before any view state is set.
        if (binding?.footer.isNotNull()) {
            if (remainingMillis.isNonNullAboveOne()) {
                // While isNonNullAboveOne holds for remainingMillis and didDriverUnlock is false,
                // this calls updateViewState(true): footer shown and blocking false, so icon taps
                // are ignored until the countdown's finish callback calls
                // updateViewState(didDriverUnlock).
                updateViewState(!didDriverUnlock)
                val timeTxt = binding?.titleText
                startCountdownWithTick(
                    remainingMillis,
                    { remainingMs: Long ->
                        if(timeTxt.isNotNull() && timeTxt?.text.isNotNull()) {
                            timeTxt?.text = DateFormatter.formatCountdown(remainingMs)
                        }
                        // Stored so a later onResume restarts the countdown from what was left
                        // rather than from the full span.
                        remainingMillis = remainingMs
                    },
                    { updateViewState(didDriverUnlock) }
                )
            } else if (!didDriverUnlock) {
                // With no countdown and no unlock, updateViewState(false) hides the footer and
                // sets blocking, so the icon tap now unlocks.
                updateViewState(didDriverUnlock)
            } else {
                // The driver has already unlocked and no countdown runs, so the screen closes.
                dismissAllowingStateLoss()
            }
        }
        // The remaining time is recomputed against the clock for this log only.
        Logger2.log("lockDriverTrack","cdTime: ${blockedUntilMillis - Calendar.getInstance().time.time} \n didDriverUnlock = $didDriverUnlock \n timeDriverBlocked = $blockedUntilMillis")
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDriverTimes()
        setupUnlockButton()
        if (App.instance.supplier?.isOnline().orFalse()) {
            setSupplierStatus(Supplier.STATUS_OFFLINE)
        }
    }

    @Inject
    lateinit var dataController: GarrefenApi

    private fun loadDriverTimes() {
        blockedUntilMillis = App.instance.getTimeDriverBlocked()
        didDriverUnlock = App.instance.isDriverUnlocked()
        val currentMillis = Calendar.getInstance().timeInMillis
        // Negative once blockedUntilMillis is in the past.
        remainingMillis = blockedUntilMillis - currentMillis
    }

    private fun setSupplierStatus(s: String) {
        dataController.checkPhone(s, object : ApiCallback<Unit>() {
            override fun onError(t: Throwable): Boolean {
                return false
            }

            override fun onStart() {

            }

            override fun onSuccess(res: Unit?) {
                Logger2.log("tempBlocked", "update status to offline success")
            }

        })
    }

    private fun setupUnlockButton() {
        binding?.iconView?.setDefaultSafeClickListener {
            // blocking is set only by updateViewState; when true, a tap stores the unlock flag,
            // zeroes the stored block time and closes the screen.
            if (blocking) {
                AppSettings.putBooleanValue("DID_DRIVER_UNLOCK", true)
                AppSettings.putIntValue("TIME_DRIVER_BLOCKED", 0)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun updateViewState(driverUnlocked: Boolean) {
        // Returns when onDestroyView has already cleared binding, for example when a countdown
        // callback arrives after the view is gone.
        if (binding?.container == null) {
            return
        }
        val iconRes  = if (driverUnlocked) R.drawable.ic_tmp_locked else R.drawable.ic_tmp_uiblocked
        binding?.iconView?.setImageResource(iconRes)

        val titleRes = if (driverUnlocked) R.string.tempBlockText else R.string.tempUIBlockText
        binding?.subtitleText?.text = App.instance.applicationContext.getText(titleRes)

        ViewUtils.setVisible(binding?.footer, driverUnlocked)
        // Example: driverUnlocked false gives the ic_tmp_uiblocked icon, tempUIBlockText, a hidden
        // footer and blocking true.
        blocking = !driverUnlocked
    }
}
