/*
 * Fills a single-choice list from three sources in order: the current device from the intent
 * extras, devices from a parcelable list extra, then devices broadcast while the screen is open.
 * addDevice keeps names and addresses in parallel lists aligned with the adapter's rows and drops
 * repeats by address. The receiver is registered at the end of setContentView and unregistered in
 * onDestroy.
 */
package com.valredor.lejianbangmember.activity.myhealth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The scales to measure with: the current one (checked) or those found before the list opened,
 * then each one the running scan reports by SCANDEVICE_ACTION. A tap ends the screen with
 * SCANDEVICE_RESULTCODE and the scale's name and address.
 */
public class ScanDeviceActivity extends TitleActivity {

    public static final String CURRENT_DEVICENAME = "current_device_name";
    public static final String CURRENT_DEVICEADDRESS = "current_device_address";
    public static final String CURRENT_LOCAL_SCAN_DEVICE = "current_local_scan_device";
    public static final String SCANDEVICE_ACTION = "com.valredor.broadcast.scandevice";
    public static final String SCANDEVICE_ACTION_DATANAME = "scan_device_name";
    public static final String SCANDEVICE_ACTION_DATAADDRESS = "scan_device_address";
    /**
     * Passed to setResult as the result code, so the caller has to check for this value rather
     * than RESULT_OK.
     */
    public static final int SCANDEVICE_RESULTCODE = 2002;

    private List<String> mNames = new ArrayList<String>();
    private List<String> mAddresses = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addDevice(intent.getStringExtra(SCANDEVICE_ACTION_DATANAME), intent.getStringExtra(SCANDEVICE_ACTION_DATAADDRESS));
        }
    };

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myhealth_list);
        ListView listView = (ListView) findViewById(R.id.myhealth_listview);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(mAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Only an address marks a current device; a name without an address is ignored.
        String current = getIntent().getStringExtra(CURRENT_DEVICEADDRESS);
        if (current != null) {
            addDevice(getIntent().getStringExtra(CURRENT_DEVICENAME), current);
            // Row 0 is checked because the current device is the first one added, and the lists
            // are empty until this point.
            listView.setItemChecked(0, true);
        }
        ArrayList<BluetoothDevice> found = getIntent().getParcelableArrayListExtra(CURRENT_LOCAL_SCAN_DEVICE);
        if (found != null) {
            for (BluetoothDevice device : found) {
                // A repeat of the current device is dropped by addDevice, so that device stays a
                // single checked row.
                addDevice(device.getName(), device.getAddress());
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the parallel lists, which match the adapter's rows because
                // only addDevice appends to all three.
                setResult(SCANDEVICE_RESULTCODE, new Intent().putExtra(SCANDEVICE_ACTION_DATANAME, mNames.get(position))
                        .putExtra(SCANDEVICE_ACTION_DATAADDRESS, mAddresses.get(position)));
                finish();
            }
        });
        registerReceiver(mScanReceiver, new IntentFilter(SCANDEVICE_ACTION));
    }

    private void addDevice(String name, String address) {
        // Repeats are found by the exact address string, so a device seen again under a new name
        // keeps its first name; a null address is likewise stored only once.
        if (!mAddresses.contains(address)) {
            mNames.add(name);
            mAddresses.add(address);
            // Each row shows the name on one line and the address on the next, so devices with
            // equal names can still be told apart.
            mAdapter.add(name + "\n" + address);
        }
    }

    @Override
    protected void setChangeTitleText() throws Exception {
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW);
        mTopTitleTextView.setText(R.string.ble_scan_device);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mScanReceiver);
        super.onDestroy();
    }
}
