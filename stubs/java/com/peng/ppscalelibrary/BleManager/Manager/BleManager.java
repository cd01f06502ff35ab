// Stand-in for the LF scale library's BLE manager (a device is not rebuilt): a search "finds" the
// stand-in scales listed in a data file, connects to the first one (of the bound devices, when a
// list is given) and sends its next weighing from the file, settling in three steps.
// The data file is the path in the system property "ppscale.data", else ppscale_data.txt in the
// app's files directory. One weighing a line: mac,name,weightKg,impedanceOhm ('#' starts a
// comment). Each search sends the next unsent line of the scale found; when none is left the
// scale connects and weighs nothing.
package com.peng.ppscalelibrary.BleManager.Manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {

    public static final String DATA_FILE_PROPERTY = "ppscale.data";
    private static final String TAG = "ppscale";
    private static BleManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> sentByMac = new HashMap<>();
    private BleDeviceModel connected;
    private ScaleDataListener listener;

    private BleManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleManager(context);
        }
        return instance;
    }

    /** boundDevices null or empty: any scale. Reports on the main thread. */
    public void searchDevice(List<BleDeviceModel> boundDevices, final ScaleDataListener listener) {
        stopSearch();
        this.listener = listener;
        List<String[]> lines = readDataFile();
        String[] first = null;
        for (String[] line : lines) {
            if (isBound(line[0], boundDevices)) {
                first = line;
                break;
            }
        }
        if (first == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.connectState(false, null);
                }
            });
            return;
        }
        final BleDeviceModel device = new BleDeviceModel(first[0], first[1]);
        String[] reading = null;
        int index = sentByMac.containsKey(device.getDeviceMac()) ? sentByMac.get(device.getDeviceMac()) : 0;
        int seen = 0;
        for (String[] line : lines) {
            if (line[0].equalsIgnoreCase(device.getDeviceMac()) && seen++ == index) {
                reading = line;
                break;
            }
        }
        connected = device;
        post(new Runnable() {
            @Override
            public void run() {
                listener.connectState(true, device);
            }
        });
        if (reading == null) {
            return;
        }
        sentByMac.put(device.getDeviceMac(), index + 1);
        final double weight = Double.parseDouble(reading[2]);
        final int impedance = Integer.parseInt(reading[3]);
        for (final double part : new double[]{0.5, 0.8, 0.95}) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.progressData(new LFPeopleGeneral(Math.round(weight * part * 10) / 10.0, 0));
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.lockedData(new LFPeopleGeneral(weight, impedance), device);
            }
        });
    }

    /** Drops what a search has not reported yet. */
    public void stopSearch() {
        handler.removeCallbacksAndMessages(null);
    }

    public void disconnect() {
        stopSearch();
        final BleDeviceModel device = connected;
        final ScaleDataListener l = listener;
        connected = null;
        if (device != null && l != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.connectState(false, device);
                }
            });
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    private static boolean isBound(String mac, List<BleDeviceModel> boundDevices) {
        if (boundDevices == null || boundDevices.isEmpty()) return true;
        for (BleDeviceModel d : boundDevices) {
            if (d != null && mac.equalsIgnoreCase(d.getDeviceMac())) return true;
        }
        return false;
    }

    /** Each line as {mac, name, weightKg, impedance}; a missing file gives none. */
    private List<String[]> readDataFile() {
        String path = System.getProperty(DATA_FILE_PROPERTY);
        File file = path != null ? new File(path) : new File(context.getFilesDir(), "ppscale_data.txt");
        List<String[]> lines = new ArrayList<>();
        if (!file.isFile()) {
            Log.i(TAG, "no scale data file at " + file);
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int hash = line.indexOf('#');
                if (hash >= 0) line = line.substring(0, hash);
                String[] parts = line.trim().split("\\s*,\\s*");
                if (parts.length != 4) continue;
                try {
                    Double.parseDouble(parts[2]);
                    Integer.parseInt(parts[3]);
                    lines.add(parts);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "skipped line: " + line);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
        }
        return lines;
    }
}
