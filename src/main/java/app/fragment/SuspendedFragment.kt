/*
 * Shows the fragment_suspended layout and fills its tvMsg view with one of two string resources.
 * The choice depends on a flag held in the companion object. Because that flag is shared by every
 * instance, setSuspended must run before onViewCreated for the text to match. It keeps its value
 * until it is set again.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.Logger2
import com.garrefen.library.LoadingFragment
import com.garrefen.supplier.R
import android.widget.TextView

class SuspendedFragment : LoadingFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_suspended, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the flag together with the suspended message text before the text view is filled.
        Logger2.log("suspendedRea", "$suspended:${context?.getText(R.string.message_suspended)}")
        // When suspended is true, the suspended message is shown; when it is false, the
        // packages-mismatch message is shown instead.
        tvMsg.text = when(suspended){
            true-> context?.getText(R.string.message_suspended)
            else-> context?.getText(R.string.message_packages_mismatch)
        }
    }

    /**
     * The view is looked up again on every access, and requireView throws if this is read while
     * the fragment has no view.
     */
    private val tvMsg: TextView get() = requireView().findViewById<TextView>(R.id.tvMsg)!!

    companion object Factory {

        private var suspended:Boolean = false

        fun newInstance(): SuspendedFragment = SuspendedFragment()

        fun setSuspended(isSuspended:Boolean){
            suspended = isSuspended
        }
    }
}
