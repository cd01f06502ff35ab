/*
 * Binds the person-center screen's views to fields on a PersonCenter_activity and routes their
 * clicks to its handler methods, then undoes that binding. The constructor finds each view under a
 * root view, casts it into the target's field and attaches a DebouncingOnClickListener that calls
 * the matching target method. Each clickable view is also kept in a field of this object so unbind
 * can detach its listener. unbind may run once only: it clears every bound field on the target and
 * every listener, and a second call throws.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.SelectinfoView;

public class PersonCenter_activity_ViewBinding implements Unbinder {
  private PersonCenter_activity target;

  /**
   * Each clickable view is stored here as well as on the target, because unbind nulls the target's
   * fields first and still needs these views to remove their listeners.
   */
  private View view2131297337;

  private View view2131297338;

  private View view2131297339;

  private View view2131297341;

  private View view2131297157;

  private View view2131297125;

  private View view2131296422;

  @UiThread
  public PersonCenter_activity_ViewBinding(PersonCenter_activity target) {
    // The window's decor view is used as the root, so every ID is searched across the whole
    // window; setContentView must already have run or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenter_activity_ViewBinding(final PersonCenter_activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, and the quoted text names the field and method
    // in that error, so a layout missing any of these views fails here rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.settings_birthday, "field 'settingBirthday' and method 'setBirthday'");
    target.settingBirthday = Utils.castView(view, R.id.settings_birthday, "field 'settingBirthday'", SelectinfoView.class);
    view2131297337 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap does not run setBirthday twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBirthday(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_gender, "field 'settingGender' and method 'setGender'");
    target.settingGender = Utils.castView(view, R.id.settings_gender, "field 'settingGender'", SelectinfoView.class);
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_height, "field 'settingHeight' and method 'setHeight'");
    target.settingHeight = Utils.castView(view, R.id.settings_height, "field 'settingHeight'", SelectinfoView.class);
    view2131297339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_weight, "field 'settingWeight' and method 'setWeight'");
    target.settingWeight = Utils.castView(view, R.id.settings_weight, "field 'settingWeight'", SelectinfoView.class);
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWeight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_head, "field 'photoView' and method 'setPersonCenter'");
    target.photoView = Utils.castView(view, R.id.photo_head, "field 'photoView'", SelectinfoView.class);
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPersonCenter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn_person, "field 'sendMessage' and method 'sendPerson'");
    target.sendMessage = Utils.castView(view, R.id.ok_btn_person, "field 'sendMessage'", Button.class);
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPerson(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn_person, "field 'cancelMessage', method 'cancel', and method 'calcelPerson'");
    target.cancelMessage = Utils.castView(view, R.id.cancel_btn_person, "field 'cancelMessage'", Button.class);
    view2131296422 = view;
    // Each click on the cancel button runs two handlers in order, cancel first and then
    // calcelPerson.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
        target.calcelPerson(p0);
      }
    });
    // nickName is bound with no click handler, so no view is kept for it here and unbind only
    // clears the field.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nickName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenter_activity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of
    // dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingBirthday = null;
    target.settingGender = null;
    target.settingHeight = null;
    target.settingWeight = null;
    target.photoView = null;
    target.sendMessage = null;
    target.cancelMessage = null;
    target.nickName = null;

    // Removing the listeners matters because each anonymous listener captures target, and leaving
    // them attached would keep the activity reachable from its views.
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297339.setOnClickListener(null);
    view2131297339 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
