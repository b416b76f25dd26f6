/*
 * Shows an insurance plan's name and monthly premium in a bottom sheet, along with the supplier
 * id, and lets the user confirm the plan. The plan comes in through the constructor. The confirm
 * action comes in through setOnConfirmListener, which has to be set before the user taps confirm.
 * That listener is held only in memory.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.util.formatAmount
import com.garrefen.library.model.supplier.InsurancePlan
import com.garrefen.library.widget.ExpandedBottomSheetFragment
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import java.util.Currency

/**
 * The default plan gives the no-argument constructor that the system uses to re-create the sheet
 * (rotation, process restore); such a copy has neither the plan nor the confirm listener, so it
 * closes.
 */
class InsurancePlanDialog(
    private val plan: InsurancePlan = InsurancePlan("", listOf(), listOf(), "", "", "", 0, "", "")
) : ExpandedBottomSheetFragment() {

    companion object


    /**
     * Not saved in any bundle, so it is null on a re-created sheet, and confirm then only closes
     * it.
     */
    private var onConfirm: (() -> Unit)? = null
    fun setOnConfirmListener(listener: (() -> Unit)?) {
        onConfirm = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            2131558650,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null bundle marks a re-created sheet, which is closed before any view is filled.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        requireView().findViewById<AppCompatTextView>(R.id.planNameTxt).text =
            plan.plan_name
        // Both amount fields use the same format string, the VND symbol and premium_per_month, so
        // they show the same text.
        requireView().findViewById<AppCompatTextView>(R.id.premiumAmountTxt).text =
            getString(
                2132018952,
                Currency.getInstance("VND").symbol,
                plan.premium_per_month.formatAmount()
            )
        requireView().findViewById<AppCompatTextView>(R.id.needToPayTxt).text =  getString(
            2132018952,
            Currency.getInstance("VND").symbol,
            plan.premium_per_month.formatAmount()
        )
        requireView().findViewById<AppCompatTextView>(R.id.phoneNumberTxt).text =
            App.instance.supplierId

        // The listener runs first, then the sheet closes; with no listener set, the tap only
        // closes it.
        requireView().findViewById<AppCompatButton>(R.id.confirmBtn).setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
        requireView().findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener { dismiss() }
    }
}
