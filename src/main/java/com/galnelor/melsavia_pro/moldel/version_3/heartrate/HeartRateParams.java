/*
 * Holds five int settings on top of Result: strong, time, statue, heartrateExist and version. Each
 * starts at 0 and is set and read only through its accessors, with no range checks, so any int,
 * including a negative one, is accepted.
 */
package com.galnelor.melsavia_pro.moldel.version_3.heartrate;

import com.galnelor.melsavia_pro.moldel.version_3.Result;

public class HeartRateParams extends Result {
    private static final long serialVersionUID = 1L;
    private int strong;
    private int time;
    private int statue;
    /**
     * An int rather than a boolean, so callers compare it against numbers instead of testing true
     * or false.
     */
    private int heartrateExist;
    private int version;

    public int getHeartrateExist() {
        return heartrateExist;
    }

    public void setHeartrateExist(int heartrateExist) {
        this.heartrateExist = heartrateExist;
    }

    public int getStrong() {
        return strong;
    }

    public void setStrong(int strong) {
        this.strong = strong;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
