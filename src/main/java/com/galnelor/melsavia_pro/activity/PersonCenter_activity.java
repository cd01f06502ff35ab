/*
 * Edits the current user's profile, held in the local TB_UserProfile table and keyed by the uid
 * from UserConfig. loadPerson copies the stored row into the gender, height, weight and birthday
 * fields and the nickname box; each picker dialog rewrites one field and calls showPerson to
 * redraw the rows; sendPerson writes the fields back to the table, mirrors height and weight into
 * UserConfig and posts them to the server. A chosen photo is uploaded as soon as it is picked, and
 * only the URL it returns is kept, in portraitUrl, to go out with the next sendPerson.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UploadPhotoCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.melsavia_pro.moldel.ServerErrorCode;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.view.SelectinfoView;
import com.galnelor.melsavia_pro.widgets.Toast;
import com.galnelor.melsavia_pro.widgets.dialog.CameraDialog;
import com.galnelor.melsavia_pro.widgets.dialog.GenderDialog;
import com.galnelor.melsavia_pro.widgets.dialog.HeightDialog;
import com.galnelor.melsavia_pro.widgets.dialog.TargetYearDialog;
import com.galnelor.melsavia_pro.widgets.dialog.WeightDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人中心: the user's name, gender, height, weight, birth year and photo. Each row opens its
 * picker; OK stores the profile and sends it to the server, cancel drops the changes.
 */
public class PersonCenter_activity extends BaseActivity2 implements RetrofitUserUtil.onWorkEndListener {
    private static final int REQUEST_PHOTO = 1;

    SelectinfoView settingBirthday;
    SelectinfoView settingGender;
    SelectinfoView settingHeight;
    SelectinfoView settingWeight;
    SelectinfoView photoView;
    Button sendMessage;
    Button cancelMessage;
    EditText nickName;

    /**
     * Gender is 1 for male and 2 for female as setGender writes it; any other value shows an empty
     * gender row.
     */
    private int gender;
    private int height;
    private float weight;
    /**
     * Birthday is a year-month-day string; setBirthday replaces only the part before the first
     * dash.
     */
    private String birthday;
    /**
     * Stays empty unless a photo upload succeeded while this screen was open, and sendPerson sends
     * it either way.
     */
    private String portraitUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.account_person_center_title));
        setLeftBackTo();
        loadPerson();
    }

    /**
     * Shows the profile stored for the current user.
     */
    private void loadPerson() {
        // Rows are matched on the uid as a string; with no row the fields come from a fresh
        // TB_UserProfile.
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        TB_UserProfile profile = users.isEmpty() ? new TB_UserProfile() : users.get(0);
        gender = profile.getGender();
        // The stored height is cut to whole centimetres, so 172.9 shows as 172.
        height = (int) profile.getHeight();
        weight = profile.getWeight();
        // A missing birthday becomes 1990-1-1, which gives setBirthday a dash to split on.
        birthday = TextUtils.isEmpty(profile.getBirthday()) ? "1990-1-1" : profile.getBirthday();
        nickName.setText(profile.getNickname());
        showPerson();
    }

    private void showPerson() {
        String[] genders = getResources().getStringArray(R.array.gender_select_items);
        // The first array entry is shown for 2, the second for 1, and empty text for anything
        // else, such as 0.
        settingGender.setMessageText(gender == 2 ? genders[0] : gender == 1 ? genders[1] : "");
        settingHeight.setMessageText(height + " " + getString(R.string.cm));
        settingWeight.setMessageText(weight + " " + getString(R.string.unit_kg));
        settingBirthday.setMessageText(birthday);
    }

    public void setGender(View view) {
        GenderDialog dialog = new GenderDialog(this);
        dialog.setOnGenderConfirmListener(new GenderDialog.OnGenderConfirmListener() {
            @Override
            public void OnConfirm(boolean isMale) {
                gender = isMale ? 1 : 2;
                showPerson();
            }
        });
        dialog.show();
    }

    public void setHeight(View view) {
        HeightDialog dialog = new HeightDialog(this);
        // The dialog opens at the current height, or at 170 when none is stored.
        dialog.setCurrentHeight(String.valueOf(height > 0 ? height : 170), 1);
        dialog.setOnHeightConfirmListener(new HeightDialog.OnHeightConfirmListener() {
            @Override
            public void OnConfirm(String result, int unit, int feet, int inche) {
                // Unit 2 is feet and inches converted at 2.54 cm per inch and rounded: 5 ft 10 in
                // is 70 in, 177.8 cm, stored as 178; any other unit parses the text and drops the
                // fraction.
                height = unit == 2 ? Math.round((feet * 12 + inche) * 2.54f) : (int) Float.parseFloat(result);
                showPerson();
            }
        });
        dialog.show();
    }

    public void setWeight(View view) {
        WeightDialog dialog = new WeightDialog(this);
        // Opens at the current weight or at 60; the listener ignores unitType and parses the text
        // as the new weight.
        dialog.setWeight(weight > 0 ? weight : 60);
        dialog.setUnitType(1);
        dialog.setOnWeightConfirmListener(new WeightDialog.OnWeightConfirmListener() {
            @Override
            public void OnWeightConfirm(String result, int unitType) {
                weight = Float.parseFloat(result);
                showPerson();
            }
        });
        dialog.show();
    }

    public void setBirthday(View view) {
        TargetYearDialog dialog = new TargetYearDialog(this);
        dialog.setOnTargetConfirmListener(new TargetYearDialog.OnTargetConfirmListener() {
            @Override
            public void OnWeightConfirm(String year) {
                // Swaps in the new year and keeps month and day: year 1985 on 1990-3-7 gives
                // 1985-3-7.
                birthday = year + birthday.substring(birthday.indexOf('-'));
                showPerson();
            }
        });
        dialog.show();
    }

    /**
     * The photo comes from the camera or the album and is uploaded at once; its address goes with
     * the profile.
     */
    public void setPersonCenter(View view) {
        CameraDialog dialog = new CameraDialog(this);
        dialog.setOnCameraConfirmListener(new CameraDialog.OnCameraConfirmListener() {
            @Override
            public void OnConfirm(boolean isCamera) {
                // The camera intent carries no output Uri, so the camera hands back a small bitmap
                // in the data extra, while the album hands back a content Uri.
                Intent intent = isCamera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PHOTO);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results do nothing.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap photo = (Bitmap) data.getParcelableExtra("data");
        try {
            // No bitmap extra means the album path, so the image is decoded from the returned Uri.
            if (photo == null && data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                photo = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            // Any read or decode error drops the photo, and nothing is uploaded.
            photo = null;
        }
        if (photo == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The photo is recompressed as JPEG at quality 90 and sent as the request body for this
        // uid.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray());
        APIFactory.getInstance().postImage(UserConfig.getInstance().getNewUID(), body).enqueue(new Callback<UploadPhotoCode>() {
            @Override
            public void onResponse(Call<UploadPhotoCode> call, Response<UploadPhotoCode> response) {
                // Only retCode 0 stores the URL; a nonzero code keeps the earlier URL and appears
                // in the failure toast, and a missing body reports Server_error.
                boolean ok = response.body() != null && response.body().getRetCode() == 0;
                if (ok) {
                    portraitUrl = response.body().getUrl();
                }
                photoUploaded(response.body() != null ? response.body().getRetCode() : ServerErrorCode.Server_error);
            }

            @Override
            public void onFailure(Call<UploadPhotoCode> call, Throwable t) {
                photoUploaded(ServerErrorCode.NETWORK_ERROR);
            }
        });
    }

    private void photoUploaded(int code) {
        // The reply can arrive after the screen has closed, and then no toast is shown.
        if (!isDestroyed()) {
            Toast.makeText(this, code == 0 ? getString(R.string.upload_successed) : getString(R.string.upload_failed, code), Toast.LENGTH_SHORT).show();
        }
    }

    public void sendPerson(View view) {
        long uid = UserConfig.getInstance().getNewUID();
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(uid);
        profile.setNickname(nickName.getText().toString().trim());
        profile.setGender(gender);
        profile.setHeight(height);
        profile.setWeight(weight);
        // Pounds are derived here at 2.2046 per kilogram and rounded: 60 kg gives 132.276, stored
        // as 132.
        profile.setWeight_lbs(Math.round(weight * 2.2046f));
        profile.setBirthday(birthday);
        // Only the fields set here: the rest of the row (profile, goal) stays.
        if (profile.updateAll("uid=?", String.valueOf(uid)) == 0) profile.save();
        // UserConfig keeps its own copy of height and weight, saved alongside the table row.
        UserConfig.getInstance().setHeight(height);
        UserConfig.getInstance().setWeight(weight);
        UserConfig.getInstance().save();

        UserInfoUpdateSend infoSend = new UserInfoUpdateSend();
        infoSend.setUid(uid);
        infoSend.setNickname(profile.getNickname());
        infoSend.setGender(gender);
        infoSend.setBirthday(birthday);
        infoSend.setPortrait_url(portraitUrl);
        infoSend.setHeight(height);
        infoSend.setWeight(weight);
        infoSend.setPhysical(-1);
        infoSend.setWorking_type(-1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", infoSend);
        // The server result comes back through onNetWorkEnd.
        new RetrofitUserUtil(this, this).postNetWork(5, map);
    }

    @Override
    public void onNetWorkEnd(int result) {
        // 0 means the server took the profile and the screen closes; any other code is shown and
        // the screen stays open with the edits, which are already saved locally.
        if (result == 0) {
            Toast.makeText(this, R.string.upload_successed, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, getString(R.string.upload_failed, result), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drops the changes: the stored profile is shown again.
     */
    public void cancel(View view) {
        // Re-reading the row also resets the nickname box, but portraitUrl keeps the URL of any
        // photo uploaded here.
        loadPerson();
    }

    public void calcelPerson(View view) {
        // Leaves without saving; the table holds only what an earlier sendPerson wrote.
        finish();
    }
}
