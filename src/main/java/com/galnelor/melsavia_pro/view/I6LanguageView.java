/*
 * A row that inflates its layout into itself and shows a language name in its text view. Only the
 * constructor taking a title sets that name; the others show an empty string.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

public class I6LanguageView extends LinearLayout {
    private String titleMsg = "";

    public I6LanguageView(Context context) {
        super(context);
        initView();
    }

    public I6LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public I6LanguageView(Context context,String title) {
        super(context);
        // Must be set before initView, which copies titleMsg into the TextView only once.
        this.titleMsg = title;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.i6_language_view, this);
        TextView mTitle = (TextView) findViewById(R.id.language_name);
        mTitle.setText(titleMsg);
    }
}
