/*
 * Collects an identifier of exactly 9 or 12 characters and passes it to an InputListener under the
 * key "id". It can also show a sender's name and mobile above the field. The listener comes either
 * from the newInstance factory or from the hosting context in onAttach, which replaces it when the
 * host implements InputListener. Sender details travel in the arguments Bundle and are read in
 * onViewCreated, so the sender panel is hidden when either value is missing.
 */
package app.delivery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.garrefen.supplier.R

class IdInputFragment : Fragment(), View.OnClickListener {
    /**
     * The Bundle keys are instance fields, so the companion factories read them through the newly
     * built fragment inside apply.
     */
    private val senderNameKey = "sender_name"
    private val senderMobileKey = "sender_mobile"

    private var senderName: String? = null
    private var senderMobile: String? = null
    private var listener: InputListener? = null

    companion object Factory {
        fun newInstance(listener: InputListener): IdInputFragment =
            IdInputFragment().apply {
                arguments = Bundle()
                // The listener is held only in this field, not in the arguments, so a fragment the
                // system recreates gets one only through onAttach.
                setListener(this, listener)
            }

        fun newInstanceWithSender(
            senderName: String?,
            senderMobile: String?,
        ): IdInputFragment =
            IdInputFragment().apply {
                val args = Bundle()
                args.putString(this.senderNameKey, senderName)
                args.putString(this.senderMobileKey, senderMobile)
                arguments = args
            }
    }

    private fun setListener(
        fragment: IdInputFragment,
        listener: InputListener,
    ) {
        fragment.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InputListener) {
            listener = context
        }
    }

    override fun onClick(v: View?) {
        // Only the length is checked: 8 characters shows the toast, while 9 or 12 go to the
        // listener unchanged; with no listener, valid input is dropped without any message.
        if (requireView().findViewById<EditText>(R.id.podIDEdit).text.length != 9 && requireView().findViewById<EditText>(R.id.podIDEdit).text.length != 12) {
            Toast.makeText(
                activity,
                2132018446,
                Toast.LENGTH_LONG,
            ).show()
        } else {
            listener?.onInputSubmitted(
                "id",
                requireView().findViewById<EditText>(R.id.podIDEdit).text.toString(),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(2131558716, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener(this)

        // Extract sender arguments here where view is created
        arguments?.let {
            senderName = it.getString(senderNameKey)
            senderMobile = it.getString(senderMobileKey)
        }

        // Show or hide sender layout based on provided sender information
        if (senderName != null && senderMobile != null) {
            // Reached only when both arguments are non-null; newInstance supplies an empty Bundle,
            // so its fragments always hide the panel.
            requireView().findViewById<LinearLayout>(R.id.senderLayout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.senderNameTxt).text = senderName
            requireView().findViewById<TextView>(R.id.senderMobileTxt).text = senderMobile
        } else {
            requireView().findViewById<LinearLayout>(R.id.senderLayout).visibility = View.GONE
        }
    }
}
