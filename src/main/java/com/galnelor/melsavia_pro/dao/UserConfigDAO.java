package com.galnelor.melsavia_pro.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnelor.melsavia_pro.moldel.UserConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stores every field of UserConfig in one private SharedPreferences file, each under its field
 * name, so renaming a field loses its stored value. Keys absent from the file leave the field at
 * its default.
 */
public class UserConfigDAO {
    private static final String PREFERENCE_FILE_NAME = "UserConfig_Preferences";

    private static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void readUserConfig(Context context, UserConfig userConfig) {
        SharedPreferences holder = getDefaultSharedPreferences(context);
        try {
            for (Field f : stored()) {
                String key = f.getName();
                if (!holder.contains(key)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(userConfig, holder.getString(key, null));
                else if (t == boolean.class) f.setBoolean(userConfig, holder.getBoolean(key, false));
                else if (t == int.class) f.setInt(userConfig, holder.getInt(key, 0));
                else if (t == long.class) f.setLong(userConfig, holder.getLong(key, 0));
                else if (t == float.class) f.setFloat(userConfig, holder.getFloat(key, 0));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes every field; a null string removes its key. commit() returns once the file is written.
     */
    public static void saveUserConfig(Context context, UserConfig userConfig) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        try {
            for (Field f : stored()) {
                String key = f.getName();
                Class<?> t = f.getType();
                if (t == String.class) editor.putString(key, (String) f.get(userConfig));
                else if (t == boolean.class) editor.putBoolean(key, f.getBoolean(userConfig));
                else if (t == int.class) editor.putInt(key, f.getInt(userConfig));
                else if (t == long.class) editor.putLong(key, f.getLong(userConfig));
                else if (t == float.class) editor.putFloat(key, f.getFloat(userConfig));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        editor.commit();
    }

    /**
     * Empties the file; the UserConfig in memory keeps its values until the next start.
     */
    public static void clearUserConfig(Context context) {
        getDefaultSharedPreferences(context).edit().clear().commit();
    }

    private static java.util.List<Field> stored() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Field f : UserConfig.class.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }
}
