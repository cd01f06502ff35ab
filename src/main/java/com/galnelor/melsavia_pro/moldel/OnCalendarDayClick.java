/*
 * Callback that receives the CalendarDayClickData of a tapped calendar day.
 */
package com.galnelor.melsavia_pro.moldel;

public interface OnCalendarDayClick {
    void onDayClick(CalendarDayClickData calendarDayClickData);
}
