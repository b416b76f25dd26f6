package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import camerafeature.CameraFpsFeature;

public class FpsRangeController {
    /**
     * Read once at construction; null when the config has no CameraFpsFeature.
     */
    private final Range<Integer> fpsRange;

    public FpsRangeController(androidx.camera.core.impl.n1_2 useCaseConfig) {
        CameraFpsFeature feature = useCaseConfig.b(CameraFpsFeature.class);
        if (feature == null) {
            this.fpsRange = null;
        } else {
            this.fpsRange = feature.getFpsRange();
        }
    }

    public void applyTo(CaptureConfigOptions.Builder target) {
        // With no range, CONTROL_AE_TARGET_FPS_RANGE is left unset in target.
        if (this.fpsRange != null) {
            target.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, this.fpsRange);
        }

    }
}
