/*
 * Stores the details a connected device reports about itself: model, BLE address, software version
 * both as text and as a number, an OAD mode and a font display flag. toJson serialises every field
 * with Gson, while toString shows only model, oadmode and swversion.
 */
package com.galnelor.melsavia_pro.moldel;

import com.google.gson.Gson;

public class FMdeviceInfo {

    /**
     * Starts as an empty string, unlike the other string fields, which stay null until they are
     * set.
     */
    private String model = "";
    private String bleAddr;
    /**
     * Kept separately from the text version; setting one field never updates the other.
     */
    private long intSwversion;
    private int oadmode;
    private String swversion;
    private int dispWithFont;

    public int getDispWithFont() {
        return dispWithFont;
    }

    public void setDispWithFont(int dispWithFont) {
        this.dispWithFont = dispWithFont;
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }

    public long getIntSwversion() {
        return intSwversion;
    }

    public void setIntSwversion(long intSwversion) {
        this.intSwversion = intSwversion;
    }

    public String getSwversion() {
        return swversion;
    }

    public void setSwversion(String swVersion) {
        this.swversion = swVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOadmode() {
        return oadmode;
    }

    public void setOadmode(int oadmode) {
        this.oadmode = oadmode;
    }

    public String toJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    @Override
    public String toString() {
        return "FMdeviceInfo [model=" + model + ", oadmode=" + oadmode
                + ", swversion=" + swversion + "]";
    }


}
