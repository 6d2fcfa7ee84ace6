/*
 * Sets up the application through the parent's onCreate, then initializes the RequestInctence
 * singleton with this application and logs creation.
 */
package com.game.lieyanfs;

import android.util.Log;

import com.obmebex.sdkall.sdk.activity.QYApplication;
import com.obmebex.sdkall.sdk.activity.RequestInctence;

public class MyApplication extends QYApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        RequestInctence.getInstance().initApp(this);
        Log.e("MyApplication","=========>>onCreate()");
    }
}
