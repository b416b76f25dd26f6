package unnamed;

import camerafeature.FeatureProvider;
import camerafeature.VideoModeFeature;

public class VideoModeMapper {
    public int mapVideoMode(int originalVideoMode) {
        VideoModeFeature feature = (VideoModeFeature) FeatureProvider.getFeature(VideoModeFeature.class);
        // Only mode 2 changes, to 1, and only when VideoModeFeature exists.
        return feature != null && originalVideoMode == 2 ? 1 : originalVideoMode;
    }
}
