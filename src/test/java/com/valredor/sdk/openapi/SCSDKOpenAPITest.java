package com.valredor.sdk.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.valredor.sdk.db.SCLocalStore;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.stub.server.ValredorServerStandIn;
import com.valredor.testing.StandIn;
import com.valredor.testing.StandIn.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SCSDKOpenAPITest {

    private ValredorServerStandIn server;

    private final Context context = RuntimeEnvironment.getApplication();

    private SCSDKOpenAPI api;

    @Before
    public void pointSdkAtServer() throws Exception {
        server = StandIn.server(context);
        api = SCSDKOpenAPI.getInstance(context);
    }

    @Test
    public void registerLoginAndLogout() throws Exception {
        String phone = "13800000001";
        assertEquals(3000, StandIn.await(r -> api.userRequestVerfityMsg(phone, "86", r)).success.getSuccessCode());
        assertEquals(3000, StandIn.await(r -> api.userRegister(phone, "secret1", server.codeFor(phone), "", r)).success.getSuccessCode());

        Result wrong = StandIn.await(r -> api.userLogin(phone, "secret2", "123456", r));
        assertEquals(ValredorServerStandIn.WRONG_PASSWORD, wrong.error.getErrorCode());
        assertNull(SCLocalStore.getLoginUser(context));

        SCUserModel user = (SCUserModel) StandIn.await(r -> api.userLogin(phone, "secret1", "123456", r)).result;
        assertEquals("0", user.getFirstLogin());
        assertEquals(user.getUserId(), SCLocalStore.getLoginUser(context).getUserId());
        assertEquals(phone, SCLocalStore.getCareUser(context).getPhone());

        StandIn.await(r -> api.userLogout(r));
        assertNull(SCLocalStore.getLoginUser(context));
    }

    @Test
    public void listArrivesAsArrayListOnMainThread() throws Exception {
        Result result = StandIn.await(r -> api.getCompanyData("10001", 1, 20, r, SCEnum.STYLE_GETDATA.SERVERONLY));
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
        assertEquals(3000, StandIn.await(r -> api.addBMIData(bmi, r, STYLE_GETDATA.SERVERONLY)).success.getSuccessCode());

        List<?> later = (List<?>) StandIn.await(r -> api.getBMIData(user, r, 1, 10, "2016-03-03 00:00:00", "2016-03-09 00:00:00", STYLE_GETDATA.SERVERONLY)).result;
        assertTrue(later.isEmpty());
        List<?> week = (List<?>) StandIn.await(r -> api.getBMIData(user, r, 1, 10, "2016-03-01 00:00:00", "2016-03-08 00:00:00", STYLE_GETDATA.SERVERONLY)).result;
        assertEquals("65", ((SCBMIModel) week.get(0)).getWeight());

        List<SCBMIModel> local = api.getBMIData("2016-03-01 00:00:00", "2016-03-08 00:00:00", "20001");
        assertEquals(1, local.size());
        assertEquals("65", local.get(0).getWeight());
    }
}
