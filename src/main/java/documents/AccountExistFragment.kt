/*
 * Shows the account-exists screen. Its continue button sends action code 13 to the hosting
 * context, and a second control dials a fixed hotline. The host receives actions only when it
 * implements ActionPerformer.
 */
package documents

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.util.AndroidUtils
import com.garrefen.library.LoadingFragment
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.R
import com.garrefen.supplier.document.ActionPerformer

class AccountExistFragment : LoadingFragment() {

    private var listener: ActionPerformer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the context is not an ActionPerformer, the early return skips the assignment, so
        // listener stays null and the continue click does nothing.
        listener = if (context is ActionPerformer) {
            context
        } else {
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_account_exist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.continueBtn)!!
            .setOnClickListener {
                listener?.performAction(13)
            }

        requireView().findViewById<HtmlTextView>(R.id.callHotLineBtn)!!
            .setOnClickListener {
                // The activity is passed as it stands and may be null once the fragment is
                // detached.
                AndroidUtils.dialPhone(activity, "0123456789")
            }
    }
}
