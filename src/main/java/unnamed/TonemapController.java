package unnamed;

import android.hardware.camera2.CaptureRequest;

import camerafeature.FeatureProvider;
import camerafeature.TonemapFeature;

public class TonemapController {
    public static void applyTonemap(androidx.camera.core.impl.q1_2.b target) {
        TonemapFeature feature = (TonemapFeature)FeatureProvider.getFeature(TonemapFeature.class);
        if (feature == null) {
            return;
        } else {
            CaptureConfigOptions.Builder builder = new CaptureConfigOptions.Builder();
            // 2 equals TONEMAP_MODE_HIGH_QUALITY; nothing is added to target when TonemapFeature
            // is absent.
            builder.set(CaptureRequest.TONEMAP_MODE, 2);
            target.g(builder.build());
        }
    }
}
