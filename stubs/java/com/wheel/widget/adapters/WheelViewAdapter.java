// Stand-in for the wheel picker library: the items a wheel shows.
package com.wheel.widget.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
