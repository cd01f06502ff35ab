// Stand-in for the fitness API (no Google Fit is reached): the data points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> points = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        if (dataSource == null) throw new NullPointerException("DataSource must be specified");
        return new DataSet(dataSource);
    }

    public DataPoint createDataPoint() {
        return new DataPoint(dataSource);
    }

    /** The point must come from this set's source. */
    public void add(DataPoint point) {
        if (point.getDataSource() != dataSource) {
            throw new IllegalArgumentException("Data point is not from " + dataSource);
        }
        points.add(point);
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(points);
    }

    @Override
    public String toString() {
        return "DataSet{" + dataSource + " " + points + "}";
    }
}
