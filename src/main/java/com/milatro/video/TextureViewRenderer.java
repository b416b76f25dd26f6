/*
 * Shows a WebRTC video sink on a TextureView: each frame is converted to a bitmap and drawn on the
 * view's canvas through a scaling matrix. Frames are dropped before init and after release. The
 * first frame after init is reported to the RendererEvents.
 */
package com.milatro.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.TextureView;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

import unnamed.CallClientUtils;

/**
 * A TextureView that shows the frames of a video track. Each frame is converted to a bitmap and
 * drawn scaled to the view, mirrored when asked.
 */
public class TextureViewRenderer extends TextureView implements VideoSink {
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean firstFrame;
    private boolean released = true;

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        this.events = events;
        this.firstFrame = true;
        this.released = false;
    }

    public void release() {
        released = true;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (released) {
            return;
        }
        // First-frame events fire once per init, even when the surface is not yet available to
        // draw on.
        if (firstFrame && events != null) {
            firstFrame = false;
            events.onFirstFrameRendered();
            events.onFrameResolutionChanged(frame.getRotatedWidth(), frame.getRotatedHeight(), frame.getRotation());
        }
        if (!isAvailable()) {
            return;
        }
        Bitmap bitmap = CallClientUtils.toBitmap(frame);
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        Matrix matrix = new Matrix();
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        if (scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL) {
            // Fill covers the view and crops. A 640x480 frame in a 1080x1920 view scales by
            // max(1.6875, 4) = 4 to 2560x1920, then shifts left by 740 to stay centred.
            float scale = Math.max(dst.width() / src.width(), dst.height() / src.height());
            matrix.setScale(scale, scale);
            matrix.postTranslate((dst.width() - src.width() * scale) / 2f, (dst.height() - src.height() * scale) / 2f);
        } else {
            // Other scaling types fit the whole frame. The same frame scales by 1.6875 to 1080x810
            // and is centred with 555 pixels above and below.
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        if (mirror) {
            // Flips horizontally about the view's vertical centre line, after scaling.
            matrix.postScale(-1, 1, getWidth() / 2f, 0);
        }
        // The canvas is filled black first, so areas the fitted bitmap leaves uncovered show black
        // rather than the previous frame.
        canvas.drawColor(android.graphics.Color.BLACK);
        canvas.drawBitmap(bitmap, matrix, null);
        unlockCanvasAndPost(canvas);
    }
}
