// Stand-in for Unity's UnityPlayer: UnitySendMessage only logs what it is sent (tag "Unity"),
// since there is no engine to deliver the message to.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
