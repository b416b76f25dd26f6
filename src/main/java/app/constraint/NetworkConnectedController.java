/*
 * Holds back work whose required network type is exactly CONNECTED until the network-state tracker
 * reports a usable connection; the base controller keeps the matched ids and passes each change on
 * to its listener.
 */
package app.constraint;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.NetworkType;

/**
 * A {@link ConstraintController} which tracks if there is an active network available.
 *
 * @see NetworkUnmeteredController
 * @see NetworkMeteredController
 */
public class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        // Only CONNECTED matches, so specs asking for UNMETERED, METERED or any other type never
        // enter this controller's id list.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isConstrained(@NonNull NetworkState value) {
        // From API 26 on, a connected network that is not validated still holds the work back;
        // below that, being connected is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !value.isConnected() || !value.isValidated();
        } else {
            return !value.isConnected();
        }
    }
}
