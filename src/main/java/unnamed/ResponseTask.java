/*
 * Runs with the client and the access token carried by the JsonResponseListener. It rebuilds
 * ServerList.serverList from a successful reply, then either connects or requests the addresses
 * again, depending on whether the list is empty.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.common.SocketAddress;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server list the API returned ("servers": addresses such as "ssl://host:port") and
 * connects to the first one. An empty or failed answer asks again, with back-off.
 */
public final class ResponseTask implements Runnable {
    public final JsonResponseListener listener;
    public final JSONObject response;

    public ResponseTask(JsonResponseListener listener, JSONObject response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        MilatroClient client = listener.client;
        // The listener's requestId field is what is passed on as the access token.
        String accessToken = listener.requestId;
        // Only r equal to 0 yields a list; a missing r counts as -1.
        JSONArray servers = response.optInt("r", -1) == 0 ? response.optJSONArray("servers") : null;
        if (servers != null) {
            // The list is cleared only when a new one arrives. A failed reply leaves the previous
            // entries, and the code then connects using them.
            ServerList.serverList.clear();
            for (int i = 0; i < servers.length(); i++) {
                try {
                    URI uri = new URI(servers.optString(i));
                    ServerList.serverList.add(new SocketAddress(uri.getHost(), uri.getPort(), uri.getHost()));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        if (ServerList.serverList.isEmpty()) {
            MilatroClient.setBackoffEnabled(client, true);
            MilatroClient.requestServerAddress(client, accessToken);
        } else {
            MilatroClient.connectToServer(client, accessToken);
        }
    }
}
