package com.galnelor.melsavia_pro.s2wifi.data;

import com.galnelor.melsavia_pro.s2wifi.bean.DataSet;

import java.util.List;
import java.util.Map;

/**
 * Works out whose weighing a scale reading is. Each user's history (newest first) is compared
 * with the reading as worked out for that user: the distance is the weight's gap to the mean of
 * the user's last weighings, plus half the body-fat gap when both have one.
 */
public class AutoWeight {
    /** Weighings of a user that the mean is taken over. */
    private static final int RECENT = 5;
    /** A reading further from every user's weight than this belongs to nobody. */
    private static final double MAX_WEIGHT_GAP = 3.0;
    /** Two users closer than this to a reading make it nobody's. */
    private static final double MIN_MARGIN = 0.5;

    /**
     * The uid the reading belongs to, or null when it fits nobody or two users alike. A family of
     * one user with no history yet takes every reading.
     */
    public Long getMinDis(Map<Long, List<DataSet>> hisData, Map<Long, DataSet> latestData) {
        if (hisData.isEmpty()) {
            return latestData.size() == 1 ? latestData.keySet().iterator().next() : null;
        }
        Long best = null;
        double bestDis = Double.MAX_VALUE;
        double secondDis = Double.MAX_VALUE;
        for (Map.Entry<Long, DataSet> entry : latestData.entrySet()) {
            List<DataSet> history = hisData.get(entry.getKey());
            if (history == null || history.isEmpty()) {
                continue;
            }
            int n = Math.min(RECENT, history.size());
            double weight = 0;
            double bodyFat = 0;
            for (int i = 0; i < n; i++) {
                weight += history.get(i).getWeight();
                bodyFat += history.get(i).getBodyFat();
            }
            weight /= n;
            bodyFat /= n;
            DataSet now = entry.getValue();
            double weightGap = Math.abs(now.getWeight() - weight);
            if (weightGap > MAX_WEIGHT_GAP) {
                continue;
            }
            double dis = weightGap;
            if (now.getBodyFat() > 0 && bodyFat > 0) {
                dis += Math.abs(now.getBodyFat() - bodyFat) / 2;
            }
            if (dis < bestDis) {
                secondDis = bestDis;
                bestDis = dis;
                best = entry.getKey();
            } else if (dis < secondDis) {
                secondDis = dis;
            }
        }
        return best != null && secondDis - bestDis >= MIN_MARGIN ? best : null;
    }
}
