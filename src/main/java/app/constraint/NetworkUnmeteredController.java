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
 * A {@link ConstraintController} which tracks if a network is available and network is unmetered
 *
 * @see NetworkConnectedController
 * @see NetworkMeteredController
 */
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(IncentiveAreasDao.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesWorkSpec(@NonNull BaseActivity workSpec) {
        // TEMPORARILY_UNMETERED specs are only tracked here from API 30 (R). On older versions
        // this controller ignores them.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && (workSpec.constraints.getRequiredNetworkType()
                == NetworkType.TEMPORARILY_UNMETERED));
    }

    @Override
    boolean isConstrained(@NonNull NetworkState value) {
        // Temporarily unmetered specs get the same test, so any metered network blocks them.
        return !value.isConnected() || value.isMetered();
    }
}
