/*
 * Hosts the verification flow in one child container and swaps between the required-photo,
 * account-exists, failed and success screens. Each swap replaces whatever is in contentView and
 * uses a tag of its own. The required-photo screen is put in place when the view is created, and
 * retryRequiredPhoto finds it by tag to reload it.
 */
package documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrefen.library.LoadingFragment
import com.garrefen.supplier.R

class VerificationFragment : LoadingFragment() {

    companion object

    fun showAccountExist() {
        childFragmentManager.beginTransaction()
                .replace(R.id.contentView, AccountExistFragment(), "verification_account_exist")
                .commit()
    }

    fun showVerificationFailed(errorMessage: String?) {
        childFragmentManager.beginTransaction()
                .replace(R.id.contentView, VerificationFailedFragment.newInstance(errorMessage), "verification_failed")
                .commit()
    }

    fun showVerificationSuccess() {
        childFragmentManager.beginTransaction()
            .replace(R.id.contentView, VerificationSuccessFragment(), "verification_success")
            .commit()

    }

    /**
     * commitNow applies the replace at once, so the new fragment can be found by tag as soon as
     * the call returns, unlike the commit-based methods.
     */
    fun showRequiredPhoto() {
        childFragmentManager.beginTransaction()
                .replace(R.id.contentView, RequiredPhotoFragment(), "required_photo")
                .commitNow()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_document_container, container, false)
    }

    /**
     * Runs on every view creation, including after recreation, and each time puts a fresh
     * RequiredPhotoFragment in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction()
            .replace(R.id.contentView, RequiredPhotoFragment(), "required_photo")
            .commit()
    }

    /**
     * Does nothing when no fragment has that tag, for example after another screen replaced it.
     * The cast would throw if a fragment of another type held the tag.
     */
    fun retryRequiredPhoto() {
        (childFragmentManager.findFragmentByTag("required_photo") as RequiredPhotoFragment?)?.reload()
    }
}
