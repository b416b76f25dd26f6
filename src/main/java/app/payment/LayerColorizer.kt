/*
 * Recolors the numbered layers of a vector icon shown in an ImageView with the current theme
 * color, then redraws the view.
 */
package app.payment

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import payment.Config
import vector.MapIcon3DAdapter

class LayerColorizer {

    fun applyColors(context: Context, imageView: ImageView, resId: Int, colorsAllowed: Int) {
        val mapAdapter = MapIcon3DAdapter(context, resId, imageView)
        // With colorsAllowed of 3, the layers colorChange1 to colorChange3 are recolored; zero or
        // less recolors none.
        for (i in 1..colorsAllowed) {
            applyColorChange(mapAdapter, "$i")
        }
        // Called once after every layer is recolored, so the view redraws with all the new colors.
        imageView.invalidate()
    }

    private fun applyColorChange(md: MapIcon3DAdapter, idx: String) {
        // A null result leaves that layer unchanged.
        val cChange = md.findPath("colorChange$idx")
        //Get your color value and set it on your colorChange property
        if (cChange != null) {
            cChange.setColor(Color.parseColor(Config.ThemeConfig.getInstance().getTheme().getColorCode()))
        }
    }
}
