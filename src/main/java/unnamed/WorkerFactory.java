/*
 * Creates WorkManager workers by looking up a creator provider keyed by the worker's class name
 * and asking it for a new instance.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

public final class WorkerFactory extends androidx.work.WorkerFactory {
   private final Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerProviders;

   WorkerFactory(Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerProviders) {
      this.workerProviders = workerProviders;
   }

   @Override
   public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
      Provider<WorkerCreator<? extends ListenableWorker>> workerProvider = this.workerProviders.get(workerClassName);
      // Returning null for an unregistered class name lets WorkManager fall back to its default
      // worker creation; the provider is asked afresh on every call.
      return workerProvider == null ? null : workerProvider.get().create(appContext, workerParameters);
   }
}
