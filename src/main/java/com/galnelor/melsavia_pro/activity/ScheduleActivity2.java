/*
 * Lists the current user's TB_schedulestatue rows, routes each change through ScheduleManager and
 * announces deletes and edits on the EventBus. Adding and editing both go through
 * AddScheduleActivity2: for an edit the tapped row is first copied into ScheduleUtil's static
 * fields, and when the editor returns, onActivityResult reads the result back from those same
 * fields. After every change the list is reloaded from the table, so it shows what was stored
 * rather than what was typed.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * The band's schedules, opened from the device tab: add one, tap one to edit it, swipe one to
 * delete it. Each change is stored and sent to the band through ScheduleManager.
 */
public class ScheduleActivity2 extends BaseActivity2 {
    /**
     * Request codes that onActivityResult uses to tell an add from an edit.
     */
    public static final int REQUEST_ADD_SCH = 1;
    public static final int REQUEST_EDIT_SCH = 2;
    /** Tells AddScheduleActivity2 whether it adds a schedule or edits the one in ScheduleUtil. */
    public static final String KEY_ADD_OR_EDIT = "key_add_or_edit";
    /**
     * Values sent under KEY_ADD_OR_EDIT.
     */
    public static final int TO_ADD = 0;
    public static final int TO_EDIT = 1;

    @BindView(R.id.listView_swipeMenu)
    SwipeMenuListView mListViewSwipeMenu;
    @BindView(R.id.simple_refresh)
    RecyclerRefreshLayout mSimpleRefresh;
    @BindView(R.id.add_btn)
    TextView mAddBtn;
    /**
     * Refilled in place by loadSchedules; mAdapter was built on this same list, and swipe and tap
     * positions index into it.
     */
    private List<TB_schedulestatue> mSchedules = new ArrayList<>();
    private CommonAdapter<TB_schedulestatue> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule2);
        ButterKnife.bind(this);
        setLeftBackTo();
        setTitleText(R.string.schedule);
        final String[] monthArr = getArray(R.array.months_items_complete);
        final String[] dayArr = getArray(R.array.day_with_th);
        final String[] minArr = getArray(R.array.min_has_zero);
        mAdapter = new CommonAdapter<TB_schedulestatue>(this, mSchedules, R.layout.schedule_info_item) {
            @Override
            public void convert(ViewHolder helper, int position, TB_schedulestatue item) {
                // Month and day are 1-based indexes into their arrays and the minute is a 0-based
                // one: month 3, day 2, 9:05 reads entries 2, 1 and 5, and the hour is shown as a
                // plain number.
                helper.setText(R.id.time, monthArr[item.getMonth() - 1] + " " + dayArr[item.getDay() - 1] + " "
                        + getString(R.string.time_hh_mm, String.valueOf(item.getHour()), minArr[item.getMinute()]));
                helper.setText(R.id.title, item.getText());
            }
        };
        mListViewSwipeMenu.setAdapter(mAdapter);
        mListViewSwipeMenu.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // One red delete item, 90 dp wide, is the only swipe action, so the menu index is
                // always 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(240, 65, 66)));
                deleteItem.setWidth(Utils.dip2px(ScheduleActivity2.this, 90));
                deleteItem.setTitle(getString(R.string.delete));
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        });
        mListViewSwipeMenu.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is deleted through ScheduleManager, other screens get its object in a
                // TO_DELETE event, and the list is read again.
                TB_schedulestatue schedule = mSchedules.get(position);
                ScheduleManager.getInstance().deleteSchedule(schedule);
                EventBus.getDefault().post(new ScheduleEvent(schedule, ScheduleEvent.TO_DELETE));
                loadSchedules();
            }
        });
        mListViewSwipeMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TB_schedulestatue s = mSchedules.get(position);
                // The editor reads the schedule from ScheduleUtil, so those fields are set before
                // it starts.
                ScheduleUtil.packScheduleData(s.getId(), s.getYear(), s.getMonth(), s.getDay(), s.getHour(),
                        s.getMinute(), s.getText(), s.getRemind(), s.getZg_mode(), s.getZg_number());
                Intent intent = new Intent(ScheduleActivity2.this, AddScheduleActivity2.class);
                intent.putExtra(KEY_ADD_OR_EDIT, TO_EDIT);
                startActivityForResult(intent, REQUEST_EDIT_SCH);
            }
        });
        mSimpleRefresh.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is synchronous, so the spinner stops right after it.
                loadSchedules();
                mSimpleRefresh.setRefreshing(false);
            }
        });
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add path sets no ScheduleUtil fields before starting the editor.
                Intent intent = new Intent(ScheduleActivity2.this, AddScheduleActivity2.class);
                intent.putExtra(KEY_ADD_OR_EDIT, TO_ADD);
                startActivityForResult(intent, REQUEST_ADD_SCH);
            }
        });
        loadSchedules();
    }

    private void loadSchedules() {
        mSchedules.clear();
        // Rows are matched on uid as a string, with no sort order given.
        mSchedules.addAll(DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()))
                .find(TB_schedulestatue.class));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * AddScheduleActivity2 leaves the schedule in ScheduleUtil's fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An add posts no ScheduleEvent; only edits and deletes are announced.
        if (requestCode == REQUEST_ADD_SCH && resultCode == RESULT_OK) {
            ScheduleManager.getInstance().addSchedule(ScheduleUtil.dataYear, ScheduleUtil.dataMonth, ScheduleUtil.dataDay,
                    ScheduleUtil.dataHour, ScheduleUtil.dataMinute, ScheduleUtil.dataItem, ScheduleUtil.dataRemind,
                    ScheduleUtil.shakeMode, ScheduleUtil.shakeNum);
        } else if (requestCode == REQUEST_EDIT_SCH && resultCode == RESULT_OK) {
            ScheduleManager.getInstance().editSchedule(ScheduleUtil.dataID, ScheduleUtil.dataYear, ScheduleUtil.dataMonth,
                    ScheduleUtil.dataDay, ScheduleUtil.dataHour, ScheduleUtil.dataMinute, ScheduleUtil.dataItem,
                    ScheduleUtil.dataRemind, ScheduleUtil.shakeMode, ScheduleUtil.shakeNum);
            // Edit events carry no schedule, only the TO_EDIT kind.
            EventBus.getDefault().post(new ScheduleEvent(null, ScheduleEvent.TO_EDIT));
        } else if (requestCode == REQUEST_EDIT_SCH && resultCode == AddScheduleActivity2.RESULT_SCH_DELETE) {
            // Only the id and uid of the edited row are set before it goes to deleteSchedule and
            // the event.
            TB_schedulestatue schedule = new TB_schedulestatue();
            schedule.setId(ScheduleUtil.dataID);
            schedule.setUID(String.valueOf(UserConfig.getInstance().getNewUID()));
            ScheduleManager.getInstance().deleteSchedule(schedule);
            EventBus.getDefault().post(new ScheduleEvent(schedule, ScheduleEvent.TO_DELETE));
        }
        // Runs for every result, cancels included, so the list matches the table after any return.
        loadSchedules();
    }
}
