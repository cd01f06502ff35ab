/*
 * Wraps a list of History_sportdetial entries on top of Result and can build itself from JSON
 * text. The no-argument constructor leaves detail_data null, while the other constructor stores
 * the given list. toParse hands the whole JSON string to Gson, which fills detail_data and the
 * fields inherited from Result by name.
 */
package com.galnelor.melsavia_pro.moldel.version_3;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SportDetial extends Result {
    private static final long serialVersionUID = 1L;
    private ArrayList<History_sportdetial> detail_data;
    public SportDetial() {
        super();
    }

    public SportDetial(ArrayList<History_sportdetial> detail_data) {
        super();
        this.detail_data = detail_data;
    }

    public ArrayList<History_sportdetial> getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(ArrayList<History_sportdetial> detail_data) {
        this.detail_data = detail_data;
    }
    /**
     * Creates a new Gson for each call. A null string yields null, and malformed JSON makes Gson
     * throw JsonSyntaxException.
     */
    public static SportDetial toParse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SportDetial.class);
    }

}
