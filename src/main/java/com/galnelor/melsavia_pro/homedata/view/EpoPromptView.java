/*
 * Inflates a prompt card that shows one of two title and message pairs, chosen by the type given
 * at construction, and passes taps back to a HomeDataFragment. The fragment has to be attached
 * with initFag before taps have any effect. Until then, or after clearFag, the calls into the
 * fragment are skipped because each one checks for null.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.homedata.fragment.HomeDataFragment;

public class EpoPromptView extends LinearLayout {
    private RelativeLayout cancelLay;
    private RelativeLayout downloadLay;
    private TextView titleTxt;
    private TextView msgTxt;
    HomeDataFragment dataFragment;
    /**
     * Picks the text in initView: 0 gives the upload-failure pair and any other value gives the
     * electric pair. The two-argument constructor assigns it before calling initView, because
     * initView reads it.
     */
    private int type = 0;

    public EpoPromptView(Context context) {
        super(context);
        initView(context);
    }

    public EpoPromptView(Context context, int type) {
        super(context);
        this.type = type;
        initView(context);
    }

    public EpoPromptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_prompt_main, this);
        cancelLay = (RelativeLayout) findViewById(R.id.epo_title_cancel);
        downloadLay = (RelativeLayout) findViewById(R.id.epo_title_down);
        titleTxt = (TextView) findViewById(R.id.epo_title_msg1);
        msgTxt = (TextView) findViewById(R.id.epo_title_msg2);

        // The download area is hidden as soon as the layout is inflated.
        downloadLay.setVisibility(GONE);
        if (type == 0) {
            titleTxt.setText(context.getString(R.string.epo_up_fail));
            msgTxt.setText(context.getString(R.string.epo_up_fail_msg));
        } else {
            titleTxt.setText(context.getString(R.string.epo_electric_title));
            msgTxt.setText(context.getString(R.string.epo_electric_msg));
        }

        // A tap asks the attached fragment to remove this prompt.
        cancelLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        downloadLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public void initFag(HomeDataFragment dataFragment) {
        this.dataFragment = dataFragment;
    }

    /**
     * Drops the fragment reference so this view no longer holds it; later taps then do nothing.
     */
    public void clearFag() {
        this.dataFragment = null;
    }

    private void downEpo() {
        if (dataFragment != null) {
            dataFragment.downEpo();
        }
    }

    /**
     * Asks the fragment to remove this view, and does nothing when no fragment is attached.
     */
    private void dismiss() {
        if (dataFragment != null) {
            dataFragment.dissEpoView();
        }
    }
}
