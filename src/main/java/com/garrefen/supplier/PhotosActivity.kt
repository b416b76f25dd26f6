/*
 * Shows a set of photo URLs in a film strip with a "current of total" counter and optional delete
 * and reshoot buttons, both switched by intent flags. The URL list starts from the "routes" extra.
 * It is then replaced by the order's photos when an order extra is present, or else by a single
 * "url" extra when one is given. Confirmed deletions remove URLs from the list and collect them.
 * Going back returns the collected URLs under "routes" with RESULT_OK, while reshoot returns a
 * "reshoot" flag and finishes.
 */
package com.garrefen.supplier

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.garrefen.library.model.Order
import com.garrefen.library.widget.FilmStripLayout
import app.dialog.DialogUtils
import app.theme.AlertDialogBuilder

class PhotosActivity : LocalizedActivity(), FilmStripLayout.PositionListener {
   private var photoUrls: MutableList<String>? = null
   /**
    * Created on the first deletion, so a null or empty list means nothing was deleted.
    */
   private var deletedUrls: ArrayList<String>? = null
   private var order: Order? = null
   private var currentPosition = 0
   private var filmStrip: FilmStripLayout? = null
   private var counterText: TextView? = null

   override fun onCreate(bundle: Bundle?) {
      super.onCreate(bundle)
      setContentView(2131558470)
      val intent = getIntent()
      photoUrls = intent.getStringArrayListExtra("routes")
      order = intent.getParcelableExtra("order")
      currentPosition = intent.getIntExtra("position", 0)
      val canDelete = intent.getBooleanExtra("can_delete", false)
      filmStrip = findViewById(2131362654)
      counterText = findViewById(2131363520)
      val deleteButton = findViewById<View>(2131362480)
      if (canDelete) {
         deleteButton.visibility = View.VISIBLE
      } else {
         deleteButton.visibility = View.GONE
      }

      if (intent.getBooleanExtra("can_reshoot", false)) {
         findViewById<AppCompatTextView>(R.id.reUploadBtn)!!.visibility = View.VISIBLE
      } else {
         findViewById<AppCompatTextView>(R.id.reUploadBtn)!!.visibility = View.GONE
      }

      if (order != null) {
         // If the order has no photos this sets the list to null, which leads to finish() below.
         photoUrls = order!!.photos?.toMutableList()
      } else {
         val url = intent.getStringExtra("url")
         if (url != null) {
            photoUrls = ArrayList()
            photoUrls!!.add(url)
         }
      }

      // finish() does not stop this method, so the listener, position and counter are still set
      // up; updateCounter does nothing while the list is null.
      if (photoUrls == null) {
         finish()
      } else {
         if (filmStrip != null) {
            filmStrip!!.setUrls(photoUrls!!.toTypedArray())
         }
      }
      filmStrip?.setPositionChangeListener(this)
      filmStrip?.setCurrentPosition(currentPosition)

      val window = getWindow()
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.statusBarColor = -16777216
      updateCounter()
      AnalyticsTracker.trackScreen("PhotosViewer")
   }

   /**
    * The index comes from the film strip, not from the cached field. After a removal the strip is
    * reloaded at the same index, so the next photo slides into place. Removing the last remaining
    * photo goes back instead, which returns the deleted list.
    */
   private fun deleteCurrentPhoto() {
      currentPosition = filmStrip!!.selectedPosition
      if (photoUrls!!.size == 0) {
         onBackPressed()
         return
      }

      if (deletedUrls == null) {
         deletedUrls = ArrayList()
      }

      deletedUrls!!.add(photoUrls!![currentPosition])
      photoUrls!!.removeAt(currentPosition)
      if (photoUrls!!.size == 0) {
         onBackPressed()
      } else {
         filmStrip!!.setUrls(photoUrls!!.toTypedArray())
         filmStrip!!.setCurrentPosition(currentPosition)
      }

      updateCounter()
   }

   /**
    * Reads the strip's selection and clamps it to the last valid index before printing it 1-based.
    * For example, with selection 2 after deleting down to 2 photos, the index is clamped to 1 and
    * the counter shows 2 of 2.
    */
   private fun updateCounter() {
      if (photoUrls != null) {
         currentPosition = filmStrip!!.selectedPosition
         if (currentPosition >= photoUrls!!.size) {
            currentPosition = photoUrls!!.size - 1
         }

         counterText!!.text = getString(2132018885, currentPosition + 1, photoUrls!!.size)
      }
   }

   override fun onCreateOptionsMenu(menu: Menu): Boolean {
      return true
   }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      return super.onOptionsItemSelected(item)
   }

   override fun onPositionChanged(position: Int) {
      currentPosition = position
      updateCounter()
   }

   override fun onBackPressed() {
      // Hand the deleted photo URLs back to the caller
      if (deletedUrls != null && deletedUrls!!.size > 0) {
         // A result is only set when at least one photo was deleted; otherwise the caller receives
         // whatever result is already set.
         val intent = Intent()
         intent.putStringArrayListExtra("routes", deletedUrls)
         setResult(Activity.RESULT_OK, intent)
      }

      super.onBackPressed()
   }

   fun onClick(view: View) {
      when (view.id) {
         2131362043 -> onBackPressed()
         2131362480 -> {
            // The photo is only deleted from the dialog's positive button; the analytics event
            // below is logged when the dialog opens, whether or not the user confirms.
            DialogUtils.showTextDialog(this, null, getString(2132017834), 2132017421, 2132017823, object : AlertDialogBuilder.DialogListener() {
               override fun onPositiveClick(dialog: AlertDialogBuilder) {
                  super.onPositiveClick(dialog)
                  deleteCurrentPhoto()
               }
            })
            AnalyticsTracker.trackEventWithLabel("PhotosViewer", "delete_btn", null)
         }
         2131363701 -> {
            // Reshoot finishes without putting the deleted URLs in the result.
            val intent = Intent()
            intent.putExtra("reshoot", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
         }
      }
   }

   companion object
}
