// Stand-in for the vendor BLE SDK: which of the last seven days a ZG band holds records for (answer 0x88).
package com.melsavia.blemidautumn.heart.model.zg;

import java.util.ArrayList;
import java.util.List;

public class SevenDayStore {
    /** One entry a day: "yyyy-MM-dd" and the kinds held (bit 0 walk, 1 heart, 2 sleep, 3 sport). */
    List<Day> days = new ArrayList<>();

    static class Day {
        String date;
        int kinds;
    }
}
