package unnamed;

import androidx.work.ListenableWorker;

import injection.Checks;

import java.util.Map;

import javax.inject.Provider;

public final class WorkerFactoryModule_ProvideFactory implements Provider {
   /**
    * Static entry point; the module's result passes through Checks.checkNotNull before return.
    */
   public static WorkerFactory createWorkerFactory(Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerCreatorProviders) {
      return Checks.checkNotNull(WorkerFactoryModule.provideWorkerFactory(workerCreatorProviders));
   }
}
