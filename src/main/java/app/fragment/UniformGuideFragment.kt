/*
 * Shows a guide message rendered from an HTML string resource in an HtmlTextView. A tap anywhere
 * on that view opens WebViewActivity, passing a fixed URL in the "extra_url" extra. The text view
 * is found through requireView, so it can only be used between onCreateView and the destruction of
 * the view. newInstance builds the fragment without arguments.
 */
package app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrefen.library.LoadingFragment
import com.garrefen.library.WebViewActivity
import com.garrefen.supplier.R
import com.garrefen.library.widget.HtmlTextView

class UniformGuideFragment : LoadingFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_uniform_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageTxt.setHtmlText(R.string.msg_request_guide_content)
        // The listener is on the whole view, so any tap on the message opens the page, not only a
        // tap on linked text.
        messageTxt.setOnClickListener {
            openStoreLink(it)
        }
    }

    // Opens the uniform page in the in-app web view
    private fun openStoreLink(view: View?){
        val i = Intent(activity, WebViewActivity::class.java)
        i.putExtra("extra_url","https://uniform.example/dongphuc")
        startActivity(i)
    }

    /**
     * The view is looked up again on every access, and requireView throws if this is read while
     * the fragment has no view.
     */
    private val messageTxt: HtmlTextView get() = requireView().findViewById<HtmlTextView>(R.id.messageTxt)!!

    companion object Factory {
        fun newInstance(): UniformGuideFragment = UniformGuideFragment()
    }
}
