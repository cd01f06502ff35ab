package com.galnelor.melsavia_pro.s2wifi.weightScale.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point of the weight detail chart: the weighing's time (unix seconds), the value shown and
 * which value it is (1 weight, 2 BMI, 3 fat, 4 water, 5 bone, 6 visceral fat, 7 metabolism).
 */
public class WeightShowData implements Parcelable {
    public long time;
    public float real_weight;
    private int dataType;

    public WeightShowData(long time, float real_weight, int dataType) {
        this.time = time;
        this.real_weight = real_weight;
        this.dataType = dataType;
    }

    protected WeightShowData(Parcel in) {
        time = in.readLong();
        real_weight = in.readFloat();
        dataType = in.readInt();
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeFloat(real_weight);
        dest.writeInt(dataType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeightShowData> CREATOR = new Creator<WeightShowData>() {
        @Override
        public WeightShowData createFromParcel(Parcel in) {
            return new WeightShowData(in);
        }

        @Override
        public WeightShowData[] newArray(int size) {
            return new WeightShowData[size];
        }
    };
}
