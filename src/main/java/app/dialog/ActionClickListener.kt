/*
 * Turns a click on any view into a call to DialogUtils.onSupporterAction, passing the dialog, edit
 * text, IntRef, result callback and context held since construction, plus the clicked view.
 */
package app.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.garrefen.library.widget.AhaEditText
import kotlin.jvm.internal.Ref.IntRef

class ActionClickListener(
    private val dialog: AppCompatDialog,
    private val editText: AhaEditText,
    private val callback: IntRef,
    private val handler: DialogUtils.ResultCallback,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(v: View) {
        DialogUtils.onSupporterAction(dialog, editText, callback, handler, context, v)
    }
}
