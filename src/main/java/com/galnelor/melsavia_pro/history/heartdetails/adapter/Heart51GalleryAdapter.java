/*
 * Supplies one Gallery cell per Chat51Data day. Each cell shows that day's minData array in a
 * Heart51View, scaled by a value shared by all cells, and the day's date label. The owning
 * fragment sets the selected position with setSelectNum and the scale with setMaxMin. getView
 * colours a cell when it is rebuilt, and changeColor recolours cells that are already on screen
 * without binding data again. The holder stored in each view's tag links the two paths.
 */
package com.galnelor.melsavia_pro.history.heartdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.heartdetails.data.Chat51Data;
import com.galnelor.melsavia_pro.history.view.Heart51View;
import com.galnelor.melsavia_pro.view.MyTextView;

import java.util.List;

public class Heart51GalleryAdapter extends BaseAdapter {
    private Context context;
    private List<Chat51Data> chat51Data;
    /**
     * Scale value passed to every Heart51View. It starts at 200 and setMaxMin replaces it
     * outright, so after the first call the fragment alone decides it.
     */
    private int maxMin = 200;
    private int selectNum;

    public int getCount() {
        return this.chat51Data == null ? 0 : this.chat51Data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * The constructor calls size() on the list, so the list must be non-null here even though
     * getCount also handles null.
     */
    public Heart51GalleryAdapter(Context context, List<Chat51Data> chat51Data) {
        this.context = context;
        this.chat51Data = chat51Data;
        // The last (newest) item starts out selected. On an empty list selectNum stays 0.
        if (chat51Data.size() > 0) {
            selectNum = chat51Data.size() - 1;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Gallery51Holder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.heart_51_item, null);
            vh = new Gallery51Holder();
            vh.view51 = (Heart51View) convertView.findViewById(R.id.view_51);
            vh.text51 = (MyTextView) convertView.findViewById(R.id.text_51);
            vh.view51Bg = convertView.findViewById(R.id.view_51_bg);
            convertView.setTag(vh);
        } else {
            vh = (Gallery51Holder) convertView.getTag();
        }
        // Data is bound on every call, because a recycled view still holds another day's values.
        vh.view51.setData(chat51Data.get(position).getMinData(), maxMin);
        vh.text51.setText(chat51Data.get(position).getDateStr());
        // These colours match the ones in changeColor, so a rebuilt cell looks the same as one
        // recoloured in place.
        if (position == selectNum) {
            vh.view51Bg.setBackgroundColor(0xffffff);
            vh.text51.setTextColor(0xFFE0584A);
        } else {
            vh.text51.setTextColor(0xFFF9DEDB);
            vh.view51Bg.setBackgroundColor(0xCCFFFFFF);
        }
        return convertView;
    }

    /**
     * Only recolours. It reads nothing from the list and leaves selectNum unchanged, so the next
     * getView still uses the stored selection. Views whose tag is not a Gallery51Holder are
     * ignored.
     */
    public void changeColor(View convertView, boolean isChose) {
        if (convertView.getTag() instanceof Gallery51Holder) {
            Gallery51Holder vh = (Gallery51Holder) convertView.getTag();
            if (isChose) {
                vh.view51Bg.setBackgroundColor(0xffffff);
                vh.text51.setTextColor(0xFFE0584A);
            } else {
                vh.view51Bg.setBackgroundColor(0xCCFFFFFF);
                vh.text51.setTextColor(0xFFF9DEDB);
            }
        }
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setMaxMin(int maxMin) {
        this.maxMin = maxMin;
    }

    /**
     * Caches the cell's child views so getView and changeColor skip findViewById on reused cells.
     */
    public static class Gallery51Holder {
        Heart51View view51;
        MyTextView text51;
        View view51Bg;
    }
}
