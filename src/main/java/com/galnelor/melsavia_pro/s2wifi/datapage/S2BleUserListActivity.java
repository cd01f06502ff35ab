/*
 * Lists the scale's users from the local TB_WeightUser table at once, then calls getNoAccountList
 * on WeightUserUtils and reads the table again when the listener reports code 0. The users list is
 * shared with the adapter, so showUsers refills that same list in place. EventBus registration in
 * onCreate is paired with unregistration in onDestroy. Subclasses change only what a tap does, by
 * overriding onUserClick.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.moldel.eventbus.EventbusFinish;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightFileEvent;
import com.galnelor.melsavia_pro.s2wifi.WrapContentLinearLayoutManager;
import com.galnelor.melsavia_pro.s2wifi.bean.ComViewHolder;
import com.galnelor.melsavia_pro.s2wifi.bean.CommonRecyAdapter;
import com.galnelor.melsavia_pro.s2wifi.data.WeightUserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * The scale's users (the account's owner and its family), fetched again from the server on open
 * and after a user is added or edited. Picking one gives the reading chosen on the not-belong
 * screen to that user (WeightFileEvent) and closes.
 */
public class S2BleUserListActivity extends BaseActivity2 implements WeightUserUtils.WiFiS2Listener {
    @BindView(R.id.wifi_scale_user_list)
    RecyclerView wifiScaleUserList;
    @BindView(R.id.add_user_wifi_scale)
    TextView addUserWifiScale;

    /**
     * Handed to the adapter in its constructor; because the field is final, it is cleared and
     * refilled in place, so the adapter always reads the current rows.
     */
    protected final List<TB_WeightUser> users = new ArrayList<>();
    private final WeightUserUtils userUtils = new WeightUserUtils();
    private UserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2ble_user_list);
        ButterKnife.bind(this);
        setLeftBackTo();
        setTitleText(R.string.s2_user_list_title);
        // Registration lets onEventMainThread receive EventbusFinish while the screen exists.
        EventBus.getDefault().register(this);
        // WrapContentLinearLayoutManager catches the IndexOutOfBoundsException that can occur if
        // the list is refilled during a layout pass.
        wifiScaleUserList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new UserAdapter();
        wifiScaleUserList.setAdapter(adapter);
        // The listener is set before getNoAccountList so that success reaches this screen;
        // showUsers first shows what the local table already holds.
        userUtils.setListener(this);
        showUsers();
        userUtils.getNoAccountList();
    }

    @OnClick(R.id.add_user_wifi_scale)
    public void onClick() {
        Intent intent = new Intent(this, AddOrEditUserActivity.class);
        intent.putExtra("type", AddOrEditUserActivity.Type_Add);
        startActivity(intent);
    }

    /**
     * Default tap: posts the user as a WeightFileEvent and closes; WifiUserListActivity overrides
     * this.
     */
    protected void onUserClick(TB_WeightUser user) {
        EventBus.getDefault().post(new WeightFileEvent(user));
        finish();
    }

    /**
     * Reads every TB_WeightUser row again and redraws; an empty table gives an empty list.
     */
    private void showUsers() {
        users.clear();
        users.addAll(DataSupport.findAll(TB_WeightUser.class));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void success(int code) {
        // Any non-zero code leaves the list as it was.
        if (code == 0) {
            showUsers();
        }
    }

    /** AddOrEditUserActivity posts Type_Delete once the server took a user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventbusFinish event) {
        if (event.getAction() == AddOrEditUserActivity.Type_Delete) {
            userUtils.getNoAccountList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class UserAdapter extends CommonRecyAdapter<TB_WeightUser> {
        UserAdapter() {
            super(S2BleUserListActivity.this, users, R.layout.item_scale_user);
        }

        @Override
        protected ComViewHolder setComViewHolder(View view, int viewType) {
            return new ComViewHolder(view);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, int position, final TB_WeightUser user) {
            // The cast needs the row layout's root to be a TextView; any other root throws
            // ClassCastException.
            TextView name = (TextView) holder.itemView;
            name.setText(user.getName());
            // A new listener is set on each bind, so a recycled row reports the user it now shows.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserClick(user);
                }
            });
        }
    }
}
