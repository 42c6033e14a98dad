package com.valredor.lejianbangmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.NoSuchElementException;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void titleBarFollowsItsModeAndBackFinishes() {
        Intent intent = new Intent().putExtra("website_url", "about:blank");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("about:blank", activity.mBundle.getString("website_url"));
        assertEquals(View.VISIBLE, activity.mTopBackBtn.getVisibility());
        assertEquals(View.INVISIBLE, activity.mTopMenuBtn.getVisibility());
        activity.displayTitleLayout(4);
        assertEquals(View.VISIBLE, activity.mTopMenuBtn.getVisibility());
        activity.displayTitleLayout(1);
        assertEquals(View.INVISIBLE, activity.mTopBackBtn.getVisibility());
        activity.displayTitleLayout(0);
        assertEquals(View.GONE, ((View) activity.mTopTitleTextView.getParent()).getVisibility());

        activity.displayTitleLayout(2);
        activity.mTopBackBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityStackFillsAndEmpties() {
        YunDiApplication app = YunDiApplication.getInstance();
        ActivityController<WebActivity> first = Robolectric.buildActivity(WebActivity.class).setup();
        ActivityController<WebActivity> second = Robolectric.buildActivity(WebActivity.class).setup();
        assertSame(second.get(), app.getTopActivity());
        app.finishAllActivity();
        assertTrue(first.get().isFinishing() && second.get().isFinishing());
        second.destroy();
        assertSame(first.get(), app.getTopActivity());
        first.destroy();
        try {
            app.getTopActivity();
            throw new AssertionError("stack not empty");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void errorTextPrefersTheServersMessage() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("密码错误", ErrorOperation.getErrorMessage(new SCError(301, "密码错误"), context));
        assertEquals(context.getString(R.string.error_code_301), ErrorOperation.getErrorMessage(new SCError(301, ""), context));
        assertEquals(context.getString(R.string.request_failed), ErrorOperation.getErrorMessage(new SCError(-1, null), context));
        assertEquals("", ErrorOperation.getResponseMessage(null, 0));
    }
}
