package com.garrefen.supplier.document.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrefen.library.LoadingFragment
import com.garrefen.supplier.R
import kotlinx.android.synthetic.main.fragment_verrification_success.*
import s3.u
import unnamed.NavigationHelper

class VerificationSuccessFragment : LoadingFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_verrification_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continueBtn.setOnClickListener {
            // Continue targets homeFragment. continueBtn comes from the synthetic binding of
            // fragment_verrification_success, so it exists only after onCreateView.
            NavigationHelper.findNavController(this).M(R.id.homeFragment, null, u.a {
                c(R.id.shown_graph) {
                }
            })
        }
    }
}
