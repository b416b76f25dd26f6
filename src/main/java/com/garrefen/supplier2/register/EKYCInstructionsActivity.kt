/*
 * Hosts the verification guide fragment chosen by the mode extra and reports back to its caller.
 * startForResult launches it from a fragment with that extra, and the guide's continue action sets
 * RESULT_OK and closes it. Back presses are swallowed, so the screen finishes only through the
 * guide.
 */
package com.garrefen.supplier2.register

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dialogs.VerificationGuideFragment
import com.garrefen.supplier.R

class EKYCInstructionsActivity : AppCompatActivity(), VerificationGuideFragment.GuideActionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekyc_instructions)
        // When the extra is missing, mode 1 is used.
        val entryType = intent.getIntExtra("mode", 1)
        val guideFragment = VerificationGuideFragment.newInstance(entryType)
        // The transaction runs on every onCreate, including after recreation, so a new guide
        // replaces any restored one.
        supportFragmentManager.beginTransaction().replace(R.id.container, guideFragment).commit()
    }

    override fun onContinue() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    companion object {
        fun startForResult(fragment: Fragment, imgType: Int, requestCode: Int) {
            val intent = Intent(fragment.activity, EKYCInstructionsActivity::class.java)
            intent.putExtra("mode", imgType)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

}
