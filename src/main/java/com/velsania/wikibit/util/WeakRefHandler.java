/*
 * Delivers handler messages to a callback held only through a weak reference, so queued messages
 * do not keep the callback reachable. The one-argument constructor binds to the main looper. Once
 * the callback has been collected, arriving messages are dropped.
 */
package com.velsania.wikibit.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler extends Handler {

    private final WeakReference<HandleMessageImpl> realHandlerRef;

    public WeakRefHandler(HandleMessageImpl realHandler) {
        this(Looper.getMainLooper(), realHandler);
    }

    public WeakRefHandler(Looper looper, HandleMessageImpl realHandler) {
        super(looper);
        this.realHandlerRef = new WeakReference<>(realHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HandleMessageImpl realHandler = realHandlerRef.get();
        if (realHandler != null) {
            realHandler.onHandleMessage(msg);
        }
    }

    public interface HandleMessageImpl {
        void onHandleMessage(Message msg); //接口传出去
    }

}
