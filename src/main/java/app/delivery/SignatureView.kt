/*
 * Callbacks SignaturePresenter uses to clear the pad, show validation messages and deliver the
 * saved path.
 */
package app.delivery

interface SignatureView {
    fun clearSignature()

    fun onDataLoaded()

    fun onSignatureSaved(path: String)

    fun showNameRequired()

    fun showSignatureRequired()
}
