package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PlayStore;
import com.example.biz_gold.BizGoldPlugin;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PayTest extends RunningApp {

    private Object pay(String order, String sku) {
        return call(BizGoldPlugin.CHANNEL, "googlePay", Map.of("order", order, "CustomCode", sku)).value;
    }

    private Object querySkus(String... skus) {
        return call(BizGoldPlugin.CHANNEL, "queryGoogleSku", Map.of("skuList", new ArrayList<>(List.of(skus)))).value;
    }

    @Test
    public void queryGoogleSkuGivesCatalogPricesAndLeavesOutUnknownSkus() {
        Map<?, ?> prices = (Map<?, ?>) querySkus("gold_60", "gold_300", "unknown");
        assertEquals("$0.99", prices.get("gold_60"));
        assertEquals("USD", prices.get("gold_60Code"));
        assertEquals("990000", prices.get("gold_60Micros"));
        assertEquals("$4.99", prices.get("gold_300"));
        assertEquals("4990000", prices.get("gold_300Micros"));
        assertEquals("0", prices.get("type_state"));
        // Seven entries: price, currency code and micros for each of the two known SKUs, plus
        // type_state; the unknown SKU adds nothing.
        assertEquals(7, prices.size());
    }

    @Test
    public void googlePayUnpaidOrForAnUnknownSkuFails() {
        // The type_state codes seen here are -1 for a flow that ends unpaid and -3 for a SKU that
        // is not in the catalog.
        assertEquals(Map.of("type_state", "-1"), pay("A1", "gold_60"));
        assertEquals(Map.of("type_state", "-3"), pay("A2", "unknown"));
    }

    @Test
    public void paidPurchaseIsListedStreamedAndConsumed() {
        // Only the next flow is paid, because PlayStore clears the flag after one purchase.
        PlayStore.approveNextPurchase();
        Map<?, ?> paid = (Map<?, ?>) pay("A3", "gold_300");
        assertEquals("TRADE_SUCCESS", paid.get("type"));
        assertEquals("0", paid.get("type_state"));
        assertEquals("A3", paid.get("appOrderId"));
        assertEquals("gold_300", paid.get("pid"));

        List<?> unconsumed = (List<?>) call(BizGoldPlugin.CHANNEL, "queryGoogleConsumePurchase", null).value;
        assertEquals(1, unconsumed.size());
        Map<?, ?> purchase = (Map<?, ?>) unconsumed.get(0);
        assertEquals("99", purchase.get("type_state"));
        assertEquals(paid.get("token"), purchase.get("token"));
        List<Object> events = new ArrayList<>();
        dart.listen(BizGoldPlugin.CHANNEL_EXCEPTION, null, events::add);
        // Listening delivers the current unconsumed list at once, as one event equal to the
        // query's reply.
        assertEquals(List.of(unconsumed), events);

        DartExecutor.Reply consumed = call(BizGoldPlugin.CHANNEL, "consumePurchase", Map.of("order", "A3"));
        assertTrue(consumed.replied);
        // Consuming replies with null, and the purchase leaves the store's unconsumed list.
        assertNull(consumed.value);
        assertEquals(List.of(), call(BizGoldPlugin.CHANNEL, "queryGoogleConsumePurchase", null).value);
    }

    @Test
    public void billingStepsAreTrackedOnTheDartSide() {
        List<MethodCall> tracked = new ArrayList<>();
        dart.setDartHandler((channel, call) -> tracked.add(call));
        querySkus("gold_60");
        assertEquals(1, tracked.size());
        assertEquals("goldTrackEvent", tracked.get(0).method);
        Map<?, ?> event = (Map<?, ?>) ((Map<?, ?>) tracked.get(0).arguments).get("appfly_android_1");
        assertTrue(event.get("data_android") instanceof String);
    }
}
