/*
 * Lets the user pick a height on wheels, either as whole centimetres or as feet plus inches.
 * unitType chooses the mode. initData gives every wheel a fresh adapter, and prepareData fills the
 * shared lists and scrolls the wheels to match currHeight, which holds centimetres as a string in
 * both modes. When the first or third wheel stops flinging, onEndFling reads the chosen label back
 * from the same list, recomputes currHeight in centimetres and updates ft, in and resultHeight.
 * After changing unitType or currHeight, callers must call initData or setType for the wheels to
 * follow.
 */
package com.galnelor.melsavia_pro.view;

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
import com.galnelor.melsavia_pro.util.Utils;
import com.library.KLog;

import java.util.ArrayList;

public class HeightDialogView extends LinearLayout implements TosGallery.OnEndFlingListener {

    /**
     * Wheel one shows the value (centimetres or feet), wheel two shows the unit and wheel three
     * shows the inches; wheel three is hidden in centimetre mode.
     */
    private WheelView mAnythingOne;
    private WheelView mAnythingTwo;
    private WheelView mAnythingThree;
    private Context context;

    /**
     * The adapters keep these very lists, so clearing and refilling them in prepareData changes
     * what the wheels show. onEndFling indexes them with the wheel's selected position.
     */
    ArrayList<TextInfo> mHeight = new ArrayList<TextInfo>();
    ArrayList<TextInfo> mUnit = new ArrayList<TextInfo>();

    ArrayList<TextInfo> mIn = new ArrayList<TextInfo>();

    /**
     * 最小身高
     */
    private int minHeight = 100;
    /**
     * 最大身高
     */
    private int maxHeight = 251;

    /**
     * 最小身高的英制
     */
    private int minHeightEnglish = 3;

    /**
     * 最大身高的英制
     */
    private int maxHeightEnglish = 8;

    /**
     * 身高
     */
    private String currHeight = "170";
    /**
     * 身高单位
     */
    private String currUnit = "cm";

    /**
     * Its meaning depends on which wheel moved last: centimetres after wheel one in centimetre
     * mode or after wheel two, whole feet after wheel one in feet mode, and fractional feet after
     * wheel three.
     */
    private String resultHeight;

    /**
     * Holds digits only, such as "5", whereas currIn keeps the wheel label with its suffix, such
     * as "8in".
     */
    private String currFt = "3";

    private String currIn = "0";

    private float fHeight;

    private int ft;

    private int in;

    /**
     * 2 selects feet and inches; any other value, including the default 0, selects centimetres.
     */
    private int unitType;

    TypeHeight type = TypeHeight.HEIGHT;

    public HeightDialogView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeightDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public String getCurrFt() {
        return currFt;
    }

    public void setCurrFt(String currFt) {
        this.currFt = currFt;

    }

    public String getCurrIn() {
        return currIn;
    }

    public void setCurrIn(String currIn) {
        this.currIn = currIn;
    }

    public float getfHeight() {
        return fHeight;
    }

    public void setfHeight(float fHeight) {
        this.fHeight = fHeight;
    }

    public int getFt() {
        return ft;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public int getIn() {
        return in;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getCurrUnit() {
        return currUnit;
    }

    public void setCurrUnit(String currUnit) {
        this.currUnit = currUnit;
    }

    /**
     * A null type falls back to HEIGHT. initData() runs again, so the wheels pick up the current
     * unitType and currHeight.
     */
    public void setType(TypeHeight type) {
        this.type = type == null ? TypeHeight.HEIGHT : type;

        initData();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_height_picker, this);
        mAnythingOne = ((WheelView) (findViewById(R.id.picker_one)));
        mAnythingTwo = ((WheelView) (findViewById(R.id.picker_two)));
        mAnythingThree = ((WheelView) findViewById(R.id.picker_three));

        // Only the value and inches wheels report the end of a fling here; the unit wheel gets no
        // listener.
        mAnythingOne.setOnEndFlingListener(this);
        mAnythingThree.setOnEndFlingListener(this);

        // The number wheels wrap around at their ends, but the single-entry unit wheel doesn't.
        mAnythingOne.setScrollCycle(true);
        mAnythingTwo.setScrollCycle(false);
        mAnythingThree.setScrollCycle(true);

        mAnythingOne.setUnselectedAlpha(0.2f);
        mAnythingTwo.setUnselectedAlpha(0.2f);
        mAnythingThree.setUnselectedAlpha(0.2f);

        initData();
    }

    public void initData() {
        // New adapters are made on each call. prepareData casts getAdapter() to WheelTextAdapter,
        // so it only works after these lines have run.
        mAnythingOne.setAdapter(new WheelTextAdapter(getContext()));
        mAnythingTwo.setAdapter(new WheelTextAdapter(getContext()));
        mAnythingThree.setAdapter(new WheelTextAdapter(getContext()));
        if (unitType == 2) {
            setCurrUnit(context.getString(R.string.dialog_height_unit_ft));
            KLog.i("getCurrHeight()初始化传过来的值" + getCurrHeight());
            // The cast binds before the division, so if cmToInFloat returned 66.9, ft would be 66
            // / 12 = 5 and in would be 66 % 12 = 6.
            float totalIn = Utils.cmToInFloat(getCurrHeight());
            int ft = (int) (totalIn) / 12;
            int in = (int) (totalIn) % 12;
            KLog.i(ft + "ft");
            KLog.i(in + "in");
            setFt(ft);
            setIn(in);
            prepareData(2);
        } else {
            setCurrUnit(context.getString(R.string.cm));
            prepareData(1);
        }
    }

    /**
     * @param type 1cm2ft
     */
    private void prepareData(int type) {
        // Centimetre mode has one unit entry and heights 100 to 250 (maxHeight is exclusive,
        // giving 151 rows), with the inches wheel hidden.
        if (type == 1) {
            mHeight.clear();
            mUnit.clear();
            mUnit.add(new TextInfo(0, context.getString(R.string.cm), true));
            ((WheelTextAdapter) mAnythingTwo.getAdapter()).setData(mUnit);
            mAnythingTwo.setSelection(0);

            for (int i = minHeight; i < maxHeight; i++) {
                mHeight.add(new TextInfo(i, String.format("%d", i), true));
            }
            ((WheelTextAdapter) mAnythingOne.getAdapter()).setData(mHeight);
            // currHeight must parse as a float or this throws NumberFormatException. The fraction
            // is dropped, so "172.72" selects index 72, the row "172".
            mAnythingOne.setSelection(((int) (Float.parseFloat(getCurrHeight()))) - minHeight);
            mAnythingThree.setVisibility(GONE);
        } else if (type == 2) {
            mHeight.clear();
            mUnit.clear();
            mIn.clear();
            mUnit.add(new TextInfo(1, context.getString(R.string.dialog_height_unit_ft), true));
            ((WheelTextAdapter) mAnythingTwo.getAdapter()).setData(mUnit);
            mAnythingTwo.setSelection(0);

            mAnythingThree.setVisibility(VISIBLE);

            // Feet run from 3 to 8 inclusive, six rows labelled like "5ft".
            for (int i = minHeightEnglish; i <= maxHeightEnglish; i++) {
                mHeight.add(new TextInfo(i, String.format("%sft", i), true));
            }
            ((WheelTextAdapter) mAnythingOne.getAdapter()).setData(mHeight);
            // Feet come from cmToFt truncated to an int, and inches from the total inches modulo
            // 12.
            float ft = Float.parseFloat(Utils.cmToFt(getCurrHeight()));
            KLog.i(ft + "==========getCurrHeight()==========" + getCurrHeight());
            setFt((int) ft);
            float totalIn = Utils.cmToInFloat(getCurrHeight());
            int in = (int) totalIn % 12;

            setIn(in);

            // The index is feet minus 3, so 5ft is row 2; feet below 3 or above 8 give an index
            // outside the list.
            mAnythingOne.setSelection(getFt() - minHeightEnglish);

            // There are twelve rows, 0in to 11in, so each inch value equals its row index, which
            // is why getIn() goes straight to setSelection.
            for (int i = 0; i < 12; i++) {
                mIn.add(new TextInfo(i, String.format("%sin", i), true));
            }
            ((WheelTextAdapter) mAnythingThree.getAdapter()).setData(mIn);
            mAnythingThree.setSelection(getIn());
        }
    }

    public void setResultHeight(String resultHeight) {
        this.resultHeight = resultHeight;
    }

    public String getResultHeight() {
        return resultHeight;
    }

    @Override
    public void onEndFling(TosGallery v) {
        // position is the index into whichever list the flinging wheel currently shows.
        int position = v.getSelectedItemPosition();
        switch (v.getId()) {
            case R.id.picker_one:
                // The branch follows currUnit, compared case-insensitively with the localised unit
                // strings set by initData or by wheel two.
                if (getCurrUnit().equalsIgnoreCase(context.getString(R.string.cm))) {
                    // setCurrHeight also copies the value into resultHeight.
                    setCurrHeight(mHeight.get(position).mText);
                    setResultHeight(mHeight.get(position).mText);
                    KLog.i("setResultHeight cm" + mHeight.get(position).mText);
                } else if (getCurrUnit().equalsIgnoreCase(context.getString(R.string.dialog_height_unit_ft))) {
                    // Drops the two-character "ft" suffix, so "5ft" becomes "5". currHeight
                    // stays in centimetres, built from these feet and the current inches.
                    String strFt = mHeight.get(position).mText.substring(0, mHeight.get
                            (position).mText.length() - 2);
                    // For example, "5ft" with in at 8 gives (5 * 12 + 8) * 2.54, about 172.72 cm.
                    int str1Int = Integer.parseInt(strFt);
                    setCurrHeight(String.valueOf((str1Int * 12 + getIn()) * 2.54f));
                    setFt(str1Int);
                    // This overrides the centimetre value that setCurrHeight just wrote, leaving
                    // resultHeight as the bare feet digits.
                    setResultHeight(strFt);
                    KLog.i("setResultHeight ft in" + strFt);
                    setCurrFt(strFt);
                }
                break;
            case R.id.picker_two:
                // mUnit holds a single entry, so position is 0 and the unit stays the one
                // prepareData added.
                setCurrUnit(mUnit.get(position).mText);
                if (getCurrUnit().equalsIgnoreCase(context.getString(R.string.cm))) {
                    setUnitType(1);
                    prepareData(1);
                } else if (getCurrUnit().equalsIgnoreCase(context.getString(R.string.dialog_height_unit_ft))) {
                    setUnitType(2);
                    prepareData(2);
                }
                // resultHeight ends up as the centimetre string, whichever mode is chosen.
                setResultHeight(getCurrHeight());

                break;
            case R.id.picker_three:
                if (getCurrUnit().equalsIgnoreCase(context.getString(R.string.dialog_height_unit_ft))) {

                    // Drops the "in" suffix, so "8in" becomes "8".
                    String strFt = mIn.get(position).mText.substring(0, mIn.get(position).mText
                            .length() - 2);
                    int str1Int = Integer.parseInt(strFt);
                    setIn(str1Int);
                    setCurrIn(mIn.get(position).mText);
                    // Uses the stored feet: 5 ft and 8 in give 68 * 2.54, about 172.72 cm.
                    setCurrHeight(String.valueOf((getFt() * 12 + str1Int) * 2.54f));
                    // Fractional feet for resultHeight: 5 + 8 / 12f is about 5.67. The int cast
                    // below leaves ft at 5.
                    float ft = getFt() + str1Int / 12f;
                    KLog.i(ft + "picker_three+getCurrHeight" + getCurrHeight());
                    setResultHeight(String.valueOf(ft));
                    setFt((int) ft);
                }
                break;
            default:
                break;
        }

    }

    public String getCurrHeight() {
        return currHeight;
    }

    /**
     * Every height change also resets resultHeight to the same string; a caller that wants another
     * result sets it afterwards, as onEndFling does.
     */
    public void setCurrHeight(String currHeight) {
        this.currHeight = currHeight;
        this.resultHeight = currHeight;
    }


    /**
     * Serves one centred TextView per TextInfo row. It keeps the caller's list itself, not a copy.
     */
    protected class WheelTextAdapter extends BaseAdapter {
        ArrayList<TextInfo> mData = null;
        int mWidth = LayoutParams.MATCH_PARENT;
        /**
         * Row height, distinct from the outer mHeight list that it shadows. The constructor scales
         * it by screen density, so 50 becomes 150 at density 3.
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

        /**
         * Width is used as given, while height goes through the same density scaling.
         */
        public void setItemSize(int width, int height) {
            mWidth = width;
            mHeight = (int) px2dip(mContext, height);
        }

        @Override
        public int getCount() {
            // With no data set yet, the wheel has zero rows.
            return mData != null ? mData.size() : 0;
        }

        private float px2dip(Context context, float val) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return val * scale;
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
            // New views get their size, gravity and 20dp text once; recycled views keep these
            // settings and only their text and colour are reset.
            if (convertView == null) {
                convertView = new TextView(mContext);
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
            // The row's own colour wins over the black set above.
            textView.setTextColor(info.mColor);
            return convertView;
        }

    }

    public enum TypeHeight {HEIGHT, WEIGHT}


    /**
     * Label and colour for one wheel row; every row built in this file passes true and stays
     * black.
     */
    protected class TextInfo {
        public int mIndex;
        public String mText;
        public boolean mIsSelected = false;
        public int mColor = Color.BLACK;

        public TextInfo(int index, String text, boolean isSelected) {
            mIndex = index;
            mText = text;
            mIsSelected = isSelected;
            if (isSelected) {
                mColor = Color.BLACK;
            }
        }
    }
}
