/*
 * Stand-in for the QY SDK's request singleton: logs the application it is given.
 */
package com.obmebex.sdkall.sdk.activity;

import android.app.Application;

import com.obmebex.sdkall.utils.LogUtil;

public class RequestInctence {
    private static final RequestInctence INSTANCE = new RequestInctence();

    public static RequestInctence getInstance() {
        return INSTANCE;
    }

    public void initApp(Application app) {
        LogUtil.log("initApp " + app.getClass().getName());
    }
}
