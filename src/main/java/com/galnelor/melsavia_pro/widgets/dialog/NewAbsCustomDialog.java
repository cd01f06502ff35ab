package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;

/**
 * Base of the full-screen guide overlays: like AbsCustomDialog, but nothing is dimmed behind the
 * window, whose own layout is the backdrop.
 */
public abstract class NewAbsCustomDialog extends AbsCustomDialog {

    public NewAbsCustomDialog(Context context) {
        super(context);
    }

    @Override
    public boolean getDimEnabled() {
        return false;
    }
}
