package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.PlayStore;
import com.example.biz_gold.BizGoldPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A class of its own: once the connection drops, MyBillingImpl has no client for the process. */
public class BillingDisconnectedTest extends RunningApp {

    @Test
    public void queryGoogleSkuWithTheConnectionDroppedFails() {
        PlayStore.stopService();
        assertEquals(Map.of("type_state", "-2"), call(BizGoldPlugin.CHANNEL, "queryGoogleSku",
                Map.of("skuList", new ArrayList<>(List.of("gold_60")))).value);
    }
}
