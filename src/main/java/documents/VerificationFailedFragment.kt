/*
 * Shows the verification-failed screen with an optional reason. newInstance stores the message in
 * the arguments, and onViewCreated shows the reason line with that message, or hides the line when
 * the message is null. The continue button sends action code 11 to the host when the host
 * implements ActionPerformer.
 */
package documents

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.garrefen.library.LoadingFragment
import com.garrefen.supplier.R
import com.garrefen.supplier.document.ActionPerformer

class VerificationFailedFragment : LoadingFragment() {

    private var listener: ActionPerformer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the context is not an ActionPerformer, the early return leaves listener null, so
        // continue does nothing.
        listener = if (context is ActionPerformer) {
            context
        } else {
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_verification_failed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.continueBtn)!!
                .setOnClickListener { listener?.performAction(11) }

        // Without arguments, as when the fragment is built with the no-argument constructor
        // instead of newInstance, the reason view keeps whatever visibility the layout gives it.
        arguments?.let {
            val errorMessage = it.getString("error_message")
            if (errorMessage != null) {
                requireView().findViewById<AppCompatTextView>(R.id.failedReasonTxt)!!.apply {
                    text = getString(R.string.verification_failed_with_reason, errorMessage)
                    visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.failedReasonTxt)!!.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    companion object {

        fun newInstance(errorMessage: String?): VerificationFailedFragment {
            return VerificationFailedFragment().also {
                // A null message is still stored under the key. getString then returns null, which
                // selects the hidden branch.
                it.arguments = bundleOf("error_message" to errorMessage)
            }
        }
    }
}
