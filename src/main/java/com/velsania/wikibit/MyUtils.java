package com.velsania.wikibit;

/**
 * Push tokens of the Huawei and FCM push services, read by GetTokenChannel.
 */
public class MyUtils {
    /**
     * Static, so every engine sees the latest token; GetTokenChannel answers null or empty as an
     * empty string.
     */
    public static String huaweiToken;
    public static String fcmToken;
}
