/*
 * Processes the reply to a push-token unregister request on the executor. On code 0 it also prunes
 * the saved push_unregister list in shared preferences: it drops the entries for the current
 * package, project and user, and removes the key when none remain. Codes 1 and 2 get specific
 * error texts. The listener under requestId is told the outcome only when the reply's projectId
 * and userId match the client's.
 */
package unnamed;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushUnregisterTask implements Runnable {

    public final DataPacket packet;
    public final MilatroClient client;

    public PushUnregisterTask(DataPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override public final void run() {
        packet.parseData();
        try {
            int status = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            boolean success = false;
            // For codes other than 0, 1 and 2, the error carries this empty text.
            String message = "";
            if (status == 0) {
                success = true;
                message = "Push token is unregistered successfully.";

                Context context = this.client.context;
                String pushUnregisterStr = SharedPrefsManager.getInstance(context).getValue("push_unregister");
                if (pushUnregisterStr != null) {
                    try {
                        // If the saved string is not a JSON array of objects with user_name,
                        // parsing throws and the stored list is left unchanged.
                        JSONArray jsonArray = new JSONArray(pushUnregisterStr);
                        JSONArray newArray = new JSONArray();
                        // Entries are keyed as package.project.user; e.g. package app.pkg, project
                        // 7 and user u1 give "app.pkg.7.u1".
                        String userName = context.getPackageName() + "." + this.client.getProjectId() + "." + this.client.getUserId();
                        // Walking from the end puts the kept entries into newArray in the reverse
                        // of their stored order.
                        for (int i = jsonArray.length() - 1; i >= 0; i--) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String u = jsonObject.getString("user_name");
                            // Only remove token unregisters for current user
                            if (u == null || !u.equals(userName)) {
                                newArray.put(jsonObject);
                            }
                        }
                        // When every entry belonged to this user, the key is removed rather than
                        // saved as an empty array.
                        if (newArray.length() > 0) {
                            SharedPrefsManager.getInstance(context).save("push_unregister", newArray.toString());
                        } else {
                            SharedPrefsManager.getInstance(context);
                            SharedPrefsManager.editor.remove("push_unregister");
                            SharedPrefsManager.editor.commit();
                        }
                    } catch (JSONException e) {
                    }
                }
            } else if (status == 1) {
                message = "Fail to unregister push token. Package name is not configured.";
            } else if (status == 2) {
                message = "Fail to unregister push token. Device token does not exist.";
            }

            // A reply naming another project or user reaches no listener, though on code 0 the
            // current user's saved entries were already pruned above.
            int projectId = packet.getInt("projectId");
            String userId = packet.getString("userId");

            if ((projectId == client.getProjectId() && userId.equals(client.getUserId()))) {
                StatusListener listener = RequestRegistry.statusListeners.get(requestId);
                if (listener != null) {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        listener.onError(new MilatroError(status, message));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
