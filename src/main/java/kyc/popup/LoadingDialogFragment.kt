/*
 * Shows a loading spinner in a dialog that the user cannot cancel, tinted with the configured
 * theme colour. The fragment registers on the event bus when its view is created and unregisters
 * in onDestroy. It dismisses itself when an expiry event arrives. A private flag, set in show and
 * cleared in onDestroy, stops repeated show calls from adding a second dialog.
 */
package kyc.popup

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import enums.EventType
import event.PaymeEvent
import eventbus.EventBus
import eventbus.Subscribe
import payment.Config
import vn.elsatra.sdk.R

class LoadingDialogFragment : DialogFragment() {
    lateinit var progressBar: ProgressBar
    /**
     * Set in show before the fragment becomes visible, so it covers the gap between the show call
     * and isVisible turning true.
     */
    private var showRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it closes only through
        // dismiss, for example on an expiry event.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.payme_loading_full_screen, container)
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar
        // Tint the spinner with the configured theme colour
        progressBar.indeterminateDrawable.mutate().setColorFilter(
            Color.parseColor(
                Config.getInstance().getTheme().getColor()
            ),
            PorterDuff.Mode.SRC_ATOP
        )
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        showRequested = false
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onText(myEven: PaymeEvent) {
        // Events of any other type are ignored.
        if (myEven.getType() == EventType.onExpired) {
            dismiss()
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val view: View = View.inflate(context, R.layout.payme_payment_layout, null)
        dialog.setContentView(view)
        val parent: View = view.getParent() as View
        // Makes the container around the inflated layout transparent.
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Repeated calls while the dialog is on screen or about to be shown do nothing.
        if (isVisible || showRequested) return
        showRequested = true
        super.show(manager, tag)
    }
}
