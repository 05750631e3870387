/*
 * Checks GuideActivity's three-page pager. The jump button is hidden at first and shows on the
 * last page, and where it leads depends on whether someone is logged in.
 */
package com.belvono.app.module.login;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvono.app.MainActivity;
import com.belvono.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends LoginScreenTest {

    /**
     * Asserts the starting state, then jumps to the last page, index 2, without animation and
     * idles so the page change has been handled.
     */
    private static GuideActivity toLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, guide.findViewById(R.id.iv_jump).getVisibility());
        pager.setCurrentItem(2, false);
        shadowOf(getMainLooper()).idle();
        return guide;
    }

    @Test
    public void theLastPageOffersTheButtonThatTakesAVisitorToStart() {
        GuideActivity guide = toLastPage();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_jump).getVisibility());
        click(guide, R.id.iv_jump);
        // A visitor is sent to StartActivity and the guide finishes.
        nextIntent(StartActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aLoggedInUserGoesStraightToMain() {
        loggedIn("13500002001", 2);
        GuideActivity guide = toLastPage();
        click(guide, R.id.iv_jump);
        // With a stored login the same button goes to MainActivity.
        nextIntent(MainActivity.class);
    }
}
