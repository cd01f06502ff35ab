/*
 * Declares a class with no fields or methods.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails.adapter;

public class TipsAdapter {
}
