/*
 * Shows a bottom sheet listing two map layers, each row with an icon, title, description and radio
 * button, and reports the one the user taps. newInstance() puts the current layer into the
 * arguments. onViewCreated() reads it back into selectedLayer to check the matching row, and
 * setListener() supplies the callback. A tap on a row or its radio stores that row's position,
 * redraws the checks, hands the position to the listener and dismisses the sheet. The close icon
 * dismisses without calling the listener.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogUtils
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LayerSelectDialog : BottomSheetDialogFragment() {
    /**
     * Index into the three resource lists, where 0 is the first entry.
     */
    var selectedLayer = 0
    private var listener: DialogUtils.ResultCallback? = null

    /**
     * iconIds, titleIds and descIds are parallel: index i of each describes layer i. They must
     * keep the same length, because the row count comes from iconIds alone.
     */
    val iconIds =
        arrayListOf(
            R.drawable.ic_map_layer_compact,
            R.drawable.ic_map_layer_current_location
        )
    val titleIds =
        arrayListOf(
            R.string.store_compact,
            R.string.store_current_location
        )
    val descIds =
        arrayListOf(
            R.string.layer_compact_des,
            R.string.layer_current_location_des
        )

    companion object {
        fun newInstance(layer: Int): LayerSelectDialog {
            val newDFragment = LayerSelectDialog()

            val args = Bundle()
            args.putInt("layer", layer)
            newDFragment.arguments = args
            return newDFragment
        }
    }

    fun setListener(listener: DialogUtils.ResultCallback?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_layer_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or key falls back to layer 0.
        selectedLayer = arguments?.getInt("layer", 0) ?: 0
        requireView().findViewById<RecyclerView>(R.id.layerList).adapter = LayerAdapter()
        requireView().findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener { dismiss() }
    }

    /**
     * With a null listener the sheet just closes without reporting.
     */
    private fun notifyListenerAndDismiss() {
        listener?.onResult(selectedLayer)
        dismiss()
    }

    inner class LayerAdapter : RecyclerView.Adapter<LayerAdapter.LayerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerViewHolder {
            val layerViewHolder = LayerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_layer_select,
                    parent,
                    false
                )
            )
            // Listeners are attached once per holder and read the position from the view tag that
            // onBindViewHolder sets. A recycled holder therefore reports the row it currently
            // shows, e.g. tapping the second row sets selectedLayer to 1 and the listener receives
            // 1.
            layerViewHolder.itemView.findViewById<View>(R.id.radioBtn)
                .setOnClickListener {
                    selectedLayer = it.tag as Int
                    notifyDataSetChanged()
                    notifyListenerAndDismiss()
                }
            layerViewHolder.itemView.setOnClickListener {
                selectedLayer = it.tag as Int
                notifyDataSetChanged()
                notifyListenerAndDismiss()
            }
            return layerViewHolder
        }

        override fun getItemCount(): Int = iconIds.size

        /**
         * The check `position == selectedLayer` leaves exactly one row checked after a click
         * triggers notifyDataSetChanged().
         */
        override fun onBindViewHolder(holder: LayerViewHolder, position: Int) {
            // save position in view tags
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioBtn).tag = position
            holder.itemView.tag = position
            // check/unheck
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioBtn).isChecked =
                position == selectedLayer
            // text
            holder.itemView.findViewById<AppCompatTextView>(R.id.layerNameTxt).text =
                getString(titleIds[position])
            holder.itemView.findViewById<AppCompatTextView>(R.id.layerDesTxt).text =
                getString(descIds[position])
            holder.itemView.findViewById<AppCompatImageView>(R.id.iconImg)
                .setImageResource(iconIds[position])
        }

        /**
         * item is typed nullable but asserted with !!, so passing a null view throws
         * NullPointerException.
         */
        inner class LayerViewHolder(val item: View?) :
            RecyclerView.ViewHolder(item!!)
    }
}
