/*
 * Static helpers that each open one screen from the calling activity by building an explicit
 * Intent. Most of them delegate to the two-argument startActivity, which passes null to the
 * three-argument form, so no extra is attached. startMain builds its own Intent because it carries
 * an int. The hardware-success helper may finish the caller before launching.
 */
package com.galnelor.melsavia_pro.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.galnelor.melsavia_pro.activity.BleSearchAndConnectActivity;
import com.galnelor.melsavia_pro.activity.FindPwdActivity;
import com.galnelor.melsavia_pro.activity.FindPwdEmailActivity;
import com.galnelor.melsavia_pro.activity.FindPwdPhoneActivity;
import com.galnelor.melsavia_pro.activity.GoalSettingActivity;
import com.galnelor.melsavia_pro.activity.GuideViwaActivity;
import com.galnelor.melsavia_pro.activity.HardwareUpdateSuccessActivity;
import com.galnelor.melsavia_pro.activity.IwownPrivacyActivity;
import com.galnelor.melsavia_pro.activity.Login_activity2;
import com.galnelor.melsavia_pro.activity.MainActivity;
import com.galnelor.melsavia_pro.activity.PersonCenter_activity;
import com.galnelor.melsavia_pro.activity.ProfileActivity;
import com.galnelor.melsavia_pro.activity.SendentaryAcitvity2;
import com.galnelor.melsavia_pro.activity.SignUpActivity;
import com.galnelor.melsavia_pro.activity.device.NewHardwareUpdateActivity1;
import com.galnelor.melsavia_pro.activity.my.ResetPassword_Activity;

public class UI {
    /**
     * Extra key under which the three-argument startActivity stores its Parcelable. A receiving
     * screen has to read the extra with this same key to get the object back.
     */
    public static String EXTRA_OBJ = "extra_obj";

    public static void startSignin(Activity activity) {
        startActivity(activity, Login_activity2.class);
    }

    public static void startSplsh(Activity activity) {
        startActivity(activity, GuideViwaActivity.class);
    }

    public static void startForgetPassword2(Activity activity) {
        startActivity(activity, FindPwdActivity.class);
    }
    public static void startFindPwdByPhone(Activity activity) {
        startActivity(activity, FindPwdPhoneActivity.class);
    }
    public static void startFindPwdByEmail(Activity activity) {
        startActivity(activity, FindPwdEmailActivity.class);
    }
    public static void startSignUp(Activity activity) {
        startActivity(activity, SignUpActivity.class);
    }

    public static void startProfile(Activity activity) {
        startActivity(activity, ProfileActivity.class);
    }
    public static void startGoalSet(Activity activity){
        startActivity(activity, GoalSettingActivity.class);
    }
    public static void startSearchBle(Activity activity){
        startActivity(activity, BleSearchAndConnectActivity.class);
    }
    public static void startPrivacy(Activity activity){
        startActivity(activity, IwownPrivacyActivity.class);
    }

    public static void startMain(Activity activity, int enter) {
        // The int is put under the key "enter", so MainActivity has to read that key. The
        // Parcelable helper is bypassed because it only accepts Parcelable objects.
        Intent intent = new Intent(activity, MainActivity.class).putExtra("enter", enter);
        activity.startActivity(intent);
    }

    public static void startPersonCenter(Activity activity) {
        startActivity(activity, PersonCenter_activity.class);
    }
    public static void startSedentary(Activity activity){
        startActivity(activity, SendentaryAcitvity2.class);
    }
    public static void startHardwareActivity(Activity activity){
        startActivity(activity, NewHardwareUpdateActivity1.class);
    }
    public static void startWeightActivity(Activity activity){
    }
    public static void startChangePassWordActivity(Activity activity){
        startActivity(activity, ResetPassword_Activity.class);
    }
    public static void startHardwareUpdateSuccessActivity(Activity activity){
        // The caller is finished only when it is the update screen, so pressing back on the
        // success screen does not return to it. From any other activity, the caller stays on the
        // back stack.
        if (activity instanceof NewHardwareUpdateActivity1){
            activity.finish();
        }

        // Calling finish first still lets this same activity launch the next screen, because
        // finish only schedules the activity to close.
        startActivity(activity,HardwareUpdateSuccessActivity.class);
    }


    /**
     * T only types the Class argument and is not checked. cls must be an activity declared in the
     * manifest, or Android throws ActivityNotFoundException when launching. A null obj attaches no
     * extra, and the receiver then gets null for EXTRA_OBJ.
     */
    public static <T> void startActivity(Activity activity, Class<T> cls, Parcelable obj) {
        Intent intent = new Intent(activity, cls);
        if (obj != null) {
            intent.putExtra(EXTRA_OBJ, obj);
        }
        activity.startActivity(intent);
    }

    /**
     * Shortcut with no payload. Every single-argument helper above except startMain goes through
     * it.
     */
    public static <T> void startActivity(Activity activity, Class<T> cls) {
        startActivity(activity, cls, null);
    }

}
