/*
 * Holds back work that needs an unmetered network until the network-state tracker reports a
 * connected, unmetered link, feeding the ids it matches into the shared controller flow.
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
 * A {@link ConstraintController} which tracks if a network is available and network is unmetered
 *
 * @see NetworkConnectedController
 * @see NetworkMeteredController
 */
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED only counts from API 30 on; on older devices a spec asking for it
        // is not matched, so this controller never holds it.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && (workSpec.constraints.getRequiredNetworkType()
                == NetworkType.TEMPORARILY_UNMETERED));
    }

    @Override
    boolean isConstrained(@NonNull NetworkState value) {
        // Unlike the metered and not-roaming checks, no API level is tested here, so isMetered is
        // read on every version.
        return !value.isConnected() || value.isMetered();
    }
}
