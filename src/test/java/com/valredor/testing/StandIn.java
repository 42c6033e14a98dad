/*
 * Test helper that keeps one server per process in a static field and points the SDK at it. await
 * is the main tool: it hands a Result callback to an SDK call and idles the paused main looper
 * through idleUntil until the callback marks it done. register and login are built on await.
 * dialogOf picks out the alert dialog that belongs to a given activity, so a late dialog from
 * another screen is not mistaken for it.
 */
package com.valredor.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.stub.server.ValredorServerStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The server stand-in for tests: one per test run, with the SDK pointed at it, and waits that idle
 * the paused main looper while background calls finish.
 */
public final class StandIn {

    /** The password of the members that register and login make. */
    public static final String PASSWORD = "secret1";

    /**
     * Static, so it outlives each test's application and serves every test class in the process;
     * nothing here stops it.
     */
    private static ValredorServerStandIn server;

    private StandIn() {
    }

    /** Starts the stand-in once and points the SDK at it, as the server switch does. */
    public static ValredorServerStandIn server(Context context) throws Exception {
        if (server == null) {
            server = ValredorServerStandIn.start(0);
        }
        // The three calls run every time, even when the server already runs, because Robolectric
        // gives each test a new application. Init sets the base URL, SCNetUrl rebuilds its URLs
        // from it, and the API implementation then reloads them.
        ValredorSDKAgent.init(context, server.url());
        SCNetUrl.getInstance().reload();
        ValredorAPIImpl.getInstance(context).refreshNetUrl();
        return server;
    }

    /** Registers a new member with PASSWORD and the code the stand-in sent; the user registered. */
    public static SCUserModel register(String phone) throws Exception {
        ValredorServerStandIn stand = server(RuntimeEnvironment.getApplication());
        SCSDKOpenAPI api = SCSDKOpenAPI.getInstance(RuntimeEnvironment.getApplication());
        await(r -> api.userRequestVerfityMsg(phone, "86", r));
        // codeFor returns the verification code the server issued for this phone. The registered
        // user is the first element of the result list.
        return (SCUserModel) ((List<?>) await(r -> api.userRegister(phone, PASSWORD, stand.codeFor(phone), "", r)).result).get(0);
    }

    /** Registers a new member and logs them in; the user the login answers. */
    public static SCUserModel login(String phone) throws Exception {
        register(phone);
        return (SCUserModel) await(r -> SCSDKOpenAPI.getInstance(RuntimeEnvironment.getApplication()).userLogin(phone, PASSWORD, "", r)).result;
    }

    /** Idles the main looper until the condition holds, for at most thirty seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms until a 30000 ms deadline. Each pass idles the looper first, so
        // callbacks posted by background work run before the condition is checked.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.call());
    }

    /**
     * The showing alert dialog with a positive button that the given activity opened, or null. A
     * late answer to an earlier test can open a dialog of that test's screen, so tests pick their own.
     */
    public static AlertDialog dialogOf(Activity owner) {
        // The loop does not stop at the first match, so when several dialogs qualify, the one
        // latest in the shown list wins.
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Unwraps the chain of ContextWrapper objects until it reaches the owner or a context
            // that is not a wrapper.
            while (context instanceof ContextWrapper && context != owner) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == owner && dialog.isShowing() && dialog instanceof AlertDialog
                    && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }

    public interface Request {
        void send(Result result);
    }

    /**
     * Returns after a failure as well, since onFailure also sets done. In that case result stays
     * null, so callers that cast and index it fail there.
     */
    public static Result await(Request request) throws Exception {
        final Result result = new Result();
        request.send(result);
        idleUntil(() -> result.done);
        return result;
    }

    /**
     * The fields are written by whichever thread delivers the callback and read by the test after
     * idling. thread records the thread that delivered a success.
     */
    public static class Result implements SCResultInterface {
        public Object result;
        public SCSuccess success;
        public SCError error;
        public Thread thread;
        public boolean done;

        @Override
        public <T> void onSuccess(T t, SCSuccess s, SCError e) {
            result = t;
            success = s;
            thread = Thread.currentThread();
            done = true;
        }

        @Override
        public void onFailure(SCSuccess s, SCError e, Throwable throwable) {
            success = s;
            error = e;
            done = true;
        }

        @Override
        public void onFinish(SCSuccess s, SCError e) {
        }

        @Override
        public void onCancle(SCSuccess s, SCError e) {
        }
    }
}
