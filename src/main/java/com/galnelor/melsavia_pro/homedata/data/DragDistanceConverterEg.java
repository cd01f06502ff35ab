/*
 * Scales pull-to-refresh drag to 40% of the finger's scroll, ignoring refreshDistance; a 100 px
 * drag yields 40.
 */
package com.galnelor.melsavia_pro.homedata.data;

import com.dinuscxj.refresh.IDragDistanceConverter;

public class DragDistanceConverterEg implements IDragDistanceConverter {
    @Override
    public float convert(float scrollDistance, float refreshDistance) {
        return scrollDistance* 0.4F;
    }
}
