/*
 * Keeps the local TB_WeightUser table of scale users in step with the server's family no-account
 * profiles, and reports results through one WiFiS2Listener. Add, edit and delete each send a
 * request object under the "body" key to familyPost, naming the server method in the first
 * argument. getNoAccountList first rebuilds the table from the signed-in user's profile, then
 * saves each family member the server returns. Every network callback ends in listener.success: 0
 * means success, 1 stands for a transport failure, empty body or exception, and other values are
 * server retCodes passed through. The listener field is the only shared state, so set it before
 * calling anything.
 */
package com.galnelor.melsavia_pro.s2wifi.data;

import android.text.TextUtils;

import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccount;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccountAddRequest;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccountDelRequest;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccountList;
import com.galnelor.melsavia_pro.network.family.FamilyReturnMessage;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeightUserUtils {
    /**
     * Receives every result code. It may be null, in which case every report is skipped, because
     * each use checks it first.
     */
    WiFiS2Listener listener;

    /**
     * Only posts the request asynchronously and never touches the local table. A newly added
     * member appears in TB_WeightUser only after a later getNoAccountList.
     */
    public void commitNoAccountProfile(FamilyNoAccountAddRequest requestContext) {
        Map<String, Object> info = new HashMap<>();
        info.put("body", requestContext);
        Call<FamilyReturnMessage> call = APIFactory.getInstance().familyPost("com.iwown.addFamilyNoAccount", info);
        call.enqueue(new Callback<FamilyReturnMessage>() {
            @Override
            public void onResponse(Call<FamilyReturnMessage> call, Response<FamilyReturnMessage> response) {
                try {
                    FamilyReturnMessage noAccount = response.body();
                    // A null body throws a NullPointerException here, and the catch turns it into
                    // code 1, the same code a transport failure gives.
                    netWorkBack(noAccount.getRetCode());
                } catch (Exception e) {
                    e.printStackTrace();
                    netWorkBack(1);
                }
            }

            @Override
            public void onFailure(Call<FamilyReturnMessage> call, Throwable t) {
                netWorkBack(1);
            }
        });
    }

    /**
     * Same flow as commitNoAccountProfile, under the edit method name. The caller puts the family
     * uid in the request to choose which member changes.
     */
    public void editNoAccountProfile(FamilyNoAccountAddRequest requestContext) {
        Map<String, Object> info = new HashMap<>();
        info.put("body", requestContext);
        Call<FamilyReturnMessage> call = APIFactory.getInstance().familyPost("com.iwown.editFamilyNoAccount", info);
        call.enqueue(new Callback<FamilyReturnMessage>() {
            @Override
            public void onResponse(Call<FamilyReturnMessage> call, Response<FamilyReturnMessage> response) {
                try {
                    FamilyReturnMessage noAccount = response.body();
                    netWorkBack(noAccount.getRetCode());
                } catch (Exception e) {
                    e.printStackTrace();
                    netWorkBack(1);
                }

            }

            @Override
            public void onFailure(Call<FamilyReturnMessage> call, Throwable t) {
                netWorkBack(1);
            }
        });
    }

    /**
     * uid is the family member's id. The request's own uid is the signed-in account from
     * UserConfig, so both ids travel together.
     */
    public void deleteNoAccountProfile(final long uid) {
        Map<String, Object> info = new HashMap<>();

        FamilyNoAccountDelRequest noAccountDelRequest = new FamilyNoAccountDelRequest();
        noAccountDelRequest.setUid(UserConfig.getInstance().getNewUID());
        noAccountDelRequest.setFamilyUid(uid);

        info.put("body", noAccountDelRequest);
        Call<FamilyReturnMessage> call = APIFactory.getInstance().familyPost("com.iwown.deleteFamilyNoAccount", info);
        call.enqueue(new Callback<FamilyReturnMessage>() {
            @Override
            public void onResponse(Call<FamilyReturnMessage> call, Response<FamilyReturnMessage> response) {
                try {
                    if (response.body() != null) {
                        FamilyReturnMessage noAccount = response.body();
                        // The local row is removed only when the server reports success. The
                        // listener then gets the server's retCode, whatever it is.
                        if (noAccount.getRetCode() == 0)
                            DataSupport.deleteAll(TB_WeightUser.class, "uid=?", String.valueOf(uid));

                        if (listener != null)
                            listener.success(noAccount.getRetCode());
                    } else {
                        netWorkBack(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netWorkBack(1);
                }
            }

            @Override
            public void onFailure(Call<FamilyReturnMessage> call, Throwable t) {
                netWorkBack(1);
            }
        });
    }

    /**
     * Shared null-checked route for reporting a code. Every failure path in this class uses it.
     */
    private void netWorkBack(int code) {
        if (listener != null)
            listener.success(code);
    }

    /**
     * Empties the whole TB_WeightUser table, then reinserts only the signed-in user, built from
     * TB_UserProfile. If there is no profile row or its nickname is empty, the method returns with
     * the table empty and makes no callback.
     */
    public void initScaleUsers() {
        DataSupport.deleteAll(TB_WeightUser.class);
        TB_UserProfile info = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).findFirst(TB_UserProfile.class);
        if (info == null)
            return;
        if (info != null) {
            if (!TextUtils.isEmpty(info.getNickname())) {
                TB_WeightUser weightUser = new TB_WeightUser();
                weightUser.setUid(info.getUid());
                int sex;
                // Profile gender 2 is stored as 0, and any other value, including 0, is stored as
                // 1. The activity treats stored 1 as the boy checkbox.
                if (info.getGender() == 2) {
                    sex = 0;
                } else {
                    sex = 1;
                }
                weightUser.setGender(sex);
                weightUser.setHeight(info.getHeight());
                weightUser.setBirthday(info.getBirthday());
                weightUser.setName(info.getNickname());
                // saveOrUpdate keyed by uid updates a matching row or else inserts one. The table
                // was just emptied, so this inserts.
                weightUser.saveOrUpdate("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()));
                if (listener != null)
                    listener.success(0);
            }
        }
    }

    /**
     * Runs initScaleUsers synchronously before the request, so the table holds only the owner
     * until the server list arrives. Members that no longer exist on the server therefore vanish
     * locally. A listener can get 0 from initScaleUsers before the network result.
     */
    public void getNoAccountList() {
        initScaleUsers();
        HashMap<String, Object> info = new HashMap<>();
        info.put("uid", UserConfig.getInstance().getNewUID());
        final Call<FamilyNoAccountList> callNoAccount = APIFactory.getInstance().getFamilyNoAccountList(info);
        callNoAccount.enqueue(new Callback<FamilyNoAccountList>() {
            @Override
            public void onResponse(Call<FamilyNoAccountList> call, Response<FamilyNoAccountList> response) {
                try {
                    FamilyNoAccountList accountLists = response.body();
                    // A non-zero retCode is passed to the listener. A null body or null data
                    // list throws, and the catch reports it as 1.
                    if (accountLists.getRetCode() == 0) {
                        for (FamilyNoAccount noAccount : accountLists.getData()) {
                            TB_WeightUser weightUser = new TB_WeightUser();
                            weightUser.setUid(noAccount.getFamilyUid());
                            // Server gender 1 is stored as 1 and every other value as 0. For
                            // example, a member sent as 2 (girl checked) comes back as 2, is
                            // stored as 0, and reopens with the girl checkbox checked.
                            if (noAccount.getGender() == 1) {
                                weightUser.setGender(1);
                            } else {
                                weightUser.setGender(0);
                            }
                            weightUser.setHeight(noAccount.getHeight());
                            weightUser.setBirthday(noAccount.getBirthday());
                            // The relation text the user typed as a remark becomes the display
                            // name.
                            weightUser.setName(noAccount.getRelation());
                            // Keyed by family uid, so repeated refreshes update rows rather than
                            // duplicate them.
                            weightUser.saveOrUpdate("uid=?", String.valueOf(noAccount.getFamilyUid()));
                        }
                        if (listener != null)
                            listener.success(0);
                    } else {
                        netWorkBack(accountLists.getRetCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netWorkBack(1);
                }
            }

            @Override
            public void onFailure(Call<FamilyNoAccountList> call, Throwable t) {
                // Transport failure of the list call reports 1, matching the other methods.
                if (listener != null)
                    listener.success(1);
            }
        });
    }

    public WiFiS2Listener getListener() {
        return listener;
    }

    public void setListener(WiFiS2Listener listener) {
        this.listener = listener;
    }

    /**
     * Single callback for every outcome of this class; code 0 means success.
     */
    public interface WiFiS2Listener {
        void success(int code);
    }
}
