/*
 * Decides whether a batch of capture requests needs flash handling. It checks a device quirk once
 * per instance, then scans each request's auto-exposure mode. The result is true only when the
 * quirk is present, the caller's flag is set, and some request uses a flash AE mode.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import java.util.Iterator;
import java.util.List;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;

public class AeFlashChecker {
    /**
     * Computed once when the object is created; true only when the device reports
     * StillCaptureFlashStopRepeatingQuirk.
     */
    private final boolean flashSupported = DeviceQuirks.get(StillCaptureFlashStopRepeatingQuirk.class) != null;

    public boolean needsFlash(List<CaptureRequest> requests, boolean flashEnabled) {
        if (this.flashSupported && flashEnabled) {
            Iterator iterator = requests.iterator();

            while(iterator.hasNext()) {
                CaptureRequest captureRequest = (CaptureRequest)iterator.next();
                int aeMode = (Integer)captureRequest.get(CaptureRequest.CONTROL_AE_MODE);
                // Only the two flash-firing AE modes count, and the first match returns at once
                // without checking the remaining requests.
                if (aeMode == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH || aeMode == CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                    return true;
                }
            }
        }

        return false;
    }
}
