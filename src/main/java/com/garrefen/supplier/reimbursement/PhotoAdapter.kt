/*
 * Shows a list of photo URLs in a RecyclerView, loading each into its row's image view with
 * Picasso, and tapping a row opens a full-screen preview of the whole list at that row's current
 * position. setPhotos replaces the list and redraws every row; binding and counting read that list
 * and treat null as empty.
 */
package com.garrefen.supplier.reimbursement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.utils.PreviewPhotoActivity
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso

class PhotoAdapter(context: Context) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {
  private val inflater: LayoutInflater = LayoutInflater.from(context)
  private var photoUrls: ArrayList<String>? = null

  /**
   * Copies the input into a new list, so a null argument clears the rows instead of keeping old
   * ones, and later changes to the caller's list are not seen.
   */
  fun setPhotos(list: List<String>?) {
    photoUrls = ArrayList<String>()
    if (list != null) {
      photoUrls!!.addAll(list)
    }
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): PhotoViewHolder {
    val view = inflater.inflate(R.layout.item_reimbursement_photo, parent, false)
    return PhotoViewHolder(view)
  }

  override fun onBindViewHolder(
    holder: PhotoViewHolder,
    position: Int
  ) {
    val photo = photoUrls?.getOrNull(position)
    if (photo != null) {
      holder.loadPhoto(photo)
    }
  }

  override fun getItemCount(): Int {
    return photoUrls?.size ?: 0
  }

  inner class PhotoViewHolder(private val holderView: View) :
    RecyclerView.ViewHolder(holderView) {
    init {
      itemView.setOnClickListener {
        PreviewPhotoActivity.start(itemView.context, photoUrls ?: ArrayList(), absoluteAdapterPosition)
      }
    }

    fun loadPhoto(photo: String) {
      try {
        Picasso.get().load(photo).into(holderView.findViewById<AppCompatImageView>(R.id.imageView))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }
}
