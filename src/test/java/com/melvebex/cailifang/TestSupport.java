package com.melvebex.cailifang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** What the tests share: the stand-in service, the main looper, Settings and the screens started. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in service (once per JVM) with its state read again from the data files. */
    public static void startService() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds, waiting for background requests. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's one SharedPreferences file. */
    public static SharedPreferences settings() {
        return app().getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /** Settings as a signed-in user has them after LoginActivity. */
    public static void signIn(String userId, String mobile, String userName, String partnerStatus) {
        settings().edit().putString("Status", "FOREVER").putString("userID", userId)
                .putString("mobile", mobile).putString("username", userName)
                .putString("returnResult1", partnerStatus).commit();
    }

    /** The latest toast's text, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with the text shows. */
    public static void awaitToast(String text) {
        idleUntil(() -> text.equals(toast()));
    }

    /** The next Activity any screen started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asserts that the next started screen is of the class, and returns its intent. */
    public static Intent expectStarted(Class<? extends Activity> screen) {
        Intent next = nextStarted();
        assertNotNull("no screen was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup().get();
    }

    /** The list once its adapter is set. */
    public static ListView list(Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view to click", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
