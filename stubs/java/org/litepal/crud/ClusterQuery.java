// Stand-in for LitePal (org.litepal): a query built as where(...).order(...).limit(...).offset(...)
// and run by find, findFirst, findLast, count, sum, average, max or min.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClusterQuery {
    private String[] columns;
    private String where;
    private String[] whereArgs;
    private String orderBy;
    private String limit;
    private String offset;

    ClusterQuery() {
    }

    public ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public ClusterQuery where(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            where = null;
            whereArgs = null;
        } else {
            where = conditions[0];
            whereArgs = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, whereArgs, 0, whereArgs.length);
        }
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        Table t = Connector.table(modelClass);
        String lim = limit;
        if (offset != null) lim = offset + "," + (limit != null ? limit : "-1");
        List<T> list = new ArrayList<>();
        try (Cursor c = Connector.getDatabase().query(DataSupport.q(t.name), null, where, whereArgs,
                null, null, orderBy, lim)) {
            int idIndex = c.getColumnIndexOrThrow("id");
            while (c.moveToNext()) {
                @SuppressWarnings("unchecked")
                T obj = (T) t.newInstance();
                for (Field f : t.columns) {
                    if (!selected(f)) continue;
                    int index = c.getColumnIndex(f.getName());
                    if (index >= 0) Table.read(c, index, f, obj);
                }
                ((DataSupport) obj).assignBaseObjId(t, c.getLong(idIndex));
                list.add(obj);
            }
        }
        return list;
    }

    private boolean selected(Field f) {
        if (columns == null || columns.length == 0) return true;
        for (String col : columns) {
            if (col.trim().equalsIgnoreCase(f.getName())) return true;
        }
        return false;
    }

    public <T> T findFirst(Class<T> modelClass) {
        String keep = limit;
        limit = "1";
        List<T> list = find(modelClass);
        limit = keep;
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        Integer count = aggregate(modelClass, "count(*)", int.class);
        return count == null ? 0 : count;
    }

    public <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        return aggregate(modelClass, "sum(" + columnName + ")", columnType);
    }

    public double average(Class<?> modelClass, String column) {
        Double average = aggregate(modelClass, "avg(" + column + ")", double.class);
        return average == null ? 0 : average;
    }

    public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        return aggregate(modelClass, "max(" + columnName + ")", columnType);
    }

    public <T> T min(Class<?> modelClass, String columnName, Class<T> columnType) {
        return aggregate(modelClass, "min(" + columnName + ")", columnType);
    }

    /** The value of the first row; null when the query gives no row (a where clause may group). */
    @SuppressWarnings("unchecked")
    private <T> T aggregate(Class<?> modelClass, String expression, Class<T> type) {
        Table t = Connector.table(modelClass);
        StringBuilder sql = new StringBuilder("SELECT ").append(expression).append(" FROM ").append(DataSupport.q(t.name));
        if (where != null) sql.append(" WHERE ").append(where);
        try (Cursor c = Connector.getDatabase().rawQuery(sql.toString(), whereArgs)) {
            if (!c.moveToFirst()) return null;
            String name = type.getSimpleName().toLowerCase(Locale.US);
            Object v;
            switch (name) {
                case "int": case "integer": v = c.getInt(0); break;
                case "long": v = c.getLong(0); break;
                case "short": v = c.getShort(0); break;
                case "float": v = c.getFloat(0); break;
                case "double": v = c.getDouble(0); break;
                default: v = c.getString(0);
            }
            return (T) v;
        }
    }
}
