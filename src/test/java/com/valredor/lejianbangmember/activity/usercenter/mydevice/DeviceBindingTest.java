/*
 * Robolectric tests for binding devices: a gateway bound by QR code through the chain of My
 * Devices, type, model and bind-method screens, and a Bluetooth scale bound by reading its System
 * ID. Each screen in the chain is started for a result and is opened with next. Finished screens
 * report result code 1014, and the test passes that result back up the chain by hand. The
 * Bluetooth tests enable the LE feature, bind a real BluetoothLeService so the screen's
 * bindService call gets its binder, and drive the shadow adapter, device and GATT to simulate a
 * scan and a connection.
 */
package com.valredor.lejianbangmember.activity.usercenter.mydevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.blemanage.BluetoothLeService;
import com.valredor.lejianbangmember.blemanage.SCUUID;
import com.valredor.sdk.model.SCBoundDeviceModel;
import com.valredor.sdk.model.SCDeviceDetailModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.stub.server.ValredorServerStandIn;
import com.valredor.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceBindingTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private ValredorServerStandIn server;

    private SCSDKOpenAPI api;

    /**
     * Runs before each test, giving every test a fresh ValredorServerStandIn and the API
     * singleton.
     */
    @Before
    public void pointSdkAtServer() throws Exception {
        server = StandIn.server(app);
        api = SCSDKOpenAPI.getInstance(app);
    }

    /** Opens the screen that the given one started for a result. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Each call takes the next intent the screen started for a result. It throws if the screen
        // started nothing.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    private static void confirmDialog(Activity screen) throws Exception {
        // The wait is needed because the dialog only appears once asynchronous work has finished.
        // The positive button confirms the binding.
        StandIn.idleUntil(() -> StandIn.dialogOf(screen) != null);
        StandIn.dialogOf(screen).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void gatewayBoundByQrCodeFromMyDevicesIsListed() throws Exception {
        StandIn.login("13800014001");
        ActivityController<MyDeviceActivity> mine = Robolectric.buildActivity(MyDeviceActivity.class).setup();
        // The title menu button on My Devices starts the device-type list.
        mine.get().findViewById(R.id.btn_activity_title_layout_menu).performClick();

        DeviceFirstTypeListActivity types = next(mine.get(), DeviceFirstTypeListActivity.class);
        ListView typeList = ((PullToRefreshListView) types.findViewById(R.id.usercenter_mydevice_listview)).getRefreshableView();
        // Five types are expected, with the gateway in the last position, 4.
        StandIn.idleUntil(() -> typeList.getAdapter().getCount() == 5);
        TextView gateway = (TextView) typeList.getAdapter().getView(4, null, typeList).findViewById(R.id.divice_name_tv);
        assertEquals("网关", gateway.getText().toString());
        typeList.performItemClick(null, 4, 4);
        DeviceSecondTypeListActivity models = next(types, DeviceSecondTypeListActivity.class);
        ((PullToRefreshListView) models.findViewById(R.id.usercenter_mydevice_listview)).getRefreshableView().performItemClick(null, 1, 1);
        DeviceBindTypeActivity bindTypes = next(models, DeviceBindTypeActivity.class);
        bindTypes.findViewById(R.id.rl_qr_scan).performClick();
        DeviceQRBindActivity qr = next(bindTypes, DeviceQRBindActivity.class);

        // The scan result is handed straight to handleResult, so the binding runs without any
        // camera decoding.
        qr.handleResult(new Result("GW10-0001", null, null, BarcodeFormat.QR_CODE));
        confirmDialog(qr);
        StandIn.idleUntil(qr::isFinishing);
        // 1014 is the result code that a finished binding reports.
        assertEquals(1014, shadowOf(qr).getResultCode());
        // Goes from the innermost screen outward. Each screen receives its child's result and must
        // then finish with 1014 itself, so the whole chain closes back to My Devices.
        for (Activity[] pair : new Activity[][] {{bindTypes, qr}, {models, bindTypes}, {types, models}}) {
            shadowOf(pair[0]).receiveResult(pair[1].getIntent(), 1014, null);
            assertTrue(pair[0].isFinishing());
            assertEquals(1014, shadowOf(pair[0]).getResultCode());
        }

        // Resuming My Devices makes it reload, and it should now list the one gateway bound above.
        mine.pause().resume();
        ListView list = (ListView) mine.get().findViewById(R.id.lv_my_device);
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 1);
        SCBoundDeviceModel device = (SCBoundDeviceModel) list.getAdapter().getItem(0);
        assertEquals("GW-10", device.getDeviceModel());
        assertEquals("GW10-0001", device.getDeviceSn());
    }

    @Test
    public void scaleBoundOverBluetoothByItsSystemIdIsSavedAndOnTheServer() throws Exception {
        SCUserModel user = StandIn.login("13800014002");
        // Without the LE feature flag, the screen would not take the Bluetooth path.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // The service's real binder is returned for bindService, so the screen talks to a real
        // BluetoothLeService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        SCDeviceDetailModel scale = new SCDeviceDetailModel(null, "蓝牙体脂秤", "BMI-300", "2", "乐健", "m3", "1", "体脂秤", "1");
        Intent intent = new Intent().putExtra("device_detail_model_name", scale).putExtra("user_info", user);
        DeviceBLEBindActivity bind = Robolectric.buildActivity(DeviceBLEBindActivity.class, intent).setup().get();

        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The screen asked to enable Bluetooth while the adapter was off. The adapter is turned on
        // first, and the request is then answered with RESULT_OK.
        shadowOf(adapter).setEnabled(true);
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Runs the work the result posted to the main looper, which is what starts the LE scan.
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothDevice device = adapter.getRemoteDevice("C8:B2:1E:00:14:02");
        shadowOf(device).setName("QN-Scale 蓝牙体脂秤");
        // The single registered scan callback receives the named device with an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);

        // The scale: a device information service whose System ID holds its MAC, EUI-64 style.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService info = new BluetoothGattService(SCUUID.DEVICEINFO_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic systemId = new BluetoothGattCharacteristic(SCUUID.DEVICEINFO_SYSTEMID_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        systemId.setValue(new byte[] {0x02, 0x14, 0x00, (byte) 0xFE, (byte) 0xFF, 0x1E, (byte) 0xB2, (byte) 0xC8});
        info.addCharacteristic(systemId);
        // Adding the service makes it discoverable, and notifyConnection then fires the connection
        // callback so the screen can read the System ID.
        shadowOf(gatt).addDiscoverableService(info);
        shadowOf(gatt).notifyConnection(device.getAddress());

        confirmDialog(bind);
        StandIn.idleUntil(bind::isFinishing);
        assertEquals(1014, shadowOf(bind).getResultCode());
        // The scale's address must be stored locally under bleBMIDeviceInfo.
        assertEquals("C8:B2:1E:00:14:02", app.getSharedPreferences("bleBMIDeviceInfo", 0).getString("bleBMIDeviceInfoDeviceAddress", null));
        // The first bound device on the server is expected to carry the scale's MAC and its
        // advertised name.
        SCBoundDeviceModel onServer = (SCBoundDeviceModel) ((List<?>) StandIn.await(r -> api.getBoundDeviceData(user, r, STYLE_GETDATA.SERVERONLY)).result).get(0);
        assertEquals("C8:B2:1E:00:14:02", onServer.getDeviceMac());
        assertEquals("QN-Scale 蓝牙体脂秤", onServer.getDeviceName());
    }

    @Test
    public void withBluetoothAlreadyOnTheSearchStarts() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), Robolectric.setupService(BluetoothLeService.class).onBind(null));
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        SCDeviceDetailModel scale = new SCDeviceDetailModel(null, "蓝牙体脂秤", "BMI-300", "2", "乐健", "m3", "1", "体脂秤", "1");
        DeviceBLEBindActivity bind = Robolectric.buildActivity(DeviceBLEBindActivity.class,
                new Intent().putExtra("device_detail_model_name", scale)).setup().get();
        // Asked to enable Bluetooth that is on, the system answers at once.
        ShadowActivity.IntentForResult request = shadowOf(bind).getNextStartedActivityForResult();
        // The screen might not ask at all when Bluetooth is already on, so a request is only
        // answered if one was made.
        if (request != null) {
            shadowOf(bind).receiveResult(request.intent, Activity.RESULT_OK, null);
        }
        assertTrue(adapter.isEnabled());
        // Exactly one LE scan callback shows that the search started once.
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }
}
