/*
 * Holds one announcement and an optional token. bind pushes the announcement's fields to the view,
 * and the close and link actions navigate and then mark the announcement read through the data
 * controller. bindWithToken must run before openLink or the getters, since they read the stored
 * announcement; bind and getPushTime throw if it is null.
 */
package com.garrefen.supplier.announcement

import android.net.Uri
import com.garrefen.library.model.Announcement
import data.DataController

class AnnouncementPresenter(private val view: AnnouncementView, private val dataController: DataController) {
    private var announcement: Announcement? = null
    private var token: String? = null
    fun bind(announcement: Announcement?) {

        this.announcement = announcement

        announcement!!.let {
            view.setTitle(it.title)
            view.showTime(it.pushTime)
            view.showMessage(it.message, it.formattedMessage)

            if (it.imageUrl.isNullOrEmpty().not()) {
                view.loadBanner(it.imageUrl)
            }

            // Any one of promo code, store, parent or campaign id shows the promo section; the
            // code itself is shown only when it is present.
            if (it.promoCode != null || it.storeId != null || it.parentId != null
                || it.campaignId != null) {

                view.showPromoSection()

                if (it.promoCode != null) {
                    view.showPromoCode(it.promoCode)
                }
            }

            if (it.url.isNullOrEmpty().not() || it.deepLinkUrl.isNullOrEmpty().not()){
                view.showLearnMore()
            }
        }
    }

    fun bindWithToken(announcement: Announcement?, token: String?) {
        this.token = token
        bind(announcement)
    }
    fun dismiss() {
        view.close()
        markAsRead()
    }

    private fun markAsRead() {
        dataController.markAnnouncementRead(announcement, null)
    }


    fun closeFromMenu() {
        view.close()
        markAsRead()
    }

    /**
     * A deep link takes precedence over a plain URL. In every case the view then closes and the
     * item is marked read, even when neither link exists.
     */
    fun openLink() {
        if (announcement?.deepLinkUrl.isNullOrEmpty().not()) {
            val deepLinkUri = Uri.parse(announcement!!.deepLinkUrl)
            view.openDeepLink(deepLinkUri, announcement?.url, announcement?.promoCode)
        } else if (announcement?.url.isNullOrEmpty().not() && announcement?.url != null) {
            var url = StringBuilder(announcement!!.url!!)
            // The token is appended only when the announcement requires it and one was bound; for
            // example, a?x=1 becomes a?x=1&token=t, and a becomes a?token=t.
            if (announcement!!.isRequireToken && token != null) {
                if (announcement?.url?.contains("?") == true) {
                    url.append("&")
                } else {
                    url.append("?")
                }
                url.append("token=").append(token)
            }
            view.openWebView(announcement!!.title, url.toString())
        }
        view.close()
        markAsRead()
    }

    fun getTitle(): String? {
        return announcement?.title
    }

    fun getPushTime(): Long {
        return announcement!!.pushTime
    }

    fun hasLink(): Boolean {
        if (announcement?.url.isNullOrEmpty() && announcement?.deepLinkUrl.isNullOrEmpty()) {
            return false
        }
        return true
    }
}
