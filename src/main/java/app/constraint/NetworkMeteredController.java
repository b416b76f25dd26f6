package app.constraint;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.Logger;
import androidx.work.NetworkType;

/**
 * A {@link ConstraintController} which tracks if a network is available and network is metered
 *
 * @see NetworkUnmeteredController
 * @see NetworkConnectedController
 */
public class NetworkMeteredController extends ConstraintController<NetworkState> {
    /**
     * The tag is used for the warning logged on older platform versions.
     */
    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean isConstrained(@NonNull NetworkState value) {
        // Before API 26 this logs a warning on every check and falls back to connectivity alone,
        // so a connected unmetered network passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // When the app is running on pre-API 26 version we can't check isMetered
            // only check for connected state in this case.
            Logger.get().warning(TAG, "Metered network constraint is not supported before API 26, only "
                    + "checking for connected state.");
            return !value.isConnected();
        } else {
            // The spec stays blocked unless the network is both connected and metered.
            return !value.isConnected() || !value.isMetered();
        }
    }
}
