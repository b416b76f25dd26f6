/*
 * Shows the successful-verification layout, and its continue button opens the home destination.
 */
package com.garrefen.supplier.document.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrefen.library.LoadingFragment
import com.garrefen.supplier.R
import androidx.navigation.navOptions
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment

class VerificationSuccessFragment : LoadingFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_verrification_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.continueBtn)!!.setOnClickListener {
            // popUpTo without inclusive pops every destination above shown_graph off the back
            // stack before home is added, so this screen and the screens stacked with it do not
            // stay behind home.
            NavHostFragment.findNavController(this).navigate(R.id.homeFragment, null, navOptions {
                popUpTo(R.id.shown_graph) {
                }
            })
        }
    }
}
