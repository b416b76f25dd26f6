package unnamed;

import android.hardware.camera2.CaptureRequest;

import camerafeature.FeatureProvider;
import camerafeature.ZslFeature;

public class ZslController {
    public void applyZslMode(int zslMode, CaptureConfigOptions.Builder target) {
        ZslFeature feature = (ZslFeature)FeatureProvider.getFeature(ZslFeature.class);
        if (feature == null) {
            return;
        } else {
            // Mode 0 enables ZSL and 1 disables it. Other values, or an absent ZslFeature, leave
            // CONTROL_ENABLE_ZSL untouched in target.
            switch (zslMode) {
                case 0:
                    target.set(CaptureRequest.CONTROL_ENABLE_ZSL, true);
                    break;
                case 1:
                    target.set(CaptureRequest.CONTROL_ENABLE_ZSL, false);
            }

        }
    }
}
