/*
 * Checks the first-run guide: the test jumps the pager to its fourth and last page, finds that
 * page's enter button, and clicks it. The click must store the isFirst setting, which is absent
 * before, then start the login screen and finish the guide.
 */
package com.melvebex.cailifang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvebex.cailifang.ui.GuideActivity;
import com.melvebex.cailifang.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The first-run guide: its last page's enter button. */
@RunWith(AppTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
    }

    @Test
    public void enterOnTheLastPageRecordsTheGuideAndOpensLogin() {
        GuideActivity a = TestSupport.launch(GuideActivity.class);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager_guide);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to the last page with no animation, then idles the main looper so the
        // pager can lay out that page.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = null;
        // The pager keeps more than one page as a child, and each has an enter view; only the last
        // page's is expected to be visible. If several were visible, the last child found would
        // win.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View e = pager.getChildAt(i).findViewById(R.id.textView_guide_enter);
            if (e.getVisibility() == View.VISIBLE) {
                enter = e;
            }
        }
        assertNotNull("the last page shows the enter button", enter);
        assertNull(TestSupport.settings().getString("isFirst", null));
        enter.performClick();
        assertTrue(TestSupport.settings().getString("isFirst", null) != null);
        TestSupport.expectStarted(LoginActivity.class);
        assertTrue(a.isFinishing());
    }
}
