/*
 * Prepares a local screen-share video track and starts it once the user grants permission through
 * the system media projection prompt. Construction marks the track local with audio, video and
 * screen flags and the SCREEN type, measures a capture size from the window, and looks up the
 * MediaProjectionManager. startCapture shows the prompt; once a result intent is at hand the
 * track's capturer is set up with a WebRTC ScreenCapturerAndroid and the stored callback receives
 * the track. With an AppCompatActivity the result arrives through a registered launcher; with a
 * plain Activity the caller hands the granted intent to createCapture.
 */
package com.milatro.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.milatro.messaging.listeners.CallbackListener;

import androidx.activity.result.contract.ActivityResultContracts;

import org.webrtc.ScreenCapturerAndroid;

public class MilatroScreenCapture {
    public MilatroVideoTrack screenTrack;
    public MediaProjectionManager projectionManager;
    public Intent projectionIntent;
    public Activity activity;
    public VideoDimensions dimensions;
    /**
     * Set only by the AppCompatActivity constructor; it stays null with a plain Activity, so
     * startCapture(callback) needs the AppCompatActivity form.
     */
    public ActivityResultLauncher<Intent> launcher;
    /**
     * Holds the callback of the most recent startCapture call; an earlier callback is replaced and
     * never notified.
     */
    public CallbackListener<MilatroVideoTrack> callback;

    public MilatroScreenCapture(Activity activity) {
        this.activity = activity;

        screenTrack = new MilatroVideoTrack();
        screenTrack.markLocal();
        screenTrack.enableAudio();
        screenTrack.enableVideo();
        screenTrack.enableScreen();
        screenTrack.setTrackType(MilatroVideoTrack.TrackType.SCREEN);

        // From Android R on, the size is the window bounds minus system-bar insets, e.g. 1080x2400
        // bounds with 80 top and 48 bottom gives 1080x2272; older versions use half the real
        // display size, e.g. 540x1200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            this.dimensions = new VideoDimensions(metrics.getBounds().width() - insets.left - insets.right, metrics.getBounds().height() - insets.top - insets.bottom);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager()
                    .getDefaultDisplay()
                    .getRealMetrics(displayMetrics);

            this.dimensions = new VideoDimensions(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2);
        }

        projectionManager = (MediaProjectionManager) activity.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    public MilatroScreenCapture(AppCompatActivity activity) {
        this.activity = activity;

        screenTrack = new MilatroVideoTrack();
        screenTrack.markLocal();
        screenTrack.enableAudio();
        screenTrack.enableVideo();
        screenTrack.enableScreen();
        screenTrack.setTrackType(MilatroVideoTrack.TrackType.SCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            this.dimensions = new VideoDimensions(metrics.getBounds().width() - insets.left - insets.right, metrics.getBounds().height() - insets.top - insets.bottom);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager()
                    .getDefaultDisplay()
                    .getRealMetrics(displayMetrics);

            this.dimensions = new VideoDimensions(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2);
        }

        // AndroidX requires registering before the activity reaches STARTED, otherwise
        // registerForActivityResult throws IllegalStateException, so this constructor must run
        // early, such as in onCreate.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(final Object o) {
                ActivityResult result = (ActivityResult) o;
                // A cancelled or denied prompt leaves the track without a capturer, and the
                // callback is not called at all.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    projectionIntent = result.getData();
                    screenTrack.initCapturer(activity, dimensions, new ScreenCapturerAndroid(projectionIntent, new ProjectionCallback()));
                    if (callback != null) {
                        callback.onSuccess(screenTrack);
                    }
                }
            }
        });
        projectionManager = (MediaProjectionManager) activity.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * Serves the plain Activity flow: the result of startCapture(requestCode, callback) goes to
     * the activity's own onActivityResult, and the granted data intent must be passed here; each
     * call builds a new ScreenCapturerAndroid.
     */
    public void createCapture(Intent intent) {
        projectionIntent = intent;
        screenTrack.initCapturer(activity, dimensions, new ScreenCapturerAndroid(projectionIntent, new ProjectionCallback()));
        if (callback != null) {
            callback.onSuccess(screenTrack);
        }
    }

    public void startCapture(int requestCode, CallbackListener<MilatroVideoTrack> callback) {
        this.callback = callback;
        // The requestCode lets the activity tell this result apart from its other activity
        // results.
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), requestCode);
    }

    public void startCapture(CallbackListener<MilatroVideoTrack> callback) {
        this.callback = callback;
        launcher.launch(projectionManager.createScreenCaptureIntent());
    }

    /**
     * Its onStop only defers to the base class, so the end of a projection triggers no extra
     * action here.
     */
    static class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            super.onStop();
        }
    }

    /**
     * Picks the constructor; only buildWithAppCompatActivity yields an instance that can use
     * startCapture(callback).
     */
    public static class Builder {

        public MilatroScreenCapture buildWithActivity(Activity activity) {
            return new MilatroScreenCapture(activity);
        }

        public MilatroScreenCapture buildWithAppCompatActivity(AppCompatActivity activity) {
            return new MilatroScreenCapture(activity);
        }
    }
}
