/*
 * RecyclerView adapter showing image sources as tiles loaded with Glide. In editable mode it
 * appends an add tile while fewer than five images are present. setItems replaces the list and
 * redraws all rows. Taps on a photo, the add tile or a delete button reach ImageListener with the
 * bound position. Since the listener is read at tap time, setListener may be called before or
 * after items are set.
 */
package app.photo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.show
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.supplier.R
import com.bumptech.glide.Glide

class ImageAdapter(private val context: Context, private val readOnly: Boolean) :
    RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    /**
     * May end with addMoreKey, which counts in getItemCount like an image.
     */
    private val items = mutableListOf<String>()
    private var listener: ImageListener? = null
    // Placeholder entry that shows the add button
    private val addMoreKey = "ITEM_ADD_MORE"

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        try {
            when {
                // The add tile shows only the add button. Image tiles show the photo frame and
                // hide the add button, and delete stays hidden when readOnly.
                items[position] == addMoreKey && !readOnly -> {
                    holder.getView<AppCompatImageView>(R.id.imvAdd).show()
                    holder.getView<AppCompatImageView>(R.id.deleteBtn).hide()
                    holder.getView<FrameLayout>(R.id.layoutImage).hide()
                }
                isNotEmpty(items[position]) -> {
                    Glide.with(context)
                        .load(items[position])
                        .into(holder.getView<AppCompatImageView>(R.id.photo))

                    if (!readOnly) {
                        holder.getView<AppCompatImageView>(R.id.deleteBtn).show()
                    } else {
                        holder.getView<AppCompatImageView>(R.id.deleteBtn).hide()
                    }
                    holder.getView<FrameLayout>(R.id.layoutImage).show()
                    holder.getView<AppCompatImageView>(R.id.imvAdd).hide()
                }
            }

            // Handlers are set again on every bind, replacing those from a recycled holder. Each
            // captures the position at bind time.
            holder.getView<FrameLayout>(R.id.layoutImage).setDefaultSafeClickListener {
                listener?.onPhotoClick(position)
            }
            holder.getView<AppCompatImageView>(R.id.imvAdd).setDefaultSafeClickListener {
                listener?.onAddClick()
            }
            holder.getView<AppCompatImageView>(R.id.deleteBtn).setDefaultSafeClickListener {
                listener?.onDeleteClick(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false))

    override fun getItemCount() = items.size

    fun setItems(data: List<String>) {
        items.clear()
        items.addAll(data)
        // Example: three URLs while editable give four rows, the last being the add tile. Five
        // URLs, or any readOnly list, give no add tile.
        if(items.size < 5 && !readOnly) items.add(addMoreKey)
        notifyDataSetChanged()
    }

    fun setListener(event: ImageListener) {
        this.listener = event
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val containerView = itemView

        val viewCache = mutableMapOf<Int, View>()
        /**
         * Looks up each id once per holder and caches it. An id that isn't found is not cached, so
         * its lookup repeats on the next call.
         */
        fun <T : View> getView(id: Int): T {
            var view = viewCache[id]
            if (view == null) {
                view = containerView.findViewById(id)
                if (view != null) {
                    viewCache[id] = view
                }
            }
            return view as T
        }
    }

    interface ImageListener {
        fun onPhotoClick(position: Int)
        fun onAddClick()
        fun onDeleteClick(position: Int)
    }
}
