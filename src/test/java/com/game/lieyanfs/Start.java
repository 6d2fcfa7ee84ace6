/*
 * The start: Robolectric hosts the app as Android would (MyApplication from the manifest, then
 * MainActivity), and this class plays the game's part. It makes each call of the file named by
 * -Dcalls on MainActivity, one call a line, and runs the main looper after it; the Android log
 * (with -Drobolectric.logging=stdout) shows what the game and the SDK received.
 */
package com.game.lieyanfs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Robolectric's device has no ANDROID_ID; give it one, as a real device has.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] call = line.trim().split(" ", 2);
            String arg = call.length > 1 ? call[1] : "";
            System.out.println("> " + line);
            switch (call[0]) {
                case "onLogin": MainActivity.onLogin(arg); break;
                case "loginOut": MainActivity.loginOut(arg); break;
                case "onUpdateRole": MainActivity.onUpdateRole(arg); break;
                case "onPay": MainActivity.onPay(arg); break;
                case "key":
                    int code = Integer.parseInt(arg);
                    System.out.println("onKeyDown: " + controller.get().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
                    break;
                case "wait": shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg))); break;
                case "pause": controller.pause(); break;
                case "resume": controller.resume(); break;
                case "stop": controller.stop(); break;
                case "destroy": controller.destroy(); break;
                case "": break;
                default: System.out.println("unknown call: " + call[0]);
            }
            shadowOf(getMainLooper()).idle();
        }
    }
}
