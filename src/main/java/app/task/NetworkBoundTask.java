package app.task;

import app.location.NetworkBoundResource;
import app.network.ApiCallback;
import app.network.AppExecutors;
import retrofit2.Call;

/**
 * The callback-style network task of the repositories in app.data: app.location's
 * NetworkBoundResource under the name they use. Its two steps are declared again here so that a
 * subclass may type the request and result as nullable or not.
 */
public abstract class NetworkBoundTask<ResultType, RequestType> extends NetworkBoundResource<ResultType, RequestType> {

    protected NetworkBoundTask(AppExecutors appExecutors, ApiCallback<ResultType> callback) {
        super(appExecutors, callback);
    }

    @Override
    protected abstract Call<RequestType> createCall();

    @Override
    protected abstract ResultType convertCallResult(RequestType response);
}
