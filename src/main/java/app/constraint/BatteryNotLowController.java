package app.constraint;

import android.content.Context;

import androidx.annotation.NonNull;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.trackers.Trackers;

/**
 * A {@link ConstraintController} for tracking battery not low status.
 */
public class BatteryNotLowController extends ConstraintController<Boolean> {

    /**
     * This uses the battery-not-low tracker from a Trackers instance.
     */
    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getBatteryNotLowTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    boolean isConstrained(@NonNull Boolean value) {
        // A false tracker value blocks the work, and true lets it run.
        return !value;
    }
}
