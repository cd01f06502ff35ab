// Stand-in for the vendor BLE SDK's JSON helper, on Gson.
package com.melsavia.blemidautumn.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonTool {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** The list a JSON array holds; null or empty text gives an empty list. */
    public static <T> List<T> getListJson(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return list;
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement e : array) {
            list.add(GSON.fromJson(e, clazz));
        }
        return list;
    }
}
