/*
 * Keeps one BluetoothGatt client for bound clients, reports connection, discovery and data events
 * as broadcasts, and serialises reads and descriptor writes. Clients call initialize, then
 * connect. A successful connection starts service discovery, after which clients fetch services,
 * read characteristics or switch indications. Each queued request goes out only once the one
 * before it is answered in the GATT callback, which calls next. Notifications are parsed into
 * scale readings only when the two static flags say such a measurement is running.
 */
package com.valredor.lejianbangmember.blemanage;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.valredor.lejianbangmember.blemanage.bmi.SCBMIAnalysis;
import com.valredor.lejianbangmember.blemanage.device.DeviceModel;
import com.valredor.lejianbangmember.common.Constants;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Holds the one GATT connection to a device for the screens bound to it. It discovers the services
 * once connected and reports each step as a com.valredor.bluetooth.le.* broadcast, with an
 * SCBLEModel under EXTRA_DATA where there is something to hand on. Reads and descriptor writes go
 * through a queue, because GATT runs one request at a time.
 */
public class BluetoothLeService extends Service {

    /**
     * Why the clients bind: 0 to measure, 1 to bind a device (Constants.BLE_OPEN_MEASUER, BLE_OPEN_BIND).
     */
    public static int bleOpenPurposeType;

    /**
     * Whose readings are parsed: 1 glucose, 2 blood pressure, 3 weight (Constants.BLE_VALREDOR_TYPE_*).
     */
    public static int bleAnalysisType;

    /**
     * Each broadcast action is this prefix plus a name, for example
     * com.valredor.bluetooth.le.ACTION_GATT_CONNECTED.
     */
    private static final String ACTION = "com.valredor.bluetooth.le.";

    private static final String EXTRA_DATA = "com.valredor.bluetooth.le.EXTRA_DATA";

    /**
     * The standard Client Characteristic Configuration descriptor, whose value tells the device
     * whether to send notifications or indications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();

    private BluetoothAdapter mBluetoothAdapter;

    private BluetoothGatt mBluetoothGatt;

    /**
     * The address the current client was made for; connect compares against it to choose between
     * reconnecting and replacing.
     */
    private String mBluetoothDeviceAddress;

    /** Characteristics to read and descriptors to write; the head is the request in flight. */
    private final LinkedList<Object> mQueue = new LinkedList<Object>();

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Must succeed before connect, which refuses every address while the adapter is null.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * The device already known (the same scan result again, or a reconnect after a drop) reuses its
     * GATT client; another device replaces it.
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        // The old client is closed first, so only one client, with one set of callbacks, is ever
        // live.
        close();
        // autoConnect false asks for a direct connection attempt; the answer arrives in
        // onConnectionStateChange.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return mBluetoothGatt != null;
    }

    /**
     * Leaves the client in place, so connect with the same address can reuse it; close is what
     * releases it.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            // Cleared so that the next connect builds a new client, even for the same address.
            mBluetoothGatt = null;
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
    }

    /** The value comes back as ACTION_DATA_AVAILABLEREAD. */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        enqueue(characteristic);
    }

    /** Turns the characteristic's indications on or off, at the device too. */
    public void setCharacteristicIndication(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            // Disabling writes the value that clears both the notification bit and the indication
            // bit.
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            enqueue(descriptor);
        }
    }

    /**
     * Drops every waiting request, including the one in flight.
     */
    public synchronized void clearQueue() {
        mQueue.clear();
    }

    private synchronized void enqueue(Object request) {
        mQueue.add(request);
        // Only a request that finds the queue empty is sent here; later ones wait for next after
        // each answer. Example: for reads A then B, A goes out at once and B only after A's read
        // callback.
        if (mQueue.size() == 1) {
            sendFirst();
        }
    }

    /** Called when the request at the head is answered: the next one goes out. */
    private synchronized void next() {
        mQueue.poll();
        if (!mQueue.isEmpty()) {
            sendFirst();
        }
    }

    /**
     * Runs inside the synchronized enqueue or next, so the head cannot change while it is being
     * sent; a descriptor at the head is written, and anything else is read as a characteristic.
     */
    private void sendFirst() {
        Object request = mQueue.peek();
        boolean sent = mBluetoothGatt != null && (request instanceof BluetoothGattDescriptor
                ? mBluetoothGatt.writeDescriptor((BluetoothGattDescriptor) request)
                : mBluetoothGatt.readCharacteristic((BluetoothGattCharacteristic) request));
        // A request that cannot go out gets no answer, so it must not hold up the rest.
        if (!sent) {
            next();
        }
    }

    private void broadcastUpdate(String action, SCBLEModel model) {
        Intent intent = new Intent(ACTION + action);
        if (model != null) {
            intent.putExtra(EXTRA_DATA, model);
        }
        sendBroadcast(intent);
    }

    /**
     * The System ID holds the 24-bit OUI in its top three bytes and the device's own part in the
     * bottom three, least significant byte first; in MAC order that is bytes 7 6 5 2 1 0.
     */
    private static String macOf(byte[] systemId) {
        if (systemId == null || systemId.length != 8) {
            return null;
        }
        // Example: System ID bytes 10 11 12 13 14 15 16 17 in hex give 17:16:15:12:11:10.
        // Formatter prints a negative byte as its unsigned two-digit value, so 0xFF stays FF.
        return String.format("%02X:%02X:%02X:%02X:%02X:%02X", systemId[7], systemId[6], systemId[5],
                systemId[2], systemId[1], systemId[0]);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate("ACTION_GATT_CONNECTED", null);
                // Discovery starts right away; clients learn that it finished from
                // ACTION_GATT_SERVICES_DISCOVERED.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The client is kept after a drop, so connect with the same address reconnects it.
                broadcastUpdate("ACTION_GATT_DISCONNECTED", null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery sends nothing, so clients see only the earlier connected
            // broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate("ACTION_GATT_SERVICES_DISCOVERED", null);
            }
        }

        /** While a screen measures with a scale, its notifications are its readings. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // In any other mode, or for another device kind, the notification is dropped.
            if (bleOpenPurposeType == Constants.BLE_OPEN_MEASUER && bleAnalysisType == Constants.BLE_VALREDOR_TYPE_BMI) {
                SCBLEModel model = new SCBLEModel();
                model.setBmiRecordModel(SCBMIAnalysis.getInstance().bmiResultManage(gatt, characteristic));
                broadcastUpdate("ACTION_DATA_AVAILABLEWRITE", model);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                SCBLEModel model = new SCBLEModel();
                // Only the System ID characteristic yields a DeviceModel. Any other successful
                // read is broadcast with an empty model, and so is a System ID that is not 8 bytes
                // long.
                String mac = SCUUID.DEVICEINFO_SYSTEMID_CHARACTERISTIC_UUID.equals(characteristic.getUuid())
                        ? macOf(characteristic.getValue()) : null;
                if (mac != null) {
                    model.setDeviceModel(new DeviceModel(mac));
                }
                broadcastUpdate("ACTION_DATA_AVAILABLEREAD", model);
            }
            // Called whatever the status, so a failed read still lets the queue move on.
            next();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Sent whatever the status, and followed by next just as a read is.
            broadcastUpdate("ACTION_DATA_DESCRIPTORWRITE", null);
            next();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Characteristic writes do not go through the queue, so this answer does not call
            // next.
            broadcastUpdate("ACTION_DATA_CHARACTERISTICWRITE", null);
        }
    };
}
