/*
 * Turns one raw body value and its type code into display text, all in the constructor. The number
 * is formatted in the default locale with at most one decimal. The type then picks the title
 * string and the unit template, if any, that wraps the number. The bar position is stored as
 * given, and the getters only read these results, so a bean never changes after it is built.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale.bean;

import android.content.Context;

import com.galnelor.melsavia_pro.R;

import java.text.NumberFormat;

/**
 * One row of the weight detail list: the value's name, the value with its unit, and where it
 * stands on the bar of 100 whose middle third is the normal range. Types as in WeightShowData,
 * -1 muscle.
 */
public class WeightDetailDataBean {
    private String title;
    private String value;
    private float percent;

    public WeightDetailDataBean(Context context, int type, float percent, float value) {
        this.percent = percent;
        // No minimum fraction digits are set, so 62.0 prints as "62". The default rounding turns
        // 1234.56 into "1,234.6" in an English locale, and the grouping and decimal marks follow
        // the device.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        String number = nf.format(value);
        switch (type) {
            // Types 2 and 6 show the bare number. Types 3, 4 and 5 share one unit template, and
            // type 1 shares another with the default case.
            case 1:
                title = context.getString(R.string.sport_module_weight_weight);
                this.value = context.getString(R.string.scale_wifi_title_13, number);
                break;
            case 2:
                title = context.getString(R.string.sport_module_weight_bmi);
                this.value = number;
                break;
            case 3:
                title = context.getString(R.string.sport_module_weight_fat);
                this.value = context.getString(R.string.scale_wifi_title_12, number);
                break;
            case 4:
                title = context.getString(R.string.sport_module_weight_water);
                this.value = context.getString(R.string.scale_wifi_title_12, number);
                break;
            case 5:
                title = context.getString(R.string.sport_module_weight_skeletonl);
                this.value = context.getString(R.string.scale_wifi_title_12, number);
                break;
            case 6:
                title = context.getString(R.string.sport_module_weight_visceral_fat);
                this.value = number;
                break;
            case 7:
                title = context.getString(R.string.sport_module_weight_metabolism_1);
                this.value = context.getString(R.string.scale_wifi_title_14, number);
                break;
            // Any code outside 1 to 7, such as -1, gets this title and the same value template as
            // weight.
            default:
                title = context.getString(R.string.scale_wifi_title_4);
                this.value = context.getString(R.string.scale_wifi_title_13, number);
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public float getPercent() {
        return percent;
    }
}
