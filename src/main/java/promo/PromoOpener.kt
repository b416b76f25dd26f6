/*
 * Opens a fixed promotional link through whichever app handles an ACTION_VIEW intent for it.
 */
package promo

import android.content.Context
import android.content.Intent
import android.net.Uri

object PromoOpener {
    fun openPromoLink(context: Context) {
        val uri = Uri.parse("https://viettelpay.onelink.me/2dRm/23b6db28")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }
}
