package com.valredor.sdk.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.db.SCLocalStore;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCMessageModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.stub.server.ValredorServerStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SCSDKOpenAPITest {

    private static ValredorServerStandIn server;

    private final Context context = RuntimeEnvironment.getApplication();

    private SCSDKOpenAPI api;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ValredorServerStandIn.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointSdkAtServer() {
        ValredorSDKAgent.init(context, server.url());
        SCNetUrl.getInstance().reload();
        ValredorAPIImpl.getInstance(context).refreshNetUrl();
        api = SCSDKOpenAPI.getInstance(context);
    }

    @Test
    public void registerLoginAndLogout() throws Exception {
        String phone = "13800000001";
        assertEquals(3000, await(r -> api.userRequestVerfityMsg(phone, "86", r)).success.getSuccessCode());
        assertEquals(3000, await(r -> api.userRegister(phone, "secret1", server.codeFor(phone), "", r)).success.getSuccessCode());

        Result wrong = await(r -> api.userLogin(phone, "secret2", "123456", r));
        assertEquals(ValredorServerStandIn.WRONG_PASSWORD, wrong.error.getErrorCode());
        assertNull(SCLocalStore.getLoginUser(context));

        SCUserModel user = (SCUserModel) await(r -> api.userLogin(phone, "secret1", "123456", r)).result;
        assertEquals("0", user.getFirstLogin());
        assertEquals(user.getUserId(), SCLocalStore.getLoginUser(context).getUserId());
        assertEquals(phone, SCLocalStore.getCareUser(context).getPhone());

        await(r -> api.userLogout(r));
        assertNull(SCLocalStore.getLoginUser(context));
    }

    @Test
    public void listArrivesAsArrayListOnMainThread() throws Exception {
        Result result = await(r -> api.getCompanyData("10001", 1, 20, r, SCEnum.STYLE_GETDATA.SERVERONLY));
        assertSame(ArrayList.class, result.result.getClass());
        assertEquals(2, ((List<?>) result.result).size());
        assertSame(Looper.getMainLooper().getThread(), result.thread);
    }

    @Test
    public void bmiAddedIsInItsRangeAndStoredLocally() throws Exception {
        SCUserModel user = new SCUserModel();
        user.setUserId("20001");
        SCBMIModel bmi = new SCBMIModel();
        bmi.setUserId("20001");
        bmi.setWeight("65");
        bmi.setMeasureTime("2016-03-02 08:00:00");
        assertEquals(3000, await(r -> api.addBMIData(bmi, r, STYLE_GETDATA.SERVERONLY)).success.getSuccessCode());

        List<?> later = (List<?>) await(r -> api.getBMIData(user, r, 1, 10, "2016-03-03 00:00:00", "2016-03-09 00:00:00", STYLE_GETDATA.SERVERONLY)).result;
        assertTrue(later.isEmpty());
        List<?> week = (List<?>) await(r -> api.getBMIData(user, r, 1, 10, "2016-03-01 00:00:00", "2016-03-08 00:00:00", STYLE_GETDATA.SERVERONLY)).result;
        assertEquals("65", ((SCBMIModel) week.get(0)).getWeight());

        List<SCBMIModel> local = api.getBMIData("2016-03-01 00:00:00", "2016-03-08 00:00:00", "20001");
        assertEquals(1, local.size());
        assertEquals("65", local.get(0).getWeight());
    }

    @Test
    public void medicineReminderSavedSwitchedOffAndDeleted() throws Exception {
        SCMedicineReminderModel reminder = new SCMedicineReminderModel();
        reminder.setUserId("20002");
        reminder.setRemindFlag("1");
        reminder.setRemindStatus("1");
        SCMedicineReminderModel saved = (SCMedicineReminderModel) ((List<?>) await(r -> api.modifyMedicineRemind(reminder, r, STYLE_GETDATA.SERVERONLY)).result).get(0);
        saved.setRemindStatus("0");
        await(r -> api.modifyMedicineRemind(saved, r, STYLE_GETDATA.SERVERONLY));

        List<?> listed = (List<?>) await(r -> api.getMedicineRemindData(reminder, r, STYLE_GETDATA.SERVERONLY, 1, 10)).result;
        assertEquals(1, listed.size());
        assertEquals(saved.getRemindId(), ((SCMedicineReminderModel) listed.get(0)).getRemindId());
        assertEquals("0", ((SCMedicineReminderModel) listed.get(0)).getRemindStatus());

        await(r -> api.deleteMedicineRemind(saved, r, STYLE_GETDATA.SERVERONLY));
        assertTrue(((List<?>) await(r -> api.getMedicineRemindData(reminder, r, STYLE_GETDATA.SERVERONLY, 1, 10)).result).isEmpty());
    }

    @Test
    public void messagesOfOneTypeOnly() throws Exception {
        for (String type : new String[] {"1", "2", "4"}) {
            List<?> messages = (List<?>) await(r -> api.getNewMessage("20003", type, r, 1, 10, STYLE_GETDATA.SERVERONLY)).result;
            assertFalse(messages.isEmpty());
            for (Object message : messages) {
                assertEquals(type, ((SCMessageModel) message).getType());
            }
        }
    }

    private interface Request {
        void send(Result result);
    }

    private static Result await(Request request) throws InterruptedException {
        Result result = new Result();
        request.send(result);
        for (long end = System.currentTimeMillis() + 10000; !result.done && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(result.done);
        return result;
    }

    private static class Result implements SCResultInterface {
        Object result;
        SCSuccess success;
        SCError error;
        Thread thread;
        boolean done;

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
