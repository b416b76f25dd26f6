/*
 * Shows a bottom sheet asking the user to approve the transfer of the cod amount, with a formatted
 * message giving that amount and the balance left after it. newInstance puts the amounts and the
 * currency into the arguments, which onCreate reads back, and hands the callback over directly.
 */
package app.more

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.util.MoneyFormat
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CodConfirmDialog : BottomSheetDialogFragment() {

  private var cod: Double? = null
  private var balance: Double? = null
  private var currency: String? = null
  /**
   * Set only in newInstance and not kept in arguments. Confirming before it is set closes the
   * dialog without a callback.
   */
  private lateinit var mCallback: ConfirmCallback

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      // Bundle.getDouble yields 0.0 for a missing key, so both amounts are non-null whenever
      // arguments exist; onViewCreated relies on this through its non-null assertions.
      cod = arguments?.getDouble("cod")
      balance = arguments?.getDouble("balance")
      currency = arguments?.getString("currency")
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_cod_confirm, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val confirmTxt = requireView().findViewById<TextView>(R.id.returnCODConfirmTxt)

    // Example: cod 30.0, balance 100.0 and currency "$" fill the placeholders with "$" plus the
    // formatted 30 and "$" plus the formatted 70. Html.fromHtml renders any markup in the string
    // resource.
    confirmTxt.text = Html.fromHtml(
        getString(
            R.string.text_approve_cod_transfer,
            currency + MoneyFormat.formatAmount(cod!!),
            currency + MoneyFormat.formatAmount(balance!! - cod!!)
        )
    )

    requireView().findViewById<AppCompatButton>(R.id.confirmBtn).setOnClickListener {
      // Confirm reports tag 100 and count 0 and does not close the dialog. Without a callback it
      // only closes the dialog.
      if (::mCallback.isInitialized) mCallback.onConfirm(100, 0) else dismiss()
    }
    requireView().findViewById<AppCompatButton>(R.id.dismissBtn).setOnClickListener {
      this.dismiss()
    }
  }

  companion object {

    fun newInstance(cod: Double, balance: Double, currency: String, callback: ConfirmCallback)
        : CodConfirmDialog {
      val dialog = CodConfirmDialog()
      val args = Bundle()
      args.putDouble("balance", balance)
      args.putDouble("cod", cod)
      args.putString("currency", currency)

      dialog.arguments = args
      dialog.mCallback = callback

      return dialog
    }
  }

}
