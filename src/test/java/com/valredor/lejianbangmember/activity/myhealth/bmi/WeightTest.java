/*
 * Robolectric tests of the weight screens cover three routes: adding a record by hand, keeping a
 * reading taken offline until the network returns, and taking readings from a bound Bluetooth LE
 * scale through BluetoothLeService. Each test logs a member in, opens MyUserBmiActivity and drives
 * it. It then checks the outcome in up to three places: on the server (getBMIData with
 * SERVERONLY), in the user's local SCBMIModel rows, and among the values plotted on the weight
 * charts. setUp points the SDK at the StandIn server before every test, so the records uploaded in
 * one test are read back from that server.
 */
package com.valredor.lejianbangmember.activity.myhealth.bmi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.myhealth.ScanDeviceActivity;
import com.valredor.lejianbangmember.activity.myhealthservice.MyHealthServiceFragment;
import com.valredor.lejianbangmember.blemanage.BluetoothLeService;
import com.valredor.lejianbangmember.blemanage.SCBLEModel;
import com.valredor.lejianbangmember.blemanage.SCUUID;
import com.valredor.lejianbangmember.blemanage.bmi.BMIRecordModel;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBMIModelDao;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeightTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ValredorServerStandIn server;
    private SCSDKOpenAPI api;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the SDK instance taken on the next line already talks to this
        // server.
        server = StandIn.server(app);
        api = SCSDKOpenAPI.getInstance(app);
    }

    private List<SCBMIModel> onServer(SCUserModel user) throws Exception {
        // SERVERONLY makes the read skip local data, so a record found here has really been
        // uploaded.
        return (List<SCBMIModel>) StandIn.await(r -> api.getBMIData(user, r, STYLE_GETDATA.SERVERONLY, 1, 10)).result;
    }

    /**
     * Queries the local database directly by user id, so the upload status of stored readings can
     * be inspected without going through the SDK.
     */
    private List<SCBMIModel> stored(SCUserModel user) {
        return SCDBHelper.getmInstance(app).getmDaoSession().getSCBMIModelDao().queryBuilder()
                .where(SCBMIModelDao.Properties.UserId.eq(user.getUserId())).list();
    }

    /** The weight screen on a phone with Bluetooth LE, bound to the real service. */
    private MyUserBmiActivity weightScreen(SCUserModel user) {
        // Declares BLE support, since the screen only uses the scale service on a phone that has
        // the feature.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Binding to BluetoothLeService returns this instance's binder, so the activity and the
        // test share the same service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        return Robolectric.buildActivity(MyUserBmiActivity.class, new Intent().putExtra("user_info", user)).setup().get();
    }

    /**
     * Gathers the y values of the first data set on every chart page of the view pager, so a
     * weight is found whichever page shows it.
     */
    private static List<Float> charted(MyUserBmiActivity screen) {
        List<Float> weights = new ArrayList<>();
        ViewGroup pages = (ViewGroup) screen.findViewById(R.id.weight_viewpager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            for (Entry e : ((LineChart) pages.getChildAt(i)).getData().getDataSets().get(0).getYVals()) {
                weights.add(e.getVal());
            }
        }
        return weights;
    }

    @Test
    public void healthTabOpensTheWeightScreenWhereAnAddedRecordIsUploadedChartedAndListed() throws Exception {
        SCUserModel user = StandIn.login("13800015001");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyHealthServiceFragment.newInstance("mystaff", 0)).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        host.findViewById(R.id.btn_myhealth_weight).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The health tab passes the logged-in user to the weight screen as a serializable extra,
        // compared here by user id.
        assertEquals(user.getUserId(), ((SCUserModel) opened.getSerializableExtra("user_info")).getUserId());
        MyUserBmiActivity weight = Robolectric.buildActivity(MyUserBmiActivity.class, opened).setup().get();

        // The title's menu button opens the add screen for a result, taken from the
        // started-for-result record.
        weight.findViewById(R.id.btn_activity_title_layout_menu).performClick();
        AddBmiRecordActivity add = Robolectric.buildActivity(AddBmiRecordActivity.class,
                shadowOf(weight).getNextStartedActivityForResult().intent).setup().get();
        // Submits without entering anything. The asserts below expect the record to come out at 60
        // kg with BMI 20.8.
        add.findViewById(R.id.btn_activity_title_layout_menu).performClick();
        // The add screen finishes only after saving, so upload checks start after that.
        StandIn.idleUntil(add::isFinishing);
        assertEquals("20.8", onServer(user).get(0).getBmi());
        // The weight screen picks up the new record and charts it without being reopened.
        StandIn.idleUntil(() -> charted(weight).contains(60f));

        weight.findViewById(R.id.health_record_bmi_weight_record_change_chart_imagebutton).performClick();
        BmiHistoryListActivity history = Robolectric.buildActivity(BmiHistoryListActivity.class,
                shadowOf(weight).getNextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.myhealth_listview);
        // The adapter is set only after the history loads, so a null adapter means still loading.
        StandIn.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        // History rows read as weight, two spaces, then "BMI" and the value, e.g. "60kg  BMI
        // 20.8".
        assertEquals("60kg  BMI 20.8", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void aReadingTakenOfflineIsKeptAndUploadedWhenTheNetworkIsBack() throws Exception {
        SCUserModel user = StandIn.login("13800015002");
        MyUserBmiActivity weight = weightScreen(user);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored to bring the phone back online.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Having no active network is how the screen sees being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Builds the same model the BLE service broadcasts, with a completed weight reading of
        // 72.5.
        BMIRecordModel reading = new BMIRecordModel();
        reading.setWeight("72.5");
        reading.setWeightTestResult(true);
        SCBLEModel model = new SCBLEModel();
        model.setBmiRecordModel(reading);
        Intent data = new Intent("com.valredor.bluetooth.le.ACTION_DATA_AVAILABLEWRITE").putExtra("com.valredor.bluetooth.le.EXTRA_DATA", model);
        // The same reading from another app on the phone is not taken.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // The broadcast is sent from another package's context. The empty store after idling shows
        // the screen didn't act on it.
        app.createPackageContext(other.packageName, 0).sendBroadcast(data);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored(user).isEmpty());
        app.sendBroadcast(data);
        shadowOf(Looper.getMainLooper()).idle();
        // Stored offline with upload status 0 until a network is available.
        assertEquals(0, stored(user).get(0).getUploadStatus());
        assertEquals("72.5", stored(user).get(0).getWeight());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The connectivity broadcast is what the screen is expected to react to by uploading
        // pending readings.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
        // Advances the main looper clock by five seconds so delayed upload work gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Still exactly one row, now with status 1, so the upload updated the reading instead of
        // adding a copy.
        StandIn.idleUntil(() -> stored(user).size() == 1 && stored(user).get(0).getUploadStatus() == 1);
        assertEquals("72.5", onServer(user).get(0).getWeight());
    }

    @Test
    public void theBoundScaleIsConnectedAndItsReadingBecomesAWeightRecord() throws Exception {
        SCUserModel user = StandIn.login("13800015003");
        // The height, age and sex set here are the values the screen writes back to the scale,
        // checked against the written bytes below.
        user.setHeight("180");
        user.setAge("40");
        user.setGender("1");
        String address = "C8:B2:1E:00:15:03";
        // A saved name and address make the screen treat this scale as already bound, which is why
        // the button reads "切换设备".
        app.getSharedPreferences("bleBMIDeviceInfo", 0).edit().putString("bleBMIDeviceInfoDeviceName", "QN-Scale")
                .putString("bleBMIDeviceInfoDeviceAddress", address).commit();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter must be enabled for the screen to start scanning on its own.
        shadowOf(adapter).setEnabled(true);
        MyUserBmiActivity weight = weightScreen(user);
        shadowOf(Looper.getMainLooper()).idle();
        TextView bind = (TextView) weight.findViewById(R.id.bmi_ble_bind_btn);
        assertEquals("切换设备", bind.getText().toString());

        // The change-device button lists the bound scale and scans; seeing it connects.
        bind.performClick();
        Intent list = shadowOf(weight).getNextStartedActivityForResult().intent;
        // The scan list is told which scale is current through the CURRENT_DEVICEADDRESS extra.
        assertEquals(address, list.getStringExtra(ScanDeviceActivity.CURRENT_DEVICEADDRESS));
        BluetoothDevice scale = adapter.getRemoteDevice(address);
        shadowOf(scale).setName("QN-Scale");
        // Delivers a scan result for the bound address to the single LE scan callback. Seeing the
        // bound scale is what makes the screen connect.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -60, new byte[0]);

        // The connection attempt leaves a GATT object on the device, and the test drives the rest
        // through it.
        BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
        // Builds the service discovery will find: an indicating characteristic that sends readings
        // and a writable one that takes replies.
        BluetoothGattService feb3 = new BluetoothGattService(SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FEB3, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic fed6 = new BluetoothGattCharacteristic(SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FED6,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        // 00002902-0000-1000-8000-00805f9b34fb is the standard Bluetooth client characteristic
        // configuration descriptor, written by a client to turn on indications.
        fed6.addDescriptor(new BluetoothGattDescriptor(java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        feb3.addCharacteristic(fed6);
        feb3.addCharacteristic(new BluetoothGattCharacteristic(SCUUID.BLE_VALREDOR_YOLANDA_WEIGHT_SERVICE_UUID_FED5,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(feb3);
        // Reporting the connection lets the service go on to discover the services added above.
        shadowOf(gatt).notifyConnection(address);
        shadowOf(Looper.getMainLooper()).idle();
        // After connecting, the scale's address is still the one saved as the bound device.
        assertEquals(address, weight.getSharedPreferences("bleBMIDeviceInfo", 0).getString("bleBMIDeviceInfoDeviceAddress", null));
        // Picking the connected scale again keeps it, and the list can be opened again.
        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, list).setup().get();
        ((ListView) scan.findViewById(R.id.myhealth_listview)).performItemClick(null, 0, 0);
        // Feeds the scan screen's result back to the weight screen as it would arrive in
        // onActivityResult.
        shadowOf(weight).receiveResult(list, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        bind.performClick();
        // Picking the connected scale doesn't block the button, which still opens the scan list.
        assertEquals(ScanDeviceActivity.class.getName(), shadowOf(weight).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Scale information (weights in hundredths), answered with the user's height, age and sex.
        indicate(gatt, fed6, 0x02, 0x00, 0x0B, 0x12, 0x0B, 0x15, 0, 0, 0, 0, 0, 0, 0, 1);
        assertArrayEquals(new byte[] {0x02, 0x00, 0x09, 0x13, 0x09, 0x15, 0x01, 0x10, (byte) 180, 40, 1, 0x1F},
                shadowOf(gatt).getLatestWrittenBytes());
        // A live weight of 71.00 kg, then the final 72.50 kg (0x1C52).
        indicate(gatt, fed6, 0x02, 0x00, 0x12, 0x10, 0x12, 0x15, 0x1B, (byte) 0xBC, 0, 0, 0, 0, 0, 0, 0);
        assertEquals("体重:71.0", ((TextView) weight.findViewById(R.id.bmi_ble_weight_tv)).getText().toString());
        indicate(gatt, fed6, 0x02, 0x00, 0x12, 0x10, 0x12, 0x15, 0x1C, 0x52, 1, 0, 0, 0, 0, 0x01, 0x2C, 0x02, 0x1C, 0, 0, 0);
        // Polling waits until the final reading is stored once and marked uploaded.
        StandIn.idleUntil(() -> stored(user).size() == 1 && stored(user).get(0).getUploadStatus() == 1);
        SCBMIModel record = onServer(user).get(0);
        assertEquals("72.5", record.getWeight());
        // This matches weight over height squared: 72.5 / 1.8² ≈ 22.38, shown to one decimal as
        // 22.4.
        assertEquals("22.4", record.getBmi());
        assertTrue(charted(weight).contains(72.5f));
    }

    /**
     * Narrows each int to a byte, so values above 127 wrap into Java's negative byte range. It
     * then sets the value and calls the GATT callback as if the scale had indicated it, and idles
     * so the screen handles it before returning.
     */
    private static void indicate(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        ch.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch, value);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
