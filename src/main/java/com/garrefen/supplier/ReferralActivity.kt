/*
 * Referral screen that switches between two layouts depending on whether the app holds a session
 * token. With a token it loads the profile and shows the supplier's referral code; without one it
 * asks for a phone number. The phone is checked through the telephony fragment's withDeviceId,
 * then checkPhoneRegistered calls login. A missing account opens registration, and a found one
 * opens phone activation. A code string delivered through onResult is length-checked, sent with
 * sendVerificationCode, and shown once the call succeeds. The two share buttons send a plain-text
 * message containing the displayed code.
 */
package com.garrefen.supplier

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.garrefen.library.model.LoginInfo
import com.garrefen.library.model.Profile
import data.DataController
import app.dialog.DialogUtils
import dialog2.ProgressDialog2
import api.error.ConflictException
import api.error.ForbiddenException
import api.error.NotAcceptableException
import api.error.NotFoundException
import app.network.ApiCallback
import app.ui.PhoneStateFragment
import javax.inject.Inject

class ReferralActivity : ReferralActivityBase(), View.OnClickListener, DialogUtils.ResultCallback {
   private var referralCodeView: TextView? = null
   private var profile: Profile? = null
   private var loggedInView: View? = null
   private var loggedOutView: View? = null
   private var submitButton: View? = null
   private var registerButton: View? = null
   private var phoneInput: EditText? = null
   private var shareUserButton: View? = null
   private var shareSupplierButton: View? = null
   /**
    * Shared by the profile load and the code submission, so both reuse one dialog instance.
    */
   private var progressDialog: ProgressDialog2? = null
   private var telephonyFragment: PhoneStateFragment? = null

   /**
    * lateinit, so any call that reaches dataController before injection throws
    * UninitializedPropertyAccessException.
    */
   @Inject
   lateinit var dataController: DataController

   override fun onCreate(bundle: Bundle?) {
      super.onCreate(bundle)
      App.getInstance().updateLanguageApp()
      setContentView(2131558476)
      val actionBar = supportActionBar
      actionBar!!.setDisplayHomeAsUpEnabled(true)
      referralCodeView = findViewById(2131363723)
      loggedInView = findViewById(2131363724)
      loggedOutView = findViewById(2131363208)
      submitButton = findViewById(2131363207)
      registerButton = findViewById(2131364025)
      shareUserButton = findViewById(2131364014)
      shareSupplierButton = findViewById(2131364013)
      registerButton?.setOnClickListener(this)
      submitButton?.setOnClickListener(this)
      shareUserButton?.setOnClickListener(this)
      shareSupplierButton?.setOnClickListener(this)

      phoneInput = findViewById(2131363564)
      // An editor action with this id runs the same phone lookup as the submit button, but without
      // the submit button's empty-input check.
      phoneInput?.setOnEditorActionListener { _, actionId, _ ->
         if (actionId == 6) {
            // telephonyFragment is assigned further down in onCreate; the listener can only fire
            // after that, so the non-null assertion holds.
            telephonyFragment!!.withDeviceId({ checkPhoneRegistered() }, null)
            true
         } else {
            false
         }
      }

      val fragmentManager = supportFragmentManager
      val transaction = fragmentManager.beginTransaction()
      // Reuse the telephony fragment if it is already attached
      if (fragmentManager.findFragmentByTag("TelephonyManagerFragment") == null) {
         telephonyFragment = PhoneStateFragment()
         transaction.add(telephonyFragment!!, "TelephonyManagerFragment").commit()
      } else {
         // After a recreation the fragment manager has already restored the fragment under this
         // tag, so reusing it avoids adding a second instance.
         telephonyFragment = fragmentManager.findFragmentByTag("TelephonyManagerFragment") as PhoneStateFragment?
      }
      AnalyticsTracker.trackScreen("Referral")
   }

   /**
    * Decides from the token alone, so both layouts are refreshed on every resume.
    */
   private fun updateSessionViews() {
      if (App.getInstance().getToken() == null) {
         loggedInView!!.visibility = View.GONE
         loggedOutView!!.visibility = View.VISIBLE
      } else {
         loggedInView!!.visibility = View.VISIBLE
         loggedOutView!!.visibility = View.GONE
      }
   }

   /**
    * Does nothing when logged out. Otherwise it shows the shared progress dialog, creating it on
    * first use, and requests the profile.
    */
   fun loadReferralProfile() {
      if (App.getInstance().getToken() == null) {
         return
      }
      if (progressDialog == null) {
         progressDialog = ProgressDialog2(this)
      }

      if (!progressDialog!!.isShowing) {
         progressDialog!!.show()
      }

      dataController.getProfile(object : ApiCallback<Profile?>() {
         override fun onError(error: Throwable): Boolean {
            super.onError(error)
            // Every error is reported as handled by returning true; only a forbidden error shows a
            // toast, and only while the activity is not finishing.
            if (error is ForbiddenException && !this@ReferralActivity.isFinishing) {
               Toast.makeText(this@ReferralActivity, 2132018541, 1).show()
            }

            return true
         }

         override fun onStart() {
            if (progressDialog!!.isShowing) {
               progressDialog!!.dismiss()
            }
         }

         override fun onSuccess(profile: Profile?) {
            this@ReferralActivity.profile = profile
            val view = referralCodeView
            if (view != null) {
               // Falls back to an empty string when the profile, its supplier or the code is null.
               view.text = this@ReferralActivity.profile?.supplier?.referralCode ?: ""
            }
         }
      })
   }

   override fun onCreateOptionsMenu(menu: Menu): Boolean {
      return true
   }

   override fun onDestroy() {
      super.onDestroy()
   }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      if (item.itemId == android.R.id.home) {
         finish()
         return true
      } else {
         return super.onOptionsItemSelected(item)
      }
   }

   override fun onResume() {
      super.onResume()
      // Both calls re-read the token, so a login made on another screen is reflected when the user
      // returns here.
      loadReferralProfile()
      updateSessionViews()
   }

   override fun onClick(v: View) {
      when (v.id) {
         2131363207 -> {
            val phone = phoneInput!!.text.toString()
            if (phone.length == 0) {
               Toast.makeText(this, 2132018014, 1).show()
               return
            }

            // The lookup is deferred until the telephony fragment provides a device id.
            telephonyFragment!!.withDeviceId({ checkPhoneRegistered() }, null)
            AnalyticsTracker.trackViewEvent("Referral", v)
         }
         2131364013 -> {
            // The two share actions differ only in the message template and the link passed into
            // it. Both use the code currently displayed, which is empty until the profile has
            // loaded.
            val intent = Intent("android.intent.action.SEND")
            intent.type = "text/plain"
            intent.putExtra("android.intent.extra.SUBJECT", getString(2132019262))
            val text = getString(2132019260, referralCodeView!!.text.toString(), "https://play.google.com/store/apps/details?id=com.example.supplier")
            intent.putExtra("android.intent.extra.TEXT", text)
            startActivity(Intent.createChooser(intent, resources.getString(2132019259)))
         }
         2131364014 -> {
            val intent = Intent("android.intent.action.SEND")
            intent.type = "text/plain"
            intent.putExtra("android.intent.extra.SUBJECT", getString(2132019262))
            val text = getString(2132019261, referralCodeView!!.text.toString(), "https://smarturl.it/example-app")
            intent.putExtra("android.intent.extra.TEXT", text)
            startActivity(Intent.createChooser(intent, resources.getString(2132019259)))
         }
         2131364025 -> {
            val intent = Intent(this, RegisterActivity::class.java)
            // Whatever is typed, even an empty string, is passed to registration as the phone
            // number.
            intent.putExtra("phone_number", phoneInput!!.text.toString())
            startActivity(intent)
            AnalyticsTracker.trackViewEvent("Referral", v)
         }
      }
   }

   override fun onResult(item: Any) {
      // Only String results are handled; any other result type is ignored.
      if (item is String) {
         val code = item.toString()
         // The length must be 4 to 11 inclusive: a 3-character code shows the error toast, and an
         // 11-character code is sent.
         if (code.length < 4 || code.length > 11) {
            Toast.makeText(this, 2132017545, 1).show()
            return
         }

         // The helper's return value is stored back so later calls keep reusing the same dialog.
         progressDialog = DialogUtils.showDialogIfNeeded(this, progressDialog)
         dataController.sendVerificationCode(code, object : ApiCallback<Unit?>() {
            override fun onError(error: Throwable): Boolean {
               super.onError(error)
               // Conflict and not-acceptable errors get distinct toasts; any other error only
               // passes through super.onError, and true is returned in every case.
               if (error is ConflictException) {
                  Toast.makeText(this@ReferralActivity, 2132017544, 1).show()
               } else if (error is NotAcceptableException) {
                  Toast.makeText(this@ReferralActivity, 2132017545, 1).show()
               }

               return true
            }

            override fun onStart() {
               DialogUtils.dismissSafely(progressDialog)
            }

            override fun onSuccess(result: Unit?) {
               // Displays the submitted code directly, without reloading the profile.
               referralCodeView!!.text = code
            }
         })
      }
   }

   /**
    * Logs in with the typed phone, the fixed country "VN" and false, and routes the outcome to
    * another screen. Unlike the other callbacks, onError here does not call super.onError. It
    * returns false for errors other than not-found and forbidden.
    */
   fun checkPhoneRegistered() {
      val phone = phoneInput!!.text.toString()
      dataController.login(phone, "VN", false, object : ApiCallback<LoginInfo?>() {
         override fun onError(error: Throwable): Boolean {
            // A not-found error sends the user to registration with the typed phone prefilled.
            if (error is NotFoundException) {
               Toast.makeText(this@ReferralActivity, 2132018614, 1).show()
               val intent = Intent(this@ReferralActivity, RegisterActivity::class.java)
               intent.putExtra("phone_number", phoneInput!!.text.toString())
               this@ReferralActivity.startActivity(intent)
               return true
            }
            if (error is ForbiddenException) {
               DialogUtils.showTextDialog(this@ReferralActivity, null, this@ReferralActivity.getString(2132018541), -1, 2132018769, null)
               return true
            }
            return false
         }

         override fun onStart() {
         }

         override fun onSuccess(data: LoginInfo?) {
            // A null result ends silently, without navigating.
            val result = data ?: return
            val intent = Intent(this@ReferralActivity, ActivatePhoneActivity::class.java)
            // The login result's id is passed under "mobile_phone".
            intent.putExtra("mobile_phone", result.id)
            this@ReferralActivity.startActivity(intent)
         }
      })
   }
}
