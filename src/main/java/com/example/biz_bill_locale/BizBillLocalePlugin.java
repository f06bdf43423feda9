/*
 * Answers Flutter method-channel queries for the Android release string, the device language code
 * or the default locale's country code. onAttachedToEngine creates the channel, registers this
 * object as its handler and stores the application context, and onDetachedFromEngine unregisters
 * the handler. Each call is answered synchronously inside onMethodCall, and unrecognized method
 * names get notImplemented.
 */
package com.example.biz_bill_locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Locale;

public class BizBillLocalePlugin implements FlutterPlugin, MethodCallHandler {
  /**
   * Must equal the channel name used on the Dart side, or calls never reach this handler.
   */
  public static String CHANNEL="com.velsania.localechannel";
  private Activity activity;
  private Context context;


  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
    channel.setMethodCallHandler(this);
    context=flutterPluginBinding.getApplicationContext();

  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {

    // Method names are matched exactly and case-sensitively, so "getlocaleCode" and
    // "getcounryCode" must be sent with this spelling.
    if (call.method.equals("getPlatformVersion")) {
         result.success("Android "+ android.os.Build.VERSION.RELEASE);
    }else  if (call.method.equals("getlocaleCode")) {
        String systemLanguage = "";
        //8.0之前语言地区判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later this reads the first entry of the system configuration's locale
            // list, the user's top preferred language, rather than the app's own resources;
            // getLanguage gives the lowercase language code, for example "en" for en_US.
            Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
            systemLanguage =locale.getLanguage();
        } else {
            // Below API 26 the JVM default locale supplies the language instead.
            Locale locale = Locale.getDefault();
            systemLanguage =locale.getLanguage();
        }
        try {
            result.success(systemLanguage);
        } catch (Exception e ){
            result.success(systemLanguage);
        }

    }else  if (call.method.equals("getcounryCode")) {
        // The country always comes from the default locale, whatever the API level; getCountry
        // returns an uppercase region code such as "US", or an empty string when the locale has no
        // region.
        Locale locale = Locale.getDefault();
        String country =locale.getCountry();
        try {
            result.success(country);
        } catch (Exception e ){
            result.success(country);
        }

    } else {
        result.notImplemented();
    }
       



  }


}
