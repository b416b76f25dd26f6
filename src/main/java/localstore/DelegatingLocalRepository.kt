/*
 * Forwards every LocalRepository call unchanged to the wrapped repository and adds one derived
 * check of whether registration succeeded.
 */
package localstore

import model.RegistrationStatus
import org.json.JSONException

internal class DelegatingLocalRepository(private val localRepository: LocalRepository) : LocalRepository {
    override fun isTokenSaved(): Boolean = localRepository.isTokenSaved()

    override fun getToken(): String = localRepository.getToken()

    @Throws(JSONException::class)
    override fun getRegistrationStatus(): RegistrationStatus = localRepository.getRegistrationStatus()

    override fun saveToken(token: String) = localRepository.saveToken(token)

    /**
     * Reads the stored status through getRegistrationStatus, so a JSONException from reading it
     * propagates to the caller instead of yielding false.
     */
    @Throws(JSONException::class)
    fun isRegistrationSuccessful(): Boolean = getRegistrationStatus().isSuccessful()
}
