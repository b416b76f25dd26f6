/*
 * Holds a width and height pair as two final fields set once by the constructor, with four shared
 * preset sizes built from it.
 */
package com.milatro.video;

/**
 * Capture size of a camera track.
 */
public class VideoDimensions {
    public static final VideoDimensions CIF_VIDEO_DIMENSIONS = new VideoDimensions(352, 288);
    public static final VideoDimensions WVGA_VIDEO_DIMENSIONS = new VideoDimensions(800, 480);
    public static final VideoDimensions HD_720P_VIDEO_DIMENSIONS = new VideoDimensions(1280, 720);
    public static final VideoDimensions HD_1080P_VIDEO_DIMENSIONS = new VideoDimensions(1920, 1080);

    public final int width;
    public final int height;

    /**
     * No check is made, so zero or negative sizes are stored as given.
     */
    public VideoDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
