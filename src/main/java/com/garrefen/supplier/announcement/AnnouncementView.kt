/*
 * Callbacks the announcement presenter uses to render an announcement and to close it or navigate
 * away; the detail activity implements them.
 */
package com.garrefen.supplier.announcement

import android.net.Uri

interface AnnouncementView {
    fun close()
    fun setTitle(title: String?)
    fun showTime(createTime: Long)
    fun showMessage(message: String?, formattedMessage: String?)
    fun loadBanner(bannerUrl: String?)
    fun openWebView(title: String?, url: String?)
    fun openDeepLink(deepLinkUri: Uri, url: String?, promoCode: String?)
    fun showLearnMore()
    fun showPromoSection()
    fun showPromoCode(promotionCode: String?)
}
