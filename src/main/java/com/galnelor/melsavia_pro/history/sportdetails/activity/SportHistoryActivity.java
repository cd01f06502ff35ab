/*
 * Shows a day-by-day sport history as a horizontal Gallery of bars, one per day, whose height
 * scales with that day's calories, and fills the fields below with the selected day's steps,
 * active time, distance and calories. Loading starts once the window first gains focus. Selecting
 * the leftmost bar loads the month before it and prepends that month to the gallery. A month is
 * read from the local LitePal tables if DataUtil marks it downloaded; otherwise two chained
 * network requests (type 22, then 20) fetch it first. The lists in historyData and galleryData
 * stay index-aligned with gallery positions.
 */
package com.galnelor.melsavia_pro.history.sportdetails.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.history.sportdetails.data.GalleryData;
import com.galnelor.melsavia_pro.history.sportdetails.data.SportHistoryData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.moldel.version_3.Detail_data;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.NewRetrofitSportUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.view.MyTextView;
import com.galnelor.melsavia_pro.widgets.dialog.ErrorDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

/**
 * Implements ErrorDialog.OnErrorListener so the error dialog it shows reports the user's choice
 * back through OnDialogBack.
 */
public class SportHistoryActivity extends BaseActivity2 implements ErrorDialog.OnErrorListener{
    private static final String TAG = "SportHistoryActivity";
    @BindView(R.id.gallery)
    Gallery gallery;
    @BindView(R.id.gallery_ll)
    RelativeLayout galleryLl;
    @BindView(R.id.sport_history_hour)
    MyTextView sportHistoryHour;
    @BindView(R.id.history_hour_unit)
    TextView historyHourUnit;
    @BindView(R.id.sport_history_min)
    MyTextView sportHistoryMin;
    @BindView(R.id.history_min_unit)
    TextView historyMinUnit;
    @BindView(R.id.sport_history_distance)
    MyTextView sportHistoryDistance;
    @BindView(R.id.sport_history_calories)
    MyTextView sportHistoryCalories;
    @BindView(R.id.sport_history_step)
    MyTextView sportHistoryStep;
    @BindView(R.id.history_title_cal)
    TextView historyTitleCal;
    @BindView(R.id.sport_unit)
    TextView sportUnit;
    private GalleryAdapter galleryAdapter;
    private GalleryData galleryData;
    private SportHistoryData historyData;
    private List<Float> galleryDatas = new ArrayList<>();
    /**
     * Guards onWindowFocusChanged so the bar height is measured and the first load is posted only
     * once, not on every later focus gain.
     */
    private boolean isFirstLoad = true;
    /**
     * Maximum bar height in pixels: the gallery's laid-out height less 45dp for the date label. A
     * day whose calories equal maxItemHeight gets exactly this height.
     */
    private int galleryHeight;
    /**
     * Largest whole-calorie day seen across every load and never reset. Starting at 1 keeps the
     * height division in addData from dividing by zero when every day is 0.
     */
    private int maxItemHeight = 1;
    private Context mContext;
    /**
     * Gap between gallery items, passed to setSpacing in pixels.
     */
    private static final int SPACE = 18;

    private DecimalFormat df = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ENGLISH));
    private DecimalFormat decimalFormat;
    private long uid;
    private List<String> dateTime;
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            event.getAction();
            return false;
        }
    };
    /**
     * Both the number of days the next addData call loads and the gallery index selected
     * afterwards.
     */
    int initSelect = 0;              //起始位置
    /**
     * Index of the highlighted bar. getView compares against it when it binds recycled views.
     */
    private int selectNum = 0;         //被选中的
    /**
     * Device source string matched against the data_from column and passed to the walk query.
     */
    private String dataFrom;
    private int lastPosition = -1;
    /**
     * First day of the most recently loaded range. addData reads forward from it, and changeDate
     * moves it back one month.
     */
    DateUtil mDateUtil;
    /**
     * Day count of the month mDateUtil is in, as getDayOfMonth reports it; it is sent in download
     * requests.
     */
    int dayOfMon=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_history_main);
        // Binding must follow setContentView, because the @BindView lookups search the layout just
        // inflated.
        ButterKnife.bind(this);
        setTitleText(R.string.history_title);
        setLeftBackTo();
        setTitleBackground(R.color.z_1374D4);
        mContext = this;
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Height is measured here rather than in onCreate because views have no size before the
        // first layout. Until then getHeight returns 0, which would make every bar 0 pixels high.
        if (hasFocus && isFirstLoad) {
            galleryHeight = gallery.getHeight() - Util.dip2px(this, 45);//预留一部分给文字描述
            // Loading is deferred 100 ms and skipped if the activity was destroyed meanwhile, so a
            // quick back press does not start queries on a dead activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isDestroyed()){
                        addSportData();
                    }
                }
            }, 100);

            isFirstLoad = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void initView() {
        // Distance is shown with two fixed decimals, using the device locale's separator.
        decimalFormat = new DecimalFormat("0.00");
        galleryData = new GalleryData();
        historyData = new SportHistoryData();
        dateTime    = new ArrayList<>();
        uid = UserConfig.getInstance().getNewUID();
        galleryAdapter = new GalleryAdapter();
        gallery.setAdapter(galleryAdapter);
        gallery.setSpacing(SPACE);
        gallery.setOnItemSelectedListener(new GallerySelectLsn());
        // This is normally derived from a height of 0 here; onWindowFocusChanged replaces it
        // before any data is loaded.
        galleryHeight = gallery.getHeight() - Util.dip2px(this, 45);//预留一部分给文字描述
        dataFrom = "" + UserConfig.getInstance().getSleepDevice();
        // Unit setting read once. refreshStep shows miles when it is 2 and the plain distance unit
        // otherwise.
        mUnit = UserConfig.getInstance().getProfileUnit();
    }

    /**
     * Copies the selected day's values into the detail fields. position must be a valid index into
     * the historyData lists, which addData keeps the same length as the gallery. Distance is
     * stored already divided by 1000 and is passed through NewUtil.kmToMile for display only when
     * mUnit is 2.
     */
    private void refreshStep(int position) {
        historyTitleCal.setText(historyData.getCalories().get(position) + getString(R.string.calories_unit));
        sportHistoryStep.setText(historyData.getSteps().get(position));
        sportHistoryHour.setText(historyData.getHours().get(position));
        if(mUnit==2){
            sportUnit.setText(getString(R.string.distance_unit_mi));
            sportHistoryDistance.setText(decimalFormat.format(NewUtil.kmToMile(historyData.getDistance().get(position))));

        }else{
            sportUnit.setText(getString(R.string.distance_unit));
            sportHistoryDistance.setText(decimalFormat.format(historyData.getDistance().get(position)));
        }

        sportHistoryMin.setText(historyData.getMins().get(position));
        sportHistoryCalories.setText(historyData.getCalories().get(position));
    }

    /**
     * Moves the given DateUtil back one day per recursive call until it reads the given year,
     * month and day, changing that object in place. The recursion depth equals the number of days
     * stepped.
     */
    private void addGally(DateUtil mDateUtilmDateUtil, int currYear, int month, int day) {
        if (mDateUtilmDateUtil.getYear() != currYear || mDateUtilmDateUtil.getMonth() != month || mDateUtilmDateUtil.getDay() != day) {
            mDateUtilmDateUtil.addDay(-1);
            addGally(mDateUtilmDateUtil, currYear, month, day);
        }
    }

    /**
     * Cached child views of one gallery item, stored as the item view's tag so that recycled views
     * and refreshGallery reach them without findViewById.
     */
    public static class GalleryHolder {
        MyTextView textView;
        TextView textBg;
    }

    /**
     * Reads the galleryData lists directly. getItem and getItemId return null and 0, so callers
     * must work with the position index.
     */
    public class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the bar-height list; addData grows galleryDay and galleryCal by
            // the same amount.
            return galleryData.getGalleryInt().size();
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
            GalleryHolder galleryHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, null);
                galleryHolder = new GalleryHolder();
                galleryHolder.textView = (MyTextView) convertView.findViewById(R.id.gallery_item_txt);
                galleryHolder.textBg = (TextView) convertView.findViewById(R.id.gallery_item_bg);
                convertView.setTag(galleryHolder);
            } else {
                galleryHolder = (GalleryHolder) convertView.getTag();
            }

            // Recycled views keep their old colours, so both branches set the colours every time:
            // white marks the selected bar and blue the rest.
            if (position == selectNum) {
                galleryHolder.textBg.setBackgroundColor(0xFFFFFFFF);
                galleryHolder.textView.setTextColor(0xFFFFFFFF);
            } else {
                galleryHolder.textBg.setBackgroundColor(0xff599de0);
                galleryHolder.textView.setTextColor(0xff599de0);
            }
            // The bar takes its precomputed pixel height from addData and fills the item's width.
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, galleryData.getGalleryInt().get(position));
            galleryHolder.textBg.setLayoutParams(params);//BG
            galleryHolder.textView.setText(galleryData.getGalleryDay().get(position));//文字
            return convertView;//返回加上柱状背景和文字（日期）的view
        }
    }

    /**
     * Builds one entry per day for |dateNum| consecutive days starting at mDateUtil, merging each
     * day's local sport sessions with its walk record, then prepends the batch to the shared
     * lists. isFirst is not read. Callers pass -initSelect, and Math.abs drops the sign.
     */
    private void addData(int dateNum, boolean isFirst) {
        // A copy is stepped forward so that mDateUtil stays on the range's first day for
        // changeDate.
        DateUtil currDateUtil = new DateUtil(mDateUtil.getYear(), mDateUtil.getMonth(), mDateUtil.getDay());
        String strUid = String.valueOf(uid);
        GalleryData mGalleryData = new GalleryData();
        SportHistoryData mHistoryData = new SportHistoryData();
        List<String> dateTimes = new ArrayList<>();
        int sizeNum = Math.abs(dateNum);
        //在uid+数据来源+start_time<=1440的条件下，取得history数据
        for (int i = 0; i < sizeNum; i++) {
            List<TB_v3_sport_data> sport_datas = DataSupport.
                    where("uid=? and year=? and month=? and day=? and data_from=? and start_time<=1440",
                            strUid, String.valueOf(currDateUtil.getYear()),
                            String.valueOf(currDateUtil.getMonth()), String.valueOf(currDateUtil.getDay()), dataFrom).
                    find(TB_v3_sport_data.class);
            dateTimes.add(currDateUtil.getSyyyyMMddDate());
            int steps = 0;
            int mins = 0;
            float distance = 0;
            float calorie = 0;
            float cal29 = 0;
            int step29 = 0;
            float dis29 = 0;
            String walkDate = currDateUtil.getSyyyyMMddDate();
            // The walk record acts as a floor. When it has any steps, its distance, steps and
            // calories replace smaller session totals below; otherwise the floors stay 0.
            TB_v3_walk walk = DataUtil.queryWalks(uid, walkDate, dataFrom);

            if (walk.getStep() > 0) {
                dis29 = walk.getDistance();
                step29 = walk.getStep();
                cal29 = walk.getCalorie();
            }
            if (sport_datas.size() > 0) {
                for (TB_v3_sport_data sport : sport_datas) {
                    Detail_data detail_data = new Gson().fromJson(sport.getDetail_data(), Detail_data.class);
                    calorie += sport.getCalorie();
                    // Each session counts the larger of its step and count fields. For example,
                    // step 1200 and count 1350 add 1350.
                    steps += detail_data.getStep() > detail_data.getCount() ? detail_data.getStep() :
                            detail_data.getCount();
                    distance += detail_data.getDistance();
                    mins += detail_data.getActivity();
                }
            }
            // Steps, calories and distance each take the larger source independently, so they may
            // come from different sources. For example, 3000 session steps against 4500 walk steps
            // give 4500, while 220 session kcal beat 180 walk kcal.
            steps = steps < step29 ? step29 : steps;
            mHistoryData.getSteps().add(String.valueOf(steps));//每天步数总计
            calorie = calorie < cal29 ? cal29 : calorie;
            // Truncated to whole calories for both the label and the bar height.
            int mCalorie = (int) calorie;
            distance = distance < dis29 ? dis29 : distance;
            mHistoryData.getCalories().add(String.valueOf(mCalorie));//每天卡路里总计
            // Stored divided by 1000; refreshStep shows it under the distance unit label or
            // converts it with kmToMile.
            mHistoryData.getDistance().add(distance / 1000.0);
            // Activity minutes are split into hours and leftover minutes, so 135 becomes 2 and 15.
            mHistoryData.getHours().add(String.valueOf(mins / 60));
            mHistoryData.getMins().add(String.valueOf(mins % 60));
            if (mCalorie > maxItemHeight) {
                maxItemHeight = mCalorie;
            }
            mGalleryData.addGalleryDay((currDateUtil.getMonth()) + "/" + currDateUtil.getDay());
            mGalleryData.addGalleryCal(mCalorie);
            // Height placeholder. Real heights are known only after maxItemHeight covers every
            // day, in the loop below.
            mGalleryData.addGalleryInt(0);
            currDateUtil.addDay(1);
        }
        // Prepending keeps the lists in date order, because each later batch is an earlier month
        // than everything already shown.
        historyData.getSteps().addAll(0, mHistoryData.getSteps());
        historyData.getCalories().addAll(0, mHistoryData.getCalories());
        historyData.getDistance().addAll(0, mHistoryData.getDistance());
        historyData.getHours().addAll(0, mHistoryData.getHours());
        historyData.getMins().addAll(0, mHistoryData.getMins());
        galleryData.getGalleryDay().addAll(0, mGalleryData.getGalleryDay());
        galleryData.getGalleryCal().addAll(0, mGalleryData.getGalleryCal());
        galleryData.getGalleryInt().addAll(0, mGalleryData.getGalleryInt());

        // Every bar, old and new, is rescaled because a new batch may raise maxItemHeight. For
        // example, 250 kcal with galleryHeight 400 and max 500 gives 250*400/500 = 200 px, and
        // integer division floors the result.
        int maxSize = galleryData.getGalleryDay().size() ;
        for (int i = 0; i < maxSize; i++) {
            int myHeight = galleryData.getGalleryCal().get(i) * galleryHeight / maxItemHeight;
            galleryData.getGalleryInt().set(i,  myHeight );
        }

        // On the first load initSelect equals the number of days loaded, one past the end, so it
        // clamps to the newest bar. After a month of n days is prepended, index n is the bar that
        // was at 0, so the view stays on the same day.
        if (initSelect > galleryData.getGalleryInt().size() - 1) {
            initSelect = galleryData.getGalleryInt().size() - 1;
        }

        gallery.setSelection(initSelect);
        // selectNum is also set directly so that getView highlights the right bar when
        // notifyDataSetChanged redraws.
        selectNum = initSelect;
        galleryAdapter.notifyDataSetChanged();//更新UI

    }

    @Override
    public void OnDialogBack(int chose) {
        if(chose==0){
            newDownSportHistoryData(false);
        }
    }

    /**
     * Every selection repaints the highlighting and the detail fields. Reaching index 0, the
     * oldest loaded day, requests the month before it.
     */
    private class GallerySelectLsn implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            selectNum = pos;
            refreshGallery(pos);
            refreshStep(pos);
            if(pos==0){//要请求前一页的数据
                newDownSportHistoryData(true);
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Recolours only the on-screen children: every child turns blue first, then the child for
     * position, at offset position - firstVisiblePosition, turns white. Off-screen items get their
     * colour from getView through selectNum when drawn.
     */
    private void refreshGallery(int position) {
        int firstVisiblePosition = gallery.getFirstVisiblePosition();
        int lastVisiblePosition = gallery.getLastVisiblePosition();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View view = gallery.getChildAt(i);
            if (view.getTag() instanceof GalleryHolder) {
                GalleryHolder vh = (GalleryHolder) view.getTag();
                vh.textBg.setBackgroundColor(0xff599de0);
                vh.textView.setTextColor(0xff599de0);
            }
        }
        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            return;
        }
        View view = gallery.getChildAt(position - firstVisiblePosition);
        if (view.getTag() instanceof GalleryHolder) {
            GalleryHolder vh = (GalleryHolder) view.getTag();
            vh.textBg.setBackgroundColor(0xFFFFFFFF);
            vh.textView.setTextColor(0xFFFFFFFF);
        }
    }


    /**
     * isChange:是否需要切换到前一个月再请求
     * @param isChange
     */
    private void newDownSportHistoryData(boolean isChange) {
        // After a failed download downError stays true, so the next request for an older page
        // retries the same month instead of stepping past it.
        if(isChange&&(!downError)) {
            changeDate();//切换到前一个月
        }
        if(DataUtil.isDownload(uid, "sport", mDateUtil.getYear(),mDateUtil.getMonth())){//从已下载的东西中取得数据
            addData(-initSelect, false);
        }else {//去下载
            HashMap<String, Object> params = new HashMap<>();
            // The request carries the user id, the month's day count and mDateUtil's date string.
            // downWorkEndListener handles the reply.
            SportDownSend sportDownSend = new SportDownSend(uid, dayOfMon, mDateUtil.getSyyyyMMddDate());
            params.put("body", sportDownSend);
            if(sportUtil==null){
                sportUtil = new NewRetrofitSportUtil(mContext,downWorkEndListener,true);//还没来及新建时
            }
            sportUtil.postDownWork(22, params);
        }
    }

    /**
     * 首次加载：从上个月1号到今天
     */
    private void addSportData() {
        mDateUtil = new DateUtil();
        int day = mDateUtil.getDay();
        // Example: on the 10th, when getDayOfMonth returns 30 for the previous month, addDay(-10)
        // lands on that month's last day, addDay(-29) lands on its 1st, and initSelect is 40, the
        // number of days up to and including today.
        mDateUtil.addDay(-day);
        dayOfMon = mDateUtil.getDayOfMonth();
        mDateUtil.addDay(-dayOfMon + 1);
        initSelect = dayOfMon + day;
        newDownSportHistoryData(false);
    }

    /**
     * 切换到前一个月的1号
     */
    private void changeDate() {
        mDateUtil.addDay(-1); //恢复到前一天
        dayOfMon = mDateUtil.getDayOfMonth();//求当月天数
        mDateUtil.addDay(-dayOfMon+1); //调整到当月1号
        //本月天数和要显示的页面数
        initSelect = dayOfMon;
    }

    /**
     * Created lazily on the first download and reused; onDestroy cancels its calls.
     */
    NewRetrofitSportUtil sportUtil;
    /**
     * Set by any failed result and cleared only after a successful type 20 load.
     */
    private boolean downError = false;
    /**
     * Downloads run in two steps. A successful type 22 result sends a type 20 request with the
     * same body values, and only a successful type 20 result marks the month downloaded and loads
     * it. Any nonzero result dismisses the util's dialog and shows the error dialog.
     */
    private NewRetrofitSportUtil.onWorkEndListener downWorkEndListener =  new NewRetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int result, int loadType) {

            // Results can arrive after the activity is destroyed, and then nothing is touched.
            if(isDestroyed()){
                return;
            }
            if(result==0&&(!isDestroyed())){
                if(loadType==22) {
                    HashMap<String, Object> params = new HashMap<>();
                    SportDownSend sportDownSend = new SportDownSend(uid, dayOfMon, mDateUtil.getSyyyyMMddDate());
                    params.put("body", sportDownSend);
                    sportUtil.postDownWork(20, params);
                }


                if(loadType==20&&result==0){
                    // Marking the month makes later visits to it read the local tables without a
                    // request.
                    DataUtil.updataMonth(uid,"sport",mDateUtil.getYear(),mDateUtil.getMonth());//补充月份
                    addData(-initSelect, false);
                    downError = false;
                }

            }else {
                downError = true;
                sportUtil.dissMissDialog();
                showErrorDialog(result);
            }
        }
    };


    private ErrorDialog errorDialog;
    /**
     * One dialog instance is reused; later errors only pass the new code to showDialog.
     */
    private void showErrorDialog(int error){
        if (errorDialog == null) {
            errorDialog = new ErrorDialog(this, this, error);
        }
        errorDialog.showDialog(error);
    }
    private int mUnit;
    @Override
    protected void onDestroy() {
        // Cancels pending requests through deleteAllCall; the listener's isDestroyed check covers
        // any result that still arrives.
        if(sportUtil!=null){
            sportUtil.deleteAllCall();
        }
        super.onDestroy();
    }
}
