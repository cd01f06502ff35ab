/*
 * Decodes JSON payloads that a scale sends over Bluetooth, keyed by a numeric data type. It
 * updates device configuration, stores weight readings locally and assigns each reading to a known
 * user. parseProtoclData is the entry point. Device info (0) is stored and a device-state command
 * is queued. Power (1) is saved. Statistics (35) fix the last expected history sequence number.
 * History details (36) are stored and assigned in batches, guarded by a 5-second main-thread
 * timer. A live reading (37) is stored and assigned at once. Assignment goes through calcWeight,
 * which compares the reading with each user's recent history using AutoWeight, and the static
 * fields carry sync and duplicate-detection state between calls.
 */
package com.galnelor.melsavia_pro.receiver.parse_data_handle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_S2BleWeight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.homedata.data.EventDevice;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.EventDeviceInformation;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightAddEvent;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.HttpRetrofitUtil;
import com.galnelor.melsavia_pro.s2wifi.bean.DataSet;
import com.galnelor.melsavia_pro.s2wifi.data.AutoWeight;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.JsonUtil;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.util.Utils;
import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.model.FMdeviceInfo;
import com.melsavia.blemidautumn.bluetooth.model.Power;
import com.melsavia.blemidautumn.bluetooth.model.S2DevSetting;
import com.melsavia.blemidautumn.bluetooth.model.S2WeightDetail;
import com.melsavia.blemidautumn.bluetooth.model.S2WeightStatistics;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * S2数据解析处理器
 */
public class S2DataParsePresenter {
    public static final int Type = 0x04;
    private static final String TAG = "S2DataParsePresenter";
    /**
     * Sequence number of the last live (type 37) reading; -1 means none, and types 0, 1 and 35
     * reset it so the next live reading is never treated as a repeat.
     */
    private static int lastSeq = -1;
    /**
     * Rounded weight of the last live reading, compared together with lastSeq; reset to 0 by types
     * 1 and 35.
     */
    private static float lastWeight = 0;
    /**
     * Bound to the main looper, so timeOut runs on the main thread whichever thread calls
     * parseProtoclData.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Sequence number of the last history detail expected in a batch: a statistics end sequence of
     * 20 gives 19, and the detail with seq 19 triggers the final assignment pass.
     */
    private static int endSeq = 0;
    /**
     * Counts history details across calls; only the post-increment in type 36 changes it, so it
     * keeps counting across batches.
     */
    private static int syncNum = 1;

    /**
     * 解析最上层的和S2相关的数据
     *
     * @param dataType
     * @param data
     */
    public static void parseProtoclData(Context context, int dataType, String data) {
        KLog.d(TAG, "数据接收：" + "0x" + Integer.toHexString(dataType));
        KLog.d(TAG, "no2855--" + "数据接收：" + data);
        switch (dataType) {
            case 0:
                lastSeq = -1;
                FMdeviceInfo deviceInfo = com.melsavia.blemidautumn.utils.JsonTool.fromJson(data, FMdeviceInfo.class);
                // The firmware version is upper-cased before it is logged and written to both
                // configuration objects.
                if (deviceInfo.getSwversion() != null)
                    deviceInfo.setSwversion(deviceInfo.getSwversion().toUpperCase());
                LogUtil.i("原始固件发送的版本号" + deviceInfo.getSwversion());
                if (deviceInfo.getModel() != null) {
                    // EventDevice and setInstabug fire only when a non-null model differs from the
                    // stored one; a null model skips this block but is still written by
                    // setDeviceModel below.
                    if (!deviceInfo.getModel().equals(UserConfig.getInstance().getDeviceModel())) {
                        UserConfig.getInstance().setDeviceModel(deviceInfo.getModel());
                        EventBus.getDefault().post(new EventDevice());
                        DataUtil.setInstabug(deviceInfo.getModel(), deviceInfo.getSwversion());
                    }
                }
                UserConfig.getInstance().setModelType(0);
                UserConfig.getInstance().setDevicesInfo(com.melsavia.blemidautumn.utils.JsonTool.toJson(deviceInfo));
                UserConfig.getInstance().setDeviceModel(deviceInfo.getModel());
                UserConfig.getInstance().save();
                V3_userConfig.getInstance().setLastFwVersion(deviceInfo.getSwversion());
                V3_userConfig.getInstance().setFmInfoCanClear(com.melsavia.blemidautumn.utils.JsonTool.toJson(deviceInfo));
                V3_userConfig.getInstance().save(context);
                EventBus.getDefault().post(new EventDeviceInformation(deviceInfo.getModel(), deviceInfo.getSwversion()));
                {//开启数据同步
                    // Runs after the device info is saved: weather is pushed, the device-state
                    // request is queued on the background write manager, and the current Bluetooth
                    // address is recorded as the last device.
                    Util.setWeatherToWristband(context, false);
                    byte[] syncDeviceStateCmd = SuperBleSDK.getSDKSendBluetoothCmdImpl(context).getDeviceStateDate();
                    BleWriteDataTask writeDataTask = new BleWriteDataTask(context, syncDeviceStateCmd);
                    BackgroundThreadManager.getInstance().addTask(writeDataTask);
                    V3_userConfig.getInstance(context).setLastDeviceAddress(BluetoothUtil.getDeviceAddress());
                    V3_userConfig.getInstance(context).save(context);
                }
                break;
            case 1:
                // A power report also clears the live-reading duplicate state before the power
                // value is stored as text.
                lastSeq = -1;
                lastWeight = 0;
                Power power = com.melsavia.blemidautumn.utils.JsonTool.fromJson(data, Power.class);
                String mPower = String.valueOf(power.getPower());
                UserConfig.getInstance().setPower(mPower + "");
                UserConfig.getInstance().save();
                break;
            case 25:
                S2DevSetting devSetting = JsonTool.fromJson(data, S2DevSetting.class);

                if (devSetting.getWeightUnit() == 0) {
                } else {
                }
                break;
            case 35:
                lastSeq = -1;
                lastWeight = 0;
                S2WeightStatistics statistics = JsonTool.fromJson(data, S2WeightStatistics.class);
                // Subtracts one from the reported end sequence to get the seq of the final detail
                // record, which type 36 compares against.
                endSeq = statistics.getEndSeq() - 1;
                break;
            case 36:
                // Each history detail restarts a 5-second timer, so if the final sequence never
                // arrives the UI still receives a WeightAddEvent 5 s after the last detail.
                mHandler.removeCallbacks(timeOut);
                mHandler.postDelayed(timeOut, 5000);
                S2WeightDetail bleWeight = JsonTool.fromJson(data, S2WeightDetail.class);
                // The timestamp comes from the scale's own date fields, not the phone clock.
                DateUtil dateUtil_2 = new DateUtil(bleWeight.getYear(), bleWeight.getMonth(), bleWeight.getDay(), bleWeight.getHour(), bleWeight.getMinute(), bleWeight.getSencond());
                //体重大于0.1存入数据库
                if (bleWeight.getWeight() > 0.1) {
                    TB_S2BleWeight mBleWeight = new TB_S2BleWeight();
                    mBleWeight.setData_from(UserConfig.getInstance().getDerviceName());
                    mBleWeight.setHeart(bleWeight.getHeart());
                    mBleWeight.setS_time(dateUtil_2.getY_M_D_H_M_S());
                    mBleWeight.setImpedance(bleWeight.getImpedance());
                    mBleWeight.setSeq(bleWeight.getSeq());
                    mBleWeight.setTime(dateUtil_2.getUnixTimestamp());
                    mBleWeight.setWeight(Utils.doubleToFloat(1, bleWeight.getWeight()));
                    mBleWeight.setH_type(0);
                    // Upsert keyed on time, seq and source, so a record the scale sends again
                    // updates the existing row instead of adding a duplicate.
                    mBleWeight.saveOrUpdate("time=? and seq=? and data_from=?", dateUtil_2.getUnixTimestamp() + "", bleWeight.getSeq() + "", mBleWeight.getData_from());
                }
                // Post-increment tests the old value; starting from 1, the 15th, 30th, 45th detail
                // and so on trigger a batch pass, keeping pending rows from piling up during long
                // syncs.
                if (syncNum++ % 15 == 0) {
                    autoAllWeight();
                }
                // On the last expected record, a final pass assigns everything left and the
                // timeout is cancelled because the sync is complete.
                if (endSeq == bleWeight.getSeq()) {
                    autoAllWeight();
                    mHandler.removeCallbacks(timeOut);
                }
                break;
            case 37:
                S2WeightDetail bleWeightData = com.melsavia.blemidautumn.utils.JsonTool.fromJson(data, S2WeightDetail.class);
                //体重大于0.1存入数据库
                if (bleWeightData.getWeight() <= 0.1) {
                    break;
                }
                // Rounded before the duplicate check, so the comparison uses the same value that
                // is stored.
                bleWeightData.setWeight(Utils.doubleToFloat(1, bleWeightData.getWeight()));
                // The scale may repeat a live reading. Seq 5 at 62.3 followed by seq 5 at 62.3 is
                // skipped, while seq 5 at 62.4 or seq 6 at 62.3 is stored.
                if (lastSeq != bleWeightData.getSeq() || lastWeight != bleWeightData.getWeight()) {
                    DateUtil dateUtil = new DateUtil(bleWeightData.getYear(), bleWeightData.getMonth(), bleWeightData.getDay(), bleWeightData.getHour(), bleWeightData.getMinute(), bleWeightData.getSencond());

                    TB_S2BleWeight mBleWeight = new TB_S2BleWeight();
                    mBleWeight.setData_from(UserConfig.getInstance().getSleepDevice());
                    mBleWeight.setHeart(bleWeightData.getHeart());
                    mBleWeight.setS_time(dateUtil.getY_M_D_H_M_S());
                    mBleWeight.setImpedance(bleWeightData.getImpedance());
                    mBleWeight.setSeq(bleWeightData.getSeq());
                    mBleWeight.setTime(dateUtil.getUnixTimestamp());
                    mBleWeight.setWeight(bleWeightData.getWeight());
                    mBleWeight.setH_type(0);
                    mBleWeight.saveOrUpdate("time=? and seq=? and data_from=?", dateUtil.getUnixTimestamp() + "", bleWeightData.getSeq() + "", mBleWeight.getData_from());
                    KLog.e("no2855--> " + "id 体重id- " + mBleWeight.getId());
                    // Assignment runs synchronously on the caller's thread, including its database
                    // queries, and the event is posted afterwards.
                    autoOneWeight(mBleWeight);
                    EventBus.getDefault().post(new WeightAddEvent(true));
                }
                // Updated even when the reading was skipped, so only consecutive identical
                // readings are suppressed.
                lastSeq = bleWeightData.getSeq();
                lastWeight = bleWeightData.getWeight();
                break;
            default:
                break;
        }
    }

    /**
     * Two core and two maximum threads with an unbounded deque: extra tasks wait in the queue
     * instead of being rejected, and at most two passes run at once.
     */
    private static ThreadPoolExecutor fixedThreadPool = new ThreadPoolExecutor(
            //核心线程池数量，表示能够同时执行的任务数量
            2,
            2,
            //空闲线程存活时间
            10L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

    /**
     * Batch assignment on the pool: it loads all pending raw rows for the current device source,
     * assigns each one through calcWeight, and deletes a raw row only after a match. Unmatched
     * rows stay for a later pass. WeightAddEvent is posted even when auto-weight is off.
     */
    private static void autoAllWeight() {
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (V3_userConfig.getInstance().isAutoWeight()) {
                    List<TB_S2BleWeight> s2BleWeightList = DataSupport
                            .where("data_from=?", UserConfig.getInstance().getSleepDevice())
                            .find(TB_S2BleWeight.class);
                    if (null != s2BleWeightList && s2BleWeightList.size() > 0) {
                        List<TB_Weight> uploadList = new ArrayList();
                        for (TB_S2BleWeight s2BleWeight : s2BleWeightList) {
                            TB_Weight ups = calcWeight(s2BleWeight);
                            if (ups != null) {
                                uploadList.add(ups);
                                DataSupport.delete(TB_S2BleWeight.class, s2BleWeight.getId());
                            }
                        }
                        // Called whenever pending rows exist, even if none matched and the list is
                        // empty.
                        HttpRetrofitUtil.uploadMyWeight(uploadList);
                    }
                }
                // Posted from a pool thread, not the main thread.
                EventBus.getDefault().post(new WeightAddEvent(true));
            }
        });
    }

    /**
     * 自动计算单个体重分配用户
     *
     * @param s2BleWeight
     */
    private static void autoOneWeight(TB_S2BleWeight s2BleWeight) {

        // Same matching as the batch pass, but for one record; when nothing matches, the raw row
        // is kept so a later batch pass can try again.
        if (V3_userConfig.getInstance().isAutoWeight()) {

            TB_Weight ups = calcWeight(s2BleWeight);
            if (ups != null) {
                List<TB_Weight> uploadList = new ArrayList();
                uploadList.add(ups);
                DataSupport.delete(TB_S2BleWeight.class, s2BleWeight.getId());
                HttpRetrofitUtil.uploadMyWeight(uploadList);
            }
        }
    }

    /**
     * Collects every stored user id and returns null when there are none. For each user it gathers
     * the 30 newest non-zero weights as history, then builds a candidate record from the new
     * reading with that user's height, gender and age. AutoWeight.getMinDis picks a uid. The
     * reading is saved as that user's TB_Weight and returned; the result is null when there is no
     * pick or the user has vanished.
     */
    public static TB_Weight calcWeight(TB_S2BleWeight bData) {
        List<Long> list_uids = new ArrayList();
        List<DataSet> list = new ArrayList<>();
        List<TB_WeightUser> weightUserList = DataSupport.findAll(TB_WeightUser.class);
        int index = 0;

        for (int size = weightUserList.size(); index < size; ++index) {
            long uid = weightUserList.get(index).getUid();
            list_uids.add(Long.valueOf(uid));
        }
        if (list_uids.size() == 0) {
            return null;
        } else {
            Map hisData = new HashMap();

            String uidQuery;
            for (int i = 0; i < list_uids.size(); ++i) {
                uidQuery = "uid=?";
                // Newest 30 weight records per user, ordered by time_stamp descending, form that
                // user's history profile.
                List<TB_Weight> valid_weights = DataSupport.where(uidQuery, String.valueOf(list_uids.get(i))).order("time_stamp desc").limit(30).find(TB_Weight.class);
                List dataSets = new ArrayList();
                for (int j = 0; j < valid_weights.size(); ++j) {
                    DataSet ds = new DataSet();
                    // Zero-weight records are left out of the history.
                    if (valid_weights.get(j).getWeight() != 0.0F) {
                        ds.setWeight((double) ((TB_Weight) valid_weights.get(j)).getWeight());
                        ds.setBmi(((TB_Weight) valid_weights.get(j)).getHtBMI());
                        ds.setBodyFat(((TB_Weight) valid_weights.get(j)).getHtBodyfatPercentage());
                        ds.setBoneWeight(((TB_Weight) valid_weights.get(j)).getHtBoneKg());
                        ds.setCalorie(((TB_Weight) valid_weights.get(j)).getHtBMR());
                        ds.setMuscule(((TB_Weight) valid_weights.get(j)).getHtMuscleKg());
                        ds.setImpedance(((TB_Weight) valid_weights.get(j)).getBodyImpedance());
                        ds.setWater(((TB_Weight) valid_weights.get(j)).getHtWaterPercentage());
                        ds.setVisceralFat(((TB_Weight) valid_weights.get(j)).getHtVFAL());
                        dataSets.add(ds);
                    }
                }

                // Users with no usable history are absent from hisData, while they can still
                // appear in latestData.
                if (dataSets.size() != 0) {
                    hisData.put(list_uids.get(i), dataSets);
                }
            }


            Map latestData = new HashMap();
            List unusedList = new ArrayList();

            for (int i = 0; i < list_uids.size(); ++i) {
                uidQuery = "uid=?";
                TB_WeightUser user = (TB_WeightUser) DataSupport.where(uidQuery, String.valueOf(list_uids.get(i))).findFirst(TB_WeightUser.class);
                TB_Weight emptyWeight = new TB_Weight();
                if (user != null) {

                    float height = user.getHeight();
                    // Age is the year difference plus one, ignoring month and day; a birth year 30
                    // years before the current one gives 31. The saved record below uses
                    // NewUtil.getBirthdayAge instead.
                    Date updateBirthdayDate = DateUtil.String2Date("yyyy-MM-dd", user.getBirthday());
                    Calendar cal = Calendar.getInstance();
                    int nowYear = cal.get(Calendar.YEAR);
                    cal.setTime(updateBirthdayDate);
                    int birthdayYear = cal.get(Calendar.YEAR);
                    int age = nowYear - birthdayYear + 1;
                    int gender = user.getGender();
                    com.library.KLog.i("hzy", age + "age" + height + "height");

                    float weight = 0;
                    try {
                        // If reading the weight throws, weight stays 0, so roundedWeight is 0 and
                        // this user gets no candidate entry.
                        weight = (float) bData.getWeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 保留一位小数，仅用于匹配数据；体脂计算仍使用原始体重
                    float roundedWeight = new BigDecimal(weight).setScale(1, 4).floatValue();

                    // A positive impedance lets HTPeopleGeneral compute body composition;
                    // getBodyfatParameters fills the public ht fields read below.
                    if (bData.getImpedance() > 0) {

                        HTPeopleGeneral bodyfatApi = new HTPeopleGeneral(weight, height, gender, age, bData.getImpedance());
                        bodyfatApi.getBodyfatParameters();

                        String str = "阻抗:" + bodyfatApi.htZTwoLegs
                                + "Ω  BMI:" + String.format("%.1f", bodyfatApi.htBMI)
                                + "  BMR:" + bodyfatApi.htBMR
                                + "  内脏脂肪:" + bodyfatApi.htVFAL
                                + "  骨量:" + String.format("%.1fkg", bodyfatApi.htBoneKg)
                                + "  脂肪率:" + String.format("%.1f%%", bodyfatApi.htBodyfatPercentage)
                                + "  水分:" + String.format("%.1f%%", bodyfatApi.htWaterPercentage)
                                + "  肌肉:" + String.format("%.1fkg", bodyfatApi.htMuscleKg)
                                + "  体年龄:" + bodyfatApi.htBodyAge
                                + "  蛋白质:" + String.format("%.1f%%", bodyfatApi.htProteinPercentage) + "\r\n";
                        KLog.i("no2855--> " + str);
                        DataSet dataSet = new DataSet();
                        // A zero rounded weight adds no candidate for this user.
                        if (roundedWeight != 0) {

                            dataSet.setWeight((double) roundedWeight);
                            dataSet.setVisceralFat(bodyfatApi.htVFAL);
                            dataSet.setImpedance(bodyfatApi.htZTwoLegs);
                            dataSet.setWater(bodyfatApi.htWaterPercentage);
                            dataSet.setMuscule(bodyfatApi.htMuscleKg);
                            dataSet.setBoneWeight(bodyfatApi.htBoneKg);
                            dataSet.setBmi(bodyfatApi.htBMI);
                            dataSet.setCalorie(bodyfatApi.htBMR);
                            dataSet.setBodyFat(bodyfatApi.htBodyfatPercentage);
                            latestData.put(list_uids.get(i), dataSet);
                        }
                    } else {
                        // Without impedance, the candidate carries only the weight and every
                        // composition value is 0.
                        DataSet dataSet = new DataSet();
                        if (roundedWeight != 0) {
                            dataSet.setWeight((double) roundedWeight);
                            dataSet.setVisceralFat(0.0D);
                            dataSet.setImpedance(0.0D);
                            dataSet.setWater(0.0D);
                            dataSet.setMuscule(0.0D);
                            dataSet.setBoneWeight(0.0D);
                            dataSet.setBmi(0.0D);
                            dataSet.setCalorie(0.0D);
                            dataSet.setBodyFat(0.0D);
                            latestData.put(list_uids.get(i), dataSet);
                        }
                    }
                }
            }

            AutoWeight myAutoWeight = new AutoWeight();
            // Both maps are written to the log file before matching, which records the input to
            // each assignment decision.
            LogUtil.file(JsonUtil.toJson(hisData));
            LogUtil.file(JsonUtil.toJson(latestData));
            // getMinDis maps uid to history list and uid to candidate; a null result means no user
            // was chosen, and the caller then keeps the raw record.
            Long matchedUid = (Long) myAutoWeight.getMinDis(hisData, latestData);
            if (matchedUid == null) {
                com.library.KLog.i("no2855-->null:===================================================================================" + matchedUid);
                return null;
            } else {
                KLog.i("no2855-->" + "老张返回的UID:===================================================================================" + matchedUid);
                String userQuery = "uid=?";
                // The user is fetched again; if the row was deleted meanwhile, the method returns
                // null.
                TB_WeightUser mUser = DataSupport.where(userQuery, "" + matchedUid).findFirst(TB_WeightUser.class);

                if (mUser != null) {
                    TB_Weight myweight = new TB_Weight();
                    myweight.setUpload(0);
                    myweight.setTime_stamp(bData.getTime());
                    myweight.setAddress(bData.getData_from());
                    // The stored weight is the raw reading, not the rounded value used for
                    // matching.
                    myweight.setWeight(bData.getWeight());
                    myweight.setUid(matchedUid);
                    myweight.setsWeight(bData.getWeight() + "");
                    myweight.setDate(bData.getS_time());
                    myweight.setBodyImpedance(bData.getImpedance());
                    // Height is truncated to int before composition values are computed on the
                    // record.
                    myweight.calculateData(bData.getWeight(), (int) mUser.getHeight(), mUser.getGender(), NewUtil.getBirthdayAge(mUser.getBirthday()));
                    // Upsert keyed on uid, address and timestamp, so assigning the same raw
                    // reading again updates one row.
                    myweight.saveOrUpdate("uid=? and address=? and time_stamp=?", matchedUid + "", bData.getData_from(), bData.getTime() + "");
                    return myweight;
                } else {
                    return null;
                }

            }
        }
    }

    /**
     * Fallback used by type 36: it only posts WeightAddEvent so listeners refresh when the history
     * sync stalls.
     */
    static Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new WeightAddEvent(true));
        }
    };
}
