/*
 * Stand-in for the Unity engine's player view, which is not served here: a plain FrameLayout that
 * writes what the game would receive to the Android log (tag "Unity").
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    /** Hands the key to the views on the player and answers whether one of them handled it. */
    public boolean injectEvent(KeyEvent event) {
        Log.i("Unity", "injectEvent " + event.getKeyCode());
        return dispatchKeyEvent(event);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + " " + message);
    }
}
