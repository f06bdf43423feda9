package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;

import com.velsania.wikibit.plugin.GetTokenChannel;

import org.junit.Test;

/** A class of its own: GetTokenChannel answers only on the engine of the process's first start. */
public class TokenTest extends RunningApp {

    @Test
    public void tokenChannelGivesTheTokensOrEmpty() {
        // The channel reads these statics at each call, so values set after start are answered.
        MyUtils.huaweiToken = "hms-token";
        MyUtils.fcmToken = "fcm-token";
        assertEquals("hms-token", call(GetTokenChannel.CHANNEL, "huaweiToken", null).value);
        assertEquals("fcm-token", call(GetTokenChannel.CHANNEL, "fcmToken", null).value);
        // Both an empty and a null token are answered as an empty string.
        MyUtils.huaweiToken = "";
        MyUtils.fcmToken = null;
        assertEquals("", call(GetTokenChannel.CHANNEL, "huaweiToken", null).value);
        assertEquals("", call(GetTokenChannel.CHANNEL, "fcmToken", null).value);
    }
}
