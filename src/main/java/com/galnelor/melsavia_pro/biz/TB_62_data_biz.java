package com.galnelor.melsavia_pro.biz;

import com.galnelor.melsavia_pro.SQLiteTable.TB_62_data;
import com.galnelor.melsavia_pro.moldel.UserConfig;

import org.litepal.crud.DataSupport;

/**
 * Keeps the 0x62 records (GNSS minute data) a band sent, once each.
 */
public class TB_62_data_biz {
    private static TB_62_data_biz instance;

    private TB_62_data_biz() {
    }

    public static synchronized TB_62_data_biz getInstance() {
        if (instance == null) {
            instance = new TB_62_data_biz();
        }
        return instance;
    }

    /** Saves one record of the band dataFrom for the current user, unless it is stored already. */
    public void saveData(String dataFrom, byte[] datas) {
        StringBuilder hex = new StringBuilder();
        for (byte b : datas) hex.append(String.format("%02X", b));
        String uid = String.valueOf(UserConfig.getInstance().getNewUID());
        if (DataSupport.isExist(TB_62_data.class, "uid=? and data_from=? and data=?", uid, String.valueOf(dataFrom), hex.toString())) {
            return;
        }
        TB_62_data data = new TB_62_data();
        data.setUid(UserConfig.getInstance().getNewUID());
        data.setData_from(dataFrom);
        data.setData(hex.toString());
        data.save();
    }
}
