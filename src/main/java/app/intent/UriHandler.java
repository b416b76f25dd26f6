package app.intent;

import android.app.Activity;
import android.net.Uri;

import app.launch.LaunchCallback;

/**
 * Implemented by things that can take a URI or be launched from an Activity with a callback.
 */
public interface UriHandler {

  /**
   * Handle a URI.
   *
   * @param uri the `Uri` to handle
   */
  void handleUri(Uri uri);

  /**
   * Launch this handler with a callback.
   *
   * @param context the current `Activity`
   * @param callback the callback to hand over
   */
  void launchWith(Activity context, LaunchCallback callback);
}
