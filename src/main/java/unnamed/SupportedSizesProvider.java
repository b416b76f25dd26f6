package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk;

public class SupportedSizesProvider {
    private final String cameraId;

    public SupportedSizesProvider(String cameraId) {
        this.cameraId = cameraId;
    }

    public List<Size> getSupportedSizes(int format) {
        ExcludedSupportedSizesQuirk feature = DeviceQuirks.get(ExcludedSupportedSizesQuirk.class);
        if (feature == null) {
            // A new empty list when ExcludedSupportedSizesQuirk is absent; otherwise the feature's list
            // is returned without copying.
            return new ArrayList();
        } else {
            return feature.getExcludedSizes(this.cameraId, format);
        }
    }
}
