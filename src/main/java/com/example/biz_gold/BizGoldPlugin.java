/*
 * Connects Flutter to in-app billing through MyBillingImpl and to checks for installed payment
 * apps. A method channel routes the purchase, SKU query and consume calls to a shared
 * MyBillingImpl instance, and routes the two install checks to BitUtil with the current activity.
 * An event channel pushes the purchase list from queryConsumePurchase to Dart when a listener
 * subscribes. Engine attachment creates both channels and keeps the application context. Activity
 * attachment then fetches the billing instance with that activity and context, so billing calls
 * depend on the activity having been attached first.
 */
package com.example.biz_gold;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BizGoldPlugin implements FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler,ActivityAware {
  public static String CHANNEL="com.wikibit.paychannel";
  public static String CHANNEL_EXCEPTION="com.wikibit.paycExceptionhannel";
  private Activity activity;
  private Context context;
  /**
   * Null until onAttachedToActivity runs; every billing branch of onMethodCall and onListen
   * dereferences it.
   */
  private MyBillingImpl myBilling;


  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  static MethodChannel channel;
  /**
   * Both channels are static, so they belong to the class and a later engine attachment replaces
   * the ones stored by an earlier one.
   */
  static EventChannel eventChannel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
    channel.setMethodCallHandler(this);



    eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_EXCEPTION);
    eventChannel.setStreamHandler(this);

    context=flutterPluginBinding.getApplicationContext();

  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {

    // The Flutter result is answered from the QuerySkuListener callback, not here; if the listener
    // never fires, the Dart call never completes.
    if (call.method.equals("googlePay")) {
        String order = call.argument("order");
        String customCode=call.argument("CustomCode");

        // Order and custom code are passed as read from the arguments, and either is null if Dart
        // omitted that key; any exception thrown while replying is logged and swallowed so it does
        // not escape the billing callback.
        myBilling.payments(order, customCode, new MyBillingImpl.QuerySkuListener(){

            @Override
            public void querySku(Map<String,Object> payStatus){
                try {
                    result.success(payStatus);
                } catch (Exception e ){
                    Log.e("ControlsProviderService", "=============="+e.getMessage());
                }

            }
        });
       

    }else  if (call.method.equals("queryGoogleSku")) {
        // Raw list decoded from the Dart argument; its elements go to querySkus unchanged, and the
        // map its listener delivers becomes the reply.
        ArrayList skuList = call.argument("skuList");
       
        myBilling.querySkus(skuList, new MyBillingImpl.QuerySkuListener(){

            @Override
            public void querySku(Map<String,Object> skuMap){
                try {
                    result.success(skuMap);
                } catch (Exception e ){
                    Log.e("ControlsProviderService", "=============="+e.getMessage());
                }

            }
        });
    
      
    }else  if (call.method.equals("consumePurchase")) {
        String order = call.argument("order");
       
        // The reply does not depend on any outcome of this call; Dart receives null once
        // queryConsumePurchaseConsume returns.
        myBilling.queryConsumePurchaseConsume(order);
       
         try {
            result.success(null);
        } catch (Exception e ){
        }
      
    }else  if (call.method.equals("queryGoogleConsumePurchase")) {
       
     
       
        try {
            // Only exceptions thrown synchronously by queryConsumePurchase become a Dart error;
            // the list that arrives later through the listener is sent as the success reply.
            myBilling.queryConsumePurchase( new MyBillingImpl.QueryConsumePurchaseListener(){

                @Override
                public void consumePurchase(List<Map<String, Object>> purchases){
                    result.success(purchases);

                }
            });
        } catch (Exception e ){
            Log.e("ControlsProviderService", "=============="+e.getMessage());
            result.error("queryGoogleConsumePurchase", e.getMessage(), null);
        }
      
    }else  if (call.method.equals("method_isAliPlay")) {
       
     
        // Uses the activity captured in onAttachedToActivity, so this check needs an attached
        // activity.
        boolean isInstalled = BitUtil.checkAliPayInstalled(activity);
        try {
            result.success(isInstalled);
        } catch (Exception e ){
        }
      
    }else  if (call.method.equals("method_isWechat")) {
       
     
        boolean isInstalled = BitUtil.isWeixinAvilible(activity);
        try {
            result.success(isInstalled);
        } catch (Exception e ){
        }
      
    }
    
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    eventChannel.setStreamHandler(null);
  }

  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {
      try {
        // Each subscription runs one purchase query, and the listener forwards the list it
        // receives as a stream event.
        myBilling.queryConsumePurchase( new MyBillingImpl.QueryConsumePurchaseListener(){

            @Override
            public void consumePurchase(List<Map<String, Object>> purchases){
                events.success(purchases);

            }
        });
    } catch (Exception e ){
        Log.e("ControlsProviderService", "=============="+e.getMessage());
    }

    Log.e("ControlsProviderService", "==============onListen");
  }

  /**
   * Keeps no subscription state, so cancelling does not stop a query started in onListen.
   */
  @Override
  public void onCancel(Object arguments) {

}

   /**
    * The billing instance is fetched here, and again with the new activity when a configuration
    * change reattaches the plugin.
    */
   @Override
   public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
       activity = activityPluginBinding.getActivity();
       // The context passed here was set in onAttachedToEngine, which Flutter calls before any
       // activity attachment.
       myBilling = MyBillingImpl.getInstance(activity,context);
   }
   /**
    * Nothing is cleared here, so activity and myBilling keep their old values until reattachment
    * replaces them.
    */
   @Override
  public void onDetachedFromActivityForConfigChanges() {}

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
      onAttachedToActivity(activityPluginBinding);
  }

  @Override
  public void onDetachedFromActivity() {}


}
