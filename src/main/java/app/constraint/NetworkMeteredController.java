package app.constraint;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import app.executor.TaskExecutor;
import app.model.BaseActivity;
import app.state.NetworkState;
import app.tracker.IncentiveAreasDao;
import unnamed.Logger;
import unnamed.NetworkType;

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
        super(IncentiveAreasDao.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull BaseActivity workSpec) {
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
