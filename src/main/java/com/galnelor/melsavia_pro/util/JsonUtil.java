/*
 * Turns objects into JSON and back through one shared static Gson; a null JSON string gives null.
 */
package com.galnelor.melsavia_pro.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
