// Stand-in for the Flutter embedding (io.flutter), which no registry serves. Only the members the
// app calls; no Flutter engine runs behind it.
package io.flutter.embedding.android;

/** An activity that would host the Flutter screens; here it is a plain, empty activity. */
public class FlutterActivity extends android.app.Activity {
}
