/*
 * Binds the views of AddClockActivity to its fields and wires their clicks. The constructor looks
 * up each view by id under a root view, assigns it to a field on the target activity, and, for
 * clickable views, attaches a debouncing listener. That listener forwards to onClick(View), to the
 * no-argument onClick(), or to setShake(View). Each clickable view is also kept in a field of this
 * class, so that unbind can detach its listener. unbind clears the activity's fields and this
 * object's references, and it may run only once.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.SelectinfoView;
import com.galnelor.melsavia_pro.widgets.TimePointView;

public class AddClockActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private AddClockActivity target;

    /**
     * These hold the views that received listeners, so that unbind can remove those listeners
     * later.
     */
    private View view2131297427;
    private View view2131297230;
    private View view2131296512;
    private View view2131297333;
    private View view2131297334;

    @UiThread
    public AddClockActivity_ViewBinding(AddClockActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddClockActivity_ViewBinding(final AddClockActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an exception naming the quoted field if the id is absent or
        // the view is of the wrong type.
        target.mImag = Utils.findRequiredViewAsType(source, R.id.imag, "field 'mImag'", ImageView.class);
        target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mTitleEdit'", EditText.class);
        // The view is fetched untyped first, because it is needed both as a typed field and as a
        // listener host.
        view = Utils.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onClick'");
        target.mStartTime = Utils.castView(view, R.id.start_time, "field 'mStartTime'", SelectinfoView.class);
        view2131297427 = view;
        // A debouncing listener ignores further clicks until the current one has been handled,
        // which prevents double triggers from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTimePointPicker = Utils.findRequiredViewAsType(source, R.id.time_point_picker, "field 'mTimePointPicker'", TimePointView.class);
        view = Utils.findRequiredView(source, R.id.repeat, "field 'mRepeat' and method 'onClick'");
        target.mRepeat = Utils.castView(view, R.id.repeat, "field 'mRepeat'", SelectinfoView.class);
        view2131297230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_clock_btn, "field 'mDeleteClockBtn' and method 'onClick'");
        target.mDeleteClockBtn = Utils.castView(view, R.id.delete_clock_btn, "field 'mDeleteClockBtn'", TextView.class);
        view2131296512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The delete button calls the no-argument onClick overload, unlike start time and
                // repeat, which pass the clicked view.
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_shake_mode, "field 'mSettingShakeMode' and method 'setShake'");
        target.mSettingShakeMode = Utils.castView(view, R.id.setting_shake_mode, "field 'mSettingShakeMode'", SelectinfoView.class);
        view2131297333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both shake settings share setShake and pass the clicked view so the target can
                // tell them apart.
                target.setShake(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_shake_num, "field 'mSettingShakeNum' and method 'setShake'");
        target.mSettingShakeNum = Utils.castView(view, R.id.setting_shake_num, "field 'mSettingShakeNum'", SelectinfoView.class);
        view2131297334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setShake(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddClockActivity target = this.target;
        // A second call to unbind throws here instead of acting on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to views of the finished layout.
        target.mImag = null;
        target.mTitleEdit = null;
        target.mStartTime = null;
        target.mTimePointPicker = null;
        target.mRepeat = null;
        target.mDeleteClockBtn = null;
        target.mSettingShakeMode = null;
        target.mSettingShakeNum = null;

        // Listeners are removed because each one captures the target activity.
        view2131297427.setOnClickListener(null);
        view2131297427 = null;
        view2131297230.setOnClickListener(null);
        view2131297230 = null;
        view2131296512.setOnClickListener(null);
        view2131296512 = null;
        view2131297333.setOnClickListener(null);
        view2131297333 = null;
        view2131297334.setOnClickListener(null);
        view2131297334 = null;
    }
}
