package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;

/**
 * Base of the yes/no dialogs: a touch outside does not close them, they wait for an answer (the
 * back key still cancels).
 */
public abstract class ConfirmBaseDialog extends AbsCustomDialog {

    public ConfirmBaseDialog(Context context) {
        super(context, false);
    }
}
