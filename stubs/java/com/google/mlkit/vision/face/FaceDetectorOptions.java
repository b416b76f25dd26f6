// Stand-in for ML Kit face detection's FaceDetectorOptions (not served on Maven Central): holds the
// settings the app passes to FaceDetection.getClient.
package com.google.mlkit.vision.face;

/**
 * Kept only; the FaceDetector here reads none of these settings and finds no face whatever they
 * hold, unlike ML Kit, which applies them.
 */
public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    private final float minFaceSize;
    private final int performanceMode;
    private final int classificationMode;
    private final int landmarkMode;

    private FaceDetectorOptions(Builder b) {
        minFaceSize = b.minFaceSize;
        performanceMode = b.performanceMode;
        classificationMode = b.classificationMode;
        landmarkMode = b.landmarkMode;
    }

    public float getMinFaceSize() { return minFaceSize; }
    public int getPerformanceMode() { return performanceMode; }
    public int getClassificationMode() { return classificationMode; }
    public int getLandmarkMode() { return landmarkMode; }

    public static class Builder {
        private float minFaceSize = 0.1f;
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int classificationMode = CLASSIFICATION_MODE_NONE;
        private int landmarkMode = LANDMARK_MODE_NONE;

        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }
        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }
        public Builder setClassificationMode(int mode) { classificationMode = mode; return this; }
        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }
        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
