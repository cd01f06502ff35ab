/*
 * Finds the view with id listView_swipeMenu under a root view and stores it in the activity's
 * mListViewSwipeMenu field, then nulls that field on unbind; each instance can unbind only once.
 */
package com.galnelor.melsavia_pro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuListView;

public class MsgPushActivity_ViewBinding implements Unbinder {
    private MsgPushActivity target;

    @UiThread
    public MsgPushActivity_ViewBinding(MsgPushActivity target) {
        // The decor view spans the whole window, so the activity's content must be set before this
        // runs or the required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgPushActivity_ViewBinding(MsgPushActivity target, View source) {
        this.target = target;

        // Fails with an exception naming mListViewSwipeMenu if the id is absent or the view is not
        // a SwipeMenuListView.
        target.mListViewSwipeMenu = Utils.findRequiredViewAsType(source, R.id.listView_swipeMenu, "field 'mListViewSwipeMenu'", SwipeMenuListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgPushActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListViewSwipeMenu = null;
    }
}
