/*
 * Shows the failed-verification layout. Its continue button navigates up one level in the
 * navigation graph, leaving this screen for its parent destination.
 */
package com.garrefen.supplier.document.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrefen.library.LoadingFragment
import com.garrefen.supplier.R
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment

class VerificationFailedFragment : LoadingFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_verrification_failed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.continueBtn)!!.setOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }
}
