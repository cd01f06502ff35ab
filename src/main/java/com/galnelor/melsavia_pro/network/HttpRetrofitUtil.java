/*
 * Fetches weighings from a Wi-Fi scale service through Retrofit, assigns each to a local user, and
 * keeps the local LitePal tables and EventBus subscribers in step with the server. In the main
 * path, getWifiScaleData saves each reading as a TB_rawWeightData row, then calcWeight picks the
 * closest user with AutoWeight. archiveData then confirms that choice with the server, builds a
 * TB_Weight with HTPeopleGeneral body-composition values, saves it and hands it to
 * uploadScaleData. The raw row must exist before calcWeight and archiveData run, because both look
 * it up by weightid, and archiveData deletes it once the server answers. The remaining calls cover
 * these tasks: discarding, clearing Wi-Fi, setting units, unbinding, downloading history, binding
 * a scale by MAC, and caching device mode lists in preferences with an asset fallback. Instance
 * calls report outcomes through netWorkBack to an optional listener, while the static ones only
 * post events, toast or write preferences.
 */
package com.galnelor.melsavia_pro.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.ScaleWeight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_S2WifiConfig;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_lf_Weight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_rawWeightData;
import com.galnelor.melsavia_pro.http_mode.ModeItems;
import com.galnelor.melsavia_pro.http_mode.ModeTypes;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.EventbusFinish;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightAddEvent;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.network.wifis1.ScaleBodyFat;
import com.galnelor.melsavia_pro.network.wifis1.ScaleCleanWifi;
import com.galnelor.melsavia_pro.network.wifis1.ScaleDataResp;
import com.galnelor.melsavia_pro.network.wifis1.ScaleObsoleteReq;
import com.galnelor.melsavia_pro.network.wifis1.T_Weight;
import com.galnelor.melsavia_pro.network.wifis1.WeightData;
import com.galnelor.melsavia_pro.network.wifis1.WifiScaleReq;
import com.galnelor.melsavia_pro.network.wifis1.WifiScaleResp;
import com.galnelor.melsavia_pro.s2wifi.BindMacOKActivity;
import com.galnelor.melsavia_pro.s2wifi.MacBandS2Bean;
import com.galnelor.melsavia_pro.s2wifi.S2WifiUtils;
import com.galnelor.melsavia_pro.s2wifi.bean.DataSet;
import com.galnelor.melsavia_pro.s2wifi.data.AutoWeight;
import com.galnelor.melsavia_pro.util.DataCosumeUtils;
import com.galnelor.melsavia_pro.util.JsonUtil;
import com.galnelor.melsavia_pro.util.JsonUtils;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.util.PrefUtil;
import com.galnelor.melsavia_pro.util.ToastUtil;
import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.library.KLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instances hold the context and listener that netWorkBack needs; the static methods use neither
 * and can be called without an instance.
 */
public class HttpRetrofitUtil {
    /**
     * Used only by the toast in netWorkBack, which runs only for a non-zero errorType; the no-arg
     * constructor leaves it null.
     */
    private Context mContext;
    private boolean isShow;
    /**
     * Optional receiver of every netWorkBack call; null is allowed and simply skipped.
     */
    private onWorkEndListener workEndListener;

    /**
     * errorType is 0 on success, the server retCode when uploadScaleData gets a body, -1 when it
     * gets no body and -2 on transport failure.
     */
    public interface onWorkEndListener {
        void onNetWorkEnd(int errorType);
    }


    /**
     * Leaves context and listener null, so only paths that report errorType 0 or never reach
     * netWorkBack avoid the toast with no context.
     */
    public HttpRetrofitUtil() {
    }

    public HttpRetrofitUtil(Context context) {
        mContext = context;
        isShow = true;
    }

    public HttpRetrofitUtil(Context context, onWorkEndListener listener) {
        mContext = context;
        this.workEndListener = listener;
        isShow = true;
    }

    /**
     * The callbacks read this field when they fire, so a listener set after a request was enqueued
     * still receives that request's result.
     */
    public void setWorkEndListener(onWorkEndListener workEndListener) {
        this.workEndListener = workEndListener;
    }

    /**
     * Toasts only on error, then always notifies the listener. localtype appears only in the toast
     * text, and every caller passes 0. For example, an upload transport failure calls
     * netWorkBack(-2, 0), which toasts "... 0--2" and then passes -2 to the listener.
     */
    private void netWorkBack(int errorType, int localtype) {
        if (errorType != 0)
            Toast.makeText(mContext, "commit error,pls try again " + localtype + "-" + errorType, Toast.LENGTH_SHORT).show();

        if (workEndListener != null) {
            workEndListener.onNetWorkEnd(errorType);
        }
    }

    /**
     * Standalone entry point that builds one body-fat calculator from fixed arguments and prints
     * its Gson form; it touches no Android state.
     */
    public static void main(String[] args) {
        HTPeopleGeneral bodyfat = new HTPeopleGeneral(76f, 175f, 1, 28, 3949855);
        System.out.print("errorType" + new Gson().toJson(bodyfat) + "===");
    }

    /**
     * Asks the service for the current user's pending weighings for scaleid since weightDate; the
     * request runs asynchronously and nothing is reported on transport failure.
     */
    public void getWifiScaleData(long weightDate, String scaleid, int type) {
        Call<WifiScaleResp> getWifiScaleData = APIFactory.getInstance().getWifiScaleData(UserConfig.getInstance().getNewUID(), weightDate, scaleid);
        getWifiScaleData.enqueue(new Callback<WifiScaleResp>() {
            @Override
            public void onResponse(Call<WifiScaleResp> call, Response<WifiScaleResp> response) {
                WifiScaleResp body = response.body();
                // A null body ends the response silently; a body with data but a non-zero retCode
                // also does nothing.
                if (body != null) {
                    if (body.getData() != null) {
                        if (body.getRetCode() == 0) {

                            List<WeightData> data = body.getData();

                            // Event 9 carries the number of readings and is posted before any are
                            // processed, so subscribers learn the count before the asynchronous
                            // archive results arrive.
                            EventbusFinish event = new EventbusFinish(9);
                            event.setData(data.size());
                            EventBus.getDefault().post(event);
                            for (int i = 0; i < data.size(); i++) {
                                TB_rawWeightData data1 = new TB_rawWeightData();
                                data1.setMacaddr(data.get(i).getMacaddr());
                                data1.setImpedance(data.get(i).getImpedance());
                                data1.setUnit(data.get(i).getUnit());
                                data1.setWeightid(data.get(i).getWeightid());
                                data1.setWeightime(data.get(i).getWeightime());
                                data1.setWeight(data.get(i).getWeight());
                                // Saved before calcWeight runs, because calcWeight and archiveData
                                // both reload this row by weightid rather than using the values in
                                // hand.
                                data1.save();
                                float fWeight;
                                // Converts to kilograms: unit 1 uses the pound-to-kilogram factor
                                // and unit 3 halves the reading. For example, 150 in unit 1 gives
                                // about 68.04 and 140 in unit 3 gives 70.
                                if (data.get(i).getUnit() == 3) {
                                    fWeight = data.get(i).getWeight() / 2f;
                                } else if (data.get(i).getUnit() == 1) {
                                    fWeight = data.get(i).getWeight() * 0.4535924f;
                                } else {
                                    fWeight = data.get(i).getWeight();
                                }
                                // When auto assignment is off, the raw rows stay stored for later
                                // handling. calcWeight only logs fWeight and recomputes the weight
                                // from the saved row.
                                if (V3_userConfig.getInstance().isAutoWeight())
                                    calcWeight(fWeight, data.get(i).getWeightid(), data.size());

                            }

                            if (body.getRetCode() == 0) {

                                // Success is reported once, after every reading has been queued,
                                // and before any archive callback can report its own result.
                                netWorkBack(0, 0);
                            }


                        }
                    } else {
                        // A response with no data list tells subscribers the count is 0 and clears
                        // every raw row, not only those of this scale.
                        EventbusFinish event = new EventbusFinish(9);
                        event.setData(0);
                        EventBus.getDefault().post(event);
                        // Deletes the whole TB_rawWeightData table.
                        DataSupport.deleteAll(TB_rawWeightData.class);
                    }
                }
            }

            @Override
            public void onFailure(Call<WifiScaleResp> call, Throwable t) {

            }
        });
    }

    /**
     * Matches one stored reading to a local user. It gathers each user's recent history, computes
     * what this reading would mean for each user's profile, asks AutoWeight.getMinDis for the
     * closest uid and archives the reading under it. dWeight is only logged, and size is handed on
     * to archiveData.
     */
    public void calcWeight(float dWeight, int weightid, int size) {
        float f1;
        List<Long> uids = new ArrayList<>();
        List<TB_WeightUser> users = new ArrayList<>();
        List<TB_WeightUser> allUserData = DataSupport.findAll(TB_WeightUser.class);
        for (int i = 0; i < allUserData.size(); i++) {
            long uid = allUserData.get(i).getUid();
            uids.add(uid);
        }
        // With no local users nothing is matched, and the raw row stays in place.
        if (uids.size() == 0) {
            return;
        }
        Map<Long, List<DataSet>> mUserHisData = new HashMap<Long, List<DataSet>>();
        for (int i = 0; i < uids.size(); i++) {

            // Takes at most the 30 newest records per user, ordered by time_stamp, which
            // archiveData and downloadScaleData store in seconds.
            List<TB_Weight> tWeights = DataSupport.where("uid=?", String.valueOf(uids.get(i)))
                    .order("time_stamp desc").limit(30).find(TB_Weight.class);

            List<DataSet> u1 = new ArrayList<DataSet>();
            for (int j = 0; j < tWeights.size(); j++) {
                DataSet d1 = new DataSet();

                // Zero-weight records are left out, and a user with no usable record gets no entry
                // in the history map at all.
                if (tWeights.get(j).getWeight() != 0) {
                    d1.setWeight(tWeights.get(j).getWeight());
                    d1.setBmi(tWeights.get(j).getHtBMI());
                    d1.setBodyFat(tWeights.get(j).getHtBodyfatPercentage());
                    d1.setBoneWeight(tWeights.get(j).getHtBoneKg());
                    d1.setCalorie(tWeights.get(j).getHtBMR());
                    d1.setMuscule(tWeights.get(j).getHtMuscleKg());
                    d1.setImpedance(tWeights.get(j).getBodyImpedance());
                    d1.setWater(tWeights.get(j).getHtWaterPercentage());
                    d1.setVisceralFat(tWeights.get(j).getHtVFAL());
                    u1.add(d1);
                }
            }
            if (u1.size() != 0)
                mUserHisData.put(uids.get(i), u1);
        }

        //数据处理2
        Map<Long, DataSet> mUserNowData = new HashMap<Long, DataSet>();
        // Shared across iterations and overwritten with each user's profile before use.
        int sex = 0;
        float height = 0;
        for (int i = 0; i < uids.size(); i++) {

            //用户此刻数据
            TB_WeightUser personal = DataSupport.where("uid=?", String.valueOf(uids.get(i))).findFirst(TB_WeightUser.class);

            if (personal != null) {
                height = personal.getHeight();

                // Age is the current calendar year minus the birth year plus one, ignoring month
                // and day. A birth year 30 years before the current one gives 31.
                Date birth = DateUtil.String2Date("yyyy-MM-dd", personal.getBirthday());
                int year = Calendar.getInstance().get(Calendar.YEAR);
                Calendar cal = Calendar.getInstance();
                cal.setTime(birth);
                int birthYear = cal.get(Calendar.YEAR);

                int age = year - birthYear + 1;//这边用现在的年份减去 出生年份
                sex = personal.getGender();
                KLog.i("hzy", age + "age" + height + "height");
                TB_rawWeightData tbRawWeightData = null;
                float fWeight1;
                try {
                    // findLast returns the newest raw row with this weightid. The same row is read
                    // for every user, so the weight is the same for all users and only the
                    // body-composition values differ. Any exception sets the weight to 0.
                    tbRawWeightData = DataSupport.where("weightid=?", String.valueOf(weightid))
                            .findLast(TB_rawWeightData.class);
                    if (tbRawWeightData.getUnit() == 3) {
                        fWeight1 = tbRawWeightData.getWeight() / 2f;
                    } else if (tbRawWeightData.getUnit() == 1) {
                        fWeight1 = tbRawWeightData.getWeight() * 0.4535924f;
                    } else {
                        fWeight1 = tbRawWeightData.getWeight();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    fWeight1 = 0;
                }
                // Rounds half-up to one decimal on the exact binary value of the float. For
                // example, 150 pounds gives 68.03886, which rounds to 68.0.
                f1 = new BigDecimal(fWeight1).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                // With positive impedance, body composition is derived from this user's height,
                // sex and age; otherwise only the weight is kept and every other field is 0.
                if (tbRawWeightData.getImpedance() > 0) {
                    HTPeopleGeneral bodyfat = new HTPeopleGeneral(fWeight1, height, sex, age, tbRawWeightData.getImpedance());
                    bodyfat.getBodyfatParameters();

                    // Built only for the log line below; none of this text is stored.
                    String detail = "阻抗:" + bodyfat.htZTwoLegs + "Ω  BMI:" + String.format("%.1f", bodyfat.htBMI) + "  BMR:" + bodyfat.htBMR + "  内脏脂肪:" + bodyfat.htVFAL + "  骨量:" + String.format("%.1fkg", bodyfat.htBoneKg) + "  脂肪率:" + String.format("%.1f%%", bodyfat.htBodyfatPercentage) + "  水分:" + String.format("%.1f%%", bodyfat.htWaterPercentage) + "  肌肉:" + String.format("%.1fkg", bodyfat.htMuscleKg) + "  体年龄:" + bodyfat.htBodyAge + "  蛋白质:" + String.format("%.1f%%", bodyfat.htProteinPercentage) + "\r\n";
                    KLog.i(detail);
                    DataSet d1 = new DataSet();

                    // A zero weight leaves this user out of the current-data map, so getMinDis
                    // can't pick them.
                    if (f1 != 0) {
                        d1.setWeight(f1);
                        d1.setVisceralFat(bodyfat.htVFAL);
                        d1.setImpedance(bodyfat.htZTwoLegs);
                        d1.setWater(bodyfat.htWaterPercentage);
                        d1.setMuscule(bodyfat.htMuscleKg);
                        d1.setBoneWeight(bodyfat.htBoneKg);
                        d1.setBmi(bodyfat.htBMI);
                        d1.setCalorie(bodyfat.htBMR);
                        d1.setBodyFat(bodyfat.htBodyfatPercentage);
                        mUserNowData.put(uids.get(i), d1);
                    }
                } else {
                    DataSet d1 = new DataSet();

                    if (f1 != 0) {
                        d1.setWeight(f1);
                        d1.setVisceralFat(0);
                        d1.setImpedance(0);
                        d1.setWater(0);
                        d1.setMuscule(0);
                        d1.setBoneWeight(0);
                        d1.setBmi(0);
                        d1.setCalorie(0);
                        d1.setBodyFat(0);
                        mUserNowData.put(uids.get(i), d1);
                    }
                }
            }
        }

        AutoWeight autoWeight = new AutoWeight();

        // Both maps are written to the file log so the input to the match can be examined
        // afterwards.
        KLog.i("weight:" + dWeight + "=============" + weightid + "==================================================" + new Gson().toJson(mUserHisData));
        LogUtil.file(JsonUtil.toJson(mUserHisData));
        LogUtil.file(JsonUtil.toJson(mUserNowData));
        // Returns the chosen uid, or null when no user is chosen.
        Long minDis = autoWeight.getMinDis(mUserHisData, mUserNowData);
        // With no match nothing is archived, and the raw row stays for a later attempt.
        if (minDis == null) {
            KLog.i("null:===================================================================================" + minDis);

        } else {
            KLog.i("小明返回的UID:===================================================================================" + minDis);
            // The request carries only the chosen uid and the weightid; the server and archiveData
            // work out everything else.
            WifiScaleReq wifiScaleReq = new WifiScaleReq();
            wifiScaleReq.setUid(minDis);
            wifiScaleReq.setWeightid(weightid);
            archiveData(wifiScaleReq, size);

        }

    }

    /**
     * Tells the server which user owns a weighing. On retCode 0 it rebuilds the record from the
     * raw row, saves it for that user, uploads it, posts events and deletes the raw row. On 70002
     * it only deletes the raw row and posts event 4. Other codes and transport failures leave the
     * raw row in place.
     */
    public void archiveData(WifiScaleReq req, int size) {
        Call<RetCode> call = APIFactory.getInstance().archiveData(req);

        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                float fWeight;
                float f1;
                try {
                    if (response.body() != null) {

                        if (response.body().getRetCode() == 0) {

                            // With no local profile, no TB_Weight is built, but event 8 is still
                            // posted, the raw row is deleted and success is reported.
                            TB_WeightUser personal = DataSupport.where("uid=?", String.valueOf(req.getUid())).findFirst(TB_WeightUser.class);
                            if (personal != null) {
                                int sex;
                                float height;
                                int age;
                                height = personal.getHeight();

                                Date birth = DateUtil.String2Date("yyyy-MM-dd", personal.getBirthday());
                                int year = Calendar.getInstance().get(Calendar.YEAR);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(birth);
                                int birthYear = cal.get(Calendar.YEAR);

                                age = year - birthYear + 1;//这边用现在的年份减去 出生年份

                                sex = personal.getGender();
                                KLog.i("hzy", age + "age" + height + "height");
                                TB_rawWeightData tbRawWeightData = null;
                                try {
                                    // Uses the same unit conversion as getWifiScaleData, applied
                                    // to the newest raw row for this weightid.
                                    tbRawWeightData = DataSupport.where("weightid=?", String.valueOf(req.getWeightid())).findLast(TB_rawWeightData.class);
                                    if (tbRawWeightData.getUnit() == 3) {
                                        fWeight = tbRawWeightData.getWeight() / 2f;
                                    } else if (tbRawWeightData.getUnit() == 1) {
                                        fWeight = tbRawWeightData.getWeight() * 0.4535924f;
                                    } else {
                                        fWeight = tbRawWeightData.getWeight();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    fWeight = 0;
                                }

                                TB_Weight mTBweight = new TB_Weight();
                                mTBweight.setUid(req.getUid());
                                mTBweight.setAddress(tbRawWeightData.getMacaddr());
                                // The stored weight is rounded, but the body-composition call
                                // below uses the unrounded fWeight. For example, 68.03886 feeds
                                // HTPeopleGeneral while 68.0 is saved.
                                f1 = new BigDecimal(fWeight).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                mTBweight.setWeight(f1);
                                mTBweight.setsWeight(String.valueOf(f1));

                                String mDate = tbRawWeightData.getWeightime();
                                mTBweight.setDate(mDate);
                                // The record time comes from the scale's weightime string in
                                // "yyyy-MM-dd HH:mm:ss" form. The text is kept as the date and the
                                // parsed time in unix seconds, as the weight tables keep it,
                                // becomes time_stamp, which later orders history in calcWeight.
                                Date date = DateUtil.String2Date("yyyy-MM-dd HH:mm:ss", tbRawWeightData.getWeightime());
                                // Date.getTime is in milliseconds, so dividing by 1000 gives the
                                // seconds that time_stamp holds elsewhere.
                                mTBweight.setTime_stamp(date.getTime() / 1000);
                                // Positive impedance selects the calculated values; zero or
                                // negative impedance stores zeros so that no field is left from a
                                // previous value.
                                if (tbRawWeightData.getImpedance() > 0) {
                                    HTPeopleGeneral bodyfat = new HTPeopleGeneral(fWeight, height, sex, age, tbRawWeightData.getImpedance());
                                    bodyfat.getBodyfatParameters();

                                    String detail = "阻抗:" + bodyfat.htZTwoLegs + "Ω  BMI:" + String.format("%.1f", bodyfat.htBMI) + "  BMR:" + bodyfat.htBMR + "  内脏脂肪:" + bodyfat.htVFAL + "  骨量:" + String.format("%.1fkg", bodyfat.htBoneKg) + "  脂肪率:" + String.format("%.1f%%", bodyfat.htBodyfatPercentage) + "  水分:" + String.format("%.1f%%", bodyfat.htWaterPercentage) + "  肌肉:" + String.format("%.1fkg", bodyfat.htMuscleKg) + "  体年龄:" + bodyfat.htBodyAge + "  蛋白质:" + String.format("%.1f%%", bodyfat.htProteinPercentage) + "\r\n";
                                    KLog.i(detail);


                                    mTBweight.setHtBMI(bodyfat.htBMI);
                                    mTBweight.setHtBodyfatPercentage(bodyfat.htBodyfatPercentage);
                                    mTBweight.setHtBoneKg(bodyfat.htBoneKg);
                                    mTBweight.setHtWaterPercentage(bodyfat.htWaterPercentage);
                                    mTBweight.setHtMuscleKg(bodyfat.htMuscleKg);
                                    mTBweight.setHtVFAL(bodyfat.htVFAL);
                                    mTBweight.setHtBMR(bodyfat.htBMR);
                                    // The two-leg impedance is truncated to an int to fit the
                                    // column.
                                    mTBweight.setBodyImpedance((int) bodyfat.htZTwoLegs);


                                } else {
                                    mTBweight.setHtBMI(0);
                                    mTBweight.setHtBodyfatPercentage(0);
                                    mTBweight.setHtBoneKg(0);
                                    mTBweight.setHtWaterPercentage(0);
                                    mTBweight.setHtMuscleKg(0);
                                    mTBweight.setHtVFAL(0);
                                    mTBweight.setHtBMR(0);
                                    mTBweight.setBodyImpedance(0);
                                }

                                // Keyed on uid and time_stamp, so archiving the same weighing
                                // twice updates the record instead of adding a second one.
                                mTBweight.saveOrUpdate("uid=? and time_stamp=?", String.valueOf(req.getUid()), String.valueOf(mTBweight.getTime_stamp()));

                                // The upload reports through netWorkBack on its own, so the
                                // listener can be called twice for one weighing: once below and
                                // once when the upload finishes.
                                uploadScaleData(mTBweight);
                                // Event 12 and then event 15, which carries the rounded weight as
                                // text, are posted only when a TB_Weight was saved.
                                EventBus.getDefault().post(new EventbusFinish(12));
                                EventbusFinish ev = new EventbusFinish(15);
                                ev.setData(String.valueOf(f1));
                                EventBus.getDefault().post(ev);
                            }
                            // Event 8 carries the assigned uid and is posted after every
                            // successful archive, whether or not a local profile was found.
                            EventbusFinish ev=new EventbusFinish();
                            ev.setAction(8);
                            ev.setData(req.getUid());
                            EventBus.getDefault().post(ev);
                            // Only the raw row for this weighing is removed; any other pending
                            // readings stay.
                            DataSupport.deleteAll(TB_rawWeightData.class,"weightid=?",String.valueOf(req.getWeightid()));
                            netWorkBack(0, 0);
                        } else if (response.body().getRetCode() == 70002) {
                            DataSupport.deleteAll(TB_rawWeightData.class,"weightid=?",String.valueOf(req.getWeightid()));
                            EventBus.getDefault().post(new EventbusFinish(4));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {

            }
        });

    }

    public void uploadS2BleWeight() {

    }

    /**
     * Sends one saved record to the server under that record's own uid. If any body comes back,
     * the record is marked uploaded before its retCode is passed to netWorkBack. A missing body
     * reports -1 and a transport failure reports -2, and neither marks the record.
     */
    public void uploadScaleData(final TB_Weight weight) {
        KLog.e("no2855 http -> 上传体重");

        List<T_Weight> data = new ArrayList<>();
        T_Weight T_Weight = new T_Weight();
        T_Weight.setUid(weight.getUid());
        T_Weight.setWeight(weight.getWeight());
        // Body-composition values are read as doubles and narrowed to float for the request.
        T_Weight.setBmi((float) weight.getHtBMI());

        T_Weight.setWater((float) weight.getHtWaterPercentage());
        T_Weight.setBodyfat((float) weight.getHtBodyfatPercentage());
        T_Weight.setBone_weight((float) weight.getHtBoneKg());
        T_Weight.setMuscule((float) weight.getHtMuscleKg());
        T_Weight.setCalorie(weight.getHtBMR());
        T_Weight.setVisceral_fat(weight.getHtVFAL());
        // record_date takes time_stamp, which is in seconds.
        T_Weight.setRecord_date(weight.getTime_stamp());
        T_Weight.setData_from(weight.getAddress());
        T_Weight.setImpedance(weight.getBodyImpedance());
        data.add(T_Weight);
        Call<RetCode> call = APIFactory.getInstance().upScaleData(weight.getUid(), data);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if (response != null && response.body() != null) {
                    KLog.i("retcode" + response.body().getRetCode());

                    weight.setUpload(1);
                    // Targets the row by its id, so the record must already have been saved, as
                    // archiveData does before calling here.
                    weight.update(weight.getId());

                    netWorkBack(response.body().getRetCode(), 0);
                } else {
                    netWorkBack(-1, 0);
                }


            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                KLog.i("retcode" + t.toString());
                netWorkBack(-2, 0);

            }
        });
    }

    /**
     * Asks the server to discard the listed weighings. On success, each listed raw row is deleted
     * and event 5 (type 2) or event 3 (type 1) is posted; any other type posts nothing.
     */
    public void obsoleteData(ScaleObsoleteReq req, final int type) {
        Call<RetCode> call = APIFactory.getInstance().obsoleteData(req);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        // Deletes row by row, once for each weightid in the request array.
                        for (int i = 0; i < req.getWeightid().length; i++) {
                            DataSupport.deleteAll(TB_rawWeightData.class, "weightid=?", String.valueOf(req.getWeightid()[i]));
                        }

                        if (type == 2) {
                            EventBus.getDefault().post(new EventbusFinish(5));
                        } else if (type == 1) {
                            EventBus.getDefault().post(new EventbusFinish(3));
                        }
                    } else {

                        // A non-zero retCode posts event 5 and keeps every raw row.
                        EventBus.getDefault().post(new EventbusFinish(5));
                    }

                }

            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {

            }
        });
    }

    /**
     * Sends an empty ScaleCleanWifi body for the user and MAC. retCode 0 posts event 6, a
     * transport failure posts event 7, and any other retCode posts nothing.
     */
    public void cleanWifi(long uid, String macAddress) {
        ScaleCleanWifi cleanWifi = new ScaleCleanWifi();
        Call<RetCode> call = APIFactory.getInstance().scaleCleanWifi(uid, macAddress, cleanWifi);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRetCode() == 0) {

                        EventBus.getDefault().post(new EventbusFinish(6));
                    }
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                EventBus.getDefault().post(new EventbusFinish(7));
            }
        });
    }

    /**
     * Sends the unit for the scale at macAddress with an empty ScaleCleanWifi body; no local table
     * or event changes on any outcome.
     */
    public void setScaleUnit(int unit, String macAddress) {
        ScaleCleanWifi cleanWifi = new ScaleCleanWifi();
        Call<RetCode> call = APIFactory.getInstance().scaleSetUnit(unit, macAddress, cleanWifi);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                    }
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
            }
        });
    }

    /**
     * On retCode 0, it removes the current user's stored S2 Wi-Fi configuration and then posts
     * events 1 and 14 in that order.
     */
    public void unBindScale(ScaleCleanWifi cleanWifi) {
        Call<RetCode> call = APIFactory.getInstance().unbindScale(cleanWifi);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        // Uses the current user's uid, not any uid inside cleanWifi.
                        DataSupport.deleteAll(TB_S2WifiConfig.class, "uid=?", String.valueOf(UserConfig.getInstance().getNewUID()));
                        EventBus.getDefault().post(new EventbusFinish(1));
                        EventBus.getDefault().post(new EventbusFinish(14));
                    }
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {

            }
        });
    }

    /**
     * Downloads stored records for uid and mac, with the fixed argument 30, and saves each one
     * locally as already uploaded. For type 2, a WeightAddEvent is posted once per record saved.
     */
    public void downloadScaleData(long uid, String mac, final int type) {
        Call<ScaleDataResp> downLoadScaleData = APIFactory.getInstance().downLoadScaleData(uid, 30, mac);

        downLoadScaleData.enqueue(new Callback<ScaleDataResp>() {
            @Override
            public void onResponse(Call<ScaleDataResp> call, Response<ScaleDataResp> response) {
                try {
                    if (response != null && response.body() != null) {
                        if (response.body().getRetCode() == 0) {
                            List<ScaleBodyFat> data = response.body().getContent();
                            for (int i = 0; i < data.size(); i++) {
                                TB_Weight tbWeight = new TB_Weight();
                                tbWeight.setUid(data.get(i).getUid());
                                tbWeight.setAddress(data.get(i).getData_from());
                                float df1 = data.get(i).getWeight();
                                // Uses the same half-up, one-decimal rounding as archiveData, so
                                // downloaded and archived weights match when the key comparison
                                // runs.
                                float f1 = new BigDecimal(df1).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                tbWeight.setWeight(f1);
                                tbWeight.setsWeight(String.valueOf(f1));
                                tbWeight.setTime_stamp(data.get(i).getRecord_date());
                                tbWeight.setHtBMI(data.get(i).getBmi());
                                tbWeight.setHtBodyfatPercentage(data.get(i).getBodyfat());
                                tbWeight.setHtBoneKg(data.get(i).getBone_weight());
                                tbWeight.setHtWaterPercentage(data.get(i).getWater());
                                tbWeight.setHtMuscleKg(data.get(i).getMuscule());
                                // The date text is rebuilt from time_stamp with DateUtil rather
                                // than taken from the server.
                                DateUtil dateUtil = new DateUtil(tbWeight.getTime_stamp(), true);
                                tbWeight.setDate(dateUtil.getY_M_D_H_M_S());
                                tbWeight.setHtVFAL(data.get(i).getVisceral_fat());
                                tbWeight.setHtBMR((int) data.get(i).getCalorie());
                                // Marked uploaded because these records came from the server.
                                tbWeight.setUpload(1);
                                tbWeight.setBodyImpedance((int) data.get(i).getImpedance());
                                // The key uses the uid parameter, while the record's uid comes
                                // from the server data. Matching on address as well lets two
                                // scales keep records with the same time_stamp.
                                tbWeight.saveOrUpdate("uid=? and time_stamp=? and address=?", String.valueOf(uid), String.valueOf(tbWeight.getTime_stamp()), tbWeight.getAddress());
                                if (type == 2) {
                                    EventBus.getDefault().post(new WeightAddEvent(true));
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ScaleDataResp> call, Throwable t) {

            }
        });
    }

    /**
     * Binds a scale to the current user by MAC. The pattern accepts exactly 12 uppercase
     * hexadecimal characters with no separators: "A1B2C3D4E5F6" passes, while lowercase or
     * colon-separated forms are rejected with a toast. On retCode 0, it stores the MAC locally,
     * opens BindMacOKActivity and finishes the calling activity.
     */
    public static void banS2MAc(final String mac, final Activity activity) {
        String macPattern = "^([A-F0-9]){12}$";
        if (TextUtils.isEmpty(mac) || !mac.matches(macPattern)) {
            ToastUtil.showToast(activity.getString(R.string.qrcode_scan_mac_error));
            return;
        }
        MacBandS2Bean s2Bean = new MacBandS2Bean();
        s2Bean.uid = UserConfig.getInstance().getNewUID();
        s2Bean.scaleid = mac;
        Call<RetCode> call = APIFactory.getInstance().bindScale(s2Bean);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                try {
                    RetCode body = response.body();
                    if (body != null
                            && body.getRetCode() == 0) {
                        S2WifiUtils.updateMac(UserConfig.getInstance().getNewUID(), mac);
                        activity.startActivity(new Intent(activity, BindMacOKActivity.class));
                        activity.finish();
                    } else {
                        // Shows the network-error string when the body is missing, otherwise the
                        // numeric retCode as text.
                        ToastUtil.showToast(body == null ? " " + activity.getString(R.string.network_error_title) : body.getRetCode() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                // Any exception while building the toast is only printed.
                try {
                    ToastUtil.showToast(" " + activity.getString(R.string.network_error_title));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Fetches the device type list with the fixed argument 6, and the country defaults to "us"
     * when null. Success stores the JSON under APP_SDK_UPDATE_Types. On failure, the bundled asset
     * is copied in only when nothing is cached, so an earlier server copy is kept.
     */
    public static void classIdType1(final Context context, String country) {
        if (country == null) country = "us";
        Call<ModeTypes> call = APIFactory.getInstance().deviceClassId_1(6, country);
        call.enqueue(new Callback<ModeTypes>() {
            @Override
            public void onResponse(Call<ModeTypes> call, Response<ModeTypes> response) {
                if (response != null && response.body() != null) {
                    ModeTypes modeTypes = response.body();
                    PrefUtil.save(context, "APP_SDK_UPDATE_Types", JsonUtils.toJson(modeTypes));
                }
            }

            @Override
            public void onFailure(Call<ModeTypes> call, Throwable t) {
                String app_sdk_type_json = PrefUtil.getString(context, "APP_SDK_UPDATE_Types");
                if (TextUtils.isEmpty(app_sdk_type_json)) {
                    //读取本地缓存的数据
                    String appSDKjson = DataCosumeUtils.getFromAssets(context, "modesdklist1default.txt");
                    PrefUtil.save(context, "APP_SDK_UPDATE_Types", appSDKjson);
                }

            }
        });
    }

    /**
     * Works like classIdType1 for the detail list under APP_SDK_UPDATE_Content, but also stores an
     * expiry time on success. The asset fallback on failure writes no expiry entry.
     */
    public static void classIdTypeDetail(final Context context, String country) {
        if (country == null) country = "us";
        Call<ModeItems> call = APIFactory.getInstance().deviceClassIdDetail(6, country);
        call.enqueue(new Callback<ModeItems>() {
            @Override
            public void onResponse(Call<ModeItems> call, Response<ModeItems> response) {
                try {
                    if (response != null && response.body() != null) {
                        ModeItems info = response.body();
                        PrefUtil.save(context, "APP_SDK_UPDATE_Content", JsonUtils.toJson(info));
                        // getUnixTimestamp is in seconds here, so adding 3600 sets the expiry one
                        // hour after the fetch.
                        long unixTimestamp = new DateUtil().getUnixTimestamp() + 60 * 60;//一小时后过期
                        PrefUtil.save(context, "APP_SDK_UPDATE_Time", unixTimestamp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModeItems> call, Throwable t) {
                String app_sdk_json = PrefUtil.getString(context, "APP_SDK_UPDATE_Content");
                if (TextUtils.isEmpty(app_sdk_json)) {
                    //读取本地缓存的数据
                    String appSDKjson = DataCosumeUtils.getFromAssets(context, "modesdklist2default.txt");
                    PrefUtil.save(context, "APP_SDK_UPDATE_Content", appSDKjson);
                }

            }
        });
    }

    /**
     * Uploads LF scale weighings as uploadMyWeight does.
     */
    public static void uploadLfWeight(final List<TB_lf_Weight> data) {
        // This compiles because TB_lf_Weight is a ScaleWeight, so LF rows get the same mapping and
        // the same handling of the upload flag.
        uploadMyWeight(data);
    }

    // 上传
    public static void uploadMyWeight(final List<? extends ScaleWeight> data) {
        KLog.e("no2855 http -> 上传体重");
        if (data == null || data.size() == 0) return;
        List<T_Weight> upW = new ArrayList<>();
        for (ScaleWeight tbw : data) {
            T_Weight T_Weight = new T_Weight();
            T_Weight.setUid(tbw.getUid());
            T_Weight.setWeight(tbw.getWeight());
            T_Weight.setBmi((float) tbw.getHtBMI());

            T_Weight.setWater((float) tbw.getHtWaterPercentage());
            T_Weight.setBodyfat((float) tbw.getHtBodyfatPercentage());
            T_Weight.setBone_weight((float) tbw.getHtBoneKg());
            T_Weight.setMuscule((float) tbw.getHtMuscleKg());
            T_Weight.setCalorie(tbw.getHtBMR());
            T_Weight.setVisceral_fat(tbw.getHtVFAL());
            T_Weight.setRecord_date(tbw.getTime_stamp());
            T_Weight.setData_from(tbw.getAddress());
            T_Weight.setImpedance(tbw.getBodyImpedance());
            upW.add(T_Weight);
        }
        // The request uses the current user's uid, while each T_Weight still carries the uid of
        // its own row.
        Call<RetCode> call = APIFactory.getInstance().upScaleData(UserConfig.getInstance().getNewUID(), upW);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if (response != null && response.body() != null) {
                    KLog.i("retcode" + response.body().getRetCode());

                    if (response.body().getRetCode() == 0) {
                        // Uses the list captured at call time and updates each row by its id, so
                        // every row must already be saved.
                        for (ScaleWeight tbw : data) {
                            tbw.setUpload(1);
                            tbw.update(tbw.getId());
                        }
                    }

                }


            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                KLog.i("retcode" + t.toString());

            }
        });
    }
}
