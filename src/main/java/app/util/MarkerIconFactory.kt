/*
 * Renders an inflated layout holding a text label into a Bitmap through the maps utility
 * IconGenerator, for use as a marker icon.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.garrefen.library.R
import com.google.maps.android.ui.IconGenerator

object MarkerIconFactory {

    /** Build icon text-only (dùng drop_off_icon_view) */
    fun buildTextIcon(
        context: Context,
        text: String,
        @LayoutRes layoutId: Int = R.layout.drop_off_icon_view
    ): Bitmap {
        val iconGen = IconGenerator(context)
        val itemView = LayoutInflater.from(context).inflate(layoutId, null, false)
        // layoutId must contain a TextView with id text, because the label is set there before
        // rendering.
        itemView.findViewById<TextView>(R.id.text).text = text
        iconGen.setContentView(itemView)
        // Removing the generator's default background leaves only the layout's own drawing in the
        // icon.
        iconGen.setBackground(null)
        return iconGen.makeIcon()
    }
}
