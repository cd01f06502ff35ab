/*
 * postNetWork picks the Retrofit call for a request number and hands it to enqueue, with an
 * optional OnOk that stores what a successful reply carries. enqueue shows the loading dialog,
 * runs the call asynchronously, calls OnOk only on retCode 0 and then reports through netWorkBack.
 * netWorkBack closes the dialog and picks who hears the result: a per-call netWorkRspListener,
 * when given, replaces this util's listeners; otherwise both workEndListener and rspListener are
 * called. RetrofitSportUtil and NewRetrofitSportUtil reuse enqueue, showDialog and dismissDialog.
 */
package com.galnelor.melsavia_pro.network;

import android.app.Activity;
import android.content.Context;

import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.moldel.ServerErrorCode;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.F1SleepData;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.LoginCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RegisterCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SleepDownData1;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UserInfoDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.F1SleepSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.PasswordOldSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.PasswordPhoneSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SDFileSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the account requests by number, with the request object under map key "body":
 * 0 register (RegisterSend), 1 log in (LoginSend), 2 new password by e-mail (the address),
 * 3 new password by phone (PasswordPhoneSend), 4 password change (PasswordOldSend), 5 profile
 * upload (UserInfoUpdateSend), 6 profile download (the uid), 33 log file upload (SDFileSend),
 * 38 the F1 sleep of a day (F1SleepSend).
 * <p>
 * The outcome goes to the listeners on the main thread: the server's retCode, 11000 when the
 * server cannot be reached and 10001 when it gives no reply. A successful register or log in
 * makes the account's uid the current user's; a downloaded profile and F1 sleep are stored.
 */
public class RetrofitUserUtil {
    /**
     * Null for the no-argument constructor, and then no dialog is shown.
     */
    private Context mContext;
    private boolean isShow;
    /**
     * While true, netWorkBack only closes the dialog.
     */
    private boolean isDestroy;
    /**
     * Created on the first showDialog that passes its checks, then reused.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Either listener or both may be set; netWorkBack calls each one present when no per-call
     * listener is given.
     */
    private onWorkEndListener workEndListener;
    private netWorkRspListener rspListener;

    public interface onWorkEndListener {
        void onNetWorkEnd(int result);
    }

    /**
     * Also gets the reply itself, or null when there is none.
     */
    public interface netWorkRspListener {
        void onNetResponse(int result, Object rspBody);
    }

    /**
     * No context, so no dialog is ever shown.
     */
    public RetrofitUserUtil() {
    }

    public RetrofitUserUtil(Context context, boolean isShow) {
        mContext = context;
        this.isShow = isShow;
    }

    /**
     * This form always asks for the dialog.
     */
    public RetrofitUserUtil(Context context, onWorkEndListener listener) {
        mContext = context;
        workEndListener = listener;
        isShow = true;
    }

    /**
     * Whether a loading dialog shows while a request runs; only an Activity context can show it.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Once destroyed, replies are no longer passed to the listeners.
     */
    public void setDestroy(boolean isDestroy) {
        this.isDestroy = isDestroy;
    }

    public void setWorkEndListener(onWorkEndListener workEndListener) {
        this.workEndListener = workEndListener;
    }

    public void setNetWorkRspListener(netWorkRspListener rspListener) {
        this.rspListener = rspListener;
    }

    /**
     * Numbers other than those handled start nothing. A body of the wrong type makes the cast
     * throw before any request starts.
     */
    public void postNetWork(int type, Map<String, Object> map) {
        Object body = map.get("body");
        switch (type) {
            case 0:
                enqueue(APIFactory.getInstance().postRegister((RegisterSend) body), new OnOk<RegisterCode>() {
                    @Override
                    public void onOk(RegisterCode reply) {
                        // Runs only on retCode 0, so a failed register or log in keeps the earlier
                        // uid.
                        UserConfig.getInstance().setNewUID(reply.getUid());
                        UserConfig.getInstance().save();
                    }
                });
                break;
            case 1:
                enqueue(APIFactory.getInstance().postLogin((LoginSend) body), new OnOk<LoginCode>() {
                    @Override
                    public void onOk(LoginCode reply) {
                        UserConfig.getInstance().setNewUID(reply.getUid());
                        UserConfig.getInstance().save();
                    }
                });
                break;
            case 2:
                // The body is the address string. With a null OnOk, only the code is reported and
                // nothing is stored.
                enqueue(APIFactory.getInstance().getPasswordEmail((String) body), null);
                break;
            case 3:
                enqueue(APIFactory.getInstance().postPasswordPhone((PasswordPhoneSend) body), null);
                break;
            case 4:
                enqueue(APIFactory.getInstance().postPasswordOld((PasswordOldSend) body), null);
                break;
            case 5:
                enqueue(APIFactory.getInstance().postUserInfoUp((UserInfoUpdateSend) body), null);
                break;
            case 6:
                // The body must be a boxed Long; an Integer fails the cast.
                enqueue(APIFactory.getInstance().getUserInfo((Long) body), new OnOk<UserInfoDownCode>() {
                    @Override
                    public void onOk(UserInfoDownCode reply) {
                        saveProfile(reply);
                    }
                });
                break;
            case 33:
                SDFileSend sdFile = (SDFileSend) body;
                // OkHttp reads the file when the request is sent, not here.
                RequestBody file = RequestBody.create(MediaType.parse("text/plain"), new File(sdFile.getFilePath()));
                enqueue(APIFactory.getInstance().upSdFile(sdFile.getUid(), sdFile.getFileType(), sdFile.getDate(), file), null);
                break;
            case 38:
                final F1SleepSend f1Sleep = (F1SleepSend) body;
                enqueue(APIFactory.getInstance().down_61_sleep_data(f1Sleep.getUid(), f1Sleep.getRecordDate(),
                        f1Sleep.getData_from(), f1Sleep.getHeartSwitch()), new OnOk<F1SleepData>() {
                    @Override
                    public void onOk(F1SleepData reply) {
                        if (reply.getContent() != null) {
                            for (SleepDownData1 sleep : reply.getContent()) {
                                DataUtil.saveSleepDown(sleep);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * saveOrUpdate by uid keeps one profile row per account; height and weight are also copied
     * into UserConfig.
     */
    private void saveProfile(UserInfoDownCode info) {
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(info.getUid());
        profile.setNickname(info.getNickname());
        profile.setGender(info.getGender());
        profile.setBirthday(info.getBirthday());
        profile.setHeight(info.getHeight());
        profile.setWeight(info.getWeight());
        profile.saveOrUpdate("uid=?", String.valueOf(info.getUid()));
        UserConfig.getInstance().setHeight(info.getHeight());
        UserConfig.getInstance().setWeight(info.getWeight());
        UserConfig.getInstance().save();
    }

    /**
     * Work done on a retCode 0 reply before the listeners hear of it.
     */
    interface OnOk<T> {
        /**
         * Runs on the callback thread before netWorkBack, so a listener sees the stored data.
         */
        void onOk(T reply);
    }

    <T extends RetCode> void enqueue(Call<T> call, OnOk<T> onOk) {
        // back is null, so this util's own listeners hear the outcome.
        enqueue(call, onOk, null);
    }

    /**
     * Runs call under the loading dialog; back, or when it is null this util's listeners, hears
     * the outcome. A cancelled call reports nothing.
     */
    <T extends RetCode> void enqueue(Call<T> call, final OnOk<T> onOk, final netWorkRspListener back) {
        // The dialog opens before the call is queued.
        showDialog();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T reply = response.body();
                // A null body, such as from an HTTP error status, reports Server_error without
                // running OnOk.
                if (reply == null) {
                    netWorkBack(ServerErrorCode.Server_error, null, back);
                    return;
                }
                // A non-zero code skips OnOk but is still reported below, together with the reply.
                if (reply.getRetCode() == 0 && onOk != null) {
                    onOk.onOk(reply);
                }
                netWorkBack(reply.getRetCode(), reply, back);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // cancel() also ends in onFailure, so this check keeps cancelled calls silent.
                if (!call.isCanceled()) {
                    netWorkBack(ServerErrorCode.NETWORK_ERROR, null, back);
                }
            }
        });
    }

    void showDialog() {
        // Only an Activity that is not finishing can host the dialog; other contexts skip it
        // silently.
        if (isShow && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
            }
            mLoadingDialog.show();
        }
    }

    void dismissDialog() {
        // Safe to call when no dialog was ever made or it is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void netWorkBack(final int result, final Object rspBody, netWorkRspListener back) {
        dismissDialog();
        // The dialog is closed before this check, so a destroyed screen still loses it.
        if (isDestroy) {
            return;
        }
        // A per-call listener is exclusive: when present, neither workEndListener nor rspListener
        // is called.
        if (back != null) {
            back.onNetResponse(result, rspBody);
            return;
        }
        if (workEndListener != null) {
            workEndListener.onNetWorkEnd(result);
        }
        if (rspListener != null) {
            rspListener.onNetResponse(result, rspBody);
        }
    }
}
