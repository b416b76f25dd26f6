package app.constraint;

import android.content.Context;

import androidx.annotation.NonNull;

import app.executor.TaskExecutor;
import app.model.BaseActivity;
import app.tracker.IncentiveAreasDao;

/**
 * A {@link ConstraintController} for tracking battery not low status.
 */
public class BatteryNotLowController extends ConstraintController<Boolean> {

    /**
     * This uses the battery-not-low tracker from the shared IncentiveAreasDao instance.
     */
    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(IncentiveAreasDao.getInstance(context, taskExecutor).getBatteryNotLowTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull BaseActivity workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    boolean isConstrained(@NonNull Boolean value) {
        // A false tracker value blocks the work, and true lets it run.
        return !value;
    }
}
