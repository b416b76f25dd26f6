// Stand-in for the Flutter embedding (io.flutter), which no registry serves. Only the members the
// app calls; no Flutter engine runs behind it.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
