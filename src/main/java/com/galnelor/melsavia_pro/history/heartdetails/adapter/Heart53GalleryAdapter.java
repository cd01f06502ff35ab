/*
 * Supplies one Gallery cell per Chat53Data day. Each cell shows the day's highest and lowest
 * values in a Heart53View and its date in a text view. The selected position, set by the fragment
 * through setSelectNum, is drawn in white and every other cell in pink. changeColor swaps those
 * colours on cells already on screen, so selection can move without rebinding data.
 */
package com.galnelor.melsavia_pro.history.heartdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.heartdetails.data.Chat53Data;
import com.galnelor.melsavia_pro.history.view.Heart53View;
import com.galnelor.melsavia_pro.view.MyTextView;

import java.util.List;

public class Heart53GalleryAdapter extends BaseAdapter {
    private Context context;
    private List<Chat53Data> chat53Data;
    private int selectNum;

    public int getCount() {
        return this.chat53Data == null ? 0 : this.chat53Data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public Heart53GalleryAdapter(Context context, List<Chat53Data> chat53Data) {
        this.context = context;
        this.chat53Data = chat53Data;
        // The last (newest) item starts out selected. An empty list leaves selectNum at 0. The
        // list must be non-null, because size() is called here.
        if (chat53Data.size() > 0) {
            selectNum = chat53Data.size() - 1;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Gallery53Holder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.heart_53_item, null);
            vh = new Gallery53Holder();
            vh.view53 = (Heart53View) convertView.findViewById(R.id.view_53);
            vh.text53 = (MyTextView) convertView.findViewById(R.id.text_53);
            convertView.setTag(vh);
        } else {
            vh = (Gallery53Holder) convertView.getTag();
        }

        // The colour is passed into setData together with the values, so a rebound cell draws in
        // the right colour from the start.
        if (position == selectNum) {
            vh.view53.setData(0xffffffff, chat53Data.get(position).getHighest(), chat53Data.get(position).getLowest());
            vh.text53.setTextColor(0xffffffff);
        } else {
            vh.view53.setData(0xFFE98A80, chat53Data.get(position).getHighest(), chat53Data.get(position).getLowest());
            vh.text53.setTextColor(0xFFE98A80);
        }
        // The label is set outside the branch because it is the same for selected and unselected
        // cells.
        vh.text53.setText(chat53Data.get(position).getDateStr());
        return convertView;
    }

    /**
     * Calls Heart53View.changeColor instead of setData, so the drawn highest and lowest values
     * stay as they are and only the colour changes. Views whose tag is not a Gallery53Holder are
     * skipped.
     */
    public void changeColor(View convertView, boolean isChose) {
        if (convertView.getTag() instanceof Gallery53Holder) {
            Gallery53Holder vh = (Gallery53Holder) convertView.getTag();
            if (isChose) {
                vh.view53.changeColor(0xffffffff);
                vh.text53.setTextColor(0xffffffff);
            } else {
                vh.view53.changeColor(0xFFE98A80);
                vh.text53.setTextColor(0xFFE98A80);
            }
        }
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * Caches the chart and label views in the cell's tag so they can be reused.
     */
    public static class Gallery53Holder {
        Heart53View view53;
        MyTextView text53;
    }
}
