package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.content.Intent;

import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.EventbusFinish;

import org.greenrobot.eventbus.EventBus;

/**
 * The scale's users as S2BleUserListActivity lists them. Opened from the weight page (type 3),
 * picking one shows that user's weighings there; opened from the scale's tab, picking a family
 * user opens it for editing.
 */
public class WifiUserListActivity extends S2BleUserListActivity {

    @Override
    protected void onUserClick(TB_WeightUser user) {
        if (getIntent().getIntExtra("type", 0) == 3) {
            EventbusFinish event = new EventbusFinish(8);
            event.setData(user.getUid());
            EventBus.getDefault().post(event);
            finish();
        } else if (user.getUid() != UserConfig.getInstance().getNewUID()) {
            Intent intent = new Intent(this, AddOrEditUserActivity.class);
            intent.putExtra("type", AddOrEditUserActivity.Type_Delete);
            intent.putExtra("uid", user.getUid());
            startActivity(intent);
        }
    }
}
