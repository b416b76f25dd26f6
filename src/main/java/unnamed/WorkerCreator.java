/*
 * Builds one worker of type T from a context and worker parameters.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerCreator<T extends ListenableWorker> {
   T create(Context context, WorkerParameters parameters);
}
