package com.garrefen.supplier

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import api.DataController
import api.error.NotFoundException
import app.network.ApiCallback
import com.garrefen.library.model.LoginInfo

/**
 * The launcher screen. With a stored session it goes straight on to SupplierMainActivity;
 * otherwise it asks for the phone number and has the server send the one-time code, which
 * ActivatePhoneActivity then checks.
 */
class LoginActivity : LoginActivityBase() {
    companion object {
        const val PHONE_NUMBER_EXTRA = "phone_number"
        private const val COUNTRY_CODE = "VN"
    }

    lateinit var dataController: DataController

    private val phoneEdit: EditText get() = findViewById<EditText>(R.id.loginPhoneEdit)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (App.getInstance().getAccessToken() != null) {
            openMain()
            return
        }
        setContentView(R.layout.activity_login)
        intent.getStringExtra(PHONE_NUMBER_EXTRA)?.let { phoneEdit.setText(it) }
        findViewById<android.view.View>(R.id.loginBtn)!!.setOnClickListener { login() }
    }

    private fun openMain() {
        startActivity(Intent(this, SupplierMainActivity::class.java))
        finish()
    }

    fun login() {
        val phone = phoneEdit.text.toString().trim()
        if (phone.isEmpty()) {
            phoneEdit.error = getString(R.string.invalid_phone_number)
            return
        }
        dataController.login(phone, COUNTRY_CODE, false, object : ApiCallback<LoginInfo?>(this) {
            override fun onStart() {
                showLoading()
            }

            override fun onSuccess(data: LoginInfo?) {
                hideLoading()
                val intent = Intent(this@LoginActivity, ActivatePhoneActivity::class.java)
                // As in ReferralActivity, the login id the server returns is the phone to activate.
                intent.putExtra("mobile_phone", data?.id ?: phone)
                intent.putExtra("auth_type", data?.authenticateType)
                startActivity(intent)
            }

            override fun onError(error: Throwable): Boolean {
                hideLoading()
                // An unknown number goes to registration with the number filled in.
                if (error is NotFoundException) {
                    val intent = Intent(this@LoginActivity, RegisterActivity::class.java)
                    intent.putExtra(PHONE_NUMBER_EXTRA, phone)
                    startActivity(intent)
                    return true
                }
                LoginErrorLogger(if (error is Exception) error else Exception(error))
                Toast.makeText(this@LoginActivity, error.localizedMessage ?: getString(R.string.title_login_error), Toast.LENGTH_LONG).show()
                return false
            }
        })
    }
}
