/*
 * Picks a hardware level integer through a chain of fallbacks. It returns 1 when a manual-exposure
 * feature supports the session config, else the level from a hardware-level feature, else a
 * recording level from a per-camera feature lookup, else 3.
 */
package unnamed;

import camerafeature.CameraRecordingFeature;
import camerafeature.FeatureProvider;
import camerafeature.FeatureResolver;
import camerafeature.HardwareLevelFeature;
import camerafeature.ManualExposureFeature;

public class HardwareLevelResolver {
    public int resolveHardwareLevel(androidx.camera.core.impl.x0 sessionConfig, String cameraId, CameraIdHolder cameraIdHolder) {
        ManualExposureFeature manual = FeatureProvider.getFeature(ManualExposureFeature.class);
        if (manual != null && manual.supports(sessionConfig)) {
            return 1;
        } else {
            HardwareLevelFeature level = FeatureProvider.getFeature(HardwareLevelFeature.class);
            if (level != null) {
                return level.getHardwareLevel();
            } else {
                // Reached only when neither global feature is available; this lookup alone depends
                // on cameraId.
                CameraRecordingFeature fallback = FeatureResolver.resolve(cameraId, cameraIdHolder).b(CameraRecordingFeature.class);
                return fallback != null ? fallback.getRecordingLevel() : 3;
            }
        }
    }
}
