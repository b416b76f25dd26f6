/*
 * Inflates the report-an-order section and finds its card, service icon and name, distance,
 * address and time texts, and both report buttons once, when the binding is built, so callers
 * reach them as fields.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garrefen.supplier.R

/** View binding of layout help_report_order (the help screen's report-an-order section). */
class ReportOrderBinding private constructor(val root: View) {
    val orderCard: View = root.findViewById(R.id.orderCard)
    val serviceIcon: ImageView = root.findViewById(R.id.serviceIcon)
    val serviceName: TextView = root.findViewById(R.id.serviceName)
    val distanceText: TextView = root.findViewById(R.id.distanceText)
    val addressText: TextView = root.findViewById(R.id.addressText)
    val timeText: TextView = root.findViewById(R.id.timeText)
    val reportOrderButton: View = root.findViewById(R.id.reportOrderBtn)
    val reportOthersButton: View = root.findViewById(R.id.reportOthersBtn)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReportOrderBinding {
            // The layout is inflated unattached and added by hand only when attachToParent is
            // true; with a null parent nothing is added, and the root gets no layout parameters
            // from a parent.
            val root = inflater.inflate(R.layout.help_report_order, parent, false)
            if (attachToParent) parent?.addView(root)
            return ReportOrderBinding(root)
        }
    }
}
