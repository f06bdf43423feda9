/*
 * Exposes one method, setBadge, over a Flutter method channel and passes the number to a launcher
 * badge content provider through ContentResolver.call. registerWith creates the channel and a
 * handler bound to the given activity. Each registerWith call replaces the static channel.
 */
package com.velsania.wikibit.plugin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class BadgePlugins implements MethodChannel.MethodCallHandler {
    public static String CHANNEL = "com.velsania.fxOneSignalChannel";
    private final Activity activity;
    MethodChannel.Result results;
    public static MethodChannel channel;
    public static String TAG = "BadgePlugins";

    private BadgePlugins(Activity activity) {
        this.activity = activity;
    }

    public static void registerWith(BinaryMessenger binaryMessenger, Activity activity) {
        channel = new MethodChannel(binaryMessenger, CHANNEL);
        BadgePlugins badgePlugins = new BadgePlugins(activity);
        channel.setMethodCallHandler(badgePlugins);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("setBadge")) {
            try {
                // Unboxing the badge argument to int throws when it is absent; the catch absorbs
                // that and result.success is skipped.
                int badge=call.argument("badge");
                    this.setBadge(badge);
                result.success(null);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Sends the count in a Bundle with fixed package and class names. A failure, such as no
     * provider behind that URI on the device, is logged rather than thrown to the caller.
     */
    public void setBadge(int num) {
        Log.d(TAG, "setBadge: "+num);
        try {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", "com.zjw.sociallemon");
            bunlde.putString("class", "com.velsania.wikibit.MainActivity");
            bunlde.putInt("badgenumber", num);
            this.activity.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
        } catch (Exception e) {
            Log.e(TAG,"setBadgeNum="+e.getMessage());
        }
    }

}
