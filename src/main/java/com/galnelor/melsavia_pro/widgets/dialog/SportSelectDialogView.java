/*
 * Shows a one-column wheel for picking a sport type and remembers the chosen name. On
 * construction, and again on each setType call, init inflates the layout only once, sets the title
 * for the current mode and, in SEDENTARY mode only, fills the wheel with the names of the user's
 * configured sport types that also appear in Utils.sportList. Wheel changes and gallery flings
 * both copy the picked name into currEndTime and resultEndTime, which owners read through
 * getCurrEndTime or getEndData. The nested TextInfo and WheelTextAdapter types describe and render
 * text rows for a TosGallery backed by mEnd.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.SportType;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.view.TosGallery;
import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;
import com.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SportSelectDialogView extends LinearLayout implements TosGallery.OnEndFlingListener, OnWheelChangedListener {

    private Context mContext;

    private TextView mDatetimeTv;

    private WheelView mStartView;

    private WheelView mEndView;

    private String resultStartTime;

    private String resultEndTime;

    /**
     * Only read and written through its getter and setter; init never touches it, unlike
     * currEndTime.
     */
    private String currStartTime = "健身房运动";

    /**
     * Replaced by the walking string resource on every init, so after a mode change it no longer
     * holds the earlier pick until a change event updates it.
     */
    private String currEndTime = "步行";
    /**
     * Rows for the gallery path in onEndFling, which indexes this list by the fling's selected
     * position, so it must hold at least position + 1 entries when a fling ends on the end picker.
     */
    ArrayList<TextInfo> mStart = new ArrayList<TextInfo>();
    ArrayList<TextInfo> mEnd = new ArrayList<TextInfo>();
    public String[] ballType = {"足球","篮球","羽毛球","乒乓球","保龄球","网球","排球","毽球"};
    public String[] sportType;
    public  String[] waterType = {"游泳"};
    public String[] landType = {"爬山", "骑行", "攀岩", "滑冰", "滑雪"};
    public String[] fitnessType = {"舞蹈","健身操","俯卧撑","引体向上","仰卧起坐","平板撑","瑜伽","跳绳"};
    Map<String, String[]> sportMap = new HashMap<String, String[]>();

    public static enum TypeSedentary {
        SEDENTARY,
        TARGETWEIGHT
    }
    /**
     * Decides the title and whether the wheel is filled; init reads it, so change it through
     * setType, which reruns init.
     */
    TypeSedentary type = TypeSedentary.SEDENTARY;

    public SportSelectDialogView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SportSelectDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Null falls back to SEDENTARY; rerunning init rebuilds the title and wheel contents without
     * re-inflating the layout or adding a second change listener.
     */
    public void setType(TypeSedentary type) {
        this.type = type == null ? TypeSedentary.SEDENTARY : type;
        init();
    }

    private void init() {
        currEndTime=mContext.getResources().getString(R.string.sport_plan_walking);
        // mEndView is null only before the first init, so this flag separates construction from
        // later setType calls.
        boolean firstInit = mEndView == null;
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        if (firstInit) {
            mInflater.inflate(R.layout.view_sport_type_picker, this);
        }
        mDatetimeTv = (TextView) findViewById(R.id.picker_datetime_tv);
        mEndView = (WheelView) findViewById(R.id.picker_sendtary_end);

        // Cleared so a TARGETWEIGHT pass keeps no names from an earlier SEDENTARY pass; that mode
        // never assigns it, so the wheel gets no adapter.
        sportType = null;
        switch (type) {
            case SEDENTARY:
                mDatetimeTv.setText(R.string.sport_type);
                getSportType();
                break;
            case TARGETWEIGHT:
                mDatetimeTv.setText(R.string.target_weight);
                break;
        }

        mEndView.setDrawShadows(false);
        // Registering once keeps repeated setType calls from adding duplicate listeners, each of
        // which would rerun onChanged.
        if (firstInit) {
            mEndView.addChangingListener(this);
        }
        mEndView.setVisibleItems(3);

        // An empty array, for example when no configured id is in Utils.sportList, gets the same
        // null adapter as a missing one.
        if (sportType != null && sportType.length>0) {
            mEndView.setViewAdapter(new ArrayWheelAdapter<>(mContext, sportType));
            mEndView.setCurrentItem(0);
        } else {
            mEndView.setViewAdapter(null);
        }
    }

    // Builds the names of the configured sport types that the app supports
    private void getSportType(){
        // If the parsed config is null, sportType stays null. Otherwise ids are kept in config
        // order when Utils.sportList contains them, duplicates included, and each kept id becomes
        // the string from Utils.getSporyImgOrName(0, id); config ids [3, 99, 5] with 99 absent
        // from the list give a two-name array.
        SportType sportId = SportType.toParse(UserConfig.getInstance().getTypes());
        ArrayList<Integer> list = Utils.sportList ;
        ArrayList<Integer> newList = new ArrayList<>();

        if(sportId!=null){
           int[] types = sportId.getTypes();
            if (types.length > 0&&sportId!=null) {
                for (int i = 0; i <types.length ; i++) {
                    if(list.contains(types[i])){
                        newList.add(types[i]);
                    }
                }
            }
            // Sized to the filtered count, so once the config parses it may be empty but is not
            // null.
            sportType = new String[newList.size()];
            LogUtil.i("length = " + newList.size());
            if(newList.size()>0){
                for (int i = 0; i <newList.size() ; i++) {
                    LogUtil.i("i= " + i);
                    sportType[i] = mContext.getResources().getString(Utils.getSporyImgOrName(0, newList.get(i)));
                    String k = mContext.getResources().getString(Utils.getSporyImgOrName(0, newList.get(i)));
                    LogUtil.i("k = " + k);
                }


            }
        }
    }

    @Override
    public void onEndFling(TosGallery v) {
        // Only the end picker's id is handled; the row text at the selected position becomes both
        // the current and the result end value.
        int position = v.getSelectedItemPosition();
        switch (v.getId()) {
            case R.id.picker_sendtary_end:
                setCurrEndTime(mEnd.get(position).mText);
                setEndData(getCurrEndTime());
                break;
            default:
                break;
        }
    }

    public void setStartData(String currStart) {

        resultStartTime = currStart;

    }

    public void setEndData(String currEnd) {

        resultEndTime = currEnd;


    }

    public String getStartData() {
        return resultStartTime;
    }

    /**
     * Null until the first selection event, and not reset by init, so after setType it can still
     * hold a name from the previous mode while getCurrEndTime holds the walking string.
     */
    public String getEndData() {
        return resultEndTime;
    }

    public String getCurrStartTime() {
        return currStartTime;
    }

    public void setCurrStartTime(String currStartTime) {
        this.currStartTime = currStartTime;
    }

    public String getCurrEndTime() {
        return currEndTime;
    }

    public void setCurrEndTime(String currEndTime) {
        this.currEndTime = currEndTime;
    }

    /**
     * Row model for WheelTextAdapter; mColor ends up black whether or not the row is selected,
     * since the constructor only reassigns the default.
     */
    protected class TextInfo {
        public TextInfo(int index, String text, boolean isSelected) {
            mIndex = index;
            mText = text;
            mIsSelected = isSelected;
            if (mIsSelected) {
                mColor = Color.BLACK;
            }
        }

        public boolean mIsSelected = false;
        public String mText;
        public int mColor = Color.BLACK;
        public int mIndex;
    }

    /**
     * Renders each TextInfo as a centred TextView sized mWidth by mHeight; getCount reports 0
     * until setData supplies a list, so getView is not asked for rows before then.
     */
    protected class WheelTextAdapter extends BaseAdapter {
        ArrayList<TextInfo> mData = null;
        int mWidth = ViewGroup.LayoutParams.FILL_PARENT;
        /**
         * Given in density-independent units and converted to pixels in the constructor and in
         * setItemSize.
         */
        int mHeight = 50;
        Context mContext = null;

        public WheelTextAdapter(Context context) {
            mContext = context;
            mHeight = (int) px2dip(context, mHeight);
        }

        public void setData(ArrayList<TextInfo> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public void setItemSize(int width, int height) {
            mWidth = width;
            mHeight = (int) px2dip(mContext, height);
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        /**
         * Multiplies val by display density; the default height 50 at density 2.0 gives 100
         * pixels.
         */
        private float px2dip(Context context, float val) {
            final float density = context.getResources().getDisplayMetrics().density;
            return val * density;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            // A new row gets its fixed size, centring and 20dp text once; recycled views keep
            // those settings and only receive new text and colour below.
            if (convertView == null) {
                convertView = (View) new TextView(mContext);
                convertView.setLayoutParams(new TosGallery.LayoutParams(mWidth, mHeight));
                textView = (TextView) convertView;
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                textView.setTextColor(Color.BLACK);
            }
            if (textView == null) {
                textView = (TextView) convertView;
            }

            TextInfo info = mData.get(position);
            textView.setText(info.mText);
            textView.setTextColor(info.mColor);
            return convertView;
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        // Reads the wheel's current item rather than newValue and indexes sportType with it, so
        // this relies on the adapter having been built from the current sportType.
        setCurrEndTime(sportType[mEndView.getCurrentItem()]);
        setEndData(getCurrEndTime());
    }
}
