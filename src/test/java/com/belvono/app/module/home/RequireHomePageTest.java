/*
 * Opens another user's page, RequireHomePageActivity, as viewers of the other role, with and
 * without membership. From there it follows the page into the photo album, the membership screen,
 * the photo browser and the apply-to-view flow. Set-up data is posted through HttpRequestManager
 * as whoever logged in last. open starts the page for an owner from a throwaway activity and
 * returns the recorded start. as swaps the stored token and account id, so one test can act as
 * owner and then viewer while the page stays open. HomeFragmentTest reuses tapRow.
 */
package com.belvono.app.module.home;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.basic.location.bean.Location;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.PhotoBrowseActivity;
import com.belvono.app.module.person.bean.PublishDynamicBean;
import com.belvono.app.utils.ProfileStorageUtil;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's page (a tall screen, so the page's list shows below its header). */
@Config(qualifiers = "h1600dp")
public class RequireHomePageTest extends AppTestBase {

    /** Uploads pictures as the logged-in account: public album photos, then private ones. */
    public static List<String> addPhotos(int publicCount, int privateCount) throws Exception {
        // One 4×4 PNG is written once and its path repeated for every photo; deleteOnExit removes
        // it when the JVM ends.
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        String[] paths = new String[publicCount + privateCount];
        Arrays.fill(paths, png.getPath());
        List<String> keys = HttpRequestManager.uploadImagesToOOS(Arrays.asList(paths));
        // The first publicCount keys go to the public album (true) and the rest to the private one
        // (false). With addPhotos(2, 1), keys 0 and 1 are public and key 2 private. The public
        // call is made even when publicCount is 0, with an empty sublist, and each response is
        // closed.
        HttpRequestManager.uploadPhotoAlbum(keys.subList(0, publicCount), true).close();
        if (privateCount > 0) {
            HttpRequestManager.uploadPhotoAlbum(keys.subList(publicCount, keys.size()), false).close();
        }
        // Returns every key in upload order, public ones first.
        return keys;
    }

    /** A finger tap on a list row (the adapter library reports row taps from touch events). */
    public static void tapRow(RecyclerView list, int adapterPosition) {
        View row = list.findViewHolderForAdapterPosition(adapterPosition).itemView;
        // getLeft and getTop are relative to the list, so x and y are the row's centre in the
        // coordinates the list's dispatch expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point 50 ms apart with no move, so it reads as a tap rather than a
        // scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static RequireHomePageActivity open(LoginInfo owner) {
        User user = new User();
        user.id = owner.accountInfo.accountId;
        // Only the id is set on the User; the name and details the tests wait for must come from
        // the page's own loading.
        RequireHomePageActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), user);
        return next(RequireHomePageActivity.class);
    }

    private static void as(LoginInfo who) {
        // Switches identity for later HTTP calls without a new login.
        ProfileStorageUtil.putToken(who.accessToken);
        ProfileStorageUtil.putAccountId(who.accountInfo.accountId);
    }

    @Test
    public void roleTwoViewerWithoutMembershipSeesTheLockedPanelAndNoPrivatePhotos() throws Exception {
        LoginInfo owner = loggedIn("13700000101", 1);
        // Two public photos and one private: the header below counts 3, while the album lists them
        // as 2 and 1.
        addPhotos(2, 1);
        LoginInfo viewer = loggedIn("13700000102", 2);
        RequireHomePageActivity page = open(owner);
        // From the current year so the expected header holds in any year.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1995;
        String header = "用户0101\n北京市\n" + age + "岁 | 金牛座 | 165cm | 50kg\n个人愿望\n个人照片(3)";
        waitUntil(() -> visibleText(page).contains(header) && visibleText(page).contains("开通会员后才能查看TA的动态"));
        ViewGroup publicPhotos = page.findViewById(R.id.ll_user_private_photo); // the list comes apart from the count
        // Waits until the first child's drawable is a GlideDrawable.
        waitUntil(() -> publicPhotos.getChildCount() > 0
                && ((ImageView) publicPhotos.getChildAt(0)).getDrawable() instanceof GlideDrawable); // loaded through the app's OSS model loader
        // For a non-member the panel's button leads to the membership screen.
        page.findViewById(R.id.rb_empty_button).performClick();
        next(MemberShipActivity.class);

        page.findViewById(R.id.tv_look_all).performClick();
        RequirePhotoAlbumActivity album = next(RequirePhotoAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // tapRow needs position 1's view holder, so the wait covers both the item count and the
        // layout.
        waitUntil(() -> grid.getAdapter().getItemCount() > 1 && grid.findViewHolderForAdapterPosition(1) != null);
        assertTrue(visibleText(album).contains("公开照片(2)\n私人照片(1)"));
        tapRow(grid, 1);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        // A non-member tapping that photo gets the refusal dialog instead of the browser.
        assertEquals("您暂时不是会员，\n不能查看对方私人照片。", message.getText().toString());

        User self = new User();
        self.id = viewer.accountInfo.accountId;
        // Starting one's own page must start nothing.
        RequireHomePageActivity.start(album, self);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void roleOneViewerSeesTheApplyPanelUntilTheApplicationIsAgreed() {
        LoginInfo owner = loggedIn("13700000121", 2);
        LoginInfo viewer = loggedIn("13700000122", 1);
        // The activity is not used again; the wait on isLoggedInBefore holds the test until that
        // login has finished.
        Robolectric.buildActivity(MainActivity.class).setup(); // its start-up logs in to IM, which brings the answer
        waitUntil(EMClient.getInstance()::isLoggedInBefore);
        RequireHomePageActivity page = open(owner);
        waitUntil(() -> visibleText(page).contains("TA设置了查看权限，申请通过后才能查看"));
        // The button sends an application, and the panel keeps 申请查看 until it is agreed.
        page.findViewById(R.id.rb_empty_button).performClick();
        waitUntil(() -> "申请已发送,请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visibleText(page).contains("申请查看"));

        as(owner);
        String applies = call(cb -> HttpRequestManager.queryApplyNotify(owner.accountInfo.accountId, 2, cb));
        // Takes the id of the first item in the data array, expected to be the viewer's
        // application since this owner is new.
        String applyId = JsonParser.parseString(applies).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Agrees to it as the owner, with status 1.
        call(cb -> HttpRequestManager.updateApply(applyId, 1, cb));
        // Back to the viewer so the page's next requests go out as the viewer.
        as(viewer);
        // The same open page, not a new one, must pick up the agreement and show the empty-posts
        // text in place of the panel.
        waitUntil(() -> visibleText(page).contains("TA还没有发布动态"));
        assertFalse(visibleText(page).contains("申请查看"));
    }

    @Test
    public void collectThenUncollect() {
        LoginInfo owner = loggedIn("13700000111", 1);
        loggedIn("13700000112", 2);
        RequireHomePageActivity page = open(owner);
        waitUntil(() -> visibleText(page).contains("用户0111") && visibleText(page).contains("开通会员"));
        // the page's own status query answers too, and would undo a tap that came before it
        settle();
        // The heart's selected state is the collected mark.
        View heart = page.findViewById(R.id.fl_collect);
        heart.performClick();
        waitUntil(heart::isSelected);

        // A newly opened page must show it selected, so the tap was stored on the server, not only
        // drawn.
        View reopened = open(owner).findViewById(R.id.fl_collect);
        waitUntil(reopened::isSelected);
        reopened.performClick();
        waitUntil(() -> !reopened.isSelected());
    }

    @Test
    public void memberPraisesAPostAndOpensItsPicture() throws Exception {
        LoginInfo owner = loggedIn("13700000131", 1);
        // 366 days in milliseconds is 31,622,400,000, too large for int, hence the long literal.
        // The expectation below subtracts the same 366 days, so it looks for whichever year the
        // shift lands in.
        long year = 366L * 24 * 3600 * 1000;
        // The old post is made with the server clock moved back and restored at once, so only that
        // post carries the old date.
        server.advanceClock(-year);
        HttpRequestManager.uploadDynamic(new PublishDynamicBean(null, "去年的动态", null, null)).close();
        server.advanceClock(year);
        PublishDynamicBean post = new PublishDynamicBean(null, "周末去看海", addPhotos(1, 0), null);
        // Only the place name and coordinates are set; the name is expected on the page.
        post.location = new Location("三里屯", null, null, null, "39.9", "116.4", null, null);
        HttpRequestManager.uploadDynamic(post).close();
        loggedIn("13700000132", 2);
        // Membership unlocks the posts for this role-2 viewer, unlike the locked panel in the
        // first test.
        becomeMember();

        RequireHomePageActivity page = open(owner);
        waitUntil(() -> visibleText(page).contains("周末去看海"));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.DAY_OF_YEAR, -366);
        assertTrue(visibleText(page).contains("三里屯"));
        // The older post is expected with its year followed by 年.
        assertTrue(visibleText(page).contains(lastYear.get(Calendar.YEAR) + "年"));
        TextView praise = page.findViewById(R.id.tv_praise_count);
        praise.performClick();
        // One tap must raise the count to 1 and mark the praise view selected.
        waitUntil(() -> "1".equals(praise.getText().toString()) && praise.isSelected());

        ((ViewGroup) page.findViewById(R.id.nineGridView)).getChildAt(0).performClick();
        PhotoBrowseActivity browser = next(PhotoBrowseActivity.class);
        // The test expects the browser's delete button to be visible here.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.btn_delete).getVisibility());
        ImageView picture = browser.findViewById(R.id.iv_preview_image);
        // Waits for the uploaded picture to load.
        waitUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void sponsorsPublicAlbumOpensTheTappedPhoto() throws Exception {
        LoginInfo owner = loggedIn("13700000141", 2);
        // With a role-2 owner and a role-1 viewer the album opens as SupportPhotoAlbumActivity.
        addPhotos(2, 0);
        loggedIn("13700000142", 1);
        RequireHomePageActivity page = open(owner);
        waitUntil(() -> visibleText(page).contains("用户0141") && visibleText(page).contains("个人照片(2)"));
        page.findViewById(R.id.tv_look_all).performClick();
        SupportPhotoAlbumActivity album = next(SupportPhotoAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
        tapRow(grid, 1);
        PhotoBrowseActivity browser = next(PhotoBrowseActivity.class);
        // Tapping position 1 of 2 opens the browser at the second photo, shown as 2/2.
        assertTrue(visibleText(browser).contains("2/2"));
    }
}
