package app.constraint;

import android.content.Context;

import androidx.annotation.NonNull;

import app.executor.TaskExecutor;
import app.model.BaseActivity;
import app.tracker.IncentiveAreasDao;

/**
 * A {@link ConstraintController} for tracking charging status.
 */
public class ChargingController extends ConstraintController<Boolean> {

    /**
     * This uses the charging tracker from the shared IncentiveAreasDao instance.
     */
    public ChargingController(Context context, TaskExecutor taskExecutor) {
        super(IncentiveAreasDao.getInstance(context, taskExecutor).getChargingTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull BaseActivity workSpec) {
        return workSpec.constraints.requiresCharging();
    }

    @Override
    boolean isConstrained(@NonNull Boolean value) {
        // A false tracker value blocks the work, and true lets it run.
        return !value;
    }
}
