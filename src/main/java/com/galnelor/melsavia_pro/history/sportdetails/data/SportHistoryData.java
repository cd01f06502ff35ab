package com.galnelor.melsavia_pro.history.sportdetails.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily totals of the sport history, one list entry a day in the same order in every list:
 * steps, calories, distance (km), and the active time split into hours and minutes.
 */
public class SportHistoryData {
    private List<String> steps = new ArrayList<>();
    private List<String> calories = new ArrayList<>();
    private List<Double> distance = new ArrayList<>();
    private List<String> hours = new ArrayList<>();
    private List<String> mins = new ArrayList<>();

    public List<String> getSteps() {
        return steps;
    }

    public List<String> getCalories() {
        return calories;
    }

    public List<Double> getDistance() {
        return distance;
    }

    public List<String> getHours() {
        return hours;
    }

    public List<String> getMins() {
        return mins;
    }
}
