/*
 * Shows the supplier's QR code sheet configurations as a list of radio rows, and lets the user
 * pick the default sheet or open an editor for one. The list is held in sheetConfigs, which the
 * activity-scoped QRViewModel replaces through sheetsLiveData. The adapter reads that field
 * directly, so each change is followed by a full refresh. Observers are registered before
 * loadSheets is called so the first result reaches the list. Selecting a row rewrites the default
 * flags across the whole list and hands the list back to the view model to save.
 */
package com.garrefen.supplier.qrcode.ui.config

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListBinding2
import app.binding.RadioItemBinding
import com.garrefen.library.model.supplier.QRCodeConfig
import com.garrefen.supplier.R
import com.garrefen.supplier.qrcode.QRCodeEditFragment
import com.garrefen.supplier.qrcode.ui.QRViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class GGSheetConfigFragment : Fragment() {
    private var _binding: ListBinding2? = null
    /**
     * This is only valid between onCreateView and onDestroyView; outside that window it throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * It is scoped to the activity, so other fragments of the same activity share the same sheet
     * data and save calls.
     */
    private val viewModel: QRViewModel by activityViewModels()

    private var sheetConfigs: List<QRCodeConfig>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = SheetConfigAdapter()

        viewModel.sheetsLiveData.observe(viewLifecycleOwner) { sheets ->
            sheetConfigs = sheets
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        // An error only redraws the current list; the error value itself is not shown here.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        viewModel.loadSheets()

    }


    inner class SheetConfigAdapter :
        androidx.recyclerview.widget.RecyclerView.Adapter<SheetConfigAdapter.SheetViewHolder>() {

        inner class SheetViewHolder(val binding: RadioItemBinding) :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            /**
             * There are zero rows until sheets arrive, so onBindViewHolder never runs while
             * sheetConfigs is null and the !! below holds.
             */
            return sheetConfigs?.size ?: 0
        }

        override fun onBindViewHolder(holder: SheetViewHolder, position: Int) {
            val sheetConfig = sheetConfigs!![position]

            // Rows without a sheet id are disabled and unchecked, and the click handlers ignore
            // them, so they can never become the default.
            if (sheetConfig.sheetId() != null) {
                holder.binding.subtitleText.text = getString(R.string.tap_to_check)
                holder.binding.radioButton.isEnabled = true
                holder.binding.subtitleText.setTextColor(resources.getColor(R.color.green_500))
            } else {
                holder.binding.subtitleText.text = getString(R.string.there_is_no_id_yet)
                holder.binding.subtitleText.setTextColor(resources.getColor(R.color.red_500))
                holder.binding.radioButton.isEnabled = false
                holder.binding.radioButton.isChecked = false
            }
            if (sheetConfig.name != null) {
                holder.binding.titleText.text = sheetConfig.name
            } else {
                // Unnamed sheets are labelled by one-based position, so the first row gets index
                // 1.
                holder.binding.titleText.text =
                    getString(R.string.sheet_id_number_index, (position + 1).toString())
            }


            // Because a missing sheet id forces false here, a disabled row stays unchecked even if
            // its default flag is set.
            holder.binding.radioButton.isChecked =
                sheetConfig.default && sheetConfig.sheetId() != null // Set isChecked based on default


            // Listeners are attached once per view holder, so the current position travels in
            // these tags and is rewritten on every bind as views are recycled.
            holder.binding.radioButton.tag = position
            holder.binding.backButton.tag = position
            holder.itemView.tag = position // set position tag for item click

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SheetViewHolder {
            val binding = RadioItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            val viewHolder = SheetViewHolder(binding)
            viewHolder.itemView.setOnClickListener {
                val position = it.tag as Int
                if (sheetConfigs != null) {
                    val sheetConfig = sheetConfigs!![position]
                    if (sheetConfig.sheetId() != null) {
                        // Each config's id is compared with the tapped position, so this picks the
                        // tapped sheet only when ids equal list positions. Tapping row 2 marks the
                        // config whose id is 2 as default and clears all the others.
                        sheetConfigs?.forEach { config ->
                            config.default = config.id == position
                        }
                        // The same config objects, now with changed flags, are passed to the view
                        // model as one list.
                        viewModel.saveSheets(sheetConfigs)
                    }
                }
            }
            // This uses the same selection logic as the row click, so tapping the radio button or
            // the row has the same effect.
            viewHolder.binding.radioButton.setOnClickListener {
                val position = it.tag as Int
                if (sheetConfigs != null) {
                    val sheetConfig = sheetConfigs!![position]
                    if (sheetConfig.sheetId() != null) {
                        sheetConfigs?.forEach { config ->
                            config.default = config.id == position
                        }
                        viewModel.saveSheets(sheetConfigs)
                    }
                }
            }

            viewHolder.binding.backButton.setOnClickListener {
                val position = it.tag as Int
                // A position past the end of the list, or a list that has not loaded yet, opens
                // the editor with only the position.
                val editSheetIdDialog = if (sheetConfigs != null && position < sheetConfigs!!.size) {
                    QRCodeEditFragment.newInstance(sheetConfigs!![position], position)
                } else {
                    QRCodeEditFragment.newInstance(position = position)
                }

                editSheetIdDialog.show(childFragmentManager, "AddSheetIdDialog")

                editSheetIdDialog.dialog?.setOnShowListener {
                    // Expand the bottom sheet once the dialog is shown
                    Handler().postDelayed({
                        // Posting with no delay runs this after the current message, once the
                        // dialog's views exist. The shown dialog must be a BottomSheetDialog for
                        // this cast to succeed. The sheet is then forced fully expanded.
                        val dialog = it as BottomSheetDialog
                        val bottomSheet =
                            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                        val behavior = BottomSheetBehavior.from(bottomSheet!!)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED

                    }, 0)
                }

            }

            return viewHolder
        }
    }
}
