/*
 * Blocking dialog that tells a suspended supplier why and until when, reading both from
 * App.instance.supplier. Back and outside taps cannot cancel it. It saves no state and closes
 * itself in onStop, so it does not survive a trip to the background or re-creation. The close icon
 * dismisses it, and the other button opens the quality policy page in WebViewActivity. The
 * suspendedShown flag in the companion is never read or written by the dialog itself.
 */
package app.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.DialogInputBinding
import app.util.DateFormatter
import app.util.Logger2
import app.util.ViewUtils
import app.util2.isNull
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.WebViewActivity
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orZero
import com.garrefen.supplier.App

class SupplierSuspendedDialog : DialogFragment() {

    private lateinit var binding: DialogInputBinding

    companion object {
        /**
         * Static, so its value outlives any single dialog instance and lasts for the whole
         * process.
         */
        private var suspendedShown = false
        fun newInstance(): SupplierSuspendedDialog {
            return SupplierSuspendedDialog()
        }

        fun setSuspendedShown(suspendedShown: Boolean) {
            Companion.suspendedShown = suspendedShown
        }

        fun isSuspendedShown(): Boolean {
            return suspendedShown
        }
    }

    override fun getTheme() = 2132083073

    override fun isCancelable() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setStyle(STYLE_NO_FRAME, 2132083073)
        binding = DialogInputBinding.inflate(inflater, container, false)
        return binding.container
    }

    /**
     * Skipping super leaves the dialog's own state out of the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved for this dialog
    }

    override fun onStop() {
        super.onStop()
        // State loss is allowed because onStop can run after the activity has already saved its
        // state.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.isCancelable = false // make this dialog not cancel-able
        // A null bundle is swapped for an empty one before it is handed to super.
        super.onViewCreated(view, if (savedInstanceState.isNull()) Bundle() else savedInstanceState)
        Logger2.log("SupplierSuspendedDialog", "onViewCreated")
        bindSuspensionInfo()
        setupButtons()
    }

    private fun bindSuspensionInfo() {
        // Text already in the field means the view was filled before, so it is left as is.
        if (!binding.editText.text.isNullOrEmpty()) return

        val suspendedComment = App.instance.supplier?.suspendedComment
        binding.editText.setText(suspendedComment)

        ViewUtils.setVisible(binding.editText, suspendedComment.isNotEmpty())
        ViewUtils.setVisible(binding.linearLayout, suspendedComment.isNotEmpty())
        // suspendedUntil is in seconds and is scaled to milliseconds, so 1700 becomes 1700000. A
        // missing value becomes 0, and the next line then hides the title.
        binding.titleText.text = DateFormatter.formatDateTimeFull((App.instance.supplier?.suspendedUntil.orZero() * 1000).toLong())
        ViewUtils.setVisible(binding.titleText, App.instance.supplier?.suspendedUntil.orZero() > 0)
        Logger2.log("SupplierSuspendedDialog", "content: $suspendedComment, until :${App.instance.supplier?.suspendedUntil}")
    }

    private fun setupButtons() {
        binding.button.setDefaultSafeClickListener {
            openPolicy()
        }
        binding.imageView.setDefaultSafeClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun openPolicy() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("extra_url", " https://policy.example/chatluong")
        intent.putExtra("extra_title", getString(2132017233))
        startActivity(intent)
    }

}
