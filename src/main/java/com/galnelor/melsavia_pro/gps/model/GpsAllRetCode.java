/*
 * Server reply carrying a user's GPS totals: RetCode's fields plus a Content with distance,
 * duration and record count for each of run, cycle and walk. Content has getters only, so its
 * values come in when the reply is parsed. Its fields line up one to one with TB_location_all.
 */
package com.galnelor.melsavia_pro.gps.model;

import com.galnelor.melsavia_pro.gps.network.RetCode;

/**
 * A user's GPS totals per sport (run, cycle, walk): distance in meters, duration in seconds and
 * the number of records.
 */
public class GpsAllRetCode extends RetCode {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Static, so it needs no outer GpsAllRetCode instance; getRunTimes and the like count records,
     * not seconds.
     */
    public static class Content {
        private long uid;
        private float runDistance;
        private float cycleDistance;
        private float walkDistance;
        private int runDuration;
        private int cycleDuration;
        private int walkDuration;
        private int runTimes;
        private int cycleTimes;
        private int walkTimes;

        public long getUid() {
            return uid;
        }

        public float getRunDistance() {
            return runDistance;
        }

        public float getCycleDistance() {
            return cycleDistance;
        }

        public float getWalkDistance() {
            return walkDistance;
        }

        public int getRunDuration() {
            return runDuration;
        }

        public int getCycleDuration() {
            return cycleDuration;
        }

        public int getWalkDuration() {
            return walkDuration;
        }

        public int getRunTimes() {
            return runTimes;
        }

        public int getCycleTimes() {
            return cycleTimes;
        }

        public int getWalkTimes() {
            return walkTimes;
        }
    }
}
