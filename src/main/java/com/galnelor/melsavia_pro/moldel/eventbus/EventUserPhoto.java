/*
 * Carries one Bitmap reference, fixed at construction in a public final field.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

import android.graphics.Bitmap;

public class EventUserPhoto {

    public final Bitmap bitMap;

    public EventUserPhoto(Bitmap bitMap){

        this.bitMap=bitMap;

    }


}
