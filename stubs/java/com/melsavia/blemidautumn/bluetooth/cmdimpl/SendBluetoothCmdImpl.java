// Stand-in for the vendor BLE SDK: the command builder of the bands and scale that share one frame
// (SDK types 1 Iwown, 2 MTK, 4 S2): [0x20 read | 0x21 write, 0, data type, payload length, payload].
// A device answers a read with [0x22, packet index, data type, length, payload], the layouts of
// bluetooth.model and the parsers. Commands a device family lacks give null, which the write queue
// drops; commands whose answer the caller ignores queue their own write.
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

import android.content.Context;

import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.utils.ByteUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;

public class SendBluetoothCmdImpl {
    public static final int READ = 0x20;
    public static final int WRITE = 0x21;
    public static final int ANSWER = 0x22;

    /** Data types of writes that have no answer. */
    public static final int TYPE_HEART_BEAT = 2;
    public static final int TYPE_UNBIND = 3;
    public static final int TYPE_WEATHER = 20;
    public static final int TYPE_SHAKE_MODE = 24;
    public static final int TYPE_CLEAR_SPORT = 27;
    public static final int TYPE_GNSS = 56;

    private static SendBluetoothCmdImpl instance;

    public static SendBluetoothCmdImpl getInstance() {
        if (instance == null) instance = new SendBluetoothCmdImpl();
        return instance;
    }

    public static byte[] frame(int head, int type, byte... payload) {
        byte[] out = new byte[4 + payload.length];
        out[0] = (byte) head;
        out[2] = (byte) type;
        out[3] = (byte) payload.length;
        System.arraycopy(payload, 0, out, 4, payload.length);
        return out;
    }

    /** year-2000, month-1, day-1, hour, minute, second of the phone's clock. */
    protected static byte[] now() {
        Calendar c = Calendar.getInstance();
        return new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) c.get(Calendar.MONTH),
                (byte) (c.get(Calendar.DAY_OF_MONTH) - 1), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    protected static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int o = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, o, p.length);
            o += p.length;
        }
        return out;
    }

    /** A read of any data type: 8 what is stored, 40 detail, 41 daily totals, 81 and 83 heart, 96 and 97 MTK health. */
    public byte[] readData(int type) {
        return frame(READ, type);
    }

    public byte[] getFirmwareInformation() {
        return frame(READ, 0);
    }

    public byte[] getBattery() {
        return frame(READ, 1);
    }

    public byte[] setTime() {
        return frame(WRITE, 17, now());
    }

    public byte[] getTime() {
        return frame(READ, 17);
    }

    public byte[] getBle() {
        return frame(READ, 19);
    }

    public byte[] setWristBandBle(int a, int b, int c, int d, int e, int f) {
        return frame(WRITE, 19, concat(ByteUtil.intToBytes(a, 2), ByteUtil.intToBytes(b, 2),
                ByteUtil.intToBytes(c, 2), ByteUtil.intToBytes(d, 2), ByteUtil.intToBytes(e, 2),
                ByteUtil.intToBytes(f, 2)));
    }

    public byte[] getSportType() {
        return frame(READ, 26);
    }

    public byte[] setHeartRateParams(int low, int high, int enable) {
        return frame(WRITE, 36, (byte) low, (byte) high, (byte) enable);
    }

    public byte[] setUserProfile(int height, int weight, boolean male, int age, int targetStep) {
        return frame(WRITE, 33, concat(new byte[]{(byte) height, (byte) weight, (byte) (male ? 1 : 0),
                (byte) age}, ByteUtil.intToBytes(targetStep, 4)));
    }

    public byte[] setUnbind() {
        return frame(WRITE, TYPE_UNBIND);
    }

    public byte[] setHeartBeat(int value) {
        return frame(WRITE, TYPE_HEART_BEAT, (byte) value);
    }

    public void clearAllSport(Context context) {
        BackgroundThreadManager.getInstance().addWriteData(context, frame(WRITE, TYPE_CLEAR_SPORT));
    }

    /** The day (0 every day, 1-6 a weekday), then [goal low, goal high, sport type] triples. */
    public byte[] setSportGole(ArrayList<Byte> list) {
        byte[] payload = new byte[list.size()];
        for (int i = 0; i < payload.length; i++) payload[i] = list.get(i);
        return frame(WRITE, 28, payload);
    }

    /** How the band vibrates for one kind of reminder: the kind, the vibration mode, how many times. */
    public byte[] setShakeMode(int kind, int mode, int times) {
        return frame(WRITE, TYPE_SHAKE_MODE, (byte) kind, (byte) mode, (byte) times);
    }

    public byte[] setWeather(int unit, int temp, int type, int reserved) {
        return frame(WRITE, TYPE_WEATHER, (byte) unit, (byte) temp, (byte) type, (byte) reserved);
    }

    /** Time zone in hours (signed), latitude and longitude x 1e6 (4 bytes each), altitude m (2). */
    public void writeGnssParams(int timeZone, String lat, String lon, int altitude) {
        byte[] payload = concat(new byte[]{(byte) timeZone},
                ByteUtil.intToBytes((int) Math.round(Double.parseDouble(lat) * 1e6), 4),
                ByteUtil.intToBytes((int) Math.round(Double.parseDouble(lon) * 1e6), 4),
                ByteUtil.intToBytes(altitude, 2));
        BackgroundThreadManager.getInstance().addWriteData(null, frame(WRITE, TYPE_GNSS, payload));
    }

    public void closeAlarm(int index, Context context) {
        BackgroundThreadManager.getInstance().addWriteData(context,
                frame(WRITE, 21, (byte) index, (byte) 0, (byte) 0, (byte) 0));
    }

    public void writeAlarmClock(Context context, int index, int weekly, int hour, int minute, String name) {
        byte[] text = name == null ? new byte[0] : name.getBytes(Charset.forName("UTF-8"));
        BackgroundThreadManager.getInstance().addWriteData(context, frame(WRITE, 21,
                concat(new byte[]{(byte) index, (byte) (0x80 | (weekly & 0x7f)), (byte) hour, (byte) minute}, text)));
    }

    /**
     * Keeps a schedule on the band under index (data type 30, the layout of
     * MelsaviaAlarmClockScheduleHandler); the band answers with data type 29.
     */
    public void writeSchedule(Context context, int index, int year, int month, int day, int hour, int minute, String text) {
        byte[] t = text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
        BackgroundThreadManager.getInstance().addWriteData(context, frame(WRITE, 30, concat(new byte[]{(byte) index,
                (byte) (year - 2000), (byte) (month - 1), (byte) (day - 1), (byte) hour, (byte) minute}, t)));
    }

    /** Clears the band's schedule of that index: a schedule write whose date bytes are all 0xFF. */
    public void closeSchedule(int index, Context context) {
        BackgroundThreadManager.getInstance().addWriteData(context,
                frame(WRITE, 30, (byte) index, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1));
    }

    /**
     * The sedentary reminder (data type 23, the layout of SedentaryInfo): weekdays (bit 7 on, bits
     * 0-6 Monday to Sunday), start and end hour, interval in minutes, step threshold, then 1 to stay
     * quiet over lunch (12:00-14:00).
     */
    public byte[] setSedentary(int weekly, int startHour, int endHour, int interval, int threshold, boolean lunchBreak) {
        return frame(WRITE, 23, concat(new byte[]{(byte) weekly, (byte) startHour, (byte) endHour, (byte) interval},
                ByteUtil.intToBytes(threshold, 2), new byte[]{(byte) (lunchBreak ? 1 : 0)}));
    }

    /**
     * Firmware update (data type 50): [0, version] opens it, [1, piece] carries the image at most
     * FIRMWARE_PIECE bytes at a time, [2, image length (4 bytes)] ends it. A band that got the whole
     * image then runs the new version and reports it (data type 0).
     */
    public static final int FIRMWARE_PIECE = 200;

    public byte[] startFirmwareUpdate(String version) {
        return frame(WRITE, 50, concat(new byte[]{0}, version.getBytes(Charset.forName("UTF-8"))));
    }

    public byte[] writeFirmwarePiece(byte[] piece) {
        return frame(WRITE, 50, concat(new byte[]{1}, piece));
    }

    public byte[] endFirmwareUpdate(int length) {
        return frame(WRITE, 50, concat(new byte[]{2}, ByteUtil.intToBytes(length, 4)));
    }

    public byte[] getWeightStatistics() {
        return frame(READ, 35);
    }

    /** The scale answers with every stored weighing from seq on. */
    public byte[] getWeightDetail(int group, int seq) {
        return frame(READ, 36, concat(new byte[]{(byte) group}, ByteUtil.intToBytes(seq, 2)));
    }

    public byte[] getDeviceStateDate() {
        return frame(READ, 25);
    }

    // ZG commands: these bands have none of them.

    public byte[] getHardwareFeatures() {
        return null;
    }

    public void setStride(Context context, int walk, int run) {
    }

    public void setStepsTarget(Context context, int steps) {
    }

    public byte[] writeSportType(byte[] types) {
        return null;
    }

    public byte[] setTimeAndWeather(int type, int temp) {
        return null;
    }

    public byte[] setTimeAndWeather() {
        return null;
    }
}
