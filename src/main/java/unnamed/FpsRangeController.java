/*
 * Reads a target auto-exposure FPS range from the supplied quirks once, at construction, and later
 * writes it into a Camera2 config builder as CONTROL_AE_TARGET_FPS_RANGE.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.core.impl.Quirks;

public class FpsRangeController {
    /**
     * Read once at construction; null when the config has no AeFpsRangeLegacyQuirk.
     */
    private final Range<Integer> fpsRange;

    public FpsRangeController(Quirks useCaseConfig) {
        AeFpsRangeLegacyQuirk feature = useCaseConfig.get(AeFpsRangeLegacyQuirk.class);
        if (feature == null) {
            this.fpsRange = null;
        } else {
            this.fpsRange = feature.getTargetAeFpsRange();
        }
    }

    /**
     * Does nothing when the quirk was absent or gave no range, so target keeps whatever FPS option
     * it already held.
     */
    public void applyTo(Camera2ImplConfig.Builder target) {
        if (this.fpsRange != null) {
            target.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, this.fpsRange);
        }

    }
}
