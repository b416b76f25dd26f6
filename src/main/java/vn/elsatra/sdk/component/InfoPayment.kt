/*
 * Payment info panel that inflates its layout and fills a vertical list with one InfoItemView per
 * ListItem. addInfoItems clears existing rows first, so each call replaces the list rather than
 * appending, and an empty list leaves it blank.
 */
package vn.elsatra.sdk.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import checkout.ListItem
import vn.elsatra.sdk.R

internal class InfoPayment(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    lateinit var listView: LinearLayout

    /**
     * Text view in the payment info view.
     */
    lateinit var textView: TextView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        // attachToRoot true makes the inflated layout a child of this view, so recipe_list_view
        // can be found on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.payme_info_payment, this, true)
        listView = findViewById(R.id.recipe_list_view)
    }

    fun addInfoItems(list: ArrayList<ListItem>) {
        listView.removeAllViews()
        for (info in list) {
            val infoItemView = InfoItemView(context, info)
            listView.addView(infoItemView)
        }
    }

    fun setText(text: String?) {
        textView.text = text
    }

}
