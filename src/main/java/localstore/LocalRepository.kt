/*
 * Contract for checking, reading and saving a token and for reading the stored registration
 * status.
 */
package localstore

import model.RegistrationStatus
import org.json.JSONException

internal interface LocalRepository {
    fun isTokenSaved(): Boolean
    fun getToken(): String
    @Throws(JSONException::class)
    fun getRegistrationStatus(): RegistrationStatus
    fun saveToken(token: String)
}
