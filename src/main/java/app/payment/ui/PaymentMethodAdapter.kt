/*
 * Builds list rows for payment products from the shared Config.entry state. getView picks one of
 * two layouts. A wallet item the user can't use yet gets a call-to-action row. Every other item
 * gets a selectable row, checked when it matches cart.selectedProduct. MethodRowBinder fills the
 * title and note in both layouts, but sets the icon only in the selectable row.
 */
package app.payment.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.payment.LayerColorizer
import app.payment.MethodRowBinder
import checkout.Product
import payment.Config
import java.util.ArrayList
import vn.elsatra.sdk.R

class PaymentMethodAdapter(private val context: Context, private val dataSource: ArrayList<Product>) :
    BaseAdapter() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItem(position: Int): Any = dataSource[position]

    override fun getCount(): Int = dataSource.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = dataSource[position]
        val entry = Config.entry
        // Throws if orderInfo is null; its status is used as the order amount and compared with
        // the wallet's depositLimit.
        val amount = entry.cart.orderInfo!!.status

        // A WALLET item takes this branch when the wallet is inactive, lacks KYC, or the amount
        // exceeds depositLimit; any other item, or a ready wallet, gets the normal selectable row.
        return if (item.note == "WALLET" && (!entry.wallet.active || !entry.wallet.kyc || amount > entry.wallet.depositLimit)) {
            val view = inflater.inflate(R.layout.payme_item_method_wallet_not_kyc, null, true)
            val title = view.findViewById<View>(R.id.title) as TextView
            val noteMethod = view.findViewById<View>(R.id.note_method) as TextView
            val txtButton = view.findViewById<View>(R.id.txtButton) as TextView
            val txtDescription = view.findViewById<View>(R.id.txtDescription) as TextView
            val button = view.findViewById<View>(R.id.button) as ConstraintLayout

            button.background = entry.theme.style.background
            txtButton.setTextColor(Color.parseColor(entry.theme.style.textColor))
            
            // Checks run in order and only the first true one sets the texts; for example, an
            // inactive wallet without KYC shows the activate prompt, and the deposit prompt
            // appears only for an active, KYC'd wallet over the limit.
            when {
                !entry.wallet.active -> {
                    txtButton.setText(R.string.active_now)
                    txtDescription.setText(R.string.description_active_now)
                }
                !entry.wallet.kyc -> {
                    txtButton.setText(R.string.kyc_now)
                    txtDescription.setText(R.string.description_kyc_now)
                }
                amount > entry.wallet.depositLimit -> {
                    txtButton.setText(R.string.deposit_now)
                    txtDescription.setText(R.string.description_deposit_now)
                }
            }

            MethodRowBinder().bind(item, title, noteMethod, null)
            view
        } else {
            val view = inflater.inflate(R.layout.payme_payment_item_method, null, true)
            val title = view.findViewById<View>(R.id.title) as TextView
            val noteMethod = view.findViewById<View>(R.id.note_method) as TextView
            val container = view.findViewById<View>(R.id.container) as CardView
            val image = view.findViewById<View>(R.id.image) as ImageView
            val buttonSelect = view.findViewById<View>(R.id.buttonSelect) as ImageView

            // A row counts as selected only when both discount and note equal the selected
            // product's; with no selected product both sides compare against null, so a row is
            // checked then only if its own discount and note are null.
            if (item.discount == entry.cart.selectedProduct?.discount && item.note == entry.cart.selectedProduct?.note) {
                container.background = entry.theme.style.background
                LayerColorizer().applyColors(context, buttonSelect, R.drawable.ic_checked, 1)
            } else {
                buttonSelect.setImageResource(R.drawable.ic_uncheck)
            }

            MethodRowBinder().bind(item, title, noteMethod, null)
            MethodRowBinder().bindIcon(item, image)

            view
        }
    }
}
