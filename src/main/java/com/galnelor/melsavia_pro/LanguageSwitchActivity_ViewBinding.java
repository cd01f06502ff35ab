/*
 * Finds the view with id blood_recycler under a root view and stores it in the activity's
 * mBloodRecycler field, then nulls that field on unbind; each instance can unbind only once.
 */
package com.galnelor.melsavia_pro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LanguageSwitchActivity_ViewBinding implements Unbinder {
    private LanguageSwitchActivity target;

    @UiThread
    public LanguageSwitchActivity_ViewBinding(LanguageSwitchActivity target) {
        // With no root given, the search covers the whole window, so the activity's layout must
        // already be set or the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageSwitchActivity_ViewBinding(LanguageSwitchActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a ListView; the quoted field name appears
        // in that error.
        target.mBloodRecycler = Utils.findRequiredViewAsType(source, R.id.blood_recycler, "field 'mBloodRecycler'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageSwitchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBloodRecycler = null;
    }
}
