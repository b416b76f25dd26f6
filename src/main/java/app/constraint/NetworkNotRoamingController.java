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
 * A {@link ConstraintController} which tracks if a non-roaming network is available
 *
 * @see NetworkUnmeteredController
 * @see NetworkConnectedController
 */
public class NetworkNotRoamingController extends ConstraintController<NetworkState> {
    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    /**
     * This shares the network state tracker with the other network controllers.
     */
    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean isConstrained(@NonNull NetworkState value) {
        // Below API 24 this logs a warning on every check and accepts any connected network.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // When the app is running on pre-API 24 version we can't check isRoaming
            // only check for connected state in this case.
            Logger.get().warning(TAG, "Not-roaming network constraint is not supported before API 24, only "
                    + "checking for connected state.");
            return !value.isConnected();
        } else {
            return !value.isConnected() || !value.isNotRoaming();
        }
    }
}
