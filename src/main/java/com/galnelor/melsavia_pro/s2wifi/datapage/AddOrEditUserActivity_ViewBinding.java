/*
 * Wires AddOrEditUserActivity's widgets to its layout. The constructor looks up each view by id
 * under the given root, stores it in the activity's fields and attaches click listeners that call
 * back into the activity. unbind reverses all of this. The four clickable views are also kept in
 * this object's own fields, so unbind can still detach their listeners after the activity's fields
 * are cleared. Construction must come before unbind, and unbind may run only once.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.SelectinfoView;

public class AddOrEditUserActivity_ViewBinding implements Unbinder {
  private AddOrEditUserActivity target;

  /**
   * Held apart from the activity's field so the listener can still be removed in unbind after that
   * field is set to null.
   */
  private View wifiScaleUserHeightView;

  private View wifiScaleUserBirthdayView;

  private View deleteWeightUserView;

  private View userRemarkView;

  @UiThread
  public AddOrEditUserActivity_ViewBinding(AddOrEditUserActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrEditUserActivity_ViewBinding(final AddOrEditUserActivity target, View source) {
    this.target = target;

    View view;
    target.scaleIcon = Utils.findRequiredViewAsType(source, R.id.scale_icon, "field 'scaleIcon'", ImageView.class);
    target.genderGirlWifi = Utils.findRequiredViewAsType(source, R.id.gender_girl_wifi, "field 'genderGirlWifi'", CheckBox.class);
    target.genderGirlBoy = Utils.findRequiredViewAsType(source, R.id.gender_girl_boy, "field 'genderGirlBoy'", CheckBox.class);
    // The same view serves as a typed activity field and a click source; castView checks that it
    // really is a SelectinfoView before the assignment.
    view = Utils.findRequiredView(source, R.id.wifi_scale_user_height, "field 'wifiScaleUserHeight' and method 'onClick'");
    target.wifiScaleUserHeight = Utils.castView(view, R.id.wifi_scale_user_height, "field 'wifiScaleUserHeight'", SelectinfoView.class);
    wifiScaleUserHeightView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // one is handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_scale_user_birthday, "field 'wifiScaleUserBirthday' and method 'onClick'");
    target.wifiScaleUserBirthday = Utils.castView(view, R.id.wifi_scale_user_birthday, "field 'wifiScaleUserBirthday'", SelectinfoView.class);
    wifiScaleUserBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_weight_user, "field 'deleteWeightUser' and method 'onClick'");
    target.deleteWeightUser = Utils.castView(view, R.id.delete_weight_user, "field 'deleteWeightUser'", TextView.class);
    deleteWeightUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three, this routes to the no-argument onClick overload, so the activity
        // is not told which view was tapped.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_remark, "field 'userRemark' and method 'onClick'");
    target.userRemark = Utils.castView(view, R.id.user_remark, "field 'userRemark'", EditText.class);
    userRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditUserActivity target = this.target;
    // A second call fails here instead of calling setOnClickListener on views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scaleIcon = null;
    target.genderGirlWifi = null;
    target.genderGirlBoy = null;
    target.wifiScaleUserHeight = null;
    target.wifiScaleUserBirthday = null;
    target.deleteWeightUser = null;
    target.userRemark = null;

    // Detaching each listener drops the anonymous class's reference to the activity, which
    // captures target, so the activity is no longer reachable through these views.
    wifiScaleUserHeightView.setOnClickListener(null);
    wifiScaleUserHeightView = null;
    wifiScaleUserBirthdayView.setOnClickListener(null);
    wifiScaleUserBirthdayView = null;
    deleteWeightUserView.setOnClickListener(null);
    deleteWeightUserView = null;
    userRemarkView.setOnClickListener(null);
    userRemarkView = null;
  }
}
