// Stand-in for the fitness API (no Google Fit is reached): a data set to write over an interval;
// build() checks that the interval is valid and holds every point.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;

import java.util.concurrent.TimeUnit;

public final class DataUpdateRequest {

    private final DataSet dataSet;
    private final long startMillis;
    private final long endMillis;

    private DataUpdateRequest(Builder builder) {
        dataSet = builder.dataSet;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
    }

    /**
     * Only the data set has a getter in this stub; the public class also returns the interval
     * through getStartTime and getEndTime.
     */
    public DataSet getDataSet() {
        return dataSet;
    }

    @Override
    public String toString() {
        return "DataUpdateRequest{" + startMillis + "-" + endMillis + " " + dataSet + "}";
    }

    public static final class Builder {
        private DataSet dataSet;
        private long startMillis;
        private long endMillis;

        public Builder setDataSet(DataSet dataSet) {
            this.dataSet = dataSet;
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(startTime);
            endMillis = timeUnit.toMillis(endTime);
            return this;
        }

        public DataUpdateRequest build() {
            if (dataSet == null) throw new IllegalStateException("Must set the data set");
            if (startMillis <= 0 || endMillis < startMillis) {
                throw new IllegalStateException("Must set a valid time interval");
            }
            for (DataPoint p : dataSet.getDataPoints()) {
                if (p.getStartTime(TimeUnit.MILLISECONDS) < startMillis || p.getEndTime(TimeUnit.MILLISECONDS) > endMillis) {
                    throw new IllegalStateException("Data point outside the request's interval: " + p);
                }
            }
            return new DataUpdateRequest(this);
        }
    }
}
