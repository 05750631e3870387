/*
 * Checks the home list in MainActivity and the city filter, reached from the toolbar and from
 * RequireFiltrateActivity. homeList reads the HomeAdapter's data, so waits count loaded users even
 * before rows are drawn. Gestures are real MotionEvents built by touch: pickFirstWheel drags the
 * BaseWheelDialog found by shownWheelDialog and presses OK. The pull-to-refresh is a hand-made
 * swipe finished by a reflective animation end. The chosen city is expected both in the list and
 * in the filter kept by ProfileStorageUtil.
 */
package com.belvono.app.module.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.home.adapter.HomeAdapter;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.login.provider.LoginDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.dialog.BaseWheelDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestBase {

    private static List<User> homeList(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        return ((HomeAdapter) list.getAdapter()).getData();
    }

    /**
     * Returns false for an empty list, so a wait on it cannot pass before the filtered page
     * arrives.
     */
    private static boolean inShanghaiOnly(List<User> users) {
        for (User u : users) {
            if (!"上海市".equals(u.city)) {
                return false;
            }
        }
        return !users.isEmpty();
    }

    /**
     * Down time is now and event time is now plus later, so a gesture built from several calls
     * spreads over that many milliseconds, which sets the speed the view measures.
     */
    private static void touch(View v, int action, float x, float y, long later) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + later, action, x, y, 0));
    }

    /**
     * A dialog counts only if it is a BaseWheelDialog and still showing; null means none is open
     * yet, which callers wait on.
     */
    private static Dialog shownWheelDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BaseWheelDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Drags the first wheel of a wheel dialog up by `rows` rows (slowly, so it stops there), then OK. */
    private static void pickFirstWheel(Dialog dialog, int rows) {
        // Idles first so the dialog is laid out and the wheel's height is not 0.
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = dialog.findViewById(R.id.wheel_1);
        // A row is taken as a fifth of the wheel's height, so rows=2 moves the finger up two
        // fifths of the height from its middle.
        float y = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, 10, y, 0);
        touch(wheel, MotionEvent.ACTION_MOVE, 10, y - rows * wheel.getHeight() / 5f, 1000);
        touch(wheel, MotionEvent.ACTION_UP, 10, y - rows * wheel.getHeight() / 5f, 2000);
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void listShowsUsersOfTheOtherRolePageByPageAndAPullRefreshesIt() throws Exception {
        // Eleven role-1 accounts with phones ending 00 to 10, one more than the first page of 10
        // holds.
        for (int i = 0; i < 11; i++) {
            loggedIn(String.format("137000002%02d", i), 1);
        }
        LoginInfo viewer = loggedIn("13700000299", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first page stops at 10 of the 11; the newest, 用户0210, is expected on top marked 刚刚.
        waitUntil(() -> homeList(main).size() == 10);
        // Worked out from the current year so the expected age text holds whenever the test runs.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1995;
        assertTrue(visibleText(main).contains("用户0210\n刚刚\n" + age + "岁 | 金牛座\n北京市"));

        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Reaching the last row must load a further page; every user must still be role 1, and no
        // id may repeat across pages.
        waitUntil(() -> homeList(main).size() > 10);
        Set<String> ids = new HashSet<>();
        for (User u : homeList(main)) {
            assertEquals(1, u.role);
            assertTrue(ids.add(u.id));
        }

        // The newcomer is made after the first page loaded, and the viewer's login is written back
        // at once so the app goes on as the viewer.
        LoginInfo newcomer = loggedIn("13700000298", 1);
        new LoginDataProvider().saveLoginInfo(viewer);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = main.findViewById(R.id.swipeRefreshLayout);
        // Starts at y 10 and moves down in 40-pixel steps to 1000, each move timed at y
        // milliseconds: 25 moves over one second.
        touch(pull, MotionEvent.ACTION_DOWN, 100, 10, 0);
        for (int y = 40; y <= 1000; y += 40) {
            touch(pull, MotionEvent.ACTION_MOVE, 100, y, y);
        }
        touch(pull, MotionEvent.ACTION_UP, 100, 1000, 1000);
        // Robolectric draws no frames: end the spinner's animation as the next frame would, which reports the pull.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(((ViewGroup) pull).getChildAt(1)); // the spinner; child 0 is the list
        // Only a reload can put the newcomer, made after the first page, at position 0.
        waitUntil(() -> newcomer.accountInfo.accountId.equals(homeList(main).get(0).id));

        // The tap must open that user's page with the same id in the "user" extra.
        RequireHomePageTest.tapRow(list, 0);
        RequireHomePageActivity page = RequireHomePageTest.next(RequireHomePageActivity.class);
        assertEquals(newcomer.accountInfo.accountId, ((User) page.getIntent().getSerializableExtra("user")).id);
    }

    @Test
    public void cityFilterNarrowsTheListAndIsKeptForTheNextStart() {
        loggedIn("13700000301", 1);
        // Gives account 0301 the 310100 and 上海市 location values, so the filter below has a match;
        // 0302 is the viewer.
        call(cb -> HttpRequestManager.submitUserInfo("用户0301", "", "", "", "1995", "5", "20", "50", 0, "165",
                "310100", "上海市", "310000", "上海市", "", "", 1, "", "", cb));
        loggedIn("13700000302", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> homeList(main).size() > 0);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.id_menu_more, 0);
        // The toolbar's more item is expected to open the city wheel, which the wait covers.
        waitUntil(() -> shownWheelDialog() != null);
        pickFirstWheel(shownWheelDialog(), 2); // 不限, 北京市, 上海市
        waitUntil(() -> inShanghaiOnly(homeList(main)));
        assertTrue(visibleText(main).contains("用户0301"));
        // The choice is stored as this three-item array.
        assertArrayEquals(new String[]{"310100", "上海市", "上海市"}, ProfileStorageUtil.getFilterDistrict());

        // A fresh MainActivity must apply the stored filter with no wheel touched.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> inShanghaiOnly(homeList(again)));
    }

    @Test
    public void filterScreenStoresTheChosenCityAndReportsAChange() {
        loggedIn("13700000311", 2);
        RequireFiltrateActivity filter = Robolectric.buildActivity(RequireFiltrateActivity.class).setup().get();
        assertTrue(visibleText(filter).contains("身高"));
        // The city click throws NullPointerException until the screen's data has loaded, so it is
        // retried until it goes through.
        waitUntil(() -> {
            try {
                filter.findViewById(R.id.filter_city).performClick();
                return true;
            } catch (NullPointerException dictionaryNotLoadedYet) {
                return false;
            }
        });
        pickFirstWheel(shownWheelDialog(), 2);
        assertTrue(visibleText(filter).contains("上海市/上海市"));
        // Back reports RESULT_OK, which is how a change is signalled to the caller.
        filter.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertArrayEquals(new String[]{"310100", "上海市", "上海市"}, ProfileStorageUtil.getFilterDistrict());
    }
}
