/*
 * Receives a Volley JSON response and hands it, with the request id, to a ResponseTask on the
 * client's executor.
 */
package unnamed;

import com.android.volley.Response;
import com.milatro.MilatroClient;

import org.json.JSONObject;

public final class JsonResponseListener implements Response.Listener<JSONObject> {
    public final String requestId;
    public final MilatroClient client;


    public JsonResponseListener(MilatroClient client, String requestId) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Passing this listener lets the task read requestId.
        client.executor.execute(new ResponseTask(this, response));
    }
}
