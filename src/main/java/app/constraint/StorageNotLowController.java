package app.constraint;

import android.content.Context;

import androidx.annotation.NonNull;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.trackers.Trackers;

/**
 * A {@link ConstraintController} for tracking storage not low status.
 */
public class StorageNotLowController extends ConstraintController<Boolean> {

    /**
     * This uses the storage-not-low tracker from a Trackers instance.
     */
    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getStorageNotLowTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow();
    }

    @Override
    boolean isConstrained(@NonNull Boolean value) {
        // A false tracker value blocks the work, and true lets it run.
        return !value;
    }
}
