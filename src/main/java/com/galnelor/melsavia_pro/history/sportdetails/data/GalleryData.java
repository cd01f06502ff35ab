/*
 * Keeps three lists, integer values, day labels and calorie values, that callers append to
 * separately and clear together. Nothing keeps their lengths equal, so callers must add to each in
 * step. The getters return the live lists and the setters swap them out, so later adds and clears
 * act on whichever list was set last.
 */
package com.galnelor.melsavia_pro.history.sportdetails.data;

import java.util.ArrayList;
import java.util.List;

public class GalleryData {
    private List<Integer> galleryInt = new ArrayList<>();
    private List<String> galleryDay = new ArrayList<>();
    private List<Integer> galleryCal = new ArrayList<>();

    public void addGalleryInt(int step) {
        galleryInt.add(step);
    }

    public void addGalleryDay(String day) {
        galleryDay.add(day);
    }

    public void addGalleryCal(int cal) {
        galleryCal.add(cal);
    }

    public List<Integer> getGalleryCal() {
        return galleryCal;
    }

    public void setGalleryCal(List<Integer> galleryCal) {
        this.galleryCal = galleryCal;
    }

    public List<Integer> getGalleryInt() {
        return galleryInt;
    }

    public void setGalleryInt(List<Integer> galleryInt) {
        this.galleryInt = galleryInt;
    }

    public List<String> getGalleryDay() {
        return galleryDay;
    }

    public void setGalleryDay(List<String> galleryDay) {
        this.galleryDay = galleryDay;
    }

    /**
     * Empties the current lists in place, so any list obtained earlier from a getter is emptied
     * too.
     */
    public void clear(){
        galleryInt.clear();
        galleryDay.clear();
        galleryCal.clear();
    }
}
