/*
 * Stand-in for the QY SDK's base application.
 */
package com.obmebex.sdkall.sdk.activity;

import android.app.Application;

public class QYApplication extends Application {
}
