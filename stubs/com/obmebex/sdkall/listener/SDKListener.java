/*
 * Stand-in for the QY SDK's result listener, with the callbacks that the game implements.
 */
package com.obmebex.sdkall.listener;

public interface SDKListener {
    void onInit(int code);

    void onLogin(Object data, int code);

    void onLogout(int code);

    void onExit(int code);

    void onPay(int code);
}
