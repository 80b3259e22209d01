/*
 * Bridges an Android broadcast to a single callback: each received intent, whatever its action or
 * extras, triggers onBroadcastReceived on the listener given at construction.
 */
package com.lanrenia.android.pay.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every received broadcast to the registered listener.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    /**
     * 监听
     */
    public interface BroadcastListener {
        void onBroadcastReceived();
    }
    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener is allowed; broadcasts are then ignored.
        if (listener != null) {
            listener.onBroadcastReceived();
        }
    }
}
