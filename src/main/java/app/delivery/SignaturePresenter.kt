/*
 * Holds the order passed in by the fragment and validates a signature submission. Each outcome is
 * reported back through SignatureView.
 */
package app.delivery

class SignaturePresenter(
    private val view: SignatureView,
) {
    private var orderId: String? = null
    private var position = 0

    fun loadOrder(
        orderId: String,
        position: Int,
    ) {
        this.orderId = orderId
        this.position = position
        view.onDataLoaded()
    }

    fun clearSignature() {
        view.clearSignature()
    }

    fun submitSignature(
        signed: Boolean,
        name: String,
        path: String,
    ) {
        // Checks run in this order, so a missing signature is reported before a missing name; a
        // name made only of spaces is not empty and passes.
        when {
            !signed -> view.showSignatureRequired()
            name.isEmpty() -> view.showNameRequired()
            else -> view.onSignatureSaved(path)
        }
    }
}
