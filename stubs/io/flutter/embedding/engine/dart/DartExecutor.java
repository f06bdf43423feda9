// Stand-in for Flutter's DartExecutor, the engine's messenger (the Flutter engine and the Dart VM
// are not served here), with a small Dart side for the example and the tests: it calls methods and
// listens on channels as the app's Dart code would, and receives what Java sends with invokeMethod.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();
    private BiConsumer<String, MethodCall> dartHandler = (channel, call) -> { };

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call) {
        // Delivers at once on the calling thread; in Flutter the message reaches Dart
        // asynchronously.
        dartHandler.accept(channel, call);
    }

    /** Dart side: calls method on channel; with no handler there, the reply is not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        Object handler = handlers.get(channel);
        if (handler instanceof MethodChannel.MethodCallHandler) {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
        } else {
            result.notImplemented();
        }
    }

    /** Dart side: listens on an event channel; its events reach the sink. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        Object handler = handlers.get(channel);
        if (handler instanceof EventChannel.StreamHandler) {
            ((EventChannel.StreamHandler) handler).onListen(arguments, events);
        }
    }

    /** Dart side: receives each call that Java makes with invokeMethod, with its channel. */
    public void setDartHandler(BiConsumer<String, MethodCall> handler) {
        dartHandler = handler;
    }

    /** A reply as the Dart side gets it. */
    public static class Reply implements MethodChannel.Result {
        public boolean replied;
        public boolean notImplemented;
        public Object value;
        public String error;

        @Override
        public void success(Object result) {
            replied = true;
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replied = true;
            error = errorCode + ": " + errorMessage;
        }

        @Override
        public void notImplemented() {
            replied = notImplemented = true;
        }

        @Override
        public String toString() {
            return notImplemented ? "not implemented" : error != null ? "error " + error
                    : replied ? String.valueOf(value) : "no reply";
        }
    }
}
