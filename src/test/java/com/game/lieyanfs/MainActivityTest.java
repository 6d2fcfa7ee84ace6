/*
 * Robolectric tests that drive MainActivity the way Android and the game would, and check the
 * results only through the Android log. The "QYSDK" tag records what the SDK stubs received,
 * "Unity" what UnityPlayer was sent, and the activity's own tag its lifecycle. Most tests build
 * the activity with start(), call one of MainActivity's static entry points, and run the main
 * looper with idle() so that posted work runs. They then compare the logged messages. ShadowLog
 * keeps messages for the whole test, so tests clear it wherever earlier messages, such as those
 * from setup, would spoil an exact comparison.
 */
package com.game.lieyanfs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Role JSON as the game sends it: %s is the upType and %d the level, so role("createRole", 7)
     * fills in "createRole" and 7.
     */
    private static final String ROLE = "{\"upType\":\"%s\",\"level\":%d,\"roleId\":\"r1\",\"zoneid\":3,"
            + "\"roleName\":\"hero\",\"zonename\":\"S3\",\"createTime\":1766500000,\"roleBalance\":50}";
    /**
     * The SDK log's text for a RoleInfos after infoType, in the stub's field order, ending with
     * the brace that fields() closes with. partyName and roleUpLevelTime are not in ROLE, and the
     * expected roleUpLevelTime equals ROLE's createTime.
     */
    private static final String ROLE_FIELDS = "roleId=r1, roleLevel=%d, serverId=3, roleName=hero, serverName=S3, "
            + "createRoleTime=1766500000, balance=50, partyName=无, roleUpLevelTime=1766500000}";

    private static ActivityController<MainActivity> start() {
        // setup() takes the activity through create, start and resume, so SDK init has run and the
        // splash is shown when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> sdk() {
        return logs("QYSDK");
    }

    private static String lastSdk() {
        List<String> sdk = sdk();
        // Throws IndexOutOfBoundsException when nothing was logged under "QYSDK", so callers use
        // it only after a call that should log.
        return sdk.get(sdk.size() - 1);
    }

    private static void idle() {
        // Runs the main-looper tasks already due without moving the clock, so delayed work such as
        // the splash removal stays pending.
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the activity after a login, so that no level is known and the SDK log is empty. */
    private static void loggedIn() {
        start();
        MainActivity.onLogin("");
        idle();
        // Drops the init and login messages so that role() returns only the reports of the call
        // under test.
        ShadowLog.clear();
    }

    private static String role(String upType, int level) {
        MainActivity.onUpdateRole(String.format(ROLE, upType, level));
        idle();
        // Joins every SDK message since the last clear with newlines, so a call that makes two
        // reports gives two lines.
        return String.join("\n", sdk());
    }

    @Test
    public void appStartHandsTheApplicationToTheSdk() {
        // The manifest's application class is created before any activity, and its SDK handoff
        // logs the class name through the RequestInctence stub.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(sdk().contains("initApp " + MyApplication.class.getName()));
        assertFalse(logs("MyApplication").isEmpty());
    }

    @Test
    public void activityStartShowsTheSplashForFourSecondsAndInitsTheSdk() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped only around start() and restored in finally, so a failing start
        // does not leave later output captured.
        System.setOut(new PrintStream(printed, true));
        ViewGroup player;
        try {
            player = (ViewGroup) start().get().findViewById(android.R.id.content);
        } finally {
            System.setOut(out);
        }
        // The printed output must be exactly this text, so nothing else may print during setup.
        assertEquals("初始化成功", printed.toString(StandardCharsets.UTF_8));
        assertTrue(sdk().contains("init"));
        UnityPlayer unity = (UnityPlayer) player.getChildAt(0);
        LinearLayout splash = (LinearLayout) unity.getChildAt(0);
        assertEquals(0xff000000, ((ColorDrawable) splash.getBackground()).getColor());
        assertNotNull(((ImageView) splash.getChildAt(0)).getDrawable());
        // After 3800 ms the splash is still the player's one child, and 200 ms later, 4000 ms in
        // all, it is gone, so its removal falls between those two points.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertEquals(1, unity.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, unity.getChildCount());
    }

    @Test
    public void loginSendsTheSdkUserAndTokenToTheGame() throws Exception {
        start();
        MainActivity.onLogin("ignored");
        idle();
        List<String> game = logs("Unity");
        assertEquals(1, game.size());
        // The Unity stub logs "object.method message", so dropping the "main.onExternalInterface "
        // prefix leaves the JSON payload.
        JSONObject answer = new JSONObject(game.get(0).replace("main.onExternalInterface ", ""));
        assertEquals("loginCallBack", answer.getString("callback"));
        assertEquals("login " + answer.getString("userId"), lastSdk());
        // The token is digits starting with 000255, a comma, then 32 lowercase hex digits, the
        // shape of the stub's md5 sign.
        assertTrue(answer.getString("token").matches("000255\\d+,[0-9a-f]{32}"));
    }

    @Test
    public void loginOutTellsTheGameThenSwitchesUserAndLogsInAgain() {
        start();
        MainActivity.loginOut("ignored");
        idle();
        List<String> game = logs("Unity");
        // The order matters: the game first hears of the logout and then gets a fresh login, while
        // the SDK log shows an sdkSwitchUser call.
        assertEquals(2, game.size());
        assertEquals("main.onExternalInterface {\"callback\":\"loginOutCallBack\"}", game.get(0));
        assertTrue(game.get(1).endsWith("\"callback\":\"loginCallBack\"}"));
        assertTrue(sdk().contains("sdkSwitchUser"));
    }

    @Test
    public void createRoleReportsTypeZeroThenOne() {
        loggedIn();
        // Creating a role makes two reports with the same fields, infoType 0 and then 1.
        assertEquals("sdkRoleInfo {infoType=0, " + String.format(ROLE_FIELDS, 7) + "\n"
                + "sdkRoleInfo {infoType=1, " + String.format(ROLE_FIELDS, 7), role("createRole", 7));
    }

    @Test
    public void roleReportTypeFollowsTheLevelAndAMissingKeyReportsNothing() {
        loggedIn();
        // While no level is known since login, a report is type 1. Repeating level 5 stays type 1,
        // and a rise to 6 gives type 2.
        assertTrue(role("enterServer", 5).startsWith("sdkRoleInfo {infoType=1,"));
        ShadowLog.clear();
        assertTrue(role("enterServer", 5).startsWith("sdkRoleInfo {infoType=1,"));
        ShadowLog.clear();
        assertTrue(role("levelUp", 6).startsWith("sdkRoleInfo {infoType=2,"));
        // A new login forgets the level, so the levelUp to 9 that follows is reported as type 1.
        MainActivity.onLogin("");
        idle();
        ShadowLog.clear();
        assertTrue(role("levelUp", 9).startsWith("sdkRoleInfo {infoType=1,"));
        ShadowLog.clear();
        // This JSON lacks roleId and the other role keys, so no report is made, and the call must
        // not throw.
        MainActivity.onUpdateRole("{\"upType\":\"levelUp\",\"level\":10}");
        idle();
        assertTrue(sdk().isEmpty());
    }

    @Test
    public void payHandsEveryFieldToTheSdk() {
        start();
        // No idle() follows, so the pay report must already be logged when onPay returns.
        MainActivity.onPay("{\"orderId\":\"o1\",\"gameMoneyName\":\"gold\",\"productName\":\"gems\",\"roleId\":\"r1\","
                + "\"roleName\":\"hero\",\"price\":6,\"zoneid\":3,\"channel\":2,\"productId\":\"p1\",\"url\":\"u\"}");
        // callBackStr takes every key except gameMoneyName, productName and roleName, in the order
        // zoneid, price, channel, roleId, productId, orderId, url. moreCharge 0, payType 1, rate
        // 1000, the notice URL and the empty exStr come from no JSON key, and money is the price.
        assertEquals("pay {callBackStr={\"zoneid\":3,\"price\":6,\"channel\":2,\"roleId\":\"r1\",\"productId\":\"p1\","
                + "\"orderId\":\"o1\",\"url\":\"u\"}, cpOrderId=o1, gameGold=gold, moreCharge=0, "
                + "noticeUrl=http://203.0.113.10:7021/pay, payType=1, productName=gems, rate=1000, roleId=r1, "
                + "roleName=hero, money=6, exStr=}", lastSdk());
    }

    @Test
    public void payWithoutARequiredKeyIsNotMadeAndWithoutAnExtraKeyCutsTheCallback() {
        start();
        // Drops the init messages so that an empty SDK log proves no pay was made.
        ShadowLog.clear();
        // roleName is missing, so no pay reaches the SDK.
        MainActivity.onPay("{\"orderId\":\"o1\",\"gameMoneyName\":\"gold\",\"productName\":\"gems\",\"roleId\":\"r1\","
                + "\"price\":6,\"zoneid\":3,\"channel\":2,\"productId\":\"p1\",\"url\":\"u\"}");
        assertTrue(sdk().isEmpty());
        // channel, productId and url are missing here. callBackStr stops after price even though
        // roleId and orderId are present, so every key after the first missing one is dropped.
        MainActivity.onPay("{\"orderId\":\"o1\",\"gameMoneyName\":\"gold\",\"productName\":\"gems\",\"roleId\":\"r1\","
                + "\"roleName\":\"hero\",\"price\":6,\"zoneid\":3}");
        assertTrue(sdk().get(0).startsWith("pay {callBackStr={\"zoneid\":3,\"price\":6}, cpOrderId=o1,"));
    }

    @Test
    public void backExitsTheSdkAndKillsTheProcessOtherKeysGoToUnity() {
        MainActivity activity = start().get();
        // Key 24 (volume up) goes to the player's injectEvent. onKeyDown still returns false and
        // the process stays alive.
        assertFalse(activity.onKeyDown(24, new KeyEvent(KeyEvent.ACTION_DOWN, 24)));
        assertEquals(List.of("injectEvent 24"), logs("Unity"));
        assertFalse(Process.myPid() + " killed", ShadowProcess.wasKilled(Process.myPid()));
        ShadowLog.clear();
        // Key 4 (back) never reaches Unity: the SDK exit runs, exit code 0 is logged, the SDK is
        // destroyed and the process is killed, which ShadowProcess records instead of ending the
        // JVM.
        assertFalse(activity.onKeyDown(4, new KeyEvent(KeyEvent.ACTION_DOWN, 4)));
        assertEquals(List.of("sdkExit", "exitcode:0", "sdkDestroy"), sdk());
        assertTrue(logs("Unity").isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleLogsAndReachesTheSdk() {
        ActivityController<MainActivity> controller = start();
        // Clears setup's messages so that both lists start at onNewIntent.
        ShadowLog.clear();
        controller.get().onNewIntent(new Intent("go"));
        controller.get().onActivityResult(7, -1, null);
        // restart() is followed by resume(), which runs start and then resume, so onRestart and
        // onStart come before onResume in both lists.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(List.of("onNewIntent", "onActivityResult", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onPause", "onStop", "onDestroy"), logs("com.game.tiexuery.Log"));
        // The SDK side names the restart onReStart and gets sdkDestroy where the activity logs
        // onDestroy, and the intent appears as its toString.
        assertEquals(List.of("onNewIntent Intent { act=go }", "onActivityResult 7 -1", "onPause", "onStop",
                "onReStart", "onStart", "onResume", "onPause", "onStop", "sdkDestroy"), sdk());
    }
}
