/*
 * Both checks share one lookup: getPackageInfo succeeds only for an installed package, so a thrown
 * NameNotFoundException becomes false instead of reaching the caller.
 */
package com.example.biz_gold;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the Alipay and WeChat apps are installed on the device.
 */
public class BitUtil {

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details, because only whether the lookup throws
            // matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
