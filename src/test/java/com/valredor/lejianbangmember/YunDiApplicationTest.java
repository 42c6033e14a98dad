/*
 * Checks the application's combined login state and logout across the app's own login, the chat
 * SDK and push, and that it can start an activity from an action string.
 */
package com.valredor.lejianbangmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class YunDiApplicationTest {

    @Test
    public void allLoginNeedsBothLoginsAndAllLogoutEndsBoth() throws Exception {
        YunDiApplication app = (YunDiApplication) RuntimeEnvironment.getApplication();
        // Logs in the app account only; chat is not logged in yet, so the combined check must
        // still be false.
        StandIn.login("13800000050");
        assertFalse(app.isAllLogin(app));

        // A one-element array lets the anonymous callback set a flag that the wait below reads.
        final boolean[] chat = new boolean[1];
        EMChatManager.getInstance().login("u50", "p50", new EMCallBack() {
            @Override
            public void onSuccess() {
                chat[0] = true;
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The chat login reports back asynchronously, so the test waits for onSuccess before
        // checking the combined state.
        StandIn.idleUntil(() -> chat[0]);
        assertTrue(app.isAllLogin(app));

        // The push alias is set first so that clearing it during logout can be seen.
        JPushInterface.setAlias(app, "u50", null);
        app.AllLogout(app);
        // The chat logout finishes asynchronously; the assertions wait until the helper reports
        // it.
        StandIn.idleUntil(() -> !HXSDKHelper.getInstance().isLogined());
        assertEquals("", JPushInterface.getAlias());
        assertFalse(app.isAllLogin(app));
    }

    @Test
    public void anActivityOpensByActionFromTheApplication() {
        YunDiApplication app = (YunDiApplication) RuntimeEnvironment.getApplication();
        app.openActivity(Intent.ACTION_DIAL);
        // The Robolectric shadow records the intent the application started, with the action it
        // was given.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }
}
