/*
 * Finds the views of one insurance plan row once, when the binding is built, so a holder reuses
 * these fields without calling findViewById again.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garrefen.supplier.R

/** View binding of layout insurance_plan (one row of the insurance plan list). */
class InsurancePlanBinding private constructor(val root: View) {
    /**
     * Each lookup runs in the constructor. A missing id makes findViewById return null, and Kotlin
     * throws when that null is stored in these non-null fields.
     */
    val titleTxt: TextView = root.findViewById(R.id.titleTxt)
    val titleIcon: ImageView = root.findViewById(R.id.titleIcon)
    val stateTxt: TextView = root.findViewById(R.id.stateTxt)
    val policyIdTxt: TextView = root.findViewById(R.id.policyIdTxt)
    val premiumTxt: TextView = root.findViewById(R.id.premiumTxt)
    val warningTxt: TextView = root.findViewById(R.id.warningTxt)
    val planNameTxt: TextView = root.findViewById(R.id.planNameTxt)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InsurancePlanBinding {
            // Inflating with false applies the parent's layout params without attaching the view;
            // the view is then added only when asked. A null parent with true adds nothing.
            val root = inflater.inflate(R.layout.insurance_plan, parent, false)
            if (attachToParent) parent?.addView(root)
            return InsurancePlanBinding(root)
        }
    }
}
