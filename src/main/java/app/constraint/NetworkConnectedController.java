package app.constraint;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import app.executor.TaskExecutor;
import app.model.BaseActivity;
import app.state.NetworkState;
import app.tracker.IncentiveAreasDao;
import unnamed.NetworkType;

/**
 * A {@link ConstraintController} which tracks if there is an active network available.
 *
 * @see NetworkUnmeteredController
 * @see NetworkMeteredController
 */
public class NetworkConnectedController extends ConstraintController<NetworkState> {

    /**
     * All network controllers read the same network state tracker and differ only in their
     * matching and tests.
     */
    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(IncentiveAreasDao.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull BaseActivity workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isConstrained(@NonNull NetworkState value) {
        // From API 26 the network must also be validated. Older versions only check that it is
        // connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !value.isConnected() || !value.isValidated();
        } else {
            return !value.isConnected();
        }
    }
}
