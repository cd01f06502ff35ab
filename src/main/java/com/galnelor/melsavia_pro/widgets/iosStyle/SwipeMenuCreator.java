/*
 * Callback that receives a SwipeMenu in create for the implementer to build.
 */
package com.galnelor.melsavia_pro.widgets.iosStyle;

public interface SwipeMenuCreator {

    void create(SwipeMenu leftMenu);
}
