package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import java.util.List;

/**
 * Default band settings of a model. The setting list is also kept as JSON in
 * TB_DeviceSettings.setting.
 */
public class DeviceSettingsDownCode extends RetCode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SettingBean> setting;

        public List<SettingBean> getSetting() {
            return setting;
        }

        public void setSetting(List<SettingBean> setting) {
            this.setting = setting;
        }

        /**
         * One setting item the model supports, by type.
         */
        public static class SettingBean {
            private int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
