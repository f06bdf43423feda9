/*
 * Checks a first start and a teardown of the app, named so that JUnit runs them in that order. The
 * first test sees all five channels answer, including the token channel, which registers in this
 * process only now. The second destroys the activity and expects both engine plugins to stop
 * answering.
 */
package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.biz_bill_locale.BizBillLocalePlugin;
import com.example.biz_gold.BizGoldPlugin;
import com.velsania.wikibit.plugin.BadgePlugins;
import com.velsania.wikibit.plugin.GetTokenChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** GetTokenChannel registers once a process, so the first test here is the app's first start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends RunningApp {

    @Test
    public void appStartsWithItsFiveChannels() {
        assertEquals("Android 15", call(BizBillLocalePlugin.CHANNEL, "getPlatformVersion", null).value);
        assertEquals(false, call(BizGoldPlugin.CHANNEL, "method_isWechat", null).value);
        List<Object> events = new ArrayList<>();
        dart.listen(BizGoldPlugin.CHANNEL_EXCEPTION, null, events::add);
        // Listening yields one event at once: the current unconsumed-purchase list.
        assertEquals(1, events.size());
        assertTrue(call(BadgePlugins.CHANNEL, "setBadge", Map.of("badge", 1)).replied);
        // No FCM token is set at start, and the channel answers with empty text rather than null.
        assertEquals("", call(GetTokenChannel.CHANNEL, "fcmToken", null).value);
    }

    @Test
    public void destroyDetachesThePlugins() {
        app.pause().stop().destroy();
        assertEquals("not implemented", call(BizBillLocalePlugin.CHANNEL, "getPlatformVersion", null).toString());
        assertEquals("not implemented", call(BizGoldPlugin.CHANNEL, "method_isWechat", null).toString());
    }
}
