/*
 * Declares an intent launcher's contract: an availability check, Intent dispatch, and a launch
 * that reports through a ResultCallback.
 */
package app.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.result.ResultCallback;

public interface IntentLauncher {

  void checkAvailability(Context context);

  void dispatchIntent(Intent intent);

  void launch(Activity context, String text, String packageName, ResultCallback callback);

}
