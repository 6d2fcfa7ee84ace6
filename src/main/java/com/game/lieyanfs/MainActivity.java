/*
 * Bridges a Unity game activity to the QY SDK, with static entry points that log in, switch users,
 * report role data and start payments, and an SDKListener that turns SDK results into JSON
 * messages sent to the Unity object "main" through onExternalInterface. The static instance is set
 * in onCreate, and every static entry point dereferences it, so those entry points work only after
 * the activity has been created. Android lifecycle events are passed on to the SDK, and a timed
 * overlay covers the Unity view for the first four seconds.
 */
package com.game.lieyanfs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.utils.LogUtil;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Login state and the last level reported to the SDK are static, so they are shared across all
     * calls and survive a user switch in the same process.
     */
    private static String loginCallback;
    private static MainActivity instance;
    //上一次升级等级
    private static  int lastLevel = 0;
    /**
     * The latest login payload is kept in a static field so the UI-thread Runnable can read it
     * after onLogin returns.
     */
    private static JSONObject jsonObj;

    /**
     * The splash overlay, or null once it has been removed.
     */
    private static LinearLayout layout = null;

    /**
     * Receives SDK results; only a code of 0 is treated as success in the init, login, logout and
     * exit handlers.
     */
    SDKListener mListener = new SDKListener() {
        @Override
        public void onInit(int code) {
            if (code == 0) {
                System.out.print("初始化成功");
            } else {
                System.out.print("初始化失败：" + code);
            }
        }

        @Override
        public void onLogin(Object data, int code) {
            // A non-zero login code sends nothing back to the game.
            if (code == 0) {
                CallbackInfo info = (CallbackInfo) data;
                // Resetting the level here makes the first role update after a login a plain
                // report (type 1) and never a level-up (type 2).
                lastLevel = 0;
                JSONObject userInfo = new JSONObject();
                try {
                    userInfo.put("userId", info.userId);
                    // The token string is built from platformId and timestamp, then a comma, then
                    // sign.
                    userInfo.put("token", info.platformId + info.timestamp + ","
                            + info.sign);
                    userInfo.put("callback", "loginCallBack");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //登录成功；
                jsonObj = userInfo;
                // The message to Unity is posted to the UI thread, and the JSON is read from the
                // static field at that point.
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        UnityPlayer.UnitySendMessage("main", "onExternalInterface", jsonObj.toString());

                    }
                });
            }
        }

        @Override
        public void onLogout(int code) {
            if (code == 0) {
                System.out.print("注销成功");
                MainActivity.onLogin("");
            }
        }

        @Override
        public void onExit(int code) {
            LogUtil.log("exitcode:" + code);
            // A successful exit releases the SDK, then ends the whole process instead of just
            // finishing the activity.
            if (code == 0) {
                QYManager.getInstace().sdkDestroy();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

        @Override
        public void onPay(int code) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏启动图
        instance = this;
        // Called after instance is assigned because the overlay code builds its views from
        // instance.
        this.hideSplashUnityLogo();
        SdkInitInfo sdkInitInfo = new SdkInitInfo();
        sdkInitInfo.setmCtx(instance);
        // The listener passed here receives every later init, login, logout, exit and pay result.
        QYManager.getInstace().init(sdkInitInfo, mListener);
    }

    /**
     * Puts a full-screen black LinearLayout with a centered image on top of the Unity player, then
     * removes it after 4000 ms.
     */
    private static void hideSplashUnityLogo() {
        layout = new LinearLayout(instance);
        layout.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);
        ImageView goImage = new ImageView(instance);
        goImage.setImageResource(R.drawable.unity_static_splash);
        layout.addView(goImage);
        instance.mUnityPlayer.addView(layout);

        // The Handler is created in onCreate, so the removal Runnable runs on the same thread that
        // added the view.
        Handler TimerHandler = new Handler();

        TimerHandler.postDelayed(new Runnable() {
            public void run() {
                // The null check together with clearing layout makes the removal happen only once.
                if (layout != null) {
                    instance.mUnityPlayer.removeView(layout);
                    layout = null;
                }
                TimerHandler.removeCallbacks(this);
            }
        }, 4000);//A Splash screen will stay for 4s
    }

    /**
     * The callback argument is not read; login results reach the game through mListener.onLogin
     * instead.
     */
    public static void onLogin(String callback) {
        System.out.println("begin login");
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QYManager.getInstace().login();
            }
        });
    }

    public static void onUpdateRole(final String jsonStr) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject newData = new JSONObject(jsonStr);
                    RoleInfos roleInfos = new RoleInfos();
                    // Report type: createRole gives 0. Otherwise 1 when there is no earlier level
                    // or the level is unchanged, else 2. Example: lastLevel 10 and level 11 gives
                    // type 2, and lastLevel then becomes 11.
                    if (newData.getString("upType").equals("createRole")) {
                        roleInfos.setInfoType(0);
                    } else {
                        if(lastLevel == 0 || lastLevel == newData.getInt("level")){
                            roleInfos.setInfoType(1);
                        } else {
                            roleInfos.setInfoType(2);
                        }
                    }
                    // Updated before the remaining fields are read, so a JSONException raised
                    // later still leaves the new level stored.
                    lastLevel = newData.getInt("level");
                    roleInfos.setRoleId(newData.getString("roleId"));
                    roleInfos.setRoleLevel(newData.getInt("level") + "");
                    roleInfos.setServerId(newData.getInt("zoneid") + "");
                    roleInfos.setRoleName(newData.getString("roleName"));
                    roleInfos.setServerName(newData.getString("zonename"));
                    roleInfos.setCreateRoleTime(newData.getLong("createTime") + "");
                    roleInfos.setBalance(newData.getInt("roleBalance") + "");
                    roleInfos.setPartyName("无");
                    // The level-up time is filled with createTime as well.
                    roleInfos.setRoleUpLevelTime(newData.getLong("createTime") + "");
                    QYManager.getInstace().sdkRoleInfo(roleInfos);
                    // 创建角色
                    if(newData.getString("upType").equals("createRole")) {
                        roleInfos.setInfoType(1);
                        QYManager.getInstace().sdkRoleInfo(roleInfos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doLoginOut(JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("callback", "loginOutCallBack");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Whatever is passed in, the game receives only {"callback":"loginOutCallBack"}.
                UnityPlayer.UnitySendMessage("main", "onExternalInterface", jsonObject.toString());
            }
        });
    }

    private void showStartLoginView() {
        JSONObject jsonObject = new JSONObject();
        doLoginOut(jsonObject);
    }


    /**
     * Tells the game to return to its login screen first, then asks the SDK to switch users on the
     * UI thread.
     */
    public static void loginOut(String callback) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.showStartLoginView();
				QYManager.getInstace().sdkSwitchUser();
            }
        });
    }

    private void restartApplication() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Unlike the other entry points, this one runs on the caller's thread. Any missing required
     * key prevents pay from being called.
     */
    public static void onPay(String jsonMsg) {
        try {
            JSONObject jsonObject = new JSONObject(jsonMsg);
            System.out.println("onPay");
            QYPayInfo qyPayInfo = new QYPayInfo();
            // The callback string is a JSON copy of selected order fields, built by
            // getOrderExtraParams.
            qyPayInfo.setCallBackStr(getOrderExtraParams(jsonObject).toString());
            qyPayInfo.setCpOrderId(jsonObject.getString("orderId"));
            qyPayInfo.setGameGold(jsonObject.getString("gameMoneyName"));
            qyPayInfo.setMoreCharge(0);
            qyPayInfo.setNoticeUrl("http://203.0.113.10:7021/pay");
            qyPayInfo.setPayType(1);
            qyPayInfo.setProductName(jsonObject.getString("productName"));
            qyPayInfo.setRate(1000);
            qyPayInfo.setRoleId(jsonObject.getString("roleId"));
            qyPayInfo.setRoleName(jsonObject.getString("roleName"));
            qyPayInfo.setMoney(jsonObject.getInt("price"));
            qyPayInfo.setExStr("");

            QYManager.getInstace().pay(qyPayInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The puts run in order, and the first missing key stops the rest. Example: without "channel",
     * the result holds only zoneid and price.
     */
    private static String getOrderExtraParams(JSONObject jsonObject) {
        JSONObject json = new JSONObject();
        try {
            json.put("zoneid", jsonObject.getInt("zoneid"));
            json.put("price", jsonObject.getInt("price"));
            json.put("channel", jsonObject.getInt("channel"));
            json.put("roleId", jsonObject.getString("roleId"));
            json.put("productId", jsonObject.getString("productId"));
            json.put("orderId", jsonObject.getString("orderId"));
            json.put("url", jsonObject.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the SDK exit flow and is not passed to Unity; the process ends only
        // if the SDK reports exit code 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doExit();
            return false;
        }
        // All other keys go to the Unity player, which decides whether they were handled.
        return mUnityPlayer.injectEvent(event);
    }

    private void doExit() {
        QYManager.getInstace().sdkExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("com.game.tiexuery.Log", "onResume");
        QYManager.getInstace().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("com.game.tiexuery.Log", "onPause");
        QYManager.getInstace().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("com.game.tiexuery.Log", "onRestart");
        QYManager.getInstace().onReStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("com.game.tiexuery.Log", "onActivityResult");
        QYManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("com.game.tiexuery.Log", "onNewIntent");
        QYManager.getInstace().onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("com.game.tiexuery.Log", "onStart");
        QYManager.getInstace().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("com.game.tiexuery.Log", "onStop");
        QYManager.getInstace().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("com.game.tiexuery.Log", "onDestroy");
        // sdkDestroy also runs in onExit before the process is killed.
        QYManager.getInstace().sdkDestroy();
    }
}
