/*
 * Binds a list of Announcement objects into cards inflated from item_featured. Each bind fills the
 * title, relative time, category icon and image, and reports clicks through onItemClick. Each
 * FeaturedViewHolder caches view lookups by id, so repeated binds skip findViewById. Card width
 * depends on the item count, so the size of the whole list affects every bind.
 */
package app.announcement

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import app.util.ScreenUtils
import com.garrefen.library.model.Announcement
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso

class FeaturedAdapter(
    private val featured: ArrayList<Announcement>,
    private val onItemClick: (Announcement) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = featured[position]
        val vh = viewHolder as FeaturedViewHolder

        // position is captured at bind time, and after the callback that same row is rebound.
        vh.itemView.setOnClickListener {
            onItemClick(item)
            notifyItemChanged(position)
        }

        (vh.findViewCached(R.id.featuredTitle) as TextView?)?.text = item.title

        // The time row shows only when item.time is positive; otherwise it is GONE and takes no
        // space.
        if (item.time > 0.0) {
            (vh.findViewCached(R.id.featuredTime) as TextView?)?.text = DateFormatter.formatRelative((vh.findViewCached(R.id.featuredTitle) as TextView).context, item.pushTime/1000)
            vh.findViewCached(R.id.featuredTime)?.visibility = View.VISIBLE
        } else {
            vh.findViewCached(R.id.featuredTime)?.visibility = View.GONE
        }

        // Any other category value maps to 0, which hides the icon below with INVISIBLE, so the
        // card keeps the icon's space.
        val catRes = when (item.category) {
            "news" -> R.drawable.news
            "warning" -> R.drawable.warning
            "rewards" -> R.drawable.reward
            "events" -> R.drawable.events_calendar
            else -> 0
        }
        if (catRes > 0) {
            (vh.findViewCached(R.id.catRightImg) as AppCompatImageView).visibility = View.VISIBLE
            (vh.findViewCached(R.id.catRightImg) as AppCompatImageView).setImageResource(catRes)
        } else {
            (vh.findViewCached(R.id.catRightImg) as AppCompatImageView).visibility = View.INVISIBLE
        }

        // A null, empty or whitespace-only URL shows the placeholder; the trim drops every char up
        // to ' ', control chars included.
        if (item.imageUrl != null) {
            if (!TextUtils.isEmpty(item.imageUrl!!.trim { it <= ' ' })) {
                Picasso.get().load(item.imageUrl).fit().centerCrop().into(vh.findViewCached(R.id.featuredImage) as AppCompatImageView)
            } else {
                (vh.findViewCached(R.id.featuredImage) as AppCompatImageView).setImageResource(R.drawable.img_placeholder)
            }
        } else {
            (vh.findViewCached(R.id.featuredImage) as AppCompatImageView).setImageResource(R.drawable.img_placeholder)
        }

        val dp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, vh.itemView.context.resources.displayMetrics).toInt()
        val w = ScreenUtils.getScreenWidth()
        // With several items each card is 85% of the screen width, and only the last gets a 16dp
        // right margin. For example, a 1080px screen at density 3 gives 918px cards and a 48px
        // margin, while a single card fills 1080 - 2*48 = 984px.
        if (this.itemCount > 1) {
            vh.itemView.layoutParams.width = (w * 0.85).toInt()
            (vh.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = if (position == this.itemCount - 1) dp16 else 0
        } else {
            vh.itemView.layoutParams.width = w - dp16 * 2
            (vh.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = dp16
        }
    }

    class FeaturedViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        private val viewCache: MutableMap<Int, View?> = HashMap()
        /**
         * getOrPut treats a stored null as absent, so an id that is not found is looked up again
         * on each call.
         */
        fun findViewCached(viewId: Int): View? = viewCache.getOrPut(viewId) { rootView.findViewById(viewId) }
    }

    override fun getItemCount(): Int = featured.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FeaturedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_featured, parent, false))

}
