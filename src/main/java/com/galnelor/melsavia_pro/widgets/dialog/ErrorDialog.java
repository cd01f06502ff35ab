/*
 * Builds a network-error alert whose message ends with an error code. It has a retry button that
 * reports back through OnErrorListener and a cancel button. The AlertDialog is created once,
 * inside initView during construction, and kept. showDialog then rewrites that instance's message
 * for a new code and shows it.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.galnelor.melsavia_pro.R;

public class ErrorDialog extends AlertDialog.Builder {

    /**
     * Package-private and read only when the retry button is clicked, so a listener set after
     * construction is still used.
     */
    OnErrorListener errorListener;
    private int errorCode;
    private AlertDialog dialog;

    public ErrorDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ErrorDialog(@NonNull Context context, OnErrorListener errorListener, int errorCode) {
        super(context);
        this.errorListener = errorListener;
        this.errorCode = errorCode;
        initView(context);
    }

    private void initView(Context context) {
        setTitle(context.getString(R.string.network_error_title));
        setPositiveButton(context.getString(R.string.network_error_again),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (errorListener != null) {
                            errorListener.OnDialogBack(0);
                        }
                    }
                });
        setNegativeButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 自动dismiss
                    }
                });
        // The code placed here is the constructor's. The single-argument constructor leaves it at
        // 0, giving a message ending in ": 0" until showDialog supplies another.
        setMessage(context.getString(R.string.network_error_message) + "\n" + context.getString(R.string.error_msg) + ": " + errorCode);
        setCancelable(true);
        dialog = create();
        // The back key cancels the dialog, while a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Also updates the builder, so any later create() on this builder carries the same text.
     */
    public void showDialog(int errorCode) {
        String message = getContext().getString(R.string.network_error_message) + "\n" + getContext().getString(R.string.error_msg) + ": " + errorCode;
        setMessage(message);
        if (dialog != null) {
            // the dialog was already created, so its own message must be updated
            dialog.setMessage(message);
            dialog.show();
        }
    }

    public void setOnErrorListener(OnErrorListener onConfirmListener) {
        this.errorListener = onConfirmListener;

    }

    public interface OnErrorListener {
        void OnDialogBack(int type);
    }
}
