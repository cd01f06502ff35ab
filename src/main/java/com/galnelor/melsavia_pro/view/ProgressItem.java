/*
 * Plain data holder pairing a progress segment's percentage with its colour.
 */
package com.galnelor.melsavia_pro.view;

public class ProgressItem {
    public float progressItemPercentage;
    public int color;
}
