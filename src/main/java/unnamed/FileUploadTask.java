/*
 * Uploads a message's file as a multipart POST on a background thread, and for photo or video
 * messages uploads its thumbnail too, then acts on the result on the main thread. doInBackground
 * returns the server's result code, then the file name or error message, then the thumbnail file
 * name when that upload succeeded. On code 0, onPostExecute stores the URLs in the message and its
 * database row and passes the message to CallInfoSender. Otherwise deleteLocalMessage removes the
 * local row and fires a DELETE change. Errors also go to the StatusListener registered under
 * requestId.
 */
package unnamed;

import android.os.AsyncTask;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileUploadTask extends AsyncTask<Message, Integer, String[]> {

    /**
     * Body size of the file part, set just before the request is sent; it stays 0 if building the
     * request throws.
     */
    public long contentLength = 0;
    public MilatroClient client;
    public Message message;
    /**
     * Key into RequestRegistry.statusListeners, also passed to CallInfoSender after a successful
     * upload.
     */
    public int requestId;
    public DefaultHttpClient httpClient;
    public HttpPost httpPost;

    public FileUploadTask(MilatroClient client, int requestId, Message message) {
        this.client = client;
        this.requestId = requestId;
        this.message = message;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final String[] doInBackground(Message... messages) {
        // May be null; the error reports below check for that before calling it.
        StatusListener listener = RequestRegistry.statusListeners.get(requestId);
        String bodyJson = null;
        String bodyThumbnail = null;
        try {
            httpClient = new DefaultHttpClient();
            httpPost = new HttpPost(ApiConfig.getInstance().baseUrl + "/v1/file/upload?uploadType=multipart");
            // The client's access token goes in a header on both uploads, because the thumbnail
            // upload reuses this HttpPost.
            httpPost.addHeader("X-MILATRO-AUTH", this.client.accessToken);

            // Only the file upload uses this progress-reporting entity; the thumbnail below goes
            // in a plain MultipartEntity.
            ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(new UploadProgressReporter(this, listener));
            File file = new File(message.getFilePath());
            File thumb;
            multipartEntity.addPart("file", new FileBody(file));
            httpPost.setEntity(multipartEntity);

            contentLength = multipartEntity.getContentLength();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            int statusCode = httpResponse.getStatusLine().getStatusCode();
            bodyJson = EntityUtils.toString(httpEntity);
            // A non-200 body is still parsed as JSON and its message replaced, e.g. status 500
            // gives "Error occurred! Http Status Code: 500". A non-JSON body throws here, leaving
            // bodyJson as raw text that fails again when parsed below.
            if (statusCode != 200) {
                JSONObject jsonObject = new JSONObject(bodyJson);
                jsonObject.put("message", "Error occurred! Http Status Code: " + statusCode);
                bodyJson = jsonObject.toString();
            }

            Message.Type type = message.getType();
            // This runs whatever code the file upload returned; only an exception above skips it.
            if (type == Message.Type.PHOTO || type == Message.Type.VIDEO) {
                thumb = new File(message.getThumbnail());
                MultipartEntity multipartEntity2 = new MultipartEntity();
                multipartEntity2.addPart("file", new FileBody(thumb));
                httpPost.setEntity(multipartEntity2);
                HttpResponse httpResponse2 = httpClient.execute(httpPost);
                HttpEntity httpEntity2 = httpResponse2.getEntity();

                int statusCode2 = httpResponse2.getStatusLine().getStatusCode();
                bodyThumbnail = EntityUtils.toString(httpEntity2);
                if (statusCode2 != 200) {
                    JSONObject jsonObject = new JSONObject(bodyThumbnail);
                    jsonObject.put("message", "Error occurred! Http Status Code: " + statusCode);
                    bodyThumbnail = jsonObject.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The layout is the code, then the file name or error message, then the thumbnail name.
        // For example, if both uploads succeed the result is ["0", file name, thumbnail name], and
        // server code 3 gives ["3", its message].
        List<String> result = new ArrayList<>();
        if (bodyJson != null) {
            try {
                final JSONObject data = new JSONObject(bodyJson);
                // A body without an integer r throws here and leaves result empty, which the check
                // below reports as code -1.
                int code = data.getInt("r");
                result.add(String.valueOf(code));
                if (code == 0) {
                    result.add(data.getString("filename"));
                } else {
                    result.add(data.getString("message"));
                    if (listener != null) {
                        listener.onError(new MilatroError(code, data.optString("message")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // No server code came back (a network or file error, or a body that is not JSON): the
        // listener hears of the failure, as it does of a server error code above.
        if (result.isEmpty() && listener != null) {
            listener.onError(new MilatroError(-1, "Failed to upload the file."));
        }
        // A failed or missing thumbnail adds nothing, so the array has at most three entries.
        if (bodyThumbnail != null) {
            try {
                final JSONObject dataThumb = new JSONObject(bodyThumbnail);
                int codeThumb = dataThumb.getInt("r");
                if (codeThumb == 0) {
                    result.add(dataThumb.getString("filename"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty array, not null, comes back when nothing was parsed.
        return result.toArray(new String[0]);
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
    }

    @Override
    public final void onPostExecute(String[] strings) {
        if (strings != null && strings.length > 0) {
            // Only code 0 keeps the message; any other code, or an empty array, deletes the local
            // copy.
            if (Integer.parseInt(strings[0]) == 0) {
                // strings[1] is the uploaded file name; strings[2] exists only when the thumbnail
                // upload returned code 0.
                message.setFileUrl(strings[1]);
                if (strings.length > 2) {
                    message.setThumbnailUrl(strings[2]);
                }
                ConversationStore databaseHelper = ConversationStore.getInstance(client.context);
                // Argument order matches the placeholders: the three SET values, then local_id,
                // then user_id, which is taken from the message's client id.
                String[] updateArgs = {message.getFilePath(), message.getThumbnail(), message.getFileUrl(), message.getLocalId(), message.getClientId()};
                databaseHelper.writableDb.execSQL("UPDATE messages SET file_path = ?,thumbnail = ?,file_url = ? WHERE local_id = ? AND user_id = ?",
                        updateArgs);
                // Runs last, once the message and its row carry the uploaded URLs.
                CallInfoSender.send(client, requestId, message);
            } else {
                deleteLocalMessage();
            }
        } else {
            deleteLocalMessage();
        }
    }

    /**
     * Runs from onPostExecute, so the delete and the listener call happen on the main thread.
     */
    public final void deleteLocalMessage() {
        ConversationStore databaseHelper = ConversationStore.getInstance(client.context);
        String conversationId = message.getConversationId();
        String userId = client.getUserId();
        String[] localIds = {message.getLocalId()};
        // Build one "?" placeholder per local id, without the trailing comma
        String query = StringUtils.concat("DELETE FROM messages WHERE conversation_id = ? AND user_id =? AND local_id IN (", "?,");
        // Cutting the last character turns "...IN (?," into "...IN (?" before the closing
        // parenthesis is added.
        query = StringUtils.concat(query.substring(0, query.length() - 1), ")");
        ArrayList<String> args = new ArrayList<>();
        args.add(conversationId);
        args.add(userId);
        // Arguments follow placeholder order: conversation id, user id, then the local id.
        Collections.addAll(args, localIds);
        databaseHelper.writableDb.execSQL(query, args.toArray(new String[args.size()]));
        // Fire changeEvent to app
        MilatroChange dataChange = new MilatroChange(MilatroChange.Type.DELETE, message);
        ChangeEventListener listener = this.client.changeEventListener;
        if (listener != null) {
            listener.onChangeEvent(dataChange);
        }
    }
}
