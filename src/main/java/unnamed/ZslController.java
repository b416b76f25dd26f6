/*
 * Sets the zero-shutter-lag capture option on a Camera2 config builder when the device reports
 * ImageCapturePixelHDRPlusQuirk, mapping a mode value to on or off.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ImageCapturePixelHDRPlusQuirk;

/**
 * Holds no state; each call reads the device quirk afresh.
 */
public class ZslController {
    public void applyZslMode(int zslMode, Camera2ImplConfig.Builder target) {
        ImageCapturePixelHDRPlusQuirk feature = DeviceQuirks.get(ImageCapturePixelHDRPlusQuirk.class);
        if (feature == null) {
            return;
        } else {
            // Mode 0 enables ZSL and 1 disables it. Other values, or an absent ImageCapturePixelHDRPlusQuirk, leave
            // CONTROL_ENABLE_ZSL untouched in target.
            switch (zslMode) {
                case 0:
                    target.setCaptureRequestOption(CaptureRequest.CONTROL_ENABLE_ZSL, true);
                    break;
                case 1:
                    target.setCaptureRequestOption(CaptureRequest.CONTROL_ENABLE_ZSL, false);
            }

        }
    }
}
