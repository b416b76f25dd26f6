/*
 * Finds the views of one payment method row once, at construction, and exposes them as fields for
 * whoever fills the row. The only way to build one is inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.garrefen.supplier.R

/** View binding of layout payment_item (one payment method row of the top-up list). */
class PaymentItemBinding private constructor(val root: View) {
    /**
     * Both dividers are read as plain Views, so any view type carrying these ids binds.
     */
    val divider: View = root.findViewById(R.id.divider)
    val divider2: View = root.findViewById(R.id.divider2)
    val methodIconImg: ImageView = root.findViewById(R.id.methodIconImg)
    val nameText: TextView = root.findViewById(R.id.nameText)
    val descriptionText: TextView = root.findViewById(R.id.descriptionText)
    val promoText: TextView = root.findViewById(R.id.promoText)
    val methodInsTxt: TextView = root.findViewById(R.id.methodInsTxt)
    /**
     * Only the radio view is found here; this binding sets no listener or checked state on it.
     */
    val selectRadio: RadioButton = root.findViewById(R.id.selectRadio)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentItemBinding {
            // The layout is inflated unattached so it gets the parent's layout params, then added
            // by hand only when attachToParent is true and a parent exists.
            val root = inflater.inflate(R.layout.payment_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return PaymentItemBinding(root)
        }
    }
}
