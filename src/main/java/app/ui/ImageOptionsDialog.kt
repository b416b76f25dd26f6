/*
 * Shows a bottom sheet of photo or video actions and reports the chosen action's type code to a
 * listener. The companion create stores the image URL and three flags in the fragment arguments.
 * onViewCreated reads them back, fills the shared options list and attaches an OptionAdapter. The
 * adapter renders that same list; on a tap it dismisses the sheet and passes the item's type and
 * the URL to listener. The listener is a plain property that is not kept in the arguments, so it
 * must be set on each instance after create.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ImageOptionsDialog : BottomSheetDialogFragment() {
    private var imageUrl: String? = null
    var listener: OnOptionSelectedListener? = null
    /**
     * Filled in onViewCreated and read by the adapter by position, so a tapped row's index maps
     * straight to its OptionItem.
     */
    private val options = ArrayList<OptionItem>()

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_image_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // Without arguments there is nothing to list, so the sheet closes itself instead.
        if (args != null) {
            imageUrl = args.getString("image_url")
            val reTake = args.getBoolean("re_take", true)
            val reUpload = args.getBoolean("re_upload", true)
            val isRecordVideo = args.getBoolean("record_video", false)
            // A non-null URL selects the re-do labels. With an existing photo the types are 0
            // view, 1 retake and 3 re-upload; with none they are 2 take and 4 upload; video gives
            // 5 either way. For example, create(null, true, false) yields the single option of
            // type 2.
            if (imageUrl != null) {
                if (isRecordVideo) {
                    options.add(OptionItem(5, R.string.retake_video, R.drawable.ic_retake_photo))
                } else {
                    options.add(OptionItem(0, R.string.view_your_photo, R.drawable.ic_review_photo))
                    if (reTake) {
                        options.add(OptionItem(1, R.string.retake_photo, R.drawable.ic_retake_photo))
                    }
                    if (reUpload) {
                        options.add(OptionItem(3, R.string.re_upload_photo, R.drawable.ic_reupload_photo))
                    }
                }
            } else {
                if (isRecordVideo) {
                    options.add(OptionItem(5, R.string.take_video, R.drawable.ic_retake_photo))
                } else {
                    if (reTake) {
                        options.add(OptionItem(2, R.string.take_photo, R.drawable.ic_take_photo))
                    }
                    if (reUpload) {
                        options.add(OptionItem(4, R.string.upload_photo, R.drawable.ic_reupload_photo))
                    }
                }
            }
            // The list is complete before the adapter is set, so getItemCount sees its final size.
            val optionList = requireView().findViewById<RecyclerView>(R.id.optionList)!!
            optionList.adapter = OptionAdapter()

        } else {
            dismiss()
        }
    }

    inner class OptionAdapter : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {
        /**
         * Dismisses first, then reports the type of the row whose position was saved in its tag at
         * bind time, together with the URL from the arguments.
         */
        private fun onOptionClicked(view: View) {
            dismiss()
            // the item's position is kept in its tag
            val pos = view.tag as Int
            if (listener != null) {
                listener!!.onOptionSelected(options[pos].type, imageUrl)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = layoutInflater.inflate(R.layout.item_image_option, parent, false)
            view.setOnClickListener { view -> onOptionClicked(view) }
            return OptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            // The position goes on the view because the click listener is set only once in
            // onCreateViewHolder, while the row may later be rebound to another item.
            holder.itemView.tag = position
            (holder.itemView.findViewById<View>(R.id.optionImg) as AppCompatImageView).setImageResource(
                options[position].iconRes
            )
            val optionTxt: TextView = holder.itemView.findViewById<AppCompatTextView>(R.id.optionTxt)!!
            optionTxt.text = getString(options[position].textRes)
        }

        override fun getItemCount(): Int {
            return options.size
        }

        inner class OptionViewHolder(view: View) :
            RecyclerView.ViewHolder(view)
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(optionType: Int, imageUrl: String?)
    }

    companion object {
        /**
         * isRecordVideo defaults to false; a null imageUrl is stored as it is and selects the
         * "take" and "upload" options.
         */
        fun create(
            imageUrl: String?,
            reTake: Boolean,
            reUpload: Boolean,
            isRecordVideo: Boolean = false
        ): ImageOptionsDialog {
            val args = Bundle()
            args.putString("image_url", imageUrl)
            args.putBoolean("re_take", reTake)
            args.putBoolean("re_upload", reUpload)
            args.putBoolean("record_video", isRecordVideo)
            val dialog = ImageOptionsDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
