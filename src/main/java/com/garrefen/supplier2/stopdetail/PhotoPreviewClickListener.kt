/*
 * On click, opens PhotosActivity to show the stop's popInfo as a one-entry list, starting at
 * position 0 with reshooting disabled. Nothing happens when popInfo is empty.
 */
package com.garrefen.supplier2.stopdetail

import android.content.Intent
import android.view.View
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.PhotosActivity

@Suppress("NAME_SHADOWING")
class PhotoPreviewClickListener(
    private val stop: RouteStop,
    private val fragment: StopDetailV1Fragment
) : (View) -> Unit {

    override operator fun invoke(view: View) {
        if (isNotEmpty(stop.popInfo)) {
            val newIntent = Intent(
                fragment.requireActivity(),
                PhotosActivity::class.java
            )
            // Only the single popInfo value is sent under the routes key, so position 0 is the
            // only valid index.
            newIntent.putStringArrayListExtra(
                "routes",
                arrayListOf(stop.popInfo)
            )
            newIntent.putExtra("position", 0)
            newIntent.putExtra("can_reshoot", false)
            fragment.startActivity(newIntent)
        }
    }
}
