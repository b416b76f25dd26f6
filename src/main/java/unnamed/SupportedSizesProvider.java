package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import camerafeature.FeatureProvider;
import camerafeature.SupportedSizesFeature;

public class SupportedSizesProvider {
    private final String cameraId;

    public SupportedSizesProvider(String cameraId) {
        this.cameraId = cameraId;
    }

    public List<Size> getSupportedSizes(int format) {
        SupportedSizesFeature feature = FeatureProvider.getFeature(SupportedSizesFeature.class);
        if (feature == null) {
            // A new empty list when SupportedSizesFeature is absent; otherwise the feature's list
            // is returned without copying.
            return new ArrayList();
        } else {
            return feature.getSizes(this.cameraId, format);
        }
    }
}
