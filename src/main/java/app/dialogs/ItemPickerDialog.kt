/*
 * Shows a list of text choices with single-choice radio buttons and a confirm button, and returns
 * the key of the chosen entry to a DialogHelper.FailActionListener. items supplies the visible
 * labels and itemKeys the values reported back, matched by index. The inner ItemRadioAdapter keeps
 * the selected row and redraws the list on each change. The confirm handler reads that position,
 * shows a toast while nothing is selected, and otherwise reports the key at that index and closes
 * the dialog.
 */
package app.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import app.util.DialogHelper
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso

/**
 * The defaults give the no-argument constructor that the system uses to re-create the dialog
 * (rotation, process restore); such a copy has neither the items nor the listener, so it closes.
 */
class ItemPickerDialog(
    private val items: Array<String> = arrayOf(),
    private val itemKeys: Array<String> = arrayOf(),
    private val listener: DialogHelper.FailActionListener? = null
) : DialogFragment() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 2132082735)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_dialog_item_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The early return skips all setup, so nothing is bound on a restored copy.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        val listView = requireView().findViewById<ListView>(R.id.listView)
        // FOCUS_BEFORE_DESCENDANTS lets the ListView take focus ahead of its radio button rows.
        listView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        val context = requireContext()
        // Only items is passed, so initialSelection stays -1: every row uses the plain radio
        // layout, and getViewTypeCount returns 1.
        val adapter = ItemRadioAdapter(context, items)
        listView.adapter = adapter
        listView.divider = null
        listView.dividerHeight = 0
        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            // Without a listener the confirm button does nothing, not even the toast.
            if (listener != null) {
                val selectedPosition = adapter.getSelectedPosition()
                if (selectedPosition < 0) {
                    Toast.makeText(this@ItemPickerDialog.context, R.string.must_choose_a_reason, Toast.LENGTH_LONG).show()
                } else {
                    // The selected index maps into itemKeys, so picking the second label reports
                    // itemKeys[1]; itemKeys must be at least as long as items.
                    listener.onDialogResult(itemKeys[selectedPosition])
                    dialog!!.dismiss()
                }
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Tracks one selected row and serves as the click listener for every radio button, finding the
     * row from the button's tag.
     */
    inner class ItemRadioAdapter(
        private val context: Context,
        private val items: Array<String>,
        private val initialSelection: Int = -1,
        private val listener: DialogHelper.PreviewListener? = null
    ) : BaseAdapter(), View.OnClickListener {
        /**
         * -1 means nothing is chosen; it starts at -1 rather than at initialSelection, so no row
         * is checked until the user taps one.
         */
        private var selectedPosition = -1
        private val imageUrl: String? = null
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            // Ids are not used for lookup, so every row reports 0.
            return 0
        }

        // The preview layout is only used for the initial row while it is the selected one
        override fun getItemViewType(position: Int): Int {
            // For example, initialSelection 2 gives type 1 for row 2 only while selectedPosition
            // is also 2; every other case gives 0.
            return if (initialSelection >= 0 && position == initialSelection && position == selectedPosition) 1 else 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val type = getItemViewType(position)
            // A recycled view is reused as is, which relies on ListView handing back a view of the
            // same type, as getViewTypeCount allows.
            val v = convertView ?: if (type == 0) LayoutInflater.from(context)
                .inflate(R.layout.item_with_radio_button, parent, false) else LayoutInflater.from(
                context
            ).inflate(
                R.layout.item_with_image_preview, parent, false
            )
            val rdoBtn = v.findViewById<RadioButton>(R.id.radioButton)
            val divider = v.findViewById<View>(R.id.divider)
            rdoBtn.text = items[position]
            // The tag carries the row index, so the shared onClick can tell which button was
            // tapped.
            rdoBtn.tag = position
            rdoBtn.setOnClickListener(this)
            // Checked state is set on every bind, so a recycled row never keeps a stale check.
            rdoBtn.isChecked = selectedPosition == position
            // imgPreview and bNoImage are only looked up for type 1 rows, which use the preview
            // layout.
            if (1 == type) {
                val imgPreview = v.findViewById<ImageView>(R.id.imgPreview)
                val bNoImage = v.findViewById<TextView>(R.id.bNoImage)
                if (imageUrl != null) {
                    bNoImage.visibility = View.VISIBLE
                    Picasso.get().load(imageUrl).into(imgPreview)
                } else {
                    bNoImage.visibility = View.GONE
                }
                imgPreview.setOnClickListener {
                    listener?.also { l ->
                        if (imageUrl == null) {
                            l.onNoImagePreview()
                        } else {
                            l.onImagePreview()
                        }
                    }
                }
            }
            return v
        }

        override fun getViewTypeCount(): Int {
            // Two types exist only when there is an initial selection; ListView uses this count to
            // keep recycled views of each layout apart.
            return if (initialSelection >= 0) 2 else 1
        }

        override fun onClick(v: View) {
            val pos = v.tag as Int
            // Tapping the already selected row returns early and skips a redraw.
            if (selectedPosition == pos) return
            selectedPosition = pos
            // Redrawing unchecks the previous row, since getView sets isChecked from
            // selectedPosition for each visible row.
            notifyDataSetChanged()
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }
    }
}
