/*
 * Shows the S2 scale's help page from a fixed layout, with a back control and a title; it loads no
 * data and keeps no state.
 */
package com.galnelor.melsavia_pro.s2wifi;

import android.os.Bundle;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.BaseActivity2;

/**
 * The S2 scale's help page.
 */
public class QuestionActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2_question);
        setLeftBackTo();
        setTitleText(R.string.s2_question_title);
    }
}
