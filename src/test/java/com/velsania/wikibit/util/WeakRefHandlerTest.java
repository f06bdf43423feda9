/*
 * Sends one empty message through WeakRefHandler and checks that it reaches the callback only
 * after the main looper runs, and on that looper's thread.
 */
package com.velsania.wikibit.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeakRefHandlerTest {
    private final List<Integer> received = new ArrayList<>();
    private final WeakRefHandler.HandleMessageImpl callback = msg -> {
        assertEquals(Looper.getMainLooper(), Looper.myLooper());
        received.add(msg.what);
    };

    @Test
    public void messageReachesTheCallbackOnTheMainLooper() {
        new WeakRefHandler(callback).sendEmptyMessage(7);
        // Nothing has arrived yet: sendEmptyMessage only queues the message until the paused main
        // looper is idled.
        assertEquals(List.of(), received);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), received);
    }
}
