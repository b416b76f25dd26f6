package localstore

import android.content.Context
import model.RegistrationStatus
import model.SdkInstance
import org.json.JSONException
import storage.StorageHelper

/**
 * Repository for retrieving locally stored data.
 *
 * @property context [Context] used to access the stored data.
 * @property sdkInstance SDK instance whose stored data is read and written.
 */
internal class ContextLocalRepository(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : LocalRepository {
    override fun isTokenSaved(): Boolean =
        StorageHelper.Preferences.isTokenSaved(context, sdkInstance)

    /**
     * Returns only the token field of the stored token info.
     */
    override fun getToken(): String = StorageHelper.Preferences.getTokenInfo(context, sdkInstance).token

    /**
     * Declared to throw JSONException from reading the stored status.
     */
    @Throws(JSONException::class)
    override fun getRegistrationStatus(): RegistrationStatus =
        StorageHelper.Preferences.getRegistrationStatus(context, sdkInstance)

    /**
     * Stored through StorageHelper preferences under the registration_id key.
     */
    override fun saveToken(token: String) {
        StorageHelper.Preferences.saveValue(context, sdkInstance, "registration_id", token)
    }
}
