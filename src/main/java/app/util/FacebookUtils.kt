package app.util

object FacebookUtils {
    /** The profile picture of a Facebook user. */
    @JvmStatic
    fun getAvatarUrl(facebookId: String?): String = AndroidUtils.facebookAvatarUrl(facebookId)
}
