package app.constraint;

import android.content.Context;

import androidx.annotation.NonNull;

import app.executor.TaskExecutor;
import app.model.BaseActivity;
import app.tracker.IncentiveAreasDao;

/**
 * A {@link ConstraintController} for tracking storage not low status.
 */
public class StorageNotLowController extends ConstraintController<Boolean> {

    /**
     * This uses the storage-not-low tracker from the shared IncentiveAreasDao instance.
     */
    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(IncentiveAreasDao.getInstance(context, taskExecutor).getStorageNotLowTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull BaseActivity workSpec) {
        return workSpec.constraints.requiresStorageNotLow();
    }

    @Override
    boolean isConstrained(@NonNull Boolean value) {
        // A false tracker value blocks the work, and true lets it run.
        return !value;
    }
}
