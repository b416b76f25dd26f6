/*
 * Handles any Volley failure of the server-address request by scheduling a retry on the client's
 * executor. The retry turns back-off on and requests the addresses again with the same access
 * token.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.MilatroClient;

/**
 * Volley error callback of the server-address request: asks again on the client's executor,
 * with back-off.
 */
public final class ServerAddressErrorListener implements Response.ErrorListener {
    public final MilatroClient client;
    public final String accessToken;

    public ServerAddressErrorListener(MilatroClient client, String accessToken) {
        this.client = client;
        this.accessToken = accessToken;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The retry runs on the client executor, not on the thread Volley calls back on.
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                MilatroClient.setBackoffEnabled(client, true);
                MilatroClient.requestServerAddress(client, accessToken);
            }
        });
    }
}
