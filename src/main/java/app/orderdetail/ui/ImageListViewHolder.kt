/*
 * Shows an order's photos as a horizontal strip inside one row of the order detail list. Each bind
 * casts the item to PhotosCheck and installs a fresh ImageAdapter over its photo URLs. The adapter
 * loads each URL with Picasso, resized and rounded, and shows a progress view until
 * ImageLoadCallback switches to the image or to a warning icon. Taps on a photo reach the listener
 * through callListener with code 4 and the photo position. The listener lives in the companion
 * object, so it is shared by every instance of this holder and the last setListener call applies
 * to all of them.
 */
package app.orderdetail.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.summary.OrderCheck
import app.order.summary.PhotosCheck
import app.util.RoundTransformation
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ImageListViewHolder(view: View,
                          private val context: Context,
                          private val imageWidth: Int, private val imageSpacing: Int
) : RecyclerView.ViewHolder(view), OrderItemBinder {

    private var imageListRv: RecyclerView = view.findViewById(R.id.image_rv)

    /**
     * The horizontal layout manager is set once here; bind only swaps adapters.
     */
    init {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        imageListRv.layoutManager = layoutManager
    }

    override fun setListener(listener: OrderItemListener?) {
        ImageListViewHolder.listener = listener
    }

    override fun bind(item: OrderCheck?) {
        // Requires a non-null PhotosCheck; a null item or another type throws.
        val photosCheck = item as PhotosCheck?
        imageListRv.adapter = ImageAdapter(photosCheck!!.photos, context)
    }

    class ImageAdapter(items: List<String?>?, mContext: Context) :
        RecyclerView.Adapter<ImageAdapter.ImageViewHolder?>() {

        private var items: List<String?>
        private val itemDecoration: RoundTransformation
        private val spacing: Int

        /**
         * A null list becomes empty, so the strip shows no photos rather than failing.
         */
        init {
            this.items = items ?: ArrayList()
            // Corner rounding is sized by the default_padding dimension.
            itemDecoration = RoundTransformation(mContext.resources.getDimension(R.dimen.default_padding).toInt(), 0)
            // Every photo is resized to this many pixels in both directions.
            spacing = mContext.resources.getDimension(R.dimen.order_image_size).toInt()
        }

        private fun callListener(view: View) {
            // The tag holds the adapter position set in onBindViewHolder, so the listener receives
            // the index of the tapped photo.
            listener?.onItemChanged(4, view.tag)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.order_summary_photo_item, parent, false)
            view.setOnClickListener { v: View ->
                callListener(v)
            }
            return ImageViewHolder(view)
        }

        /**
         * All four views are reset first because holders are recycled and may still show a
         * previous photo's warning or hidden progress.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            holder.progress.visibility = View.VISIBLE
            holder.imageIndicator.visibility = View.INVISIBLE
            holder.image.visibility = View.VISIBLE
            holder.hint.visibility = View.GONE
            holder.itemView.tag = position
            val addr = items[position]
            // Null or blank entries skip loading and go straight to the warning state.
            if (addr.isNullOrBlank()) {
                holder.imageIndicator.setImageResource(R.drawable.ic_warning)
                holder.progress.visibility = View.INVISIBLE
                holder.imageIndicator.visibility = View.VISIBLE
            } else {
                Picasso.get().load(addr)
                    .resize(spacing, spacing)
                    .transform(itemDecoration)
                    .into(holder.image, ImageLoadCallback(holder) )
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Holds the view holder so the load result can update its progress and indicator views.
         */
        private class ImageLoadCallback(private val holder: ImageViewHolder) : Callback {
            override fun onSuccess() {
                holder.progress.visibility = View.INVISIBLE
                holder.imageIndicator.visibility = View.INVISIBLE
            }

            /**
             * Same end state as a blank address: warning icon shown, progress hidden.
             */
            override fun onError(e: Exception) {
                holder.imageIndicator.setImageResource(R.drawable.ic_warning)
                holder.progress.visibility = View.INVISIBLE
                holder.imageIndicator.visibility = View.VISIBLE
            }

        }

        class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image: ImageView = itemView.findViewById(R.id.image)
            val hint: TextView = itemView.findViewById(R.id.hint)
            val imageIndicator: ImageView = itemView.findViewById(R.id.image_indicator)
            val progress: View = itemView.findViewById(R.id.progress)
        }
    }

    companion object {
        /**
         * Shared static state, read by every ImageAdapter when a photo is tapped.
         */
        private var listener: OrderItemListener? = null
    }
}
