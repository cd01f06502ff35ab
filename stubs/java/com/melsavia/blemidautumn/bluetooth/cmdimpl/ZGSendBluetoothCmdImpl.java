// Stand-in for the vendor BLE SDK: the ZG bands' command builder (SDK type 3). Frame: [command, kind,
// packet marker, payload length, payload]. Writes have the high bit of the command clear and are
// answered [command, 0, 0, 1, result code]; reads have it set and are answered under the same
// command with the result code in byte 4. Commands: 0x01 link mode, 0x02 time and weather, 0x03
// stride, 0x05 schedule, 0x06 sedentary, 0x07 step target, 0x08 user profile, 0x0B sport types;
// reads 0x81-0x8B as below and 0x8C battery (answered [0x8C, 0, 0, 2, result code, percent]).
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

import android.content.Context;

import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.utils.ByteUtil;

import java.nio.charset.Charset;
import java.util.Arrays;

public class ZGSendBluetoothCmdImpl extends SendBluetoothCmdImpl {
    private static ZGSendBluetoothCmdImpl instance;

    public static ZGSendBluetoothCmdImpl getInstance() {
        if (instance == null) instance = new ZGSendBluetoothCmdImpl();
        return instance;
    }

    private static byte[] zg(int cmd, byte... payload) {
        return frame(cmd, 0, payload);
    }

    /** Asks for the Android link mode (3). */
    public byte[] setConnectMode() {
        return zg(0x01, (byte) 0x03);
    }

    public byte[] queryConnectMode() {
        return zg(0x81);
    }

    /** Answered by the three packets of 0x85 (DeviceSetting). */
    @Override
    public byte[] getFirmwareInformation() {
        return zg(0x85);
    }

    @Override
    public byte[] readData(int kind) {
        return kind == 0x88 ? zg(0x88) : zg(0x89, (byte) kind);
    }

    @Override
    public byte[] getHardwareFeatures() {
        return zg(0x86);
    }

    @Override
    public byte[] setTime() {
        return setTimeAndWeather();
    }

    @Override
    public byte[] getTime() {
        return zg(0x82);
    }

    /** Time, weather type and temperature. */
    @Override
    public byte[] setTimeAndWeather(int type, int temp) {
        return zg(0x02, concat(now(), new byte[]{(byte) type, (byte) temp}));
    }

    /** Time with no weather (type 0xFF). */
    @Override
    public byte[] setTimeAndWeather() {
        return setTimeAndWeather(0xFF, 0);
    }

    @Override
    public void setStride(Context context, int walk, int run) {
        BackgroundThreadManager.getInstance().addWriteData(context, zg(0x03, (byte) walk, (byte) run));
    }

    @Override
    public void setStepsTarget(Context context, int steps) {
        BackgroundThreadManager.getInstance().addWriteData(context, zg(0x07, ByteUtil.intToBytes(steps, 4)));
    }

    @Override
    public byte[] getSportType() {
        return zg(0x8B);
    }

    @Override
    public byte[] writeSportType(byte[] types) {
        return zg(0x0B, types);
    }

    @Override
    public byte[] getBattery() {
        return zg(0x8C);
    }

    /** The profile, in the payload of data type 33: height, weight, 1 male, age, step target (4). */
    @Override
    public byte[] setUserProfile(int height, int weight, boolean male, int age, int targetStep) {
        byte[] f = super.setUserProfile(height, weight, male, age, targetStep);
        return zg(0x08, Arrays.copyOfRange(f, 4, f.length));
    }

    /** A ZG band takes the weather with the time; the unit is the app's. */
    @Override
    public byte[] setWeather(int unit, int temp, int type, int reserved) {
        return setTimeAndWeather(type, temp);
    }

    /** A schedule: index, year-2000, month-1, day-1, hour, minute, the text in UTF-8. */
    @Override
    public void writeSchedule(Context context, int index, int year, int month, int day, int hour, int minute, String text) {
        byte[] t = text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
        BackgroundThreadManager.getInstance().addWriteData(context, zg(0x05, concat(new byte[]{(byte) index,
                (byte) (year - 2000), (byte) (month - 1), (byte) (day - 1), (byte) hour, (byte) minute}, t)));
    }

    /** Clears the schedule of that index: a schedule whose date and time bytes are all 0xFF. */
    @Override
    public void closeSchedule(int index, Context context) {
        BackgroundThreadManager.getInstance().addWriteData(context,
                zg(0x05, (byte) index, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1));
    }

    /** The sedentary reminder, in the payload of data type 23 (SedentaryInfo). */
    @Override
    public byte[] setSedentary(int weekly, int startHour, int endHour, int interval, int threshold, boolean lunchBreak) {
        byte[] f = super.setSedentary(weekly, startHour, endHour, interval, threshold, lunchBreak);
        return zg(0x06, Arrays.copyOfRange(f, 4, f.length));
    }

    // Commands ZG bands lack (others of theirs go through ZGBaseUtils in the app).

    @Override
    public byte[] setUnbind() {
        return null;
    }

    @Override
    public byte[] getBle() {
        return null;
    }

    @Override
    public byte[] setHeartBeat(int value) {
        return null;
    }

    @Override
    public byte[] setHeartRateParams(int low, int high, int enable) {
        return null;
    }

    @Override
    public byte[] setWristBandBle(int a, int b, int c, int d, int e, int f) {
        return null;
    }

    @Override
    public byte[] setShakeMode(int kind, int mode, int times) {
        return null;
    }

    @Override
    public byte[] startFirmwareUpdate(String version) {
        return null;
    }

    @Override
    public byte[] writeFirmwarePiece(byte[] piece) {
        return null;
    }

    @Override
    public byte[] endFirmwareUpdate(int length) {
        return null;
    }
}
