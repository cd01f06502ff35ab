/*
 * Wraps LitePal reads and writes on the TB_httprequest table behind one lazily created shared
 * instance, with rows matched by user id and server name. Callers can check whether a row exists
 * for an upload state, read the newest row by time, update matching rows, or delete the user's
 * "ads" rows.
 */
package com.galnelor.melsavia_pro.biz.httprequest;

import com.galnelor.melsavia_pro.SQLiteTable.TB_httprequest;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HttpRequestBiz {

    private static HttpRequestBiz mHttpRequestBiz;

    /**
     * Creates the instance on the first call and hands back the same one afterward.
     */
    public static HttpRequestBiz getInstance() {
        if (mHttpRequestBiz == null) {
            mHttpRequestBiz = new HttpRequestBiz();
        }
        return mHttpRequestBiz;
    }

    private HttpRequestBiz() {

    }

    public boolean queryServerExists(long uid, String serverName, int uploadState) {
        boolean isExist = false;
        // The numeric arguments become strings because LitePal binds every placeholder as a
        // string.
        List<TB_httprequest> http_requestcontrol = DataSupport.where("uid=? and serverName=? and upload=? ","" + uid, serverName, "" + uploadState).find(TB_httprequest.class);
        if (http_requestcontrol.size() > 0) {
            isExist = true;
        }
        return isExist;
    }

    public TB_httprequest queryServerByDate(long uid, String serverName) {
        // When nothing matches, the caller gets this new empty record rather than null.
        TB_httprequest httprequestcontrol = new TB_httprequest();
        List<TB_httprequest> http_requestcontrol = DataSupport.where("uid=? and servername=? ","" + uid, serverName).order("time desc").find(TB_httprequest.class);
        if (http_requestcontrol.size() > 0) {
            httprequestcontrol = http_requestcontrol.get(0);
        }
        return httprequestcontrol;
    }

    public int uploadServerTime(long uid, TB_httprequest httprequestcontrol) {
        // Marks upload so that updateAll writes it back to its default value instead of skipping
        // it as unchanged.
        httprequestcontrol.setToDefault("upload");
        // Updates every row for this user and server and returns how many changed.
        int i = httprequestcontrol.updateAll("uid=? and servername=? ", "" + uid, httprequestcontrol.getServerName());
        return i;
    }

    public int uploadServerUrl(long uid, TB_httprequest httprequestcontrol) {
        // Also requires detial to match, so rows with another detial are left untouched.
        int i = httprequestcontrol.updateAll("uid=? and servername=? and detial=?", "" + uid, httprequestcontrol.getServerName(), httprequestcontrol.getDetial());
        return i;
    }

    public int deleteAdUrl(long uid) {
        // Removes this user's rows whose server name is "ads" and returns the count deleted.
        return DataSupport.deleteAll(TB_httprequest.class, "uid=? and servername=?", "" + uid, "ads");
    }

}
