/*
 * Keeps each user's bound Bluetooth scale (name and MAC) in a local LitePal table and turns that
 * row into the BleDeviceModel that LFBle binds or disconnects. Scale readings arrive either as
 * LFPeopleGeneral, whose weight is converted to kilograms by unit code, or as LFWeightData, whose
 * weight is used as given. Body composition values come from HTPeopleGeneral, but only when the
 * reading's impedance is positive. saveWeightToTb drops near-duplicate readings, saves the rest to
 * TB_lf_Weight, uploads them and posts a WeightAddEvent, in that order.
 */
package com.galnelor.melsavia_pro.lf_scale;

import android.content.Context;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.SQLiteTable.TB_Lf_scale;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_lf_Weight;
import com.galnelor.melsavia_pro.bluebooth.LFBle;
import com.galnelor.melsavia_pro.lf_scale.data.DataSet;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightAddEvent;
import com.galnelor.melsavia_pro.network.HttpRetrofitUtil;
import com.galnelor.melsavia_pro.s2wifi.data.AutoWeight;
import com.galnelor.melsavia_pro.util.JsonUtils;
import com.galnelor.melsavia_pro.util.Utils;
import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;
import com.melsavia.blemidautumn.bluetooth.model.LFWeightData;
import com.melsavia.blemidautumn.library.KLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class LFScaleManager {
    private static LFScaleManager instance;
    /**
     * Lazy singleton; synchronized so that two threads calling it at once cannot each create an
     * instance.
     */
    public synchronized static LFScaleManager getInstance() {
        if (instance == null) {
            instance = new LFScaleManager();
        }
        return instance;
    }


    public void initLFBle(Context context) {
    }


    /**
     * 检测是否有绑定的第三方设备
     *
     * @param uid
     * @return
     */
    public boolean isExistLFScale(long uid) {

        // The uid is turned into the string query argument by concatenation, so any stored row for
        // that uid counts as a bound scale.
        return DataSupport.isExist(TB_Lf_scale.class, "uid=?", "" + uid);
    }


    /**
     * 直接保存秤到数据库
     * @param uid
     * @param deviceName
     * @param deviceMac
     */
    public void  saveLFTb(long uid,String deviceName ,String deviceMac){
        // Removing the user's old rows before inserting keeps at most one scale row per uid
        // through this method, so a rebind replaces the old scale rather than adding a second one.
        DataSupport.deleteAll(TB_Lf_scale.class, "uid=?", "" + uid);
        TB_Lf_scale tb_lf_scale = new TB_Lf_scale();
        tb_lf_scale.setUid(uid);
        tb_lf_scale.setDevice_mac(deviceMac);
        tb_lf_scale.setDevice_name(deviceName);
        tb_lf_scale.save();
    }


    /**
     * 解除绑定
     * @param uid
     */
    public void deleteLFScale(String uid){
        // Unlike the other lookups, this takes the uid already as a string and uses it unchanged
        // as the query argument.
        DataSupport.deleteAll(TB_Lf_scale.class, "uid=?", uid);
    }


    /**
     * 查找表中第一位devide注册mac
     * @param uid
     * @return
     */
    public String getLfFirstMac(long uid){
        // findFirst returns the earliest matching row; getBindDevice reads the last one, so the
        // two agree only while a uid has a single row, as saveLFTb keeps it.
        TB_Lf_scale tb_lf_scale = DataSupport.where("uid=?", String.valueOf(uid)).findFirst(TB_Lf_scale.class);
        // A row whose MAC is null or empty is treated the same as no row, so callers get null in
        // both cases.
        if(tb_lf_scale!=null&& !TextUtils.isEmpty(tb_lf_scale.getDevice_mac())){
            return tb_lf_scale.getDevice_mac();
        }else {
            return null;
        }
    }




    /**
     * 读取本地体重记录并计算本次体重数据，最后把秤的体重换算成公斤
     *
     * @param uid
     */
    public void accessWeight(long uid, final LFPeopleGeneral peopleGeneral, final BleDeviceModel bleDeviceModel, final int unitType) {
        final List<Long> uidList = new ArrayList<>();
        Map<Long, List<DataSet>> historyDateSet = new HashMap<Long, List<DataSet>>();
        // For each uid in the list, up to 30 of its newest weight rows (by timeStamp, newest
        // first) are copied into DataSet objects.
        for (int i = 0; i < uidList.size(); i++) {
            List<TB_lf_Weight> lf_weights = DataSupport.where("uid=?", "" + uidList.get(i)).order("timeStamp desc").limit(30).find(TB_lf_Weight.class);
            List<DataSet> dataSetList = new ArrayList<>();
            for (int ii = 0; ii < lf_weights.size(); ii++) {
                DataSet dataSet = new DataSet();
                // Rows with a weight of 0 are skipped, and a uid is put in the history map only if
                // at least one nonzero row remains.
                if (lf_weights.get(ii).getWeight() != 0) {
                    dataSet.setWeight(lf_weights.get(ii).getWeight());
                    dataSet.setBmi(lf_weights.get(ii).getHtBMI());
                    dataSet.setBodyFat(lf_weights.get(ii).getHtBodyfatPercentage());
                    dataSet.setBoneWeight(lf_weights.get(ii).getHtBoneKg());
                    dataSet.setCalorie(lf_weights.get(ii).getHtBMR());
                    dataSet.setMuscule(lf_weights.get(ii).getHtMuscleKg());
                    dataSet.setImpedance(lf_weights.get(ii).getImpedance());
                    dataSet.setWater(lf_weights.get(ii).getHtWaterPercentage());
                    dataSet.setVisceralFat(lf_weights.get(ii).getHtVFAL());
                    dataSetList.add(dataSet);
                }
            }
            if (dataSetList.size() != 0) {
                historyDateSet.put(uidList.get(i), dataSetList);
            }
        }
        Map<Long, DataSet> dataSetMap = new HashMap<>();
        for (int i = 0; i < uidList.size(); i++) {
            // Only uids that have a TB_WeightUser profile get a computed entry, since height,
            // birthday and gender all come from that profile.
            TB_WeightUser profile = DataSupport.where("uid=?", String.valueOf(uidList.get(i))).findFirst(TB_WeightUser.class);
            if(profile!=null){
                float height = profile.getHeight();
                Date datePro = null;
                Calendar decb = null, cdeb = null;
                int ageYear = 0;
                try {
                    datePro = DateUtil.String2Date("yyyy-MM-dd", profile.getBirthday());
                    cdeb = Calendar.getInstance();
                    ageYear = cdeb.get(Calendar.YEAR);
                    decb = Calendar.getInstance();
                    decb.setTime(datePro);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int decYear = decb.get(Calendar.YEAR);
                // Age counts by calendar year plus one: a birthday 30 calendar years before the
                // current year gives 31, whatever the month.
                int age = ageYear - decYear + 1;
                int gender = profile.getGender();
                KLog.i("LFScale", age + "age" + height + "height");
                float weightDouble;
                try {
                    // Unit code 3 halves the reading (jin to kg) and code 1 multiplies it by the
                    // pound factor; any other code keeps it as kilograms. For example, 130 under
                    // code 3 gives 65.0, and 150 under code 1 gives about 68.04.
                    if(unitType == 3) {
                        //斤
                        weightDouble = (float) (peopleGeneral.lfWeightKg / 2.0);
                    } else if(unitType == 1) {
                        //磅
                        weightDouble = (float) (peopleGeneral.lfWeightKg * 0.4535923898220062);
                    } else {
                        weightDouble = (float) peopleGeneral.lfWeightKg;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    weightDouble = 0;
                }
                // The weight is rounded to one decimal, half up, for the stored DataSet value
                // only; HTPeopleGeneral still gets the unrounded weightDouble. For example, 65.25
                // becomes 65.3.
                BigDecimal bigDecimalWeight = new BigDecimal(weightDouble);
                float data_weight = bigDecimalWeight.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                // A positive impedance lets HTPeopleGeneral derive body composition, read from its
                // ht fields after getBodyfatParameters. Otherwise only the weight is kept and
                // every other value is 0.
                if(peopleGeneral.getImpedance() > 0) {
                    HTPeopleGeneral htPeopleGeneral = new HTPeopleGeneral(weightDouble, (float) height, gender, age, peopleGeneral.getImpedance());
                    htPeopleGeneral.getBodyfatParameters();
                    DataSet sweight = new DataSet();
                    // A rounded weight of 0 (including the case where conversion threw) leaves
                    // this uid out of dataSetMap.
                    if(data_weight != 0) {
                        sweight.setWeight(data_weight);
                        sweight.setVisceralFat(htPeopleGeneral.htVFAL);
                        sweight.setImpedance(htPeopleGeneral.htZTwoLegs);
                        sweight.setWater(htPeopleGeneral.htWaterPercentage);
                        sweight.setMuscule(htPeopleGeneral.htMuscleKg);
                        sweight.setBoneWeight(htPeopleGeneral.htBoneKg);
                        sweight.setBmi(htPeopleGeneral.htBMI);
                        sweight.setCalorie(htPeopleGeneral.htBMR);
                        sweight.setBodyFat(htPeopleGeneral.htBodyfatPercentage);
                        dataSetMap.put(uidList.get(i), sweight);
                    }
                } else {
                    DataSet sweight = new DataSet();
                    if(data_weight != 0) {
                        sweight.setWeight(data_weight);
                        sweight.setVisceralFat(0);
                        sweight.setImpedance(0);
                        sweight.setWater(0);
                        sweight.setMuscule(0);
                        sweight.setBoneWeight(0);
                        sweight.setBmi(0);
                        sweight.setCalorie(0);
                        sweight.setBodyFat(0);
                        dataSetMap.put(uidList.get(i), sweight);
                    }
                }
            }
        }
        AutoWeight autoWeight = new AutoWeight();
        KLog.e(JsonUtils.toJson(historyDateSet));
        KLog.e(JsonUtils.toJson(dataSetMap));
        // The same unit conversion is repeated in double precision and written back into the
        // caller's peopleGeneral, so after this call lfWeightKg is always in kilograms. Passing
        // the same object in again with a non-kilogram unit would convert it a second time.
        double weightDouble = peopleGeneral.lfWeightKg;
        if (unitType == 3) {
            //斤
            weightDouble =peopleGeneral.lfWeightKg/2.0;
        } else if (unitType == 1) {
            //磅
            weightDouble =peopleGeneral.lfWeightKg*0.4535923898220062;
        }
        peopleGeneral.setLfWeightKg(weightDouble);
    }



    /**
     * 根据用户资料计算本次体重的体脂数据
     *
     * @param uid
     */
    public void accessWeight(long uid, final LFWeightData lfWeightData) {
        final List<Long> uidList = new ArrayList<>();
        final Map<Long, List<DataSet>> historyDateSet = new HashMap<>();
        //获取自己用户信息
        TB_UserProfile profile = DataSupport.where("uid=?", String.valueOf(uid)).findFirst(TB_UserProfile.class);
        if(profile!=null){
            float height = profile.getHeight();
            Date datePro = null;
            Calendar decb = null, cdeb = null;
            int ageYear = 0;
            try {
                datePro = DateUtil.String2Date("yyyy-MM-dd", profile.getBirthday());
                cdeb = Calendar.getInstance();
                ageYear = cdeb.get(Calendar.YEAR);
                decb = Calendar.getInstance();
                decb.setTime(datePro);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int decYear = decb.get(Calendar.YEAR);
            int age = ageYear - decYear + 1;
            int gender = profile.getGender();
            KLog.i("LFScale", age + "age" + height + "height");
            // The LFWeightData weight goes in without any unit conversion, so it is assumed to be
            // kilograms already.
            float weightDouble = (float)lfWeightData.getWeight();

            BigDecimal bigDecimalWeight = new BigDecimal(weightDouble);
            float data_weight = bigDecimalWeight.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            // As in the other overload, body composition is computed only for a positive
            // impedance; this branch also records the height, cast to an int.
            if (lfWeightData.getImpedance() > 0) {
                HTPeopleGeneral htPeopleGeneral = new HTPeopleGeneral(weightDouble, (float) height, gender, age, lfWeightData.getImpedance());
                htPeopleGeneral.getBodyfatParameters();
                DataSet sweight = new DataSet();
                sweight.setWeight(data_weight);
                sweight.setHeight((int) height);
                sweight.setVisceralFat(htPeopleGeneral.htVFAL);
                sweight.setImpedance(htPeopleGeneral.htZTwoLegs);
                sweight.setWater(htPeopleGeneral.htWaterPercentage);
                sweight.setMuscule(htPeopleGeneral.htMuscleKg);
                sweight.setBoneWeight(htPeopleGeneral.htBoneKg);
                sweight.setBmi(htPeopleGeneral.htBMI);
                sweight.setCalorie(htPeopleGeneral.htBMR);
                sweight.setBodyFat(htPeopleGeneral.htBodyfatPercentage);
            } else {
                DataSet sweight = new DataSet();
                sweight.setWeight(data_weight);
                sweight.setVisceralFat(0);
                sweight.setImpedance(0);
                sweight.setWater(0);
                sweight.setMuscule(0);
                sweight.setBoneWeight(0);
                sweight.setBmi(0);
                sweight.setCalorie(0);
                sweight.setBodyFat(0);
            }
        }
        AutoWeight autoWeight = new AutoWeight();
        KLog.e("no2855--> 体重归档: "+ JsonUtils.toJson(historyDateSet));
    }



    /**
     * 保存身体数据到TB_lf_Weight
     */
    public void saveWeightToTb(long uid, final LFWeightData lfWeightData) {
        //获取自己用户信息
        TB_UserProfile profile = DataSupport.where("uid=?", String.valueOf(uid)).findFirst(TB_UserProfile.class);
        // A stored profile's birthday is expected in yyyy-MM-dd form. A user with no stored
        // profile yet gets the weight alone, with no body values.
        Date birthday = profile == null ? null : DateUtil.String2Date("yyyy-MM-dd",profile.getBirthday());
        // With no profile the age is 0, and it is used only when a profile exists, in the
        // impedance branch below.
        int age = profile == null ? 0 : DateUtil.getAgeByBirthday(birthday);


        if(lfWeightData!= null) {
            // The stored weight is the reading passed through Utils.doubleToFloat with 1, while
            // the body composition and BMI calls below use the raw getWeight value.
            float data_weight = Utils.doubleToFloat(1,lfWeightData.getWeight());
            DateUtil dateUtil = new DateUtil(lfWeightData.getTimeStam(),true);
            //前后8秒内阻抗相同的记录视为重复体重
            long timestamp1 =dateUtil.getUnixTimestamp()+8;
            long timestamp2 =dateUtil.getUnixTimestamp()-8;
            // Only an exact impedance match counts, so two readings in the window with different
            // impedance are both saved.
            boolean isExit = DataSupport
                    .isExist(TB_lf_Weight.class, "uid=? and impedance=? and time_stamp>=? and time_stamp<=?","" + uid, "" + lfWeightData.getImpedance(),""+timestamp2, ""+timestamp1);
            // A duplicate returns before saving, uploading or posting the event.
            if (isExit) {
                return;
            }else{
                TB_lf_Weight tb_stabilWeight = new TB_lf_Weight();
                tb_stabilWeight.setTime_stamp(dateUtil.getUnixTimestamp());
                tb_stabilWeight.setsWeight(""+data_weight);
                tb_stabilWeight.setWeight(data_weight);
                tb_stabilWeight.setName("Health Scale");
                tb_stabilWeight.setUid(uid);
                tb_stabilWeight.setAddress(lfWeightData.getMac());
                tb_stabilWeight.setDate(dateUtil.getYyyyMMdd_HHmmssDate());
                tb_stabilWeight.setImpedance(lfWeightData.getImpedance());
                // Body composition needs the profile and a positive impedance. A zero or negative
                // impedance stores weight and BMI only, and no profile the weight only.
                if (profile != null && lfWeightData.getImpedance() > 0) {
                    // Any gender value other than 1 is passed to HTPeopleGeneral as 0.
                    HTPeopleGeneral htPeopleGeneral = new HTPeopleGeneral(lfWeightData.getWeight(),profile.getHeight(),profile.getGender()==1 ? 1 : 0,age,tb_stabilWeight.getImpedance());
                    htPeopleGeneral.getBodyfatParameters();
                    tb_stabilWeight.setHtVFAL(htPeopleGeneral.htVFAL);
                    tb_stabilWeight.setHtMuscleKg(htPeopleGeneral.htMuscleKg);
                    tb_stabilWeight.setHtBoneKg(htPeopleGeneral.htBoneKg);
                    tb_stabilWeight.setHtBodyfatPercentage(htPeopleGeneral.htBodyfatPercentage);
                    tb_stabilWeight.setHtBMR(htPeopleGeneral.htBMR);
                    // BMI is worked out here from the raw weight and the profile height in
                    // centimetres, not taken from htBMI: 70 kg at 175 cm gives 70 / 1.75² ≈ 22.86.
                    tb_stabilWeight.setHtBMI((float) (lfWeightData.getWeight() / (Math.pow(((float) profile.getHeight()) / 100, 2))));
                    tb_stabilWeight.setBodyAge(htPeopleGeneral.htBodyAge);
                    tb_stabilWeight.setHtWaterPercentage(htPeopleGeneral.htWaterPercentage);
                } else {
                    tb_stabilWeight.setHtVFAL(0);
                    tb_stabilWeight.setHtMuscleKg(0);
                    tb_stabilWeight.setHtBoneKg(0);
                    tb_stabilWeight.setHtBodyfatPercentage(0);
                    tb_stabilWeight.setHtBMR(0);
                    tb_stabilWeight.setHtBMI(profile == null ? 0 : (float) (lfWeightData.getWeight() / (Math.pow(((float) profile.getHeight()) / 100, 2))));
                    tb_stabilWeight.setHtWaterPercentage(0);
                }
                // The upload and the event run whatever save returned, so listeners are told of a
                // new weight even if the local insert failed.
                boolean result = tb_stabilWeight.save();
                uploadLfWeight(tb_stabilWeight);
                KLog.i("no2855保存体重----------------" + result);
                // Posted only after the row is saved and uploaded, so subscribers that reload
                // TB_lf_Weight can see the new entry.
                EventBus.getDefault().post(new WeightAddEvent(true));
            }
        }
    }



    public void saveWeightTb(LFPeopleGeneral peopleGeneral, BleDeviceModel bleDeviceModel) {


    }




    /**
     * 上传单次体重到服务器
     *
     * @param tb_lf_weight
     */
    public void uploadLfWeight(TB_lf_Weight tb_lf_weight) {
        List<TB_lf_Weight> sWeightHisList = new ArrayList<>();
        // The server call takes a list, so the single record is wrapped in a one-element list.
        sWeightHisList.add(tb_lf_weight);
        HttpRetrofitUtil.uploadLfWeight(sWeightHisList);

    }



    /**
     *保存秤的数据到TB_lf_Weight
     */
    public void saveWeightToTb(LFWeightData lfWeightData) {
       // Convenience overload that files the reading under the current user from UserConfig.
       saveWeightToTb(UserConfig.getInstance().getNewUID(),lfWeightData);
    }



    /**
     * 让所有的
     * 绑定设备生效
     */
    public void bindDevice() {
        // Binds manually only when LFBle cannot bind on its own. The model comes from the current
        // user's last scale row, and it is null if that user has none.
        if (!LFBle.getInstance().canAutoBind()) {
            BleDeviceModel bleDeviceModel = getBindDevice(UserConfig.getInstance().getNewUID());
            LFBle.getInstance().bindDevice(bleDeviceModel, 2);
        }
    }




    /**
     * 不搜索三方秤
     */
    public void notSearchLfDevice() {
        // Stops LFBle's repeated scanning by clearing its infinite-search flag.
        LFBle.getInstance().setIsInfinite(false);
    }

    public BleDeviceModel getBindDevice(long uid) {
        // Takes the most recent row for the uid, so if several exist the newest binding wins.
        TB_Lf_scale realm_Lf_scale = DataSupport.where("uid=?", String.valueOf(uid)).findLast(TB_Lf_scale.class);
        if (realm_Lf_scale == null) {
            return null;
        } else {
            // The model is built from the stored MAC and name; unlike getLfFirstMac, an empty MAC
            // is not checked here.
            return new BleDeviceModel(realm_Lf_scale.getDevice_mac(), realm_Lf_scale.getDevice_name());
        }
    }


    /**
     * 解绑绑定三方秤
     */
    public void unbindLfDevice() {
        //删除本地表
        DataSupport.deleteAll(TB_Lf_scale.class);
        //断开蓝牙连接
        LFBle.getInstance().disconnectDevice();
    }

}
