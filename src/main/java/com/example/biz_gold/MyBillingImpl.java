/*
 * Wraps Google Play Billing for in-app products: fetching prices, launching a purchase, receiving
 * purchase results, consuming a purchase by order number, and listing unconsumed purchases. One
 * instance comes from getInstance, and the activity it stores is used for UI-thread posting and
 * launching the purchase flow. Price, purchase and failure results go to one stored
 * QuerySkuListener (payListener) as string-keyed maps whose "type_state" entry carries a status
 * code; payFail and the price callbacks clear that listener after delivering. The expected order
 * is querySkus or payments, then onPurchasesUpdated, then queryConsumePurchaseConsume with the
 * same order number. Nearly every step also sends a tracking map through AppFlyClick.
 */
package com.example.biz_gold;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing PurchasesUpdatedListener and passing this to setListener is how purchase outcomes
 * from launchBillingFlow reach onPurchasesUpdated.
 */
public class MyBillingImpl implements PurchasesUpdatedListener {
    /**
     * A null client means billing is unusable, and the public methods check for that first. It
     * becomes null after a disconnect, or when the client already reports ready at construction.
     */
    private  BillingClient billingClient;
    private volatile static MyBillingImpl mInstance;
    private static Context context;
    private static  Activity activity;
    /**
     * This single pending callback is shared by the price, payment and consume flows. querySkus
     * and payments overwrite it, so starting a new flow replaces whatever listener was waiting.
     */
    private QuerySkuListener payListener;
    /**
     * Status codes sent as "type_state": "-2" means no client when querying prices, and "-1" means
     * a failed payment, query or consume. "0" means success, "99" marks an unconsumed purchase
     * listed by queryConsumePurchase, and "-3" means product details were empty when paying.
     */
    private String TYPE_STATE_FAIL = "-2";  //谷歌支付异常
    private String TYPE_STATE_PAYMENT_FAILED ="-1";// 支付失败
    public static final String TYPE_STATE_SUCCEED ="0";  //支付成功
    private String  TYPE_STATE_CONSUMABLES ="99";//主动消耗商品

    public final static String NONSUPPORT_GOOGLE_PAY ="-3";////不支持谷歌支付

    private  String TAG="MyBillingImpl";

    /**
     * Context and activity are kept in static fields; the activity passed to the latest
     * getInstance call is the one used for every runOnUiThread and launchBillingFlow. If the
     * connection ever drops, billingClient becomes null and nothing here reconnects; later calls
     * then report failure through their null checks.
     */
    private MyBillingImpl(Activity mactivity, Context mcontext) {
        context=mcontext;
        activity=mactivity;
        //初始化谷歌支付
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases()
                .setListener(this).build();
        if(!billingClient.isReady()){
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if(billingResult!=null) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.i(TAG, "onBillingSetupFinished==ok");
                        } else {
                            Log.w(TAG, "onBillingSetupFinished--error==" + billingResult.getDebugMessage() + "====" + billingResult.getResponseCode());
                        }
                    }else{
                        Log.w(TAG, "billingResult ==== null" );
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.w(TAG, "onBillingServiceDisconnected");
                    // Nothing sets the client again after this, so every later call takes its
                    // null-client failure path.
                    billingClient=null;

                }
            });
        }else{
            Log.w(TAG, "mBillingClient.isReady()  false");
            billingClient=null;
        }
    }
    /**
     * Receives every kind of result map: prices, a completed or consumed purchase, or a failure.
     * Callers tell them apart by the "type_state" value.
     */
    public interface QuerySkuListener{
        void querySku(Map<String,Object> skuMap);
    }
    /**
     * Receives one map per unconsumed purchase, or an empty list when the query fails or finds
     * nothing.
     */
    public interface QueryConsumePurchaseListener{
        void consumePurchase(List<Map<String,Object>> purchase);
    }
    /**
     * Double-checked locking on the volatile mInstance. Later calls return the existing instance
     * and only hand it their activity, so a recreated activity replaces the destroyed one.
     */
    public static MyBillingImpl getInstance(Activity mactivity, Context mcontext) {

        if (mInstance == null) {

            synchronized (MyBillingImpl.class) {
                if (mInstance == null) {
                    mInstance = new MyBillingImpl(mactivity,mcontext);
                }
            }
        }
        // This runs on every call, outside the lock, so the most recent caller's activity is the
        // one used from then on.
        activity=mactivity;
        return mInstance;
    }

    /**
     * A non-OK code, including a user cancel, becomes a "-1" failure that also clears the
     * listener. An OK code with a null or empty list reports nothing. Successful purchases are
     * reported but not consumed here; consuming waits for queryConsumePurchaseConsume.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Map<String,Object> appFly=new HashMap<>();
        appFly.put("data_android","点击后支付谷歌回调结果(去参考谷歌code意义)"+"code="+billingResult.getResponseCode());
        AppFlyClick(appFly);
        if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
            if(list!=null&&list.size()>0){
                for(Purchase purchase:list){
                    // Every purchase in the list goes to the same listener, and paySuccess does
                    // not clear it, so several success maps can arrive.
                    paySuccess(purchase,payListener,TYPE_STATE_SUCCEED);
                }
            }
        }else{
            Map<String,Object> appFly2=new HashMap<>();
            appFly2.put("data_android","点击后支付后取消支付或者异常退出情况=="+billingResult.getResponseCode());
            AppFlyClick(appFly2);

            payFail(TYPE_STATE_PAYMENT_FAILED);
        }
    }


    private void paySuccess(final Purchase purchase,final QuerySkuListener listener, String type_state) {
        if (listener != null) {
            final Map<String, Object> querySkuMap = new HashMap<String, Object>();
            String obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
            querySkuMap.put("orderId", purchase.getOrderId());
            querySkuMap.put("appOrderId", obfuscatedAccountId);
            querySkuMap.put("token", purchase.getPurchaseToken());
            querySkuMap.put("pid", purchase.getSkus().get(0));
            querySkuMap.put("type", "TRADE_SUCCESS");
            querySkuMap.put("type_state", type_state);
            Map<String,Object> appFly2=new HashMap<>();
            appFly2.put("data_android","谷歌支付成功回传给flutter提交给appfly信息集合="+querySkuMap);
            AppFlyClick(appFly2);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.querySku(querySkuMap);
                }
            });
        }
    }
    public void  queryConsumePurchaseConsume(  final  String orderCode ){

        if(billingClient!=null){
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    try {
                        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&list!=null&&list.size()>0) {

                            for(Purchase purchase:list){
                                final AccountIdentifiers accountIdentifiers=purchase.getAccountIdentifiers();
                                final String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
                                // Only the first match is consumed, then the loop breaks. When
                                // purchases exist but none matches, no callback or tracking event
                                // is sent.
                                if(obfuscatedAccountId.equals(orderCode)){
                                    consumePurchase(purchase,null,TYPE_STATE_SUCCEED);
                                    Map<String,Object> appFly2=new HashMap<>();
                                    appFly2.put("data_android","flutter 上传后台成功后，主动消耗商品，订单号="+orderCode);
                                    AppFlyClick(appFly2);

                                    break;
                                }
                            }
                        }else {
                            Map<String,Object> appFly3=new HashMap<>();
                            appFly3.put("data_android","主动消耗商品失败，订单号="+orderCode+"标记1"+billingResult.getResponseCode()+"未消耗大小"+list.size());
                            AppFlyClick(appFly3);
                            payFail(TYPE_STATE_PAYMENT_FAILED);
                        }
                    } catch (Exception e) {
                        Map<String,Object> appFly4=new HashMap<>();
                        appFly4.put("data_android","主动消耗商品失败，订单号="+orderCode+"标记2"+billingResult.getResponseCode()+"未消耗大小"+list.size());
                        AppFlyClick(appFly4);
                        payFail(TYPE_STATE_PAYMENT_FAILED);

                    }
                }
            });
        }else{
            Map<String,Object> appFly5=new HashMap<>();
            appFly5.put("data_android","主动消耗商品失败，订单号="+orderCode+"标记3");
            AppFlyClick(appFly5);
            payFail(TYPE_STATE_PAYMENT_FAILED);
        }


    }

    /**
     * Sends a map holding only "type_state", then clears payListener on the UI thread. Only the
     * first failure after a listener was stored reaches it; later calls find the field null and do
     * nothing.
     */
    private void payFail(final String typeState ){
     if(payListener!=null){
         activity.runOnUiThread(new Runnable() {
             @Override
             public void run() {
                     Map<String,Object> failMap=new HashMap<>();
                     failMap.put("type_state", typeState);
                     payListener.querySku(failMap);
                     payListener=null;
              }
         });
     }
    }

        //查询金币商品
    public void querySkus(List<String> skuList,QuerySkuListener payListener){
        // The listener is stored before the client check so the "-2" failure below can reach it.
        this.payListener=payListener;
        if(billingClient==null){
            payFail(TYPE_STATE_FAIL);
            Map<String,Object> appFly=new HashMap<>();
            appFly.put("data_android","用户点进入金币页面，查询谷歌后台内购价格失败，code="+TYPE_STATE_FAIL);
            AppFlyClick(appFly);
            return;
        }


        final SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        // 提交给flutter 的集合
                        final int code = billingResult.getResponseCode();
                        // The response code and a non-null list are both required. For each SKU
                        // the map holds sku → formatted price, sku+"Code" → currency code, and
                        // sku+"Micros" → micros as text. For example, a price of 0.99 gives Micros
                        // "990000". An empty list yields an empty map with no "type_state".
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            Map<String, Object> querySkuMap = new HashMap<String, Object>();
                            for (SkuDetails skuDetails : skuDetailsList) {// 解析数据 sku price type  code price
                                final String sku = skuDetails.getSku();
                                String price = skuDetails.getPrice();
                                String priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                                 String  priceAmountMicros = skuDetails.getPriceAmountMicros()+"";
                                Log.e(TAG,"=========="+sku+price);
                                querySkuMap.put(sku, price);
                                querySkuMap.put(sku + "Code", priceCurrencyCode);
                                querySkuMap.put(sku + "Micros", priceAmountMicros);//价格，以百万分之一为单位
                                querySkuMap.put("type_state", TYPE_STATE_SUCCEED);
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                  // Inside this runnable, payListener is the method parameter
                                  // captured by the anonymous class, not the field. The prices
                                  // therefore go to the listener given to this call, and only the
                                  // field is cleared through MyBillingImpl.this.
                                  if(payListener!=null){
                                       payListener.querySku(querySkuMap);
                                       MyBillingImpl.this.payListener=null;
                                  }
                                }
                            });

                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The failure map here adds a "mesage" entry with the billing
                                    // response code, which payFail does not include.
                                    if(payListener!=null){
                                        Map<String,Object> failMap=new HashMap<>();
                                        failMap.put("type_state", TYPE_STATE_PAYMENT_FAILED);
                                        failMap.put("mesage", "type_state="+TYPE_STATE_PAYMENT_FAILED+" 错误code="+code);
                                        payListener.querySku(failMap);
                                        MyBillingImpl.this.payListener=null;
                                    }
                                }
                            });
                        }
                          // The tracking event is sent for both outcomes and carries the SKU
                          // count, which is zero when the list is null.
                          Map<String,Object> appFly2=new HashMap<>();
                          appFly2.put("data_android","用户点进入金币页面，查询谷歌内购商品结果="+billingResult.getResponseCode()+"谷歌内购商品数量"+(skuDetailsList!=null?skuDetailsList.size():0)+skuDetailsList);
                          AppFlyClick(appFly2);
                    }
                });
    }

    //点击发起支付
    public  void payments(final String orderNumber, final String customCode, final QuerySkuListener payListener){
        // Because the new listener is stored only below, this failure goes to whatever listener
        // the field already held, if any.
        if(billingClient==null){
            payFail(TYPE_STATE_PAYMENT_FAILED);
            return;
        }

        Map<String,Object> appFly=new HashMap<>();
        appFly.put("data_android","用户点击发起支付 订单号---"+orderNumber+"内购code--"+customCode);
        AppFlyClick(appFly);

        this.payListener=payListener;

        List<String> skuList = new ArrayList<>();
        // Only the one product code is queried, and the flow below launches with the first
        // returned detail.
        skuList.add(customCode);

        final SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // The response code is not checked here: any non-empty detail list
                        // launches the flow, and a null or empty one reports "-3".
                        if(skuDetailsList!=null&&skuDetailsList.size()>0){
                            try {
                                SkuDetails skuDetails = skuDetailsList.get(0);
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .setObfuscatedAccountId(orderNumber)
                                        .setObfuscatedProfileId(orderNumber)
                                        .build();
                                // The launch result is only sent to tracking; the purchase outcome
                                // arrives later in onPurchasesUpdated.
                                BillingResult launchResult = billingClient.launchBillingFlow(activity, billingFlowParams);
                                int responseCode = launchResult.getResponseCode();
                                Map<String,Object> appFly3=new HashMap<>();
                                appFly3.put("data_android","launchBillingFlow==="+orderNumber+"内购code--"+customCode+"错误信息code"+responseCode);
                                AppFlyClick(appFly3);

                            } catch (Exception ex) {
                                // An exception here sends no map to the listener.
                                ex.toString();
                            }

                        }else{
                                Map<String,Object> appFly=new HashMap<>();
                                appFly.put("data_android","用户不支持谷歌支付 订单号---"+orderNumber+"内购code--"+customCode+"错误信息code"+NONSUPPORT_GOOGLE_PAY);
                                AppFlyClick(appFly);
                                payFail(NONSUPPORT_GOOGLE_PAY);
                        }
                    }
                });

    }


    /**
     * Wraps the map under "appfly_android_1" and invokes "goldTrackEvent" on BizGoldPlugin.channel
     * on the UI thread. Any exception is caught, so a tracking failure does not interrupt the
     * billing flow.
     */
    public   void AppFlyClick(final  Map<String,Object> value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Map<String, Object> maps = new HashMap<>();
                    maps.put("appfly_android_1", value);
                    BizGoldPlugin.channel.invokeMethod("goldTrackEvent", maps);
                }catch (Exception e){
                    e.toString();
                }
            }
        });
    }


    /**
     * Consumes by purchase token. If the consume succeeds, a listener is given and account
     * identifiers exist, it sends a success map in the same layout as paySuccess. A non-OK result,
     * or a missing account identifier, reports "-1" instead. With a null listener a successful
     * consume is silent, and with a null client nothing happens.
     */
    public  void consumePurchase(  final Purchase purchase ,final QuerySkuListener listener, final String type_state){
        if(billingClient!=null){
            final String purchaseToken=purchase.getPurchaseToken();
            final ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            Log.e(TAG,consumeParams.getPurchaseToken());

            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String token) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        final Map<String, Object> querySkuMap = new HashMap<String, Object>();
                        final AccountIdentifiers accountIdentifiers=purchase.getAccountIdentifiers();
                        if (listener != null) {
                            if(accountIdentifiers!=null) {
                                String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
                                querySkuMap.put("orderId", purchase.getOrderId());
                                querySkuMap.put("appOrderId", obfuscatedAccountId);
                                querySkuMap.put("token", purchase.getPurchaseToken());
                                querySkuMap.put("pid", purchase.getSkus().get(0));
                                querySkuMap.put("type", "TRADE_SUCCESS");
                                querySkuMap.put("type_state",type_state);

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.querySku(querySkuMap);
                                        // This clears the shared field even when the listener just
                                        // called was a different object passed in by the caller.
                                        payListener=null;
                                    }
                                });
                            }else{
                                payFail(TYPE_STATE_PAYMENT_FAILED);
                            }
                        }
                    }else{
                        payFail(TYPE_STATE_PAYMENT_FAILED);
                    }
                    // The token is logged whatever the outcome.
                    Log.d(TAG, "消耗所购商品==" + token);
                }
            });
        }
    }
    /**
     * Lists unconsumed in-app purchases as maps tagged "99" without consuming them, so the caller
     * can submit each one and then call queryConsumePurchaseConsume with its order number.
     * consumeListener must be non-null, because both branches call it unconditionally. With a null
     * client no callback is made at all.
     */
    public  void  queryConsumePurchase(final  QueryConsumePurchaseListener consumeListener ){

        if(billingClient!=null){
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&list!=null&&list.size()>0) {
                        final List<Map<String,Object>>listMap= new ArrayList<>();
                        //iterating through the inappPurchasesList
                        for(Purchase purchase:list){
                            final Map<String, Object> querySkuMap = new HashMap<String, Object>();
                            // A null consumeListener only skips building the maps here; the
                            // runnable below still calls it.
                            if (consumeListener != null) {
                                String obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                                querySkuMap.put("orderId", purchase.getOrderId());
                                querySkuMap.put("appOrderId", obfuscatedAccountId);
                                querySkuMap.put("token", purchase.getPurchaseToken());
                                querySkuMap.put("pid", purchase.getSkus().get(0));
                                querySkuMap.put("type", "TRADE_SUCCESS");
                                querySkuMap.put("type_state", TYPE_STATE_CONSUMABLES);//未消耗
                                listMap.add(querySkuMap);
                            }
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                consumeListener.consumePurchase(listMap);
                            }
                        });
                        Map<String,Object> appFly3=new HashMap<>();
                        appFly3.put("data_android","启动主动查询未消耗订单-"+listMap+"上传flutter后台");
                        AppFlyClick(appFly3);
                    }else{

                        // Failure and an empty result both deliver an empty list, so the caller
                        // sees no difference between them.
                        final List<Map<String,Object>>listMap= new ArrayList<>();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                consumeListener.consumePurchase(listMap);
                            }
                        });


                        Map<String,Object> appFly2=new HashMap<>();
                        appFly2.put("data_android","启动主动查询未消耗订单失败信息谷歌返回code="+billingResult.getResponseCode()+"谷歌后台查询到未消耗数量"+list.size());
                        AppFlyClick(appFly2);
                    }

                }
            });
        }

    }

}
