/*
 * Walks a new account from Login through the role choice into SubmitProfileActivity, then fills
 * the form. The avatar comes from the camera or the album through the crop screen, followed by the
 * nickname and the rows chosen on wheels. A role-2 profile ends in Main, a role-1 profile in a
 * dialog before VideoVerifyActivity, and a bad nickname or a missing avatar stops the form with a
 * toast. Every test first sets up permissions, mounted storage and the media provider below.
 */
package com.belvono.app.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.basic.photo.NewCropImageActivity;
import com.belvono.app.utils.PhotoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Role choice, first profile (with avatar crop), then on to the verification video or back to Login. */
public class SubmitProfileActivityTest extends LoginScreenTest {

    /**
     * Runs before every test, so that each form can reach the camera and the album.
     */
    @Before
    public void device() {
        cameraAndAlbum();
    }

    /** The device's camera, storage and media provider for a picture taken or picked. */
    public static void cameraAndAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaProvider under the MediaStore authority, so that media queries and calls
        // made by the app reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media provider: the platform has it scan the camera's target file before the camera opens,
     * and it lists the device's pictures.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so a list assigned by a test stays in place until it is replaced; query lists
         * one row per path.
         */
        public static List<String> pictures = Collections.emptyList();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One DATA column, holding each picture's file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : pictures) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A new account logs in on the Login screen (which stays open), is led to the role choice and picks a role. */
    private SubmitProfileActivity chooseRole(String phone, int roleButton) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Registers the account through the HTTP layer with the SMS code the server sent, while
        // Login is already open.
        call(cb -> HttpRequestManager.sendRegisterVerifyCode(phone, cb));
        call(cb -> HttpRequestManager.register(11, phone, null, server.lastSmsCode(phone), "secret", null, cb));
        type(login, R.id.liv_phone, phone);
        type(login, R.id.liv_password, "secret");
        click(login, R.id.rb_login);
        // next() opens the started RoleChoiceActivity so that its buttons can be tapped.
        RoleChoiceActivity roles = next(RoleChoiceActivity.class);
        click(roles, roleButton);
        ok(dialog("角色一经选择,不可更改"));
        SubmitProfileActivity form = next(SubmitProfileActivity.class);
        // the loading dialog closes when the dictionaries have come
        waitUntil(() -> form.getSupportFragmentManager().getFragments().isEmpty());
        return form;
    }

    /** Opens the row's wheel dialog and takes the row it shows. */
    public static void pick(Activity form, int row) {
        click(form, row);
        // The wheel dialog's ok button accepts whatever row the wheel shows, with no scrolling.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** Avatar: the camera (item 0) or the album (item 1) hands over a picture, which is cropped. */
    public static void avatar(Activity form, int item) throws IOException {
        click(form, R.id.iv_avatar);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_bottom_list);
        shadowOf(list).performItemClick(item);
        Intent asked = nextScreen();
        Intent answer = new Intent();
        // A camera picture is written to the path PhotoUtil gives the camera; an album picture
        // goes to a file in the cache directory.
        String photo = item == 0 ? PhotoUtil.getUri().getPath() : RuntimeEnvironment.getApplication().getCacheDir() + "/album.jpg";
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 400 by 300 JPEG is written so that the crop screen has an image to load.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Both sources answer with the path inside the select_result list.
        answer.putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo)));
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, answer);

        Intent cropAsked = nextScreen();
        assertEquals(NewCropImageActivity.class.getName(), cropAsked.getComponent().getClassName());
        // The crop screen must receive the same path the picture was written to.
        assertEquals(photo, cropAsked.getStringExtra("path"));
        NewCropImageActivity crop = Robolectric.buildActivity(NewCropImageActivity.class, cropAsked).setup().get();
        // The menu item confirms the crop; its result code and intent are then fed back to the
        // form.
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.id_menu_more));
        shadowOf(form).receiveResult(cropAsked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void role2ProfileIsSubmittedAndLoginGoesOnToMain() throws IOException {
        SubmitProfileActivity form = chooseRole("13900004701", R.id.scb_support);
        assertTrue(visibleText(form).contains("完善资料"));
        avatar(form, 0);
        ((EditText) form.findViewById(R.id.et_nickname)).setText("赞助4701");
        pick(form, R.id.ssv_birthday);
        pick(form, R.id.ssv_city);
        pick(form, R.id.ssv_help);
        pick(form, R.id.ssv_industry);
        // The city row shows the picked province and city together, separated by a slash.
        assertTrue(visibleText(form), visibleText(form).contains("北京市/北京市"));

        click(form, R.id.rb_next);
        // Submission is asynchronous, so the toast and the next intent are checked once the form
        // is finishing.
        waitUntil(form::isFinishing);
        assertEquals("用户信息提交成功!", getTextOfLatestToast());
        nextIntent(MainActivity.class);
    }

    @Test
    public void role1ProfileLeadsToTheVerificationVideo() throws IOException {
        SubmitProfileActivity form = chooseRole("13900004702", R.id.scb_require);
        avatar(form, 1);
        ((EditText) form.findViewById(R.id.et_nickname)).setText("需求4702");
        // A role-1 form asks for weight, height and wish rows instead of the help and industry
        // rows of role 2.
        for (int row : new int[]{R.id.ssv_birthday, R.id.ssv_weight, R.id.ssv_height, R.id.ssv_city, R.id.ssv_wish}) {
            pick(form, row);
        }
        click(form, R.id.rb_next);
        // Role 1 must confirm that the account needs review before the video screen opens.
        ok(dialog("需要经过审核并成功后才可以使用APP"));
        nextIntent(VideoVerifyActivity.class);
    }

    @Test
    public void nicknameIsCheckedThenTheFormAsksForWhatIsMissing() {
        // This existing account makes the second case below meet a nickname that is already taken.
        loggedIn("13900004703", 2);
        SubmitProfileActivity form = chooseRole("13900004704", R.id.scb_support);
        // Each row is a nickname and the expected toast: a blank nickname, a taken one, then a
        // free one that passes the nickname check and stops at the missing avatar.
        String[][] cases = {{" ", "请填写昵称"}, {"用户4703", "该昵称已被使用"}, {"赞助4704", "请上传头像"}};
        for (String[] c : cases) {
            ((EditText) form.findViewById(R.id.et_nickname)).setText(c[0]);
            click(form, R.id.rb_next);
            // waitUntil is used because the answer about a taken nickname arrives asynchronously.
            waitUntil(() -> c[1].equals(getTextOfLatestToast()));
        }
        assertFalse(form.isFinishing());
    }
}
