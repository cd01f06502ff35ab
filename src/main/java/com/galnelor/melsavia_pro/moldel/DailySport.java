/*
 * Decodes a day's sport totals (steps, distance, calories) from wristband data, either a raw byte
 * array or a BLE characteristic, into one object. Both parse paths return null instead of throwing
 * when the data cannot be read. The result can be turned into JSON with Gson, and can be rebuilt
 * from a Parcel through CREATOR.
 */
package com.galnelor.melsavia_pro.moldel;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.util.ByteUtil;
import com.galnelor.melsavia_pro.util.LogUtil;

import java.util.Arrays;

public class DailySport {

    /**
     * Set to 12 or 16 by the characteristic parser to record which packet length produced the
     * object; stays 0 for the other creation paths.
     */
    private int oldornew;
    private int bcc;
    private int year;
    private int month;
    private int day;
    private int steps;
    private float distance;
    private float calorie;
    private String daily_date;
    private long timestamp;
    private int _uploaded = 0;
    private int _converted = 0;
    private String __chamobile__ = "";

    /**
     * Starts with zero totals and fills the date string and timestamp from the current time, so a
     * parser only has to overwrite the measured fields.
     */
    public DailySport() {
        steps = 0;
        distance = 0;
        calorie = 0;
        daily_date = new DateUtil().getYyyyMMDate();
        timestamp = new DateUtil().getUnixTimestamp();
    }

    @SuppressWarnings("unused")
    private DailySport(Parcel in) {
        steps = in.readInt();
        distance = in.readFloat();
        calorie = in.readFloat();
        timestamp = in.readLong();
        _uploaded = in.readInt();
        _converted = in.readInt();
        __chamobile__ = in.readString();
    }

    /**
     * Reads fixed offsets: bcc at byte 4, day at 5, month at 6, year at 7, then three 4-byte
     * counters at 8, 12 and 16. Any exception, including a null array or a start offset past the
     * end, gives null. An array shorter than 20 bytes but with at least 16 still parses, because
     * copyOfRange pads the missing bytes with zeros.
     */
    public static DailySport parse(byte[] datas) {

        DailySport sport = null;

        try {
            sport = new DailySport();
            sport.setBcc(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
            sport.setYear(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
            sport.setMonth(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
            sport.setDay(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
            sport.setSteps(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 12)));
            // Distance and calorie arrive in tenths: a raw counter of 123 becomes 12.3.
            sport.setDistance(
                    ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 16)) * 0.1f);
            sport.setCalorie(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 20)) * 0.1f);
            // The date string is always today's date, not the year, month and day just read from
            // the packet.
            sport.daily_date = new DateUtil().getYyyyMMddDate();
            LogUtil.i("从手环出来日冻结数据---------------------->", sport.toJson());

        } catch (Exception e) {
            e.printStackTrace();
            sport = null;
        }

        return sport;
    }

    /**
     * Picks the layout by value length: 12 bytes hold only the three unsigned 32-bit counters,
     * while 16 bytes put bcc, day, month and year in the first four single bytes and shift the
     * counters to offsets 4, 8 and 12. Any other length returns null.
     */
    public static DailySport parse(BluetoothGattCharacteristic characteristic) {
        DailySport sport = new DailySport();
        if (characteristic.getValue().length == 12) {
            try {
                // getIntValue returns null for an offset that does not fit, and unboxing that null
                // throws the NullPointerException caught below.
                sport.setSteps(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0));
                sport.setDistance(0.1f * characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 4));
                sport.setCalorie(0.1f * characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 8));
                sport.daily_date = new DateUtil().getYyyyMMddDate();
                sport.setOldornew(12);
            } catch (NullPointerException e) {
                e.printStackTrace();
                return null;
            }
        } else if (characteristic.getValue().length == 16) {
            try {
                sport.setBcc(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0));
                sport.setYear(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 3));
                sport.setMonth(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 2));
                sport.setDay(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1));
                // In the 16-byte layout, steps is read as a signed value, while distance and
                // calorie stay unsigned.
                sport.setSteps(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT32, 4));
                sport.setDistance(0.1f * characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 8));
                sport.setCalorie(0.1f * characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 12));
                sport.daily_date = new DateUtil().getYyyyMMddDate();
                sport.setOldornew(16);
            } catch (NullPointerException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            sport = null;
        }

        return sport;
    }

    public int getBcc() {
        return bcc;
    }

    public void setBcc(int bcc) {
        this.bcc = bcc;
    }

    public String toJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;

    }

    public int getOldornew() {
        return oldornew;
    }

    public void setOldornew(int oldornew) {
        this.oldornew = oldornew;
    }

    /**
     * True only when year, month and day each read 255, meaning all three date bytes were 0xFF.
     * Objects from the 12-byte path keep those fields at 0, so they never count as live.
     */
    public boolean isLive() {
        return this.year == 255 && this.month == 255 && this.day == 255;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public String getDaily_date() {
        return daily_date;
    }

    public void setDaily_date(String daily_date) {
        this.daily_date = daily_date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int uploaded) {
        this._uploaded = uploaded;
    }

    public int get_converted() {
        return _converted;
    }

    public void set_converted(int converted) {
        this._converted = converted;
    }

    public String get__chamobile__() {
        return __chamobile__;
    }

    public void set__chamobile__(String chamobile) {
        this.__chamobile__ = chamobile;
    }


    /**
     * Builds objects through the private Parcel constructor and plain arrays for Android's parcel
     * machinery.
     */
    public static final Parcelable.Creator<DailySport> CREATOR = new Parcelable.Creator<DailySport>() {

        @Override
        public DailySport createFromParcel(Parcel in) {
            return new DailySport(in);
        }

        @Override
        public DailySport[] newArray(int size) {
            return new DailySport[size];
        }

    };

}
