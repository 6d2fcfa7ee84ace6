/*
 * Stand-in for the QY login/billing SDK, which is not served here. It answers through the listener
 * given to init and writes what it is given to the log: login gives a guest of this device, and
 * billing always answers unpaid without calling the notice URL.
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.request.UCConstants;
import com.obmebex.sdkall.utils.LogUtil;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QYManager {
    private static final QYManager INSTANCE = new QYManager();
    private SdkInitInfo initInfo;
    private SDKListener listener;

    public static QYManager getInstace() {
        return INSTANCE;
    }

    public void init(SdkInitInfo initInfo, SDKListener listener) {
        this.initInfo = initInfo;
        this.listener = listener;
        LogUtil.log("init");
        listener.onInit(0);
    }

    public void login() {
        CallbackInfo info = new CallbackInfo();
        info.userId = "guest_" + Settings.Secure.getString(
                initInfo.getmCtx().getContentResolver(), Settings.Secure.ANDROID_ID);
        info.platformId = UCConstants.PLATFORM_ID;
        info.timestamp = String.valueOf(System.currentTimeMillis());
        info.sign = md5(info.userId + info.platformId + info.timestamp + UCConstants.GAME_ID);
        LogUtil.log("login " + info.userId);
        listener.onLogin(info, 0);
    }

    public void sdkSwitchUser() {
        LogUtil.log("sdkSwitchUser");
        listener.onLogout(0);
    }

    public void sdkRoleInfo(RoleInfos roleInfos) {
        LogUtil.log("sdkRoleInfo " + fields(roleInfos));
    }

    public void pay(QYPayInfo payInfo) {
        LogUtil.log("pay " + fields(payInfo));
        listener.onPay(1);
    }

    public void sdkExit() {
        LogUtil.log("sdkExit");
        listener.onExit(0);
    }

    public void sdkDestroy() {
        LogUtil.log("sdkDestroy");
    }

    public void onResume(Activity activity) {
        LogUtil.log("onResume");
    }

    public void onPause(Activity activity) {
        LogUtil.log("onPause");
    }

    public void onReStart(Activity activity) {
        LogUtil.log("onReStart");
    }

    public void onStart(Activity activity) {
        LogUtil.log("onStart");
    }

    public void onStop(Activity activity) {
        LogUtil.log("onStop");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.log("onNewIntent " + intent);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every field of the object as name=value, in declaration order. */
    private static String fields(Object object) {
        StringBuilder out = new StringBuilder("{");
        for (Field field : object.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                out.append(out.length() > 1 ? ", " : "").append(field.getName()).append('=').append(field.get(object));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return out.append('}').toString();
    }
}
