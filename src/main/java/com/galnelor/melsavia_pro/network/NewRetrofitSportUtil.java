/*
 * Each download goes through enqueue or download, which add the Call to calls so that
 * deleteAllCall can cancel it. Either way the outcome ends in netWorkBack, which closes the
 * loading dialog and passes the result with the request's number to the listener. JSON replies are
 * handled by RetrofitUserUtil, which runs the matching OnOk only on retCode 0 and hands the code
 * back through a netWorkRspListener. File downloads fetch raw bytes and give them to an OnFile
 * instead. Request 41 chains two calls, the URL lookup and then the file at that URL, and the
 * dialog stays up across both. Downloaded records written here go through saveOrUpdate keyed on
 * uid, data_from and a time or date, so a repeated download updates the same rows rather than
 * adding copies.
 */
package com.galnelor.melsavia_pro.network;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_fatigue_history;
import com.galnelor.melsavia_pro.SQLiteTable.TB_heartrate_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueNet;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueRetCode;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueSend;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.ServerErrorCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData1;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData2;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartHoursDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartHoursNewDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SportDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UpSDFileCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.WalkDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.File62UrlSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportData;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.WalkData;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads the history screens' data by number, with a SportDownSend under map key "body":
 * 14 the sport heart-rate zones, 16 the hourly heart rate, 20 walking, 22 sport records; and 41
 * the raw 0x61 records of a day (File62UrlSend). Also the fatigue download and upload and the GPS
 * track file download.
 * <p>
 * Downloaded records are stored in their tables, marked as uploaded. The listener gets the
 * server's retCode and the request's number on the main thread, 11000 when the server cannot be
 * reached and 10001 when it gives no reply. Cancelled requests report nothing.
 */
public class NewRetrofitSportUtil {
    /** Request numbers reported for the calls that have no number of their own. */
    public static final int FATIGUE_DOWN = 50, GPS_FILE = 51;

    /**
     * Supplies the loading dialog and the JSON request handling. Its own listeners are never set
     * here, so results arrive only through the netWorkRspListener that enqueue passes.
     */
    private final RetrofitUserUtil util;
    /**
     * May be null; netWorkBack then only closes the dialog.
     */
    private onWorkEndListener workEndListener;
    /**
     * Every Call started since the last deleteAllCall, kept after it finishes; deleteAllCall is
     * the only place that empties it.
     */
    private final List<Call<?>> calls = new ArrayList<>();
    /**
     * Shared by the callbacks to turn downloaded detail objects into JSON text for the tables and
     * to parse the 0x61 file.
     */
    private final Gson gson = new Gson();

    /**
     * workType is the number given to postDownWork, or FATIGUE_DOWN or GPS_FILE.
     */
    public interface onWorkEndListener {
        void onNetWorkEnd(int result, int workType);
    }

    /**
     * The loading dialog only appears when isShow is true and context is an Activity that is not
     * finishing.
     */
    public NewRetrofitSportUtil(Context context, onWorkEndListener listener, boolean isShow) {
        util = new RetrofitUserUtil(context, isShow);
        workEndListener = listener;
    }

    /**
     * Numbers other than those handled fall through the switch, start nothing and never call the
     * listener. The body must have the type its number expects, or the cast throws
     * ClassCastException before any request starts.
     */
    public void postDownWork(final int type, Map<String, Object> map) {
        Object body = map.get("body");
        switch (type) {
            case 14:
                enqueue(APIFactory.getInstance().downHeartData((SportDownSend) body), type, new RetrofitUserUtil.OnOk<HeartDownCode>() {
                    @Override
                    public void onOk(HeartDownCode reply) {
                        // A reply without content still reports its retCode, because
                        // RetrofitUserUtil notifies after onOk returns.
                        if (reply.getContent() == null) return;
                        // Each day holds several sport records, and each becomes its own row.
                        for (HeartDownData1 day : reply.getContent()) {
                            for (HeartDownData2 sport : day.getDetail()) {
                                TB_heartrate_data data = new TB_heartrate_data();
                                data.setUid(day.getUid());
                                data.setData_from(day.getData_from());
                                data.setSport_type(sport.getSport_type());
                                // The record's start and end are minutes of its day.
                                data.setStart_time(day.getRecord_date() + sport.getStart_time() * 60L);
                                // For example, start_time 90 and end_time 150 give record_date +
                                // 5400 and record_date + 9000.
                                data.setEnd_time(day.getRecord_date() + sport.getEnd_time() * 60L);
                                // The whole downloaded sport entry is kept in its JSON form.
                                data.setDetail_data(gson.toJson(sport));
                                data.set_uploaded(1);
                                // Records with the same uid, source and computed start time map to
                                // one row.
                                data.saveOrUpdate("uid=? and data_from=? and start_time=?", data.getUid() + "",
                                        data.getData_from(), data.getStart_time() + "");
                            }
                        }
                    }
                });
                break;
            case 16:
                enqueue(APIFactory.getInstance().downHeartHoursData((SportDownSend) body), type, new RetrofitUserUtil.OnOk<HeartHoursNewDownCode>() {
                    @Override
                    public void onOk(HeartHoursNewDownCode reply) {
                        if (reply.getContent() == null) return;
                        for (HeartHoursDownCode hour : reply.getContent()) {
                            // Year, month, day and hour are split out of record_date; with uid and
                            // data_from they key the row, so each hour of each source has one row.
                            DateUtil date = new DateUtil(hour.getRecord_date(), true);
                            TB_v3_heartRate_data_hours data = new TB_v3_heartRate_data_hours();
                            data.setUid(hour.getUid());
                            data.setData_from(hour.getData_from());
                            data.setYear(date.getYear());
                            data.setMonth(date.getMonth());
                            data.setDay(date.getDay());
                            data.setHours(date.getHour());
                            // Only the detail list is stored as JSON, not the whole hour entry.
                            data.setDetail_data(gson.toJson(hour.getDetail()));
                            data.set_uploaded(1);
                            data.saveOrUpdate("uid=? and data_from=? and year=? and month=? and day=? and hours=?",
                                    data.getUid() + "", data.getData_from(), data.getYear() + "", data.getMonth() + "",
                                    data.getDay() + "", data.getHours() + "");
                        }
                    }
                });
                break;
            case 20:
                enqueue(APIFactory.getInstance().downWalkData((SportDownSend) body), type, new RetrofitUserUtil.OnOk<WalkDownCode>() {
                    @Override
                    public void onOk(WalkDownCode reply) {
                        if (reply.getContent() == null) return;
                        for (WalkData walk : reply.getContent()) {
                            // record_date is stored unchanged and also split into year, month and
                            // day; the row is keyed on the unchanged record_date.
                            DateUtil date = new DateUtil(walk.getRecord_date(), true);
                            TB_v3_walk data = new TB_v3_walk();
                            data.setUid(walk.getUid());
                            data.setData_from(walk.getData_from());
                            data.setRecord_date(walk.getRecord_date());
                            data.setYear(date.getYear());
                            data.setMonth(date.getMonth());
                            data.setDay(date.getDay());
                            data.setStep(walk.getStep());
                            data.setDistance(walk.getDistance());
                            data.setCalorie(walk.getCalorie());
                            data.set_uploaded(1);
                            data.saveOrUpdate("uid=? and data_from=? and record_date=?", data.getUid() + "",
                                    data.getData_from(), data.getRecord_date() + "");
                        }
                    }
                });
                break;
            case 22:
                enqueue(APIFactory.getInstance().downSportData((SportDownSend) body), type, new RetrofitUserUtil.OnOk<SportDownCode>() {
                    @Override
                    public void onOk(SportDownCode reply) {
                        if (reply.getContent() == null) return;
                        for (SportData sport : reply.getContent()) {
                            // Only the day parts come from record_date; start and end times are
                            // copied as received, unlike in request 14.
                            DateUtil date = new DateUtil(sport.getRecord_date(), true);
                            TB_v3_sport_data data = new TB_v3_sport_data();
                            data.setUid(sport.getUid());
                            data.setData_from(sport.getData_from());
                            data.setYear(date.getYear());
                            data.setMonth(date.getMonth());
                            data.setDay(date.getDay());
                            data.setSport_type(sport.getSport_type());
                            data.setStart_time(sport.getStart_time());
                            data.setEnd_time(sport.getEnd_time());
                            data.setCalorie(sport.getCalorie());
                            data.setDetail_data(sport.getDetail_data());
                            data.set_uploaded(1);
                            // sport_type is part of the key, so two sports starting at the same
                            // time on one day stay separate rows.
                            data.saveOrUpdate("uid=? and data_from=? and year=? and month=? and day=? and start_time=? and sport_type=?",
                                    data.getUid() + "", data.getData_from(), data.getYear() + "", data.getMonth() + "",
                                    data.getDay() + "", data.getStart_time() + "", data.getSport_type() + "");
                        }
                    }
                });
                break;
            case 41:
                // Two steps: ask the server for the file's URL, then download the file itself.
                final File62UrlSend file = (File62UrlSend) body;
                // Shown here because this first call does not go through enqueue; the dialog stays
                // up until download reports.
                util.showDialog();
                Call<UpSDFileCode> urlCall = APIFactory.getInstance().get61FileUrl(file.getUid(), file.getRecordDate(), file.getData_from());
                // Added by hand so deleteAllCall can cancel it too.
                calls.add(urlCall);
                urlCall.enqueue(new Callback<UpSDFileCode>() {
                    @Override
                    public void onResponse(Call<UpSDFileCode> call, Response<UpSDFileCode> response) {
                        UpSDFileCode reply = response.body();
                        // A null body, such as from an HTTP error status, reports Server_error. A
                        // non-zero retCode is reported as it is, and no download starts.
                        if (reply == null || reply.getRetCode() != 0) {
                            netWorkBack(reply == null ? ServerErrorCode.Server_error : reply.getRetCode(), type);
                        } else {
                            // download reports 0 under the same number 41 once the records are
                            // stored.
                            download(reply.getUrl(), type, new OnFile() {
                                @Override
                                public void onFile(byte[] bytes) {
                                    // The file holds the day's 0x61 records as a JSON array.
                                    List<TB_61_data> records = gson.fromJson(new String(bytes),
                                            new TypeToken<List<TB_61_data>>() {
                                            }.getType());
                                    // Each record replaces any row with the same uid, source and
                                    // time. A file holding JSON null makes records null; the loop
                                    // then throws, and download reports Server_error.
                                    for (TB_61_data record : records) {
                                        record.saveOrUpdate("uid=? and data_from=? and time=?", record.getUid() + "",
                                                record.getData_from(), record.getTime() + "");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<UpSDFileCode> call, Throwable t) {
                        // Reports NETWORK_ERROR unless deleteAllCall cancelled the call.
                        failed(call, type);
                    }
                });
                break;
        }
    }

    /**
     * Downloads the fatigue days before the day of start (milliseconds; 0 means now), a week at a
     * time, into TB_fatigue_history. 10404 means the server has no more.
     */
    public void getFatigueNet(long uid, long start) {
        // A start of 0 is replaced by the current time; here DateUtil gets milliseconds with
        // false.
        DateUtil before = new DateUtil(start == 0 ? System.currentTimeMillis() : start, false);
        enqueue(APIFactory.getInstance().getFatigueData(uid, 7, before.getSyyyyMMddDate()), FATIGUE_DOWN, new RetrofitUserUtil.OnOk<FatigueRetCode>() {
            @Override
            public void onOk(FatigueRetCode reply) {
                if (reply.getData() == null) return;
                for (FatigueNet day : reply.getData()) {
                    // recordDate is read as a yyyyMMdd number: the first four digits give the
                    // year, the next two the month and the last two the day, so it needs at least
                    // eight digits or substring throws.
                    String date = String.valueOf(day.getRecordDate());
                    DateUtil dateUtil = new DateUtil(Integer.parseInt(date.substring(0, 4)),
                            Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8)));
                    TB_fatigue_history history = new TB_fatigue_history();
                    // The uid is the caller's, not one taken from the reply.
                    history.setUid(uid);
                    history.setData_from(day.getData_from());
                    history.setYear(dateUtil.getYear());
                    history.setMonth(dateUtil.getMonth());
                    history.setDay(dateUtil.getDay());
                    // The day's timestamp, which upFatigueNet compares against when marking rows
                    // as uploaded.
                    history.setTime(dateUtil.getTimestamp());
                    history.setDate(date);
                    history.setDetail(gson.toJson(day.getFatigues()));
                    history.setUpload(1);
                    // Keyed on the date string, so one row per uid, source and day.
                    history.saveOrUpdate("uid=? and data_from=? and date=?", uid + "", day.getData_from(), date);
                }
            }
        });
    }

    /**
     * Uploads the fatigue days of send; on success the rows from time (the oldest sent) on are
     * marked as uploaded. The listener is not told.
     */
    public void upFatigueNet(final FatigueSend send, final long time) {
        Call<RetCode> call = APIFactory.getInstance().sendFatigue(send);
        calls.add(call);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                // Rows are marked only on a body with retCode 0; any other code or a null body
                // leaves them at upload 0.
                if (response.body() != null && response.body().getRetCode() == 0) {
                    TB_fatigue_history uploaded = new TB_fatigue_history();
                    uploaded.setUpload(1);
                    // Rows of this uid with upload 0 and a time at or after the given time get
                    // upload 1. The filter is by time, not by the days inside send.
                    uploaded.updateAll("uid=? and upload=? and time>=?", send.getUid() + "", "0", time + "");
                }
            }

            // Failures are ignored, cancelled or not.
            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
            }
        });
    }

    /**
     * Downloads a GPS run's track file to /Melsavia/melsavia_5_0/gps/{startTime}_gps.txt on the
     * external storage and stores its points with DataUtil.saveGpsTBDown.
     */
    public void setGpsFile(String url, final int sportType, final long startTime) {
        // Shown here because download itself shows no dialog.
        util.showDialog();
        download(url, GPS_FILE, new OnFile() {
            @Override
            public void onFile(byte[] bytes) throws IOException {
                // Files are named by the run's start time, so downloading the same run again
                // overwrites its file.
                String path = "/Melsavia/melsavia_5_0/gps/" + startTime + "_gps.txt";
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
                // If the folder cannot be made, FileOutputStream throws and download reports
                // Server_error.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // finally closes the stream even when write throws, and the exception still
                // reaches download.
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
                // Gets the path relative to the external storage root, and runs only after the
                // file was written.
                DataUtil.saveGpsTBDown(path, startTime, sportType);
            }
        });
    }

    public void dissMissDialog() {
        util.dismissDialog();
    }

    /**
     * Cancels every request still running; their listeners are not called.
     */
    public void deleteAllCall() {
        // Cancelling makes onFailure run with isCanceled true, which failed and RetrofitUserUtil
        // both skip, so no listener call follows.
        for (Call<?> call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    /**
     * No loading dialog for later requests.
     */
    public void setNoShow() {
        // Affects only requests started afterwards; an open dialog stays until its request
        // reports.
        util.setShow(false);
    }

    /**
     * Gets the downloaded file's whole content; throwing makes download report Server_error
     * instead of 0.
     */
    private interface OnFile {
        void onFile(byte[] bytes) throws IOException;
    }

    /**
     * Records the call for cancelling and lets RetrofitUserUtil run it. The netWorkRspListener
     * adds the request number, which RetrofitUserUtil does not know, before netWorkBack reaches
     * the listener.
     */
    private <T extends RetCode> void enqueue(Call<T> call, final int type, RetrofitUserUtil.OnOk<T> onOk) {
        calls.add(call);
        util.enqueue(call, onOk, new RetrofitUserUtil.netWorkRspListener() {
            @Override
            public void onNetResponse(int result, Object rspBody) {
                netWorkBack(result, type);
            }
        });
    }

    private void download(String url, final int type, final OnFile onFile) {
        Call<ResponseBody> call = APIFactory.getInstance().downLoadFile(url, "txt");
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, such as from an HTTP error status, reports ServerNoData.
                if (response.body() == null) {
                    netWorkBack(ServerErrorCode.ServerNoData, type);
                    return;
                }
                try {
                    // bytes() reads the whole file into memory before onFile sees it.
                    onFile.onFile(response.body().bytes());
                    // 0 is reported only after onFile returns without throwing.
                    netWorkBack(0, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    netWorkBack(ServerErrorCode.Server_error, type);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                failed(call, type);
            }
        });
    }

    private void failed(Call<?> call, int type) {
        // Cancelled calls report nothing.
        if (!call.isCanceled()) {
            netWorkBack(ServerErrorCode.NETWORK_ERROR, type);
        }
    }

    private void netWorkBack(final int result, final int type) {
        // The dialog is closed even when no listener is set.
        dissMissDialog();
        if (workEndListener != null) {
            workEndListener.onNetWorkEnd(result, type);
        }
    }
}
