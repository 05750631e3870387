/*
 * Tests UpdateVersionFragmentDialog and RegisterFooterView hosted in a MyRedPocketActivity under
 * Robolectric. version builds an UpdateAppVersionDTO whose isUpdate picks the prompt. In these
 * tests, 1 gives an optional prompt with cancel and ignore controls, and 2 gives a forced one with
 * both hidden. Checking ignore stores that version in ProfileStorageUtil and dismisses the dialog.
 * The footer test checks only the Intent its link fires.
 */
package com.belvono.app.widget;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.module.basic.bean.UpdateAppVersionDTO;
import com.belvono.app.module.login.RegisterActivity;
import com.belvono.app.module.person.MyRedPocketActivity;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.dialog.UpdateVersionFragmentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's update prompt and registration footer, shown on a plain screen. */
public class OtherVersionWidgetsTest extends AppTestBase {

    /**
     * For 2.0.0 the title becomes 发现新版本2.0.0; the button text is always 立即更新.
     */
    private static UpdateAppVersionDTO version(String name, int isUpdate) {
        UpdateAppVersionDTO dto = new UpdateAppVersionDTO();
        dto.versionName = name;
        dto.title = "发现新版本" + name;
        dto.btnDescription = "立即更新";
        dto.isUpdate = isUpdate;
        return dto;
    }

    @Test
    public void anOptionalUpdateCanBeIgnoredForThatVersionAForcedOneCannot() {
        loggedIn("13500001031", 1);
        MyRedPocketActivity screen = Robolectric.buildActivity(MyRedPocketActivity.class).setup().get();
        UpdateVersionFragmentDialog.showIfNeeded(screen, version("2.0.0", 1));
        // The dialog is looked up by tag only after the main looper is idled, which lets the
        // pending fragment transaction run.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateVersionFragmentDialog optional = (UpdateVersionFragmentDialog) screen.getSupportFragmentManager()
                .findFragmentByTag("UpdateVersionFragmentDialog");
        View view = optional.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.cancel).getVisibility());
        ((CheckBox) view.findViewById(R.id.cb_update_ignore)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProfileStorageUtil.getUpdateIgnoreVersion("2.0.0"));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("UpdateVersionFragmentDialog"));

        UpdateVersionFragmentDialog.showIfNeeded(screen, version("3.0.0", 2));
        shadowOf(Looper.getMainLooper()).idle();
        View forced = screen.getSupportFragmentManager().findFragmentByTag("UpdateVersionFragmentDialog").getView();
        assertEquals(View.GONE, forced.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.cb_update_ignore).getVisibility());
        // A forced update offers no ignore control, so 3.0.0 is not recorded.
        assertFalse(ProfileStorageUtil.getUpdateIgnoreVersion("3.0.0"));
    }

    @Test
    public void theRegisterFooterOpensPhoneRegistration() {
        MyRedPocketActivity screen = Robolectric.buildActivity(MyRedPocketActivity.class).setup().get();
        // The footer is built directly with a null AttributeSet. Its tv_register click must start
        // RegisterActivity with param1 set to 11.
        RegisterFooterView footer = new RegisterFooterView(screen, null);
        footer.findViewById(R.id.tv_register).performClick();
        Intent next = nextIntent(RegisterActivity.class);
        assertEquals(11, next.getIntExtra("param1", 0));
    }
}
