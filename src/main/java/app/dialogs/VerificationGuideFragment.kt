/*
 * Shows one page of a verification guide whose texts and image depend on the type given at
 * construction. The two text resources are chosen when the fields initialize, and onViewCreated
 * applies them together with the image. The continue button reports to the host through
 * GuideActionListener, which onAttach takes from the host context. The other button opens a guide
 * web page in WebViewActivity.
 */
package app.dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.garrefen.library.WebViewActivity
import com.garrefen.supplier.R

/**
 * type 1 selects the identity texts and image. Every other value selects the license texts, and
 * only 2 and 3 also change the image. The default gives the no-argument constructor that the system
 * uses to re-create the fragment (rotation, process restore); EKYCInstructionsActivity then
 * replaces that copy with one of its own type.
 */
class VerificationGuideFragment(private val type: Int = 1) : Fragment() {
    /**
     * titleRes goes into subTitleTxt and subtitleRes into subTitle2Txt. For example, type 3 gives
     * the license title and the short license text.
     */
    private var titleRes: Int = if (type != 1) {
        R.string.txt_title_guide_license
    } else {
        R.string.txt_title_guide_iden
    }
    private var subtitleRes: Int = if (type != 1) {
        R.string.txt_title_guide_license_short
    } else {
        R.string.txt_title_guide_iden_short
    }
    /**
     * Assigned only in onAttach, and only when the host context implements GuideActionListener.
     * onContinueClicked relies on it.
     */
    private lateinit var callback: GuideActionListener
    private fun openGuideLink(view: View) {
        val intent = Intent(activity, WebViewActivity::class.java)
        // The page address is passed under the extra_url key.
        intent.putExtra("extra_url", "https://guide.example/driver-account-verification/")
        startActivity(intent)
    }

    private fun onContinueClicked(view: View) {
        callback.onContinue()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GuideActionListener) {
            callback = context
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_verification_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Despite its id, closeBtn opens the guide page and does not remove the fragment.
        requireView().findViewById<AppCompatTextView>(R.id.closeBtn).setOnClickListener {
            openGuideLink(it)
        }
        requireView().findViewById<AppCompatTextView>(R.id.continueBtn).setOnClickListener {
            onContinueClicked(it)
        }
        // For a type such as 4, no branch runs, and itemList keeps the image set by the layout.
        when(type){
            1->{
                requireView().findViewById<AppCompatImageView>(R.id.itemList).setImageResource(R.drawable.ic_iden)
            }
            2->{
                requireView().findViewById<AppCompatImageView>(R.id.itemList).setImageResource(R.drawable.ic_licens)
            }
            3->{
                requireView().findViewById<AppCompatImageView>(R.id.itemList).setImageResource(R.drawable.ic_licens_fill_info)
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.subTitleTxt).text = getString(titleRes)
        requireView().findViewById<AppCompatTextView>(R.id.subTitle2Txt).text =  getString(subtitleRes)

    }
    interface GuideActionListener {
        fun onContinue()
    }

    companion object {
        fun newInstance(type: Int) = VerificationGuideFragment(type)
    }
}
