/*
 * Holds one campaign's record id, campaign id, send time and payload as read-only values.
 */
package app.notification

internal class CampaignTrackingInfo(
    val recordId: Long,
    val campaignId: String,
    val sendTime: Long,
    val payload: String
)
