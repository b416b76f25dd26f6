// Stand-in for ML Kit face detection's Face (com.google.mlkit:face-detection is not served on
// Maven Central): a detected face, with the members the app reads.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import androidx.annotation.Nullable;

/**
 * Carries only the box, head angles and classification probabilities; ML Kit's Face also offers
 * landmarks, contours and a tracking id.
 */
public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    @Nullable private final Float smilingProbability;
    @Nullable private final Float leftEyeOpenProbability;
    @Nullable private final Float rightEyeOpenProbability;

    public Face(Rect boundingBox, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ,
                @Nullable Float smilingProbability, @Nullable Float leftEyeOpenProbability,
                @Nullable Float rightEyeOpenProbability) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.smilingProbability = smilingProbability;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    public Rect getBoundingBox() { return boundingBox; }
    public float getHeadEulerAngleX() { return headEulerAngleX; }
    public float getHeadEulerAngleY() { return headEulerAngleY; }
    public float getHeadEulerAngleZ() { return headEulerAngleZ; }
    @Nullable public Float getSmilingProbability() { return smilingProbability; }
    @Nullable public Float getLeftEyeOpenProbability() { return leftEyeOpenProbability; }
    @Nullable public Float getRightEyeOpenProbability() { return rightEyeOpenProbability; }
}
