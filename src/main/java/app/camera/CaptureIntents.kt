/*
 * Reads a camera result Intent to tell whether the capture succeeded, the saved file path and
 * three orientation floats. Each function accepts a null intent.
 */
package app.camera

import android.app.Activity
import android.content.Intent

class CaptureIntents {
    companion object {
        fun isCaptureSuccessful(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // Needs RESULT_OK, request code 10 and a file_path extra; a null intent fails.
            return resultCode == Activity.RESULT_OK && requestCode == 10 && data?.getStringExtra("file_path") != null
        }

        fun getFilePath(data: Intent?): String? {
            return data?.getStringExtra("file_path")
        }

        /**
         * Returns [azimuth, pitch, roll] in that order. With a null intent all three entries stay
         * null, and a missing extra gives 0f.
         */
        fun getOrientation(data: Intent?): Array<Float?> {
            val orientation = arrayOfNulls<Float>(3)
            val roll = data?.getFloatExtra("roll", 0f)
            val pitch = data?.getFloatExtra("pitch", 0f)
            val azimuth = data?.getFloatExtra("azimuth", 0f)
            orientation[0] = azimuth
            orientation[1] = pitch
            orientation[2] = roll
            return orientation
        }
    }
}
