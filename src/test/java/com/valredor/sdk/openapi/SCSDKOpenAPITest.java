package com.valredor.sdk.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.valredor.sdk.db.SCLocalStore;
import com.valredor.sdk.model.SCUserModel;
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
}
