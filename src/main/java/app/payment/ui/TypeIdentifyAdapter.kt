/*
 * Builds list rows for identity types, each showing a title and a radio icon. getView reads the
 * item's checked flag to choose a tinted checked icon or a plain unchecked one. It then sets the
 * row's title through bindTitle.
 */
package app.payment.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.payment.LayerColorizer
import checkout.TypeIdentify
import java.util.ArrayList
import vn.elsatra.sdk.R

class TypeIdentifyAdapter(
    private val context: Context,
    private val dataSource: ArrayList<TypeIdentify>
) : BaseAdapter() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItem(position: Int): Any = dataSource[position]

    override fun getCount(): Int = dataSource.size

    fun bindTitle(typeIdentify: TypeIdentify, titleText: TextView) {
        titleText.setText(typeIdentify.title)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = dataSource[position]
        val view = inflater.inflate(R.layout.payme_item_type_indentify, null, true)
        val title = view.findViewById<View>(R.id.title) as TextView
        val checkbox = view.findViewById<View>(R.id.checkbox) as ImageView

        // Throws if checked is null, so every item must have it set before the list is shown.
        if (item.checked!!) {
            // Only the checked state is recolored through LayerColorizer; the unchecked drawable
            // is used as is.
            LayerColorizer().applyColors(context, checkbox, R.drawable.ic_radio_checked, 1)
        } else {
            checkbox.setImageResource(R.drawable.uncheck)
        }

        bindTitle(item, title)

        return view
    }
}
