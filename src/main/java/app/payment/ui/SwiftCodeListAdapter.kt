package app.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import vn.elsatra.sdk.R

/**
 *
 * Adapter for displaying a list of supported banks as images.
 *
 */
class SwiftCodeListAdapter :
    ListAdapter<String, SwiftCodeListAdapter.SwiftCodeViewHolder>(SwiftCodeDiffCallback) {

    /**
     * These rows have no click handling, so the list only displays icons.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwiftCodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.payme_item_supported_bank_vietqr, parent, false)
        return SwiftCodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: SwiftCodeViewHolder, position: Int) {
        val swiftCode = getItem(position)
        holder.bind(swiftCode)
    }

    /**
     * ViewHolder for displaying a single supported bank image.
     *
     * @param itemView The view item for displaying the bank image.
     */
    class SwiftCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.imageBank)

        /**
         * Binds a supported bank's icon to the view holder.
         *
         * @param swiftCode The swift code of the bank to be displayed.
         */
        fun bind(swiftCode: String) {
            // setIndicatorsEnabled changes the shared Picasso singleton, not just this request.
            // Loading into the same ImageView replaces its earlier request, so a recycled row does
            // not keep a stale icon.
            Picasso.get().apply {
                setIndicatorsEnabled(false)
                load("https://static.bank-icons.example/image_bank/icon_banks/icon${swiftCode}@2x.png")
                    .resize(150, 150).centerInside().into(imageView)
            }
        }
    }
}
