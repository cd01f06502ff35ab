package com.galnelor.melsavia_pro.s2wifi.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row holder CommonRecyAdapter makes; a subclass binds the row's views.
 */
public class ComViewHolder extends RecyclerView.ViewHolder {
    public ComViewHolder(View itemView) {
        super(itemView);
    }
}
