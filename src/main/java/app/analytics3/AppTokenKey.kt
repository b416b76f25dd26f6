/*
 * Serves as a value key whose equality and hash cover both the token and the application ID. Java
 * serialization writes a SerializedKey instead, through writeReplace. Its readResolve builds an
 * AppTokenKey again through the primary constructor, so an empty token still becomes null after a
 * round trip.
 */
package app.analytics3

import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import java.io.ObjectStreamException
import java.io.Serializable

/**
 * Key made of an optional access token string and an application ID.
 * An empty token is stored as null.
 */
internal class AppTokenKey(token: String?, applicationId: String) : Serializable {
  val token: String? = if (Utility.isNullOrEmpty(token)) null else token

  val applicationId: String
  /**
   * Takes the token from the access token and the application ID from FacebookSdk.
   */
  constructor(accessToken: AccessToken) : this(accessToken.token, FacebookSdk.getApplicationId())

  override fun equals(other: Any?): Boolean {
    if (other is AppTokenKey) {
      val otherKey = other
      return Utility.areObjectsEqual(otherKey.token, this.token) &&
          Utility.areObjectsEqual(otherKey.applicationId, this.applicationId)
    }
    return false
  }

  override fun hashCode(): Int {
    // A null token hashes as 0, so the result is then just the application ID's hash.
    return (if (token == null) 0 else token.hashCode()) xor applicationId.hashCode()
  }

  @Throws(ObjectStreamException::class)
  private fun writeReplace(): Any {
    return SerializedKey(token, applicationId)
  }

  class SerializedKey(
    private val token: String?,
    private val appId: String
  ) : Serializable {
    @Throws(ObjectStreamException::class)
    private fun readResolve(): Any {
      return AppTokenKey(token, appId)
    }

    companion object {
      private const val serialVersionUID = -2488473066578201069L
    }
  }

  companion object {
    private const val serialVersionUID = 1L
  }

  init {
    this.applicationId = applicationId
  }
}
