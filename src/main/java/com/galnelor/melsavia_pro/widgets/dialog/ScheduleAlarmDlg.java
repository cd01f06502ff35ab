/*
 * Untitled, non-cancellable dialog with an icon or progress spinner, a message and two buttons,
 * whose clicks are reported to OnScheduleUpdateClickListener as the clicked view's id. Its views
 * are looked up in onCreate, so setProcessBar, visualBtnUpdate, visualBtnBack and setMessage need
 * the dialog to have been created first, for example by showDlg. Neither the back key nor an
 * outside tap closes it. It closes through the back-to-main button or dismissDlg.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

public class ScheduleAlarmDlg extends Dialog {

    private Context mContext;

    private ImageView imgvIco;
    private ProgressBar imgvProcess;
    private TextView textText;
    private Button btnUpdate;
    private Button btnBack2Main;

    private OnScheduleUpdateClickListener onClickListener;

    public ScheduleAlarmDlg(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // requestWindowFeature has to come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_schedule_update_dlg);

        imgvIco = (ImageView) findViewById(R.id.schedule_update_ico);
        imgvProcess = (ProgressBar) findViewById(R.id.schedule_update_progressbar);

        textText = (TextView) findViewById(R.id.schedule_update_text);

        btnUpdate = (Button) findViewById(R.id.schedule_update_btn_update);
        btnBack2Main = (Button) findViewById(R.id.schedule_update_btn_backtomian);

        // The update button leaves the dialog open, so the caller can switch it to the progress
        // state while work runs.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view.getId());
            }
        });
        btnBack2Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener sees the dialog already closing.
                dismiss();
                onClickListener.onClick(view.getId());
            }
        });
    }

    public void setOnScheduleUpdateClickListener(OnScheduleUpdateClickListener listener){
        onClickListener = listener;
    }

    public void dismissDlg(){
        dismiss();
    }

    public void showDlg(){
        show();
    }

    public void setProcessBar(boolean isProcess){
        // true swaps the icon for the spinner and disables the update button so it cannot be
        // pressed again mid-progress. false restores both.
        if (isProcess){
            imgvIco.setVisibility(View.GONE);
            imgvProcess.setVisibility(View.VISIBLE);
            btnUpdate.setEnabled(false);
        }else{
            imgvIco.setVisibility(View.VISIBLE);
            imgvProcess.setVisibility(View.GONE);
            btnUpdate.setEnabled(true);
        }
    }

    public void visualBtnUpdate(boolean visual){
        if (visual)
            btnUpdate.setVisibility(View.VISIBLE);
        else
            btnUpdate.setVisibility(View.GONE);
    }
    public void visualBtnBack(boolean visual){
        if (visual)
            btnBack2Main.setVisibility(View.VISIBLE);
        else
            btnBack2Main.setVisibility(View.GONE);
    }

    /**
     * Sets the body text view, not a dialog title or builder message.
     */
    public void setMessage(String msg){
        textText.setText(msg);
    }

    public interface OnScheduleUpdateClickListener{
        void onClick(int viewId);
    }



}
