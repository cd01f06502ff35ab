// Stand-in for the vendor BLE SDK: a night's sleep (data type 40, byte 9 = 0). Bytes 4-5 seq, 6-8 the
// day the sleep began (year-2000, month-1, day-1), 10-11 its start in minutes from that midnight,
// 12 the count of stages, then [stage type, minutes (2)] for each: type as the data file gives it.
package com.melsavia.blemidautumn.output.sleep.impl;

import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MelsaviaSleepParse {
    private int seq;
    private int year;
    private int month;
    private int day;
    private int start_time;
    private int end_time;
    private List<Stage> stages = new ArrayList<>();

    /** start and end in minutes from the midnight the sleep began (end may pass 1440). */
    public static class Stage {
        private int type;
        private int start;
        private int end;
    }

    public static String parse(byte[] v) {
        MelsaviaSleepParse s = new MelsaviaSleepParse();
        s.seq = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 4, 6));
        s.year = ByteUtil.byteToInt(v[6]) + 2000;
        s.month = ByteUtil.byteToInt(v[7]) + 1;
        s.day = ByteUtil.byteToInt(v[8]) + 1;
        s.start_time = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 10, 12));
        int count = ByteUtil.byteToInt(v[12]);
        int t = s.start_time;
        for (int i = 0; i < count; i++) {
            int o = 13 + 3 * i;
            Stage st = new Stage();
            st.type = ByteUtil.byteToInt(v[o]);
            st.start = t;
            t += ByteUtil.bytesToInt(Arrays.copyOfRange(v, o + 1, o + 3));
            st.end = t;
            s.stages.add(st);
        }
        s.end_time = t;
        return JsonTool.toJson(s);
    }
}
