/*
 * Shows a list of photo strings as horizontally swipeable pages, with a "current/total" counter.
 * Callers launch it through start, which puts the list and a starting index into the Intent.
 * onCreate reads them back, gives the list to PhotoAdapter, jumps to the index and sets the
 * counter. A page-change callback keeps the counter in step as the user swipes. Each page's view
 * holder loads its string with Picasso and sets the resulting bitmap on its image view, while the
 * extension properties at the end look views up by id.
 */
package com.garrefen.library.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.garrefen.library.BaseActivity
import com.garrefen.library.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import kotlinx.android.extensions.LayoutContainer

class PreviewPhotoActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate, before the page callback or onPageChanged can read its
     * itemCount.
     */
    private lateinit var adapter: PhotoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_photo)
        adapter = PhotoAdapter(this)
        pagerPhoto.adapter = adapter
        pagerPhoto.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pagerPhoto.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // ViewPager2 positions are zero-based and the counter is one-based, so position 0
                // of 3 photos shows "1/3".
                onPageChanged(position + 1)
            }
        })
        btnClose.setOnClickListener { onBackPressed() }

        // Without this extra the adapter keeps a null list and itemCount stays 0.
        val photo: List<String>? = intent.getStringArrayListExtra(EXTRA_PHOTO)
        if (photo != null) {
            adapter.setPhotos(photo)
        }
        // The photos are set first so the pager already has items when it moves, and false jumps
        // there without a smooth scroll.
        val position: Int = intent.getIntExtra(EXTRA_POSITION, 0)
        pagerPhoto.setCurrentItem(position, false)
        // Reads currentItem rather than the extra, so the counter matches the page the pager
        // actually shows; it also covers a start at index 0, where no page-selected event fires.
        onPageChanged(pagerPhoto.currentItem + 1)
    }

    /**
     * Receives an already one-based position and pairs it with the adapter's current item count.
     */
    private fun onPageChanged(position: Int) {
        val count: Int = this.adapter.itemCount
        tvImageCount.text = "$position/$count"
    }

    private class PhotoAdapter(context: Context) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Null until setPhotos runs, and then holds the caller's list reference.
         */
        private var photos: List<String>? = null

        fun setPhotos(photos: List<String>) {
            this.photos = photos
            // Rebinds every page, because the whole list may have changed.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = photos?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            return PhotoViewHolder(inflater.inflate(R.layout.item_preview_photo, parent, false))
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            // getOrNull skips binding when the position is past the list, so the holder keeps
            // whatever it last showed.
            photos?.getOrNull(position)?.let {
                holder.loadPhoto(it)
            }
        }

        /**
         * The unconditional !! holds because onCreateViewHolder always builds holders from an
         * inflated view.
         */
        inner class PhotoViewHolder(override val containerView: View?) : RecyclerView.ViewHolder(containerView!!), LayoutContainer {
            /**
             * A getter, so findViewById runs on each access instead of being cached.
             */
            private val photoView: ImageView? get() = containerView?.findViewById(R.id.photoView)

            /**
             * Picasso keeps only a weak reference to a Target, so this field keeps the callback
             * reachable until the bitmap arrives; each new load replaces the previous one.
             */
            private var target: Target? = null

            fun loadPhoto(photo: String) {
                try {
                    Picasso.get()
                        .load(photo)
                        .into(object : Target {
                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                            }

                            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                                // A null bitmap leaves the current image untouched.
                                bitmap?.let {
                                    photoView?.setImageBitmap(it)
                                }
                            }

                            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                            }
                        }.also { target = it })
                } catch (e: Exception) {
                    // Exceptions thrown while starting the load, such as Picasso rejecting a blank
                    // path, are printed and leave the page without a new image.
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        private const val EXTRA_PHOTO = "extra_photo"
        private const val EXTRA_POSITION = "extra_position"

        /**
         * position is the zero-based page shown first; ArrayList matches what onCreate reads back
         * with getStringArrayListExtra.
         */
        fun start(context: Context, photos: ArrayList<String>, position: Int) {
            val starter = Intent(context, PreviewPhotoActivity::class.java)
                .putExtra(EXTRA_PHOTO, photos)
                .putExtra(EXTRA_POSITION, position)
            context.startActivity(starter)
        }
    }
}

/**
 * Each access runs findViewById again, and !! throws if the layout lacks the id.
 */
private val PreviewPhotoActivity.pagerPhoto: ViewPager2 get() = findViewById<ViewPager2>(R.id.pagerPhoto)!!
private val PreviewPhotoActivity.btnClose: View get() = findViewById<View>(R.id.btnClose)!!
private val PreviewPhotoActivity.tvImageCount: TextView get() = findViewById<TextView>(R.id.tvImageCount)!!
