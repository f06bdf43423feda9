// Stand-in for the Google Play store behind the billing client (Google Play Billing is not served
// here). Its catalog is catalog.tsv beside this file. A purchase flow ends unpaid unless a test's
// own call, approveNextPurchase, makes the next one paid; its purchase stays unconsumed until it is
// consumed.
package com.android.billingclient.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayStore {
    static final Map<String, SkuDetails> catalog = readCatalog();
    static final List<Purchase> unconsumed = new ArrayList<>();
    static final List<BillingClient> clients = new ArrayList<>();
    private static boolean nextFlowPaid;

    private PlayStore() {
    }

    /** For tests only: the next purchase flow ends paid. */
    public static void approveNextPurchase() {
        nextFlowPaid = true;
    }

    /** For tests only: the store's service stops, and each connected client loses its connection. */
    public static void stopService() {
        for (BillingClient client : clients) {
            client.serviceStopped();
        }
        clients.clear();
    }

    /** A purchase flow's outcome: when paid, a new purchase, held unconsumed; else null. */
    static Purchase buy(BillingFlowParams params) {
        if (!nextFlowPaid) {
            return null;
        }
        nextFlowPaid = false;
        Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), UUID.randomUUID().toString(),
                params.skuDetails.getSku(), params.obfuscatedAccountId);
        unconsumed.add(purchase);
        return purchase;
    }

    private static Map<String, SkuDetails> readCatalog() {
        Map<String, SkuDetails> catalog = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PlayStore.class.getResourceAsStream("catalog.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    String[] fields = line.split("\t");
                    catalog.put(fields[0], new SkuDetails(fields[0], fields[1], fields[2], Long.parseLong(fields[3])));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return catalog;
    }
}
