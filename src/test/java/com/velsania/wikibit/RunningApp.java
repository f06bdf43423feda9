package com.velsania.wikibit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.android.launcher.LauncherBadgeProvider;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as a user starts it: the launcher stand-in registered, MainActivity launched, and the
 * Dart side of its engine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    protected LauncherBadgeProvider launcher;
    protected ActivityController<MainActivity> app;
    protected DartExecutor dart;

    @Before
    public void startApp() {
        // The provider is registered before the activity starts, so its authority resolves for any
        // badge call the app makes.
        launcher = Robolectric.setupContentProvider(LauncherBadgeProvider.class, LauncherBadgeProvider.AUTHORITY);
        // setup runs the activity up to resumed, so configureFlutterEngine has already registered
        // every channel.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        dart = app.get().getFlutterEngine().getDartExecutor();
    }

    /** Calls a method from the Dart side and returns its reply once the main looper is idle. */
    protected DartExecutor.Reply call(String channel, String method, Object arguments) {
        DartExecutor.Reply reply = new DartExecutor.Reply();
        dart.invokeMethod(channel, method, arguments, reply);
        // Replies are posted to the main looper; without idling it, the reply would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }
}
