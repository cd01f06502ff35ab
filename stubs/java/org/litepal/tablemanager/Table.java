// Stand-in for LitePal (org.litepal): the table of one model class. Its columns are the class's
// instance fields of a plain type (numbers, boolean, char, String, Date, byte[]), its own and its
// superclasses' up to DataSupport; a field named id is the row id. Values go in and out by reflection.
package org.litepal.tablemanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Table {
    public final String name;
    /** The fields stored as columns, without the id field. */
    public final List<Field> columns = new ArrayList<>();
    /** The model's own id field, if it has one. */
    public final Field idField;
    private final Class<?> modelClass;

    Table(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.name = modelClass.getSimpleName();
        Field id = null;
        Set<String> seen = new HashSet<>();
        for (Class<?> c = modelClass; c != null && !c.getName().equals("org.litepal.crud.DataSupport"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                // Of the @Column settings, only ignore and unique take effect in this stub. Its
                // nullable and defaultValue are never written into the column definition, unlike
                // LitePal, which applies them to the column when it builds the table.
                Column col = f.getAnnotation(Column.class);
                if (col != null && col.ignore()) continue;
                String key = f.getName().toLowerCase(Locale.US);
                if (!seen.add(key)) continue;
                f.setAccessible(true);
                if (key.equals("id") && (f.getType() == int.class || f.getType() == long.class
                        || f.getType() == Integer.class || f.getType() == Long.class)) {
                    id = f;
                } else {
                    columns.add(f);
                }
            }
        }
        idField = id;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class
                || t == Date.class) return "integer";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "real";
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == byte[].class) return "blob";
        return null;
    }

    static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    /** Creates the table, or adds the columns it lacks. */
    void create(SQLiteDatabase db) {
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quote(name))
                    .append(" (id integer primary key autoincrement");
            for (Field f : columns) {
                sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                if (isUnique(f)) sql.append(" unique");
            }
            db.execSQL(sql.append(')').toString());
            return;
        }
        // This stub only ever adds columns: a column whose field was removed from the class stays
        // in the table. LitePal, by contrast, drops such columns when the database version in
        // litepal.xml is raised.
        for (Field f : columns) {
            if (existing.contains(f.getName().toLowerCase(Locale.US))) continue;
            db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(f.getName()) + ' ' + sqlType(f.getType()));
            if (isUnique(f)) {
                db.execSQL("CREATE UNIQUE INDEX " + quote(name + "_" + f.getName()) + " ON " + quote(name) + " (" + quote(f.getName()) + ")");
            }
        }
    }

    private static boolean isUnique(Field f) {
        Column col = f.getAnnotation(Column.class);
        return col != null && col.unique();
    }

    /** A new instance made with the class's no-argument constructor. */
    public Object newInstance() {
        try {
            Constructor<?> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments", e);
        }
    }

    public static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Field f, Object obj, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds one field value at a statement index, as stored in the table. */
    public static void bind(SQLiteStatement st, int index, Object v) {
        if (v == null) st.bindNull(index);
        else if (v instanceof Boolean) st.bindLong(index, (Boolean) v ? 1 : 0);
        else if (v instanceof Date) st.bindLong(index, ((Date) v).getTime());
        else if (v instanceof Float || v instanceof Double) st.bindDouble(index, ((Number) v).doubleValue());
        else if (v instanceof Number) st.bindLong(index, ((Number) v).longValue());
        else if (v instanceof byte[]) st.bindBlob(index, (byte[]) v);
        else st.bindString(index, v.toString());
    }

    /** Reads one column of the cursor's row into the field. */
    public static void read(Cursor c, int index, Field f, Object obj) {
        Class<?> t = f.getType();
        Object v;
        if (c.isNull(index)) {
            if (t.isPrimitive()) return;
            v = null;
        } else if (t == int.class || t == Integer.class) v = c.getInt(index);
        else if (t == long.class || t == Long.class) v = c.getLong(index);
        else if (t == short.class || t == Short.class) v = c.getShort(index);
        else if (t == byte.class || t == Byte.class) v = (byte) c.getInt(index);
        else if (t == boolean.class || t == Boolean.class) v = c.getInt(index) != 0;
        else if (t == float.class || t == Float.class) v = c.getFloat(index);
        else if (t == double.class || t == Double.class) v = c.getDouble(index);
        else if (t == char.class || t == Character.class) {
            String s = c.getString(index);
            if (s.isEmpty()) return;
            v = s.charAt(0);
        } else if (t == Date.class) v = new Date(c.getLong(index));
        else if (t == byte[].class) v = c.getBlob(index);
        else v = c.getString(index);
        set(f, obj, v);
    }
}
