/*
 * Shows a user's fatigue history as a horizontal, snapping day chart, with a vertical list of the
 * selected day's readings below it. Two parallel lists hold the data: dataEntities has one
 * max/min/label entry per day, and allFatigue has that day's readings. Both keep three empty
 * placeholder entries at each end, so that with seven slots per screen the first and last real
 * days can reach the centre slot. The presenter delivers pages through refreshView, which inserts
 * them at index 3. Scrolling re-highlights the centred day, and centring the oldest day asks for
 * another page. MChartItemDecoration reads this state through the static instance.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_fatigue_history;
import com.galnelor.melsavia_pro.history.fatiguedetails.adapter.FatigueOneAdapter;
import com.galnelor.melsavia_pro.history.fatiguedetails.adapter.MRcyViewAdapter;
import com.galnelor.melsavia_pro.history.fatiguedetails.contract.FatigueContract;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.DataEntity;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueData;
import com.galnelor.melsavia_pro.history.fatiguedetails.presenter.MyFatiguePresenter;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.widgets.Toast;
import com.galnelor.melsavia_pro.widgets.dialog.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FatigueHistoryActivity extends AppCompatActivity implements FatigueContract.FatigueView,ErrorDialog.OnErrorListener{

    @BindView(R.id.fatigue_range)
    TextView     fatigueRange;
    @BindView(R.id.fatigue_recycler)
    RecyclerView fatigueRecycler;

    @BindView(R.id.details_back)
    LinearLayout detailsBack;//返回键
    @BindView(R.id.details_title)
    TextView detailsTitle;//标题

    @BindView(R.id.details_history)
    LinearLayout detailsHistory;//历史按钮
    private MyFatiguePresenter fatiguePresenter;
    /**
     * Set in onCreate and cleared in onDestroy so that MChartItemDecoration can reach the chart
     * data and the selection while it draws. It is null when no instance is live.
     */
    public static FatigueHistoryActivity instance = null;
    long uid;
    @BindView(R.id.sport_tool_bar)
    Toolbar          sportToolBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.fatigue_app_bar)
    AppBarLayout            fatigueAppBar;
    @BindView(R.id.detail_ry)
    RecyclerView            detailRy;
    @BindView(R.id.sleep_coordinator)
    CoordinatorLayout       sleepCoordinator;
    @BindView(R.id.tips_txt)
    TextView                tipsTxt;
    /**
     * Index-aligned with allFatigue: position i here gives the chart point and label, and
     * allFatigue.get(i) gives that same day's readings, so every insert must go to both lists at
     * the same index.
     */
    public List<DataEntity> dataEntities;//柱形表对象
    private List<FatigueData> fatigueData;//当前选中日的疲劳值集合
    private FatigueOneAdapter oneAdapter;
    private Handler           handler;
    private List<List<FatigueData>> allFatigue;
    private DateUtil mDate;
    private int mDays;
    private float itemWidth;
    /**
     * Last horizontal delta that led to a re-highlight; onScrolled compares new deltas against it.
     */
    int lastDx = 0;

    private boolean isFirst = true;
    private boolean isScoll = false;

    MRcyViewAdapter rcyViewAdapter;
    private long nextTime;
    /**
     * Set once a page comes back empty or short; after that, load requests only show a toast.
     */
    private boolean isEnd  = false;
    private boolean isClent = false;//是否正在加载

    private ErrorDialog errorDialog;


    //当前选中的item位置
    public int mHighlight = -1;
    String dataFrom;//数据来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.setTopWindows(getWindow());
        setContentView(R.layout.activity_fatigue_history);
        ButterKnife.bind(this);
        instance = this;
        uid = UserConfig.getInstance().getNewUID();
        dataFrom = UserConfig.getInstance().getSleepDevice()+"";
        handler = new Handler(Looper.getMainLooper());
        // initData must run before initView, because the adapters built in initView wrap the lists
        // created in initData.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void initData() {
        fatiguePresenter = new MyFatiguePresenter(this,this,uid);
        // Computed once from the screen width; getScrollPosition divides the scroll offset by it.
        itemWidth = getItemWidth();
        dataEntities = new ArrayList<>();
        fatigueData = new ArrayList<>();
        allFatigue = new ArrayList<>();
        mDate = new DateUtil();
        mDate = new DateUtil();
        mDays = mDate.getDay();

        // Six placeholders, later split three and three because real days are inserted at index 3.
        // They carry max 0, so no point or range text is shown for them.
        for (int i = 0; i <6 ; i++) {
            dataEntities.add(new DataEntity(0,0,""));
            allFatigue.add(new ArrayList<FatigueData>());
        }

    }

    private void initView() {
        detailsTitle.setText(R.string.fatigue_index);
        detailsHistory.setVisibility(View.GONE);//初始化隐藏

        // The adapter holds the same fatigueData list that highlightItem refills in place, so that
        // list object must not be replaced.
        oneAdapter = new FatigueOneAdapter(fatigueData);
        detailRy.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        detailRy.setAdapter(oneAdapter);

        rcyViewAdapter = new MRcyViewAdapter(this,dataEntities);
        fatigueRecycler.setAdapter(rcyViewAdapter);
        fatigueRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));



        SnapHelper sp = new LinearSnapHelper();
        sp.attachToRecyclerView(fatigueRecycler);

        ((DefaultItemAnimator) fatigueRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        fatigueRecycler.addItemDecoration(new MChartItemDecoration(this));
        fatigueRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("yidong", " 移动再次: " + newState);
                    highlightItem(getMiddlePosition());
                    // Index 3 is the first slot after the left placeholders, so the oldest loaded
                    // day is centred. isClent blocks repeat requests until the timer in getData
                    // clears it.
                    if(mHighlight == 3 && !isClent) {//移动到最左边
                        isClent = true;
                        Log.d("yidong11", " 滑到底部了");
                        //加载数据
                        getData(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //dx为正左移，dx为负右移
                if(Math.abs(dx - lastDx) >= 2 || lastDx == 0) {
                    Log.d("yidong", " 移动: " + dx + " - " + dy);
                    lastDx = dx;
                    highlightItem(getMiddlePosition());
                }
            }
        });

        //点击图标监听
        detailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FatigueHistoryActivity.this.finish();
            }
        });

        // The first page is requested 500 ms after setup on the main-thread handler; the answer
        // arrives through refreshView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fatiguePresenter.initData(uid,0);
            }
        },500);

    }
    private void getData(boolean isAdd) {
        // The loading flag is cleared after one second whatever the outcome, so another request
        // can follow even if this one is never answered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClent = false;
            }
        },1000);
        if(isEnd){
            Toast.makeText(this,"NO MORE DATA",0).show();
        }else {
            fatiguePresenter.getFatigueData(uid);
        }
    }

    private void addHistory(){
        // Steps the shared date back one month. It then builds one entry per day of that month,
        // labelled month/day, from the stored rows for this user and data source.
        mDate.addMonth(-1);
        int days = mDate.getDayOfMonth();
        int day2 = 1;
        Gson gson = new Gson();
        List<DataEntity> ents = new ArrayList<>();
        List<List<FatigueData>> all = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            List<FatigueData> data = new ArrayList<>();
            TB_fatigue_history history = DataSupport.where("uid=? and year=? and month=? and day=? and data_from=?",
                    uid + "",mDate.getYear()+"",mDate.getMonth()+"",day2+"",dataFrom).findFirst(TB_fatigue_history.class);
            int m1= 0,m2=0;
            if(history != null){
                List<FatigueData> retList = gson.fromJson(history.getDetail(),new TypeToken<List<FatigueData>>(){}.getType());
                // Walks the stored readings from last to first, keeping the highest value in m1
                // and the lowest in m2; an m2 of 0 counts as unset. Readings 40, 25, 60 give 60
                // and 25. A day with no row stays 0/0 with an empty list.
                for (int i1 = retList.size()-1; i1 >=0 ; i1--) {
                    if(retList.get(i1).value > m1){
                        m1 = retList.get(i1).value;
                    }
                    if(m2 == 0 || retList.get(i1).value < m2){
                        m2 = retList.get(i1).value;
                    }
                    data.add(new FatigueData(retList.get(i1).measuretime, retList.get(i1).value));
                }
            }
            ents.add(new DataEntity(m1,m2,mDate.getMonth()+"/"+day2));
            day2 ++;
            all.add(data);
        }

        // Inserted after the three left placeholders and ahead of the days already loaded, in both
        // lists at the same index.
        allFatigue.addAll(3, all);

        dataEntities.addAll(3,ents);
        rcyViewAdapter.notifyDataSetChanged();

        // For a 30-day month the new days fill 3..32 and the target is 36. If 36 lands at the
        // right edge of seven slots, the previously centred day, now at 33, sits in the middle.
        fatigueRecycler.scrollToPosition(mDate.getDayOfMonth() + 6);

        Log.d("testData","跳选中： " + (mDate.getDayOfMonth() + 6));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClent = false;
            }
        },1000);
    }

    private void addScoll(){
        // Only the first call schedules the delayed redraw of the readings list.
        if(!isScoll) {
            isScoll = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    oneAdapter.notifyDataSetChanged();
                }
            }, 500);
        }
    }
    @Override
    public void OnDialogBack(int chose) {

    }

    @Override
    public void refreshView(int result, List<DataEntity> ents, List<List<FatigueData>> all,long time) {
        // The first answer is the initial load. An empty result marks the history as finished;
        // otherwise the list scrolls to the last placeholder so the newest days are on screen. The
        // upload starts after the first answer in either case.
        if(isFirst){
            isFirst = false;

            if(ents.size() == 0){
                isEnd = true;
                fatigueRange.setText("no Data");
            }else{
                allFatigue.addAll(3, all);
                dataEntities.addAll(3,ents);
                addScoll();
                rcyViewAdapter.notifyDataSetChanged();
                oneAdapter.notifyDataSetChanged();
                fatigueRecycler.scrollToPosition(dataEntities.size()-1);
            }
            fatiguePresenter.uploadFatigue(uid);//上传数据
        }else {
            // Later answers are pages of older days. A non-zero result is ignored, and a page of
            // fewer than 10 days is taken as the last one.
            if (result == 0){
                if(ents.size() < 10){
                    isEnd = true;
                }
                if(ents.size()>0){
                    allFatigue.addAll(3, all);
                    dataEntities.addAll(3,ents);
                    rcyViewAdapter.notifyDataSetChanged();
                    oneAdapter.notifyDataSetChanged();
                    // Scrolling to ents.size()+6 keeps the day that was centred. With 10 new days,
                    // that day moves from index 3 to 13, and target 16 at the right edge of seven
                    // slots leaves 13 in the middle. If the target is past the end, the last item
                    // is used.
                    if(ents.size() + 6 >= dataEntities.size()){
                        fatigueRecycler.scrollToPosition(dataEntities.size()-1);
                    }else {
                        fatigueRecycler.scrollToPosition(ents.size() + 6);
                    }
                }

            }
        }
    }



    //每个item的宽度，为屏幕宽度的1/7
    public float getItemWidth()
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // widthPixels / 7 is integer division before the float conversion, so a 1080 px screen
        // gives 154, not 154.29.
        return displayMetrics.widthPixels / 7;
    }


    /**
     * 在滑动时选中最中间Item，并高亮显示
     */
    public void highlightItem(int position)
    {


        // position must be a valid index into both parallel lists.
        mHighlight = position;
        // Refills, in place, the list the detail adapter already holds.
        fatigueData.clear();
        fatigueData.addAll(allFatigue.get(position));
        oneAdapter.notifyDataSetChanged();


        rcyViewAdapter.setmHighlight(mHighlight);
        rcyViewAdapter.notifyDataSetChanged();
        // Placeholder days and days without data have max 0 and show no range.
        if(dataEntities.get(position).max > 0) {
            fatigueRange.setText(dataEntities.get(position).max + "-" + dataEntities.get(position).min);
        }else {
            fatigueRange.setText("");
        }

    }


    private int getMiddlePosition()
    {
        Log.d("选中:",getScrollPosition() + " - " + (getScrollPosition() + 3));
        // Seven slots fit on screen, so the centre slot is three past the leftmost one.
        return getScrollPosition() + 3;
    }

    private int getScrollPosition()
    {
        // Rounds the offset, measured in item widths, to the nearest slot. An offset of 400 px
        // with 154 px items gives 2.60 + 0.5, truncated to 3, so getMiddlePosition returns 6.
        return (int) ((double) (fatigueRecycler.computeHorizontalScrollOffset()) / itemWidth + 0.5);
    }
    private void showErrorDialog(int error){
        // One dialog is created on first use and reused for later errors.
        if(errorDialog == null){
            errorDialog = new ErrorDialog(this,this,error);
        }
        errorDialog.showDialog(error);
    }

}
