package com.melvebex.cailifang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start command (README): starts the stand-in service, runs the launcher Activity (or -Dactivity=.X)
 * and each screen it goes on to by itself, printing every visible screen's view tree and saving a PNG of
 * it under target/screens when native graphics is on. -Dsettings=key=value,... writes Settings first
 * (e.g. isFirst=no: a returning user, who is not shown the guide). Not a test: surefire's name
 * patterns skip it.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        TestSupport.startService();
        for (String kv : System.getProperty("settings", "").split(",")) {
            if (kv.contains("=")) {
                TestSupport.settings().edit().putString(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1)).commit();
            }
        }
        String name = System.getProperty("activity");
        Intent intent = name == null || name.isEmpty()
                ? TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName())
                : new Intent().setClassName(TestSupport.app(), name.startsWith(".") ? "com.melvebex.cailifang" + name : name);
        for (int screen = 0; screen < 4 && intent != null; screen++) {
            Activity a = TestSupport.launch(intent);
            settle();
            show(a);
            intent = TestSupport.nextStarted();
            // let the screen's timers run, a second at a time, until it goes on by itself
            for (int s = 0; s < 10 && intent == null && !a.isFinishing(); s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = TestSupport.nextStarted();
            }
        }
    }

    /** Lets background requests answer for three seconds (and the main looper's clock go on a little). */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(20);
        }
    }

    private static void show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getName());
        dump(root, 0);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            File dir = new File("target/screens");
            dir.mkdirs();
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File png = new File(dir, a.getClass().getSimpleName() + ".png");
            try (OutputStream os = new FileOutputStream(png)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + png);
        }
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            line.append(" text=\"").append(t.getText()).append('"');
            if (t.getHint() != null) {
                line.append(" hint=\"").append(t.getHint()).append('"');
            }
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
