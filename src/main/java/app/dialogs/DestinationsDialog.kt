/*
 * Lists the stops of a route and lets the user pick one, reporting the tapped index through
 * OnDestinationSelectedListener. show builds the fragment with the stop list, attaches the
 * listener and marks it non-cancelable. onViewCreated then binds the RecyclerView and the close
 * button. The inner adapter reads paths and usesStopType straight from the enclosing dialog and
 * labels each row as pickup or delivery. On a radio tap it passes the row position to the callback
 * and dismisses. The list is never changed here, so positions map directly onto indices of paths.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R

class DestinationsDialog(
    val paths: List<RouteStop>, val usesStopType: Boolean
) : DialogFragment() {

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            paths: List<RouteStop>,
            usesStopType: Boolean,
            callback: OnDestinationSelectedListener
        ) {
            val dlg = DestinationsDialog(paths, usesStopType)
            dlg.setCallback(callback)
            dlg.isCancelable = false
            dlg.show(fragmentManager, "DESTINATIONS_DIALOG")
        }
    }

    /**
     * Created in setupRecycler once the view exists; it stays null when no context is attached.
     */
    private var adapter: DestinationAdapter? = null
    private var callback: OnDestinationSelectedListener? = null

    private fun setupRecycler() {
        context?.also {
            adapter = DestinationAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.rvDestination).layoutManager =
                LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.rvDestination).adapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The adapter's click handler reads the listener through this getter at tap time, so a
     * callback set after binding is still used.
     */
    fun getCallback(): OnDestinationSelectedListener? = callback

    fun setupClose() {
        requireView().findViewById<ImageView>(R.id.btClose).setDefaultSafeClickListener {
            dismiss()
        }
    }

    fun setCallback(c: OnDestinationSelectedListener) {
        callback = c
    }

    override fun getTheme(): Int = R.style.DialogTheme
    /**
     * The getter always returns false, whatever setCancelable received, so only the close button
     * or a selection can close the dialog.
     */
    override fun isCancelable(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
        return inflater.inflate(R.layout.fragment_dialog_destinations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no stops there is nothing to choose, so the dialog is dismissed; the recycler then
        // reports zero items.
        if (paths.isEmpty()) {
            dismiss()
        }
        setupRecycler()
        setupClose()
    }


    inner class DestinationAdapter(
        private val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DestinationViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_destination, parent, false)
            )
        }

        override fun getItemCount(): Int = paths.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as DestinationViewHolder
            val item = paths[position]
            // The header comes from the stop type when available, otherwise the first stop is the pickup
            if (usesStopType) {
                // Only a type equal to "PICK UP" gets the pickup label; any other value gets the
                // delivery label.
                viewHolder.itemView.findViewById<TextView>(R.id.tvHeader).text =
                    if (item.type == "PICK UP") context.resources.getText(R.string.stop_pickup) else context.resources.getText(
                        R.string.stop_delivery
                    )
            } else {
                // Without stop types the label depends only on position, so three stops read
                // pickup, delivery, delivery.
                viewHolder.itemView.findViewById<TextView>(R.id.tvHeader).text =
                    if (position == 0) context.resources.getText(R.string.stop_pickup) else context.resources.getText(
                        R.string.stop_delivery
                    )
            }
            viewHolder.itemView.findViewById<TextView>(R.id.tvAddress).text = item.address
            // The checked state mirrors item.isSelected; a tap reports the choice outward instead
            // of changing this flag.
            viewHolder.itemView.findViewById<RadioButton>(R.id.rbChecked).isChecked =
                item.isSelected
            // The divider is hidden on the last row only, so with three stops only position 2 has
            // no trailing line.
            if (position == paths.size - 1) {
                ViewUtils.hide(viewHolder.itemView.findViewById(R.id.divider))
            } else {
                ViewUtils.show(viewHolder.itemView.findViewById(R.id.divider))
            }
            viewHolder.itemView.findViewById<RadioButton>(R.id.rbChecked)
                .setDefaultSafeClickListener {
                    // position is captured at bind time; because paths never changes, it stays a
                    // valid index into the caller's list.
                    getCallback()?.onSelected(position)
                    dismiss()
                }
        }
    }

    inner class DestinationViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)

    /**
     * Receives the zero-based index of the chosen stop within paths.
     */
    interface OnDestinationSelectedListener {
        fun onSelected(pos: Int)
    }
}
