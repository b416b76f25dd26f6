package com.garrefen.supplier.flutter_driver;

import io.flutter.embedding.android.FlutterActivity;

/**
 * The Flutter driver screens, among them the call screen that CallService opens with the call's
 * extras. The screens themselves are Dart code run by the Flutter engine.
 */
public class FlutterDriverActivity extends FlutterActivity {
}
