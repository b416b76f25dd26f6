/*
 * Feeds a RecyclerView list of announcements that may begin with one row holding a horizontal list
 * of featured items and end with a loading footer while more data is expected. setData replaces
 * both lists and the loading flag, then refreshes everything. getItemCount and getItemViewType
 * work out the row layout from those three fields. onBindViewHolder maps a position back to a list
 * index by subtracting the featured row. Taps on either kind of item go to the single Listener
 * passed in.
 */
package app.announcement

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import com.garrefen.library.model.Announcement
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import android.widget.ImageView
import android.widget.TextView

class AnnouncementsAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When false, one extra footer row is counted at the end of the list.
     */
    private var finishLoading: Boolean = false
    /**
     * A non-empty list adds exactly one row at position 0, and that row shows all of these items.
     */
    private var featuredItems: ArrayList<Announcement> = ArrayList()
    private var announcements: ArrayList<Announcement> = ArrayList()

    /**
     * Null lists count as empty. The contents are copied into the adapter's own lists, so later
     * changes to the passed lists are not seen until the next call.
     */
    fun setData(_announcements: List<Announcement>?, _featured: List<Announcement>?, _finishLoading: Boolean) {
        finishLoading = _finishLoading
        featuredItems.clear()
        featuredItems.addAll(_featured ?: listOf())
        announcements.clear()
        announcements.addAll(_announcements ?: listOf())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 3 announcements and 2 featured items while still loading gives 3 + 1 + 1 = 5
        // rows.
        return announcements.size + (if (featuredItems.isNotEmpty()) 1 else 0) + (if (finishLoading) 0 else 1)
    }

    /**
     * In the example above, position 0 is featured, 4 is the footer, and 1 to 3 are announcements.
     * With no items at all while loading, the only row, 0, is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && featuredItems.size > 0) {
            TYPE_FEATURED
        } else if ((position == itemCount - 1) && !finishLoading) {
            TYPE_FOOTER
        } else {
            TYPE_ANNOUNCEMENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ANNOUNCEMENT -> {
                // With a featured row present, position 1 maps to announcements[0].
                val featureOffset = if (featuredItems.size > 0) 1 else 0
                val item: Announcement = announcements[position - featureOffset]
                val itemHolder = holder as AnnouncementHolder
                // The click uses the position captured at bind time, and the row is rebound after
                // the callback so any change the listener made to the item is shown.
                holder.itemView.setOnClickListener {
                    listener.onItemSelected(item)
                    notifyItemChanged(position)
                }
                itemHolder.title?.text = item.title
                // The time line is hidden unless time is positive.
                if (item.time > 0) {
                    val time = holder.time
                    time?.text = DateFormatter.formatRelative(holder.title.context, item.pushTime / 1000)
                    time?.visibility = View.VISIBLE
                } else {
                    holder.time?.visibility = View.GONE
                }
                // A null, empty or whitespace-only URL gets the placeholder image instead of a
                // network load.
                if (item.imageUrl != null && !TextUtils.isEmpty(item.imageUrl?.trim())) {
                    Picasso.get().load(item.imageUrl).fit().centerCrop().into(itemHolder.image)
                } else {
                    itemHolder.image.setImageResource(R.drawable.image_announce_placeholder)
                }
                // Unread items get a tinted background and read ones get white. Both branches set
                // the colour because holders are reused across items.
                itemHolder.item_view.setBackgroundColor(Color.parseColor(if (item.isUnread) "#EDF6FF" else "#ffffff"))
                // An unknown or null category yields 0, which hides the icon below.
                val category = when {
                    item.category == "news" -> R.drawable.ic_content_paste_black_24dp
                    item.category == "events" -> R.drawable.ic_event_black_24dp
                    item.category == "rewards" -> R.drawable.ic_monetization_on_black_24dp
                    item.category == "warning" -> R.drawable.ic_report_problem_black_24dp
                    else -> 0
                }
                if (category > 0) {
                    itemHolder.catImg.visibility = View.VISIBLE
                    itemHolder.catImg.setImageResource(category)
                } else {
                    itemHolder.catImg.visibility = View.GONE
                }
            }

            TYPE_FEATURED -> {
                val featuredHolder = holder as FeaturedListHolder
                // A new horizontal layout manager and FeaturedAdapter over the same featuredItems
                // list are created each time this row is bound.
                val layoutManager = LinearLayoutManager(featuredHolder.itemView.context)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                featuredHolder.featuredList.setLayoutManager(layoutManager)
                featuredHolder.featuredList.setAdapter(FeaturedAdapter(featuredItems) { item -> listener?.onItemSelected(item) })
            }
        }
    }

    /**
     * Unknown view types fall back to the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_loading_holder, parent, false))
            TYPE_ANNOUNCEMENT -> AnnouncementHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_announcement_item, parent, false))
            TYPE_FEATURED -> FeaturedListHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_featured_item_list, parent, false))
            else -> FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_loading_holder, parent, false))
        }
    }

    interface Listener {
        fun onItemSelected(item: Announcement)
    }

    /**
     * getItemViewType returns these values, and both onCreateViewHolder and onBindViewHolder
     * dispatch on them.
     */
    companion object {
        val TYPE_ANNOUNCEMENT = 2
        val TYPE_FEATURED = 1
        val TYPE_FOOTER = 3
    }

    /**
     * Passing a null view throws at construction because of the non-null assertion.
     */
    class AnnouncementHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!)
    class FeaturedListHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!)
    class FooterHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!)
}

// Views of view_announcement_item and view_featured_item_list, looked up by id.
private val AnnouncementsAdapter.AnnouncementHolder.title: TextView get() = itemView.findViewById(R.id.title)
/**
 * Only time is nullable, so the binding code uses safe calls on it. Every property here calls
 * findViewById on each access.
 */
private val AnnouncementsAdapter.AnnouncementHolder.time: TextView? get() = itemView.findViewById(R.id.time)
private val AnnouncementsAdapter.AnnouncementHolder.image: ImageView get() = itemView.findViewById(R.id.image)
private val AnnouncementsAdapter.AnnouncementHolder.item_view: View get() = itemView.findViewById(R.id.item_view)
private val AnnouncementsAdapter.AnnouncementHolder.catImg: ImageView get() = itemView.findViewById(R.id.catImg)
private val AnnouncementsAdapter.FeaturedListHolder.featuredList: RecyclerView get() = itemView.findViewById(R.id.featuredList)
