/*
 * Runs a success callback once a device identifier is available, asking for phone-state permission
 * when it is needed. withDeviceId runs onSuccess directly when the access token reads as non-null.
 * Only a NotFoundException from that block leads to storing an identifier with setUserId:
 * ANDROID_ID above Android 9, the IMEI on 8 and 9, and deviceId below that. Without permission the
 * callbacks are kept in fields, and onRequestPermissionsResult finishes the same steps.
 */
package app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import api.error.NotFoundException
import app.util.DialogHelper
import app.util.ToastHelper
import com.garrefen.library.BaseApplication
import com.garrefen.library.R

class PhoneStateFragment : Fragment() {
	private var onSuccess: Runnable? = null
	private var onFailure: Runnable? = null
	private var telephonyManager: TelephonyManager? = null

	/**
	 * The system dialog is shown only while the flag is set or a rationale is due; otherwise an
	 * explanatory alert appears. The flag is cleared after the first prompt.
	 */
	private fun requestPhonePermission() {
		if (BaseApplication.getInstance()
				.isFlagEnabled(Manifest.permission.READ_PHONE_STATE) || shouldShowRequestPermissionRationale(
				Manifest.permission.READ_PHONE_STATE
			)
		) {
			requestPermissions(
				arrayOf(Manifest.permission.READ_PHONE_STATE), 552
			) //need to handle next task after this
			BaseApplication.getInstance().resetFlag(Manifest.permission.READ_PHONE_STATE)
		} else {
			val context = context
			if (context != null) {
				DialogHelper.showAlert(
					context,
					getString(R.string.permission_need),
					getString(R.string.phone_permission_message)
				)
			}
		}
	}

	@SuppressLint("HardwareIds")
	fun withDeviceId(onSuccess: Runnable, onFailure: Runnable?) {
		try {
			// A null token that throws nothing runs neither callback.
			if (BaseApplication.getInstance().accessToken != null) {
				onSuccess.run()
			}
		} catch (ex: NotFoundException) {
			val context = context
			if (context != null) {
				// Kept in a field so the permission result handler can read the IMEI or device ID
				// later.
				telephonyManager =
					requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
				if (ContextCompat.checkSelfPermission(
						requireContext(),
						Manifest.permission.READ_PHONE_STATE
					) != PackageManager.PERMISSION_GRANTED
				) {
					// Kept for onRequestPermissionsResult, which runs them once the user answers.
					this.onSuccess = onSuccess
					this.onFailure = onFailure
					requestPhonePermission()
				} else {
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
						BaseApplication.getInstance().setUserId(Settings.Secure.getString(
							requireContext().contentResolver, Settings.Secure.ANDROID_ID
						))
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						BaseApplication.getInstance().setUserId(telephonyManager?.imei)
					} else {
						@Suppress("deprecation")
						BaseApplication.getInstance().setUserId(telephonyManager?.deviceId)
					}
					onSuccess.run()
				}
			}
		}
	}

	@SuppressLint("HardwareIds")
	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String?>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (552 == requestCode) {
			// A grant reads the same identifier as withDeviceId; a denial runs onFailure, or shows
			// an error toast when none was given.
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
					BaseApplication.getInstance().setUserId(Settings.Secure.getString(
						requireContext().contentResolver, Settings.Secure.ANDROID_ID
					))
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					BaseApplication.getInstance().setUserId(telephonyManager?.imei)
				} else {
					@Suppress("deprecation")
					BaseApplication.getInstance().setUserId(telephonyManager?.deviceId)
				}
				onSuccess?.run()
			} else {
				if (onFailure != null) {
					onFailure!!.run()
				} else {
					ToastHelper.showError(
						requireContext(),
						getString(R.string.require_phone_permission)
					)
				}
			}
		}
	}
}
