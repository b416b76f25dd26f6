// Stand-in for androidx.hilt:hilt-work (not served from Maven Central): builds the
// HiltWorkerFactory from the component's map of worker factories.
package androidx.hilt.work;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

public abstract class WorkerFactoryModule {
    private WorkerFactoryModule() {
    }

    @NonNull
    public static HiltWorkerFactory provideFactory(
            @NonNull Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories) {
        return new HiltWorkerFactory(workerFactories);
    }
}
