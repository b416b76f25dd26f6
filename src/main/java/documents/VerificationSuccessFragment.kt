/*
 * Shows the verification-success screen, whose continue button sends action code 1 to the host.
 * This works only if the attaching context implements ActionPerformer; otherwise the click does
 * nothing.
 */
package documents

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.garrefen.library.LoadingFragment
import com.garrefen.supplier.R
import com.garrefen.supplier.document.ActionPerformer

class VerificationSuccessFragment : LoadingFragment() {

    private var listener: ActionPerformer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The else branch returns before any assignment, so listener keeps its null value.
        listener = if (context is ActionPerformer) {
            context
        } else {
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_verification_successful, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.continueBtn)!!
                .setOnClickListener {
                    listener?.performAction(1)
                }
    }
}
