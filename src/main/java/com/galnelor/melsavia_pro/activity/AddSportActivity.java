/*
 * Lets the user choose which sport types the wristband shows, up to a device-specific limit, and
 * writes that choice to the band. The supported types come from a fixed list for ZG devices, or
 * else from SportType JSON held in UserConfig. When that JSON is absent, the band is asked for it,
 * and the BLE receiver rebuilds the grid once a reply arrives. refreshSportInfo fills the sports
 * list that the grid adapter reads, and item clicks toggle selection while leftCountCanAdd tracks
 * the free slots. Saving stores the picks as JSON in UserConfig, queues the band commands on the
 * background writer and closes the screen.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.adapter.CommomRecyclerAdapter;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.SportType;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.widgets.ImagBtn;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;
import com.library.KLog;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：添加运动选择模式
 */

public class AddSportActivity extends BaseActivity2 {
    //手环厂商运动上限
    private static int SPORT_COUNT_LIMIT = 4;
    @BindView(R.id.sports_rcy)
    RecyclerView mSportsRcy;
    @BindView(R.id.add_sport_tip)
    TextView mAddSportTip;
    /**
     * Backing list for the grid. The adapter keeps this same instance, so refreshSportInfo clears
     * and refills it in place and then only needs notifyDataSetChanged.
     */
    private List<SportInfo> sports = new ArrayList<>();
    private CommomRecyclerAdapter<SportInfo> mAdapter = null;
    /**
     * Free selection slots. refreshSportInfo sets this to the limit minus the stored selection,
     * and each accepted click moves it by one. A click that would select an item while this is 0
     * is refused.
     */
    private int leftCountCanAdd = 4;//还可添加的运动种类数
    /**
     * Raw list from Gson: stored entries come back as Double, while entries added on save are
     * Integer. It stays null until refreshSportInfo gets past its early return, and the save
     * action does nothing while it is null.
     */
    private List mSelectedTypes;//选中的运动类型
    private int[] mSupportTypes;
    private LoadingDialog mLoadingDialog = null;
    /**
     * True when the caller passed is_show. It decides whether the grid is built at once or only
     * after the band's reply.
     */
    private boolean mIs_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sport);
        // Binding must come before initData, because refreshSportInfo writes to mAddSportTip.
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, true);
        // Registered here and unregistered in onDestroy. It delivers the band's supported-type
        // reply, which fills the grid when it was not ready at start.
        LocalBroadcastManager.getInstance(this).registerReceiver(bleConnectReciever2,
                MelsaviaApplication.getIntentFilter());

        mIs_show = getIntent().getBooleanExtra("is_show", false);
        // Order matters. initData may fill sports, initView then creates mAdapter over that list,
        // and initEvent attaches the click listener to mAdapter, which would still be null if
        // called earlier.
        initData();
        initView();
        initEvent();
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(new CommomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example with 1 slot left: tapping an unselected item drops the count to 0 and
                // selects it. Tapping another shows the toast and changes nothing, and tapping a
                // selected one frees a slot again.
                SportInfo info = sports.get(position);
                if (info.isSelected()) {//选中状态-->取消选中
                    leftCountCanAdd++;
                } else if (leftCountCanAdd == 0) {//运动类型添加个数限制
                    Toast.makeText(AddSportActivity.this, R.string.sport_cant_add_more, Toast.LENGTH_SHORT).show();
                    return;
                } else {//非选中状态-->添加选中
                    leftCountCanAdd--;
                }
                // Updates the tapped cell's icon directly instead of rebinding through the
                // adapter. fillData draws the same state from the flag if the cell is bound again
                // later.
                ImagBtn imag = (ImagBtn) view.findViewById(R.id.sport_item);
                boolean isSelected = info.isSelected();
                info.setSelected(!isSelected);
                imag.setImageIcon(info.isSelected() ? info.getOnImagRes() : info.getOffImagRes());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void initData() {
        // Without is_show nothing is loaded here. initView then hides the grid behind the loading
        // dialog until the BLE callback calls refreshSportInfo.
        if (mIs_show) {
            refreshSportInfo();
        }
    }

    private void refreshSportInfo() {
        // Cleared first so that repeated calls from the BLE callback rebuild the list instead of
        // appending to it.
        sports.clear();
        SportType sportType;
        // ZG devices take their types from Utils.zgSportList with a fixed maximum of 4. Other
        // devices parse the SportType JSON that UserConfig holds.
        if (SuperBleSDK.isZG(this)) {
            List<Integer> list = Utils.zgSportList;
            int[] types = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                types[i] = list.get(i);
            }
            sportType = new SportType();
            sportType.setMaxSuport(4);
            sportType.setTypes(types);
        } else {
            sportType = new Gson().fromJson(UserConfig.getInstance().getTypes(), SportType.class);
            // No stored types: ask the band for them and stop here, leaving sports empty and
            // mSelectedTypes untouched. A reply through bleConnectReciever2 calls this method
            // again.
            if (sportType == null) {//返回为null,主动向手环发起获取运动类型指令
                byte[] bytes = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).getSportType();
                BackgroundThreadManager.getInstance().addWriteData(this, bytes);
                return;
            }
        }
        mSupportTypes = sportType.getTypes();
        // Non-ZG devices get one slot below getMaxSuport, since every saved packet appends a fixed
        // type-1 entry after the user's picks. For example, a maximum of 5 allows 4 picks.
        if (SuperBleSDK.isZG(this)) {
            SPORT_COUNT_LIMIT = sportType.getMaxSuport();
        } else {
            SPORT_COUNT_LIMIT = sportType.getMaxSuport() - 1;
        }
        mAddSportTip.setText(getString(R.string.add_must_sport, SPORT_COUNT_LIMIT));

        KLog.e(TAG, "手环支持运动类型-->" + UserConfig.getInstance().getTypes());
        //初始化选中数据，可选(添加)
        mSelectedTypes = new Gson().fromJson(UserConfig.getInstance().getSelectedTypes(), ArrayList.class);
        if (mSelectedTypes == null || mSelectedTypes.size() == 0) {
            mSelectedTypes = new ArrayList<>();
        }
        //还可以添加几种类型的运动
        if (mSelectedTypes != null && mSelectedTypes.size() >= 0) {
            // Example: a limit of 4 with two stored types leaves 2 free slots.
            leftCountCanAdd = SPORT_COUNT_LIMIT - mSelectedTypes.size();
            KLog.e(TAG, "leftCountCanAdd:" + leftCountCanAdd);
        }
        KLog.e(TAG, "用户已添加的运动类型-->" + UserConfig.getInstance().getSelectedTypes());
        SportInfo info;
        if (mSupportTypes.length > 0) {
            for (int i = 0; i < mSupportTypes.length; i++) {
                info = new SportInfo();
                int type_real = mSupportTypes[i];//实际类型
                // Type 1 is never shown. Type 131 is hidden for the I6HR, I6H9 and I6NH models,
                // matched case-insensitively.
                if (1 == type_real) {
                    continue;
                } else {
                    String deviceModel = UserConfig.getInstance().getDeviceModel();
                    if (!TextUtils.isEmpty(deviceModel) && ("I6HR".equalsIgnoreCase(deviceModel) || "I6H9".equalsIgnoreCase(deviceModel) || "I6NH".equalsIgnoreCase(deviceModel)) && 131 == type_real) {
                        continue;
                    }
                }
                info.setType(mSupportTypes[i]);
                // getSporyImgOrName is called with 0 for the name string, 1 for the unselected
                // icon and 2 for the selected icon. A type whose name lookup gives -1 is left out
                // of the grid.
                if (Utils.getSporyImgOrName(0, type_real) != -1) {
                    info.setName(getString(Utils.getSporyImgOrName(0, type_real)));
                    info.setOffImagRes(Utils.getSporyImgOrName(1, type_real));
                    info.setOnImagRes(Utils.getSporyImgOrName(2, type_real));
                } else {
                    continue;
                }
                // An item starts selected only if its type is in the stored selection. Stored
                // types missing from the grid are not shown, and they drop out on the next save,
                // because saving rebuilds the selection from the grid.
                boolean isSelected = false;
                if (mSelectedTypes != null && mSelectedTypes.size() > 0) {
                    for (int j = 0; j < mSelectedTypes.size(); j++) {
                        if ((double) mSelectedTypes.get(j) == (double) type_real) {//Gson 解析出的数字为 Double
                            info.setSelected(true);
                            isSelected = true;
                            break;
                        }
                    }
                }
                info.setSelected(isSelected);
                sports.add(info);
            }
        }
    }


    private void initView() {
        //显示加载
        controlUi(mIs_show);
        setLeftBackTo();
        setTitleText(R.string.activity_add_sports);
        setRightText(getString(R.string.iwown_save), new ActionOnclickListener() {
            @Override
            public void onclick() {
                // Null means refreshSportInfo never completed, so the save does nothing and the
                // screen stays open.
                if (mSelectedTypes == null) {
                    return;
                }
                // Each save rebuilds the stored selection from the grid, in grid order.
                mSelectedTypes.clear();
                if (SuperBleSDK.isZG(AddSportActivity.this)) {
                    for (SportInfo info : sports) {
                        if (info.isSelected() && !mSelectedTypes.contains(info.getType())) {//添加到展示集合
                            mSelectedTypes.add(info.getType());
                        }
                    }
                    // Fixed four-byte payload: selected types fill it from index 0 and unused
                    // slots stay 0, so types 3 and 7 give {3, 7, 0, 0}. mSelectedTypes holds
                    // Integer values here because it was just cleared and refilled from getType.
                    byte[] datas = new byte[4];
                    for (int i = 0; i < mSelectedTypes.size(); i++) {
                        datas[i] = (byte) ((int) mSelectedTypes.get(i) & 0xff);
                    }
                    UserConfig.getInstance().setSelectedTypes(new Gson().toJson(mSelectedTypes));
                    UserConfig.getInstance().save();
                    byte[] cmd = SuperBleSDK.getSDKSendBluetoothCmdImpl(AddSportActivity.this).writeSportType(datas);
                    BackgroundThreadManager.getInstance().addWriteData(AddSportActivity.this, cmd);
                } else {
                    // Seven lists are built. Each starts with one byte chosen by k: 0 for k=1,
                    // then 6 down to 1 for k=2..7. Three bytes follow per selected sport, then a
                    // final fixed triple.
                    for (int k = 1; k <= 7; k++) {
                        // 存放数据
                        ArrayList<Byte> list = new ArrayList<Byte>();
                        if (k == 1) {
                            byte cmd = 0;
                            list.add(0, cmd);
                        } else if (k == 2) {
                            byte cmd = (byte) 6;
                            list.add(0, cmd);
                        } else if (k == 3) {
                            byte cmd = (byte) 5;
                            list.add(0, cmd);
                        } else if (k == 4) {
                            byte cmd = (byte) 4;
                            list.add(0, cmd);
                        } else if (k == 5) {
                            byte cmd = (byte) 3;
                            list.add(0, cmd);
                        } else if (k == 6) {
                            byte cmd = (byte) 2;
                            list.add(0, cmd);
                        } else if (k == 7) {
                            byte cmd = (byte) 1;
                            list.add(0, cmd);
                        }

                        //将选中的运动类型添加到目标集合中
                        for (SportInfo info : sports) {
                            if (info.isSelected()) {//添加到展示集合
                                if (!mSelectedTypes.contains(info.getType())) {
                                    mSelectedTypes.add(info.getType());
                                }
                                //目标值低字节
                                byte emptyByte = (byte) (0x20 & 0xff);
                                // Each selected sport adds the goal 0x0320 (800), low byte then
                                // high byte, followed by the low byte of its type. With two picks
                                // a list is 1 + 3·2 + 3 = 10 bytes.
                                list.add(emptyByte);
                                //目标值高字节
                                list.add((byte) (0x03 & 0xff));
                                int type = info.getType();
                                list.add((byte) (type & 0xff));
                            }
                        }
                        //目标值低字节
                        byte emptyByte = (byte) (0x20 & 0xff);
                        // Closing triple with the same goal and type 1, the type the grid never
                        // offers.
                        list.add(emptyByte);
                        //目标值高字节
                        list.add((byte) (0x03 & 0xff));
                        byte cmd = (byte) (0x01 & 0xff);
                        list.add(cmd);

                        // Saved on every pass of the k loop. mSelectedTypes is fully collected in
                        // the first pass, so each save writes the same JSON.
                        UserConfig.getInstance().setSelectedTypes(new Gson().toJson(mSelectedTypes));
                        UserConfig.getInstance().save();
                        byte[] modifyCmdByte = SuperBleSDK.getSDKSendBluetoothCmdImpl(MelsaviaApplication.getContext()).setSportGole(list);

                        // Splits the encoded command into 20-byte writes, rounding up. A 45-byte
                        // command gives len 3 and the chunks [0,20), [20,40) and [40,45).
                        int len = (modifyCmdByte.length % 20 == 0) ? modifyCmdByte.length / 20 : modifyCmdByte.length / 20 + 1;
                        for (int i = 0; i < len; i++) {
                            byte[] value = Arrays.copyOfRange(modifyCmdByte, i * 20, (i + 1) * 20 > modifyCmdByte.length ? modifyCmdByte.length : (i + 1) * 20);
                            BackgroundThreadManager.getInstance().addWriteData(MelsaviaApplication.getContext(), value);
                        }
                    }
                }
                // The screen closes once the writes are queued, without waiting for the band to
                // answer.
                AddSportActivity.this.finish();
            }
        });


        mAdapter = new CommomRecyclerAdapter<SportInfo>(this, sports, R.layout.add_sport_item_layout) {
            @Override
            protected void fillData(BaseViewHolder helper, int position, SportInfo info) {
                // Draws the cell purely from SportInfo, so a rebind after notifyDataSetChanged
                // shows each item's current selection.
                ImagBtn imgBtn = (ImagBtn) helper.getView(R.id.sport_item);
                imgBtn.setTextViewTextStr(info.getName());
                if (info.isSelected()) {
                    imgBtn.setImageIcon(info.getOnImagRes());
                } else {
                    imgBtn.setImageIcon(info.getOffImagRes());
                }
            }
        };
        // Three cells per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSportsRcy.setLayoutManager(layoutManager);
        mSportsRcy.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * One grid cell: the sport type code, its display name, the two icon resources and the
     * selection flag. The default of -1 marks an int that has not been set.
     */
    protected class SportInfo {
        private String name = "";
        private int type = -1;
        private int onImagRes = -1;
        private int offImagRes = -1;
        private boolean isSelected = false;

        public SportInfo() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOnImagRes() {
            return onImagRes;
        }

        public void setOnImagRes(int onImagRes) {
            this.onImagRes = onImagRes;
        }

        public int getOffImagRes() {
            return offImagRes;
        }

        public void setOffImagRes(int offImagRes) {
            this.offImagRes = offImagRes;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Equality covers all five fields, including the selection flag, so the same sport
         * compares unequal after it is toggled. hashCode mixes the same fields, so equal objects
         * hash alike.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof SportInfo) {
                SportInfo temp = (SportInfo) obj;
                return this.getType() == temp.getType() &&
                        this.getOnImagRes() == temp.getOnImagRes() &&
                        this.getOffImagRes() == temp.getOffImagRes() &&
                        this.isSelected() == temp.isSelected() &&
                        (this.getName() != null ? this.getName().equals(temp.getName()) : temp.getName() == null);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = getName() != null ? getName().hashCode() : 0;
            result = 31 * result + getType();
            result = 31 * result + getOnImagRes();
            result = 31 * result + getOffImagRes();
            result = 31 * result + (isSelected() ? 1 : 0);
            return result;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate and dismisses the dialog so it does not
        // outlive the activity window.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bleConnectReciever2);
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 控制当前界面的交互性
     */
    public void controlUi(boolean can_control) {
        // With true, the grid is shown and the loading dialog dismissed if it is showing. With
        // false, the grid is hidden and the dialog shown.
        if (can_control) {
            mSportsRcy.setVisibility(View.VISIBLE);
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } else {
            mSportsRcy.setVisibility(View.GONE);
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }
    }

    private BroadcastReceiver bleConnectReciever2 = new BluetoothCallbackReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }

        @Override
        public void onDataArrived(Context context, int ble_sdk_type, int type, String data) {
            super.onDataArrived(context, ble_sdk_type, type, data);
            // Event types 26 and -117 are handled as the band's supported-type reply, as the log
            // line says. The grid is then rebuilt, redrawn and unlocked.
            if (type == 26 || type == -117) {
                KLog.d(TAG,"收到手环支持运动类型回调");
                refreshSportInfo();
                mAdapter.notifyDataSetChanged();
                controlUi(true);
            }
        }
    };
}
