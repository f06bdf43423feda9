/*
 * Sets up the Flutter engine for this activity. The two plugin objects are added to the engine's
 * plugin registry. The badge and token channels are registered directly on its Dart executor, with
 * this activity as their context.
 */
package com.velsania.wikibit;

import androidx.annotation.NonNull;

import com.example.biz_bill_locale.BizBillLocalePlugin;
import com.example.biz_gold.BizGoldPlugin;
import com.velsania.wikibit.plugin.BadgePlugins;
import com.velsania.wikibit.plugin.GetTokenChannel;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new BizGoldPlugin());
        flutterEngine.getPlugins().add(new BizBillLocalePlugin());
        BadgePlugins.registerWith(flutterEngine.getDartExecutor(), this);
        GetTokenChannel.registerWith(flutterEngine.getDartExecutor(), this);
    }
}
