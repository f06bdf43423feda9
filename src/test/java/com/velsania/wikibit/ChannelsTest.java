package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.example.biz_bill_locale.BizBillLocalePlugin;
import com.example.biz_gold.BizGoldPlugin;
import com.velsania.wikibit.plugin.BadgePlugins;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ChannelsTest extends RunningApp {

    @Test
    @Config(qualifiers = "fr-rFR")
    public void localeChannelAnswersLanguageAndCountry() {
        assertEquals("fr", call(BizBillLocalePlugin.CHANNEL, "getlocaleCode", null).value);
        assertEquals("FR", call(BizBillLocalePlugin.CHANNEL, "getcounryCode", null).value);
        // A method the locale channel doesn't know gets a not-implemented reply, not an error and
        // not silence.
        assertEquals("not implemented", call(BizBillLocalePlugin.CHANNEL, "getTimeZone", null).toString());
    }

    @Test
    public void setBadgeReachesTheLauncher() {
        DartExecutor.Reply reply = call(BadgePlugins.CHANNEL, "setBadge", Map.of("badge", 5));
        assertTrue(reply.replied);
        assertEquals(null, reply.value);
        assertEquals(Integer.valueOf(5), launcher.badges.get("com.zjw.sociallemon/com.velsania.wikibit.MainActivity"));
        // Without a badge argument the call is never answered, unlike the unknown method above.
        assertEquals("no reply", call(BadgePlugins.CHANNEL, "setBadge", Map.of()).toString());
    }

    @Test
    public void alipayAndWechatAreSeenOnceInstalled() {
        assertEquals(false, call(BizGoldPlugin.CHANNEL, "method_isAliPlay", null).value);
        assertEquals(false, call(BizGoldPlugin.CHANNEL, "method_isWechat", null).value);
        for (String packageName : new String[] {"com.eg.android.AlipayGphone", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            // Robolectric's shadow package manager registers the package, so the next
            // getPackageInfo lookups succeed.
            shadowOf(app.get().getPackageManager()).installPackage(info);
        }
        assertEquals(true, call(BizGoldPlugin.CHANNEL, "method_isAliPlay", null).value);
        assertEquals(true, call(BizGoldPlugin.CHANNEL, "method_isWechat", null).value);
    }
}
