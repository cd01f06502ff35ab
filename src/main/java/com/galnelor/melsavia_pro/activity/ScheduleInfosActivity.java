/*
 * Lists the current user's schedules from the TB_schedulestatue table in a swipe-menu list, each
 * row showing the month, day, time and text. Swiping a row shows one delete item that removes the
 * schedule through ScheduleManager, posts a TO_DELETE event and drops the row. Tapping a row
 * copies its fields into ScheduleUtil's static fields and opens AddScheduleActivity2 in edit mode.
 * onActivityResult then reads those same statics back to apply an edit or a delete, so the statics
 * are the channel between this screen and the editor.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_schedulestatue;
import com.galnelor.melsavia_pro.adapter.CommonAdapter;
import com.galnelor.melsavia_pro.adapter.ViewHolder;
import com.galnelor.melsavia_pro.manager.ScheduleManager;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.ScheduleEvent;
import com.galnelor.melsavia_pro.util.ScheduleUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenu;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuCreator;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuItem;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuListView;
import com.library.KLog;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import static com.galnelor.melsavia_pro.activity.ScheduleActivity2.REQUEST_EDIT_SCH;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.dataDay;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.dataHour;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.dataID;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.dataItem;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.dataMinute;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.dataMonth;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.dataRemind;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.dataYear;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.shakeMode;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.shakeNum;
import static com.galnelor.melsavia_pro.util.ScheduleUtil.tbScheduleStatue;

public class ScheduleInfosActivity extends BaseActivity2 {
    @BindView(R.id.listView_swipeMenu)
    SwipeMenuListView mListViewSwipeMenu;
    private CommonAdapter<TB_schedulestatue> mAdapter;
    private List<TB_schedulestatue> mSchedules;
    private String[] mMonthArr;
    private String[] mDayArr;
    private String[] mMinArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_infos);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. EventBus accepts the registration because
        // onEventMainThread is annotated with @Subscribe.
        EventBus.getDefault().register(this);
        initData();
        initView();
        initEvent();
    }

    private void initEvent() {
        mListViewSwipeMenu.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete button built in initView.
                switch (index) {
                    case 0:
                        // Guards against an empty list before indexing by position.
                        if (mSchedules.size() == 0) return;
                        // The shared static tbScheduleStatue is pointed at the tapped row and
                        // stamped with the current user id before ScheduleManager deletes it.
                        ScheduleUtil.tbScheduleStatue = mSchedules.get(position);
                        ScheduleUtil.tbScheduleStatue.setUID(String.valueOf(
                                UserConfig.getInstance().getNewUID()));
                        ScheduleManager.getInstance().deleteSchedule(ScheduleUtil.tbScheduleStatue);
                        // The event is posted with the row before it is removed from mSchedules,
                        // so it still refers to the deleted schedule.
                        EventBus.getDefault().post(new ScheduleEvent(mSchedules.get(position),ScheduleEvent.TO_DELETE));
                        mSchedules.remove(mSchedules.get(position));
                        //更新原数据源适配器
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        mListViewSwipeMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TB_schedulestatue schedulestatue = mSchedules.get(position);
                // Remind is passed as an empty string. The editor and onActivityResult both work
                // from these packed static values rather than from the row object.
                ScheduleUtil.packScheduleData(schedulestatue.getId(), schedulestatue.getYear(), schedulestatue.getMonth(), schedulestatue.getDay(),
                        schedulestatue.getHour(), schedulestatue.getMinute(), schedulestatue.getText(), "",schedulestatue.getZg_mode(),schedulestatue.getZg_number());
                toEditSchedule();
            }
        });
    }

    private void initView() {
        setLeftBackTo();
        setTitleText(R.string.schedule);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // Red delete button, 90 dp wide after dip2px converts it to pixels for this
                // screen.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(240,
                        65, 66)));// 背景颜色
                deleteItem.setWidth(Utils.dip2px(ScheduleInfosActivity.this, 90));// 宽度
                deleteItem.setTitle(getString(R.string.delete));//此处应该根据需要动态设置
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        mListViewSwipeMenu.setMenuCreator(creator);
    }

    private void initData() {
        // The adapter is given this same list object, so later clear, addAll or remove calls on
        // mSchedules change what the adapter shows once it is notified.
        mSchedules = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).find(TB_schedulestatue.class);
        mMonthArr = getArray(R.array.months_items_complete);
        mDayArr = getArray(R.array.day_with_th);
        mMinArr = getArray(R.array.min_has_zero);
        mAdapter = new CommonAdapter<TB_schedulestatue>(ScheduleInfosActivity.this, mSchedules, R.layout.schedule_info_item) {

            @Override
            public void convert(ViewHolder helper, int position, TB_schedulestatue item) {
                // Month and day are 1-based and are shifted to index their arrays; minute is used
                // directly. For example, month 3, day 5, 9:07 reads mMonthArr[2], mDayArr[4] and
                // mMinArr[7], so the arrays must cover 12, 31 and 60 entries.
                String s = mMonthArr[item.getMonth() - 1] + " " + mDayArr[item.getDay() - 1] + " " + getString(R.string.time_hh_mm,
                        String.valueOf(item.getHour()), mMinArr[item.getMinute()]);
                helper.setText(R.id.time, s);
                helper.setText(R.id.title, item.getText());
            }
        };
        mListViewSwipeMenu.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void toEditSchedule() {
        Intent intent = new Intent(ScheduleInfosActivity.this, AddScheduleActivity2.class);
        intent.putExtra(ScheduleActivity2.KEY_ADD_OR_EDIT, ScheduleActivity2.TO_EDIT);          //传递编辑闹钟的标志
        startActivityForResult(intent, ScheduleActivity2.REQUEST_EDIT_SCH);    //请求编辑闹钟界面并返回结果
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScheduleEvent event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the edit request are handled; other request codes only reach the
        // superclass.
        if (requestCode == REQUEST_EDIT_SCH) {
            if (resultCode == RESULT_OK) {
                KLog.e(TAG, "REQUEST_EDIT_SCH");
                // The edit is applied from the static data* fields the editor left behind. The
                // whole list is then reloaded from the database rather than patching one row.
                ScheduleManager.getInstance().editSchedule(dataID, dataYear, dataMonth, dataDay, dataHour, dataMinute, dataItem, dataRemind, shakeMode, shakeNum);       //调用编辑闹钟的方法
                mSchedules.clear();
                mSchedules.addAll(DataSupport.where("uid=?", String.valueOf(
                        UserConfig.getInstance().getNewUID())).find(TB_schedulestatue.class));
                mAdapter.notifyDataSetChanged();
                // The edit event carries no schedule (null).
                EventBus.getDefault().post(new ScheduleEvent(null,ScheduleEvent.TO_EDIT));
            } else if (resultCode == AddScheduleActivity2.RESULT_SCH_DELETE) {                        //删除闹钟，同样也传递删除闹钟的标志
                KLog.e(TAG, "REQUEST_EDIT_SCH_DELETE");
                // The shared tbScheduleStatue is overwritten with the static data* values and the
                // current user id, so the delete targets the schedule that was edited.
                tbScheduleStatue.setId(dataID);
                tbScheduleStatue.setYear(dataYear);
                tbScheduleStatue.setMonth(dataMonth);
                tbScheduleStatue.setDay(dataDay);
                tbScheduleStatue.setHour(dataHour);
                tbScheduleStatue.setMinute(dataMinute);
                tbScheduleStatue.setText(dataItem);
                tbScheduleStatue.setRemind("");
                tbScheduleStatue.setUID(String.valueOf(UserConfig.getInstance().getNewUID()));
                ScheduleManager.getInstance().deleteSchedule(tbScheduleStatue);             //调用删除dao的方法
                // Removes every row whose id matches and whose UID matches case-insensitively;
                // continue keeps scanning, and the adapter is notified after each removal.
                for (Iterator<TB_schedulestatue> iterator = mSchedules.iterator(); iterator.hasNext(); ) {
                    TB_schedulestatue schedulestatue =  iterator.next();
                    if(schedulestatue.getId()==tbScheduleStatue.getId()&&schedulestatue.getUID().equalsIgnoreCase(tbScheduleStatue.getUID())) {
                        iterator.remove();
                        mAdapter.notifyDataSetChanged();
                        continue;
                    }
                }
                EventBus.getDefault().post(new ScheduleEvent(tbScheduleStatue,ScheduleEvent.TO_DELETE));
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters so EventBus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
