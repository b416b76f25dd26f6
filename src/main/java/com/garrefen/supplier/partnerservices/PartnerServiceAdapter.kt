/*
 * Binds partners to checkbox rows and tracks what the user has toggled. Each partner has two
 * flags: isChecked, which a row tap flips, and enabled, the last committed state. After each tap
 * the listener gets the row position and whether any partner now differs from its committed state.
 * commitCheckedState copies isChecked into enabled, so the comparison starts clean again.
 */
package com.garrefen.supplier.partnerservices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.Logger2
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.model.supplier.Partner
import com.garrefen.supplier.R

class PartnerServiceAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class PartnerServiceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private val partners = mutableListOf<Partner>()
    private var listener: OnItemCheckedListener? = null

    /**
     * Returns the adapter's own backing list, not a copy, so callers see later toggles and
     * replacements.
     */
    fun getPartners(): List<Partner> {
        return partners
    }

    /**
     * Replaces the contents of the same list object, so a reference taken earlier from getPartners
     * shows the new data.
     */
    fun setPartners(data: List<Partner>) {
        partners.clear()
        partners.addAll(data)
    }

    fun setOnItemCheckedListener(callback: OnItemCheckedListener) {
        listener = callback
    }

    fun commitCheckedState() {
        for (partner in partners) {
            partner.enabled = partner.isChecked
        }
    }

    /**
     * Scans in order and stops at the first partner whose isChecked and enabled differ. For
     * example, with the pairs (true, true) then (false, true), it logs position 1 and returns
     * true. An empty list, or one where every pair matches, returns false.
     */
    private fun hasChanges(): Boolean {
        if (partners.isEmpty()) return false
        var changed = false
        for (i in 0 until partners.size) {
            changed = partners[i].isChecked != partners[i].enabled
            if (changed) {
                Logger2.log("partnerServiceTrack:", "data was change:$changed at pos: $i")
                break
            }
        }
        return changed
    }

    override fun getItemCount(): Int {
        return partners.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val partner = partners[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvPartnerName).text = partner.name
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = partner.isChecked
        // A tap flips the partner's isChecked, then reports the position captured at bind time
        // together with hasChanges. If no listener has been set, the flag still flips but nobody
        // is told.
        holder.itemView.setDefaultSafeClickListener {
            partner.isChecked = !partner.isChecked
            listener?.onItemChecked(position, hasChanges())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_partner_service_row, parent, false)
        return PartnerServiceViewHolder(view)
    }

    interface OnItemCheckedListener {
        fun onItemChecked(pos: Int, value: Boolean)
    }
}
