// Stand-in for Flutter's BinaryMessenger (the Flutter engine is not served here): messages pass as
// plain Java objects, no codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets what answers Dart on the channel, a MethodCallHandler or a StreamHandler; null removes it. */
    void setMessageHandler(String channel, Object handler);

    /** Hands a call that Java makes with invokeMethod to the Dart side. */
    void send(String channel, MethodCall call);
}
