/*
 * Binds the single status text view of WifiS2ConfigingActivity to its field and clears that field
 * again on unbind.
 */
package com.galnelor.melsavia_pro.s2wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class WifiS2ConfigingActivity_ViewBinding implements Unbinder {
    private WifiS2ConfigingActivity target;

    @UiThread
    public WifiS2ConfigingActivity_ViewBinding(WifiS2ConfigingActivity target) {
        // The window decor view is the root searched when no other view is given.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public WifiS2ConfigingActivity_ViewBinding(WifiS2ConfigingActivity target, View source) {
        this.target = target;

        // The lookup is required, so a missing view or one of the wrong type fails here.
        target.tvShowStatus = Utils.findRequiredViewAsType(source, R.id.tv_show_status, "field 'tvShowStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiS2ConfigingActivity target = this.target;
        // Target is cleared before the field, so a repeated unbind throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tvShowStatus = null;
    }
}
