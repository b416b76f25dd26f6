/*
 * Turns upload byte counts into whole percentages for a status listener.
 */
package unnamed;

import com.milatro.listener.StatusListener;

/**
* Listener for handling progress changes.
*
*/
public final class UploadProgressReporter implements ProgressMultipartEntity.UploadProgressListener {

    public final FileUploadTask task;
    public final StatusListener listener;

    public UploadProgressReporter(FileUploadTask task, StatusListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void reportProgress(long bytesTotal) {
        if (this.listener != null) {
            // Divides by the task's contentLength and truncates, so 2500 of 10000 bytes reports
            // 25.
            this.listener.onProgress((int) ((float) bytesTotal / this.task.contentLength * 100.0F));
        }
    }
}
