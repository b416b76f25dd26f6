/*
 * Bottom sheet that asks the user to confirm switching online, with caller lambdas for confirm and
 * dismiss. show stores both lambdas and displays the sheet. onDismiss runs dismissAction however
 * the sheet closes, but confirm clears that lambda first, so only confirmAction runs.
 */
package app.dialog2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SwitchOnlineDialog : BottomSheetDialogFragment(), View.OnClickListener {

    var dismissAction: () -> Unit = {}
    var confirmAction: () -> Unit = {}
    private val viewCache = HashMap<Int, View>()

    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> dismiss()
            R.id.btnConfirm -> {
                // Cleared before dismiss so the call in onDismiss becomes a no-op; without this,
                // confirming would also run the dismiss callback.
                dismissAction = {}
                this.dismiss()
                confirmAction()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_switch_online, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for the close button and for any other way the sheet is dismissed.
        dismissAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.btnClose) as AppCompatTextView).setOnClickListener(this)
        (findCachedView(R.id.btnConfirm) as AppCompatTextView).setOnClickListener(this)
    }


    companion object {
        fun show(
            fragmentManager: FragmentManager,
            confirmFunc: () -> Unit,
            dismissFunc: () -> Unit
        ) {

            val dialog =SwitchOnlineDialog()
            dialog.confirmAction = confirmFunc
            dialog.dismissAction = dismissFunc

            // Fixed tag; each call builds a new instance.
            dialog.show(fragmentManager, "SwitchOnlineDialog")
        }
    }
}
