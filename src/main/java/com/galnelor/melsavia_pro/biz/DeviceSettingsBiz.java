/*
 * Looks up per-device configuration rows stored in the LitePal table TB_DeviceSettings, always
 * with app fixed to "11". The device's model and firmware version come from a Gson-parsed JSON
 * string, read from V3_userConfig when BluetoothUtil.isUnbind() is false and from UserConfig
 * otherwise. queryDevSettings() matches on model, firmware version and app, and supportSomeSetting
 * builds on it by scanning the row's setting list. The model-only overload matches on model and
 * app, and getDevPlatform, getSuffix and getModelDfu build on it, each returning a fixed fallback
 * when no row matches. Callers share one instance through getInstance.
 */
package com.galnelor.melsavia_pro.biz;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.SQLiteTable.TB_DeviceSettings;
import com.galnelor.melsavia_pro.moldel.FMdeviceInfo;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.library.KLog;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DeviceSettingsBiz {

    private static DeviceSettingsBiz instance = null;

    private DeviceSettingsBiz() {
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static DeviceSettingsBiz getInstance() {
        if (instance == null) {
            synchronized (DeviceSettingsBiz.class) {
                if (instance == null) {
                    instance = new DeviceSettingsBiz();
                }
            }
        }
        return instance;
    }

    /**
     * Builds one row from fixed values, with data_from as the only field taken from current state
     * (UserConfig's sleep device); save() on a new LitePal object inserts, so each call adds
     * another row.
     */
    public void saveSimulatedData() {
        TB_DeviceSettings deviceSettings = new TB_DeviceSettings();
        deviceSettings.setData_from(UserConfig.getInstance().getSleepDevice());
        deviceSettings.setApp(11);
        deviceSettings.setApp_platform(2);
        deviceSettings.setModel("F1");
        deviceSettings.setModel_dfu(31);
        deviceSettings.setDevice_fw_version("1.0.0.31");
        deviceSettings.setServer_fw_version("1.0.0.28");
        deviceSettings.setSuffix(".bin");
        deviceSettings.setDevice_platform(4);
        deviceSettings.save();
    }

    /***
     *  涉及对device_fw_version的表内查询
     */
    public boolean query_exist() {
        FMdeviceInfo fMdeviceInfo;
        // The JSON source depends on bind state, so the same query can use different model and
        // version values before and after unbinding.
        if (!BluetoothUtil.isUnbind()) {
            fMdeviceInfo = new Gson().fromJson(V3_userConfig.getInstance().getFmInfoCanClear(), FMdeviceInfo.class);
        } else {
            fMdeviceInfo = new Gson().fromJson(UserConfig.getInstance().getDevicesInfo(), FMdeviceInfo.class);
        }
        // Gson returns null for a null or empty JSON string, which leads to the log and the false
        // result below.
        if (fMdeviceInfo == null) {
            Log.e("DeviceSettingsBiz", "fMdeviceInfo==null");
        } else {
            // Prefixing with "" turns each getter value into text for the placeholders, so a null
            // value becomes the string "null".
            int count = DataSupport.where("model=? and device_fw_version=? and app=?", "" + fMdeviceInfo.getModel(), "" + fMdeviceInfo.getSwversion(), "11").count(TB_DeviceSettings.class);
            Log.e("DeviceSettingsBiz", "查询用的关键字信息--" + fMdeviceInfo.getSwversion() + "/" + fMdeviceInfo.getModel() + "/" + "11");
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /***
     *  获取当前设备的版本号以及型号信息
     *  然后根据这个版本号以及型号信息查找devicesettings数据库查找设备配置
     *  涉及对device_fw_version的表内查询
     */
    public TB_DeviceSettings queryDevSettings() {
        FMdeviceInfo fMdeviceInfo;
        if (!BluetoothUtil.isUnbind()) {
            fMdeviceInfo = new Gson().fromJson(V3_userConfig.getInstance().getFmInfoCanClear(), FMdeviceInfo.class);
        } else {
            fMdeviceInfo = new Gson().fromJson(UserConfig.getInstance().getDevicesInfo(), FMdeviceInfo.class);
        }
        if (fMdeviceInfo == null) {
            Log.e("queryDevSettings", "fMdeviceInfo==null");
        } else {
            Log.e("DeviceSettingsBiz", "查询用的关键字信息--" + fMdeviceInfo.getSwversion() + "/" + fMdeviceInfo.getModel() + "/" + "11");
            // Same source selection and keys as query_exist, but it returns the row instead of a
            // count.
            List<TB_DeviceSettings> tb_deviceSettingsList = DataSupport.where("model=? and device_fw_version=? and app=?", "" + fMdeviceInfo.getModel(), "" + fMdeviceInfo.getSwversion(), "11").find(TB_DeviceSettings.class);
            if (tb_deviceSettingsList.size() == 0) {
                KLog.i("==========" + tb_deviceSettingsList.size());
                return null;
            } else {
                // With several matching rows, such as after repeated saveSimulatedData calls, only
                // the first row the query returns is used.
                return tb_deviceSettingsList.get(0);
            }
        }
        return null;
    }

    /***
     *  这里型号不需要从本地获取到
     */
    public TB_DeviceSettings queryDevSettings(String model) {
        Log.e("DeviceSettingsBiz", "查询用的关键字信息--" + model + "/" + "11");
        // Firmware version is not part of this filter, so any row for the model with app "11"
        // qualifies.
        List<TB_DeviceSettings> tb_deviceSettingsList = DataSupport.where("model=? and app=?", "" + model, "11").find(TB_DeviceSettings.class);
        if (tb_deviceSettingsList.size() == 0) {
            return null;
        } else {
            return tb_deviceSettingsList.get(0);
        }

    }

    /***
     *  当前设备配置中是否包含类型为 set_index 的设置项
     */
    public boolean supportSomeSetting(int set_index) {
        // Uses the stored-device overload, so the lookup depends on the current bind state rather
        // than on a passed model.
        TB_DeviceSettings tb_deviceSettings = DeviceSettingsBiz.getInstance().queryDevSettings();
        if (tb_deviceSettings == null) {
            return false;
        }
        // The anonymous TypeToken subclass keeps the generic list type so that Gson builds
        // SettingBean elements; a null or empty setting string yields null, handled next.
        List<DeviceSettingsDownCode.DataBean.SettingBean> dev_settings = new Gson().fromJson(tb_deviceSettings.getSetting(), new TypeToken<List<DeviceSettingsDownCode.DataBean.SettingBean>>() {
        }.getType());
        if (dev_settings == null) {
            return false;
        }
        for (DeviceSettingsDownCode.DataBean.SettingBean setting : dev_settings) {
            // Returns on the first type match; for example, setting types [1, 5] with set_index 5
            // return true on the second element.
            if (setting.getType() == set_index) {
                return true;
            }
        }
        return false;
    }

    public int getDevPlatform(String model) {
        TB_DeviceSettings tb_deviceSettings = queryDevSettings(model);
        if (tb_deviceSettings == null) {
            // -1 is returned when no row exists for the model.
            return -1;
        } else {
            return tb_deviceSettings.getDevice_platform();
        }
    }

    public String getSuffix(String model) {
        TB_DeviceSettings tb_deviceSettings = queryDevSettings(model);
        if (tb_deviceSettings == null) {
            // An empty suffix means no row was found for the model.
            return "";
        } else {
            return tb_deviceSettings.getSuffix();
        }
    }

    public int getModelDfu(String model) {
        TB_DeviceSettings tb_deviceSettings = queryDevSettings(model);
        if (tb_deviceSettings == null) {
            // With no matching row the result is 100, the same value a stored model_dfu of 100
            // would give.
            return 100;
        } else {
            return tb_deviceSettings.getModel_dfu();
        }
    }

}
