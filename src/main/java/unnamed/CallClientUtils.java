/*
 * The static Volley queue is the only shared state, built on first use: sendStats builds a JSON
 * body and posts it through getRequestQueue, and on an accepted reply it rewrites the "stats"
 * preference without that call's entries. The other helpers keep no state, and mergeUser is the
 * only one that changes an argument.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.milatro.messaging.User;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoFrame;

/**
 * Small helpers of the call client: empty checks, merging a user's changes, the screen size sent
 * on login, turning a video frame into a bitmap, and uploading call statistics.
 */
public final class CallClientUtils {
    private CallClientUtils() {
    }

    /**
     * Shared by every sendStats call; once created it is kept for the life of the process.
     */
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context is passed so that the static queue never keeps the caller's
            // Activity alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * For the text " ", isEmpty returns false, but this returns true, because only this method
     * trims.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmptyList(List<String> list) {
        return list == null || list.isEmpty();
    }

    /** Copies every field that changes sets onto user. */
    public static User mergeUser(User user, User changes) {
        // A null field in changes means unchanged, so this can never clear a field of user; user
        // is changed in place and is the object returned.
        if (changes.getName() != null) user.setName(changes.getName());
        if (changes.getAvatarUrl() != null) user.setAvatarUrl(changes.getAvatarUrl());
        if (changes.getEmail() != null) user.setEmail(changes.getEmail());
        if (changes.getPhone() != null) user.setPhone(changes.getPhone());
        if (changes.getLocation() != null) user.setLocation(changes.getLocation());
        if (changes.getBrowser() != null) user.setBrowser(changes.getBrowser());
        if (changes.getPlatform() != null) user.setPlatform(changes.getPlatform());
        if (changes.getDevice() != null) user.setDevice(changes.getDevice());
        if (changes.getIpAddress() != null) user.setIpAddress(changes.getIpAddress());
        if (changes.getHostName() != null) user.setHostName(changes.getHostName());
        if (changes.getUserAgent() != null) user.setUserAgent(changes.getUserAgent());
        return user;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** Converts an I420 frame to an ARGB bitmap. */
    public static Bitmap toBitmap(VideoFrame frame) {
        // Whatever type the frame's buffer is, it is read as I420: a full-size Y plane plus U and
        // V planes at half width and half height.
        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        int width = buffer.getWidth();
        int height = buffer.getHeight();
        // There is one ARGB int per pixel, so 640 by 480 gives 307200 entries.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rows are indexed by stride rather than width, since a plane's rows can be longer
                // than the visible width.
                int luma = buffer.getDataY().get(y * buffer.getStrideY() + x) & 0xff;
                // Each chroma sample covers a 2 by 2 block, so pixel (5, 3) reads U and V at (2,
                // 1); subtracting 128 centres them on zero.
                int u = (buffer.getDataU().get((y / 2) * buffer.getStrideU() + x / 2) & 0xff) - 128;
                int v = (buffer.getDataV().get((y / 2) * buffer.getStrideV() + x / 2) & 0xff) - 128;
                // With luma 100 and v 50, r is 100 + 70 = 170; with luma 250 the sum is 320, which
                // clamp cuts to 255.
                int r = clamp(luma + (int) (1.402f * v));
                int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                int b = clamp(luma + (int) (1.772f * u));
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        // The buffer is released only after the loop, since all three planes are read until then.
        buffer.release();
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /**
     * Uploads samples of one call to the API. Once the server takes them, the call's entry is
     * dropped from the samples kept in the preferences under "stats".
     */
    public static void sendStats(final Context context, String accessToken, final String callId, String deviceId, JSONArray items) {
        JSONObject body = new JSONObject();
        try {
            body.put("callId", callId);
            body.put("deviceId", deviceId);
            body.put("stats", items);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String url = ApiConfig.getInstance().baseUrl + "/v1/call/stats?access_token=" + accessToken;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, response -> {
            // Only a reply whose "r" is 0 counts as accepted; a missing "r" reads as -1 and leaves
            // the stored samples untouched.
            if (response.optInt("r", -1) != 0) {
                return;
            }
            SharedPrefsManager prefs = SharedPrefsManager.getInstance(context);
            String cached = prefs.getValue("stats");
            if (cached == null) {
                return;
            }
            try {
                JSONArray kept = new JSONArray();
                JSONArray all = new JSONArray(cached);
                for (int i = 0; i < all.length(); i++) {
                    // Each stored element is an object keyed by call ID, and the ones holding
                    // callId are dropped: with callId "a", [{"a":1},{"b":2}] becomes [{"b":2}].
                    if (!all.getJSONObject(i).has(callId)) {
                        kept.put(all.getJSONObject(i));
                    }
                }
                prefs.save("stats", kept.toString());
            } catch (JSONException e) {
                // Unparsable stored text, or an element that is not an object, stops the pruning
                // before the save, so the preference keeps its old value.
                e.printStackTrace();
            }
        }, error -> {
        });
        // The request runs asynchronously, so sendStats returns before any reply arrives.
        getRequestQueue(context).add(request);
    }
}
