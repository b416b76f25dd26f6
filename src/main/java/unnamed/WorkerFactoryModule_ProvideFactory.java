package unnamed;

import androidx.work.ListenableWorker;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class WorkerFactoryModule_ProvideFactory {
   /**
    * Static entry point; the module's result passes through Preconditions.checkNotNullFromProvides before return.
    */
   public static WorkerFactory createWorkerFactory(Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerCreatorProviders) {
      return Preconditions.checkNotNullFromProvides(WorkerFactoryModule.provideWorkerFactory(workerCreatorProviders));
   }
}
