package app.imagepicker2

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.media.MediaPickerActivity as ImagePickerActivity
import app.media.PickerConfig as ImagePickerConfig

/**
 * Launcher for the ImagePickerActivity.
 *
 * Holds the configuration object and provides helpers to start the picker
 * from either an Activity or Fragment context.
 */
class ImagePickerLauncher {

    private val config = ImagePickerConfig()

    fun createIntent(context: Context?): Intent {
        return Intent(context, ImagePickerActivity::class.java).apply {
            // The extra key is the config class's simple name, so the picker must read it back
            // under that same key.
            putExtra(ImagePickerConfig::class.java.simpleName, config)
        }
    }

    fun startFromActivity(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(createIntent(activity), requestCode)
    }

    /**
     * The default request code is 553; onActivityResult must compare against whichever value is
     * passed.
     */
    fun startFromFragment(fragment: Fragment, requestCode: Int = 553) {
        fragment.startActivityForResult(createIntent(fragment.activity), requestCode)
    }
}
