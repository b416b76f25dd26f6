/*
 * Builds the WorkerFactory from the injected map of worker class names to creator providers.
 */
package unnamed;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

abstract class WorkerFactoryModule {
   static WorkerFactory provideWorkerFactory(Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerCreatorProviders) {
      return new WorkerFactory(workerCreatorProviders);
   }
}
