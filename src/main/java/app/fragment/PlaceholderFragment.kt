/*
 * A LoadingFragment that only inflates the fragment_placeholder layout and has no view logic of
 * its own; newInstance builds it without arguments.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrefen.library.LoadingFragment
import com.garrefen.supplier.R

class PlaceholderFragment : LoadingFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_placeholder, container, false)
    }

    companion object Factory {
        fun newInstance(): PlaceholderFragment = PlaceholderFragment()
    }
}
