package com.galnelor.melsavia_pro.s2wifi.data;

import com.galnelor.melsavia_pro.moldel.UserConfig;

import java.math.BigDecimal;

public class UnitUtil {

    public static boolean unit() {
        return UserConfig.getInstance().getProfileUnit() == 2;
    }

    public static float weight2Eunit(float fWeight) {
        // Converts only when unit() is true. For example, 10 becomes 22.046, rounded half-up to
        // 22.0.
        return unit() ? new BigDecimal(fWeight * 2.2046226f).setScale(1, BigDecimal
                .ROUND_HALF_UP).floatValue() : fWeight;
    }

    /**
     * lb转kg
     *
     */
    public static float lbToKg(float fweight) {
        return fweight * 0.4535924f;
    }

}
