/*
 * Lists the stored S2 BLE scale weight records so that each can be assigned to a user, deleted by
 * swiping, or all deleted at once. Records load from the database newest first into two lists that
 * share indices: the raw rows, and the display beans the adapter shows. Tapping a row remembers
 * its position and opens the user list. The WeightFileEvent that follows turns that row into a
 * TB_Weight for the chosen user, then saves and uploads it, and a successful upload removes the
 * raw row. A WeightAddEvent that asks for a refresh reloads both lists.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_S2BleWeight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.adapter.AbsListAdapter;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightAddEvent;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightFileEvent;
import com.galnelor.melsavia_pro.network.HttpRetrofitUtil;
import com.galnelor.melsavia_pro.s2wifi.bean.DataNotBelongToBean;
import com.galnelor.melsavia_pro.s2wifi.view.S2WifiAlertBelongTo;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenu;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuCreator;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuItem;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuListView;
import com.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class S2bleWeightNotBelongActivity extends BaseActivity2 implements S2WifiAlertBelongTo.CallBack, HttpRetrofitUtil.onWorkEndListener {


    public static final int REQUESTCODE = 100;//请求码
    /**
     * Type_More marks every bean built here and picks the second label format in the adapter;
     * Type_One is sent as the "type" extra when a single row is opened for assignment.
     */
    public final static int Type_More = 2;
    public final static int Type_One = 1;

    private Context mContext;
    @BindView(R.id.wifi_scale_data_not_belong_to)
    SwipeMenuListView wifiScaleDataNotBelongTo;
    @BindView(R.id.no_weight_data)
    TextView noWeightData;

    MyAdapter mAdapter;
    /**
     * Entry i of dataList describes entry i of s2BleWeightList, so every add or remove must touch
     * both lists at the same position.
     */
    List<DataNotBelongToBean> dataList = new ArrayList<>();

    String mac, dataFrom;
    List<TB_S2BleWeight> s2BleWeightList = new ArrayList<>();
    long uid;

    HttpRetrofitUtil httpUtils = new HttpRetrofitUtil(this);

    public S2bleWeightNotBelongActivity() {

    }

    /**
     * A row tap sets mPosition, and it is read later, when the WeightFileEvent and then the upload
     * result arrive, so it names the row being assigned across those callbacks.
     */
    private int mPosition;
    private int upPosition;
    private S2WifiAlertBelongTo alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_data_not_belong_to);
        ButterKnife.bind(this);
        mContext = this;
        setTitleText(R.string.scale_wifi_data_belong_to);
        setLeftBackTo();
        EventBus.getDefault().register(this);
        initView();

        // Runs after the list is loaded; it only sends pending TB_Weight rows and leaves the lists
        // shown here untouched.
        uploadWeight();
    }


    private void initView() {
        uid = UserConfig.getInstance().getNewUID();
        dataFrom = UserConfig.getInstance().getSleepDevice();
        httpUtils.setWorkEndListener(this);
        loadingDialog = new LoadingDialog(this, false);

        // The confirmation for deleting everything appears only when the list has rows, and a
        // confirmed choice comes back through ok() on this activity.
        setRightText(getString(R.string.delete), new ActionOnclickListener() {//全部删除
            @Override
            public void onclick() {
                if (dataList.size() > 0) {
                    alert = new S2WifiAlertBelongTo(S2bleWeightNotBelongActivity.this.mContext);
                    alert.setCallBack(S2bleWeightNotBelongActivity.this);
                    alert.show();
                    alert.setOkText(getString(R.string.common_cormfir_no));
                    alert.setCancelText(getString(R.string.common_cormfir_yes));
                    alert.msgContentText(getString(R.string.scale_wifi_data_belong_to_4));
                }

            }
        });

        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext);//适用于RecyclerView
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each swiped row reveals one delete button, 15 * 6 = 90 dp wide, converted to
                // pixels for the current screen.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext.getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // 设置滑动cell的宽度
                deleteItem.setWidth(Utils.dip2px(mContext, 15 * 6));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        // 设置创建者
        wifiScaleDataNotBelongTo.setMenuCreator(creator);
        // 设置监听
        wifiScaleDataNotBelongTo
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // The guard ignores a swipe on a position past the end of the list, for
                        // example just after the list was cleared.
                        if (position < dataList.size()) {
                            deleteOneTb(position);
                        }
                    }
                });

        wifiScaleDataNotBelongTo
                .setOnOpenOrCloseListener(new SwipeMenuListView.OpenOrCloseListener() {

                    @Override
                    public void isOpen(boolean isOpen) {
                    }
                });


        mAdapter = new MyAdapter(mContext, dataList);
        wifiScaleDataNotBelongTo.setAdapter(mAdapter);
        wifiScaleDataNotBelongTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored even when it is out of range; the WeightFileEvent handler
                // checks it again before using it.
                mPosition = position;
                KLog.e("no2855-->" + " 选中的数据" + position);
                if (position < dataList.size()) {
                    Intent intent = new Intent(mContext, S2BleUserListActivity.class);
                    intent.putExtra("type", Type_One);
                    intent.putExtra("weightId", dataList.get(position).getWeightId());//需要改变的某一条weightId
                    startActivity(intent);
                }
            }
        });
        initEvent();//获取全部数据
    }

    private void initEvent() {
        // Reads every row newest first; when there are none, both lists keep their old contents
        // and only the empty label is shown.
        List<TB_S2BleWeight> s2BleWeights = DataSupport.where().order("time desc").find(TB_S2BleWeight.class);
        if (s2BleWeights != null && s2BleWeights.size() != 0) {
            s2BleWeightList.clear();
            dataList.clear();
            for (int index = 0; index < s2BleWeights.size(); index++) {
                //未关联  多人共用数据
                if (s2BleWeights.get(index).getWeight() > 0.1) {//去掉0的数据
                    // A weight of 0.0 or 0.1 is skipped and 0.2 is kept; a skipped row enters
                    // neither list, so the indices stay aligned.
                    s2BleWeightList.add(s2BleWeights.get(index));//获取S2BleWeight
                    // The record's time, cast to int, becomes the bean's weight id; the cast keeps
                    // only the low 32 bits, so a time above 2147483647 maps to a different value.
                    dataList.add(new DataNotBelongToBean(Type_More, s2BleWeights.get(index).getWeight(), s2BleWeights.get(index).getS_time(), (int) s2BleWeights.get(index).getTime()));
                }
            }
            mAdapter.notifyDataSetChanged();
            noWeightData.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            noWeightData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 单体体重删除
     *
     * @param position
     */
    private void deleteOneTb(int position) {
        // Deletes the database row by id first, then removes the same index from both lists;
        // position must be a valid index in both lists.
        DataSupport.delete(TB_S2BleWeight.class, s2BleWeightList.get(position).getId());
        s2BleWeightList.remove(position);
        dataList.remove(position);
        mAdapter.notifyDataSetChanged();
        if (dataList.size() == 0)
            noWeightData.setVisibility(View.VISIBLE);
    }

    /**
     * 弹框点击删除
     */
    @Override
    public void ok() {
        // Removes every TB_S2BleWeight row, including rows the weight filter hid from the list,
        // then empties both lists to match.
        DataSupport.deleteAll(TB_S2BleWeight.class);
        noWeightData.setVisibility(View.VISIBLE);
        dataList.clear();
        s2BleWeightList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onNetWorkEnd(int msg) {
        // A result of 0 removes the assigned raw record at mPosition; any other result keeps it,
        // and the loading dialog closes in either case.
        if (msg == 0) {
            deleteOneTb(mPosition);
        }
        loadingDialog.cancel();

    }

    private LoadingDialog loadingDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeightFileEvent event) {
        //选中的数据
        if (mPosition < 0 || mPosition >= s2BleWeightList.size()) {
            //选中位置无效时不处理，避免异常
            return;
        }
        // Progress stays on screen until onNetWorkEnd cancels it; the record is saved locally
        // before the upload starts.
        loadingDialog.show();
        TB_S2BleWeight s2BleWeight = s2BleWeightList.get(mPosition);//选中的数据
        TB_Weight tbWeight = saveOneWeight(event, s2BleWeight);
        httpUtils.uploadScaleData(tbWeight);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeightAddEvent event) {//更改成功之后刷新页面
        // Only events with reshView set cause a reload; the event this activity posts in onDestroy
        // carries false, so it causes no reload.
        if (event.reshView)
            initEvent();
    }

    /**
     * 负责保存选中的那一条数据
     *
     * @param event
     * @param s2BleWeight
     */
    private TB_Weight saveOneWeight(WeightFileEvent event, TB_S2BleWeight s2BleWeight) {
        // Copies the raw record into a TB_Weight for the user named in the event, taking the
        // record's time, source address, weight, date string and impedance.
        TB_Weight tb_weight = new TB_Weight();
        tb_weight.setTime_stamp(s2BleWeight.getTime());
        tb_weight.setAddress(s2BleWeight.getData_from());
        tb_weight.setWeight(s2BleWeight.getWeight());
        tb_weight.setUid(event.uid);
        tb_weight.setsWeight(String.valueOf(s2BleWeight.getWeight()));
        tb_weight.setDate(s2BleWeight.getS_time());
        tb_weight.setBodyImpedance(s2BleWeight.getImpedance());
        tb_weight.calculateData(s2BleWeight.getWeight(), event.height, event.sex, event.age);
        // saveOrUpdate updates the row with the same uid, address and time_stamp if one exists and
        // otherwise inserts one, so assigning the same record twice to one user keeps a single
        // row.
        tb_weight.saveOrUpdate("uid=? and address=? and time_stamp=?", "" + event.uid, s2BleWeight.getData_from(), "" + s2BleWeight.getTime());

        return tb_weight;
    }


    @Override
    protected void onDestroy() {
        // This is posted while the activity is still registered, so its own WeightAddEvent handler
        // receives it too, but with false the handler does nothing.
        EventBus.getDefault().post(new WeightAddEvent(false));
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    class MyAdapter extends AbsListAdapter<DataNotBelongToBean> {

        private Context context;

        public MyAdapter(Context context, List<DataNotBelongToBean> mList) {
            super(context, mList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is passed in; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_data_not_belongto, null);
                viewHolder = new ViewHolder();
                viewHolder.scaleWeight1 = (TextView) convertView.findViewById(R.id.scale_weight_1);
                viewHolder.weightDate = (TextView) convertView.findViewById(R.id.weight_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }

            // The bean type picks the label format for the weight, and types 3, 2 and 1 each have
            // their own string; beans built in this activity are all Type_More and use the second
            // one.
            if (getItem(position).getType() == 3) {
                viewHolder.scaleWeight1.setText(String.format(getString(R.string.scale_wifi_data_belong_to_1), mList.get(position).getWeightData()));
            } else if (getItem(position).getType() == 2) {
                viewHolder.scaleWeight1.setText(String.format(getString(R.string.scale_wifi_data_belong_to_2), mList.get(position).getWeightData()));
            } else if (getItem(position).getType() == 1) {
                viewHolder.scaleWeight1.setText(String.format(getString(R.string.scale_wifi_data_belong_to_3), mList.get(position).getWeightData()));
            }
            viewHolder.weightDate.setText(mList.get(position).getDate());
            return convertView;
        }

        class ViewHolder {
            TextView scaleWeight1;
            ImageView scaleWeightIcon;
            TextView weightDate;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void uploadWeight() {
        //上传尚未上传的体重数据
        List<TB_Weight> uploadList = DataSupport.where("upload!=1").find(TB_Weight.class);
        // Nothing is sent when every TB_Weight row is already marked as uploaded.
        if (uploadList != null && uploadList.size() > 0) {
            HttpRetrofitUtil.uploadMyWeight(uploadList);
        }

    }

    //重写RecyclerView出现 IndexOutOfBoundsException
    public static class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * An IndexOutOfBoundsException during layout is logged and swallowed, so that layout pass
         * ends early instead of crashing the app.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                KLog.e("probe", "meet a IOOBE in RecyclerView");
            }
        }
    }
}
