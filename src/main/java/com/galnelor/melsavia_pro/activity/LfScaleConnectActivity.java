/*
 * Lets the user find a body scale over Bluetooth, watch the weight as it is measured and confirm
 * the final reading. onCreate looks up the views and the user's gender, then checks Bluetooth
 * support and state; when Bluetooth is off it asks the system to enable it and resumes in
 * onActivityResult. Starting the search registers an inner receiver for the scale broadcasts
 * before the search begins, so connect, progress and weight events update the screen. Confirming a
 * final weight saves the SDK choice and the reading, then either opens the main screen or posts a
 * finish event, depending on how the activity was entered.
 */
package com.galnelor.melsavia_pro.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.bluebooth.BaseActionUtils;
import com.galnelor.melsavia_pro.bluebooth.LFBle;
import com.galnelor.melsavia_pro.bluebooth.LFBluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.lf_scale.LFScaleManager;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.EventbusFinish;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.view.MyTextView;
import com.galnelor.melsavia_pro.widgets.dialog.DeleteContactsDialog;
import com.library.KLog;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.melsavia.blemidautumn.bluetooth.BleFactory;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.model.LFWeightData;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class LfScaleConnectActivity extends BaseActivity2 {

    private static final int REQUEST_BLUETOOTH = 222;//打开蓝牙请求码
    private Button bleSearchAgain;
    private LinearLayout searchNothing;
    private LinearLayout gifLayout;
    private ImageView searchGif;
    private MyTextView weightTxt;
    private DeleteContactsDialog weightDialog;//弹窗
    /**
     * Read once from the stored profile in initView; only the value 2 changes the search
     * animation.
     */
    private int gender;//性别，2为女
    /**
     * Created with the activity but registered only in startSearch, so no scale broadcasts reach
     * it before Bluetooth is on.
     */
    LFBleReceiver lfBleReceiver = new LFBleReceiver();
    /**
     * Read from the "enterType" extra, default 0; only 1 sends the user to MainActivity after a
     * confirmed weight.
     */
    private int enterType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_module_fragment_lf_search);
        initView();
        initData();
    }

    private void initView() {
        bleSearchAgain = (Button) findViewById(R.id.ble_search_again);
        setLeftBackTo();
        setTitleText(getString(R.string.home_device));

        searchNothing = (LinearLayout) findViewById(R.id.search_nothing);
        searchGif = (ImageView) findViewById(R.id.lf_git_img);
        gifLayout = (LinearLayout) findViewById(R.id.lf_gif_layout);
        weightTxt = (MyTextView) findViewById(R.id.lf_weight_txt);

        // Hidden until a failed connection shows it; tapping it resets the screen and searches
        // again.
        bleSearchAgain.setVisibility(View.INVISIBLE);
        bleSearchAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSearchView(true);
                searchDevice();
            }
        });
        // A user with no stored profile yet gets the search animation that gender 2 does not.
        TB_UserProfile profile = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).findFirst(TB_UserProfile.class);
        gender = profile == null ? 0 : profile.getGender();
    }

    private void initData() {
        enterType = getIntent().getIntExtra("enterType", 0);
        // Without Bluetooth support the activity stays on its layout with no search started and no
        // receiver registered.
        if (!BluetoothUtil.isSupportBT(this)) {
            Toast.makeText(this, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
            return;
        }

        //开启蓝牙
        if (!BluetoothUtil.isBLTOpen(this)) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The search continues in onActivityResult once the user answers the system prompt.
            startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH);//开启蓝牙回执
            return;
        }
        startSearch();
    }

    private void startSearch() {
        changeSearchView(true);
        // Registering before searchDevice means an early connect broadcast is not missed.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(lfBleReceiver, BaseActionUtils.getLFIntentFilter());
        searchDevice();
    }

    /**
     * 改变搜索的布局显示
     *
     * @param ifSearch
     */
    private void changeSearchView(boolean ifSearch) {
        // Connect broadcasts can arrive while the activity is shutting down; this guard stops view
        // updates on a destroyed activity and keeps Glide from being started with it.
        if (isDestroyed()) {
            return;
        }
        // true resets the shown weight to 0.0 and shows the search animation; false shows the
        // nothing-found layout with the retry button.
        if (ifSearch) {
            weightTxt.setText("0.0");
            gifLayout.setVisibility(View.VISIBLE);
            searchNothing.setVisibility(View.INVISIBLE);
            bleSearchAgain.setVisibility(View.INVISIBLE);
            if (gender == 2) {
                searchGif.setImageDrawable(ContextCompat
                        .getDrawable(this, R.mipmap.icon_girl));
            } else {
                Glide.with(this)
                        .load(R.mipmap.lf_search_gif)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(searchGif);
            }
        } else {
            gifLayout.setVisibility(View.INVISIBLE);
            searchNothing.setVisibility(View.VISIBLE);
            bleSearchAgain.setVisibility(View.VISIBLE);
        }
    }


    private void searchDevice(){
        changeSearchView(true);
        // Passes 2 to the shared LFBle instance; the search runs outside this class and reports
        // back through the registered broadcasts.
        LFBle.getInstance(this).searchDevice(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume does not start the search again.
        LFBle.getInstance().stopSearchDevice(false);
    }

    @Override
    protected void onDestroy() {
        // LocalBroadcastManager ignores a receiver that was never registered, so this also runs
        // cleanly when the search never started, as when Bluetooth was refused.
        if (lfBleReceiver != null)
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(lfBleReceiver);
        Glide.get(this).clearMemory(); //清理内存缓存  可以在UI主线程中进行
        super.onDestroy();
    }

    private void showWeightDialog(LFWeightData weightData) {
        // One dialog is reused for every reading; the listener is replaced on each call so the
        // confirm button acts on the latest weightData.
        if (weightDialog == null) {
            weightDialog = new DeleteContactsDialog(this, false);
        }
        weightDialog.setOnConfirmButtonClickListener(new DeleteContactsDialog
                .OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick(boolean ok) {
                // On yes the config, SDK type and reading are stored before leaving; on no nothing
                // is saved, yet the activity still finishes below.
                if (ok) {
                    UserConfig.getInstance().setResType(false);
                    UserConfig.getInstance().save();
                    //保存SDK类型和本次体重
                    BleFactory.saveSdkType(getApplicationContext(), SuperBleSDK.SDK_LFBle);
                    LFScaleManager.getInstance().saveWeightToTb(weightData);
                    if(enterType==1){
                        startActivity(new Intent(LfScaleConnectActivity.this, MainActivity.class));
                        // With enterType 1 the main screen is opened and this local broadcast goes
                        // out for any receiver listening for that action; any other enterType
                        // posts EventbusFinish(16) instead.
                        Intent intent = new Intent("com.galnelor.melsavia_pro_pro.OUT_BLE_SEARCHANDCNT_ACT");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    }else {
                        EventBus.getDefault().post(new EventbusFinish(16));
                    }
                }
                finish();
            }
        });
        StringBuilder stringBuilder = new StringBuilder();
        // The text is the weight passed through Utils.doubleToFloat with 1 as the first argument,
        // then "kg" and the two prompt strings.
        stringBuilder.append(Utils.doubleToFloat(1,weightData.getWeight()));
        stringBuilder.append("kg");
        weightDialog.show();
        weightDialog.setCancel(R.string.no);
        weightDialog.setOk(R.string.yes);
        weightDialog.setContent(stringBuilder.toString()+getString(R.string.lf_weight_dialog_1)+getString(R.string.lf_weight_dialog_2));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        KLog.d("返回的内容--> " + requestCode + " result: " + resultCode);
        switch (requestCode) {
            case REQUEST_BLUETOOTH:
                // resultCode 0 is Activity.RESULT_CANCELED, so refusing Bluetooth closes the
                // screen; any other result starts the search.
                if (resultCode == 0) {//点取消
                    finish();
                } else {//点确定
                    startSearch();
                }
                break;
        }
    }


    private class LFBleReceiver extends LFBluetoothCallbackReceiver {
        //接收连接状态
        @Override
        protected void connectStatue(boolean isSuccess, BleDeviceModel deviceModel) {
            super.connectStatue(isSuccess, deviceModel);
            KLog.d("no2855-->接收到连接状态 "+isSuccess);
            // A successful connect keeps the searching layout; a failed one switches to the
            // nothing-found layout with the retry button.
            changeSearchView(isSuccess);
        }
        @Override
        protected void onWeightData(LFWeightData weightData) {
            // Only weightType 0 opens the confirm dialog; readings of other types are dropped
            // here, although the base receiver has already saved the device for them.
            if(weightData.getWeightType()==0)
                showWeightDialog( weightData);

        }
        @Override
        protected void onProgressData(String data) {
            // Shows the in-progress string as sent, replacing the 0.0 set when the search started.
            weightTxt.setText(data);
        }

    }

}
