package com.galnelor.melsavia_pro.moldel;

/**
 * The kind of one sleep segment as the sleep bars draw it: 1 deep, 2 light, anything else awake.
 */
public class SleepStatusFlag {
    private int deepFlag;

    public SleepStatusFlag(int deepFlag) {
        this.deepFlag = deepFlag;
    }

    public int isDeepFlag() {
        return deepFlag;
    }
}
