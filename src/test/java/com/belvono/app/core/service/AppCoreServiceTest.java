/*
 * Starts AppCoreService with its init action and checks that the server time difference it fetches
 * is stored both in App and in ProfileStorageUtil.
 */
package com.belvono.app.core.service;

import android.content.Intent;

import com.belvono.app.App;
import com.belvono.app.AppTestBase;
import com.belvono.app.utils.ProfileStorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class AppCoreServiceTest extends AppTestBase {

    @Test
    public void theInitActionFetchesTheServerTimeDifference() {
        // -999999 marks "not fetched yet": the wait ends once the service replaces it, and both
        // stores start equal, so the final check shows both were written.
        App.setDiffTimestamp(-999999);
        ProfileStorageUtil.putDiffTimestamp(-999999);
        Intent init = new Intent(RuntimeEnvironment.getApplication(), AppCoreService.class).setAction("com.belvono.app.app_init_action");
        Robolectric.buildIntentService(AppCoreService.class, init).create().startCommand(0, 1);
        waitUntil(() -> App.getDiffTimestamp() != -999999);
        assertEquals(App.getDiffTimestamp(), ProfileStorageUtil.getDiffTimestamp());
    }
}
