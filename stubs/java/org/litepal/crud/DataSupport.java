// Stand-in for LitePal (org.litepal): the base of the app's tables. A model saves, updates and
// deletes its own row; the static calls find, count and delete rows of a model class. Conditions are
// LitePal's: where("uid = ? and day = ?", uid, day), the clause as given, the values as parameters.
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DataSupport {
    /** Id of this object's row; 0 while it is not saved. */
    private transient long baseObjId;
    private transient Set<String> fieldsToSetToDefault;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this object as a new row, or writes every field into its row if it is saved. False on failure. */
    public synchronized boolean save() {
        Table t = Connector.table(getClass());
        StringBuilder sql = new StringBuilder();
        if (!isSaved()) {
            sql.append("INSERT INTO ").append(q(t.name)).append(" (");
            StringBuilder marks = new StringBuilder();
            for (Field f : t.columns) {
                if (marks.length() > 0) {
                    sql.append(',');
                    marks.append(',');
                }
                sql.append(q(f.getName()));
                marks.append('?');
            }
            if (t.columns.isEmpty()) sql.append("id) VALUES (NULL)");
            else sql.append(") VALUES (").append(marks).append(')');
        } else {
            sql.append("UPDATE ").append(q(t.name)).append(" SET ");
            for (int i = 0; i < t.columns.size(); i++) {
                sql.append(i > 0 ? "," : "").append(q(t.columns.get(i).getName())).append("=?");
            }
            sql.append(" WHERE id=?");
        }
        try (SQLiteStatement st = Connector.getDatabase().compileStatement(sql.toString())) {
            for (int i = 0; i < t.columns.size(); i++) {
                Table.bind(st, i + 1, Table.get(t.columns.get(i), this));
            }
            if (isSaved()) {
                st.bindLong(t.columns.size() + 1, baseObjId);
                if (!t.columns.isEmpty()) st.executeUpdateDelete();
                return true;
            }
            long id = st.executeInsert();
            if (id <= 0) return false;
            assignBaseObjId(t, id);
            return true;
        } catch (RuntimeException e) {
            android.util.Log.e("LitePal", "save " + t.name + " failed", e);
            return false;
        }
    }

    /**
     * Writes this object into every row the conditions match, or saves it as a new row when none
     * matches. This object ends up as the last row it wrote.
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        List<? extends DataSupport> rows = where(conditions).find(getClass());
        if (rows.isEmpty()) return save();
        for (DataSupport row : rows) {
            assignBaseObjId(Connector.table(getClass()), row.baseObjId);
            if (!save()) return false;
        }
        return true;
    }

    /**
     * Updates the row with this id with the fields that differ from a new object's and those named
     * by setToDefault. Returns the number of rows changed.
     */
    public synchronized int update(long id) {
        return updateWhere("id = ?", new String[]{String.valueOf(id)});
    }

    /** As update(id), for every row the conditions match (every row when none is given). */
    public synchronized int updateAll(String... conditions) {
        if (conditions == null || conditions.length == 0) return updateWhere(null, new String[0]);
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return updateWhere(conditions[0], args);
    }

    private int updateWhere(String where, String[] args) {
        Table t = Connector.table(getClass());
        Object fresh = t.newInstance();
        List<Object> values = new ArrayList<>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(q(t.name)).append(" SET ");
        for (Field f : t.columns) {
            Object v = Table.get(f, this);
            Object def = Table.get(f, fresh);
            boolean toDefault = fieldsToSetToDefault != null
                    && fieldsToSetToDefault.contains(f.getName().toLowerCase(Locale.US));
            if (toDefault) {
                v = def;
            } else if (v == null ? def == null : v.equals(def)) {
                continue;
            }
            sql.append(values.isEmpty() ? "" : ",").append(q(f.getName())).append("=?");
            values.add(v);
        }
        if (fieldsToSetToDefault != null) fieldsToSetToDefault.clear();
        if (values.isEmpty()) return 0;
        if (where != null) sql.append(" WHERE ").append(where);
        try (SQLiteStatement st = Connector.getDatabase().compileStatement(sql.toString())) {
            int i = 1;
            for (Object v : values) Table.bind(st, i++, v);
            for (String a : args) Table.bind(st, i++, a);
            return st.executeUpdateDelete();
        }
    }

    /** The next update or updateAll writes this field's default value. */
    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) fieldsToSetToDefault = new HashSet<>();
        fieldsToSetToDefault.add(fieldName.toLowerCase(Locale.US));
    }

    /** Deletes this object's row. Returns the number of rows deleted. */
    public synchronized int delete() {
        if (!isSaved()) return 0;
        int n = delete(getClass(), baseObjId);
        baseObjId = 0;
        return n;
    }

    void assignBaseObjId(Table t, long id) {
        baseObjId = id;
        if (t.idField != null) {
            Table.set(t.idField, this, t.idField.getType() == int.class || t.idField.getType() == Integer.class
                    ? (Object) (int) id : (Object) id);
        }
    }

    static String q(String identifier) {
        return "\"" + identifier + "\"";
    }

    // ---- static queries ----

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) return new ClusterQuery().order("id").find(modelClass);
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) in.append(i > 0 ? "," : "").append(ids[i]);
        return where(in.append(')').toString()).order("id").find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new ClusterQuery().order("id").findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new ClusterQuery().order("id desc").findFirst(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return new ClusterQuery().count(modelClass);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return where(conditions).count(modelClass) > 0;
    }

    /** Runs the given SQL, its first argument the statement and the rest its values. */
    public static Cursor findBySQL(String... sql) {
        String[] args = new String[sql.length - 1];
        System.arraycopy(sql, 1, args, 0, args.length);
        return Connector.getDatabase().rawQuery(sql[0], args);
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    /** Deletes the rows the conditions match (every row when none is given). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Table t = Connector.table(modelClass);
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = null;
        if (where != null) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return Connector.getDatabase().delete(q(t.name), where, args);
    }
}
