// Stand-in for the vendor BLE SDK: a band or scale in range, read from the data file that the
// system property melsavia.ble.devices names (JSON; stubs/ble/devices-example.json shows the
// form). It answers the frames the app writes in the layouts of cmdimpl.SendBluetoothCmdImpl (SDK
// types 1, 2, 4) or ZGSendBluetoothCmdImpl (type 3), from its records, and keeps what it is sent.
// A day's date is "yyyy-MM-dd" or a count of days from today ("0" today, "-1" yesterday). An MTK band
// (type 2) sends its records as 0x61 minutes (minuteRecords) and its version in four parts.
package com.melsavia.blemidautumn.bluetooth.impl;

import com.google.gson.Gson;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.SendBluetoothCmdImpl;
import com.melsavia.blemidautumn.utils.ByteUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Simulates bands and a scale read from a JSON file. all() loads them keyed by upper-case address.
 * onWrite cuts the incoming bytes into frames by their byte-3 length, and answer or answerZG turns
 * each frame into reply frames built from the file's days and weights, while keep records what
 * writes set. The transient fields hold what a device was sent; Gson skips them, so initKept
 * creates them when the file is loaded.
 */
public class StandInDevice {
    public static final String DATA_FILE_PROPERTY = "melsavia.ble.devices";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, StandInDevice> devices = new LinkedHashMap<>();
    private static String loadedFile;

    // From the data file.
    String name;
    String address;
    int rssi = -60;
    int sdkType = 1;
    String model = "";
    String firmware = "1.0.0";
    int battery = 100;
    int unit;
    int maxSportTypes;
    int[] sportTypes = new int[0];
    List<Day> days = new ArrayList<>();
    List<Weight> weights = new ArrayList<>();
    List<Weight> live = new ArrayList<>();

    static class Day {
        String date;
        List<Walk> walk = new ArrayList<>();
        List<Sport> sports = new ArrayList<>();
        List<Sleep> sleep = new ArrayList<>();
        List<HeartHour> heart = new ArrayList<>();
    }

    static class Walk {
        int hour;
        int steps;
        int distance;
        float calorie;
        int hrv;
    }

    static class Sport {
        int type;
        String start;
        String end;
        int steps;
        int distance;
        float calorie;
        List<Zone> zones = new ArrayList<>();
    }

    static class Zone {
        int minutes;
        float calorie;
        int hr;
    }

    static class Sleep {
        String start;
        List<Stage> stages = new ArrayList<>();
    }

    static class Stage {
        int type;
        int minutes;
        int hr;
    }

    static class HeartHour {
        int hour;
        int[] rates = new int[0];
    }

    static class Weight {
        String time;
        float weight;
        int impedance = -1;
        int heart;
    }

    static class DataFile {
        List<StandInDevice> devices = new ArrayList<>();
    }

    // What the device is sent.
    private transient String time;
    private transient int[] profile;
    private transient Map<Integer, List<int[]>> sportGoals;
    private transient int[] selectedSportTypes;
    private transient int[] weather;
    private transient Map<Integer, String> alarms;
    private transient Map<Integer, String> schedules;
    private transient String updatingTo;
    private transient java.io.ByteArrayOutputStream image;
    private transient Map<Integer, byte[]> written;
    private transient boolean unbound;
    private transient byte[] pending;

    private void initKept() {
        sportGoals = new TreeMap<>();
        alarms = new TreeMap<>();
        schedules = new TreeMap<>();
        written = new TreeMap<>();
        pending = new byte[0];
    }

    /** Forgets what the devices were sent: the data file is read again. */
    static synchronized void reset() {
        loadedFile = null;
    }

    /** The devices in range: those of the data file, read again when the property changes. */
    public static synchronized List<StandInDevice> all() {
        String file = System.getProperty(DATA_FILE_PROPERTY);
        if (file == null) {
            devices.clear();
        } else if (!file.equals(loadedFile)) {
            devices.clear();
            try (Reader reader = new InputStreamReader(new FileInputStream(file), UTF8)) {
                DataFile data = new Gson().fromJson(reader, DataFile.class);
                for (StandInDevice d : data.devices) {
                    d.initKept();
                    // Upper-casing the keys lets get() match an address in any case.
                    devices.put(d.address.toUpperCase(), d);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the BLE devices file " + file, e);
            }
        }
        // Remembering the file makes later calls reuse the loaded devices and what they were sent;
        // reset() clears it to force a reload.
        loadedFile = file;
        return new ArrayList<>(devices.values());
    }

    /** The device of that address, or null when none is in range. */
    public static synchronized StandInDevice get(String address) {
        all();
        return address == null ? null : devices.get(address.toUpperCase());
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    /** The clock the app set, "yyyy-MM-dd HH:mm:ss", or null. */
    public String getTime() {
        return time;
    }

    /** {height cm, weight kg, 1 male / 0 female, age, step target}, or null. */
    public int[] getProfile() {
        return profile;
    }

    /** By day (0 every day, 1-6 a weekday): {sport type, goal} pairs. */
    public Map<Integer, List<int[]>> getSportGoals() {
        return sportGoals;
    }

    /** The sport types a ZG band was told to show. */
    public int[] getSelectedSportTypes() {
        return selectedSportTypes;
    }

    /** {unit, temperature, weather type} of the last weather sent, or null. */
    public int[] getWeather() {
        return weather;
    }

    /** By index: "hh:mm weekly-mask name", or "off". */
    public Map<Integer, String> getAlarms() {
        return alarms;
    }

    /** By index: "yyyy-MM-dd hh:mm text". */
    public Map<Integer, String> getSchedules() {
        return schedules;
    }

    /** The payload of the last write of each data type (ZG: each command), e.g. 23 sedentary. */
    public byte[] getWritten(int type) {
        return written.get(type);
    }

    public String getFirmware() {
        return firmware;
    }

    public boolean isUnbound() {
        return unbound;
    }

    /** The advertising record: the complete local name field. */
    byte[] scanRecord() {
        byte[] n = name.getBytes(UTF8);
        byte[] out = new byte[n.length + 2];
        out[0] = (byte) (n.length + 1);
        out[1] = 0x09;
        System.arraycopy(n, 0, out, 2, n.length);
        return out;
    }

    void onConnect() {
        unbound = false;
        pending = new byte[0];
    }

    /**
     * Takes a written frame (or a piece of one: a frame is complete once its byte 3 length has
     * arrived) and gives the frames it answers with.
     */
    synchronized List<byte[]> onWrite(byte[] data) {
        List<byte[]> answers = new ArrayList<>();
        byte[] buf = new byte[pending.length + data.length];
        System.arraycopy(pending, 0, buf, 0, pending.length);
        System.arraycopy(data, 0, buf, pending.length, data.length);
        // Loops only while a whole frame is buffered. For example, a 6-byte write of a frame whose
        // length byte is 5 stays in pending until 3 more bytes arrive.
        while (buf.length >= 4 && buf.length >= 4 + (buf[3] & 0xff)) {
            int n = 4 + (buf[3] & 0xff);
            byte[] frame = Arrays.copyOf(buf, n);
            buf = Arrays.copyOfRange(buf, n, buf.length);
            if (sdkType == 3) {
                answerZG(frame, answers);
            } else {
                answer(frame, answers);
            }
        }
        pending = buf;
        return answers;
    }

    // ---- Iwown, MTK and S2 frames ----

    private static byte[] out(int type, int index, byte[] payload) {
        byte[] f = SendBluetoothCmdImpl.frame(SendBluetoothCmdImpl.ANSWER, type, payload);
        f[1] = (byte) index;
        return f;
    }

    private static byte[] cat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] o = new byte[n];
        int i = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, o, i, p.length);
            i += p.length;
        }
        return o;
    }

    private static byte[] le(int v, int n) {
        return ByteUtil.intToBytes(v, n);
    }

    /** year-2000, month-1, day-1 of a day's date, moved on by plus days. */
    private static byte[] date(String d, int plus) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (d.trim().matches("-?\\d+")) {
            plus += Integer.parseInt(d.trim());
        } else {
            String[] p = d.trim().split("[- :]");
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        }
        c.add(java.util.Calendar.DAY_OF_MONTH, plus);
        return new byte[]{(byte) (c.get(java.util.Calendar.YEAR) - 2000), (byte) c.get(java.util.Calendar.MONTH),
                (byte) (c.get(java.util.Calendar.DAY_OF_MONTH) - 1)};
    }

    private static byte[] date(String d) {
        return date(d, 0);
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private byte[] version() {
        String[] p = firmware.split("\\.");
        // Type 2 gives four version parts, the others three. Non-digits are stripped and missing
        // parts stay 0, so "1.0.3b" gives {1, 0, 3}.
        byte[] v = new byte[sdkType == 2 ? 4 : 3];
        for (int i = 0; i < v.length && i < p.length; i++) v[i] = (byte) Integer.parseInt(p[i].replaceAll("\\D", ""));
        return v;
    }

    private byte[] mac() {
        String[] p = address.split(":");
        byte[] m = new byte[6];
        // Reverses the address bytes: "01:02:03:04:05:06" gives {6, 5, 4, 3, 2, 1}.
        for (int i = 0; i < 6; i++) m[5 - i] = (byte) Integer.parseInt(p[i], 16);
        return m;
    }

    private static String clock(byte[] p, int o) {
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", (p[o] & 0xff) + 2000, (p[o + 1] & 0xff) + 1,
                (p[o + 2] & 0xff) + 1, p[o + 3] & 0xff, p[o + 4] & 0xff, p[o + 5] & 0xff);
    }

    private void answer(byte[] f, List<byte[]> answers) {
        int type = f[2] & 0xff;
        byte[] p = Arrays.copyOfRange(f, 4, f.length);
        if ((f[0] & 0xff) == SendBluetoothCmdImpl.WRITE) {
            keep(type, p);
            if (type == 30) {
                answers.add(out(29, 0, new byte[]{p[0], 0}));
            } else if (type == 50 && p[0] == 2 && updatingTo == null) {
                answer(SendBluetoothCmdImpl.frame(SendBluetoothCmdImpl.READ, 0), answers);
            }
            return;
        }
        switch (type) {
            case 0:
                answers.add(out(0, 0, cat(mac(), version(), new byte[]{0, 0}, model.getBytes(UTF8))));
                break;
            case 1:
                answers.add(out(1, 0, new byte[]{(byte) battery}));
                break;
            case 8:
                // A summary of stored data: each of types 40, 41, 81 and 83, each followed by its
                // record count in two bytes.
                answers.add(out(8, 0, cat(new byte[]{40}, le(detailRecords().size(), 2), new byte[]{41},
                        le(days.size(), 2), new byte[]{81}, le(heartDetailRecords().size(), 2),
                        new byte[]{83}, le(heartHourRecords().size(), 2))));
                break;
            case 17:
                answers.add(out(17, 0, time != null ? date6(time) : date6(null)));
                break;
            case 19:
                byte[] ble = written.get(19);
                // Reads of 19 and 23 echo the last write of that type, or zeros of the expected
                // length when none was made.
                answers.add(out(19, 0, ble != null ? ble : new byte[12]));
                break;
            case 23: {
                byte[] sedentary = written.get(23);
                answers.add(out(23, 0, sedentary != null ? sedentary : new byte[7]));
                break;
            }
            case 26: {
                byte[] t = new byte[sportTypes.length];
                for (int i = 0; i < t.length; i++) t[i] = (byte) sportTypes[i];
                answers.add(out(26, 0, cat(new byte[]{(byte) maxSportTypes}, t)));
                break;
            }
            case 40:
                addAll(answers, 40, detailRecords());
                break;
            case 41:
                for (int i = 0; i < days.size(); i++) {
                    Day d = days.get(i);
                    int steps = 0, distance = 0;
                    float cal = 0;
                    for (Walk w : d.walk) {
                        steps += w.steps;
                        distance += w.distance;
                        cal += w.calorie;
                    }
                    // Calories go out in tenths: 12.34 kcal becomes 123.
                    answers.add(out(41, i, cat(date(d.date), le(steps, 4), le(distance, 4),
                            le(Math.round(cal * 10), 4))));
                }
                break;
            case 81:
                addAll(answers, 81, heartDetailRecords());
                break;
            case 83:
                addAll(answers, 83, heartHourRecords());
                break;
            case 96:
                for (int i = 0; i < days.size(); i++) {
                    // Type 96 reuses bytes 4 to 18 of the matching type-41 answer: the date (3
                    // bytes), then steps, distance and calories (4 bytes each).
                    byte[] total = Arrays.copyOfRange(answersOf41(i), 4, 19);
                    answers.add(out(96, i, total));
                }
                break;
            case 97: {
                byte[] index = new byte[days.size() * 3];
                for (int i = 0; i < days.size(); i++) System.arraycopy(date(days.get(i).date), 0, index, 3 * i, 3);
                answers.add(out(97, 0, cat(new byte[]{0, (byte) days.size()}, index)));
                addAll(answers, 97, minuteRecords());
                break;
            }
            case 35:
                answers.add(out(35, 0, cat(le(0, 2), le(weights.size(), 2))));
                break;
            case 36: {
                // The start seq comes from payload bytes 1 and 2, after the group byte; a shorter
                // payload starts at 0.
                int from = p.length >= 3 ? ByteUtil.bytesToInt(new byte[]{p[1], p[2]}) : 0;
                for (int seq = from; seq < weights.size(); seq++) {
                    answers.add(out(36, seq, weighing(seq, weights.get(seq))));
                }
                break;
            }
            case 25:
                answers.add(out(25, 0, new byte[]{(byte) unit}));
                answers.add(out(1, 0, new byte[]{(byte) battery}));
                for (int i = 0; i < live.size(); i++) {
                    // Live weighings are numbered after the stored ones and sent as type 37 with
                    // the state answer.
                    answers.add(out(37, 0, weighing(weights.size() + i, live.get(i))));
                }
                break;
        }
    }

    private byte[] answersOf41(int i) {
        List<byte[]> one = new ArrayList<>();
        answer(SendBluetoothCmdImpl.frame(SendBluetoothCmdImpl.READ, 41), one);
        return one.get(i);
    }

    private static int averageHeart(Day d, int hour) {
        for (HeartHour h : d.heart) {
            if (h.hour != hour) continue;
            int sum = 0, n = 0;
            for (int r : h.rates) {
                if (r > 0) {
                    sum += r;
                    n++;
                }
            }
            // Zero rates count as gaps, so {70, 0, 80} averages 75.
            return n == 0 ? 0 : sum / n;
        }
        return 0;
    }

    private static void addAll(List<byte[]> answers, int type, List<byte[]> payloads) {
        for (int i = 0; i < payloads.size(); i++) answers.add(out(type, i, payloads.get(i)));
    }

    /** year-2000, month-1, day-1, hour, minute, second of "yyyy-MM-dd HH:mm:ss", or of now. */
    private static byte[] date6(String t) {
        if (t == null) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            t = String.format("%04d-%02d-%02d %02d:%02d:%02d", c.get(java.util.Calendar.YEAR),
                    c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH),
                    c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE),
                    c.get(java.util.Calendar.SECOND));
        }
        String[] p = t.trim().split("[- :]");
        return new byte[]{(byte) (Integer.parseInt(p[0]) - 2000), (byte) (Integer.parseInt(p[1]) - 1),
                (byte) (Integer.parseInt(p[2]) - 1), (byte) Integer.parseInt(p[3]),
                (byte) Integer.parseInt(p[4]), (byte) Integer.parseInt(p[5])};
    }

    /** The S2 weighing layout: seq, time, weight x10, unit, heart, impedance (0xFFFFFF none). */
    private byte[] weighing(int seq, Weight w) {
        String t = w.time != null ? w.time : null;
        return cat(le(seq, 2), date6(t), le(Math.round(w.weight * 10), 2), new byte[]{(byte) unit,
                (byte) w.heart}, w.impedance < 0 ? new byte[]{-1, -1, -1} : le(w.impedance, 3));
    }

    /** Data type 40: each day's walk hours (kind 0xff), sports (their type) and sleeps (0). */
    private List<byte[]> detailRecords() {
        List<byte[]> list = new ArrayList<>();
        for (Day d : days) {
            for (Walk w : d.walk) {
                // Each record starts with its running index across all days, so the numbering goes
                // on from walks to sports to sleeps.
                list.add(cat(le(list.size(), 2), date(d.date), new byte[]{-1, (byte) w.hour}, le(w.steps, 2),
                        le(w.distance, 2), le(Math.round(w.calorie * 10), 2)));
            }
            for (Sport s : d.sports) {
                list.add(cat(le(list.size(), 2), date(d.date), new byte[]{(byte) s.type}, le(minutes(s.start), 2),
                        le(minutes(s.end), 2), le(s.steps, 2), le(s.distance, 2), le(Math.round(s.calorie * 10), 2)));
            }
            for (Sleep s : d.sleep) {
                byte[] stages = new byte[s.stages.size() * 3];
                for (int i = 0; i < s.stages.size(); i++) {
                    stages[3 * i] = (byte) s.stages.get(i).type;
                    System.arraycopy(le(s.stages.get(i).minutes, 2), 0, stages, 3 * i + 1, 2);
                }
                list.add(cat(le(list.size(), 2), date(d.date), new byte[]{0}, le(minutes(s.start), 2),
                        new byte[]{(byte) s.stages.size()}, stages));
            }
        }
        return list;
    }

    /**
     * Data type 97 (MTK): each walk hour as a minute at its start (its steps, distance, calories, mean
     * heart rate and hrv); each minute of a sport (its share of the steps, distance and calories, the
     * heart rate of its zones taken in order, the sport type); and a night's stages as still minutes
     * at each stage's start and every 10 minutes in it, with the stage's hr, closed at the night's end.
     */
    private List<byte[]> minuteRecords() {
        List<byte[]> list = new ArrayList<>();
        for (Day d : days) {
            for (Walk w : d.walk) {
                list.add(minute(d.date, w.hour * 60, w.steps, averageHeart(d, w.hour), 0, w.distance, w.calorie, w.hrv));
            }
            for (Sport s : d.sports) {
                int from = minutes(s.start), n = minutes(s.end) - from;
                for (int i = 0; i < n; i++) {
                    int hr = 0, m = i;
                    for (Zone z : s.zones) {
                        // Takes the hr of the zone that holds minute i; minutes past the last zone
                        // keep hr 0.
                        if (m >= 0 && m < z.minutes) hr = z.hr;
                        m -= z.minutes;
                    }
                    // These integer shares add up exactly: 10 steps over 3 minutes give 3, 3 and
                    // 4.
                    list.add(minute(d.date, from + i, s.steps * (i + 1) / n - s.steps * i / n, hr, s.type,
                            s.distance * (i + 1) / n - s.distance * i / n, s.calorie / n, 0));
                }
            }
            for (Sleep s : d.sleep) {
                int at = minutes(s.start), hr = 0;
                for (Stage stage : s.stages) {
                    for (int i = 0; i < stage.minutes; i += 10) list.add(minute(d.date, at + i, 0, stage.hr, 0, 0, 0, 0));
                    at += stage.minutes;
                    hr = stage.hr;
                }
                list.add(minute(d.date, at, 0, hr, 0, 0, 0, 0));
            }
        }
        return list;
    }

    /** The HealthMinData layout; minute counts from the day's midnight and may run into the next days. */
    private static byte[] minute(String day, int minute, int steps, int heart, int sport, int distance, float calorie, int hrv) {
        // A minute count of 1500 lands on the next day at minute 60, through date(day, 1) and 1500
        // % 1440.
        return cat(new byte[]{1}, date(day, minute / 1440), le(minute % 1440, 2), le(steps, 2),
                new byte[]{(byte) heart, (byte) sport}, le(distance, 2), le(Math.round(calorie * 10), 2), new byte[]{(byte) hrv});
    }

    /** Data type 81: the heart-rate zones of each sport that has them. */
    private List<byte[]> heartDetailRecords() {
        List<byte[]> list = new ArrayList<>();
        for (Day d : days) {
            for (Sport s : d.sports) {
                if (s.zones.isEmpty()) continue;
                byte[] t = new byte[10], c = new byte[10], hr = new byte[5];
                // At most five zones are sent; unused slots stay zero.
                for (int i = 0; i < 5 && i < s.zones.size(); i++) {
                    Zone z = s.zones.get(i);
                    System.arraycopy(le(z.minutes, 2), 0, t, 2 * i, 2);
                    System.arraycopy(le(Math.round(z.calorie * 10), 2), 0, c, 2 * i, 2);
                    hr[i] = (byte) z.hr;
                }
                list.add(cat(le(list.size(), 2), date(d.date), new byte[]{(byte) s.type}, le(minutes(s.start), 2),
                        le(minutes(s.end), 2), le(Math.round(s.calorie * 10), 2), t, c, hr));
            }
        }
        return list;
    }

    /** Data type 83: each hour of heart rate. */
    private List<byte[]> heartHourRecords() {
        List<byte[]> list = new ArrayList<>();
        for (Day d : days) {
            for (HeartHour h : d.heart) {
                byte[] r = new byte[h.rates.length];
                for (int i = 0; i < r.length; i++) r[i] = (byte) h.rates[i];
                list.add(cat(date(d.date), new byte[]{(byte) h.hour}, r));
            }
        }
        return list;
    }

    /** Keeps a write of an Iwown, MTK or S2 device, or a ZG band's schedule or profile. */
    private void keep(int type, byte[] p) {
        written.put(type, p);
        switch (type) {
            case 0:
                // A firmware update installs version [major, minor, patch].
                if (p.length >= 3) firmware = (p[0] & 0xff) + "." + (p[1] & 0xff) + "." + (p[2] & 0xff);
                break;
            case 17:
                time = clock(p, 0);
                break;
            case 33:
                profile = new int[]{p[0] & 0xff, p[1] & 0xff, p[2], p[3] & 0xff,
                        ByteUtil.bytesToInt(Arrays.copyOfRange(p, 4, 8))};
                break;
            case 28: {
                List<int[]> goals = new ArrayList<>();
                // Reads the triples that follow the day byte; a trailing partial triple is
                // skipped.
                for (int i = 1; i + 2 < p.length; i += 3) {
                    goals.add(new int[]{p[i + 2] & 0xff, ByteUtil.bytesToInt(new byte[]{p[i], p[i + 1]})});
                }
                sportGoals.put(p[0] & 0xff, goals);
                break;
            }
            case SendBluetoothCmdImpl.TYPE_WEATHER:
                weather = new int[]{p[0], p[1], p[2]};
                break;
            case 21:
                alarms.put(p[0] & 0xff, (p[1] & 0x80) == 0 ? "off" : String.format("%02d:%02d %d %s",
                        p[2], p[3], p[1] & 0x7f, new String(p, 4, p.length - 4, UTF8)));
                break;
            case 30:
                // A year byte of 0xFF marks a cleared schedule, as closeSchedule sends.
                if ((p[1] & 0xff) == 0xff) {
                    schedules.remove(p[0] & 0xff);
                } else {
                    schedules.put(p[0] & 0xff, String.format("%04d-%02d-%02d %02d:%02d %s", (p[1] & 0xff) + 2000,
                            (p[2] & 0xff) + 1, (p[3] & 0xff) + 1, p[4], p[5], new String(p, 6, p.length - 6, UTF8)));
                }
                break;
            case 50:
                // The image must arrive whole between the opening and the closing write.
                if (p[0] == 0) {
                    updatingTo = new String(p, 1, p.length - 1, UTF8);
                    image = new java.io.ByteArrayOutputStream();
                } else if (p[0] == 1 && updatingTo != null) {
                    image.write(p, 1, p.length - 1);
                } else if (p[0] == 2 && updatingTo != null) {
                    // The new version is taken only when the bytes received match the length in
                    // the closing write; either way the update ends.
                    if (image.size() == ByteUtil.bytesToInt(Arrays.copyOfRange(p, 1, 5))) firmware = updatingTo;
                    updatingTo = null;
                }
                break;
            case SendBluetoothCmdImpl.TYPE_CLEAR_SPORT:
                sportGoals.clear();
                break;
            case SendBluetoothCmdImpl.TYPE_UNBIND:
                unbound = true;
                break;
        }
    }

    // ---- ZG frames ----

    /** The records of one kind (answer 0x89): 0 summary, 1 walk, 2 heart, 3 sleep, 4 sport. */
    private void answerZGRecords(int kind, List<byte[]> answers) {
        List<byte[]> records = new ArrayList<>();
        int walks = 0, hearts = 0, sleeps = 0, sports = 0;
        for (Day d : days) {
            byte[] walk = date(d.date);
            for (Walk w : d.walk) walk = cat(walk, new byte[]{(byte) w.hour}, le(w.steps, 2));
            if (kind == 1 && !d.walk.isEmpty()) records.add(walk);
            for (HeartHour h : d.heart) {
                byte[] r = new byte[h.rates.length];
                for (int i = 0; i < r.length; i++) r[i] = (byte) h.rates[i];
                if (kind == 2) records.add(cat(date(d.date), new byte[]{(byte) h.hour}, r));
            }
            for (byte[] sleep : detailRecords()) {
                // Sleeps are taken from the type-40 records: kind 0 at byte 5 and this day's date
                // at bytes 2 to 4, then the part from byte 6.
                if (kind == 3 && sleep[5] == 0 && Arrays.equals(Arrays.copyOfRange(sleep, 2, 5), date(d.date))) {
                    records.add(cat(date(d.date), Arrays.copyOfRange(sleep, 6, sleep.length)));
                }
            }
            for (Sport s : d.sports) {
                if (kind == 4) records.add(cat(date(d.date), new byte[]{(byte) s.type}, le(minutes(s.start), 2),
                        le(minutes(s.end), 2), le(s.steps, 2), le(s.distance, 2), le(Math.round(s.calorie * 10), 2)));
            }
            walks += d.walk.size();
            hearts += d.heart.size();
            sleeps += d.sleep.size();
            sports += d.sports.size();
        }
        if (kind == 0) {
            // With no days the date bytes are zeros.
            byte[] newest = days.isEmpty() ? new byte[3] : date(days.get(days.size() - 1).date);
            answers.add(zg(0x89, 0, 0x81, cat(le(walks, 2), le(hearts, 2), le(sleeps, 2), le(sports, 2), newest,
                    new byte[5])));
            return;
        }
        // The last packet of walk, sleep and sport carries the end marker in byte 2.
        int end = kind == 1 ? 0xDB : kind == 3 ? 0x90 : kind == 4 ? 0xEF : -1;
        for (int i = 0; i < records.size(); i++) {
            answers.add(zg(0x89, kind, i == records.size() - 1 && end >= 0 ? end : i, records.get(i)));
        }
        // With no records, a lone packet still carries the end marker.
        if (records.isEmpty() && end >= 0) answers.add(zg(0x89, kind, end, new byte[0]));
    }

    private static byte[] zg(int cmd, int kind, int marker, byte[] payload) {
        byte[] f = SendBluetoothCmdImpl.frame(cmd, marker, payload);
        f[1] = (byte) kind;
        return f;
    }

    private void answerZG(byte[] f, List<byte[]> answers) {
        int cmd = f[0] & 0xff;
        byte[] p = Arrays.copyOfRange(f, 4, f.length);
        byte[] ok = {0};
        // A write (high bit clear) is kept by its command and answered [cmd, 0, 0, 1, 0].
        if ((cmd & 0x80) == 0) {
            written.put(cmd, p);
            if (cmd == 0x02) {
                time = clock(p, 0);
                // Weather type 0xFF means time only, so the earlier weather is kept.
                if ((p[6] & 0xff) != 0xFF) weather = new int[]{0, p[7], p[6] & 0xff};
            } else if (cmd == 0x0B) {
                selectedSportTypes = new int[p.length];
                for (int i = 0; i < p.length; i++) selectedSportTypes[i] = p[i] & 0xff;
            } else if (cmd == 0x05 || cmd == 0x08) {
                // A schedule and the profile come in the payloads of data types 30 and 33.
                keep(cmd == 0x05 ? 30 : 33, p);
            }
            answers.add(zg(cmd, 0, 0, ok));
            return;
        }
        switch (cmd) {
            case 0x81:
                answers.add(zg(0x81, 0, 0, new byte[]{0, 0x03}));
                break;
            case 0x82: {
                int[] w = weather != null ? weather : new int[]{0, 0, 0xFF};
                answers.add(zg(0x82, 0, 0, cat(ok, date6(time), new byte[]{(byte) w[2], (byte) w[1]})));
                break;
            }
            case 0x83: {
                byte[] s = written.get(0x03);
                answers.add(zg(0x83, 0, 0, cat(ok, s != null ? s : new byte[2])));
                break;
            }
            case 0x85: {
                byte[] target = written.get(0x07);
                byte[] stride = written.get(0x03);
                // Three packets, marked 0x01, 0x02 and 0x83: step target, stride, then version and
                // model.
                answers.add(zg(0x85, 0, 0x01, cat(ok, target != null ? target : new byte[4])));
                answers.add(zg(0x85, 0, 0x02, cat(ok, stride != null ? stride : new byte[2])));
                answers.add(zg(0x85, 0, 0x83, cat(ok, version(), model.getBytes(UTF8))));
                break;
            }
            case 0x86:
                answers.add(zg(0x86, 0, 0, cat(ok, version(), new byte[]{0x0F}, model.getBytes(UTF8))));
                break;
            case 0x88: {
                byte[] entries = new byte[0];
                for (Day d : days) {
                    // Flags the kinds a day holds: 1 walk, 2 heart, 4 sleep, 8 sport. A day with
                    // walk and sleep gives 5.
                    int kinds = (d.walk.isEmpty() ? 0 : 1) | (d.heart.isEmpty() ? 0 : 2)
                            | (d.sleep.isEmpty() ? 0 : 4) | (d.sports.isEmpty() ? 0 : 8);
                    entries = cat(entries, date(d.date), new byte[]{(byte) kinds});
                }
                answers.add(zg(0x88, 0, 0x81, entries));
                answers.add(zg(0x88, 0, 0x83, new byte[0]));
                break;
            }
            case 0x89:
                answerZGRecords(p.length > 0 ? p[0] & 0xff : 0, answers);
                break;
            case 0x8C:
                answers.add(zg(0x8C, 0, 0, cat(ok, new byte[]{(byte) battery})));
                break;
            case 0x8B: {
                byte[] t = new byte[4];
                int[] types = selectedSportTypes != null ? selectedSportTypes : sportTypes;
                // Four slots, zero-padded, filled from the types last written, or else from the
                // file's types.
                for (int i = 0; i < 4 && i < types.length; i++) t[i] = (byte) types[i];
                answers.add(zg(0x8B, 0, 0, t));
                break;
            }
        }
    }
}
