/*
 * Tests the splash screen (WelcomeActivity) against StubServer. Each test sets the "isFirst" and
 * "Status" settings, launches the splash and checks three things: the banner URL, the skip
 * countdown text, and which screen is started next. Robolectric's main looper is advanced by fixed
 * amounts of time so the countdown can be stepped through. The last test makes the banner call
 * fail, then restores the normal handlers so later tests see them again.
 */
package com.melvebex.cailifang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.melvebex.cailifang.ui.GuideActivity;
import com.melvebex.cailifang.ui.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.Home;
import stub.server.StubServer;

/** The splash: its banner and skip countdown, and where it goes next. */
@RunWith(AppTestRunner.class)
public class WelcomeTest {

    @Before
    public void setUp() throws Exception {
        // The splash asks the service for its banner, so the service must be running before any
        // launch.
        TestSupport.startService();
    }

    private static WelcomeActivity splashShown() {
        WelcomeActivity a = TestSupport.launch(WelcomeActivity.class);
        View skip = a.findViewById(R.id.bt_welcome);
        // The skip button only becomes visible after a successful banner load (the failing-service
        // test shows it stays hidden), so this helper suits only that case.
        TestSupport.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void firstRunShowsTheSplashBannerThenTheGuide() {
        WelcomeActivity a = splashShown();
        assertEquals("http://app.service.example:8585/files/splash.png",
                ((NetworkImageView) a.findViewById(R.id.imv1)).getImageURL());
        assertEquals("跳过  4", TestSupport.text(a, R.id.bt_welcome));
        // Two seconds in, the text still starts with the skip prefix and nothing has started.
        // After three more seconds (five in all) the guide opens, so the jump happens between
        // those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(TestSupport.text(a, R.id.bt_welcome).startsWith("跳过  "));
        assertNull(TestSupport.nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.expectStarted(GuideActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipTakesAReturningUserToLogin() {
        // With "isFirst" set to "no" the guide is skipped, and "Status" "ONCE" sends the user to
        // login. "FOREVER" in the next test goes to the main screen instead.
        TestSupport.settings().edit().putString("isFirst", "no").putString("Status", "ONCE").commit();
        WelcomeActivity a = splashShown();
        TestSupport.click(a, R.id.bt_welcome);
        TestSupport.expectStarted(LoginActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rememberedLoginGoesToTheMainScreenAtOnceWhenTheServiceFails() {
        TestSupport.settings().edit().putString("isFirst", "no").putString("Status", "FOREVER").commit();
        StubServer.on("GetClfBanner", c -> {
            throw new IllegalStateException("service down");
        });
        try {
            WelcomeActivity a = TestSupport.launch(WelcomeActivity.class);
            TestSupport.idleUntil(a::isFinishing);
            TestSupport.expectStarted(MainActivity.class);
            assertNotEquals(View.VISIBLE, a.findViewById(R.id.bt_welcome).getVisibility());
        } finally {
            // Re-registering the Home handlers in finally undoes the failing GetClfBanner handler
            // even when an assertion fails.
            new Home().register();
        }
    }
}
