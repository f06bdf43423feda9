/*
 * Answers Flutter calls for two push tokens that are read from static fields of MyUtils.
 * registerWith creates the channel and a singleton handler only once; later calls, even with
 * another messenger or activity, keep the first registration.
 */
package com.velsania.wikibit.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.velsania.wikibit.MyUtils;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class GetTokenChannel implements MethodChannel.MethodCallHandler {
    public static String CHANNEL = "com.wikibit.getToken";
    static MethodChannel channel;
    public static GetTokenChannel instance;
    private final Activity activity;

    private GetTokenChannel(Activity activity) {
        this.activity = activity;
    }

    public static String TAG = "GetTokenChannel";

    public static void registerWith(BinaryMessenger binaryMessenger, Activity activity) {
        if (instance == null) {
            channel = new MethodChannel(binaryMessenger, CHANNEL);
            instance = new GetTokenChannel(activity);
            channel.setMethodCallHandler(instance);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            if (call.method.equals("huaweiToken")) {
                // TextUtils.isEmpty covers both null and "", so Dart always receives a String,
                // which is empty when no token is stored.
                result.success(!TextUtils.isEmpty(MyUtils.huaweiToken) ? MyUtils.huaweiToken : "");
            }else if (call.method.equals("fcmToken")) {
                result.success(!TextUtils.isEmpty(MyUtils.fcmToken) ? MyUtils.fcmToken : "");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
