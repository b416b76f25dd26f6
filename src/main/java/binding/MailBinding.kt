/*
 * Inflates help_mail unattached and adds the root to the parent itself only when asked, then looks
 * up the mail button once, as the binding is built.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrefen.supplier.R

/** View binding of layout help_mail (the help screen's mail box section). */
class MailBinding private constructor(val root: View) {
    /**
     * A missing id fails here with a null-pointer error, since the field is non-null.
     */
    val mailButton: View = root.findViewById(R.id.supportMailButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MailBinding {
            val root = inflater.inflate(R.layout.help_mail, parent, false)
            if (attachToParent) parent?.addView(root)
            return MailBinding(root)
        }
    }
}
