// Stand-in for the early CameraX CameraView (a camera preview and recorder view that later CameraX
// releases dropped). The camera is a device, so this is a plain stand-in: recording creates the
// output file and stopRecording reports it saved, so the app's own flow runs on.
package androidx.camera.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.camera.core.VideoCapture;
import androidx.lifecycle.LifecycleOwner;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

public class CameraView extends FrameLayout {
    public enum CaptureMode { IMAGE, VIDEO, MIXED }

    @Nullable private Integer lensFacing;
    private CaptureMode captureMode = CaptureMode.IMAGE;
    @Nullable private LifecycleOwner lifecycleOwner;
    @Nullable private File recordingFile;
    @Nullable private Executor recordingExecutor;
    @Nullable private VideoCapture.OnVideoSavedCallback recordingCallback;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraLensFacing(@Nullable Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Nullable
    public Integer getCameraLensFacing() {
        return lensFacing;
    }

    public void setCaptureMode(CaptureMode captureMode) {
        this.captureMode = captureMode;
    }

    public CaptureMode getCaptureMode() {
        return captureMode;
    }

    /**
     * Only keeps the owner for startRecording to check, whereas CameraX's CameraView opens the
     * camera for it.
     */
    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public boolean isRecording() {
        return recordingFile != null;
    }

    public void startRecording(File file, Executor executor, VideoCapture.OnVideoSavedCallback callback) {
        if (lifecycleOwner == null || captureMode == CaptureMode.IMAGE) {
            executor.execute(() -> callback.onError(0, "Not bound for video capture", null));
            return;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            executor.execute(() -> callback.onError(1, "Cannot create " + file, e));
            return;
        }
        // No frames are ever written, so the saved file stays empty, unlike CameraX, which records
        // camera video into it.
        recordingFile = file;
        recordingExecutor = executor;
        recordingCallback = callback;
    }

    public void stopRecording() {
        File file = recordingFile;
        Executor executor = recordingExecutor;
        VideoCapture.OnVideoSavedCallback callback = recordingCallback;
        recordingFile = null;
        recordingExecutor = null;
        recordingCallback = null;
        if (file != null && executor != null && callback != null) {
            executor.execute(() -> callback.onVideoSaved(new VideoCapture.OutputFileResults(Uri.fromFile(file))));
        }
    }
}
