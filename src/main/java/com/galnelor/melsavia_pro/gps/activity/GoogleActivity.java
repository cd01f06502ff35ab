/*
 * An Activity subclass that adds no members of its own.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.app.Activity;

public class GoogleActivity extends  Activity {
}
